/*
 * Bridges the game to a distribution channel's SDK through the platform handler held by
 * ShootGameMain.instance, keeping all state in static fields. init reads the channel map once and
 * caches its flags; until it runs, or when the map is null, isChannel and every flag check return
 * false. Login and switch both get a token from the SDK and send it to the server for channel
 * auth. They then derive a local account from the reply, fetch the server list and set
 * CommonServerBiz.account_login. Exit, pay and extra-data requests go to the handler without
 * listeners.
 */
package com.brivavan.game.shoot.ChannelWorks;

import com.badlogic.gdx.utils.JsonValue;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.ShootGameMain;
import com.brivavan.game.shoot.logic.biz.CommonServerBiz;
import com.brivavan.game.shoot.net.CommonNetCommand;
import com.brivavan.game.shoot.net.NetCommand;
import com.brivavan.game.shoot.sys.ShootMenuSys;
import com.brivavan.game.shoot.ui.UISelectServer;
import com.brivavan.game.shoot.ui.dialog.DlgLogin;
import com.brivavan.game.shoot.ui.tip.GameTip;
import com.brivavan.game.shoot.util.UserUtil;
import com.brivavan.user.NetClient;

import java.util.HashMap;

public class ChannelWork {
	/**
	 * Stays 0 until init finds a channel map; init sets -1 when that map has no id entry.
	 */
	static int channelId;// 渠道ID
	static String channelName;// 渠道名称
	/**
	 * Null means no channel; every query below checks this before reading the map or a cached
	 * flag.
	 */
	private static HashMap<String, Object> channelInfo;
	private static boolean needLogin;
	private static boolean needPay;
	private static boolean needSwtich;
	private static boolean needSdkExit;
	public static final String INFO_KEY_CHANNEL_NAME = "name";
	public static final String INFO_KEY_CHANNEL_ID = "id";
	public static final String INFO_KEY_CHANNEL_LOGIN = "login";
	public static final String INFO_KEY_CHANNEL_LOGOUT = "logout";
	public static final String INFO_KEY_CHANNEL_PAY = "pay";
	public static final String INFO_KEY_CHANNEL_PACKNAME = "package_name";
	public static final String INFO_KEY_CHANNEL_HIDE_GAMEABOUT = "hideGameAbout";
	public static final String INFO_KEY_CHANNEL_EXTDATA = "uploadExtData";
	public static final String INFO_KEY_CHANNEL_SDK_EXIT = "sdkExit";
	public static final String INFO_KEY_CHANNEL_SDK_ONDESTORY = "sdkDestroy";
	public static final String INFO_KEY_CHANNEL_ANTIADDICTION="AntiAddiction";
	public static final int CHANNEL_ID_360 = 1;
	public static final int CHANNEL_ID_9GAME = 2;
	public static final int CHANNEL_ID_BAIDU = 3;
	public static final String CHANNEL_NAME_360 = "game360";
	public static final String CHANNEL_NAME_UC = "uc";
	public static final String CHANNEL_NAME_BAIDU = "baidu";

	public static final String RESULT_KEY_TOKEN = "token";

	/**
	 * Label and id shown for the platform account; doPostChannelLogin replaces both after a 360 or
	 * 9game login.
	 */
	public static String PlatformIdPrefix = "平台账号:";
	public static String PlatformId = "000000";

