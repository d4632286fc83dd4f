/*
 * Static platform IDs and debug flag that ucSdkInit passes to the SDK.
 */
package com.brivavan.game.shoot.uc;

public class UCSdkConfig {
	//UC开放平台分配的CP ID
	public static int cpId = 0;
	
	//UC开放平台分配的游戏ID
	public static int gameId = 0;
	
	//区服ID
	public static int serverId = 0;
	
	public static boolean debugMode = false;
}
