/*
 * Holds the shooter's tuning values, key codes and sprite resource paths. Final fields are fixed
 * when the class loads. The non-final statics start with inline values, and the static block then
 * overwrites most of them from param.conf, read once when the class is first initialized.
 * MAX_LEVEL, BRIVAVAN_SHOOTGAME_DATAROOT, screenSize, SceneSize and cameraZoom are not taken from
 * the file.
 */
package com.brivavan.game.shoot;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.Vector2;
import com.brivavan.engine.Sys;

import java.io.InputStream;
import java.util.Properties;

public class Constants {

	public final static long COMBO_TIMER = 5000;	//如果击杀后5秒内再击杀一个敌人，就连击一次
	public final static int SINGLE_CLICK_LONGPRESS_EMULATE_DURATION = 200;
	public final static float FREEZE_SPEED = 0.0f;

	public final static int RANKING_2_STAR_POINTS = 35;
	public final static int RANKING_3_STAR_POINTS = 75;
	public final static long DEFAULT_PVP_GAME_EXP_GAINED = 100;
	public final static long DEFAULT_PVP_GAME_MONEY_GAINED = 100;

	public static  final  int CTF_COUNT = 3;

	public static final float C4_EXPLODE_DMG = 100;
	public static final long C4_COUNTTIMER = 15000; //ms
	public final static float GRENADE_VERTICLE_KNOCKBACK = -9;


	//key
	public final static int PC_KEY_LEFT = Keys.A;
	public final static int PC_KEY_RIGHT = Keys.D;
	public final static int PC_KEY_SWITCH = Keys.L;
	public final static int PC_KEY_DOWN =Keys.S;
	public final static int PC_KEY_UP = Keys.W;
	public final static int PC_KEY_GRENADE = Keys.I;
	public final static int PC_KEY_SHOOT =Keys.J;
	public final static int PC_KEY_JUMP = Keys.K;




	/**
	 * ResKeys builds its icon folders from Sys.rootSuffix, not from this field.
	 */
	public static final String rootSuffix = "shoot/";

	/** Ids of the events the game hands to IShootGameHandler.onEvent. */
	public static class GEventID {
		public static final int EVENTS_ACHI_REWARD = 1;
	}

	/**
	 * These strings are joined when ResKeys initializes, so Sys.spriteRoot and Sys.rootSuffix must
	 * already hold their final values when ResKeys is first used. A later change to them does not
	 * reach these strings. Callers choose between the plain and _CN entries, and a few pairs point
	 * to the same file.
	 */
	public static class ResKeys {
		public final static String BLOOD = Sys.spriteRoot + "ue_blood.bin";
		public final static String BUFF = Sys.spriteRoot + "effect_props.bin";
		public final static String BULLET = Sys.spriteRoot + "effect_attack.bin";
		public final static String GRENADE = Sys.spriteRoot + "effect_grenades.bin";
		public final static String GUNFIRE = Sys.spriteRoot + "gunfire.bin";
		public final static String C4 = Sys.spriteRoot + "effect_c4.bin";
		public final static String Loading = Sys.spriteRoot + "ui_gameloading.bin";
		public final static String Upgrade = Sys.spriteRoot + "effect_strengthen.bin";

		public final static String EFFECT_LOSE = Sys.spriteRoot + "effect_lose.bin";

