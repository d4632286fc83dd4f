/*
 * Stores per-guide completion as bits packed into 15 longs, so indices 0 to 959 fit; for example,
 * index 70 maps to word 1, bit 6.
 */
package com.brivavan.game.shoot.ui.guide;

public class Guide {
	public static long[] GuidePro = new long[15];

	/**
	 *完成引导
	 */
	public static void endGuide(int index){
		GuidePro[index/64] |= (1L << (index%64));
	}

	/**
	 *开始引导
	 */
	public static void startGuide(int index){
		GuidePro[index/64] &= ~(1L << (index%64));
	}

	/**
	 *是否完成该引导
	 */
	public static boolean isGuide(int index){
		return ((GuidePro[index/64] >> (index%64))&1)==1;
	}
}
