// Stand-in for the UC game SDK (cn.uc.gamesdk), which cannot be had here: what the game-account hook answers.
package cn.uc.gamesdk;

public class GameUserLoginResult {
	int loginResult;
	String sid;

	public void setLoginResult(int loginResult) {
		this.loginResult = loginResult;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}
}
