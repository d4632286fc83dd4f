/*
 * Holds the integer ids that the UI screens use to address their areas and frames, with one nested
 * class per screen, along with attribute ceilings, font sizes, colours and the localized text
 * table. Each id is a plain int that means something only inside its own nested class, so the
 * value 0 is AREA_ID_BTN_PAUSE in InGame and AREA_ID_BTN_BACK in Store. Text is read through
 * TEXT_STRING.currentLang, a LANG instance. LANG's field initializers fill in defaults, and the
 * subclass constructor then overwrites some of them. Lan and currentLang are the only static
 * fields that are not final.
 */
package com.brivavan.game.shoot.ui;

public class UIConsts {
	/**
	 * The HUD ids run from 0 to 9 with no gaps and no repeats: the pause button, four labels for
	 * life, grenade, mag and ammo, and five pad buttons.
	 */
	public static class InGame {
		public static final int AREA_ID_BTN_PAUSE = 0;

		public static final int AREA_ID_LBL_LIFE = 1;

		public static final int AREA_ID_LBL_GRENADE = 2;

		public static final int AREA_ID_LBL_MAG = 3;

		public static final int AREA_ID_LBL_AMMO = 4;

		public static final int AREA_ID_BTN_PAD = 5;

		public static final int AREA_ID_BTN_PAD_GRENADE = 6;

		public static final int AREA_ID_BTN_PAD_SWITCH = 7;

		public static final int AREA_ID_BTN_PAD_JUMP = 8;

		public static final int AREA_ID_BTN_PAD_FIRE = 9;
	}

	/**
	 * These ceilings are floats, so a ratio against them keeps its fraction. For example, 250 /
	 * CHAR_ATTR_MAX_ARMOR is 0.5, whereas int division of 250 by 500 would give 0.
	 */
	public static final float CHAR_ATTR_MAX_ARMOR = 500.0F;
	public static final float CHAR_ATTR_MAX_HP = 100.0F;
	public static final float CHAR_ATTR_MAX_SPEED = 10.0F;

	/**
	 * WEAPON_ATTR_MAX_FREQ, at 5.0F, is far smaller than the other weapon ceilings, so a frequency
	 * of 2.5 already reaches half of it.
	 */
	public static final float WEAPON_ATTR_MAX_ATK = 300.0F;
	public static final float WEAPON_ATTR_MAX_CRIT = 100.0F;
	public static final float WEAPON_ATTR_MAX_FREQ = 5.0F;
	public static final float WEAPON_ATTR_MAX_RANGE = 1500.0F;

	/**
	 * The language codes are shorts. Assigning one to the int Lan widens it without loss.
	 */
	public static final short LANG_CN = 1;
	public static final short LANG_EN = 0;

	/**
	 * Lan starts as LANG_CN (1) and can be reassigned. TEXT_STRING.currentLang is set separately
	 * and also starts on the Chinese table, so changing one of them leaves the other as it was.
	 */
	public static int Lan = LANG_CN;// TODO Support English;

	/**
	 * The main-menu ids are not contiguous. Ids 0 to 8 cover the eight buttons and the name label,
	 * the level area jumps to 12, and activity and email sit at 24 and 23.
	 */
	public static class MainMenu {
		public static final int AREA_ID_BTN_DAILYMISSON = 0;
		public static final int AREA_ID_BTN_SIGNIN = 1;
		public static final int AREA_ID_BTN_SCORELSIT = 2;
		public static final int AREA_ID_BTN_ACHIEVEMENT = 3;
		public static final int AREA_ID_BTN_CONFIG = 4;
		public static final int AREA_ID_BTN_SHOP = 5;
		public static final int AREA_ID_BTN_SINGLEPLAY = 6;
		public static final int AREA_ID_BTN_MULTIPLAY = 7;

		public static final int AREA_ID_LBL_NAME = 8;
		public static final int AREA_ID_LV1 = 12;

		public static final int AREA_ID_ACTIVITY = 24;
		public static final int AREA_ID_EMAIL = 23;
		
	}

	/**
	 * On this screen the experience, money and diamond value labels are 0, 1 and 2. MpMenu, Store
	 * and Shop use 1, 2 and 3 for the same names, so an id copied between screens must be checked
	 * against the class it is used with.
	 */
	public static class ScoreList {
		public static final int AREA_ID_LBL_EXP_V = 0;
		public static final int AREA_ID_LBL_MONEY_V = 1;
		public static final int AREA_ID_LBL_DIAMOND_V = 2;
		public static final int AREA_ID_IMG_LV = 3;
		public static final int AREA_ID_BTN_MONEY_CHARGE = 4;
		public static final int AREA_ID_BTN_DIAMOND_CHARGE = 5;

