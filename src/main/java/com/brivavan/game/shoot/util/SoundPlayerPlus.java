package com.brivavan.game.shoot.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * Sound effects by key: a path under the asset root without its extension, which setSuffix gives.
 * Only loaded keys play; each key loads once.
 */
public class SoundPlayerPlus {

	private static final ObjectMap<String, Sound> sounds = new ObjectMap<String, Sound>();
	private static String suffix = "";
	private static float volume = 1;

	public static void setSuffix(String s) {
		suffix = s;
	}

	public static void setVolume(float v) {
		volume = v;
	}

	public static void init(String[] keys) {
		load(new Array<String>(keys));
	}

	public static void load(Array<String> keys) {
		for (int i = 0; i < keys.size; i++) {
			String key = keys.get(i);
			if (!sounds.containsKey(key)) {
				sounds.put(key, Gdx.audio.newSound(Gdx.files.internal(key + suffix)));
			}
		}
	}

	public static void play(String key) {
		Sound s = sounds.get(key);
		if (s != null && volume > 0) {
			s.play(volume);
		}
	}
}
