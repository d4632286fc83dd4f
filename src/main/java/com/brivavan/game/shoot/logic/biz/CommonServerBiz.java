/*
 * Handles account login and registration against the server, and runs a recharge flow tracked by a
 * numbered pay status. A successful login or registration saves the credentials locally, keeps
 * them in static fields, then asks for the server list; that reply sets account_login and
 * accountloginComplete. A payment goes doPay, then requestForAliPayTradeNo, then the platform
 * handler's requestAliPay, then startResultCheck. startResultCheck polls the server from a
 * background thread, resets the status and posts the success callback. payInfo and
 * uiCallBackAfterRechargeSuccess are shared static state that each doPay call replaces.
 */
package com.brivavan.game.shoot.logic.biz;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.JsonValue;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.ShootGameMain;
import com.brivavan.game.shoot.logic.Defination;
import com.brivavan.game.shoot.net.CommonNetCommand;
import com.brivavan.game.shoot.net.NetCommand;
import com.brivavan.game.shoot.sys.ShootMenuSys;
import com.brivavan.game.shoot.ui.UISelectServer;
import com.brivavan.game.shoot.ui.dialog.DlgLogin;
import com.brivavan.game.shoot.ui.dialog.DlgRegist;
import com.brivavan.game.shoot.ui.dialog.UIDialog;
import com.brivavan.game.shoot.ui.tip.GameTip;
import com.brivavan.game.shoot.util.UserUtil;
import com.brivavan.user.NetClient;

public class CommonServerBiz
{
	/**
	 * These values index payStatusDes, so they must stay 0 to 4 in this order and match that
	 * array.
	 */
	public static final int	PAY_STATUS_NOT_PAY				= 0;
	public static final int	PAY_STATUS_PAY_START			= 1;
	public static final int	PAY_STATUS_REQUEST_TRADENO		= 2;
	public static final int	PAY_STATUS_PAYING				= 3;
	public static final int	PAY_STATUS_CHECKING_RESULT		= 4;
	
	public static String		login_account;
	public static String		login_password;

	/**
	 * False while a login request is outstanding. It becomes true once the server-list reply
	 * arrives or the login fails, so callers can poll it.
	 */
	public static boolean		accountloginComplete			= false;
	public static boolean		account_login					= false;
	
	public static String[]	payStatusDes					= { "没有开始支付", "开始支付", "请求支付订单号", "支付中", "检查结果中" };
	private static int		payStatus						= PAY_STATUS_NOT_PAY;
	
	static PayInfo				payInfo;
	static Runnable			uiCallBackAfterRechargeSuccess;

	/**
	 * With isAuto true, the progress overlay, the dialog dismissal and the server selection
	 * refresh are all skipped.
	 */
	public static void doAccountLogin(final boolean isAuto, final String username, final String password)
	{
		if (!isAuto)
		{
			ShootMenuSys.instance.showProgress();
		}

		accountloginComplete = false;
		CommonNetCommand.account_login(isAuto, username, password, new NetCommand.NetCommandListner()
		{

			@Override
			public void onNetCmdResult(boolean isOK, Object obj)
			{
				if (isOK)
				{
					
					DlgLogin.clearUserName();
					UserUtil.saveLocalAutoUser(username, password);
					login_account = username;
					login_password = password;
					// The server list is requested only after login succeeds. Both flags are set
					// even when the list request fails, so the account still counts as logged in.
					CommonNetCommand.getserver_list(new NetCommand.NetCommandListner()
					{
						@Override
						public void onNetCmdResult(boolean isOK, Object obj)
						{
							JsonValue json = (JsonValue) obj;
							if (isOK && json.has("serverList"))
							{
								JsonValue serverList = json.get("serverList");
								NetClient.readServerListFromJSON(serverList);
								if (!isAuto)
								{
									UISelectServer.instance.setSelectServer();
								}
							}
							account_login = true;
							accountloginComplete = true;
						}
					});
					if (!isAuto)
					{
						// This runs right after the server-list request is sent, without waiting
						// for its reply.
						UIDialog.dimissCurrentDialog();
					}
				}
				else
				{
					accountloginComplete = true;
				}
				// For a manual login the overlay is hidden on both outcomes, pairing with
				// showProgress at the start.
				if (!isAuto)
				{
					ShootMenuSys.instance.dismissProgress();
				}
			}
		});
	}

	public static void doAccountReg(final String username, final String password)
	{
		ShootMenuSys.instance.showProgress();
		CommonNetCommand.account_regist(username, password, new NetCommand.NetCommandListner()
		{
			@Override
			public void onNetCmdResult(boolean isOK, Object obj)
			{
				if (isOK)
				{
					UIDialog.dimissCurrentDialog();
					ShootMenuSys.instance.refreshCurrentUI();
					UIDialog.showMsgDialog("注册成功:\n".concat("账号:".concat(username).concat("\n密码:")
							.concat(password)));
					account_login = true;
					login_account = username;
					login_password = password;
					DlgRegist.ClearUserName();
					DlgLogin.clearUserName();
					UserUtil.saveLocalAutoUser(username, password); // 自动保持用户名和密码
					login_account = username;
					login_password = password;

					CommonNetCommand.getserver_list(new NetCommand.NetCommandListner()
					{
						@Override
						public void onNetCmdResult(boolean isOK, Object obj)
						{
							JsonValue json = (JsonValue) obj;
							if (isOK && json.has("serverList"))
							{
								JsonValue serverList = json.get("serverList");
								NetClient.readServerListFromJSON(serverList);
							}
							account_login = true;
							accountloginComplete = true;
							// Unlike login, registration refreshes the server selection even when
							// the list request fails.
							UISelectServer.instance.setSelectServer();
						}
					});

				}
				ShootMenuSys.instance.dismissProgress();
			}
		});

	}