		/**
		 * The week, month and total radio buttons take 12, 13 and 14, and no name here uses 6 to
		 * 11.
		 */
		public static final int AREA_ID_RB_WEEK = 12;
		public static final int AREA_ID_RB_MONTH = 13;
		public static final int AREA_ID_RB_TOTAL = 14;
	}

	public static class SpMenu {
		public static final int AREA_ID_BTN_BACK = 0;
		/**
		 * AREA_ID_IMG_LEVELICON is 11 although it is declared second, so the ids in this class do
		 * not follow declaration order.
		 */
		public static final int AREA_ID_IMG_LEVELICON = 11;
		public static final int AREA_ID_LBL_LEVEL = 1;
		public static final int AREA_ID_LBL_MONEY = 2;
		public static final int AREA_ID_LBL_DIAMOND = 3;
		public static final int AREA_ID_MAIN = 4;
		/**
		 * Each FIRGURE name has the same value as the name declared just before it (5, 6, 7 and 8
		 * in turn), so either name reaches the same area. AREA_ID_PISTOL_FIRGURE pairs with
		 * AREA_ID_SECONDARY.
		 */
		public static final int AREA_ID_CHAR_FIGURE = 5;
		public static final int AREA_ID_CHAR_FIRGURE = 5;
		public static final int AREA_ID_PRIMARY = 6;
		public static final int AREA_ID_PRIMARY_FIRGURE = 6;
		public static final int AREA_ID_SECONDARY = 7;
		public static final int AREA_ID_PISTOL_FIRGURE = 7;
		public static final int AREA_ID_GRENADE = 8;
		public static final int AREA_ID_GRENADE_FIRGURE = 8;
		public static final int AREA_ID_BTN_SHOP = 9;
		public static final int AREA_ID_BTN_START = 10;
		public static final int AREA_ID_BTN_MONEY_CHARGE = 12;
		public static final int AREA_ID_BTN_DIAMOND_CHARGE = 13;

		/**
		 * The frame ids are declared apart from the area ids. Their values 11 and 12 equal
		 * AREA_ID_IMG_LEVELICON and AREA_ID_BTN_MONEY_CHARGE.
		 */
		public static final int FRAME_ID_CHAR = 11;
		public static final int FRAME_ID_WEAPON = 12;

	}

	/**
	 * SignIn names only its list area and three consecutive frames, 11 to 13, one for each
	 * check-in state named.
	 */
	public static class SignIn {
		public static final int AREA_ID_LIST = 9;

		public static final int FRAME_ID_CHECKED = 11;
		public static final int FRAME_ID_CHECKIN = 12;
		public static final int FRAME_ID_NOCHECKIN = 13;

	}

	/**
	 * The value labels start at 1 here, as they do in Store and Shop. The four loadout areas 4 to
	 * 7 have the same names and values as in Store.
	 */
	public static class MpMenu {
		public static final int AREA_ID_LBL_EXP_V = 1;
		public static final int AREA_ID_LBL_MONEY_V = 2;
		public static final int AREA_ID_LBL_DIAMOND_V = 3;
		public static final int AREA_ID_IMG_LV = 9;
		public static final int AREA_ID_BTN_MONEY_CHARGE = 10;
		public static final int AREA_ID_BTN_DIAMOND_CHARGE = 11;

		public static final int AREA_ID_CHAR_FIGURE = 4;
		public static final int AREA_ID_PRIMARY_WEAPON = 5;
		public static final int AREA_ID_SECONDARY_WEAPON = 6;
		public static final int AREA_ID_GRENADE = 7;

		public static final int AREA_ID_BTN_LIST = 18;
		public static final int AREA_ID_BTN_START = 19;
		/**
		 * FRAMEID_Grenade is 62, well above the other frame ids in this class, which are 13, 14
		 * and 17.
		 */
		public static final int FRAMEID_Grenade = 62;

		public static final int FRAMEID_CHAR_FIGURE = 13;
		public static final int FRAMEID_EQUIPMENT = 14;

		public static final int FRAMEID_STAR = 17;
	}

	/**
	 * Unlike the other screens, these two ids carry no AREA_ID_ prefix: the list is 0 and close is
	 * 1.
	 */
	public static class AchievementUI {
		public static final int LIST = 0;
		public static final int CLOSE = 1;
	}

	public static class Store {

		public static final int AREA_ID_BTN_BACK = 0;

		public static final int AREA_ID_LBL_EXP_V = 1;
		public static final int AREA_ID_LBL_MONEY_V = 2;
		public static final int AREA_ID_LBL_DIAMOND_V = 3;

