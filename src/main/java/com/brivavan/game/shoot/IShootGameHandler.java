/*
 * Declares the calls the shooter game makes on its host: statistics commands, channel login,
 * logout, payment and other commands, a direct payment request, text input, device and version
 * info, registration saving and game events.
 */
package com.brivavan.game.shoot;

import com.badlogic.gdx.Input;
import com.brivavan.game.shoot.ChannelWorks.IChannel;
import com.brivavan.game.shoot.logic.biz.CommonServerBiz;
import com.brivavan.game.shoot.util.GameStaticsUtil;

import java.util.HashMap;

public interface IShootGameHandler {
	void sendUmengGameStaticsCommand(GameStaticsUtil.GameStaticsCommand command);

	String getVersionCode();

	void joinQQGroup(String qqGroupKey);

	/**
	 * Each channel request passes a key-value map and gets its result through the given listener,
	 * not through a return value.
	 */
	void requestChannelLogin(HashMap<String, Object> loginInfo, IChannel.ChannelResultListner listener);

	void requestChannelLogout(HashMap<String, Object> logoutInfo, IChannel.ChannelResultListner listener);

	void requestChannelPay(HashMap<String, Object> payInfo, IChannel.ChannelResultListner listener);

	void requestChannelOtherCmd(HashMap<String, Object> otherCmdInfo, IChannel.ChannelResultListner listener);

	HashMap<String, Object> getChannelInfo();

	void requestAliPay(String subject, String body, String price, String accountId, String serverId, float rmb, CommonServerBiz.PayCallBack callBack);

	public void saveRegistInfo();

	String getUserPhoneInfo();

	String getMachineId();

	/**
	 * The entered text comes back through the libGDX TextInputListener callback.
	 */
	void getInputText(Input.TextInputListener listener, String title, String text);

	void ShowTieBa();

	/** Game events for the host; EVENTS_ACHI_REWARD carries the achievement to claim. */
	void onEvent(int eventId, Object data);
}
