/*
 * Holds the player's account profile: money, diamonds, level and experience kept in AntiCrackNumL
 * and AntiCrackNum wrappers, plus the equipped loadout, check-in counters, owned items and stage
 * star ratings. The static myprofile is the current profile. initMyProfileFromUser replaces it
 * from a CommonUser, and the update methods then merge server JSON into a profile. Item and stage
 * arrays are indexed directly by id.
 */
package com.brivavan.game.shoot.logic.biz;

import com.badlogic.gdx.utils.JsonValue;
import com.brivavan.engine.util.AntiCrackNum;
import com.brivavan.engine.util.AntiCrackNumL;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.logic.Defination;
import com.brivavan.game.shoot.ui.guide.Guide;
import com.brivavan.game.shoot.ui.tip.GameItemTip;
import com.brivavan.user.entity.CommonUser;

import java.util.Arrays;
import java.util.UUID;

public class Profile {
	
	/**
	 * The current profile; initMyProfileFromUser replaces it with a new object.
	 */
	public static Profile myprofile = null;
	public static long DEFAULT_MONEY = 10000000;
	public static long DEFAULT_DIAMOND = 10000;
	static byte[] userProfile = null;
	static boolean serverReturned = false;
	
	public String nickname;
	protected int currentUsingRoleId;
	protected int equipedPrimaryWeaponId;
	protected int equipedSecondaryWeaponId;
	protected int equipedGrenadeWeaponId;
	protected int lastPlayedSingleStage;
	protected int unlockedLevelIndex;
	
	public long lastSignInTime;
	protected int checkinCount;//本月签到天数
	protected int addCheckinCount;//累计签到天数
	public int sign_supply_count;//补签次数
	protected String getCheckinReward = "";//累计签到已领取奖励

	/**
	 * 单人关卡的三星评价，每个关卡三项
	 */
	protected boolean[][] singleStageRanking = new boolean[500][3];
	
	/**
	 * Indexed by item id, so ids from the server must be below 300 here and in itemTimer and
	 * itemAmount; equipmentUpgrading only covers ids below 110.
	 */
	protected boolean[] itemOwing = new boolean[300];
	protected long[] itemTimer = new long[300];
	protected byte[] equipmentUpgrading = new byte[110];

	public boolean isDelete;
	
	public long lastUploadTime = 0;
	
	protected int[] itemAmount = new int[300];

	protected AntiCrackNumL money;
	protected AntiCrackNumL diamond;
	protected AntiCrackNum level;
	protected AntiCrackNumL exp;
	public long timeStamp;
	public String uuid;
	public int serial;
	public long icon = 1;
	
	private int power;
	
	public Profile() {
		money = new AntiCrackNumL();
		diamond = new AntiCrackNumL();
		level = new AntiCrackNum();
		exp = new AntiCrackNumL();
		SetDefault();
	}

	/**
	 * A new profile owns items 1 and 5 only, has no equipped weapons (-1) and a serial of -1, and
	 * gets a fresh random uuid.
	 */
	private void SetDefault() {
		timeStamp = System.currentTimeMillis();
		serial = -1;
		uuid = UUID.randomUUID().toString();
		
		isDelete = false;
		
		level.setValue(1);
		exp.setValue(0);
		money.setValue(DEFAULT_MONEY);
		diamond.setValue(DEFAULT_DIAMOND);
		currentUsingRoleId = 1;
		
		Arrays.fill(itemOwing, false);
		itemOwing[1] = true;
		itemOwing[5] = true;
		
		Arrays.fill(equipmentUpgrading, (byte)0);
		
		Arrays.fill(itemTimer, 0);
		nickname = "BrivaVan";
		equipedPrimaryWeaponId = -1;
		equipedSecondaryWeaponId = -1;
		equipedGrenadeWeaponId = -1;
		
		lastPlayedSingleStage = 1;
		unlockedLevelIndex = 1;
		lastSignInTime = 0;
		icon = 1;
	}
	
	/**
	 * The equiped string is primary,secondary,grenade,role; e.g. 3,15,52,2 equips items 3, 15 and
	 * grenade 52 and selects role 2. Fewer than four parts, or a part that is not a number, throws
	 * before the avatar and guide progress are copied.
	 */
	public static void initMyProfileFromUser(CommonUser user){
		myprofile = new Profile();
		myprofile.nickname = user.user_nick;
		myprofile.level.setValue(user.lv);
		myprofile.money.setValue(user.coin);
		myprofile.diamond.setValue(user.crystal);
		myprofile.exp.setValue(user.exp);
		myprofile.addCheckinCount = user.addCheckinCount;
		myprofile.checkinCount = user.checkinCount;
		myprofile.getCheckinReward = user.getCheckinReward;
		String[] edata = user.equiped.split(",");
		myprofile.equipedPrimaryWeaponId = Integer.parseInt(edata[0]);
		myprofile.equipedSecondaryWeaponId = Integer.parseInt(edata[1]);
		myprofile.equipedGrenadeWeaponId = Integer.parseInt(edata[2]);
		myprofile.currentUsingRoleId = Integer.parseInt(edata[3]);
		myprofile.icon = user.user_avatar;
		System.err.println("user.guide;"+user.guide);
		Guide.GuidePro[0] = user.guide;
	}