		/**
		 * The value, bar and title ids for attributes A, B and C run in parallel. The bar id is
		 * the value id plus 4 (8 -> 12), and the title id is the bar id plus 3 (12 -> 15). Id 11,
		 * between them, is not named here; UIEquip lays its item list on it.
		 */
		public static final int AREA_ID_LBL_ATTR_VALUE_A = 8;
		public static final int AREA_ID_LBL_ATTR_VALUE_B = 9;
		public static final int AREA_ID_LBL_ATTR_VALUE_C = 10;

		public static final int AREA_ID_LBL_ATTR_BAR_A = 12;
		public static final int AREA_ID_LBL_ATTR_BAR_B = 13;
		public static final int AREA_ID_LBL_ATTR_BAR_C = 14;

		public static final int AREA_ID_LBL_ATTR_TITLE_A = 15;
		public static final int AREA_ID_LBL_ATTR_TITLE_B = 16;
		public static final int AREA_ID_LBL_ATTR_TITLE_C = 17;

		/**
		 * In id order, the loadout areas 4 to 7 sit between the value labels 1 to 3 and the
		 * attribute value ids, which start at 8.
		 */
		public static final int AREA_ID_CHAR_FIGURE = 4;
		public static final int AREA_ID_PRIMARY_WEAPON = 5;
		public static final int AREA_ID_SECONDARY_WEAPON = 6;
		public static final int AREA_ID_GRENADE = 7;

		/**
		 * At 20, AREA_ID_IMG_LV is the highest area id in Store. The charge buttons take 18 and
		 * 19, right after the last title id, 17.
		 */
		public static final int AREA_ID_IMG_LV = 20;

		public static final int AREA_ID_BTN_MONEY_CHARGE = 18;
		public static final int AREA_ID_BTN_DIAMOND_CHARGE = 19;

		/**
		 * The item frames do not follow declaration order: equipment is 40, prop is 48 and figure
		 * is 43.
		 */
		public static final int FRAMEID_CHAR_FIGURE = 6;
		public static final int FRAMEID_EQUIPMENT = 7;
		public static final int FRAMEID_ITEM_EQUIPMENT = 40;
		public static final int FRAMEID_ITEM_PROP = 48;
		public static final int FRAMEID_ITEM_FIGURE = 43;
	}

	/**
	 * Shop puts its main area at 4, where Store and MpMenu put the character figure. Here the
	 * charge buttons are 5 and 6 and the level image is 7, unlike Store's 18, 19 and 20.
	 */
	public static class Shop {
		public static final int AREA_ID_BTN_BACK = 0;

		public static final int AREA_ID_LBL_EXP_V = 1;
		public static final int AREA_ID_LBL_MONEY_V = 2;
		public static final int AREA_ID_LBL_DIAMOND_V = 3;
		public static final int AREA_ID_MAIN_AREA = 4;

		public static final int AREA_ID_IMG_LV = 7;
		public static final int AREA_ID_BTN_MONEY_CHARGE = 5;
		public static final int AREA_ID_BTN_DIAMOND_CHARGE = 6;
		public static final int AREA_ID_BTN_LIBAO = 8;

		/**
		 * The role, primary and secondary radio buttons take 9 to 11. The remaining shop button
		 * and the gift image follow at 12 and 13.
		 */
		public static final int AREA_ID_RB_ROLE = 9;
		public static final int AREA_ID_RB_PRIMARY = 10;
		public static final int AREA_ID_RB_SECONDARY = 11;
		public static final int AREA_ID_BTN_XIAOHAOPIN = 12;

		public static final int AREA_ID_IMG_LIBAO = 13;
	}

	public static class FontNColors {

		/**
		 * The sizes rise strictly from 12 to 21. FONT_SIZE_MAINTITLE, at 19, sits between
		 * FONT_SIZE_LARGE at 18 and FONT_SIZE_EX_LARGE at 21.
		 */
		public static final int FONT_SIZE_EX_SMALL = 12;

		public static final int FONT_SIZE_SMALL = 14;

		public static final int FONT_SIZE_MID = 16;

		public static final int FONT_SIZE_LARGE = 18;

		public static final int FONT_SIZE_MAINTITLE = 19;
		public static final int FONT_SIZE_EX_LARGE = 21;

		/**
		 * The tx_ colours are written as eight hex digits with FF in the top byte.
		 */
		public static final int tx_foreColor = 0xFFFFFFFF;
		public static final int tx_foreColorB1 = 0xFFABABAB;
		public static final int tx_foreColorB = 0xFFFFFABB;
		/**
		 * AttrColor, GuideTextColor and GuideNameColor, like SkillColor below, are written with
		 * only six hex digits, so their top eight bits are 0.
		 */
		public static final int AttrColor = 0xD2E9F1;
		public static final int GuideTextColor = 0xD91A1A;
		public static final int GuideNameColor = 0x207cb8;

