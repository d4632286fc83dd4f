/*
 * Every public command calls send with a command name, an optional Reader and its arguments. send
 * makes the blocking call on a new thread; on status 0, apply folds the reply into Profile, Mails
 * and Activity, and the Reader shapes the result. The listener then runs, and processError handles
 * a failure status after it. init(serverId) picks and connects the server that commonUserClient
 * talks to.
 */
package com.brivavan.game.shoot.net;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.logic.Defination;
import com.brivavan.game.shoot.logic.biz.Activity;
import com.brivavan.game.shoot.logic.biz.CommonServerBiz;
import com.brivavan.game.shoot.logic.biz.GameBiz;
import com.brivavan.game.shoot.logic.biz.Mails;
import com.brivavan.game.shoot.logic.biz.Notice;
import com.brivavan.game.shoot.logic.biz.Profile;
import com.brivavan.game.shoot.sys.ShootMenuSys;
import com.brivavan.game.shoot.ui.dialog.DlgMessage;
import com.brivavan.game.shoot.ui.dialog.DlgNaming;
import com.brivavan.game.shoot.ui.dialog.UIDialog;
import com.brivavan.game.shoot.ui.tip.GameTip;
import com.brivavan.user.NetClient;
import com.brivavan.user.client.fps.CommonUserClient;
import com.brivavan.user.entity.BroadcastBean;
import com.brivavan.user.entity.CommonUser;

import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * Requests to the game server in use; CommonNetCommand has the login server's. Each runs on a new
 * thread, so the listener is called on that worker thread; success means errcode 0. What a reply
 * carries for the signed-in role (userInfo, items, levels, mails, activities) is applied before
 * the listener runs.
 */
public class NetCommand {
	/**
	 * On success obj is what the Reader made, or the reply JsonValue when there is none; on
	 * failure it is response.arg unchanged.
	 */
	public interface NetCommandListner {
		void onNetCmdResult(boolean isOK, Object obj);
	}

	/** Turns a successful reply into what the listener gets. */
	private interface Reader {
		Object read(JsonValue reply);
	}

	public static CommonUser myCommonUser;
	public static CommonUserClient commonUserClient = new CommonUserClient();
	/**
	 * Result of the last init(serverId): false when the server is not listed or the connect fails.
	 */
	public static boolean inited;
	/**
	 * Starts empty; getScoreList's reader replaces the whole array.
	 */
	public static CommonUser[] scoreUserLists = new CommonUser[0];

	/**
	 * Shared by every Reader; ignoring unknown fields lets replies carry fields the target classes
	 * lack.
	 */
	private static final Json json = new Json();
	static {
		json.setIgnoreUnknownFields(true);
	}
	/**
	 * Login, regist and quickRegist all read the reply's "user" object into a CommonUser.
	 */
	private static final Reader USER = r -> json.readValue(CommonUser.class, r.get("user"));

	/** Back to the built-in server configuration. */
	public static boolean init() {
		NetClient.readServerConfigFromFile();
		// True whatever the configuration read does.
		return true;
	}

	/** Makes the login server (COMMON_SERVER_ID) or a listed game server the one in use. */
	public static boolean init(int serverId) {
		NetClient.Server s = serverId == Constants.COMMON_SERVER_ID ? NetClient.loginServer : NetClient.getServer(serverId);
		// A missing server short-circuits, so connect is never called with null.
		inited = s != null && commonUserClient.connect(s);
		return inited;
	}

