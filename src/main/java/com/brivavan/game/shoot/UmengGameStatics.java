/*
 * Turns a statistics command into a UMGameAgent call chosen by ctype: 1 starts the level named by
 * param1, 2 and 3 both finish it, 4 records a payment, and 5 records a purchase; any other type is
 * ignored.
 */
package com.brivavan.game.shoot;

import com.brivavan.game.shoot.util.GameStaticsUtil;
import com.umeng.analytics.game.UMGameAgent;

public class UmengGameStatics {
	public static void doGameCommand(GameStaticsUtil.GameStaticsCommand cmd) {
		switch (cmd.ctype) {
			case 1:
			UMGameAgent.startLevel(String.valueOf(cmd.param1));
			break;
			case 2:
			UMGameAgent.finishLevel(String.valueOf(cmd.param1));
			break;
			case 3:
			UMGameAgent.finishLevel(String.valueOf(cmd.param1));
			break;
			case 4:
			// param3 must be integer text, or parseInt throws.
			UMGameAgent.pay(cmd.param1, cmd.param2, Integer.parseInt(cmd.param3));
			break;
			case 5:
			UMGameAgent.buy(cmd.param3, (int) cmd.param2, cmd.param1);
			break;
			default:
			break;
		}
	}
}