		/**
		 * The String colours use the same #-prefixed six-digit hex form that the text table embeds
		 * inline. StrGuideNameColor matches GuideNameColor's 207cb8 and StrGuideTextColorEx
		 * matches GuideTextColor's D91A1A, while StrGuideTextColor has no int counterpart here.
		 */
		public static final String StrGuideTextColor = "#280b00";
		public static final String StrGuideTextColorEx = "#d91a1a";// 游戏强调色
		public static final String StrGuideNameColor = "#207cb8";

		public static final int clr_red = 0xffff0000;
		public static final int SkillColor = 0x5db0e6;// 游戏内技能色
		public static final int tx_ColorT = 0xfffffcb4;// Terriorest Message
														// Color
		public static final int tx_ColorCT = 0xff3ca8da;// Counter Terrorial
														// Message Color
		public static final int tx_ColorSELF = 0xff36f482;// Self Message Color
		public static final int mm_foreClr = 0xffffffff;// for color in
														// UIMainMenu

	}

	public static class TEXT_STRING {
		/**
		 * currentLang starts as the Chinese table and is a non-final static, so switching language
		 * means assigning a different LANG instance. Any later read through currentLang then sees
		 * that object's fields.
		 */
		public static LANG currentLang = new LANG_cnCN();

		/**
		 * LANG's field initializers run before a subclass constructor body. Each assignment in a
		 * subclass therefore replaces the default here, and any field a subclass does not assign
		 * keeps its default. LANG_enUS, for example, leaves UI_TIP_CHECKIN_SUCESS as the Chinese
		 * default. The fields are public and non-final, so each instance holds its own copy, and
		 * that copy can be changed at run time.
		 */
		public static class LANG {
			/* ERROR MESSAGE */
			public String UI_TIP_VIP_LOCKED = "敬请期待!";
			public String UI_TIP_NOMORE_OLAWD_TODAY = "今日在线奖励已经全部领取完毕，明天再继续吧！";
			// 无效的兑换码
			public String UI_GAMETIP_INVALID_CDK = "无效的兑换码";
			// 登出游戏信息
			public String UI_MSG_LOGOUT = "您是否退出登录？";
			// 请选择匹配的游戏模式
			public String UI_TIP_MP_NO_GAMEMODE = "请选择匹配的游戏模式";
			// 请选择匹配的人数模式
			public String UI_TIP_MP_NO_PLAYERMODE = "请选择匹配的人数模式!";
			// 请输入用户名
			public String UI_TIP_PLEASE_INPUT_USERNAME = "";
			// 请输入密码
			public String UI_TIP_PLEASE_INPUT_PASSWORD = "";
			// 购买了手榴弹 数量%d
			public String UI_TIP_BOUGHT_GRENADES = "";

			public String UI_TIP_AWARD_RECED = "领取成功";

			public String UI_TIP_EQUIP_LEVEL_NOT_REACH = "";

			// 签到成功
			public String UI_TIP_CHECKIN_SUCESS = "签到成功!";
			// 补签次数不足
			public String UI_TIP_NO_MORE_SUPPLY_CHECKINCOUNT = "补签次数不足";

			public String UI_TIP_CHECK_IN_ALREADY = "今天已经签到不能重复签到";

			/* 提示信息 物品，杀敌，炸弹 */
			public String UI_INGAME_HINT_CTF_COUNT = "物资:";// need translate;
																// AS
																// ZOMBIE_WAVE
			public String UI_INGAME_HINT_KILLCOUNT = "杀敌:";// need translate;
																// AS KILL_CNT
			public String UI_INGAME_HINT_C4 = "爆破:";

			public String UI_DLGACHIEVE_NOT_COMPLETE = "未完成";
			public String UI_DLGACHIEVE_AWARD = "";

			public String UI_UNLOCK_HINT = "";

			public String UI_DAILYMISSION_BONUS = "";

			public String UI_EXP_GAIN = "";

			public String UI_MONEY_GAIN = "";

			public String UI_DIAMOND_GAIN = "";

			public String UI_RESULT_NAME = "";

			public String UI_RESULT_KILL = "";

			public String UI_RESULT_DIE = "";

			public String UI_RESULT_EVENKILL = "";

			public String UI_RESULT_COMBO = "";

			public String UI_CONNECTION_FAILED = "";

			public String UI_TIP_LOGIN_USER_FAILED = "";

			public String ENSURE_QUIT_GAME = "";

			public String LOGIN_CONNECTION_FAILED = "";

			public String REGIST_USER_FAILED = "";

			public String CONNECTION_FAILED = "";

			public String UI_TIP_BAD_REGISTING_NAME_OR_PASS = "";

			/**
			 * This field has no initializer, so it is null on any LANG that does not assign it. Of
			 * the two subclasses, only LANG_cnCN assigns it.
			 */
			public String UI_TIP_BAD_NICKNAME;

			public String UI_TIP_CHANGE_ACCOUNT_DUPLICATE = "";

