package com.brivavan.engine.trailer;

import com.brivavan.engine.trailer.keyFrame.Dialog;
import com.brivavan.engine.trailer.keyFrame.Effect;
import com.brivavan.engine.util.Point;
import com.brivavan.j2me.lcdui.Graphics;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * The scene's camera: the scene point shown at the screen's top-left, by movie frame, moving
 * linearly between keys. It draws the movie: map or layers as the camera sees them, then the
 * running dialog and effect.
 *
 * Record (last block of a .scene): byte key count (at least 1), then per key: short frame, short x,
 * short y. Keys ascend by frame.
 */
public class CameraList {
	private Movie movie;
	private short[] keyFrames, keyX, keyY;

	public void read(DataInputStream din, Movie movie) throws IOException {
		release();
		this.movie = movie;
		int n = din.readByte();
		keyFrames = new short[n];
		keyX = new short[n];
		keyY = new short[n];
		for (int i = 0; i < n; i++) {
			keyFrames[i] = din.readShort();
			keyX[i] = din.readShort();
			keyY[i] = din.readShort();
		}
	}

	public Point getLoc(int frame) {
		return new Point((int) valueAt(keyFrames, keyX, frame), (int) valueAt(keyFrames, keyY, frame));
	}

	public void paint(Graphics g, int frame) {
		Point p = getLoc(frame);
		if (movie.mode == Movie.WITH_MAP)
			movie.map.paint(g, -p.x, -p.y);
		else
			movie.drawLayer(g, -p.x, -p.y);
		Effect.paint(g, frame);
		Dialog.paint(g, frame);
	}

	/** Ends the running dialog and effect, which belong to the scene. */
	public void release() {
		Dialog.current = null;
		Effect.current = null;
	}

	/** Index of the last key at or before frame f (0 before the first key). */
	static int keyAt(short[] frames, int f) {
		int k = 0;
		while (k + 1 < frames.length && frames[k + 1] <= f)
			k++;
		return k;
	}

	/** Value v at frame f, linear between keys and held before the first and after the last. */
	static float valueAt(short[] frames, short[] v, int f) {
		int k = keyAt(frames, f);
		if (k + 1 == frames.length || f <= frames[k])
			return v[k];
		return v[k] + (v[k + 1] - v[k]) * (float) (f - frames[k]) / (frames[k + 1] - frames[k]);
	}
}
