/*
 * Contract for a channel SDK bridge: each request takes a parameter map and reports back through a
 * listener's integer return code and result map.
 */
package com.brivavan.game.shoot.ChannelWorks;

import java.util.HashMap;

public interface IChannel {
	/**
	 * Map key naming the kind of otherReq, such as the exit and extData values sent from
	 * ChannelWork.
	 */
	public static final String PARAM_KEY_OTHE_REQ_TYPE = "reqType";
	
	/**
	 * 初始化SDK
	 * @param channelParams
	 * @param cr
	 */
	public void init(HashMap<String,Object> channelParams, ChannelResultListner cr);
	/**
	 * 登陆
	 * @param channelParams
	 * @param cr
	 */
	public void login(HashMap<String,Object> channelParams, ChannelResultListner cr);
	/*
	 * 登出
	 */
	public void logout(HashMap<String,Object> channelParams, ChannelResultListner cr);
	
	public void pay(HashMap<String,Object> channelParams, ChannelResultListner cr);
	
	public void otherReq(HashMap<String,Object> channelParams, ChannelResultListner cr);
	
	public interface ChannelResultListner {		
		public void onResult(int returnCode, HashMap<String,Object> resultData);
	}
	
	
}