			public String NOT_ENOUGH_MONEY = "You don't have enough gold to purchase this item.Charge some gold?";
			public String NOT_ENOUGH_CRYSTAL = "You don't have enough diamond to purchase this item.Charge some crystal?";
			public String ACHIVENEMENT_NAME = "NAME";
			public String ACHIVENEMENT_CONDITION = "CONDITION";
			public String ACHIVENEMENT_HONOR = "HONOR";
			public String MERCENARY_WEAPON_UPGRADE = "Weapon Upgrade";
			public String MERCENARY_ARMOR_UPGRADE = "Armor Upgrade";
			public String MAP_SELECT = "SELECT MAP";
			public String ZOMBIE_WAVE = "Enemy Wave:";
			public String KILL_CNT_ARMOR = "Killed Armor:";
			public String KILL_CNT_ASSAULT = "Killed Assualt:";
			public String KILL_CNT_SPY = "Killed Spy:";
			public String CURRENT_HERO_LIFE = "HeroLife:";
			public String WIN_CONDITION = "WIN CONDITIONS:";
			public String FAIL_CONDITION = "FAIL CONDITIONS:";
			public String RESULT_TITLE_LIFE_SCORE = "LifeScore";
			public String RESULT_TITLE_DEAD_TIMES = "DeadTime";
			public String RESULT_TITLE_EVEN_KILLS = "EvenKill";
			public String RESULT_TITLE_LEVEL_BONUS = "LevelBonus";
			public String RESULT_TITLE_TOTAL_SCORE = "TotalScore";
			public String RESULT_TITLE_RESULT = "RESULT";

			/**
			 * The 300 in the arena texts is literal text. It appears in LANG and in both
			 * subclasses, so a changed number has to be changed in each of them.
			 */
			public String PVP_ARENA_WIN_CONDITION = "Kill 300 head of enemy !";
			public String PVP_ARENA_FAIL_CONDITION = "Enemy Kill 300 head of our team!";

			public String PVP_1V1_WIN_CONDITION = "Kill as many enemy as you can!";
			public String PVP_1V1_FAIL_CONDITION = "When time up ,the enemy kill more than you!";

			public String ATTR_HP = "HP";
			public String ATTR_AC = "AC";
			public String ATTR_SPD = "SPD";

			public String LOADING = "Loading";
			public String LOADING_WAIT = "Please wait for loading...";

			public String UI_OPTION_SND_ON = "ON";
			public String UI_OPTION_SND_OFF = "OFF";
			public String UI_OPTION_MUSIC = "MUSIC";
			public String UI_OPTION_SOUND = "SOUND";
			/**
			 * This string takes one int for %d. With Java formatting and the value 120 it reads "U
			 * need #f0ebaf120 #ffffff to Upgrade"; the #-prefixed hex tokens stay in the text as
			 * they are.
			 */
			public String UI_UPGRADE_HINT = "U need #f0ebaf%d #ffffff to Upgrade";
			public String UI_UPGRADE_HINT_LEVELMAX = "MAX LEVEL UPGRADED";

			/* UIMainMenu */
			public String UI_LOGIN_USERNAME = "USERNAME";
			public String UI_LOGIN_PASSWORD = "PASSWORD";
			public String UI_LOGIN_HINT = "U NEED A TO SIGN IN TO PLAY";
			public String UI_MAIN_PLEASE_LOGIN = "NO LOGIN";
			public String UI_REGIST_HINT = "Please enter a username & password";
			public String UI_REGIST_GAME_NAME = "Name";
			public String UI_REGIST_HINT_2 = "Please enter a resounding name";
			public String UI_REGIST_HINT_3 = "Other login";

			/* 属性 */
			public String ATTR_DMG = "DMG";
			public String ATTR_RNG = "RNG";
			public String ATTR_RATE = "RATE";
			public String ATTR_CRT = "CRT";
			public String ATTR_SCOPE = "SCOPE";
			
			public String UI_EQUIPTIME = "剩余时间:";
			public String UI_PVPPRO = "进度";
			//单位金币,钻石
			public String TIP_GOLD = "金币";
			public String TIP_diamond = "钻石";
			
			// 兑换码
			public String UICDK_NAME = "兑换码";
			public String UICDK_TITLE = "请输入你的兑换码";
			// 点击查看详情
			public String UISHOP_GIFTBAG = "点击查看详情";
			
			public String UI_ACTIVITY_NAME = "活动时间";
			public String UI_ACTIVITY_INFO = "活动内容";
			public String UI_ACTIVITY_REWARDS = "活动奖励";
			public String UI_ACTIVITY_CURPRO = "活动进度";
			public String UI_ACTIVITY_OK = "已领取";
			public String UI_ACTIVITY_NOFINISH = "未达成";
			public String UI_ACTIVITY_MESSAGEOK = "领取成功,请注意查收~~";
			
