package com.brivavan.android.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;

/**
 * Background music: one Music per track, all under one volume. play() leaves the other tracks
 * playing; callers stop them.
 */
public class MusicPlayer {
	private static String suffix = "";
	private static Music[] musics;
	private static float volume = 1;

	public static void setSuffix(String s) {
		suffix = s;
	}

	/** One track per path (without suffix); loops[i] says whether track i loops. */
	public static void init(String[] paths, boolean[] loops) {
		musics = new Music[paths.length];
		for (int i = 0; i < paths.length; i++) {
			musics[i] = Gdx.audio.newMusic(Gdx.files.internal(paths[i] + suffix));
			musics[i].setLooping(loops[i]);
		}
	}

	/** 0 mutes every track; muted tracks keep playing. Set before init, it applies once tracks play. */
	public static void setVolume(float v) {
		volume = v;
		for (int i = 0; musics != null && i < musics.length; i++)
			musics[i].setVolume(v);
	}

	public static void play(int i) {
		play(i, 1, musics[i].isLooping());
	}

	/** Starts track i at v times the global volume, unless it is already playing. */
	public static void play(int i, float v, boolean loop) {
		musics[i].setLooping(loop);
		musics[i].setVolume(v * volume);
		if (!musics[i].isPlaying())
			musics[i].play();
	}

	public static void stop(int i) {
		musics[i].stop();
	}
}