	/**
	 * Shows errcode.bin's text for status and acts by its process: 1 back to login, 2 offer a
	 * recharge, 3 name a role for the account.
	 */
	public static void processError(final int status) {
		// Status 0 is success: no message, no action.
		if (status == 0)
			return;
		final Defination.Errcode e = Defination.getErrcode(status);
		// Process 2 shows its text inside the choice dialog instead, so the plain message is
		// skipped; an unknown status shows a fixed network-failure message and takes no action.
		if (e == null || e.process != 2)
			GameTip.showMessage(e != null ? e.promote : "网络连接失败，请稍后重试");
		if (e == null)
			return;
		// processError is called from send's worker thread, so logout, the state change and
		// dialogs are posted to the libGDX render thread.
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				if (e.process == 1) {
					GameBiz.logout();
					ShootMenuSys.instance.setState(ShootMenuSys.ST_SELECTSERVER);
				} else if (e.process == 2) {
					UIDialog.showMsgChoiceDialog(e.promote + "，是否前往充值？", new DlgMessage.DialogResultLister() {
						@Override
						public void onResult(DlgMessage dlg, boolean isYes) {
							// 7 is "not enough gold": the gold page
							if (isYes)
								UIDialog.showDialog("DLG_RECHARGE", status == 7);
						}
					});
				} else if (e.process == 3) {
					((DlgNaming) UIDialog.getDialog("DLG_NAMING")).setRegistData(CommonServerBiz.login_account,
							CommonServerBiz.login_password);
					UIDialog.showDialog("DLG_NAMING", true);
				}
			}
		});
	}

	private static void send(final String cmd, final NetCommandListner l, final Reader reader, final Object... args) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Blocks this worker thread only, never the caller.
				CommonUserClient.Response response = commonUserClient.GameDo(cmd, args);
				Object obj = response.arg;
				if (response.status == 0) {
					// Applied before the reader and the listener, so both see the updated profile,
					// mails and activities.
					apply((JsonValue) obj);
					if (reader != null)
						obj = reader.read((JsonValue) obj);
				}
				// The listener runs first; any error message and dialog from processError come
				// after it.
				l.onNetCmdResult(response.status == 0, obj);
				if (response.status != 0)
					processError(response.status);
			}
		}).start();
	}

	private static void apply(JsonValue r) {
		Profile p = Profile.myprofile;
		JsonValue u = r.get("userInfo");
		// Each userInfo field missing from the reply keeps its old value through the default
		// argument.
		if (p != null && u != null) {
			p.updateFromJson(u);
			p.icon = u.getLong("icon", p.icon);
			p.lastSignInTime = u.getLong("lastSignInTime", p.lastSignInTime);
			p.sign_supply_count = u.getInt("supplyCount", p.sign_supply_count);
		}
		if (p != null && r.has("items"))
			p.updateItemOwingFromJson(r.get("items"));
		if (p != null && r.has("levels"))
			p.updateSingleLevelRank(r.get("levels"));
		// Mails, activities and the online award are updated even when no profile is signed in.
		if (r.has("mails"))
			Mails.init(r.get("mails"));
		if (r.has("activities")) {
			// The list is rebuilt from scratch, so activities absent from the reply disappear.
			Activity.data.clear();
			// replies run on threads of their own: Notice.df, read by another reply's Notice.update, is not shared
			SimpleDateFormat df = new SimpleDateFormat(Notice.df.toPattern());
			for (JsonValue v = r.get("activities").child; v != null; v = v.next) {
				Activity.ActivityDataItem a = new Activity.ActivityDataItem();
				a.id = v.getInt("id");
				a.name = v.getString("name");
				a.content = v.getString("content");
				a.subtype = v.getInt("subtype");
				a.objValue = v.getInt("objValue");
				a.progress = v.getInt("progress");
				a.finish = v.getBoolean("finish");
				// Both dates share one try: if sTime fails, eTime is not parsed either, the trace
				// is printed and the item is still added.
				try {
					a.sTime = df.parse(v.getString("sTime"));
					a.eTime = df.parse(v.getString("eTime"));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				a.prizesId = new ArrayList<Integer>();
				a.prizesNum = new ArrayList<Integer>();
				// Prizes are comma-separated id#count pairs: "3#10,5#2" gives prizesId [3, 5] and
				// prizesNum [10, 2].
				for (String prize : v.getString("prizes").split(",")) {
					a.prizesId.add(Integer.valueOf(prize.split("#")[0]));
					a.prizesNum.add(Integer.valueOf(prize.split("#")[1]));
				}
				Activity.data.add(a);
			}
			// The online award is read only when the reply carries activities.
			JsonValue o = r.get("onlineAward");
			Activity.ONLAward.id = o.getInt("id");
			Activity.ONLAward.awdStr = o.getString("awdStr", null);
			Activity.ONLAward.timeStamp = o.getLong("timeStamp");
			Activity.ONLAward.time = o.getInt("time");
		}
	}

	/**
	 * The bean writes itself through a JsonWriter into an object, and the text is parsed back so
	 * it can be sent as a JsonValue argument.
	 */
	private static JsonValue statics(GameBiz.StaticsBean db) {
		StringWriter w = new StringWriter();
		JsonWriter jw = new JsonWriter(w);
		try {
			jw.object();
			db.updateJSON(jw);
			jw.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return new JsonReader().parse(w.toString());
	}

	public static void login(String account, String password, NetCommandListner l) {
		send("login", l, USER, account, password);
	}

	public static void regist(String account, String password, String nick, NetCommandListner l) {
		send("regist", l, USER, account, password, nick);
	}

	public static void quickRegist(String nick, int type, NetCommandListner l) {
		send("quickRegist", l, USER, nick, type);
	}

	public static void uploadTel(long phone, NetCommandListner l) {
		send("uploadTel", l, null, phone);
	}

	/** (1, -1, -1) the inventory; (2, 1, weapon) or (2, 2, role) equips it. */
	public static void getEquip(int type, int kind, int id, NetCommandListner l) {
		send("getEquip", l, null, type, kind, id);
	}

	public static void buyEquip(int payType, int id, int amount, NetCommandListner l) {
		send("buyEquip", l, null, payType, id, amount);
	}

	public static void Strengthen(int mode, int equipId, NetCommandListner l) {
		send("Strengthen", l, null, mode, equipId);
	}

	public static void RMBPay(int payId, NetCommandListner l) {
		send("RMBPay", l, null, payId);
	}

	public static void LevelEnd(boolean win, int levelId, GameBiz.StaticsBean db, NetCommandListner l) {
		send("LevelEnd", l, null, win, levelId, statics(db));
	}

	public static void MatchEnd(boolean win, int stars, GameBiz.StaticsBean db, NetCommandListner l) {
		send("MatchEnd", l, null, win, stars, statics(db));
	}

	public static void GetNotice(NetCommandListner l) {
		send("GetNotice", l, null);
	}

	public static void GetMatch(int mode, NetCommandListner l) {
		send("GetMatch", l, null, mode);
	}

	public static void randomPickUser(int userId, int low, int high, int count, NetCommandListner l) {
		// The listener gets the reply's "users" as a CommonUser array.
		send("randomPickUser", l, r -> json.readValue(CommonUser[].class, r.get("users")), userId, low, high, count);
	}

	public static void getUserProfile(int userId, int type, NetCommandListner l) {
		// The listener gets the profile string as UTF-8 bytes, not a String.
		send("getUserProfile", l, r -> r.getString("profile").getBytes(StandardCharsets.UTF_8), userId, type);
	}

	/** Fills scoreUserLists for tab 0 total, 1 week, 2 month, and brings me's record and places up to date. */
	public static void getScoreList(int tab, final CommonUser me, NetCommandListner l) {
		// Runs on the worker thread: it fills me in place and replaces scoreUserLists, and the
		// listener gets the whole reply.
		send("getScoreList", l, r -> {
			scoreUserLists = json.readValue(CommonUser[].class, r.get("users"));
			json.readFields(me, r.get("me"));
			return r;
		}, tab);
	}

	public static void getLevel(NetCommandListner l) {
		send("getLevel", l, null);
	}

	/** -1 lists the day's missions, another id claims it. */
	public static void getDailyMission(int id, NetCommandListner l) {
		send("getDailyMission", l, null, id);
	}

	/** -1 lists achievements, another id claims it. */
	public static void GetArchieve(int id, NetCommandListner l) {
		send("GetArchieve", l, null, id);
	}

	/** (0, -1) lists activities and the online award; (1, id) claims activity or online award id. */
	public static void getActivity(int type, int id, NetCommandListner l) {
		send("getActivity", l, null, type, id);
	}

	/** (1, -1) lists mails, (2, id) claims one, (3, -1) claims all. */
	public static void GetMails(int type, int id, NetCommandListner l) {
		send("GetMails", l, null, type, id);
	}

	public static void getBroadcast(NetCommandListner l) {
		// The listener gets an ArrayList of BroadcastBean read from "broadcasts".
		send("getBroadcast", l, r -> json.readValue(ArrayList.class, BroadcastBean.class, r.get("broadcasts")));
	}

	public static void GetInterfaceNew(NetCommandListner l) {
		send("GetInterfaceNew", l, null);
	}

	public static void setIcon(int userId, int icon, NetCommandListner l) {
		send("setIcon", l, null, userId, icon);
	}

	public static void UserCDKey(String code, NetCommandListner l) {
		send("UserCDKey", l, null, code);
	}

	public static void setGuide(long guide, NetCommandListner l) {
		send("setGuide", l, null, guide);
	}

	public static void changeNick(String nick, NetCommandListner l) {
		send("changeNick", l, null, nick);
	}

	public static void changeAccount(String account, String password, NetCommandListner l) {
		send("changeAccount", l, null, account, password);
	}

	/** type 1 checks in today, 2 makes up a missed day, 3 claims cumulative reward id (checkin.bin). */
	public static void checkIn(int type, int id, NetCommandListner l) {
		send("checkIn", l, null, type, id);
	}
}
