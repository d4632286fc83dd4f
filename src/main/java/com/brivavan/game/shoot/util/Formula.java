package com.brivavan.game.shoot.util;

import com.brivavan.game.shoot.logic.Defination;

public class Formula {

	/** Experience to pass the given rank, from rank.bin. */
	public static int getNextLevelRequiredExp(int level) {
		return (int) Defination.getRankInfoItem(level).expReq;
	}
}
