/*
 * Runs PVP matchmaking. match() turns the menu toggles held in the static enable_ flags into
 * candidate lists, randomly picks one game mode and one team size, and asks the server for a
 * match. genPVPPlayers then fills the shared GameConfig with AI players built from the server's
 * JSON reply. All state is static and shared between calls, so the UI polls pickingComplete and
 * then profilesGettingFailed. Failures reset UIMP.instance.sub_state to 0 and show a dialog. A
 * second path, pickPlayers with getProfiles, fetches random users within a rank band and waits for
 * each user's profile.
 */
package com.brivavan.game.shoot.logic.biz;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.logic.character.ai.AIPlayer;
import com.brivavan.game.shoot.net.NetCommand;
import com.brivavan.game.shoot.sys.ShootGameSys;
import com.brivavan.game.shoot.ui.UIConsts;
import com.brivavan.game.shoot.ui.UIMP;
import com.brivavan.game.shoot.ui.dialog.UIDialog;
import com.brivavan.game.shoot.ui.tip.GameTip;
import com.brivavan.user.entity.CommonUser;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.HashMap;

public class PVPLogic {
	/**
	 * Player-mode codes. match() sends the chosen code minus one to GetMatch, so 1V1 goes out as 0
	 * and 3V3 as 2.
	 */
	public static final int MATCHING_PLAYERMODE_1V1 = 1;
	public static final int MATCHING_PLAYERMODE_2V2 = 2;
	public static final int MATCHING_PLAYERMODE_3V3 = 3;
	/**
	 * Game-mode codes. DEATHMATCH shares the value 3 with PLAYERMODE_3V3, but the two kinds of
	 * code are kept in separate arrays.
	 */
	public static final int MATCHING_MODE_DEATHMATCH = 3;
	public static final int MATCHING_MODE_CTF = 4;
	public static final int MATCHING_MODE_BOMB = 5;

	/**
	 * Average levels taken from the match reply; each is set to -1 when its key is absent.
	 */
	public static int AverageLevelD;
	public static int AverageLevelM;
	public static int currentGameMode;
	public static int currentPlayerMode;

	public static boolean enable_1V1 = false;
	public static boolean enable_2V2 = false;
	public static boolean enable_3V3 = false;
	public static boolean enable_DEATHMATCH = false;
	public static boolean enable_CTF = false;
	public static boolean enable_BOMB = false;
	/**
	 * Set true once a match reply has been handled, even when building players failed, so readers
	 * must also check profilesGettingFailed.
	 */
	public static boolean pickingComplete;
	/**
	 * Replaced by each match() call. Callbacks read this static field when they run, so they fill
	 * whichever config is current at that moment.
	 */
	public static ShootGameSys.GameConfig config;
	public static Array<Integer> pvpGameModes = new Array<Integer>();
	public static Array<Integer> pvpPlayerModes = new Array<Integer>();
	public static Array<CommonUser> pvpCommonUsers = new Array<CommonUser>();
	/**
	 * getProfiles counts the entries here to know when every requested profile has arrived.
	 */
	public static HashMap<CommonUser, Profile> pvpUserMaps = new HashMap<CommonUser, Profile>();

	/**
	 * Failure flag shared by the match callbacks and by getProfiles.
	 */
	public static boolean profilesGettingFailed = false;

	/**
	 * Resets only the selections; config, pvpCommonUsers, pvpUserMaps and profilesGettingFailed
	 * keep their values.
	 */
	public static void clearMatchingInfo() {
		pickingComplete = false;
		pvpGameModes.clear();
		pvpPlayerModes.clear();

		enable_1V1 = false;
		enable_2V2 = false;
		enable_3V3 = false;
		enable_DEATHMATCH = false;
		enable_CTF = false;
		enable_BOMB = false;
	}