	/**
	 * Every key is optional, and only keys that are present change fields. Any exception ends the
	 * update silently, and the fields set before it keep their new values.
	 */
	public void updateFromJson(JsonValue json) {
		try{
			if(json.has("coin")){
				money.setValue(json.getInt("coin"));
			}
			
			if(json.has("diamond")){
				diamond.setValue(json.getInt("diamond"));
			}
			
			if(json.has("lastLevel")){
				lastPlayedSingleStage = json.getInt("lastLevel");
			}
			if(json.has("levelIndex")){
				unlockedLevelIndex = json.getInt("levelIndex");
			}
			/**累计签到和补签信息*/
			if(json.has("checkinCount")){
				checkinCount = json.getInt("checkinCount");
			}
			if(json.has("addCheckinCount")){
				addCheckinCount = json.getInt("addCheckinCount");
			}
			if(json.has("getCheckinReward")){
				getCheckinReward = json.getString("getCheckinReward");
			}
			if(json.has("exp")){
				exp.setValue(json.getInt("exp"));
			}
			if(json.has("lastLevel")){
				lastPlayedSingleStage = json.getInt("lastLevel");
			}
			if(json.has("lv")){
				level.setValue(json.getInt("lv"));
				// The level-up tip appears only while the cover screen is active; the level is
				// stored either way.
				if(ShootGame.instance.currSubSys == ShootGame.cover){
					GameItemTip.showLevelUp();
				}
			}
			if(json.has("onlyOncePay")){
				String dat = json.getString("onlyOncePay");
				// The literal text null means there is nothing to record.
				if(!dat.equals("null")) GameBiz.setPayOnlyOnce(dat);
			}
			if(json.has("equiped")){
				String[] edata = json.getString("equiped").split(",");
				// These writes go to the static myprofile, not to this object.
				myprofile.equipedPrimaryWeaponId = Integer.parseInt(edata[0]);
				myprofile.equipedSecondaryWeaponId = Integer.parseInt(edata[1]);
				myprofile.equipedGrenadeWeaponId = Integer.parseInt(edata[2]);
				myprofile.currentUsingRoleId = Integer.parseInt(edata[3]);
			}
		}catch (Exception e) {
			
		}
	}

	/**
	 * Merges owned items by group. Groups 1 and 2 carry an upgrade level, a timer and an optional
	 * unlock level; group 3 carries a count; group 4 only marks ownership. Each entry's name is
	 * the item id. With a clear key, all ownership, timers, upgrades and counts are wiped first,
	 * so the message replaces the profile's items rather than adding to them.
	 */
	public void updateItemOwingFromJson(JsonValue json) {
		if(json.has("clear")){
			Arrays.fill(itemOwing, false);
			Arrays.fill(itemTimer, 0);
			Arrays.fill(equipmentUpgrading, (byte)0);
			Arrays.fill(itemAmount, 0);
		}
		if(json.has(String.valueOf(1))){
			JsonValue primaryData = json.get(String.valueOf(1));
			for(int i = 0;i<primaryData.size;i++){
				JsonValue e = primaryData.get(i);
				int id = Integer.parseInt(e.name);
				itemOwing[id] = true;
				// A missing lv gives upgrade level 0, and a missing time sets the timer to 0.
				equipmentUpgrading[id] = e.getByte("lv",(byte)0);
				if(e.has("time")){
					itemTimer[id] = e.getLong("time");
				}else itemTimer[id] = 0;
				if(e.has("unlockLv")){
					for(int x =0; x<Defination.EquipmentDatas.length; x++){
						if(Defination.EquipmentDatas[x].id == id){
							// This changes the shared equipment definition, not just this profile.
							Defination.EquipmentDatas[x].unLockLevel = e.getByte("unlockLv");
							break;
						}
					}
				}
			}
		}
		if(json.has(String.valueOf(2))){
			JsonValue secondaryData = json.get(String.valueOf(2));
			for(int i = 0;i<secondaryData.size;i++){
				JsonValue e = secondaryData.get(i);
				int id = Integer.parseInt(e.name);
				itemOwing[id] = true;
				equipmentUpgrading[id] = e.getByte("lv",(byte)0);
				if(e.has("time")){
					itemTimer[id] = e.getLong("time");
				}else itemTimer[id] = 0;
				if(e.has("unlockLv")){
					for(int x =0; x<Defination.EquipmentDatas.length; x++){
						if(Defination.EquipmentDatas[x].id == id){
							Defination.EquipmentDatas[x].unLockLevel = e.getByte("unlockLv");
							break;
						}
					}
				}
			}
		}
		if(json.has(String.valueOf(3))){
			JsonValue grenadeData = json.get(String.valueOf(3));
			for(int i = 0;i<grenadeData.size;i++){
				JsonValue e = grenadeData.get(i);
				int id = Integer.parseInt(e.name);
				itemOwing[id] = true;
				// Without a count, any earlier amount is kept.
				if(e.has("count")){
					itemAmount[id] = e.getInt("count");
				}
			}
		}
		if(json.has("4")){
			JsonValue roleData = json.get("4");
			for(int i = 0;i<roleData.size;i++){
				JsonValue e = roleData.get(i);
				int id = Integer.parseInt(e.name);
				itemOwing[id] = true;
			}
		}
	}

	/**
	 * Each entry is named by its stage id and has a star string like 1,0,1, which gives true,
	 * false, true for the three ratings. A bad entry is logged and skipped, and the others still
	 * apply.
	 */
	public void updateSingleLevelRank(JsonValue json) {
		for(int i = 0;i<json.size;i++){
			try {
				JsonValue levelData = json.get(i);
				int levelId = Integer.parseInt(levelData.name);
				String[] starData = levelData.getString("star").split(",");
				singleStageRanking[levelId][0] = starData[0].equals("1");
				singleStageRanking[levelId][1] = starData[1].equals("1");
				singleStageRanking[levelId][2] = starData[2].equals("1");
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
}
