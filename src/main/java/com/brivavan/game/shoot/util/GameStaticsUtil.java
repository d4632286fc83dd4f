package com.brivavan.game.shoot.util;

import com.brivavan.game.shoot.ShootGameMain;
import com.brivavan.game.shoot.logic.Defination;
import com.brivavan.game.shoot.logic.Equipment;

/**
 * Analytics events, handed to the host (Umeng on Android, the log on the desktop).
 */
public class GameStaticsUtil {
	/**
	 * ctype 1 level started, 2 finished, 3 failed (param1 the stage); 4 payment (param1 money,
	 * param2 coin, param3 source); 5 purchase (param1 price, param2 number, param3 item).
	 */
	public static class GameStaticsCommand {
		public byte ctype;
		public int param1;
		public double param2;
		public String param3;
	}

	public static void startLevel(int stageId) {
		send(1, stageId, 0, null);
	}

	public static void finishLevel(int stageId) {
		send(2, stageId, 0, null);
	}

	public static void failLevel(int stageId) {
		send(3, stageId, 0, null);
	}

	/** A recharge.bin row credited: its price, the gold or diamonds got and its purchase type as source. */
	public static void pay(int rechargeId) {
		for (Defination.RechargeBean ri : Defination.rechargeData) {
			if (ri.ID == rechargeId)
				send(4, ri.price, ri.diamond + ri.gold, String.valueOf(ri.purchaseType));
		}
	}

	/** A shop purchase (payType of GameBiz.doPurchase: 1 equipment, 2 role, 3 gift bag), at one's price. */
	public static void buy(int payType, int id, int amount) {
		int price = payType == 1 ? Equipment.mock.getEquipment(id).price
				: payType == 2 ? Defination.getRoleInfo(id).price : Defination.getGiftBageData(id).pricenum;
		send(5, price, amount, String.valueOf(id));
	}

	private static void send(int ctype, int param1, double param2, String param3) {
		GameStaticsCommand cmd = new GameStaticsCommand();
		cmd.ctype = (byte) ctype;
		cmd.param1 = param1;
		cmd.param2 = param2;
		cmd.param3 = param3;
		ShootGameMain.instance.handler.sendUmengGameStaticsCommand(cmd);
	}
}
