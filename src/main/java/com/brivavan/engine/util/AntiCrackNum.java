package com.brivavan.engine.util;

import com.badlogic.gdx.math.MathUtils;

/**
 * An int kept XOR-ed with a random key, so that its plain value is not found in memory.
 */
public class AntiCrackNum {
	private final int key = MathUtils.random.nextInt();
	private int value = key;

	public int getValue() {
		return value ^ key;
	}

	public void setValue(int v) {
		value = v ^ key;
	}

	public void addValue(int v) {
		setValue(getValue() + v);
	}

	/** The plain value: the result tables print the counters with String.valueOf. */
	@Override
	public String toString() {
		return String.valueOf(getValue());
	}
}