	public static boolean isAccountLogin()
	{
		return account_login;
	}

	public static int getPayStatus()
	{
		return payStatus;
	}

	/**
	 * payStatus must be 0 to 4, or indexing payStatusDes throws. The overlay shows on PAY_START
	 * and hides only on NOT_PAY, so it stays up through the request, paying and checking stages.
	 */
	public static void setPayStatus(int payStatus)
	{
		if (payStatus == PAY_STATUS_PAY_START)
		{
			ShootMenuSys.instance.showProgress();
		}
		else if (payStatus == PAY_STATUS_NOT_PAY)
		{
			ShootMenuSys.instance.dismissProgress();
		}
		ShootGame.log("PAY", "支付状态更新:" + payStatusDes[payStatus]);
		CommonServerBiz.payStatus = payStatus;
	}

	/**
	 * The order name comes from the bean description, the order description is the user's account
	 * as a string, and the price is the bean's price.
	 */
	public static void doPay(Defination.RechargeBean ri, Runnable ui_call_back)
	{
		setPayStatus(PAY_STATUS_PAY_START);
		uiCallBackAfterRechargeSuccess = ui_call_back;
		payInfo = new PayInfo();
		payInfo.name = ri.des;
		payInfo.des = String.valueOf(NetCommand.myCommonUser.user_account);
		payInfo.price = ri.price;
		requestForAliPayTradeNo(NetCommand.myCommonUser.user_id);
	}

	public static void requestForAliPayTradeNo(int userId)
	{
		setPayStatus(PAY_STATUS_REQUEST_TRADENO);
		// The reply supplies tradeId, partner and private_key, which go straight to the platform
		// handler. A failed reply or a failed payment resets the status to NOT_PAY with a tip.
		CommonNetCommand.getAliPay_TradeNo(userId, new NetCommand.NetCommandListner()
		{
			@Override
			public void onNetCmdResult(boolean isOK, Object obj)
			{
				if (isOK)
				{
					JsonValue data = (JsonValue) obj;
					payInfo.tradeNo = data.getString("tradeId");
					String partnerId = data.getString("partner");
					String privateKey = data.getString("private_key");
					setPayStatus(PAY_STATUS_PAYING);
					ShootGameMain.instance.handler.requestAliPay(payInfo.tradeNo, partnerId, privateKey, payInfo.name,
							payInfo.des, payInfo.price, new PayCallBack()
							{

								@Override
								public void onPayResult(boolean isSuccess, int code)
								{
									if (isSuccess)
									{
										startResultCheck();
									}
									else
									{
										GameTip.showMessage("支付失败请稍后重试");
										setPayStatus(PAY_STATUS_NOT_PAY);
									}
								};

							});
				}
				else
				{
					GameTip.showMessage("支付失败请稍后重试");
					setPayStatus(PAY_STATUS_NOT_PAY);
				}

			}
		});
	}
	
	private static int	payCheckTime			= 0;

	/**
	 * The worker loop spins and sends a check each time more than 3000 ms have passed. It stops
	 * after ten sends (counter 0 to 9) or as soon as a reply reports OK. With no OK reply, the
	 * sends go out at about 0, 3, 6 … 27 s.
	 */
	static void startResultCheck()
	{
		setPayStatus(PAY_STATUS_CHECKING_RESULT);
		ShootGame.log("PAY", "开始检查订单结果,订单号" + payInfo.tradeNo);
		new Thread(new Runnable()
		{
			// The loop counts with this instance field, which shadows the class-level
			// payCheckTime.
			private int		payCheckTime	= 0;
			boolean	payChecked		= false;

			@Override
			public void run()
			{

				// Starting at 0 makes the first check go out immediately.
				long lastCheckedTime = 0;

				while (payCheckTime < 10 && !payChecked)
				{
					long currentTimeMillis = System.currentTimeMillis();
					if (currentTimeMillis - lastCheckedTime > 3000)
					{
						lastCheckedTime = currentTimeMillis;
						ShootGame.log("PAY", "尝试第" + payCheckTime++ + "次");

						CommonNetCommand.checkAliPayNo(payInfo.tradeNo, new NetCommand.NetCommandListner()
						{
							@Override
							public void onNetCmdResult(boolean isOK, Object obj)
							{
								if (isOK)
								{
									payChecked = true;
								}

							}
						});
					}
					
				}// end while
				// Resetting to NOT_PAY also hides the progress overlay before the result tip
				// shows.
				CommonServerBiz.setPayStatus(PAY_STATUS_NOT_PAY);// 再次设置支付状态
				if (payChecked)
				{
					GameTip.showMessage("充值成功");
					if (uiCallBackAfterRechargeSuccess != null)
					{
						// Posted to the Gdx application thread because this code runs on the
						// worker thread.
						Gdx.app.postRunnable(uiCallBackAfterRechargeSuccess);
					}
				}
				else
				{
					GameTip.showMessage("检查充值结果失败");
				}

			}// end run
		}).start();
	}

	/**
	 * Holds the order details passed to requestAliPay; tradeNo is filled from the server reply.
	 */
	public static class PayInfo
	{
		public String	tradeNo;
		public String	name;
		public String	des;
		public float	price;

	}

	/**
	 * Only isSuccess is read by this class; code is ignored.
	 */
	public static interface PayCallBack
	{
		public void onPayResult(boolean isSuccess, int code);
	}
}
