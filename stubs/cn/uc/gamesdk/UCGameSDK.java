// Stand-in for the UC game SDK (cn.uc.gamesdk), a channel's sign-in and payment service that cannot be had here.
// It keeps the SDK's state (initialised, logged in, float button) and answers each call from it, without the
// SDK's own screens: login signs the device's channel user in at once; pay always answers unpaid.
// A session id is "<channel user id>-<random>", the user id being kept per device in SharedPreferences.
package cn.uc.gamesdk;

import android.app.Activity;
import android.content.Context;

import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import org.json.JSONObject;

import java.util.UUID;

public class UCGameSDK {
	public static final int SUCCESS = 0, NO_INIT = -10, NO_LOGIN = -11, PAY_FAILED = -500, EXIT = -702;
	private static UCGameSDK sdk;
	private UCCallbackListener<String> logoutListener;
	private Context context;
	private String sid;
	public boolean floatButtonShown;
	public String zone;
	public JSONObject extendData;

	public static UCGameSDK defaultSDK() {
		if (sdk == null)
			sdk = new UCGameSDK();
		return sdk;
	}

	public void setLogoutNotifyListener(UCCallbackListener<String> l) {
		if (l == null)
			throw new UCCallbackListenerNullException();
		logoutListener = l;
	}

	public void setOrientation(UCOrientation o) {
	}

	public void setLoginUISwitch(UCLoginFaceType t) {
	}

	public void initSDK(Context ctx, UCLogLevel level, boolean debug, GameParamInfo info, UCCallbackListener<String> l) {
		context = ctx.getApplicationContext();
		l.callback(SUCCESS, "init");
	}

	public String getSid() {
		return sid;
	}

	public void login(Activity act, UCCallbackListener<String> l) {
		if (l == null)
			throw new UCCallbackListenerNullException();
		if (context == null) {
			l.callback(NO_INIT, "not initialised");
			return;
		}
		android.content.SharedPreferences sp = context.getSharedPreferences("ucsdk", Context.MODE_PRIVATE);
		String uid = sp.getString("uid", null);
		if (uid == null) {
			uid = "uc" + Long.toHexString(UUID.randomUUID().getMostSignificantBits() & Long.MAX_VALUE);
			sp.edit().putString("uid", uid).commit();
		}
		sid = uid + "-" + UUID.randomUUID();
		l.callback(SUCCESS, "login");
	}

	public void login(Activity act, UCCallbackListener<String> l, IGameUserLogin hook, String title) {
		login(act, l);
	}

	public void logout() {
		if (logoutListener == null)
			throw new UCCallbackListenerNullException();
		sid = null;
		logoutListener.callback(SUCCESS, "logout");
	}

	public void exitSDK(Activity act, UCCallbackListener<String> l) {
		l.callback(EXIT, "exit");
	}

	public void createFloatButton(Activity act, UCCallbackListener<String> l) {
		if (l == null)
			throw new UCCallbackListenerNullException();
		if (sid == null)
			throw new UCFloatButtonCreateException();
	}

	public void showFloatButton(Activity act, double x, double y, boolean visible) {
		floatButtonShown = visible;
	}

	public void destoryFloatButton(Activity act) {
		floatButtonShown = false;
	}

	public void enterUserCenter(Context ctx, UCCallbackListener<String> l) {
		l.callback(context == null ? NO_INIT : sid == null ? NO_LOGIN : SUCCESS, null);
	}

	public void pay(Context ctx, PaymentInfo info, UCCallbackListener<OrderInfo> l) {
		if (l == null)
			throw new UCCallbackListenerNullException();
		l.callback(PAY_FAILED, null);
	}

	public void notifyZone(String serverName, String serverId, String roleName) {
		zone = serverId + ":" + serverName + ":" + roleName;
	}

	public void submitExtendData(String name, JSONObject data) {
		extendData = data;
	}
}
