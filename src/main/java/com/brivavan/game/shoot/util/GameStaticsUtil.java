package com.brivavan.game.shoot.util;

import com.brivavan.game.shoot.ShootGameMain;

/**
 * Analytics events, handed to the host (Umeng on Android, the log on the desktop).
 */
public class GameStaticsUtil {
	/** ctype 1 level started, 2 finished, 3 failed (param1 the stage), 4 payment, 5 purchase. */
	public static class GameStaticsCommand {
		public byte ctype;
		public int param1;
		public double param2;
		public String param3;
	}

	public static void startLevel(int stageId) {
		level(1, stageId);
	}

	public static void finishLevel(int stageId) {
		level(2, stageId);
	}

	public static void failLevel(int stageId) {
		level(3, stageId);
	}

	private static void level(int ctype, int stageId) {
		GameStaticsCommand cmd = new GameStaticsCommand();
		cmd.ctype = (byte) ctype;
		cmd.param1 = stageId;
		ShootGameMain.instance.handler.sendUmengGameStaticsCommand(cmd);
	}
}