			/**
			 * This string takes one %s argument. Its inline tokens #36f482 and #fffabb equal the
			 * low six hex digits of tx_ColorSELF and tx_foreColorB.
			 */
			public String UI_SHOWITEMINFO = "购买#36f482%s#fffabb即可获得以下物品";
			
			public String UI_EQUIP_YY = "持有数量:";

			public String UI_EQUIP_NUM0 = "数量不能为0";

			public String UI_RECHARGE_OK = "购买钻石成功";
			
			// 菜单
			public String UI_MENU_NAME="昵称:";
			public String UI_MENU_USERNAME="账号:";
			public String UI_MENU_LV="LV:";
			public String UI_MENU_Rank="军衔:";
			public String UI_MENU_SERVICES="当前服务器:";
			public String UI_MENU_TEAM="隶属战队:";
			public String UI_MENU_ROLEINFO="角色信息";
			public String UI_MENU_WEAPONINFO="当前使用武器:";
			public String UI_MENU_CURROLE="当前使用角色:";
			public String UI_MENU_Battle="战役：";
			public String UI_MENU_Win="胜:";
			public String UI_MENU_LOSE="负:";
			public String UI_MENU_TIME="游戏累积时间:";
			
			// 单人游戏界面
			public String UI_Single_Mode1="完成上一关卡普通模式即可解锁";
			public String UI_Single_Mode2="完成本关卡普通模式即可解锁";
			public String UI_Single_Mode3="完成本关卡普通模式即可解锁";

			// 选择区
			public String UI_SERVER_SELECT = "请选择服务器";

			public String UI_EMAIL_TITLE = "邮箱可保存100封邮件,邮件最多保存30天";

			public String UI_NOTICE_NAME = "公告时间";
			public String UI_NOTICE_INFO = "公告内容";

			public String UI_EQUIP_ROLE = "无特殊技能";
			public String UI_EQUIP_PROP = "无特殊效果";

			/**
			 * UI_SHOPMESSAGE takes a single %s argument, and nothing else in it is formatted.
			 */
			public String UI_SHOPMESSAGE = "礼包武器%s级可装备，是否购买？";

			public String UI_CHECKINMESSAGE = "签到天数超过当前时间！";
			// 服务器状态
			public String UI_SERVER0 = "说明:";
			public String UI_SERVER1 = "爆满";
			public String UI_SERVER2 = "良好";
			public String UI_SERVER3 = "流畅";
			public String UI_SERVER4 = "维护";
			//手雷，弹药
			public String GAME_GRENADE = "手雷数量不足";
			public String GAME_FIRE = "弹药不足";
		}

