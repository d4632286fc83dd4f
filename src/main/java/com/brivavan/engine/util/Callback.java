package com.brivavan.engine.util;

/**
 * Marks its owner free once the owner is done with it.
 */
public class Callback {
	public boolean free;
}
