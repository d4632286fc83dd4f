/*
 * Sends requests through the shared common user client, one background thread per call. Each
 * method packs its arguments into a string array and calls CommonDo with a fixed command number.
 * It then hands the listener a success flag (status 0) and the response arg, and passes failures
 * to NetCommand.processError. The listener is called on the worker thread, not on the caller's
 * thread, and each method returns before the request finishes.
 */
package com.brivavan.game.shoot.net;

import com.brivavan.user.client.fps.CommonUserClient;

public class CommonNetCommand {
	/**
	 * The listener gets status==0. When silenceLogin is false, processError receives the status
	 * even on success, unlike the other methods, which report only nonzero statuses.
	 */
	public static void account_login(final boolean silenceLogin,final String username, final String password,
			final NetCommand.NetCommandListner listener) {
		// Built on the calling thread and captured by the runnable through the final local.
		final String[] param = new String[] { username, password };

		// A fresh thread per call, so concurrent calls are not ordered and their listeners may run
		// in any order.
		new Thread(new Runnable() {

			@Override
			public void run() {
				CommonUserClient.Response response = NetCommand.commonUserClient.CommonDo(
						3,
						param);
				listener.onNetCmdResult(response.status==0, response.arg);
				if(!silenceLogin)
					NetCommand.processError(response.status);

			}

		}).start();
	}
	public static void account_regist(final String username, final String password,
			final NetCommand.NetCommandListner listener) {
		final String[] param = new String[] { username, password };

		new Thread(new Runnable() {

			@Override
			public void run() {
				CommonUserClient.Response response = NetCommand.commonUserClient.CommonDo(
						4,
						param);
				listener.onNetCmdResult(response.status==0, response.arg);
				// Only a nonzero status reaches processError.
				if (response.status != 0)
					NetCommand.processError(response.status);

			}

		}).start();
	}
	
	public static void getserver_list(final NetCommand.NetCommandListner listener) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// This command takes no parameters, so null is passed.
				CommonUserClient.Response response = NetCommand.commonUserClient.CommonDo(
						2,
						null);
				listener.onNetCmdResult(response.status==0, response.arg);
				if (response.status != 0)
					NetCommand.processError(response.status);

			}

		}).start();
	}
	public static void getAliPay_TradeNo(final int diamodAmount,final NetCommand.NetCommandListner listener) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// The amount is sent as a decimal string, e.g. 50 becomes "50".
				String[] param = new String[] { String.valueOf(diamodAmount) };
				CommonUserClient.Response response = NetCommand.commonUserClient.CommonDo(
						5,
						param);
				listener.onNetCmdResult(response.status==0, response.arg);
				if (response.status != 0)
					NetCommand.processError(response.status);

			}

		}).start();
	}
	public static void checkAliPayNo(final String trade_no,final NetCommand.NetCommandListner listener) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// The user id is read when the thread runs, so NetCommand.myCommonUser must be set
				// by then.
				String[] param = new String[] { trade_no,String.valueOf(NetCommand.myCommonUser.user_id) };
				CommonUserClient.Response response = NetCommand.commonUserClient.CommonDo(
						6,
						param);
				listener.onNetCmdResult(response.status==0, response.arg);
				if (response.status != 0)
					NetCommand.processError(response.status);

			}

		}).start();
	}
	public static void requestQQGroupKey(final NetCommand.NetCommandListner listener) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// As above, the user id is read from NetCommand.myCommonUser at run time and sent
				// as a decimal string.
				String[] param = new String[] { String.valueOf(NetCommand.myCommonUser.user_id) };
				CommonUserClient.Response response = NetCommand.commonUserClient.CommonDo(
						9,
						param);
				listener.onNetCmdResult(response.status==0, response.arg);
				if (response.status != 0)
					NetCommand.processError(response.status);

			}

		}).start();
	}
	public static void requestChannelOauth(final int channelID,final String token,final NetCommand.NetCommandListner listener) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// The channel id goes first as a decimal string, followed by the token unchanged.
				String[] param = new String[] { String.valueOf(channelID),token };
				CommonUserClient.Response response = NetCommand.commonUserClient.CommonDo(
						10,
						param);
				listener.onNetCmdResult(response.status==0, response.arg);
				if (response.status != 0)
					NetCommand.processError(response.status);

			}

		}).start();
	}
}