		/**
		 * The fields this constructor assigns override LANG's defaults. The many assignments that
		 * repeat a default word for word keep this class's text fixed even if that default in LANG
		 * is edited.
		 */
		public static class LANG_enUS extends LANG {
			public LANG_enUS() {
				ENSURE_QUIT_GAME = "Quit the Game?";
				UI_TIP_LOGIN_USER_FAILED = "Login failed,please check your username or password!";
				LOGIN_CONNECTION_FAILED = "Login failed,please check your internet connection!";
				REGIST_USER_FAILED = "Register failed,please check your username or password!";
				CONNECTION_FAILED = "Register failed,please check your internet connection!";
				NOT_ENOUGH_MONEY = "You don't have enough gold to purchase this item.Charge some gold?";
				NOT_ENOUGH_CRYSTAL = "You don't have enough diamond to purchase this item.Charge some crystal?";
				ACHIVENEMENT_NAME = "NAME";
				ACHIVENEMENT_CONDITION = "CONDITION";
				ACHIVENEMENT_HONOR = "HONOR";
				MERCENARY_WEAPON_UPGRADE = "Weapon Upgrade";
				MERCENARY_ARMOR_UPGRADE = "Armor Upgrade";
				MAP_SELECT = "SELECT MAP";
				ZOMBIE_WAVE = "Enemy Wave:";
				KILL_CNT_ARMOR = "Killed Armor:";
				KILL_CNT_ASSAULT = "Killed Assualt:";
				KILL_CNT_SPY = "Killed Spy:";
				CURRENT_HERO_LIFE = "HeroLife:";
				WIN_CONDITION = "WIN CONDITIONS:";
				FAIL_CONDITION = "FAIL CONDITIONS:";
				RESULT_TITLE_LIFE_SCORE = "LifeScore";
				RESULT_TITLE_DEAD_TIMES = "DeadTime";
				RESULT_TITLE_EVEN_KILLS = "EvenKill";
				RESULT_TITLE_LEVEL_BONUS = "LevelBonus";
				RESULT_TITLE_TOTAL_SCORE = "TotalScore";
				RESULT_TITLE_RESULT = "RESULT";

				PVP_ARENA_WIN_CONDITION = "Kill 300 head of enemy !";
				PVP_ARENA_FAIL_CONDITION = "Enemy Kill 300 head of our team!";

				PVP_1V1_WIN_CONDITION = "Kill as many enemy as you can!";
				PVP_1V1_FAIL_CONDITION = "When time up ,the enemy kill more than you!";

				ATTR_HP = "HP";
				ATTR_AC = "AC";
				ATTR_SPD = "SPD";

				LOADING = "Loading";
				LOADING_WAIT = "Please wait for loading...";

				UI_OPTION_SND_ON = "ON";
				UI_OPTION_SND_OFF = "OFF";
				UI_OPTION_MUSIC = "MUSIC";
				UI_OPTION_SOUND = "SOUND";
				UI_UPGRADE_HINT = "U need #f0ebaf%d #ffffff to Upgrade";
				UI_UPGRADE_HINT_LEVELMAX = "MAX LEVEL UPGRADED";

				/* UIMainMenu */
				UI_LOGIN_USERNAME = "USERNAME";
				UI_LOGIN_PASSWORD = "PASSWORD";
				UI_LOGIN_HINT = "U NEED A TO SIGN IN TO PLAY";
				UI_MAIN_PLEASE_LOGIN = "NO LOGIN";
				UI_REGIST_HINT = "Please enter a username & password";
				UI_REGIST_GAME_NAME = "游戏名";
				UI_REGIST_HINT_2 = "Please enter a resounding name";
				UI_REGIST_HINT_3 = "Other login";
				UI_CONNECTION_FAILED = "Connection Failed!";

				UI_EXP_GAIN = "exp gained";

				UI_MONEY_GAIN = "coin gained";

				UI_DIAMOND_GAIN = "diamond gained";

				UI_RESULT_NAME = "name";

				UI_RESULT_KILL = "kill";

				UI_RESULT_DIE = "die";

				UI_RESULT_EVENKILL = "evenkill";

				UI_RESULT_COMBO = "combo";
				UI_DAILYMISSION_BONUS = "Bonus:";
				UI_TIP_BAD_REGISTING_NAME_OR_PASS = "U can't use tht username or password!";
				UI_TIP_CHANGE_ACCOUNT_DUPLICATE = "U can't use tht username or password";
				// This string takes one int. String.format with 5 gives "Unlock In Lv 5" here and
				// "Lv5装备" in LANG_cnCN.
				UI_UNLOCK_HINT = "Unlock In Lv %d";

				UI_TIP_AWARD_RECED = "领取成功";// need translate
				UI_TIP_PLEASE_INPUT_USERNAME = "Please input username";
				UI_TIP_PLEASE_INPUT_PASSWORD = "Please input password";

			}
		}