		public final static String UI_LOGO = Sys.spriteRoot + "ui_logo.bin";
		public final static String UI_MAIN = Sys.spriteRoot + "ui_home_page.bin";
		public final static String UI_GAME = Sys.spriteRoot + "ui_gamemenu.bin";
		public final static String UI_SP = Sys.spriteRoot + "ui_story_choose.bin";
		public final static String UI_MP = Sys.spriteRoot + "ui_match.bin";
		public final static String UI_MP_ING = Sys.spriteRoot + "ui_matching.bin";
		public final static String UI_SHOP = Sys.spriteRoot + "ui_shop.bin";
		public final static String UI_STORE = Sys.spriteRoot + "ui_equip_choose.bin";
		public final static String IN_GAME_UI = Sys.spriteRoot + "ui_battle.bin";
		public final static String UI_DIALOG = Sys.spriteRoot + "ui_regist.bin";
		public final static String UI_INGAME_MENU = Sys.spriteRoot + "ui_pause.bin";
		public final static String UI_INGAME_RESULT = Sys.spriteRoot + "ui_battle_count.bin";
		public final static String UI_RECHARGE = Sys.spriteRoot + "ui_recharge.bin";
		public final static String UI_UPGRADE = Sys.spriteRoot + "ui_strengthen.bin";
		public final static String UI_MAIN_CN = Sys.spriteRoot + "ui_home_page_cn.bin";
		public final static String UI_GAME_CN = Sys.spriteRoot + "ui_gamemenu_cn.bin";
		public final static String UI_SP_CN = Sys.spriteRoot + "ui_story_choose_cn.bin";
		public final static String UI_MP_CN = Sys.spriteRoot + "ui_match_cn.bin";
		public final static String UI_MP_ING_CN = Sys.spriteRoot + "ui_matching_cn.bin";
		public final static String UI_SHOP_CN = Sys.spriteRoot + "ui_shop_cn.bin";
		public final static String UI_STORE_CN = Sys.spriteRoot + "ui_equip_choose_cn.bin";
		public final static String IN_GAME_UI_CN = Sys.spriteRoot + "ui_battle_cn.bin";
		public final static String UI_DIALOG_CN = Sys.spriteRoot + "ui_regist_cn.bin";
		public final static String UI_INGAME_MENU_CN = Sys.spriteRoot + "ui_pause_cn.bin";
		public final static String UI_INGAME_RESULT_CN = Sys.spriteRoot + "ui_battle_count_cn.bin";
		public final static String UI_RECHARGE_CN = Sys.spriteRoot + "ui_recharge_cn.bin";
		public final static String UI_UPGRADE_CN = Sys.spriteRoot + "ui_strengthen_cn.bin";
		public final static String UI_DIALOG_ACHIEVE_CN = Sys.spriteRoot + "ui_achievement.bin";
		public final static String UI_INGAME_LEVELUP = Sys.spriteRoot + "ui_upgrade.bin";
		public final static String UI_INGAME_LEVELUP_CN = Sys.spriteRoot + "ui_upgrade_cn.bin";

		/**
		 * Folder prefixes end in a slash so that callers can append a file name.
		 */
		public final static String UI_ICON_WNAME = Sys.rootSuffix + "icons/name/";
		public final static String UI_ICON_RANK = Sys.rootSuffix + "icons/rank/";
		public final static String UI_ICONS_WEAPON_SHOP = Sys.rootSuffix + "icons/b_icon/";
		public final static String UI_ICONS_WEAPON_SMALL = Sys.rootSuffix + "icons/s_icon/";
		public final static String UI_ICONS_WEAPON_BATTLELOG = Sys.rootSuffix + "icons/a_icon/";
		public final static String UI_ICONS_MISSION = Sys.rootSuffix + "icons/mission/";
		public final static String UI_ICONS_ACHIEVEMENT = Sys.rootSuffix + "icons/ach_icon/";
		public final static String UI_ICONS_HEADER = Sys.rootSuffix + "icons/header/";
		public final static String UI_ICONS_SERVER = Sys.rootSuffix + "icons/server_font/";

		public final static String UI_DAILY_MISSION_CN = Sys.spriteRoot + "ui_dailymission.bin";
		public final static String UI_DAILY_MISSION = Sys.spriteRoot + "ui_dailymission.bin";
		public final static String UI_SIGNIN = Sys.spriteRoot + "ui_signin.bin";
		public final static String UI_SIGNIN_TIP = Sys.spriteRoot + "ui_signin_tip.bin";

		public final static String UI_HELPABOUT = Sys.spriteRoot + "ui_help_cn.bin";

		public final static String UI_GUIDE = Sys.spriteRoot + "ui_guide.bin";
		public final static String UI_GUIDE_CN = Sys.spriteRoot + "ui_guide_cn.bin";

		public final static String UI_ACTIVIT_CN = Sys.spriteRoot + "ui_activity_cn.bin";
		public final static String UI_ACTIVIT = Sys.spriteRoot + "ui_activity.bin";
		public final static String UI_EMAIL_CN = Sys.spriteRoot + "ui_email_cn.bin";
		public final static String UI_EMAIL = Sys.spriteRoot + "ui_email.bin";

	}

