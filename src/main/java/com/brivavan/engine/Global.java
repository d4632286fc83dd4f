/*
 * Engine-wide statics: the game sets the logical screen and HUD sizes, and setDevSize records the
 * device size and recomputes the device-to-logical scale. setScreenResolution has to run before
 * setDevSize, since a zero scrWidth or scrHeight gives an infinite or NaN scale.
 */
package com.brivavan.engine;

/**
 * Engine-wide settings: logical screen and HUD size, device size and the scale between them.
 */
public class Global {
	public static boolean needBoldFont;
	public static boolean spriteAntiAlias;
	public static boolean avatarAntiAlias;

	public static int scrWidth, scrHeight;
	public static int hudWidth, hudHeight;
	public static int DEV_WIDTH, DEV_HEIGHT;
	// device pixels per logical unit
	public static float SCALE_WIDTH = 1, SCALE_HEIGHT = 1;

	/**
	 * root is put in front of each folder unchanged, so without a trailing "/" it runs into the
	 * folder name.
	 */
	public static void setRootSuffix(String root) {
		Sys.rootSuffix = root;
		Sys.spriteRoot = root + "sprite/";
		Sys.soundRoot = root + "sound/";
		Sys.defRoot = root + "def/";
		Sys.avatarRoot = root + "avatar/";
		Sys.sceneRoot = root + "scene/";
	}

	public static void setScreenResolution(int w, int h) {
		scrWidth = w;
		scrHeight = h;
	}

	public static void setHUDResolution(int w, int h) {
		hudWidth = w;
		hudHeight = h;
	}

	public static void setDevSize(int w, int h) {
		DEV_WIDTH = w;
		DEV_HEIGHT = h;
		// Float division keeps fractions. For example, a 1600-pixel device over an 800-unit screen
		// gives 2.0.
		SCALE_WIDTH = (float) DEV_WIDTH / scrWidth;
		SCALE_HEIGHT = (float) DEV_HEIGHT / scrHeight;
	}
}
