import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Writes the data tables under assets/shoot/ (def/*.bin, param.conf, naming, ai/*.conf) from the
 * compact tables below. Each .bin follows the field order its reader in Defination reads: an int
 * column count, one type byte per column (skipped by the reader), an int row count, then the rows.
 * Called by Gen.
 *
 * Item ids: weapons 1-72 (grenades 52-56), roles 101-116, gift bags 201-212, gold 1000, diamond
 * 1001. purchaseType: 1 diamond, 2 gold, 0 not for sale (recharge page 2: 0 = real money).
 * Equipment.type: 1 pistol, 2 sniper rifle, 3 shotgun, 4 assault rifle, 5 rocket / launcher,
 * 6 heavy machine gun, 7 submachine gun, 8 automatic shotgun, 9 grenade. bulletType: 0 bullet,
 * 1 pellet, 2 rocket (explodes), 3 launcher shell (explodes), 4 grenade. bulletLife is in frames.
 * effect_attack.bin actions: gunfire pairs (right, left) 0 pistol, 2 smg, 4 rifle, 6 sniper,
 * 8 shotgun, 10 heavy, 19 rocket back-blast; 24-28 bullets in flight (bulletAniId), 29 spark and
 * 30 explosion on hit (hitAniId). effect_grenades.bin: frame 0-4 = grenade 52-56 in the air
 * (gunfire_id), action 0 lying on the floor (bulletAniId), action 1 explosion (hitAniId).
 * Role skillId: 1 = third jump. Buff: 20 speed (boost box), 21 shield (armor box), 22 freeze
 * (grenade 53), 24 spawn protection, 25 charm (grenade 54); Pct fields add to 1 (0.3 = +30%).
 */
public class Tables {

	/**
	 * Map sprites (sprite/<name>.bin) used by level.bin and the tutorials. Every non-tutorial map
	 * serves all three modes, so each carries CT and T spawns, bonus points, AI spots and an oil
	 * tank in frame 0, and three C4 sites, flag A and flag B in frame 1.
	 */
	public static final String[] MAPS = { "nm_tutorial_deathmatch", "nm_tutorial_ctf", "nm_tutorial_bomb",
			"nm_assault", "nm_aztec", "nm_desert" };
	/** Map backgrounds (sprite/<name>.jpg). */
	public static final String[] BACKGROUNDS = { "bg_assault", "bg_aztec", "bg_desert", "bg_snow", "bg_train" };
	/** Role figures: avatar scheme group 0, ids 0 .. FIGURES-1 (0-1 CT, 2-3 T; 1 and 3 female). */
	public static final int FIGURES = 4;
	/** Weapon skins: avatar scheme group WEAPON_GID, id = index in WEAPON_SCHEMES. */
	public static final int WEAPON_GID = 1;
	public static final String[] WEAPON_SCHEMES = { "pistol", "smg", "rifle", "sniper", "shotgun", "heavy", "rocket" };
	/** Icon files the tables name (path under shoot/ → label to draw), filled by write. */
	public static final Map<String, String> ICONS = new LinkedHashMap<String, String>();

	// Per Equipment.type: scheme, gunfire, bulletType, bulletAni, hitAni, attack, range, rate/s,
	// crit %, magazine, reserve, recoil, knockback, reload ms, bullet speed, gun x, gun y, sound.
	static final Object[][] GUN_TYPES = {
			{},
			{ 0, 0, 0, 24, 29, 10, 450, 3, 5, 12, 999, 1, 1, 1200, 20, 35, -62, "ns_shoot_pistol", "手枪，备弹无限", "Pistol with endless ammo" },
			{ 3, 6, 0, 26, 29, 60, 1200, 0.8, 25, 5, 30, 6, 6, 2500, 36, 65, -60, "ns_shoot_sniper", "狙击枪，远距离一击重创", "Sniper rifle: long range, heavy hits" },
			{ 4, 8, 1, 27, 29, 6, 300, 1.2, 5, 8, 48, 5, 5, 2200, 18, 55, -60, "ns_shoot_shotgun", "霰弹枪，一次射出9发弹丸", "Shotgun: nine pellets a shot" },
			{ 2, 4, 0, 25, 29, 12, 650, 6, 8, 30, 150, 2, 2, 1800, 24, 55, -60, "ns_shoot_rifle", "突击步枪，攻守兼备", "Assault rifle for every fight" },
			{ 6, 19, 2, 28, 30, 60, 900, 0.6, 0, 1, 10, 8, 20, 2500, 14, 60, -70, "ns_shoot_rpg", "火箭筒，爆炸伤害", "Rocket launcher: explosive damage" },
			{ 5, 10, 0, 25, 29, 10, 700, 10, 5, 100, 300, 2, 2, 3500, 24, 60, -55, "ns_shoot_heavy", "重机枪，弹幕压制", "Heavy machine gun: a wall of bullets" },
			{ 1, 2, 0, 24, 29, 8, 500, 8, 5, 30, 180, 1, 1, 1500, 22, 45, -60, "ns_shoot_smg", "冲锋枪，射速极快", "Submachine gun: very fast fire" },
			{ 4, 8, 1, 27, 29, 4, 280, 2.5, 5, 10, 60, 4, 4, 2600, 18, 55, -60, "ns_shoot_shotgun", "自动霰弹枪，连续喷射", "Automatic shotgun" },
			{ 0, 0, 4, 0, 1, 50, 150, 1, 0, 1, 3, 0, 10, 0, 7, 17, -29, "null", "手雷，延时爆炸", "Grenade with a fuse" } };

	// id, name, English name, type, unlock level, purchaseType, price[, attack factor (48 fires 3 shells)];
	// UMP.45 is the first primary: the weapon guide buys the store's first item
	static final Object[][] GUNS = {
			{ 1, "格洛克18", "Glock 18", 1, 1, 2, 0 }, { 2, "USP", "USP", 1, 3, 2, 800 }, { 3, "P228", "P228", 1, 6, 2, 1500 },
			{ 4, "FN57", "Five-seveN", 1, 10, 2, 2600 }, { 10, "UMP.45", "UMP.45", 7, 1, 2, 300 }, { 5, "MP5", "MP5", 7, 1, 2, 0 }, { 6, "沙漠之鹰", "Desert Eagle", 1, 15, 1, 60 },
			{ 7, "双持贝雷塔", "Dual Berettas", 1, 20, 2, 5200 }, { 8, "黄金沙鹰", "Golden Eagle", 1, 30, 1, 150 },
			{ 9, "毛瑟C96", "Mauser C96", 1, 40, 1, 220 }, { 11, "MAC-10", "MAC-10", 7, 4, 2, 1200 },
			{ 12, "P90", "P90", 7, 8, 2, 2200 }, { 13, "Vector", "Vector", 7, 14, 1, 80 }, { 14, "MP7", "MP7", 7, 22, 2, 6000 },
			{ 15, "汤姆逊", "Thompson", 7, 32, 1, 180 }, { 16, "AK-47", "AK-47", 4, 2, 2, 900 }, { 17, "M4A1", "M4A1", 4, 5, 2, 1600 },
			{ 18, "FAMAS", "FAMAS", 4, 7, 2, 2000 }, { 19, "加利尔", "Galil", 4, 9, 2, 2400 }, { 20, "AUG", "AUG", 4, 12, 2, 3200 },
			{ 21, "SG552", "SG552", 4, 16, 2, 4200 }, { 22, "SCAR", "SCAR", 4, 19, 1, 100 }, { 23, "M16A4", "M16A4", 4, 24, 2, 6600 },
			{ 24, "黄金AK", "Golden AK", 4, 28, 1, 140 }, { 25, "HK416", "HK416", 4, 35, 2, 9600 }, { 26, "AN94", "AN94", 4, 42, 1, 260 },
			{ 27, "鸟狙", "Scout", 2, 6, 2, 1800 }, { 28, "AWP", "AWP", 2, 13, 1, 90 }, { 29, "SVD", "SVD", 2, 18, 2, 5000 },
			{ 30, "M200", "M200", 2, 25, 1, 150 }, { 31, "巴雷特", "Barrett M82", 2, 33, 1, 200 }, { 32, "AWM", "AWM", 2, 45, 2, 12000 },
			{ 33, "M3", "M3", 3, 3, 2, 1000 }, { 34, "XM1014", "XM1014", 8, 11, 2, 3000 }, { 35, "SPAS-12", "SPAS-12", 3, 17, 2, 4600 },
			{ 36, "KSG", "KSG", 3, 23, 1, 120 }, { 37, "AA-12", "AA-12", 8, 29, 1, 160 }, { 38, "USAS-12", "USAS-12", 8, 38, 2, 10400 },
			{ 39, "M249", "M249", 6, 10, 2, 2800 }, { 40, "MG3", "MG3", 6, 21, 2, 5800 }, { 41, "PKM", "PKM", 6, 27, 1, 150 },
			{ 42, "加特林", "Minigun", 6, 37, 1, 220 }, { 43, "QJY88", "QJY88", 6, 44, 2, 12000 }, { 44, "M60", "M60", 6, 48, 1, 300 },
			{ 45, "乌兹", "UZI", 7, 26, 2, 7000 }, { 46, "G36C", "G36C", 4, 31, 2, 8400 }, { 47, "TAR-21", "TAR-21", 4, 47, 1, 280 },
			{ 48, "三联装榴弹炮", "Triple Launcher", 5, 36, 1, 240, 0.35 }, { 49, "RPG-7", "RPG-7", 5, 15, 2, 4000 },
			{ 50, "AK-12", "AK-12", 4, 50, 1, 320 }, { 51, "火箭筒", "Bazooka", 5, 34, 1, 200 },
			{ 52, "破片手雷", "Frag Grenade", 9, 1, 2, 200 }, { 53, "冰冻手雷", "Freeze Grenade", 9, 8, 2, 400 },
			{ 54, "魅惑手雷", "Charm Grenade", 9, 16, 1, 5 }, { 55, "高爆手雷", "HE Grenade", 9, 1, 0, 0 },
			{ 56, "集束手雷", "Cluster Grenade", 9, 24, 1, 8 }, { 57, "M1887", "M1887", 3, 41, 1, 260 },
			{ 68, "雷神", "Thor", 6, 0, 0, 0 }, { 71, "屠龙", "Dragon Slayer", 8, 0, 0, 0 }, { 72, "死神", "Reaper", 2, 0, 0, 0 } };

	// id, name, English name, team (0 CT), figure, hp, armor, speed, skill, purchaseType, price
	static final Object[][] ROLES = {
			{ 101, "新兵杰克", "Jack", 0, 0, 100, 50, 5, 0, 2, 0 }, { 102, "狙击手莉莉", "Lily", 0, 1, 90, 40, 5.4, 0, 2, 3000 },
			{ 103, "海豹队员", "SEAL", 0, 0, 110, 80, 5, 0, 2, 8000 }, { 104, "特警安娜", "Anna", 0, 1, 100, 60, 5.6, 1, 1, 80 },
			{ 105, "三角洲", "Delta", 0, 0, 120, 100, 5, 0, 2, 20000 }, { 106, "医护兵小雪", "Snow", 0, 1, 130, 60, 5.2, 0, 1, 120 },
			{ 107, "突击队长", "Captain", 0, 0, 130, 120, 5.4, 1, 1, 200 }, { 108, "女武神", "Valkyrie", 0, 1, 140, 150, 5.8, 1, 1, 300 },
			{ 109, "雇佣兵汤姆", "Tom", 1, 2, 100, 50, 5, 0, 2, 0 }, { 110, "刺客露西", "Lucy", 1, 3, 90, 40, 5.4, 0, 2, 3000 },
			{ 111, "游击队员", "Guerrilla", 1, 2, 110, 80, 5, 0, 2, 8000 }, { 112, "爆破手娜塔莎", "Natasha", 1, 3, 100, 60, 5.6, 1, 1, 80 },
			{ 113, "沙漠之狐", "Desert Fox", 1, 2, 120, 100, 5, 0, 2, 20000 }, { 114, "黑寡妇", "Widow", 1, 3, 130, 60, 5.2, 0, 1, 120 },
			{ 115, "军阀", "Warlord", 1, 2, 130, 120, 5.4, 1, 1, 200 }, { 116, "暗夜女王", "Night Queen", 1, 3, 140, 150, 5.8, 1, 1, 300 } };

	// id, name, hp, armor, speed, primary, secondary, AI profile
	static final Object[][] NPCS = {
			{ 1, "新兵", 80, 0, 4.5, "5:0", "1:0", "ai_easy" }, { 2, "步兵", 100, 20, 4.8, "10:0", "1:0", "ai_easy" },
			{ 3, "突击手", 100, 40, 5, "17:1", "2:0", "ai_default" }, { 4, "狙击手", 90, 20, 4.8, "27:1", "3:0", "ai_default" },
			{ 5, "霰弹手", 110, 50, 5, "33:2", "2:0", "ai_default" }, { 6, "机枪手", 140, 80, 4.5, "39:2", "4:0", "ai_hard" },
			{ 7, "火箭兵", 110, 60, 4.8, "49:1", "4:0", "ai_hard" }, { 8, "精英指挥官", 220, 120, 5.2, "20:3", "6:2", "ai_hard" },
			{ 11, "战友", 110, 50, 5, "16:1", "2:0", "ai_default" }, { 12, "老兵", 120, 60, 5, "29:1", "3:0", "ai_default" },
			{ 201, "训练靶兵", 50, 0, 4, "5:0", "1:0", "ai_easy" }, { 202, "训练新兵", 50, 0, 4, "10:0", "1:0", "ai_easy" },
			{ 203, "训练步兵", 50, 0, 4, "16:0", "1:0", "ai_easy" }, { 204, "训练枪手", 50, 0, 4, "33:0", "1:0", "ai_easy" } };

	// id, index, mode, name, map, teammates, monsters, recommended weapon, boss; a stage's number is
	// its id % 100 (UISingle), so each mode's ids run on from a hundred of their own
	static final Object[][] LEVELS = {
			{ 1, 1, 1, "初入战场", "nm_assault", "0", "1:1;1:1", "MP5", 0 },
			{ 2, 2, 1, "丛林遭遇", "nm_aztec", "0", "1:2;2:1;2:1", "UMP.45", 0 },
			{ 3, 3, 1, "沙漠风暴", "nm_desert", "11:3", "2:2;3:2;3:2", "AK-47", 0 },
			{ 4, 4, 1, "狙击对决", "nm_assault", "11:3", "3:3;4:3;5:2", "M4A1", 0 },
			{ 5, 5, 1, "钢铁洪流", "nm_aztec", "11:3;12:3", "5:3;6:3;7:2", "AWP", 0 },
			{ 6, 6, 1, "最终决战", "nm_desert", "11:3;12:3", "8:4;6:3;7:3", "M249", 1 },
			{ 101, 1, 2, "补给线", "nm_aztec", "11:3", "1:3;2:3", "UMP.45", 0 },
			{ 102, 2, 2, "夺取物资", "nm_desert", "11:3", "2:3;3:3;3:3", "AK-47", 0 },
			{ 103, 3, 2, "生命线", "nm_assault", "11:3;12:3", "3:4;5:3;6:3", "M4A1", 0 },
			{ 201, 1, 3, "定点爆破", "nm_desert", "11:3", "1:3;2:3", "UMP.45", 0 },
			{ 202, 2, 3, "闪电突袭", "nm_assault", "11:3", "2:3;3:3;4:3", "AK-47", 0 },
			{ 203, 3, 3, "城市攻防", "nm_aztec", "11:3;12:3", "3:4;5:3;7:3", "M4A1", 0 } };

	static final String[] MODE_OBJ = { "", "消灭所有敌人", "将补给运回基地3次", "T方炸毁全部目标，CT方守住目标" };
	static final String[] RANKS = { "列兵", "上等兵", "下士", "中士", "上士", "三级军士长", "少尉", "中尉", "上尉", "少校",
			"中校", "上校", "大校", "少将" };

	public static void write(File shootRoot) throws Exception {
		File def = new File(shootRoot, "def");
		def.mkdirs();
		ICONS.clear();
		icon("icons/a_icon/a_knife", "刀");
		guns(def);
		buffs(def);
		levels(def);
		roles(def);
		npcs(def);
		misc(def);
		text(new File(shootRoot, "param.conf"), PARAMS);
		naming(new File(shootRoot, "naming"));
		File ai = new File(shootRoot, "ai");
		ai.mkdirs();
		for (String[] p : AI)
			text(new File(ai, p[0] + ".conf"), p[1]);
	}

	static void guns(File def) throws Exception {
		List<Object[]> rows = new ArrayList<Object[]>();
		for (Object[] g : GUNS) {
			int id = (Integer) g[0], type = (Integer) g[3], lv = (Integer) g[4], price = (Integer) g[6];
			Object[] t = GUN_TYPES[type];
			float tier = 1 + 0.03f * Math.max(lv - 1, 0) + (lv == 0 ? 0.5f : 0);
			String w = "w" + id;
			icon("icons/a_icon/" + w, g[1]);
			icon("icons/b_icon/" + w, g[1]);
			icon("icons/s_icon/" + w, g[1]);
			icon("icons/name/" + w + "_cn", g[1]);
			icon("icons/name/" + w + "_en", g[2]);
			float atk = Math.round(f(t[5]) * tier * (g.length > 7 ? f(g[7]) : 1) * 10) / 10f, speed = f(t[14]);
			int range = (Integer) t[6];
			int gold = Math.max(g[5].equals(1) ? price * 100 : price, 500) / 5, dia = Math.max(lv / 2, 5);
			rows.add(new Object[] { id, g[1], g[2], w + "_cn.png", w + "_en.png", t[18], t[19], type == 9 ? 3 : type == 1 ? 2 : 1,
					type, w + ".png", w + ".png", w + ".png", type == 9 ? id - 52 : t[1], t[2], t[3], t[4], lv, g[5], price, atk,
					range, t[7], f(t[8]) + lv / 5, t[9], t[10], t[11], t[12], t[13], speed, (int) Math.ceil(range / speed),
					"g:" + gold + "," + gold * 2 + "," + gold * 3 + ",0,0;d:0,0,0," + dia + "," + dia * 2,
					Math.round(atk * 0.08f * 10) / 10f + ",1", WEAPON_GID + "," + t[0], t[17], 0, t[15], t[16] });
		}
		table(new File(def, "guns.bin"), "iUUUUUUbbUUUbbbbbbififfiiffifiUUUUiff", rows);
	}

	static void buffs(File def) throws Exception {
		// id, name, duration ms, HP, Atk, Dfs, recoil, load, knockback, mag, armour piercing, damage,
		// speed, poison, freeze, blind, god, charm, boost, damageOff
		table(new File(def, "Buff.bin"), "iUlffffffffffbbbbbff", rows(
				new Object[] { 20, "加速", 10000, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0.3, 0, 0, 0, 0, 0, 0, 0 },
				new Object[] { 21, "超级护盾", 15000, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0.3 },
				new Object[] { 22, "冰冻", 2000, 0, 0, 0, 0, 0, 0, 0, 0, 0, -1, 0, 1, 0, 0, 0, 0, 0 },
				new Object[] { 24, "出生保护", 2000, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0 },
				new Object[] { 25, "魅惑", 3000, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0 }));
	}

	static void levels(File def) throws Exception {
		List<Object[]> rows = new ArrayList<Object[]>();
		for (Object[] l : LEVELS) {
			int id = (Integer) l[0], n = (Integer) l[1], mode = (Integer) l[2];
			String map = (String) l[4], bg = "bg_" + map.substring(3);
			long exp = 60 + 20 * n + 20 * mode, coin = 300 + 100 * n + 100 * mode;
			int dies = n <= 2 ? 2 : 1, secs = 120 + 60 * n;
			rows.add(new Object[] { id, n, mode, l[3], "Stage " + id, MODE_OBJ[mode], MODE_OBJ[mode], "x", map, "x", bg, 300000, exp,
					coin, "0", "0", l[5], l[6], "win;die<=" + dies + ";time<=" + secs, "52#1",
					"通关:阵亡不超过" + dies + "次:" + secs + "秒内通关", "Win:Die at most " + dies + " times:Win within " + secs + "s",
					"金币x" + coin + " 经验x" + exp + " 手雷x1", "Gold x" + coin + " Exp x" + exp + " Grenade x1", l[7], l[7], l[8],
					MODE_OBJ[mode] });
		}
		table(new File(def, "level.bin"), "iiiUUUUUUUUlllUUUUUUUUUUUUiU", rows);
	}

	static void roles(File def) throws Exception {
		List<Object[]> rows = new ArrayList<Object[]>();
		for (Object[] r : ROLES) {
			String n = "r" + r[0];
			icon("icons/role/" + n, r[1]);
			icon("icons/roleinfo/" + n, r[1]);
			icon("icons/rolename/" + n + "_cn", r[1]);
			icon("icons/rolename/" + n + "_en", r[2]);
			String des = (Integer) r[8] == 1 ? "技能：三段跳" : "无特殊技能";
			rows.add(new Object[] { r[0], r[1], r[2], n + "_cn.png", n + "_en.png", r[4], n + ".png", des,
					(Integer) r[8] == 1 ? "Skill: triple jump" : "No special skill", r[9] + ":" + r[10], r[5], r[6], r[7], r[8],
					r[3], 1, 0 });
		}
		table(new File(def, "role.bin"), "iUUUUiUUUUiifbbbb", rows);
	}

	static void npcs(File def) throws Exception {
		List<Object[]> rows = new ArrayList<Object[]>();
		for (Object[] n : NPCS)
			rows.add(new Object[] { n[0], n[1], "NPC " + n[0], n[1], "", 0, n[2], n[3], n[4], 0, n[5], n[6], "52:0", n[7] });
		table(new File(def, "npc.bin"), "iUUUUiiifiUUUU", rows);
	}

	static void misc(File def) throws Exception {
		List<Object[]> rows = new ArrayList<Object[]>();
		for (int r = 1; r <= 70; r++) {
			String icon = "rank" + ((r - 1) / 5 + 1) + ".png";
			icon("icons/rank/" + icon.substring(0, icon.length() - 4), RANKS[(r - 1) / 5]);
			rows.add(new Object[] { r, 100 + 50 * (r - 1), RANKS[(r - 1) / 5], icon });
		}
		table(new File(def, "rank.bin"), "iiUU", rows);

		// id = type (DailyMission.DM_TYPE_*), name, description, target, exp, gold, diamond
		Object[][] dm = { { 1, "歼敌", "累计击杀30名敌人", 30, 50, 500, 0 }, { 2, "普通模式", "赢得3场普通模式", 3, 60, 600, 0 },
				{ 3, "爆破模式", "赢得2场爆破模式", 2, 60, 600, 0 }, { 4, "运输模式", "赢得2场运输模式", 2, 60, 600, 0 },
				{ 5, "对战", "赢得2场对战", 2, 80, 800, 0 }, { 6, "分享", "分享游戏1次", 1, 20, 200, 0 },
				{ 7, "强化", "强化武器1次", 1, 30, 300, 0 }, { 8, "三连杀", "完成1次三连杀", 1, 40, 400, 0 },
				{ 9, "五连杀", "完成1次五连杀", 1, 50, 0, 5 }, { 10, "钻石", "消费10钻石", 10, 50, 0, 5 } };
		rows.clear();
		for (Object[] m : dm) {
			icon("icons/mission/m" + m[0], m[1]);
			rows.add(new Object[] { m[0], m[0], m[1], "Mission " + m[0], m[2], m[2], m[3], m[4], m[5], m[6], "m" + m[0] + ".png" });
		}
		table(new File(def, "dailymission.bin"), "ibUUUUiiiiU", rows);

		// id = type (Defination.achieveType), name, description, target, gold, diamond
		Object[][] ach = { { "百人斩", "累计击杀100名敌人", 100, 5000, 0 }, { "爆破专家", "用手雷击杀20名敌人", 20, 3000, 0 },
				{ "人肉沙包", "被手雷击杀10次", 10, 1000, 0 }, { "势不可挡", "完成5连杀", 5, 3000, 5 }, { "连击大师", "完成10连击", 10, 3000, 5 },
				{ "小富翁", "拥有100000金币", 100000, 0, 10 }, { "钻石王老五", "拥有500钻石", 500, 10000, 0 },
				{ "专一", "只用一种武器通关10次", 10, 3000, 0 }, { "爆破手", "安装C4共10次", 10, 3000, 0 }, { "拆弹专家", "拆除C4共10次", 10, 3000, 0 },
				{ "名列前茅", "排行榜进入前100名", 100, 0, 20 }, { "常胜将军", "赢得20场对战", 20, 5000, 10 },
				{ "军火商", "购买10把枪械", 10, 5000, 0 }, { "收藏家", "拥有5个角色", 5, 5000, 10 }, { "军衔晋升", "达到20级", 20, 10000, 20 },
				{ "通关者", "完成第6关", 6, 5000, 10 }, { "摘星", "获得30颗星", 30, 5000, 10 }, { "完美通关", "在一个关卡获得3颗星", 1, 2000, 0 },
				{ "刀锋", "用刀击杀10名敌人", 10, 3000, 5 } };
		rows.clear();
		for (int i = 0; i < ach.length; i++) {
			icon("icons/ach_icon/" + (i + 1), ach[i][0]);
			icon("icons/ach_icon/incomplete/" + (i + 1), ach[i][0]);
			rows.add(new Object[] { i + 1, i + 1, ach[i][1], ach[i][0], i + 1, ach[i][2], ach[i][3], ach[i][4] });
		}
		table(new File(def, "achievements.bin"), "iiUUiiii", rows);

		// page 1 buys gold with diamonds, page 2 diamonds with money (purchaseType 0, price in yuan)
		table(new File(def, "recharge.bin"), "iUiiiiiii", rows(new Object[] { 1, "10000金币", 1, 10, 0, 10000, 1, 0, 0 },
				new Object[] { 2, "55000金币", 1, 50, 0, 55000, 1, 0, 10 }, new Object[] { 3, "120000金币", 1, 100, 0, 120000, 1, 0, 20 },
				new Object[] { 11, "60钻石", 0, 6, 60, 0, 2, 0, 0 }, new Object[] { 12, "320钻石", 0, 30, 320, 0, 2, 0, 7 },
				new Object[] { 13, "700钻石", 0, 68, 700, 0, 2, 0, 3 }, new Object[] { 14, "首充双倍120钻石", 0, 6, 120, 0, 2, 1, 0 }));

		// id, type (1 shop, 2 reward), name, award, description, price, discount, pay once, quality;
		// the shop lists ids below 210 and asks for the level of bags 204-209
		table(new File(def, "giftbag.bin"), "ibUUUUiii", rows(
				new Object[] { 201, 1, "新手礼包", "1000#5000,52#5", "%s新手必备%f：金币和破片手雷", "1001#10", 5, 1, 1 },
				new Object[] { 202, 1, "弹药礼包", "52#10,53#5,54#5", "%s各类手雷%f一次备齐", "1000#3000", 0, 0, 2 },
				new Object[] { 203, 1, "豪华礼包", "1000#50000,1001#50,56#10", "%s大量金币钻石%f和集束手雷", "1001#100", 0, 0, 3 },
				new Object[] { 204, 1, "AWP礼包", "28#1#0#10,1000#10000#0#10", "含%sAWP%f，10级可装备", "1001#80", 0, 1, 4 },
				new Object[] { 205, 1, "SCAR礼包", "22#1#0#20,1000#20000#0#20", "含%sSCAR%f，20级可装备", "1001#90", 0, 1, 4 },
				new Object[] { 206, 1, "M200礼包", "30#1#0#30,1000#30000#0#30", "含%sM200%f，30级可装备", "1001#130", 0, 1, 4 },
				new Object[] { 207, 1, "加特林礼包", "42#1#0#40,1000#40000#0#40", "含%s加特林%f，40级可装备", "1001#200", 0, 1, 4 },
				new Object[] { 208, 1, "巴雷特礼包", "31#1#0#50,1000#50000#0#50", "含%s巴雷特%f，50级可装备", "1001#180", 0, 1, 4 },
				new Object[] { 209, 1, "AN94礼包", "26#1#0#60,1000#60000#0#60", "含%sAN94%f，60级可装备", "1001#240", 0, 1, 4 },
				new Object[] { 210, 2, "冠军礼包", "28#1,1001#100", "排行榜冠军奖励", "0", 0, 0, 4 },
				new Object[] { 211, 2, "月冠军礼包", "31#1,1001#300", "月榜冠军奖励", "0", 0, 0, 4 },
				new Object[] { 212, 2, "精英礼包", "1001#50,1000#20000", "排行榜前三奖励", "0", 0, 0, 3 }));

		// day, "type#amount" (0 gold, 1 diamond, 2 weapon id), cumulative reward "id#count" or "0"
		rows.clear();
		for (int d = 1; d <= 31; d++)
			rows.add(new Object[] { d, d % 7 == 0 ? "1#5" : d % 10 == 5 ? "2#53" : "0#" + (300 + 20 * d),
					d % 7 == 0 ? "1001#" + 10 * d / 7 : "0" });
		table(new File(def, "checkin.bin"), "iUU", rows);

		table(new File(def, "pvpaward.bin"), "iUUU", rows(new Object[] { 1, "1", "210", "211" }, new Object[] { 2, "2", "212", "210" },
				new Object[] { 3, "3", "212", "210" }, new Object[] { 4, "4-10", "1001#20", "1001#50" },
				new Object[] { 5, "11-100", "1000#5000", "1000#20000" }));

		// Codes the server stand-in answers with; process 0 shows the text, 1 also returns to
		// login, 2 also offers recharge. 1 bad request, 2 not logged in, 3 no such account, 4 wrong
		// password, 5 account exists, 6 nickname taken, 7 not enough gold, 8 not enough diamonds,
		// 9 level too low, 10 already owned, 11 no such item, 12 upgrade at maximum, 13 already
		// checked in today, 14 no make-up check-ins left, 15 reward already claimed, 16 mission not
		// complete, 17 invalid gift code, 18 gift code used, 19 payment failed, 20 no opponents
		// found, 21 no such mail, 22 bought once already, 23 no role yet (process 3 also opens the
		// naming dialog), 99 server error.
		String[][] err = { { "1", "bad request", "请求错误" }, { "2", "not logged in", "登录已失效，请重新登录", "1" },
				{ "3", "no such account", "账号不存在" }, { "4", "wrong password", "密码错误" }, { "5", "account exists", "账号已存在" },
				{ "6", "nickname taken", "昵称已被使用" }, { "7", "not enough gold", "金币不足", "2" },
				{ "8", "not enough diamonds", "钻石不足", "2" }, { "9", "level too low", "等级不足" }, { "10", "already owned", "已经拥有" },
				{ "11", "no such item", "物品不存在" }, { "12", "max level", "已强化到最高等级" }, { "13", "checked in", "今天已经签到" },
				{ "14", "no make-up", "补签次数不足" }, { "15", "claimed", "奖励已领取" }, { "16", "not complete", "任务尚未完成" },
				{ "17", "invalid code", "礼包码无效" }, { "18", "code used", "礼包码已被使用" }, { "19", "payment failed", "支付失败" },
				{ "20", "no opponents", "暂时没有匹配到对手" }, { "21", "no such mail", "邮件不存在" }, { "22", "bought once", "该礼包只能购买一次" },
				{ "23", "no role", "请先创建角色", "3" }, { "99", "server error", "服务器繁忙，请稍后再试" } };
		rows.clear();
		for (String[] e : err)
			rows.add(new Object[] { Integer.valueOf(e[0]), e[1], e[2], e.length > 3 ? Integer.valueOf(e[3]) : 0 });
		table(new File(def, "errcode.bin"), "iUUb", rows);
	}

	static final String PARAMS = "BONUS_BOX_SPAWN_INTERVAL=30000\nDEFAULT_HEROLIFE=5\nPLAYER_RESPAWN_TIME=2000\nGLOBAL_GRAVITY=1.16667\n"
			+ "GRENADE_DELAY=2000\nGRENADE_VERTICLE_SPEED=-16\nGRENADE_HORIZONAL_SPEED=7\nGRENADE_FRIEND_FIRE=true\n"
			+ "PLAYER_UP_JUMP_SPEED=-16.5\nPLAYER_UP_JUMP_SPEED_ROCKET=-22.5\nHP_ADJUSTMENTVALUE=100\nMEDIC_BOX_HP_RECOVER_PCT=0.25\n"
			+ "ENABLE_GODOWN_JUMP=false\nGODOWN_KEY_SINGLE=false\nMELEE_RANGE=30\nMELEE_KNOCKBACK=15\nMELEE_DAMAGE_PCT=0.125\n"
			+ "OIL_TANK_HP=100\nOIL_TANK_EXPLODE_DAMAGE=22\nUSING_SERVER_ID=0\nCHAR_COL_X=-30\nCHAR_COL_Y=-100\nCHAR_COL_W=60\n"
			+ "CHAR_COL_H=100\nRANK_3_KDR=2\nRANK_2_KDR=1\nRANK_1_KDR=0\nBUY_LOCKED_WEAPON=false\nCTF_FLG_ONPLAYER_SP_DES=0.7\n"
			+ "PISTOL_BOOST=1.05\nSNIPER_RIFLE_DEC=0.95\nHEAVY_DEC=0.90\nROCKET_DEC=0.90\n";

	/** AI profiles (ai/<name>.conf, java.util.Properties, keys = AIUtil.AIProfile fields). */
	static final String[][] AI = { ai("ai_default", 500, 0.3, 0.005, 0.005, 0.008, 0.7, false, 500, 2000),
			ai("ai_default_pvp", 300, 0.3, 0.008, 0.006, 0.01, 0.5, true, 300, 1500),
			ai("ai_easy", 900, 0.5, 0.002, 0.004, 0.005, 0.85, false, 1000, 3000),
			ai("ai_hard", 250, 0.2, 0.01, 0.006, 0.01, 0.4, true, 300, 1000) };

	static String[] ai(String name, int fireDelay, double melee, double grenade, double down, double up, double encounter,
			boolean survival, int idleLow, int idleHigh) {
		return new String[] { name, "AI_FIRE_DELAY=" + fireDelay + "\nAI_MELEE_ACTION_RR=" + melee + "\nAI_GRENADE_RR=" + grenade
				+ "\nAI_PATROL_GODOWN_RR=" + down + "\nAI_PATROL_JUMPUP_RR=" + up + "\nAI_ENCOUNTING_SHOOT_RR=" + encounter
				+ "\nAI_SURVIVAL_ENABLE=" + survival + "\nAI_STANDBY_IDLE_TIME_LOW=" + idleLow + "\nAI_STANDBY_IDLE_TIME_HIGH="
				+ idleHigh + "\n" };
	}

	/** Two lists of 160 three-character words, joined by getRandomName as "A的B" (7 characters). */
	static void naming(File f) throws Exception {
		StringBuilder s = new StringBuilder();
		for (char a : "小大老胖瘦黑白红蓝绿野酷萌狂冷快".toCharArray())
			for (String b : "兔子,老虎,狐狸,熊猫,猎豹,灰狼,猴子,海豚,老鹰,企鹅".split(","))
				s.append(a).append(b).append('\n');
		s.append("-\n");
		for (char a : "神快猛狂冷铁火雷风暗金银钢飞独老".toCharArray())
			for (String b : "枪手,刺客,战士,游侠,猎人,特工,队长,射手,杀手,骑士".split(","))
				s.append(a).append(b).append('\n');
		text(f, s.toString());
	}

	static void table(File f, String fmt, List<Object[]> rows) throws Exception {
		DataOutputStream d = new DataOutputStream(new FileOutputStream(f));
		d.writeInt(fmt.length());
		d.writeBytes(fmt);
		d.writeInt(rows.size());
		for (Object[] r : rows) {
			if (r.length != fmt.length())
				throw new IllegalStateException(f + ": row " + r[0] + " has " + r.length + " fields");
			for (int i = 0; i < r.length; i++) {
				switch (fmt.charAt(i)) {
				case 'i': d.writeInt(((Number) r[i]).intValue()); break;
				case 'b': d.writeByte(((Number) r[i]).intValue()); break;
				case 'l': d.writeLong(((Number) r[i]).longValue()); break;
				case 'f': d.writeFloat(f(r[i])); break;
				default: d.writeUTF(String.valueOf(r[i]));
				}
			}
		}
		d.close();
	}

	static List<Object[]> rows(Object[]... r) {
		return new ArrayList<Object[]>(java.util.Arrays.asList(r));
	}

	static float f(Object o) {
		return ((Number) o).floatValue();
	}

	static void icon(String path, Object label) {
		ICONS.put(path + ".png", String.valueOf(label));
	}

	static void text(File f, String s) throws Exception {
		PrintWriter w = new PrintWriter(f, StandardCharsets.UTF_8.name());
		w.print(s);
		w.close();
	}
}
