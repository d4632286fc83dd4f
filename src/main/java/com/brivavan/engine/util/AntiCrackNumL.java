package com.brivavan.engine.util;

import com.badlogic.gdx.math.MathUtils;

/**
 * A long kept XOR-ed with a random key, like AntiCrackNum.
 */
public class AntiCrackNumL {
	private final long key = MathUtils.random.nextLong();
	private long value = key;

	public long getValue() {
		return value ^ key;
	}

	public void setValue(long v) {
		value = v ^ key;
	}
}
