/*
 * Static facade that joins the signed-in player's profile (Profile.myprofile), the server commands
 * in NetCommand and the menu screens. Most methods send a NetCommand request with a listener. The
 * listener writes the reply into the profile or into the GameRule statics, then posts UI work with
 * Gdx.app.postRunnable so it runs on the libGDX render thread. Login or registration must first
 * fill NetCommand.myCommonUser and Profile.myprofile, because the accessors read the profile with
 * no null check. At level end, doLevelEnd fills a StaticsBean, which writes itself as JSON for the
 * result request and only includes counters that are nonzero.
 */
package com.brivavan.game.shoot.logic.biz;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;
import com.brivavan.android.resource.MusicPlayer;
import com.brivavan.game.shoot.ChannelWorks.ChannelWork;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.ShootGameMain;
import com.brivavan.game.shoot.logic.Defination;
import com.brivavan.game.shoot.logic.Defination.StageInfoItem;
import com.brivavan.game.shoot.logic.Equipment;
import com.brivavan.game.shoot.logic.biz.GameLogic.CurrentLevelStatics.PlayerStatics;
import com.brivavan.game.shoot.logic.biz.GameLogic.GameRule;
import com.brivavan.game.shoot.net.NetCommand;
import com.brivavan.game.shoot.net.NetCommand.NetCommandListner;
import com.brivavan.game.shoot.sys.ShootGameSys;
import com.brivavan.game.shoot.sys.ShootGameSys.GameConfig;
import com.brivavan.game.shoot.sys.ShootMenuSys;
import com.brivavan.game.shoot.ui.UICommonParts;
import com.brivavan.game.shoot.ui.UIEquip;
import com.brivavan.game.shoot.ui.UIShop;
import com.brivavan.game.shoot.ui.UISingle;
import com.brivavan.game.shoot.ui.comp.Button;
import com.brivavan.game.shoot.ui.dialog.BaseDialog;
import com.brivavan.game.shoot.ui.dialog.DlgMessage;
import com.brivavan.game.shoot.ui.dialog.UIDialog;
import com.brivavan.game.shoot.util.AudioHelper;
import com.brivavan.game.shoot.util.GameStaticsUtil;
import com.brivavan.game.shoot.util.SkinHelper.GunType;
import com.brivavan.game.shoot.util.UserUtil;
import com.brivavan.user.NetClient;
import com.brivavan.user.entity.CommonUser;

import java.io.IOException;

/**
 * 游戏内数据的地方
 *
 */
public class GameBiz {

	/**
	 * Cleared at the start of doLevelEnd; nothing else in this class sets it.
	 */
	public static boolean waitForResult;

	/**
	 * Set false when doLogin starts and true once the whole login chain has settled: the login
	 * failed, or the follow-up equipment request returned, whether it succeeded or not.
	 */
	public static boolean loginComplete = false;
	
	/**
	 * Both parts are required: the common-server login flag and a user object. logout clears both.
	 */
	public static boolean isLogin() {
		return CommonServerBiz.account_login && NetCommand.myCommonUser != null;
	}

	/**
	 * Payment ids parsed by setPayOnlyOnce; stays null until that method first runs.
	 */
	private static int[] onlyOncePayData;

	/**
	 * Parses a comma list, so "3,7,12" gives [3,7,12]. Null or empty input gives a one-slot array
	 * holding 0, so isPayOnlyOnce(0) then returns true. split drops trailing empty pieces, so
	 * "3,7," parses fine. An inner empty piece, as in "3,,7", or a padded one like " 7" makes
	 * Integer.valueOf throw NumberFormatException.
	 */
	public static void setPayOnlyOnce(String lastPaySpecialList) {
		if (lastPaySpecialList == null || lastPaySpecialList.equals("")) {
			onlyOncePayData = new int[1];
			return;
		}
		String[] arr = lastPaySpecialList.split(",");
		onlyOncePayData = new int[arr.length];
		for (int i = 0; i < arr.length; i++) {
			onlyOncePayData[i] = Integer.valueOf(arr[i]);
		}
	}
	
