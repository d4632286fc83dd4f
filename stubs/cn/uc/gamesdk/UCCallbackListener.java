// Stand-in for the UC game SDK (cn.uc.gamesdk), which cannot be had here: the callback of every SDK call.
package cn.uc.gamesdk;

public interface UCCallbackListener<T> {
	void callback(int code, T data);
}
