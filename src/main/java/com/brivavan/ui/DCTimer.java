package com.brivavan.ui;

import java.util.ArrayList;

/**
 * The timers running in the UI; server select clears them.
 */
public class DCTimer {
	public static ArrayList<DCTimer> timers = new ArrayList<DCTimer>();
}
