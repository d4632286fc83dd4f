/*
 * Adapts the IChannel interface onto the UCSDKMain singleton. init stores the Activity passed
 * under "activity" and starts the SDK, login and logout hand their listener on, and otherReq
 * dispatches on a "reqType" string to exit or to extra-data submission. init must run first, since
 * every SDK call uses that bound activity.
 */
package com.brivavan.game.shoot.uc;

import android.app.Activity;

import com.brivavan.game.shoot.ChannelWorks.IChannel;

import java.util.HashMap;

public class ChannelUC implements IChannel{
	private static ChannelUC instance;
	public static final String PARAM_KEY_BIND_ACTVITY = "activity";
	private static final String PARAM_REQTYPE_SDK_EXIT= "exit";
	private static final Object PARAM_REQTYPE_EXT_DATA = "extData";
	public static ChannelUC getInstance() {
		if(instance == null)
			instance = new ChannelUC();
		return instance;
	}
	@Override
	public void login(HashMap<String, Object> param, ChannelResultListner l) {
		UCSDKMain.getInstance().ucSdkLogin(l);
	}

	@Override
	public void pay(HashMap<String, Object> param, ChannelResultListner l) {
	}
	@Override
	public void logout(HashMap<String, Object> param, ChannelResultListner l) {
		UCSDKMain.getInstance().ucSdkLogout(l);
	}
	@Override
	public void otherReq(HashMap<String, Object> param, ChannelResultListner l) {
		if(param != null){
			// Requests without "reqType", or with any other value, are ignored, and the listener l
			// is never called for this method.
			if(param.containsKey("reqType")) {
				String reqtype = param.get("reqType").toString();
				if(reqtype.equals(PARAM_REQTYPE_SDK_EXIT)) {
					UCSDKMain.getInstance().ucSdkExit();
				} else if(reqtype.equals(PARAM_REQTYPE_EXT_DATA)) {
					UCSDKMain.getInstance().ucSdkSubmitExtendData(param);
				}
			}
		}
	}
	@Override
	public void init(HashMap<String, Object> param, ChannelResultListner l) {
		// A null param throws NullPointerException here, and a value that is not an Activity
		// throws ClassCastException before anything is bound.
		Activity act = (Activity) param.get(PARAM_KEY_BIND_ACTVITY);
		UCSDKMain.getInstance().bindedAct = act;
		UCSDKMain.getInstance().ucSdkInit();
	}

}