	/**
	 * Must run before the other methods. Integer.parseInt throws NumberFormatException if the id
	 * text is not a number. Each flag is true only when its value's text is "true", case ignored,
	 * and false when the key is absent.
	 */
	public static void init() {
		channelInfo = ShootGameMain.instance.handler.getChannelInfo();

		if (channelInfo != null) {
			if (channelInfo.containsKey(INFO_KEY_CHANNEL_NAME)) {
				channelName = channelInfo.get(INFO_KEY_CHANNEL_NAME).toString();
			} else {
				channelName = "";
			}

			if (channelInfo.containsKey(INFO_KEY_CHANNEL_ID)) {
				channelId = Integer.parseInt(channelInfo.get(INFO_KEY_CHANNEL_ID).toString());
			} else {
				channelId = -1;
			}

			if (channelInfo.containsKey(INFO_KEY_CHANNEL_PAY)) {
				needPay = Boolean.valueOf(channelInfo.get(INFO_KEY_CHANNEL_PAY).toString())
						.booleanValue();
			} else {
				needPay = false;
			}

			if (channelInfo.containsKey(INFO_KEY_CHANNEL_LOGIN)) {
				needLogin = Boolean.parseBoolean(channelInfo.get(INFO_KEY_CHANNEL_LOGIN).toString());
			} else {
				needLogin = false;
			}
			if (channelInfo.containsKey(INFO_KEY_CHANNEL_LOGOUT)) {
				needSwtich = Boolean.parseBoolean(channelInfo.get(INFO_KEY_CHANNEL_LOGOUT).toString());
			} else {
				needSwtich = false;
			}
			if (channelInfo.containsKey(INFO_KEY_CHANNEL_SDK_EXIT)) {
				needSdkExit = Boolean.parseBoolean(channelInfo.get(INFO_KEY_CHANNEL_SDK_EXIT).toString());
			} else {
				needSdkExit = false;
			}
		}
	}

	public static boolean isChannel() {
		return channelInfo != null;
	}

	public static int getChannelId() {
		return channelId;
	}

	public static String getChannelName() {
		return channelName;
	}

	/**
	 * Returns the raw value, or null when there is no channel or no such key; callers must cast it
	 * themselves.
	 */
	public static Object getChannelInfo(String key) {
		return (channelInfo != null && channelInfo.containsKey(key)) ? channelInfo.get(key) : null;
	}

	public static boolean isChannelNeedLogin() {
		return channelInfo != null && needLogin;
	}

	public static boolean isChannelNeedPay() {
		return channelInfo != null && needPay;
	}

	public static boolean isNeedSwtich() {
		return channelInfo != null && needSwtich;
	}

	public static boolean isNeedSdkExit() {
		return channelInfo != null && needSdkExit;
	}

	/**
	 * Unlike the flags cached by init, this is read on every call and defaults to true when a
	 * channel exists but the key is missing.
	 */
	public static boolean isHideGameAboutInfo() {
		if (channelInfo == null) {
			return false;
		}
		if (channelInfo.containsKey(INFO_KEY_CHANNEL_HIDE_GAMEABOUT)) {
			return Boolean.parseBoolean(channelInfo.get(INFO_KEY_CHANNEL_HIDE_GAMEABOUT).toString());
		}
		return true;
	}

	/**
	 * Same defaults as isHideGameAboutInfo: false without a channel, true when the key is absent.
	 */
	public static boolean isUploadExtData() {
		if (channelInfo == null) {
			return false;
		}
		if (channelInfo.containsKey(INFO_KEY_CHANNEL_EXTDATA)) {
			return Boolean.parseBoolean(channelInfo.get(INFO_KEY_CHANNEL_EXTDATA).toString());
		}
		return true;
	}

	/**
	 * Only return code 0 continues to server auth; any other code is dropped without a message.
	 */
	public static void doChannelLogin() {
		ShootGameMain.instance.handler.requestChannelLogin(null, new IChannel.ChannelResultListner() {
			@Override
			public void onResult(int returnCode, HashMap<String, Object> resultData) {
				if (returnCode == 0) {
					doPostChannelLogin(resultData);
				}
			}
		});

	}

	/**
	 * A successful logout is handled exactly like a login, so its result map must carry a token
	 * too.
	 */
	public static void doChannelSwitch() {
		ShootGameMain.instance.handler.requestChannelLogout(null, new IChannel.ChannelResultListner() {
			@Override
			public void onResult(int returnCode, HashMap<String, Object> resultData) {
				if (returnCode == 0) {
					doPostChannelLogin(resultData);
				}
			}
		});
	}

