/*
 * Loads the game's definition tables from binary files into public static arrays and provides
 * linear lookups over them. initDefinations runs each loader once. Each loader opens one file,
 * skips a length-prefixed header block, reads a row count, then reads every row field by field in
 * a fixed order. The reads in the code must therefore match the file's layout byte for byte. A
 * failing loader prints its stack trace and leaves its array null, or with null slots after the
 * row that failed, and the getters scan whatever was loaded.
 */
package com.brivavan.game.shoot.logic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.brivavan.engine.Sys;
import com.brivavan.engine.util.Tool;
import com.brivavan.game.shoot.ShootGame;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class Defination {

	public static Role[]				roleInfo;
	public static StageInfoItem[]		LevelInfos;
	public static NPC[]					npcInfo;
	public static Equipment[]			EquipmentDatas;
	/**
	 * Filled from guns.bin alongside EquipmentDatas, one entry per equipment row at the same
	 * index. saveGunPointData writes it to gunpoint.bin.
	 */
	public static GunPointItem[]		gunpoint;
	public static Rank[]				RankInfo;
	public static int[]					ExpRequired;
	public static MercenaryItem[]		mers;
	public static DailymissionBean[]	dailyMissons;
	public static CheckInBean[]			checkInBeans;
	public static AchievementBean[]		achieveDatas;
	public static EquipmentUpgradePoint[]	equipUpTable;
	/**
	 * Two name lists of up to 300 entries each: index 0 holds the lines before the "-" separator
	 * in the naming file, and index 1 holds the lines after it. getRandomName joins one name from
	 * each list.
	 */
	private static String[][]			names;
	/**
	 * Display labels for achievement type codes 1 to 19. The static block fills them when the
	 * class is initialized, so they exist before loadAchieveData copies them into
	 * AchievementBean.typeName.
	 */
	public static HashMap<Integer, String>
										achieveType				= new HashMap<Integer, String>();
	public static RechargeBean[]		rechargeData;
	public static GiftBagData[]			giftBags;
	public static PVPrewardBean[]		pvprewards;

	static {
		achieveType.put(1, "杀敌数");
		achieveType.put(2, "手雷杀敌次数");
		achieveType.put(3, "被手雷击杀次数");
		achieveType.put(4, "连杀次数");
		achieveType.put(5, "连击次数");
		achieveType.put(6, "金币数量");
		achieveType.put(7, "钻石数量");
		achieveType.put(8, "使用一种武器通关");
		achieveType.put(9, "安装C4次数");
		achieveType.put(10, "拆除C4次数");
		achieveType.put(11, "排行榜名次");
		achieveType.put(12, "匹配胜利场次");
		achieveType.put(13, "购买枪械数量");
		achieveType.put(14, "角色数量");
		achieveType.put(15, "等级");
		achieveType.put(16, "完成关卡ID");
		achieveType.put(17, "获得评价星星数量");
		achieveType.put(18, "单关卡成就");
		achieveType.put(19, "使用刀击杀");
	}

	/**
	 * Each loader reads its own file and fills only its own static table; loadAchieveData also
	 * reads achieveType. No loader reads another's result. Loaders that catch Exception never
	 * throw out of here. loadRoleInfo and loadRandomNamingData catch only IOException, so other
	 * runtime exceptions raised while parsing those two files reach the caller.
	 */
	public static void initDefinations() {
		initializeEquipmentData();
		loadDebuffData();
		loadLevelInfo();
		loadRoleInfo();
		loadNPCInfo();
		loadRankInfo();
		loadDailyMission();
		loadAchieveData();
		loadRandomNamingData();
		loadRechagreData();
		loadGiftBagData();
		loadCheckInData();
		loadPvpAward();
		loadErrorCode();
	}

	private static void loadRechagreData() {
		String path = Sys.defRoot + "recharge.bin";
		try {
			DataInputStream din = Tool.getDataInputStream(path);
			// The file opens with an int byte count followed by that many bytes. They are read and
			// discarded so the stream is left at the row count.
			int len = din.readInt();

			for (int i = 0; i < len; i++)
				din.readByte();

			int dataLen = din.readInt();
			// The array is sized and assigned before any row is parsed, so an exception partway
			// through leaves the later slots null.
			rechargeData = new RechargeBean[dataLen];

			for (int i = 0; i < dataLen; i++) {
				RechargeBean row = new RechargeBean();
				// Fields are read in file order: the ID, the description string, then seven ints.
				// Inserting or reordering a read shifts every field after it.
				row.ID = din.readInt();
				row.des = din.readUTF();
				row.purchaseType = din.readInt();
				row.price = din.readInt();
				row.diamond = din.readInt();
				row.gold = din.readInt();
				row.page = din.readInt();
				row.only = din.readInt();
				row.discount = din.readInt();
				rechargeData[i] = row;
			}
			din.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void loadGiftBagData() {
		String path = Sys.defRoot + "giftbag.bin";
		try {
			DataInputStream din = Tool.getDataInputStream(path);
			int len = din.readInt();

			for (int i = 0; i < len; i++)
				din.readByte();

			int dataLen = din.readInt();
			giftBags = new GiftBagData[dataLen];

			for (int i = 0; i < dataLen; i++) {
				// The constructor stores i as index, so each row records its own slot in giftBags.
				GiftBagData row = new GiftBagData(i);
				row.id = din.readInt();
				row.type = din.readByte();
				row.name = din.readUTF();
				row.award = din.readUTF();
				row.des = din.readUTF();
				row.price = din.readUTF();
				row.discount = din.readInt();
				row.onlyPayOne = din.readInt();
				row.quality = din.readInt();

				// 读取道具及数量信息
				if (!row.award.equals("0")) {
					String[] awards = row.award.split(",");
					for (int j = 0; j < awards.length; j++) {
						String[] strs = awards[j].split("#");
						row.itemIds.add(strs[0]);
						row.itemNum.add(strs[1]);
						// Only entries with more than two parts add a time and an unlock level, so
						// itemTime and itemUnlockLv can be shorter than itemIds and not
						// index-aligned with it. An entry with exactly three parts throws at
						// strs[3], which the catch below prints.
						if (strs.length > 2) {
							row.itemTime.add(strs[2]);
							row.itemUnlockLv.add(strs[3]);
						}
					}
				}

				// The price is "currencyCode#amount". For example, "1000#30" gives purchaseType 1
				// and pricenum 30, and any other code gives purchaseType 2. A price of "0" leaves
				// both fields at 0.
				if (!row.price.equals("0")) {
					String[] split = row.price.split("#");
					row.purchaseType = Integer.parseInt(split[0]) == 1000 ? 1 : 2;
					row.pricenum = Integer.parseInt(split[1]);
				}
				giftBags[i] = row;
			}
			din.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void loadRandomNamingData() {
		String path = Sys.rootSuffix + "naming";
		// Each list has room for 300 lines. A longer list throws ArrayIndexOutOfBoundsException,
		// which this method does not catch.
		names = new String[2][300];
		BufferedReader br = new BufferedReader(new InputStreamReader(Tool.getDataInputStream(path)));
		int cnt = 0;
		try {
			String data = br.readLine();
			while (true) {
				// Lines up to the "-" separator go to names[0]. Once the separator is seen, every
				// remaining line goes to names[1] and the loop ends. For example, lines A, B, -, C
				// give names[0] = {A, B} and names[1] = {C}. If the file ends without the
				// separator, data becomes null and data.equals throws.
				if (data.equals("-")) {
					int cnt1 = 0;
					while ((data = br.readLine()) != null) {
						names[1][cnt1++] = data;
					}
					break;
				}
				names[0][cnt++] = data;
				data = br.readLine();
			}
			br.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static void loadCheckInData() {
		String path = Sys.defRoot + "checkin.bin";
		try {
			DataInputStream din = Tool.getDataInputStream(path);
			int len = din.readInt();
			for (int i = 0; i < len; i++) {
				din.readByte();
			}
			int dataLen = din.readInt();
			checkInBeans = new CheckInBean[dataLen];
			for (int i = 0; i < dataLen; i++) {
				CheckInBean row = new CheckInBean();
				row.id = din.readInt();
				// The award is "id#amount" or "id#amount#timing#unlockLevel". For example,
				// "3#2#1#10" gives awardId 3, awardAmount 2, awardTiming 1 and awardUnlockLevel
				// 10. Two-part rows leave timing and unlock level at 0.
				String[] data = din.readUTF().split("#");
				row.awardId = Integer.parseInt(data[0]);
				row.awardAmount = Integer.parseInt(data[1]);
				if (data.length > 2) {
					row.awardTiming = Integer.parseInt(data[2]);
					row.awardUnlockLevel = Integer.parseInt(data[3]);
				}
				row.specialGiftData = din.readUTF();
				checkInBeans[i] = row;
			}
			din.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void loadDailyMission() {
		String path = Sys.defRoot + "dailymission.bin";
		try {
			DataInputStream din = Tool.getDataInputStream(path);
			int len = din.readInt();
			for (int i = 0; i < len; i++) {
				din.readByte();
			}
			int dataLen = din.readInt();
			dailyMissons = new DailymissionBean[dataLen];
			for (int i = 0; i < dataLen; i++) {
				DailymissionBean row = new DailymissionBean();
				row.id = din.readInt();
				// The type is a single byte, unlike the int id read before it.
				row.type = din.readByte();
				row.name = din.readUTF();
				row.name_en = din.readUTF();
				row.des = din.readUTF();
				row.des_en = din.readUTF();
				row.objValue = din.readInt();
				row.expBonus = din.readInt();
				row.goldBonus = din.readInt();
				row.diamondBonus = din.readInt();
				row.icon = din.readUTF();
				dailyMissons[i] = row;
			}
			din.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void loadRankInfo() {
		String path = Sys.defRoot + "rank.bin";
		try {
			DataInputStream din = Tool.getDataInputStream(path);
			int len = din.readInt();
			for (int i = 0; i < len; i++) {
				din.readByte();
			}
			int dataLen = din.readInt();
			RankInfo = new Rank[dataLen];
			for (int i = 0; i < dataLen; i++) {
				Rank row = new Rank();
				row.rank = din.readInt();
				// Stored as a 4-byte int in the file and widened into the long field.
				row.expReq = din.readInt();
				row.rankName = din.readUTF();
				row.iconName = din.readUTF();
				RankInfo[i] = row;
			}
			din.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void loadLevelInfo() {
		String path = Sys.defRoot + "level.bin";
		try {
			DataInputStream din = Tool.getDataInputStream(path);
			int len = din.readInt();

			for (int i = 0; i < len; i++)
				din.readByte();

			int dataLen = din.readInt();
			LevelInfos = new StageInfoItem[dataLen];

			for (int i = 0; i < dataLen; i++) {
				StageInfoItem row = new StageInfoItem();
				row.id = din.readInt();
				row.index = din.readInt();
				row.obj = din.readInt();
				row.name_cn = din.readUTF();
				row.name_en = din.readUTF();
				row.des_cn = din.readUTF();
				row.des_en = din.readUTF();
				row.icon = din.readUTF();
				row.mapName = din.readUTF();
				row.thumb = din.readUTF();
				row.background = din.readUTF();
				// These three fields are 8-byte longs, unlike the ints used elsewhere in the row.
				row.timeLimit = din.readLong();
				row.exp = din.readLong();
				row.bonus = din.readLong();
				row.weaponDropRate = din.readUTF();

				// The weapon limit is "0" or "id:level". For example, "12:3" gives weaponLimitId
				// 12 and weaponLimitLevel 3; "0" leaves both at 0.
				String weapondata = din.readUTF();
				if (!weapondata.equals("0")) {
					String[] data = weapondata.split(":");
					row.weaponLimitId = Integer.parseInt(data[0]);
					row.weaponLimitLevel = Integer.parseInt(data[1]);
				}

				// Teammates are "0" or "id:life" pairs joined by ";". For example, "5:100;6:80"
				// gives teamateDataId [5, 6] and teamateDataLife [100, 80]. With "0" both arrays
				// stay null, so readers must check for null.
				String[] teamateData = din.readUTF().split(";");
				if (!teamateData[0].equals("0")) {
					row.teamateDataId = new int[teamateData.length];
					row.teamateDataLife = new int[teamateData.length];
					for (int j = 0; j < teamateData.length; j++) {
						String[] data = teamateData[j].split(":");
						row.teamateDataId[j] = Integer.parseInt(data[0]);
						row.teamateDataLife[j] = Integer.parseInt(data[1]);
					}
				}

				// Same format and null rule as the teammate field, filling the monster arrays.
				String[] monterData = din.readUTF().split(";");
				if (!monterData[0].equals("0")) {
					row.monsterDataId = new int[monterData.length];
					row.monsterDataLife = new int[monterData.length];
					for (int j = 0; j < monterData.length; j++) {
						String[] data = monterData[j].split(":");
						row.monsterDataId[j] = Integer.parseInt(data[0]);
						row.monsterDataLife[j] = Integer.parseInt(data[1]);
					}
				}
				row.rankInfo = din.readUTF();
				// levelBonus is split on "&" and the two rank objective descriptions on ":". The
				// two bonus texts after them are kept whole.
				row.levelBonus = din.readUTF().split("&");
				row.rankObjDesCN = din.readUTF().split(":");
				row.rankObjDesEN = din.readUTF().split(":");
				row.levelBonusCN = din.readUTF();
				row.levelBonusEN = din.readUTF();
				row.recwCN = din.readUTF();
				row.recwEN = din.readUTF();
				// Any int other than 1 counts as false.
				row.isBossLevel = din.readInt() == 1;

				row.objDes = din.readUTF();
				LevelInfos[i] = row;
			}
			din.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void loadNPCInfo() {
		String path = Sys.defRoot + "npc.bin";
		try {
			DataInputStream din = Tool.getDataInputStream(path);
			int len = din.readInt();

			for (int i = 0; i < len; i++)
				din.readByte();

			int dataLen = din.readInt();
			npcInfo = new NPC[dataLen];

			for (int i = 0; i < dataLen; i++) {
				NPC row = new NPC();
				row.id = din.readInt();
				row.name_cn = din.readUTF();
				row.name_en = din.readUTF();
				row.des_cn = din.readUTF();
				row.des_en = din.readUTF();
				row.figure = din.readInt();
				row.hp = din.readInt();
				row.armor = din.readInt();
				// Speed is a 4-byte float. The skill is read as an int and widened into NPC's
				// float field.
				row.speed = din.readFloat();
				row.skill = din.readInt();
				row.primaryWeapon = din.readUTF();
				row.secondaryWeapon = din.readUTF();
				row.grenade = din.readUTF();
				row.ai_Profile = din.readUTF();
				npcInfo[i] = row;
			}
			din.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void loadRoleInfo() {
		try {
			DataInputStream din = Tool.getDataInputStream(Sys.defRoot + "role.bin");
			int len = din.readInt();

			for (int i = 0; i < len; i++)
				din.readByte();

			int dataLen = din.readInt();
			roleInfo = new Role[dataLen];

			for (int i = 0; i < dataLen; i++) {
				Role row = new Role();
				row.id = din.readInt();
				row.name_cn = din.readUTF();
				row.name_en = din.readUTF();
				row.name_icon_cn = din.readUTF();
				row.name_icon_en = din.readUTF();
				row.figureId = din.readInt();
				row.icon = din.readUTF();
				row.des_cn = din.readUTF();
				row.des_en = din.readUTF();
				// Purchase info is one "type:price" string; for example, "1:500" gives
				// purchaseType 1 and price 500. Only IOException is caught here, so a missing
				// colon or a non-numeric part throws out through initDefinations.
				String[] split = din.readUTF().split(":");
				row.purchaseType = Integer.valueOf(split[0]);
				row.price = Integer.valueOf(split[1]);

				row.hp = din.readInt();
				row.armor = din.readInt();
				row.speed = din.readFloat();
				// The last four fields are single bytes. eclass and skillData are widened into int
				// fields.
				row.skillId = din.readByte();
				row.teamId = din.readByte();
				row.eclass = din.readByte();
				row.skillData = din.readByte();
				roleInfo[i] = row;
			}
			din.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static void loadMercenaryData() {
		String path = Sys.defRoot + "mercenary.bin";
		try {
			DataInputStream din = Tool.getDataInputStream(path);
			int len = din.readInt();

			for (int i = 0; i < len; i++)
				din.readByte();

			int dataLen = din.readInt();
			mers = new MercenaryItem[dataLen];
			for (int i = 0; i < dataLen; i++) {
				MercenaryItem row = new MercenaryItem();
				row.id = din.readInt();
				row.name = din.readUTF();
				// classType is a single byte, and speed is an int here, not a float as in the role
				// and NPC rows.
				row.classType = din.readByte();
				row.level = din.readInt();
				row.hp = din.readInt();
				row.speed = din.readInt();
				row.att = din.readInt();
				row.defense = din.readInt();
				row.weaponId = din.readInt();
				row.helmetId = din.readInt();
				row.armorId = din.readInt();
				row.bootId = din.readInt();
				row.purchaseType = din.readByte();
				row.price = din.readInt();
				mers[i] = row;
				// A bootId of 53 is stored as 55. The row was already placed in mers, and the
				// array holds the same object, so it sees the change.
				if (row.bootId == 53) {
					row.bootId = 55;
				}
			}
			din.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void saveGunPointData() {
		String path = Sys.defRoot + "gunpoint.bin";
		try {
			// write(false) truncates any existing external file instead of appending to it.
			DataOutputStream dout = new DataOutputStream(Gdx.files.external(path).write(false));

			ShootGame.log(Gdx.files.external(path).file().getAbsolutePath());
			// A header of three bytes, each 1, followed by the row count. This is the
			// skip-then-count shape the loaders read.
			dout.writeInt(3);
			for (int i = 0; i < 3; i++)
				dout.writeByte(1);

			// Requires gunpoint to be loaded. Each row is written as the id followed by the x and
			// y floats.
			dout.writeInt(gunpoint.length);
			for (int i = 0; i < gunpoint.length; i++) {
				dout.writeInt(gunpoint[i].id);
				dout.writeFloat(gunpoint[i].gPoint.x);
				dout.writeFloat(gunpoint[i].gPoint.y);
			}
			dout.flush();
			dout.close();

			ShootGame.log("GunPoint Saved");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void loadDebuffData() {
		String path = Sys.defRoot + "Buff.bin";
		try {
			DataInputStream din = Tool.getDataInputStream(path);
			int len = din.readInt();

			int[] types = new int[len];
			for (int i = 0; i < types.length; i++)
				types[i] = din.readByte();

			int dataLen = din.readInt();
			Buff.debuffTable = new Buff.DebuffTableItem[dataLen];
			for (int i = 0; i < dataLen; i++) {
				Buff.DebuffTableItem row = new Buff.DebuffTableItem();
				row.id = din.readInt();
				row.name = din.readUTF();
				row.duration = din.readLong();
				row.HPPct = din.readFloat();
				row.AtkPct = din.readFloat();
				row.DfsPct = din.readFloat();
				row.weaponRecoilPct = din.readFloat();
				row.LoadPct = din.readFloat();
				row.knockBackPct = din.readFloat();
				// The magazine value is stored as a float and truncated toward zero, so 2.9
				// becomes 2.
				row.weaponMag = (int) din.readFloat();
				row.armorPeiercing = din.readFloat();
				row.DamagePct = din.readFloat();
				row.speedPct = din.readFloat();
				// Each status flag is one byte, and only the value 1 means true.
				row.st_poison = din.readByte() == 1;
				row.st_freeze = din.readByte() == 1;
				row.st_blind = din.readByte() == 1;
				row.st_god = din.readByte() == 1;
				row.st_Charm = din.readByte() == 1;
				row.boost = din.readFloat();
				row.damageOff = din.readFloat();
				Buff.debuffTable[i] = row;
			}
			din.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void initializeEquipmentData() {
		String path = Sys.defRoot + "guns.bin";
		try {
			DataInputStream din = Tool.getDataInputStream(path);
			int len = din.readInt();

			int[] types = new int[len];
			for (int i = 0; i < types.length; i++) {
				types[i] = din.readByte();
			}

			int dataLen = din.readInt();
			EquipmentDatas = new Equipment[dataLen];
			// Sized with the same row count, so entry i of gunpoint and EquipmentDatas describes
			// the same weapon.
			gunpoint = new GunPointItem[dataLen];

			for (int i = 0; i < dataLen; i++) {
				Equipment row = new Equipment((byte) 0);
				row.id = din.readInt();
				row.name = din.readUTF();
				row.name_en = din.readUTF();
				row.name_icon_cn = din.readUTF();
				row.name_icon_en = din.readUTF();
				row.description = din.readUTF();
				row.description_en = din.readUTF();
				row.eclass = din.readByte();
				row.type = din.readByte();
				row.a_icon = din.readUTF();
				row.b_icon = din.readUTF();
				row.s_icon = din.readUTF();
				row.gunfire_id = din.readByte();
				row.bulletType = din.readByte();
				row.bulletAniId = din.readByte();
				row.hitAniId = din.readByte();
				row.unLockLevel = din.readByte();
				row.purchaseType = din.readByte();
				row.price = din.readInt();
				row.attackPower = din.readFloat();
				row.effectiveRange = din.readInt();
				row.bulletFreq = din.readFloat();
				row.critRate = din.readFloat();
				row.magCapacy = din.readInt();
				row.weaponCapacy = din.readInt();
				row.weaponRecoil = din.readFloat();
				row.weaponKnockback = din.readFloat();

				row.reloadTime = din.readInt();
				row.bulletSpeed = din.readFloat();
				row.bulletLife = din.readInt();

				// The cost string is "label:a,b,...;label:c,d,...", and the text before each colon
				// is ignored. For example, "g:100,200;d:5,10" gives upgrading [100, 200] and
				// upgradingDiamond [5, 10]. With fewer than two segments neither field is set.
				String[] upgradingCostRawData = din.readUTF().split(";");
				if (upgradingCostRawData.length > 1) {
					String[] data = upgradingCostRawData[0].split(":")[1].split(",");
					int[] costs = new int[data.length];
					for (int x = 0; x < costs.length; x++) {
						costs[x] = Integer.parseInt(data[x]);
					}
					row.upgrading = costs;
					data = upgradingCostRawData[1].split(":")[1].split(",");
					costs = new int[data.length];
					for (int x = 0; x < costs.length; x++) {
						costs[x] = Integer.parseInt(data[x]);
					}
					row.upgradingDiamond = costs;
				}
				String[] upgradingAttrRawData = din.readUTF().split(",");
				// A single value, or an empty string, leaves upgradingAttr unset. Two or more
				// comma-separated values become floats, so "1.5,2" gives [1.5, 2.0].
				if (upgradingAttrRawData.length > 1) {
					float[] data = new float[upgradingAttrRawData.length];
					for (int x = 0; x < data.length; x++) {
						data[x] = Float.parseFloat(upgradingAttrRawData[x]);
					}
					row.upgradingAttr = data;
				}
				// The scheme is "gid,id"; for example, "3,7" gives schemeGID 3 and schemeID 7.
				String[] split = din.readUTF().split(",");
				row.schemeGID = Integer.parseInt(split[0]);
				row.schemeID = Integer.parseInt(split[1]);
				row.sndKey = din.readUTF();
				row.timeLimit = din.readInt();

				GunPointItem p = new GunPointItem();
				p.id = row.id;
				// Java evaluates arguments left to right, so the first float read becomes x and
				// the second becomes y.
				p.gPoint.set(din.readFloat(), din.readFloat());
				gunpoint[i] = p;
				EquipmentDatas[i] = row;
			}
			din.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static StageInfoItem getStageInfo(int stageId) {
		// Returns the first row whose id matches, or null. Throws NullPointerException if
		// level.bin failed before LevelInfos was assigned.
		for (int i = 0; i < LevelInfos.length; i++) {
			if (stageId == LevelInfos[i].id) {
				return LevelInfos[i];
			}
		}
		return null;
	}

	public static NPC getNPCInfo(int id) {
		// Returns the first NPC with a matching id, or null if none matches.
		for (int i = 0; i < npcInfo.length; i++) {
			if (npcInfo[i].id == id) {
				return npcInfo[i];
			}
		}
		return null;
	}

	public static Role getRoleInfo(int id) {
		// Returns the first role with a matching id, or null if none matches.
		for (int i = 0; i < roleInfo.length; i++) {
			if (roleInfo[i].id == id) {
				return roleInfo[i];
			}
		}
		return null;
	}

	public static long getNextLevelReqExpInTotal(int currentLevel) {
		long expReqInTotal = 0;
		// Sums expReq over every rank row numbered at or below currentLevel, including
		// currentLevel's own row. For example, ranks 1, 2, 3 with expReq 100, 200, 300 and
		// currentLevel 2 give 300. A level below every rank gives 0.
		for (int i = 0; i < RankInfo.length; i++) {
			if (RankInfo[i].rank <= currentLevel) {
				expReqInTotal += RankInfo[i].expReq;
			}
		}
		return expReqInTotal;
	}

	public static Rank getRankInfoItem(int level) {
		// Returns the row whose rank equals the level, or null if none matches.
		for (int i = 0; i < RankInfo.length; i++) {
			if (RankInfo[i].rank == level) {
				return RankInfo[i];
			}
		}
		return null;
	}

	public static String getRandomName() {
		Random r = new Random();
		// Picks from only the first 160 slots of each list, joined by the character 的. Each list
		// needs at least 160 names, or a null slot is reached and concat throws
		// NullPointerException. A new Random is created on every call.
		return names[0][r.nextInt(160)].concat("的").concat(names[1][r.nextInt(160)]);
	}

	public static void loadAchieveData() {
		String path = Sys.defRoot + "achievements.bin";
		try {
			DataInputStream din = Tool.getDataInputStream(path);
			int len = din.readInt();

			for (int i = 0; i < len; i++)
				din.readByte();

			int dataLen = din.readInt();
			achieveDatas = new AchievementBean[dataLen];

			for (int i = 0; i < dataLen; i++) {
				AchievementBean row = new AchievementBean();
				row.id = din.readInt();
				row.type = din.readInt();
				// achieveType has no entry for types outside 1 to 19, so typeName is null for
				// those.
				row.typeName = achieveType.get(row.type);
				row.info = din.readUTF();
				row.name = din.readUTF();
				// The icon is stored as an int and kept as its decimal string; for example, 12
				// becomes "12".
				row.icon = String.valueOf(din.readInt());
				row.objValue = din.readInt();
				row.gold = din.readInt();
				row.diamond = din.readInt();
				achieveDatas[i] = row;
			}
			din.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void loadPvpAward() {
		String path = Sys.defRoot + "pvpaward.bin";
		try {
			DataInputStream din = Tool.getDataInputStream(path);
			int len = din.readInt();

			int[] types = new int[len];
			for (int i = 0; i < types.length; i++)
				types[i] = din.readByte();

			int dataLen = din.readInt();
			pvprewards = new PVPrewardBean[dataLen];
			for (int i = 0; i < dataLen; i++) {
				PVPrewardBean row = new PVPrewardBean();
				row.id = din.readInt();
				// The rank, week and month rewards are kept as raw strings, and nothing here
				// parses them.
				row.rank = din.readUTF();
				row.week = din.readUTF();
				row.month = din.readUTF();
				pvprewards[i] = row;
			}
			din.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static Errcode getErrcode(int errCode) {
		// Returns the first error entry with a matching id. Returns null if none matches, and
		// throws if errcode.bin failed before the array was assigned.
		for (int i = 0; i < errcodes.length; i++) {
			if (errcodes[i].id == errCode) {
				return errcodes[i];
			}
		}
		return null;
	}

	private static Errcode[] errcodes;

	public static void loadErrorCode() {
		String path = Sys.defRoot + "errcode.bin";
		try {
			DataInputStream din = Tool.getDataInputStream(path);
			int len = din.readInt();

			int[] types = new int[len];
			for (int i = 0; i < types.length; i++)
				types[i] = din.readByte();

			int dataLen = din.readInt();
			errcodes = new Errcode[dataLen];
			for (int i = 0; i < dataLen; i++) {
				Errcode row = new Errcode();
				row.id = din.readInt();
				row.dis = din.readUTF();
				row.promote = din.readUTF();
				// The handling mode is a single byte, read after the two strings.
				row.process = din.readByte();
				errcodes[i] = row;
			}
			din.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取指定礼包数据
	 * 
	 * @param giftId
	 *            礼包ID
	 */
	public static GiftBagData getGiftBageData(int giftId) {
		// Breaks on the first gift bag whose id matches. Returns null when none matches.
		GiftBagData gift = null;
		for (int i = 0; i < giftBags.length; i++) {
			if (giftId == giftBags[i].id) {
				gift = giftBags[i];
				break;
			}
		}
		return gift;
	}

	public static class DailymissionBean {
		public int id;
		public byte type;
		public String name;
		public String name_en;
		public String des;
		public String des_en;
		public int objValue;
		public int expBonus;
		public int goldBonus;
		public int diamondBonus;// 钻石
		public String icon;

		@Override
		public String toString() {
			// Labels goldBonus as coinBonus in the output and leaves out icon.
			return "DailymissionBean [id=" + id + ", type=" + type + ", name=" + name + ", name_en=" + name_en + ", des=" + des + ", des_en=" + des_en + ", objValue=" + objValue + ", expBonus="
					+ expBonus + ", coinBonus=" + goldBonus + ", diamondBonus=" + diamondBonus + "]";
		}

	}

	/**
	 * One level row holds a rank number and the experience it requires. getNextLevelReqExpInTotal
	 * sums expReq across these rows.
	 */
	public static class Rank {
		public int rank;
		public long expReq;
		public String rankName;
		public String iconName;
	}

	public static class GunPointItem {
		public int id;
		/**
		 * Allocated with the item so the equipment loader can set it in place.
		 */
		public Vector2 gPoint = new Vector2();
	}

	public static class MercenaryItem {
		public int id;
		public String name;
		public byte classType;
		public int level;
		public int hp;
		public int speed;
		public int att;
		public int defense;
		public int weaponId;
		public int helmetId;
		public int armorId;
		public int bootId;
		public byte purchaseType;
		public int price;
	}

	public static class EquipmentUpgradePoint {
		public int id;
		public String name;
		public int averageFee;
		public float attackIndex;

		public float defenseIndex;
		public float speedIndex;

		public float weaponArmorPiercingRateIndex;
		public float weaponKnockbackIndex;
		public float weaponMagCapacyIndex;
		public float weaponRecoilIndex;
	}

	public static class AchievementBean {
		public int id;
		public int type;
		public String typeName;
		public String info;// 达成说明,为限制达成量
		public String name;// 名称
		public String icon;// 图标
		public int objValue;// 目标量
		public int gold;// 奖励
		public int diamond;// 奖励钻石数量
	}

	public static class NPC {
		public int id;
		public String name_cn;
		public String name_en;
		public String des_cn;
		public String des_en;
		public int figure;
		public int hp;
		public int armor;
		public float skill;
		public float speed;
		public String secondaryWeapon;
		public String primaryWeapon;
		public String grenade;
		public String ai_Profile;
	}

	public static class Role {
		public int id;
		public String name_cn;
		public String name_en;
		public String name_icon_cn;
		public String name_icon_en;
		public int hp;
		public int armor;
		public float speed;
		public byte skillId;
		public String icon;
		public String des_cn;
		public String des_en;
		public int figureId;
		public int eclass;
		public byte teamId;
		public int skillData;
		public int purchaseType;
		public int price;
	}

	public static class StageInfoItem {
		public int id;
		public int index;
		public int obj;
		public String name_cn;
		public String name_en;
		public String des_cn; // caption-in-game.
		public String des_en;
		public String icon;
		public String mapName;
		public String thumb;
		public String background;
		public String weaponDropRate;
		public long timeLimit;
		public long exp;
		public long bonus;
		public String objDes;
		public String recwCN;
		public String recwEN;

		/**
		 * loadLevelInfo does not set these four fields, so they stay null after loading.
		 */
		public String winCon;
		public String winConEn;

		public String FailCon;
		public String FailConEn;
		public String[] levelBonus;

		public String[] rankObjDesCN;
		public String[] rankObjDesEN;
		public String levelBonusCN;
		public String levelBonusEN;
		public int weaponLimitId;
		public int weaponLimitLevel;

		/**
		 * Parallel arrays: index j of an Id array and of its Life array come from the same
		 * "id:life" pair. Both are null when the file field is "0".
		 */
		public int[] teamateDataId;
		public int[] teamateDataLife;
		public int[] monsterDataId;
		public int[] monsterDataLife;
		public String rankInfo;
		public boolean isBossLevel;// 是否为boss级关卡

	}

	public static class CheckInBean {
		public int id;
		public static final byte BONUS_TYPE_COIN = 0;
		public static final byte BONUS_TYPE_DIAMOND = 1;
		public static final byte BONUS_TYPE_WEAPON = 2;

		public int awardId; // awardType: 0-coin,1-diamond,2-weapon
		public int awardAmount; // amount when the awardType is coin or
								// diamond, or weapon Id when the
								// awardType is weapon
		public int awardTiming;// 1-立即获得，0-满级拥有
		public int awardUnlockLevel;// 解锁等级,无为空
		public String specialGiftData;
	}

	public static class RechargeBean {
		public int ID;
		public String des;
		public int purchaseType;// 购买方式
		public int price;
		public int diamond;
		public int gold;
		public int page;
		public int only;
		public int discount;
	}

	public static class GiftBagData {
		public int id;
		public int type;
		public String name;
		public String award;
		public String des;
		public String price;
		/**
		 * loadGiftBagData always overwrites this from the file, so the default 7 applies only to
		 * objects built elsewhere.
		 */
		public int discount = 7;
		public int onlyPayOne;
		/**
		 * 1 when the price's currency code is 1000, 2 for any other code, and 0 when the price is
		 * "0".
		 */
		public int purchaseType;
		public int pricenum;// 人民币数量
		/**
		 * The row's position in giftBags, set by the constructor.
		 */
		public int index;
		public int quality;// 礼包品质

		/**
		 * Parallel lists filled from the award string. itemTime and itemUnlockLv only receive
		 * entries for four-part awards.
		 */
		public ArrayList<String> itemIds = new ArrayList<String>();
		public ArrayList<String> itemNum = new ArrayList<String>();

		public ArrayList<String> itemTime = new ArrayList<String>();
		public ArrayList<String> itemUnlockLv = new ArrayList<String>();

		public GiftBagData(int index) {
			this.index = index;
		}
	}

	public static class PVPrewardBean {
		public int id;
		public String rank;
		public String week;
		public String month;
	}

	public static class Errcode { // 错误显示(用于提示给玩家看的)
		public int id; // 服务端返回的int
		public String dis; // 服务端提示
		public String promote; // 客户端弹窗显示
		public byte process;// 处理方式
	}
}
