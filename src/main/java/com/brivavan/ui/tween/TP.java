package com.brivavan.ui.tween;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

/**
 * Holds the tween manager that runs every DCAction; the game updates it once per frame.
 */
public class TP {
	public static TweenManager tweenManager;

	static {
		// classes may build actions in static initialisers
		init();
	}

	public static void init() {
		Tween.registerAccessor(DCAction.Data.class, new DCAction.Accessor());
		tweenManager = new TweenManager();
	}
}