	public static void match() {
		pvpGameModes.clear();
		pvpPlayerModes.clear();
		// Player modes are checked before game modes, so with nothing selected only the
		// player-mode tip appears. pvpPlayerModes may already be filled when the game-mode check
		// returns.
		if (!enable_1V1 && !enable_2V2 && !enable_3V3) {
			GameTip.showMessage(UIConsts.TEXT_STRING.currentLang.UI_TIP_MP_NO_PLAYERMODE);
			UIMP.instance.sub_state = 0;
			return;
		}
		if (enable_1V1) {
			pvpPlayerModes.add(MATCHING_PLAYERMODE_1V1);
		}
		if (enable_2V2) {
			pvpPlayerModes.add(MATCHING_PLAYERMODE_2V2);
		}
		if (enable_3V3) {
			pvpPlayerModes.add(MATCHING_PLAYERMODE_3V3);
		}

		if (!enable_DEATHMATCH && !enable_CTF && !enable_BOMB) {
			GameTip.showMessage(UIConsts.TEXT_STRING.currentLang.UI_TIP_MP_NO_GAMEMODE);
			UIMP.instance.sub_state = 0;
			return;
		}
		if (enable_DEATHMATCH) {
			pvpGameModes.add(MATCHING_MODE_DEATHMATCH);
		}
		if (enable_CTF) {
			pvpGameModes.add(MATCHING_MODE_CTF);
		}
		if (enable_BOMB) {
			pvpGameModes.add(MATCHING_MODE_BOMB);
		}

		config = new ShootGameSys.GameConfig();
		config.isPVPMode = true;

		// Builds a log summary only; it does not affect which match is requested.
		StringBuilder sb = new StringBuilder();
		sb.append("模式:");
		if (pvpGameModes.contains(MATCHING_MODE_DEATHMATCH, false)) {
			sb.append("死亡竞赛模式,");
		}
		if (pvpGameModes.contains(MATCHING_MODE_CTF, false)) {
			sb.append("夺旗战模式,");
		}
		if (pvpGameModes.contains(MATCHING_MODE_BOMB, false)) {
			sb.append("爆破模式");
		}
		sb.append("\r\n");
		sb.append("人数:");
		if (pvpPlayerModes.contains(MATCHING_PLAYERMODE_1V1, false)) {
			sb.append("1V1,");
		}
		if (pvpPlayerModes.contains(MATCHING_PLAYERMODE_2V2, false)) {
			sb.append("2V2,");
		}
		if (pvpPlayerModes.contains(MATCHING_PLAYERMODE_3V3, false)) {
			sb.append("3V3");
		}
		sb.append("\r\n");

		// 随机选取模式
		currentGameMode = pvpGameModes.random();
		// random() picks evenly among the enabled modes; for example, with DEATHMATCH and BOMB
		// enabled, each has a one-in-two chance. currentGameMode keeps the matching code, while
		// config.GameMode gets the GameConfig constant.
		switch (currentGameMode) {
		case MATCHING_MODE_DEATHMATCH:
			sb.append("使用死亡竞赛模式,");
			config.GameMode = ShootGameSys.GameConfig.GAMEMODE_PVP_DEATHMATCH;
			break;
		case MATCHING_MODE_CTF:
			sb.append("使用夺旗战模式,");
			config.GameMode = ShootGameSys.GameConfig.GAMEMODE_PVP_CTF;
			break;
		case MATCHING_MODE_BOMB:
			sb.append("使用爆破模式,");
			config.GameMode = ShootGameSys.GameConfig.GAMEMODE_PVP_BOMB;
			break;
		}

		// 随机选取人数模式
		currentPlayerMode = pvpPlayerModes.random();

		// Cleared before the request so a poller does not mistake the previous match for a
		// finished one.
		pickingComplete = false;

		switch (currentPlayerMode) {
		case MATCHING_PLAYERMODE_1V1:
			sb.append("1V1");
			// On success the reply is handed to the libGDX render thread through postRunnable, so
			// genPVPPlayers and the UI calls run there.
			NetCommand.GetMatch(0, new NetCommand.NetCommandListner() {
				@Override
				public void onNetCmdResult(boolean isOK, Object obj) {
					if (isOK) {
						Gdx.app.postRunnable(new Runnable() {
							@Override
							public void run() {
								// genPVPPlayers returns true on success, so this flag is its
								// negation. pickingComplete is set afterwards, so a poller always
								// sees the flag already decided.
								profilesGettingFailed = !genPVPPlayers(config,
										(JsonValue) obj);

								pickingComplete = true;
								if (profilesGettingFailed) {
									UIMP.instance.sub_state = 0;
									UIDialog.showMsgDialog("匹配失败,请稍候重试!");
								}
							}
						});
					} else {
						// On a network failure pickingComplete stays false and the menu sub-state
						// falls back to 0.
						UIMP.instance.sub_state = 0;
						UIDialog.showMsgDialog("匹配失败,请稍候重试!");
					}
				}
			});
			break;
		case MATCHING_PLAYERMODE_2V2:
			sb.append("2V2");
			// Same handling as the 1V1 branch, using match type 1.
			NetCommand.GetMatch(1, new NetCommand.NetCommandListner() {
				@Override
				public void onNetCmdResult(boolean isOK, Object obj) {
					if (isOK) {
						Gdx.app.postRunnable(new Runnable() {
							@Override
							public void run() {
								profilesGettingFailed = !genPVPPlayers(config,
										(JsonValue) obj);
								pickingComplete = true;
								if (profilesGettingFailed) {
									UIMP.instance.sub_state = 0;
									UIDialog.showMsgDialog("匹配失败,请稍候重试!");
								}
							}
						});
					} else {
						UIMP.instance.sub_state = 0;
						UIDialog.showMsgDialog("匹配失败,请稍候重试!");
					}
				}
			});
			break;
		case MATCHING_PLAYERMODE_3V3:
			sb.append("3V3");
			// Same handling again, using match type 2.
			NetCommand.GetMatch(2, new NetCommand.NetCommandListner() {
				@Override
				public void onNetCmdResult(boolean isOK, Object obj) {
					if (isOK) {
						Gdx.app.postRunnable(new Runnable() {
							@Override
							public void run() {
								profilesGettingFailed = !genPVPPlayers(config,
										(JsonValue) obj);
								pickingComplete = true;
								if (profilesGettingFailed) {
									UIMP.instance.sub_state = 0;
									UIDialog.showMsgDialog("匹配失败,请稍候重试!");
								}
							}
						});
					} else {
						UIMP.instance.sub_state = 0;
						UIDialog.showMsgDialog("匹配失败,请稍候重试!");
					}
				}
			});
			break;
		}
		ShootGame.log("PVP", sb.toString());

		int score_rank = NetCommand.myCommonUser.score_rank;

	}