	/**
	 * Linear scan over the parsed ids. Returns false before setPayOnlyOnce has ever run.
	 */
	public static boolean isPayOnlyOnce(int id) {
		if (onlyOncePayData != null) {
			for (int i = 0; i < onlyOncePayData.length; i++) {
				if (onlyOncePayData[i] == id) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Counters for one finished match, sent to the server by NetCommand.LevelEnd or MatchEnd.
	 * Fields left at zero are not written at all.
	 */
	public static class StaticsBean {
		public int kills;// 杀敌数
		public int GrenadesKills;// 投弹手杀敌数
		public int dieOfGrenades;// 阵亡/惨死在手雷环境里的次数
		public int combo;// 连击数

		public int evenKill;// 连杀数
		public int die;// 阵亡次数

		/**
		 * The only* fields are 0/1 flags. doLevelEnd sets them only when the hero used at most one
		 * bullet type.
		 */
		public int onlyGun;
		public int onlyAWP;
		public int onlyRPG;
		public int onlyShotgun;
		public int onlySub;
		public int onlyHM;

		public int time;// 记录时间
		public int InstallC4;// 安放c4个数
		public int knockOffC4;// 拆除C4个数
		public int knifeKills;// 刀杀个数
		public int weaponBonus;

		public int grenadeId;
		public int grenadeCount;
		
		public int ctfTimes;// 夺取旗帜次数

		/**
		 * Expects jw to be inside an open JSON object, and writes only the positive counters.
		 * evenKill goes out under the key "continueKill". grenadeId is written only together with
		 * a positive grenadeCount. Every set call is inside one try, so an IOException on one
		 * field skips all the fields after it.
		 */
		public void updateJSON(JsonWriter jw) {

			try {
				if (kills > 0)
					jw.set("kills", kills);

				if (evenKill > 0)
					jw.set("continueKill", evenKill);

				if (GrenadesKills > 0)
					jw.set("GrenadesKills", GrenadesKills);

				if (dieOfGrenades > 0)
					jw.set("dieOfGrenades", dieOfGrenades);

				if (combo > 0)
					jw.set("combo", combo);

				if (onlyGun > 0)
					jw.set("onlyGun", onlyGun);

				if (onlyAWP > 0)
					jw.set("onlyAWP", onlyAWP);

				if (onlyRPG > 0)
					jw.set("onlyRPG", onlyRPG);

				if (onlyShotgun > 0)
					jw.set("onlyShotgun", onlyShotgun);

				if (onlySub > 0)
					jw.set("onlySub", onlySub);

				if (onlyHM > 0)
					jw.set("onlyHM", onlyHM);

				if (time > 0)
					jw.set("time", time);

				if (InstallC4 > 0)
					jw.set("InstallC4", InstallC4);

				if (die > 0)
					jw.set("die", die);

				if (grenadeCount > 0) {
					jw.set("grenadeId", grenadeId);
					jw.set("grenadeCount", grenadeCount);
				}
				if (knockOffC4 > 0)
					jw.set("knockOffC4", knockOffC4);

				if (knifeKills > 0)
					jw.set("knifeKills", knifeKills);
				if (weaponBonus > 0)
					jw.set("weaponBonus", weaponBonus);
				if (ctfTimes > 0)
					jw.set("ctfTimes", ctfTimes);
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Shows progress and logs in. On success it stores the user, builds the profile and requests
	 * the full equipment list. If that follow-up request fails, the user and profile are cleared
	 * again, so isLogin turns false even though the login itself succeeded.
	 */
	public static void doLogin(String username, String password) {
		loginComplete = false;
		ShootMenuSys.instance.showProgress();
		NetCommand.login(username, password, new NetCommandListner() {
			@Override
			public void onNetCmdResult(boolean isOK, Object obj) {
				if (isOK) {
					// myCommonUser is set before the profile is built from the same object.
					NetCommand.myCommonUser = (CommonUser) obj;
					Profile.initMyProfileFromUser((CommonUser) obj);

					NetCommand.getEquip(1, -1, -1, new NetCommandListner() {
						public void onNetCmdResult(boolean isOK, Object obj) {
							if (isOK) {
								if (ChannelWork.isUploadExtData()) {
									ChannelWork.doChannelExtData("loginGameRole");
								} 
								loginComplete = true;
							} else {
								Profile.myprofile = null;
								NetCommand.myCommonUser = null;
								loginComplete = true;
							}
						}
					});
					// Runs as soon as the login reply arrives, before the equipment reply.
					ShootMenuSys.instance.refreshCurrentUI();
				} else {
					Profile.myprofile = null;
					NetCommand.myCommonUser = null;
					loginComplete = true;
				}
				// Reached on both the success and the failure branch, so the progress indicator is
				// always dismissed.
				ShootMenuSys.instance.dismissProgress();
			}
		});
	}

	// p开头为自动注册的账号

	public static boolean isAutoReg() {
		return NetCommand.myCommonUser.user_account.startsWith("p");
	}

	/******** 充值 ********/
	public static void chargeMoney(int payID, final Runnable r) {
		// On failure nothing happens and r is never run. On success the payment is recorded in the
		// statistics before r is posted.
		NetCommand.RMBPay(payID, new NetCommandListner() {

			@Override
			public void onNetCmdResult(boolean isOK, Object obj) {
				if (isOK) {
					GameStaticsUtil.pay(payID);
					if (r != null)
						Gdx.app.postRunnable(r);
				}

			}
		});
	}

	public static void chargeDiamond(final Defination.RechargeBean ri, final Runnable r) {
		// Accounts with istest == 1 skip the channel and server pay flows and go straight through
		// RMBPay. In the channel branch r is not passed on, so this method never runs it.
		if (NetCommand.myCommonUser.istest == 1) {
			NetCommand.RMBPay(ri.ID, new NetCommandListner() {

				@Override
				public void onNetCmdResult(boolean isOK, Object obj) {
					if (isOK) {
						GameStaticsUtil.pay(ri.ID);
						if (r != null)
							Gdx.app.postRunnable(r);
					}

				}
			});
		} else {
			if (ChannelWork.isChannelNeedPay()) {
				ChannelWork.doChannelPay();
			} else {
				CommonServerBiz.doPay(ri,r);
			} 
		}
	}

	/******** 装备强化 ********/
	public static void doUpgrade(final Equipment weaponItem, boolean isDiamond, final Runnable r) {
		// Request type 2 means a diamond upgrade and 1 otherwise. On success the stats grow
		// locally; for example attackPower 50 with upgradingAttr {5, 2} becomes 55, and critRate
		// rises by 2. r is run without a null check, so callers must pass one.
		NetCommand.Strengthen(isDiamond ? 2 : 1, weaponItem.id, new NetCommandListner() {
			@Override
			public void onNetCmdResult(boolean isOK, Object obj) {
				if (isOK) {
					weaponItem.attackPower += weaponItem.upgradingAttr[0];
					weaponItem.critRate += weaponItem.upgradingAttr[1];
					AudioHelper.playSound(AudioHelper.SND_KEY_UI_EQUIPMENT_UPGRADE);
					Gdx.app.postRunnable(new Runnable() {
						@Override
						public void run() {
							r.run();
						}
					});
				}
			}
		});
	}

	/******** 信息获取 ********/
	public static int getUnlockedLevelIndex() {
		// This accessor and the others like it read Profile.myprofile directly, so they need a
		// completed login or registration first.
		return Profile.myprofile.unlockedLevelIndex;
	}

	public static int getLastPlayedStageId() {
		return Profile.myprofile.lastPlayedSingleStage;
	}
	
	
	public static void setLastPlayedStageId(int id) {
		Profile.myprofile.lastPlayedSingleStage = id;
	}

	public static boolean roleOwing(int roleId) {
		// Role ids 100..199 index the same itemOwing array that weapons use. An id out of that
		// range reads as not owned.
		if (roleId >= 100 && roleId <= 199)
			return Profile.myprofile.itemOwing[roleId];
		return false;
	}

	public static void setRoleOwing(int roleId, boolean owing) {
		if (roleId >= 100 && roleId <= 199)
			Profile.myprofile.itemOwing[roleId] = owing;
	}

	public static boolean weaponOwing(int WeaponId) {
		if (WeaponId >= 1 && WeaponId <= 100)
			return Profile.myprofile.itemOwing[WeaponId];
		return false;
	}
	
	
	/**
	 * Returns 0 for ids outside 1..100 and does not touch the array.
	 */
	public static long weaponTimer(int WeaponId) {
		if (WeaponId >= 1 && WeaponId <= 100)
			return Profile.myprofile.itemTimer[WeaponId];
		return 0L;
	}

	public static void setWeaponOwing(int WeaponId, boolean owing) {
		if (WeaponId >= 1 && WeaponId <= 100)
			Profile.myprofile.itemOwing[WeaponId] = owing;
	}
	
	
	

	/**
	 * Indexes equipmentUpgrading with no range check.
	 */
	public static byte WeaponLevel(int WeaponId) {
		return Profile.myprofile.equipmentUpgrading[WeaponId];
	}

	public static void setWeaponLevel(int weaponId, byte level) {
		Profile.myprofile.equipmentUpgrading[weaponId] = level;
	}

	/**
	 * Counts the set stars of a stage, so {true, false, true} gives 2. levelId indexes the array
	 * directly.
	 */
	public static int singleStageRanking(int levelId) {
		int r = 0;
		for (int i = 0; i < 3; i++) {
			if (Profile.myprofile.singleStageRanking[levelId][i])
				r++;
		}
		return r;
	}

	public static boolean singleStageStar(int levelId, int starId) {
		boolean[] bs = Profile.myprofile.singleStageRanking[levelId];
		// starId is range-checked before indexing: values outside 0..2 give false without reading
		// the array.
		return starId > 2 || starId < 0 ? false : bs[starId];
	}

	public static String getNickName() {
		return Profile.myprofile.nickname;
	}

	public static int getCurentRoldId() {
		return Profile.myprofile.currentUsingRoleId;
	}

	public static int getPrimaryWeaponId() {
		return  Profile.myprofile.equipedPrimaryWeaponId;
	}

	public static int getSceondayWeaponId() {
		return  Profile.myprofile.equipedSecondaryWeaponId;
	}

	public static int getGrenadeId() {
		return Profile.myprofile.equipedGrenadeWeaponId;
	}

	/********* 装备配置 ********/
	public static void equipPrimary(int weaponId) {
		// Sends the same request as equipSecodary and equipGrenade: category 1 with the weapon id.
		NetCommand.getEquip(2, 1, weaponId, new NetCommandListner() {
			@Override
			public void onNetCmdResult(boolean isOK, Object obj) {
				// The refresh runs even if the request failed. ST_STORE refreshes the equip UI; any
				// other state refreshes the weapon entries of the shop's list, if the shop was opened
				// (the reply may come after the player left the equip UI).
				Gdx.app.postRunnable(new Runnable() {
					public void run() {
						if (ShootMenuSys.instance.state == ShootMenuSys.ST_STORE) {
							UICommonParts.refreshFigureNWeapon(UIEquip.instance.getMode() == 1);
							UIEquip.instance.refreshUI(false);
						} else if (UIShop.instance != null) {
							for (int i = 0; i < UIShop.instance.shopList.items.size; i++) {
								if (!(UIShop.instance.shopList.items.get(i) instanceof UIShop.ShopWeaponItem))
									continue;
								UIShop.ShopWeaponItem item = (UIShop.ShopWeaponItem) UIShop.instance.shopList.items.get(i);
								item.refreshButtonStatus();
							}
						}
					}
				});
			}
		});
	}

	public static void equipSecodary(int weaponId) {
		// Same request and refresh as equipPrimary. Only the order of the two refresh calls
		// differs.
		NetCommand.getEquip(2, 1, weaponId, new NetCommandListner() {
			@Override
			public void onNetCmdResult(boolean isOK, Object obj) {
				Gdx.app.postRunnable(new Runnable() {
					public void run() {
						if (ShootMenuSys.instance.state == ShootMenuSys.ST_STORE) {
							UIEquip.instance.refreshUI(false);
							UICommonParts.refreshFigureNWeapon(UIEquip.instance.getMode() == 1);
						} else if (UIShop.instance != null) {
							for (int i = 0; i < UIShop.instance.shopList.items.size; i++) {
								if (!(UIShop.instance.shopList.items.get(i) instanceof UIShop.ShopWeaponItem))
									continue;
								UIShop.ShopWeaponItem item = (UIShop.ShopWeaponItem) UIShop.instance.shopList.items.get(i);
								item.refreshButtonStatus();
							}
						}
					}
				});

			}
		});
	}

	public static void equipRole(int roleId) {
		
		// Category 2 selects roles. On the shop path only ShopRoleItem entries are refreshed.
		NetCommand.getEquip(2, 2, roleId, new NetCommandListner() {
			@Override
			public void onNetCmdResult(boolean isOK, Object obj) {
				Gdx.app.postRunnable(new Runnable() {
					public void run() {
						if (ShootMenuSys.instance.state == ShootMenuSys.ST_STORE) {
							UIEquip.instance.refreshUI(false);
							UICommonParts.refreshFigureNWeapon(false);
						} else if (UIShop.instance != null) {
							for (int i = 0; i < UIShop.instance.shopList.items.size; i++) {
								if (!(UIShop.instance.shopList.items.get(i) instanceof UIShop.ShopRoleItem))
									continue;
								UIShop.ShopRoleItem item = (UIShop.ShopRoleItem) UIShop.instance.shopList.items.get(i);
								item.refreshButtonStatus();
							}
						}
					}
				});
			}
		});
	}

	public static void equipGrenade(int weaponId) {
		// The grenade id is stored locally before the request, so getGrenadeId reflects the choice
		// even if the server call fails.
		Profile.myprofile.equipedGrenadeWeaponId = weaponId;
		NetCommand.getEquip(2, 1, weaponId, new NetCommandListner() {
			@Override
			public void onNetCmdResult(boolean isOK, Object obj) {
				Gdx.app.postRunnable(new Runnable() {
					public void run() {
						if (ShootMenuSys.instance.state == ShootMenuSys.ST_STORE) {
							UIEquip.instance.refreshUI(false);
							UICommonParts.refreshFigureNWeapon(false);
						} else if (UIShop.instance != null) {
							for (int i = 0; i < UIShop.instance.shopList.items.size; i++) {
								if (!(UIShop.instance.shopList.items.get(i) instanceof UIShop.ShopWeaponItem))
									continue;
								UIShop.ShopWeaponItem item = (UIShop.ShopWeaponItem) UIShop.instance.shopList.items.get(i);
								item.refreshButtonStatus();
							}
						}
					}
				});
			}
		});
	}

	/**
	 * Clears the profile, the user and the saved credentials, then reloads the server config from
	 * file. NetCommand is re-initialised against the common server on a new thread, so the caller
	 * does not wait for it.
	 */
	public static void logout() {
		Profile.myprofile = null;
		NetCommand.myCommonUser = null;
		CommonServerBiz.account_login = false;
		CommonServerBiz.login_account = null;
		CommonServerBiz.login_password = null;
		NetClient.readServerConfigFromFile();
		new Thread(new Runnable() {
			@Override
			public void run() {
				NetCommand.init(Constants.COMMON_SERVER_ID);
			}
		}).start();

	}

	/**
	 * On success it saves the credentials locally, stores the user and builds the profile. A phone
	 * string longer than 9 characters is uploaded; if parseLong throws, the exception is swallowed
	 * and the upload is skipped. On failure nothing happens.
	 */
	public static void doRegitst(final String username, final String password, String user_nick) {
		NetCommand.regist(username, password, user_nick, new NetCommandListner() {
			@Override
			public void onNetCmdResult(boolean isOK, Object obj) {
				if (isOK) {
					ShootGame.log("DialogNaming:doRegitst:Reg OK");
					UserUtil.saveLocalAutoUser(username, password);
					NetCommand.myCommonUser = (CommonUser) obj;
					Profile.initMyProfileFromUser((CommonUser) obj);
					ShootGameMain.instance.handler.saveRegistInfo();
					String phone = ShootGameMain.instance.handler.getUserPhoneInfo();
					if (phone != null && phone.length() > 9) {
						try {
							NetCommand.uploadTel(Long.parseLong(phone), new NetCommand.NetCommandListner() {
								@Override
								public void onNetCmdResult(boolean isOK, Object obj) {
								}
							});
						} catch (Exception e) {
						}
					}
					// Both backToPrevousUI calls run only after the equipment list loads
					// successfully, and each call leaves one screen.
					requestEquipmentList(new Runnable() {
						@Override
						public void run() {
							ShootMenuSys.instance.backToPrevousUI();
							ShootMenuSys.instance.backToPrevousUI();
						}
					});
				}
			}
		});
	}

	public static void doQuickRegist() {
		// The account and password are issued by the server, so myCommonUser has to be set before
		// saveLocalAutoUser reads them from it.
		NetCommand.quickRegist(Defination.getRandomName(), 1, new NetCommandListner() {
			@Override
			public void onNetCmdResult(boolean isOK, Object obj) {
				if (isOK) {
					ShootGame.log("DialogNaming:QuickRegitst:Reg OK");
					NetCommand.myCommonUser = (CommonUser) obj;
					UserUtil.saveLocalAutoUser(NetCommand.myCommonUser.user_account, NetCommand.myCommonUser.user_password);
					Profile.initMyProfileFromUser((CommonUser) obj);
					ShootGame.log("DialogNaming:QuickRegitst:Reg");

					// Progress is dismissed only when the equipment request succeeds; this method
					// has no other path that dismisses it.
					requestEquipmentList(new Runnable() {
						@Override
						public void run() {
							ShootMenuSys.instance.dismissProgress();
						}
					});

				}
			}
		});
	}

	public static int getCurrentLevel() {
		// Level, exp, coin and diamond are wrapped values, read here through getValue.
		return Profile.myprofile.level.getValue();
	}

	public static long getExp() {
		return Profile.myprofile.exp.getValue();
	}

	public static long getCoin() {
		return Profile.myprofile.money.getValue();
	}
	public static long getDiamond() {
		return Profile.myprofile.diamond.getValue();
	}
	public static void doPurchase( final  int id,final  int amount,final  int payType,final Runnable r) {
		 // Only a successful purchase is recorded in the statistics and runs r. payType is passed
		 // through unchanged.
		 NetCommand.buyEquip(payType, id, amount, new NetCommandListner() {
				@Override
				public void onNetCmdResult(boolean isOK, Object obj) {
					if (isOK) {
						GameStaticsUtil.buy(payType, id, amount);
						if (r != null)
							Gdx.app.postRunnable(r);
					}
				}
			});
	}

	public static void doLevelEnd(final GameConfig gameConfig) {
		
		// Builds the match statistics, sends them (MatchEnd in PVP, LevelEnd otherwise), stores
		// the award in GameRule, and always ends by posting ShootGameSys.onLevelEnd, even when the
		// request fails.
		waitForResult =false;

		PlayerStatics heroStatics = gameConfig.a1.playerStatics;
		StaticsBean stats = new StaticsBean();
		// The grenade fields are filled on both win and loss. Every other counter is filled only
		// on a win, so after a loss only the grenade data is sent.
		stats.grenadeId = gameConfig.a1.equipList[7].id;
		stats.grenadeCount = gameConfig.a1.playerStatics.grenadeCount.getValue();
		if (GameRule.game_win_lose) {
			stats.kills = heroStatics.currentLevelKillCount.getValue();
			stats.GrenadesKills = GameLogic.OverallStatics.HeroGrenadeKill.getValue();
			stats.dieOfGrenades = GameLogic.OverallStatics.HeroGrenadeDie.getValue();
			stats.combo = heroStatics.currentMaxCombo.getValue();
			stats.evenKill = heroStatics.currentEvenMaxKillCount.getValue();
			stats.die = heroStatics.currentLevelDie.getValue();
			// Elapsed time is truncated to whole seconds, so 95,400 ms gives 95.
			stats.time = (int) ((System.currentTimeMillis() - ShootGameSys.instance.startGameTimer) / 1000l);
			// Size 0 leaves every flag 0. Size 1 sets at most one flag, the one matching the
			// single bullet type that was used.
			if (heroStatics.weaponBulletType.size <= 1) {
				stats.onlyGun = heroStatics.weaponBulletType.contains(GunType.PISTOL.name(), true) ? 1 : 0;
				stats.onlyAWP = heroStatics.weaponBulletType.contains(GunType.SNIPER_RIFLE.name(), true) ? 1 : 0;
				stats.onlyRPG = heroStatics.weaponBulletType.contains(GunType.ROCKET.name(), true) ? 1 : 0;
				stats.onlyHM = heroStatics.weaponBulletType.contains(GunType.HEAVY.name(), true) ? 1 : 0;
				stats.onlyShotgun = heroStatics.weaponBulletType.contains(GunType.SHOT_GUN.name(), true) ? 1 : 0;
				stats.onlySub = heroStatics.weaponBulletType.contains(GunType.ASSAULT.name(), true) ? 1 : 0;
			}
			stats.InstallC4 = heroStatics.c4Installed.getValue();
			stats.knockOffC4 = heroStatics.c4KnockOffed.getValue();
			stats.knifeKills = heroStatics.knifeKill.getValue();
			stats.weaponBonus = heroStatics.weaponBonus.getValue();
			stats.ctfTimes = heroStatics.ctfTimes.getValue();
		}

		if (gameConfig.isPVPMode) {
			NetCommand.MatchEnd(GameRule.game_win_lose, GameRule.result_ranking_stars, stats, new NetCommand.NetCommandListner() {
				@Override
				public void onNetCmdResult(boolean isOK, Object obj) {
					if (isOK) {
						// In PVP only coin and exp are read. isLevelUped follows whether userInfo
						// carries "lv", and music plays only on success.
						JsonValue levelAward = ((JsonValue) obj).get("levelAward");
						if (levelAward != null) {
							if (((JsonValue) obj).has("userInfo")) {
								ShootGameSys.instance.isLevelUped = ((JsonValue) obj).get("userInfo").has("lv");
							}
							GameRule.money_gained = levelAward.getLong("coin");
							GameRule.exp_gained = levelAward.getLong("exp");
						} else {
							ShootGame.log("Level Award IS NULL!");
						}
						if (LocalConfig.isConfig_enable_sound())
							MusicPlayer.play(GameRule.game_win_lose ? 1 : 2, 1.0f, false);
					}
					Gdx.app.postRunnable(new Runnable() {
						@Override
						public void run() {
							ShootGameSys.instance.onLevelEnd();
						}
					});
				}
			});
		} else {
			// The local finish/fail statistic is recorded before the request is sent. A tutorial
			// sends level -1 and an empty StaticsBean.
			if (GameRule.game_win_lose) {
				GameStaticsUtil.finishLevel(gameConfig.levelId);
			} else {
				GameStaticsUtil.failLevel(gameConfig.levelId);
			}
			NetCommand.LevelEnd(GameRule.game_win_lose, gameConfig.isTUT ? -1 : gameConfig.levelId, gameConfig.isTUT ? new StaticsBean() : stats, new NetCommand.NetCommandListner() {
				@Override
				public void onNetCmdResult(boolean isOK, Object obj) {
					if (isOK) {
						if (GameRule.game_win_lose) {
							JsonValue levelAward = ((JsonValue) obj).get("levelAward");
							if (!gameConfig.isTUT) {
								StageInfoItem levelInfo = gameConfig.levelInfo;
								// Picks the stage to preselect in UISingle. In deathmatch,
								// unlocked index 5 and stage index 5 give 6 > 5, so stage id+1 is
								// chosen; otherwise the same stage is kept.
								if (gameConfig.GameMode == GameConfig.GAMEMODE_PVE_DEATHMATCH) {
									if ((getUnlockedLevelIndex() + 1) > levelInfo.index) {
										UISingle.currentSelectedInfo = Defination.getStageInfo(levelInfo.id + 1);
									} else {
										UISingle.currentSelectedInfo = Defination.getStageInfo(levelInfo.id);
									}
								} else {
									// Otherwise, if the next index is not yet unlocked, it
									// searches for a stage with index+1 and obj == 1. If none is
									// found, currentSelectedInfo is left unchanged.
									if (getUnlockedLevelIndex() <= levelInfo.index) {
										for (int k = 0; k < Defination.LevelInfos.length; k++) {
											StageInfoItem s = Defination.LevelInfos[k];
											if (s.index == (levelInfo.index + 1) && s.obj == 1) {
												UISingle.currentSelectedInfo = Defination.getStageInfo(s.id);
												break;
											}
										}
									} else {
										UISingle.currentSelectedInfo = Defination.getStageInfo(levelInfo.id + 1);
									}
								}
							}
							GameRule.money_gained = levelAward.getLong("coin");
							GameRule.exp_gained = levelAward.getLong("exp");
							if (levelAward.has("award")) {
								GameRule.item_gained = levelAward.getString("award");
							} else {
								GameRule.item_gained = null;
							}
							// "star" is a comma list such as "1,0,1", which sets result_ranking[0]
							// and [2] and gives 2 stars. It needs at least three parts. Entries
							// other than "1" leave their slot untouched rather than setting it to
							// false.
							String[] stars = levelAward.getString("star").split(",");
							int starCount = 0;
							for (int i = 0; i < 3; i++) {
								if (stars[i].equals("1")) {
									GameRule.result_ranking[i] = true;
									starCount++;
								}
							}
							GameRule.result_ranking_stars = starCount;
						}
					}
					// Unlike the PVP branch, music plays here even when the request failed.
					if (LocalConfig.isConfig_enable_sound())
						MusicPlayer.play(GameRule.game_win_lose ? 1 : 2, 1.0f, false);
					Gdx.app.postRunnable(new Runnable() {
						@Override
						public void run() {
							ShootGameSys.instance.onLevelEnd();
						}
					});
				}
			});

		}
	}

	public static int getItemAmount(final int id) {
		// Returns -1 for an out-of-range id; with a length of 50, id 50 gives -1. checkGrenade
		// treats -1 as having none.
		return id > Profile.myprofile.itemAmount.length - 1 || id < 0 ? -1 : Profile.myprofile.itemAmount[id];
	}
	public static void setItemAmount(final int id,int amount) {
		// Writes with no range check.
		Profile.myprofile.itemAmount[id]=amount;
	}

	/**
	 * 获取用户道具数据
	 * 
	 */
	public static void requestEquipmentList(final Runnable r) {
		// r is posted only on success and must not be null. On failure the caller gets no
		// callback.
		NetCommand.getEquip(1, -1, -1, new NetCommandListner() {
			public void onNetCmdResult(boolean isOK, Object obj) {
				if (isOK) {
					Gdx.app.postRunnable(r);
				}
			}
		});
	}

	public static void requestNotice() {
		// obj is passed to Notice.update whether or not isOK is true.
		NetCommand.GetNotice(new NetCommandListner() {
			public void onNetCmdResult(boolean isOK, Object obj) {
				Notice.update((JsonValue) obj);
			};
		});
	}
	
	/**
	 * 如果玩家没有手雷了就弹出提示框提示跳转到手雷购买界面
	 * @return true 继续操作
	 * 		   false 阻止操作
	 */
	private static boolean grenadeHinted;
	public static boolean checkGrenade() {
		// An amount of 0 or less, including -1 for an unknown id, counts as out of grenades. Only
		// the first time does this show the dialog and return false. Later calls return true even
		// with no grenades.
		if(getItemAmount(getGrenadeId())<=0) {
			if(!grenadeHinted) {
				grenadeHinted =true;
				DlgMessage dialog = (DlgMessage)UIDialog.getDialog("DLG_MESSAGE");
				dialog.setMessage("#ffffff您的#2cb3d2手雷#ffffff数量为#58d03a0，#ffffff是否进行补充？", false,new DlgMessage.DialogResultLister() {
					@Override
					public void onResult(DlgMessage dlg, boolean isYes) {
						if(isYes) {
							// Records whether the shop was entered from ST_SINGLE_PLAY before
							// switching to ST_SHOP.
							boolean fromSingle = ShootMenuSys.instance.state == ShootMenuSys.ST_SINGLE_PLAY;
							// Yes switches to the shop's props tab; no only closes the dialog.
							ShootMenuSys.instance.setState(ShootMenuSys.ST_SHOP);
							UIShop.instance.isAction = false;
							UIShop.instance.EnterFromSingle = fromSingle;
							UIShop.instance.rbShopProp.setSelected();
						}else {
							dlg.dismiss();
						}
						
					}
				});
				UIDialog.showDialog("DLG_MESSAGE",true,true,new BaseDialog.DialogListener() {
					@Override
					public void onShow(BaseDialog dialog,boolean isAction) {
						//替换按钮的图片帧
						((Button)dialog.arrUI.get(0)).setBtnFrameId(78, 79);
						((Button)dialog.arrUI.get(1)).setBtnFrameId(76, 77);
					}
					@Override
					public void onDimiss(BaseDialog dialog) {
					}
				});
				return false;
			}
		}
		return true;
	}

}
