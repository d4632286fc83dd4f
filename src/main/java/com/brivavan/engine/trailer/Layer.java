package com.brivavan.engine.trailer;

import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.j2me.lcdui.Graphics;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * A sprite of a scene: a sprite archive moved through key positions and actions, by movie
 * frame. Between keys the position moves linearly; each key's action runs (looping) from its
 * frame on.
 *
 * Record: byte group (0 bottom, 1 normal, else top), UTF archive name (under Sys.spriteRoot),
 * byte key count (at least 1), then per key: short frame, short x, short y, byte action. Keys ascend
 * by frame.
 */
public class Layer {
	public final int index;
	public int group;
	// position at the frame last painted, in scene coordinates
	public float x, y;
	private final Movie movie;
	private Playerr player;
	private short[] keyFrames, keyX, keyY;
	private byte[] keyActions;

	public Layer(int index, Movie movie) {
		this.index = index;
		this.movie = movie;
	}

	public void read(DataInputStream din) throws IOException {
		group = din.readByte();
		player = new Playerr(Sys.spriteRoot + din.readUTF(), true, true);
		int n = din.readByte();
		keyFrames = new short[n];
		keyX = new short[n];
		keyY = new short[n];
		keyActions = new byte[n];
		for (int i = 0; i < n; i++) {
			keyFrames[i] = din.readShort();
			keyX[i] = din.readShort();
			keyY[i] = din.readShort();
			keyActions[i] = din.readByte();
		}
	}

	public void paint(Graphics g, int offx, int offy) {
		int f = movie.currFrame;
		x = CameraList.valueAt(keyFrames, keyX, f);
		y = CameraList.valueAt(keyFrames, keyY, f);
		player.setAction(keyActions[CameraList.keyAt(keyFrames, f)], true);
		player.playAction();
		player.paint(g, x + offx, y + offy);
	}
}
