// Stand-in for the UC game SDK (cn.uc.gamesdk), which cannot be had here: the game's ids at init.
package cn.uc.gamesdk.info;

public class GameParamInfo {
	public int cpId, gameId, serverId;

	public void setCpId(int cpId) {
		this.cpId = cpId;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public void setServerId(int serverId) {
		this.serverId = serverId;
	}

	public void setFeatureSwitch(FeatureSwitch featureSwitch) {
	}
}
