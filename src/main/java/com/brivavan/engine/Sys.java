package com.brivavan.engine;

/**
 * Asset roots. Each ends in "/" and lies under rootSuffix; Global.setRootSuffix sets them all.
 */
public class Sys {
	public static String rootSuffix = "";
	public static String spriteRoot = "sprite/";
	public static String soundRoot = "sound/";
	public static String defRoot = "def/";
	public static String avatarRoot = "avatar/";
	public static String sceneRoot = "scene/";
}