	public final static String VERSION_CODE = "1.005I";
	/**
	 * The static block overwrites this; 30 * 1000 gives 30000, the same as its file default.
	 */
	public static long BONUS_BOX_SPAWN_INTERVAL = 30 * 1000;
	public static String BRIVAVAN_SHOOTGAME_DATAROOT = "Android/data/com.brivavan.game.shoot/";
	public static int MAX_LEVEL = 50;

	public static boolean GODOWN_KEY_SINGLE = true;
	public static float PLAYER_UP_JUMP_SPEED = -16.5f;
	public static float PLAYER_UP_JUMP_SPEED_ROCKET = -22.5f;
	public static boolean BUY_LOCKED_WEAPON = false;
	public static int DEFAULT_HEROLIFE = 5;
	public static float GLOBAL_GRAVITY = 1.1666666f;
	public static long GRENADE_DELAY = 1500;
	public static float GRENADE_VERTICLE_SPEED = -12f;
	public static int GRENADE_HORIZONAL_SPEED = 7;
	public static float CTF_FLG_ONPLAYER_SP_DES = 0.7f;
	public static int HP_ADJUSTMENTVALUE = 100;
	public static float MEDIC_BOX_HP_RECOVER_PCT = 0.25f;
	/**
	 * Box offset and size: with these values it spans x from -30 to 30 and y from -100 to 0 around
	 * the point it is placed at.
	 */
	public static float CHAR_COL_X = -30;
	public static float CHAR_COL_Y = -100;
	public static float CHAR_COL_W = 60;
	public static float CHAR_COL_H = 100;
	/**
	 * By default the thresholds rise from rank 1 to rank 3: 0, 1 and 2.
	 */
	public static float RANK_3_KDR = 2;
	public static float RANK_2_KDR = 1;
	public static float RANK_1_KDR = 0;
	public static float WEAPON_PISTOL_BOOST = 1.05f;
	public static float WEAPON_SNIPER_RIFLE_DEC = 0.95f;
	public static float WEAPON_HEAVY_DEC = 0.9f;
	public static float WEAPON_ROCKET_DEC = 0.9f;
	public static boolean GRENADE_FRIEND_FIRE = true;
	public static float MELEE_KNOCKBACK = 15f;
	public static float MELEE_DAMAGE_PCT = 0.125f;
	public static float MELEE_RANGE = 30;
	public static boolean NO_GODOWN_JUMP = true;		//禁用复杂跳下
	public static int OIL_TANK_HP = 100;
	public static int OIL_TANK_EXPLODE_DAMAGE = 100;
	public static int PLAYER_RESPAWN_TIME = 2000;