	/**
	 * Requests teammate + enemy random users whose rank lies within 100 of the player's
	 * score_rank, with the band clamped to 0..10000. For example, rank 50 gives the band 0 to 150,
	 * while the log line below prints the unclamped -50 to 150.
	 */
	@SuppressWarnings("static-access")
	private static void pickPlayers(ShootGameSys.GameConfig config, int teammate, int enemy) {
		int playerCount = teammate + enemy;
		int score_rank = NetCommand.myCommonUser.score_rank;
		int low = score_rank - 100;
		int high = score_rank + 100;
		if (low < 0) {
			low = 0;
		}
		if (high > 10000) {
			high = 10000;
		}
		ShootGame.log("PVP", " 我的排名:" + score_rank + " 区间:" + (score_rank - 100) + "-" + (score_rank + 100));

		// 随机拉取N个用户
		NetCommand.randomPickUser(NetCommand.myCommonUser.user_id, low, high, playerCount,
				new NetCommand.NetCommandListner() {
					@Override
					public void onNetCmdResult(boolean isOK, Object obj) {
						if (isOK) {
							// Replaces the shared user list with the returned array before the
							// profiles are fetched.
							CommonUser[] usrs = (CommonUser[]) obj;
							pvpCommonUsers.clear();
							pvpCommonUsers.addAll(usrs, 0, usrs.length);
							// getProfiles blocks this callback's thread until every profile has
							// arrived or one has failed.
							if (getProfiles(pvpCommonUsers)) {// 获取储存
								pickingComplete = true;
							} else {
								UIMP.instance.sub_state = 0;
								UIDialog.showMsgDialog("匹配失败,请稍候重试!");
							}
						} else {
							UIMP.instance.sub_state = 0;
							UIDialog.showMsgDialog("匹配失败,请稍候重试!");
						}
					}
				});
	}