		/**
		 * Only this subclass assigns UI_TIP_BAD_NICKNAME, UI_TIP_EQUIP_LEVEL_NOT_REACH,
		 * UI_DLGACHIEVE_AWARD and UI_TIP_BOUGHT_GRENADES. On LANG_enUS those four keep LANG's
		 * values.
		 */
		public static class LANG_cnCN extends LANG {
			public LANG_cnCN() {
				ENSURE_QUIT_GAME = "退出游戏？";

				LOGIN_CONNECTION_FAILED = "登录失败，请检查您的网络连接!";
				REGIST_USER_FAILED = "注册失败,用户名已经存在！";
				CONNECTION_FAILED = "网络连接失败，请检查网络或重新连接!";
				NOT_ENOUGH_MONEY = "金币不足，是否充值？";
				NOT_ENOUGH_CRYSTAL = "钻石不足，是否充值？";
				ACHIVENEMENT_NAME = "NAME";
				ACHIVENEMENT_CONDITION = "CONDITION";
				ACHIVENEMENT_HONOR = "HONOR";
				MERCENARY_WEAPON_UPGRADE = "Weapon Upgrade";
				MERCENARY_ARMOR_UPGRADE = "Armor Upgrade";
				MAP_SELECT = "SELECT MAP";
				ZOMBIE_WAVE = "Enemy Wave:";
				KILL_CNT_ARMOR = "Killed Armor:";
				KILL_CNT_ASSAULT = "Killed Assualt:";
				KILL_CNT_SPY = "Killed Spy:";
				CURRENT_HERO_LIFE = "HeroLife:";
				WIN_CONDITION = "WIN CONDITIONS:";
				FAIL_CONDITION = "FAIL CONDITIONS:";
				RESULT_TITLE_LIFE_SCORE = "LifeScore";
				RESULT_TITLE_DEAD_TIMES = "DeadTime";
				RESULT_TITLE_EVEN_KILLS = "EvenKill";
				RESULT_TITLE_LEVEL_BONUS = "LevelBonus";
				RESULT_TITLE_TOTAL_SCORE = "TotalScore";
				RESULT_TITLE_RESULT = "RESULT";
				PVP_ARENA_WIN_CONDITION = "Kill 300 head of enemy !";
				PVP_ARENA_FAIL_CONDITION = "Enemy Kill 300 head of our team!";

				PVP_1V1_WIN_CONDITION = "Kill as many enemy as you can!";
				PVP_1V1_FAIL_CONDITION = "When time up ,the enemy kill more than you!";

				ATTR_HP = "血量";
				ATTR_AC = "护甲";
				ATTR_SPD = "速度";

				LOADING = "载入中";
				LOADING_WAIT = "请稍后...";

				UI_OPTION_SND_ON = "开";
				UI_OPTION_SND_OFF = "关";
				UI_OPTION_MUSIC = "音乐";
				UI_OPTION_SOUND = "音效";
				UI_UPGRADE_HINT = "U need #f0ebaf%d #ffffff to Upgrade";
				UI_UPGRADE_HINT_LEVELMAX = "MAX LEVEL UPGRADED";

				UI_LOGIN_USERNAME = "用户名";
				UI_LOGIN_PASSWORD = "密    码";
				UI_LOGIN_HINT = "请登录后进行游戏";
				UI_MAIN_PLEASE_LOGIN = "尚未登录";

				UI_REGIST_HINT = "请输入用户名和密码";
				UI_REGIST_GAME_NAME = "昵称：";
				UI_REGIST_HINT_2 = "起一个好听的名字吧";
				UI_REGIST_HINT_3 = "用其他账号登录：";
				UI_CONNECTION_FAILED = "网络连接失败，请稍后重试!";

				UI_RESULT_NAME = "名字";
				UI_RESULT_KILL = "杀敌";
				UI_RESULT_DIE = "死亡";
				UI_RESULT_EVENKILL = "连杀";
				UI_RESULT_COMBO = "连击";
				UI_DAILYMISSION_BONUS = "奖励:";
				UI_EXP_GAIN = "经验值获得";
				UI_MONEY_GAIN = "金币获得";
				UI_DIAMOND_GAIN = "钻石获得";

				UI_UNLOCK_HINT = "Lv%d装备";
				UI_DLGACHIEVE_AWARD = "奖励：";
				UI_DLGACHIEVE_NOT_COMPLETE = "未完成";

				UI_INGAME_HINT_C4 = "C4:";
				UI_INGAME_HINT_KILLCOUNT = "杀敌:";
				UI_INGAME_HINT_CTF_COUNT = "物资:";

				ATTR_DMG = "伤害";
				ATTR_RNG = "射程";
				ATTR_RATE = "射速";
				ATTR_CRT = "爆头";
				ATTR_SCOPE = "范围";

				UI_TIP_CHECK_IN_ALREADY = "今天已经签到不能重复签到";
				UI_TIP_BAD_NICKNAME = "昵称已被占用或者含有不符合规定的字符，请您检查后再试";
				UI_TIP_BAD_REGISTING_NAME_OR_PASS = "用户名或者密码必须是1-18个字符,必须是1-18位英文和数字的组合，不能包含空格";
				UI_TIP_CHANGE_ACCOUNT_DUPLICATE = "昵称已被占用，请换一个名字！";

				UI_TIP_NO_MORE_SUPPLY_CHECKINCOUNT = "补签次数不足";

				UI_TIP_LOGIN_USER_FAILED = "登录失败，密码不正确或用户名不存在!";
				UI_TIP_CHECKIN_SUCESS = "签到成功!";

				UI_TIP_EQUIP_LEVEL_NOT_REACH = "你还不能装备这个";

				UI_TIP_AWARD_RECED = "领取成功";
				// This string needs two arguments in order, a string and then an int. Formatting
				// it with "X" and 3 yields "购买了X,数量:3". Passing them the other way round makes %d
				// receive a String, which Java formatting rejects with an exception.
				UI_TIP_BOUGHT_GRENADES = "购买了%s,数量:%d";

				UI_TIP_PLEASE_INPUT_USERNAME = "请输入用户名！";
				UI_TIP_PLEASE_INPUT_PASSWORD = "请输入密码！";

				// 请选择匹配的游戏模式
				UI_TIP_MP_NO_GAMEMODE = "请选择匹配的游戏模式";
				// 请选择匹配的人数模式
				UI_TIP_MP_NO_PLAYERMODE = "请选择匹配的人数模式!";
				// 登出游戏信息
				UI_MSG_LOGOUT = "您是否退出登录";
				// 无效的兑换码
				UI_GAMETIP_INVALID_CDK = "无效的兑换码";
			}
		}
	}
}