	/**
	 * Precondition: resultData holds a token entry, or toString throws NullPointerException. The
	 * progress overlay shown here is dismissed on each exit path: auth failure, the 9game status
	 * check and the server-list reply.
	 */
	private static void doPostChannelLogin(HashMap<String, Object> resultData) {
		ShootMenuSys.instance.showProgress();
		String token = resultData.get(RESULT_KEY_TOKEN).toString();

		CommonNetCommand.requestChannelOauth(channelId, token,
				new NetCommand.NetCommandListner() {
					@Override
					public void onNetCmdResult(boolean isOK, Object obj) {
						if (isOK) {
							JsonValue reply = (JsonValue) obj;
							DlgLogin.clearUserName();
							String account = "";
							// The account depends on the channel. 360 takes the reply's id and
							// shows its name. 9game needs status_code 1 and uses accountId for
							// both. Any other id, baidu included, logs in with an empty account.
							if (channelId == ChannelWork.CHANNEL_ID_360) {
								account = reply.getString("id");
								ChannelWork.PlatformIdPrefix = "360账号:";
								ChannelWork.PlatformId = reply.getString("name");

							} else if (channelId == ChannelWork.CHANNEL_ID_9GAME) {
								int status = reply.getInt("status_code");
								if (status != 1) {
									GameTip.showMessage("登录失败，请稍后重试");
									ShootMenuSys.instance.dismissProgress();
									return;
								}
								account = reply.getString("accountId");
								ChannelWork.PlatformIdPrefix = "九游账号:";
								ChannelWork.PlatformId = account;
							}
							// These statics are the credentials later server calls use; the saved
							// auto user gets the account for both of its arguments.
							CommonServerBiz.login_account = account;
							CommonServerBiz.login_password = "123456";
							UserUtil.saveLocalAutoUser(CommonServerBiz.login_account,
									CommonServerBiz.login_account);
							// The server list is fetched only after auth succeeds; account_login
							// is set even when this request fails.
							CommonNetCommand.getserver_list(new NetCommand.NetCommandListner() {
								@Override
								public void onNetCmdResult(boolean isOK, Object obj) {
									JsonValue reply = (JsonValue) obj;
									// a failed request has no reply: no list, the progress still ends
									if (isOK && reply.has("serverList")) {
										JsonValue serverList = reply.get("serverList");
										NetClient.readServerListFromJSON(serverList);
										UISelectServer.instance.setSelectServer();
									}
									CommonServerBiz.account_login = true;
									ShootMenuSys.instance.dismissProgress();
								}
							});
						} else {
							ShootGame.log("CHN", channelName.concat("鉴权失败"));
							ShootMenuSys.instance.dismissProgress();
						}
					}
				});

	}

	/**
	 * No listener is passed, so the SDK's exit result is never seen here.
	 */
	public static void doSdkExit() {
		HashMap<String, Object> data = new HashMap<>();
		data.put(IChannel.PARAM_KEY_OTHE_REQ_TYPE, "exit");
		ShootGameMain.instance.handler.requestChannelOtherCmd(data, null);
	}

	public static void doChannelPay() {

		// Passes neither parameters nor a listener, so this class sees no pay result.
		ShootGameMain.instance.handler.requestChannelPay(null, null);
	}

	/**
	 * Only "loginGameRole" sends anything; other names are ignored, and a null name throws. It
	 * reads the current user and selected server, so it must run after login and server selection.
	 */
	public static void doChannelExtData(String dataName) {
		if (dataName.equals("loginGameRole")) {
			HashMap<String, Object> data = new HashMap<>();
			data.put(IChannel.PARAM_KEY_OTHE_REQ_TYPE, "extData");
			data.put("dataName", dataName);
			data.put("roleId", NetCommand.myCommonUser.user_id);
			data.put("roleName", NetCommand.myCommonUser.user_nick);
			data.put("roleLevel", NetCommand.myCommonUser.lv);
			data.put("zoneId", NetCommand.commonUserClient.getCurrentServerItem().id);
			data.put("zoneName", NetCommand.commonUserClient.getCurrentServerItem().name);
			ShootGameMain.instance.handler.requestChannelOtherCmd(data, null);
		}
	}
}