	public static int COMMON_SERVER_ID = 0;
	static {
		Properties p = new Properties();
		// Gdx.files.internal reads from the packaged internal files, so Gdx.files must already be
		// set up. If it is still null, the NullPointerException is caught here and all inline
		// values stay.
		try (InputStream in = Gdx.files.internal(Sys.rootSuffix + "param.conf").read()) {
			p.load(in);
			// Integer.parseInt accepts only plain whole numbers, with no decimal point, suffix or
			// trailing spaces; a value it cannot read leaves that one and the rest at their
			// defaults. BONUS_BOX_SPAWN_INTERVAL is a long but is still limited to int range here.
			BONUS_BOX_SPAWN_INTERVAL = Integer.parseInt(p.getProperty("BONUS_BOX_SPAWN_INTERVAL", "30000"));
			DEFAULT_HEROLIFE = Integer.parseInt(p.getProperty("DEFAULT_HEROLIFE", "5"));
			PLAYER_RESPAWN_TIME = Integer.parseInt(p.getProperty("PLAYER_RESPAWN_TIME", "2000"));
			GLOBAL_GRAVITY =Float.parseFloat( p.getProperty("GLOBAL_GRAVITY", "1.16667"));
			GRENADE_DELAY =Long.parseLong( p.getProperty("GRENADE_DELAY", "2000"));
			GRENADE_VERTICLE_SPEED =Float.parseFloat( p.getProperty("GRENADE_VERTICLE_SPEED", "-16"));
			GRENADE_HORIZONAL_SPEED =Integer.parseInt(p.getProperty("GRENADE_HORIZONAL_SPEED", "7"));
			// Boolean.parseBoolean gives true only for "true" in any letter case; any other text gives
			// false.
			GRENADE_FRIEND_FIRE =Boolean.parseBoolean(p.getProperty("GRENADE_FRIEND_FIRE", "true"));
			PLAYER_UP_JUMP_SPEED = Float.parseFloat(p.getProperty("PLAYER_UP_JUMP_SPEED", "-16.5"));
			PLAYER_UP_JUMP_SPEED_ROCKET = Float.parseFloat(p.getProperty("PLAYER_UP_JUMP_SPEED_ROCKET", "-22.5"));
			HP_ADJUSTMENTVALUE = Integer.parseInt(p.getProperty("HP_ADJUSTMENTVALUE", "100"));
			// Float.parseFloat trims spaces and accepts a trailing f, so defaults like "0.25f" and "
			// 0.90f" parse.
			MEDIC_BOX_HP_RECOVER_PCT = Float.parseFloat(p.getProperty("MEDIC_BOX_HP_RECOVER_PCT", "0.25f"));
			// The file key has the opposite sense: ENABLE_GODOWN_JUMP=true makes NO_GODOWN_JUMP
			// false, and when the key is absent the default "false" makes it true.
			NO_GODOWN_JUMP = !Boolean.parseBoolean(p.getProperty("ENABLE_GODOWN_JUMP", "false"));
			GODOWN_KEY_SINGLE = Boolean.parseBoolean(p.getProperty("GODOWN_KEY_SINGLE", "false"));
			// MELEE_RANGE is a float but is parsed with Integer.parseInt, so a file value such as
			// 30.5 throws and stops the remaining assignments.
			MELEE_RANGE = Integer.parseInt(p.getProperty("MELEE_RANGE", "30"));
			MELEE_KNOCKBACK = Float.parseFloat(p.getProperty("MELEE_KNOCKBACK", "15.0"));
			MELEE_DAMAGE_PCT = Float.parseFloat(p.getProperty("MELEE_DAMAGE_PCT", "0.125"));
			OIL_TANK_HP = Integer.parseInt(p.getProperty("OIL_TANK_HP", "100"));
			OIL_TANK_EXPLODE_DAMAGE = Integer.parseInt(p.getProperty("OIL_TANK_EXPLODE_DAMAGE", "22"));
			// Read from the key USING_SERVER_ID, not from one matching the field name.
			COMMON_SERVER_ID = Integer.parseInt(p.getProperty("USING_SERVER_ID", "0"));

			CHAR_COL_X = Float.parseFloat(p.getProperty("CHAR_COL_X", " -30"));
			CHAR_COL_Y =Float.parseFloat( p.getProperty("CHAR_COL_Y", "-100"));
			CHAR_COL_W = Float.parseFloat(p.getProperty("CHAR_COL_W", "60"));
			CHAR_COL_H =Float.parseFloat( p.getProperty("CHAR_COL_H", "100"));

			RANK_3_KDR = Float.parseFloat(p.getProperty("RANK_3_KDR", "2"));
			RANK_2_KDR =Float.parseFloat( p.getProperty("RANK_2_KDR", "1"));
			RANK_1_KDR = Float.parseFloat(p.getProperty("RANK_1_KDR", "0"));

			BUY_LOCKED_WEAPON = Boolean.valueOf(p.getProperty("BUY_LOCKED_WEAPON", "false"));
			CTF_FLG_ONPLAYER_SP_DES = Float.parseFloat(p.getProperty("CTF_FLG_ONPLAYER_SP_DES", "0.7f"));
			// The four weapon factors are read from keys without the WEAPON_ prefix: PISTOL_BOOST,
			// SNIPER_RIFLE_DEC, HEAVY_DEC and ROCKET_DEC.
			WEAPON_PISTOL_BOOST =Float.parseFloat( p.getProperty("PISTOL_BOOST", "1.05f"));
			WEAPON_SNIPER_RIFLE_DEC = Float.parseFloat(p.getProperty("SNIPER_RIFLE_DEC", "0.95f"));
			WEAPON_HEAVY_DEC = Float.parseFloat(p.getProperty("HEAVY_DEC", " 0.90f"));
			WEAPON_ROCKET_DEC =Float.parseFloat( p.getProperty("ROCKET_DEC", " 0.90f"));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * SceneSize is twice screenSize on each axis: 1600 = 2 × 800 and 960 = 2 × 480.
	 */
	public static Vector2 screenSize =new Vector2( 800, 480);


	public static Vector2 SceneSize = new Vector2(1600, 960);
	public static float cameraZoom =1f;
}
