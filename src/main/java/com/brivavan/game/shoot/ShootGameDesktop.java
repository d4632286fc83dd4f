/*
 * Desktop launcher, and the desktop version of the platform handler. main opens an 800×480 LWJGL
 * window with 16 samples, turns debug logging on, and starts ShootGameMain with this object as
 * handler. Mobile services answer with fixed values or console output: the version comes from
 * Constants, the phone number is fixed, and analytics and group joins are only logged. AliPay
 * always reports failure, and channel calls print a notice. The machine id is the MAC address of
 * the interface holding the local host's address, or a random UUID.
 */
package com.brivavan.game.shoot;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.brivavan.game.shoot.ChannelWorks.IChannel;
import com.brivavan.game.shoot.logic.biz.Achievement;
import com.brivavan.game.shoot.logic.biz.CommonServerBiz;
import com.brivavan.game.shoot.util.GameStaticsUtil;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.UUID;

public class ShootGameDesktop implements IShootGameHandler {

	public static void main(String[] args) {
		ShootGameDesktop app = new ShootGameDesktop();
		LwjglApplicationConfiguration cfg = new LwjglApplicationConfiguration();
		cfg.width = 800;
		cfg.height = 480;
		cfg.samples = 16;
		cfg.title = "Shoot";
		// Set before the game starts building on the window's thread.
		ShootGame.debug = true;
		new LwjglApplication(new ShootGameMain(app), cfg);
	}

	@Override
	public String getMachineId() {
		String machineId;
		try {
			// No interface holds the local host's address, or it has no hardware address (loopback):
			// no bytes, and the random id below.
			NetworkInterface ni = NetworkInterface.getByInetAddress(InetAddress.getLocalHost());
			byte[] byteAddress = ni == null ? null : ni.getHardwareAddress();
			StringBuffer MacAddress = new StringBuffer();
			// Each byte is masked to 0–255 and written as two hex digits joined by "-". For
			// example, bytes 0x0A and 0xB3 give "0a-b3", which becomes "0A-B3" after upper-casing.
			for (int i = 0; byteAddress != null && i < byteAddress.length; i++) {
				if (i != 0) {
					MacAddress.append("-");
				}
				String str = Integer.toHexString(byteAddress[i] & 0xFF);
				// 0 + str is int-plus-String concatenation, so a single digit gets a leading zero:
				// "a" becomes "0a".
				MacAddress.append(str.length() == 1 ? 0 + str : str);
			}
			machineId = byteAddress == null ? null : MacAddress.toString().toUpperCase();
		} catch (SocketException e) {
			e.printStackTrace();
			machineId = null;
		} catch (UnknownHostException e) {
			e.printStackTrace();
			machineId = null;
		}
		// 无法取得网卡地址时用随机标识代替
		if (machineId == null) {
			// A new random UUID is made on each call, so without a MAC address the id differs
			// between calls and between runs.
			machineId = UUID.randomUUID().toString();
		}
		return machineId;
	}

	@Override
	public String getVersionCode() {
		return Constants.VERSION_CODE;
	}

	@Override
	public void saveRegistInfo() {
	}

	@Override
	public void getInputText(Input.TextInputListener l, String title, String defaultContent) {
		Gdx.input.getTextInput(l, title, defaultContent, "");
	}

	@Override
	public String getUserPhoneInfo() {
		return "13000000000";
	}

	@Override
	public void sendUmengGameStaticsCommand(GameStaticsUtil.GameStaticsCommand cmd) {
		ShootGame.log("sendUmengGameStaticsCommand" + cmd.ctype);
	}

	@Override
	public void joinQQGroup(String key) {
		System.out.println("JOIN QQ GROUP Key==" + key);
	}

	@Override
	public void requestAliPay(String tradeNo, String partnerId, String privateKey, String itemName, String itemDes, float itemPrice, CommonServerBiz.PayCallBack pcb) {
		ShootGame.log("AliPay" + tradeNo + "_" + partnerId + "_" + itemDes);
		// The callback runs synchronously, before this method returns, and always reports failure
		// with code -200.
		pcb.onPayResult(false, -200);
	}

	@Override
	public void requestChannelPay(HashMap<String, Object> payInfo, IChannel.ChannelResultListner l) {
		System.out.println("requestChannelPay:PC not implemented");
	}

	@Override
	public void requestChannelLogin(HashMap<String, Object> loginInfo, IChannel.ChannelResultListner l) {
		System.out.println("requestChannelLogin:PC not implemented");
	}

	@Override
	public void requestChannelLogout(HashMap<String, Object> logoutInfo, IChannel.ChannelResultListner l) {
		System.out.println("requestChannelLogout:PC not implemented");
	}

	@Override
	public HashMap<String, Object> getChannelInfo() {
		System.out.println("getChannelInfo:PC not implemented");
		// Callers get null, just as they do on Android when the channel file cannot be read.
		return null;
	}

	@Override
	public void requestChannelOtherCmd(HashMap<String, Object> data, IChannel.ChannelResultListner l) {
		System.out.println("requestChannelOtherCmd:PC not implemented");		
	}

	@Override
	public void ShowTieBa() {
	}


	@Override
	public void onEvent(int eventId, Object data) {
		// Same handling as on Android: the reward event's data must be an
		// Achievement.ProgressItem.
		if (eventId == Constants.GEventID.EVENTS_ACHI_REWARD)
			Achievement.getBonus((Achievement.ProgressItem) data);
	}
}
