// Stand-in for the UC game SDK (cn.uc.gamesdk), which cannot be had here.
package cn.uc.gamesdk;

public enum UCOrientation {
	LANDSCAPE
}