	/**
	 * Sends one profile request per user, then polls every 100 ms until the map holds as many
	 * entries as the list or a failure is flagged. It returns true only when no failure was
	 * flagged; with an empty list the loop is skipped and it returns true at once.
	 */
	protected static boolean getProfiles(final Array<CommonUser> pvpCommonUsers) {
		pvpUserMaps.clear();
		profilesGettingFailed = false;
		for (int i = 0; i < pvpCommonUsers.size; i++) {
			final CommonUser commonUser = pvpCommonUsers.get(i);
			NetCommand.getUserProfile(commonUser.user_id, 0, new NetCommand.NetCommandListner() {
				@Override
				public void onNetCmdResult(boolean isOK, Object obj) {
					if (isOK) {
						DataInputStream dis = new DataInputStream(new ByteArrayInputStream((byte[]) obj));
						Profile profile = new Profile();
						ShootGame.log("PVP", "用户" + commonUser.user_nick + "存档加载成功!");
						// The entry is stored even when the ownership check below fails; in that
						// case the failure flag ends the wait.
						pvpUserMaps.put(commonUser, profile);
						// A profile counts as usable only when itemOwing entries 1 and 5 are both
						// true.
						if (!profile.itemOwing[1] || !profile.itemOwing[5]) {
							profilesGettingFailed = true;
						}
					} else {
						profilesGettingFailed = true;
					}
				}
			});
		}

		// 等待全部存档返回或出现失败
		while (pvpUserMaps.size() < pvpCommonUsers.size && !profilesGettingFailed) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		if (profilesGettingFailed) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Fills the config slots from the match reply and returns false if any lookup or cast throws.
	 * For example, a missing team key makes get return null, and reading its size then throws.
	 */
	static boolean genPVPPlayers(ShootGameSys.GameConfig config, JsonValue obj) {
		try {
			// The local player's side decides which JSON team counts as allies. For
			// counter-terrorist roles, team "0" fills a2/a3 and team "1" fills b1-b3; otherwise
			// the two keys swap.
			boolean counterTerrist = PlayerBiz.isCounterTerrist(GameBiz.getCurentRoldId());
			if (obj.has("averageLvd")) {
				AverageLevelD = obj.getInt("averageLvd");
			} else {
				AverageLevelD = -1;
			}
			if (obj.has("averageLvm")) {
				AverageLevelM = obj.getInt("averageLvm");
			} else {
				AverageLevelM = -1;
			}
			if (counterTerrist) {
				JsonValue teams = obj.get("0");
				// Only the first two allies are stored, in a2 and a3; any further entries are
				// built but not kept.
				for (int i = 0; i < teams.size; i++) {
					JsonValue jv = teams.get(i);
					String nick = jv.getString("nick");
					// Entries "1" and "2" supply an equipment id and a level, "3" supplies only an
					// id, and the equipId of "4" is passed as the role id.
					int weaponId1 = jv.get("1").getInt("equipId");
					int level1 = jv.get("1").getInt("lv");
					int weaponId2 = jv.get("2").getInt("equipId");
					int level2 = jv.get("2").getInt("lv");
					int weaponId3 = jv.get("3").getInt("equipId");
					int id = jv.get("4").getInt("equipId");
					AIPlayer aiP = new AIPlayer();
					// Every AI player gets playerSide 0, whichever slot it fills.
					aiP.playerSide = 0;
					PlayerBiz.SetPlayerFromRoleId(aiP, id, nick, weaponId1, level1, weaponId2, level2, weaponId3);
					if (i == 0) {
						config.a2 = aiP;
						config.a2WeaponId = weaponId1;
					} else if (i == 1) {
						config.a3 = aiP;
						config.a3WeaponId = weaponId1;
					}
				}
				teams = obj.get("1");
				// Up to three enemies fill b1-b3, each with its first weapon id stored alongside.
				for (int i = 0; i < teams.size; i++) {
					JsonValue jv = teams.get(i);
					String nick = jv.getString("nick");
					int weaponId1 = jv.get("1").getInt("equipId");
					int level1 = jv.get("1").getInt("lv");
					int weaponId2 = jv.get("2").getInt("equipId");
					int level2 = jv.get("2").getInt("lv");
					int weaponId3 = jv.get("3").getInt("equipId");
					int id = jv.get("4").getInt("equipId");
					AIPlayer aiP = new AIPlayer();
					aiP.playerSide = 0;
					PlayerBiz.SetPlayerFromRoleId(aiP, id, nick, weaponId1, level1, weaponId2, level2, weaponId3);
					if (i == 0) {
						config.b1 = aiP;
						config.b1WeaponId = weaponId1;
					} else if (i == 1) {
						config.b2 = aiP;
						config.b2WeaponId = weaponId1;
					} else if (i == 2) {
						config.b3 = aiP;
						config.b3WeaponId = weaponId1;
					}
				}
			} else {
				// Mirror of the branch above with the team keys swapped.
				JsonValue teams = obj.get("1");
				for (int i = 0; i < teams.size; i++) {
					JsonValue jv = teams.get(i);
					String nick = jv.getString("nick");
					int weaponId1 = jv.get("1").getInt("equipId");
					int level1 = jv.get("1").getInt("lv");
					int weaponId2 = jv.get("2").getInt("equipId");
					int level2 = jv.get("2").getInt("lv");
					int weaponId3 = jv.get("3").getInt("equipId");
					int id = jv.get("4").getInt("equipId");
					AIPlayer aiP = new AIPlayer();
					aiP.playerSide = 0;
					PlayerBiz.SetPlayerFromRoleId(aiP, id, nick, weaponId1, level1, weaponId2, level2, weaponId3);
					if (i == 0) {
						config.a2 = aiP;
						config.a2WeaponId = weaponId1;
					} else if (i == 1) {
						config.a3 = aiP;
						config.a3WeaponId = weaponId1;
					}
				}
				teams = obj.get("0");
				for (int i = 0; i < teams.size; i++) {
					JsonValue jv = teams.get(i);
					String nick = jv.getString("nick");
					int weaponId1 = jv.get("1").getInt("equipId");
					int level1 = jv.get("1").getInt("lv");
					int weaponId2 = jv.get("2").getInt("equipId");
					int level2 = jv.get("2").getInt("lv");
					int weaponId3 = jv.get("3").getInt("equipId");
					int id = jv.get("4").getInt("equipId");
					AIPlayer aiP = new AIPlayer();
					aiP.playerSide = 0;
					PlayerBiz.SetPlayerFromRoleId(aiP, id, nick, weaponId1, level1, weaponId2, level2, weaponId3);
					if (i == 0) {
						config.b1 = aiP;
						config.b1WeaponId = weaponId1;
					} else if (i == 1) {
						config.b2 = aiP;
						config.b2WeaponId = weaponId1;
					} else if (i == 2) {
						config.b3 = aiP;
						config.b3WeaponId = weaponId1;
					}
				}

			}
			ShootGame.log("PVP角色加载成功");
		} catch (Exception e) {
			e.printStackTrace();
			ShootGame.log("PVP角色加载失败");
			return false;
		}
		return true;
	}
}
