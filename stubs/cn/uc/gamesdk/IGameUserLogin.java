// Stand-in for the UC game SDK (cn.uc.gamesdk), which cannot be had here: the game-account login hook.
package cn.uc.gamesdk;

public interface IGameUserLogin {
	GameUserLoginResult process(String userName, String passWord);
}
