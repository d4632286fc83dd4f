// Stand-in for the UC game SDK (cn.uc.gamesdk), which cannot be had here.
package cn.uc.gamesdk.info;

public class FeatureSwitch {
	public FeatureSwitch(boolean payHistory, boolean logout) {
	}
}
