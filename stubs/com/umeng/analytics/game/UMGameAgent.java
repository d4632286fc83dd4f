// Stand-in for Umeng game analytics (com.umeng.analytics.game), an outside service that cannot be had here:
// it keeps the events it is handed, in order, and logs them, instead of sending them.
package com.umeng.analytics.game;

import android.util.Log;

import java.util.ArrayList;

public class UMGameAgent {
	public static final ArrayList<String> events = new ArrayList<String>();

	private static void record(String event) {
		events.add(event);
		Log.i("Umeng", event);
	}

	public static void startLevel(String level) {
		record("startLevel " + level);
	}

	public static void finishLevel(String level) {
		record("finishLevel " + level);
	}

	public static void pay(double money, double coin, int source) {
		record("pay " + money + " " + coin + " " + source);
	}

	public static void buy(String item, int number, double price) {
		record("buy " + item + " " + number + " " + price);
	}
}
