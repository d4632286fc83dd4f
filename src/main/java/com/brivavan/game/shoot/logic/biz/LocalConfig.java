/*
 * Holds the music and sound switches, a guide value and the chosen server id and name in static
 * fields, persisted to one external file under the game's data root. The static block loads that
 * file once, when the class is first used. Each setter changes one field, applies any volume at
 * once and rewrites the whole file, so save and load must handle the fields in the same order.
 */
package com.brivavan.game.shoot.logic.biz;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.StreamUtils;
import com.brivavan.android.resource.MusicPlayer;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.util.SoundPlayerPlus;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class LocalConfig {
	private static boolean config_enable_music = true;
	private static boolean config_enable_sound = true;
	private static long guide = 0;
	private static String currentServerName;
	private static int currentServerId = 0;
	// must run after the field initializers so the loaded values are kept
	static {
		load();
	}
	
	public static void setGuide(long value){
		guide = value;
		save();
	}
	
	public static long getGuide(){
		return guide;
	}
	
	public static void setMusic(boolean value) {
		config_enable_music = value;
		// Volume is all or nothing: 1 when enabled, 0 when muted.
		MusicPlayer.setVolume(config_enable_music?1:0);
		save();
	}

	public static void setSound(boolean value) {
		config_enable_sound = value;
		SoundPlayerPlus.setVolume(config_enable_sound?1:0);
		save();
	}
	
	public static void setCurrentServer(int sId,String sName){
		currentServerName = sName;
		currentServerId = sId;
		save();
	}
	
	public static int getCurrentServerId() {
		return currentServerId;
	}

	public static String getCurrentServerName() {
		return currentServerName;
	}

	public static boolean isConfig_enable_music() {
		return config_enable_music;
	}

	public static boolean isConfig_enable_sound() {
		return config_enable_sound;
	}

	/**
	 * Overwrites the file (append false) in a fixed order: boolean, boolean, long, then the id and
	 * name as modified UTF strings. Any exception is printed and swallowed, so the file may be
	 * left partly written.
	 */
	private static void save(){
		DataOutputStream dos = null;
		try {
			// 游戏汇总配置
			dos = new DataOutputStream(Gdx.files.external(Constants.BRIVAVAN_SHOOTGAME_DATAROOT.concat("config")).write(false));
			// 背景音乐设置
			dos.writeBoolean(config_enable_music);
			// 游戏音效设置
			dos.writeBoolean(config_enable_sound);
			//引导设置
			dos.writeLong(guide);
			//本地记录的大区ID
			dos.writeUTF(String.valueOf(getCurrentServerId()));
			//本地记录的大区名称
			dos.writeUTF(String.valueOf(getCurrentServerName()));
			
			dos.flush();
			dos.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			StreamUtils.closeQuietly(dos);
		}
	}
	private static void load(){
		DataInputStream dis = null;
		try {
			FileHandle hd = Gdx.files.external(Constants.BRIVAVAN_SHOOTGAME_DATAROOT.concat("config"));
			// With no file, the defaults are set and written, and reading then goes on from the
			// file just written.
			if (!hd.exists()) {
				config_enable_music = true;
				config_enable_sound = true;
				currentServerId = 0;
				currentServerName = "";
				guide = 0;
				save();
			}
			// If any read below fails, the fields read before it keep their new values and later
			// ones keep what they had. The id is stored as text, so a non-numeric value makes
			// parseInt throw at that point.
			dis = new DataInputStream(hd.read());
			// 音乐控制
			config_enable_music = dis.readBoolean();
			MusicPlayer.setVolume(config_enable_music ? 1 : 0);
			// 音效控制
			config_enable_sound = dis.readBoolean();
			SoundPlayerPlus.setVolume(config_enable_sound ? 1: 0);
			//引导设置
			guide = dis.readLong();
			//读取本地记录的大区ID
			currentServerId = Integer.parseInt(dis.readUTF());
			//读取本地记录的大区名称
			currentServerName = dis.readUTF();
			dis.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			StreamUtils.closeQuietly(dis);
		}
	}
}
