package com.brivavan.engine.trailer.keyFrame;

import com.brivavan.engine.Global;
import com.brivavan.j2me.lcdui.Graphics;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * A screen flash: the whole screen in one colour, fading out over a number of frames.
 * Record (type 1): short frame, int colour 0xRRGGBB, short frames.
 */
public class Effect extends SpecialFrame {
	/** The flash on screen; a later one replaces it. */
	public static Effect current;
	public int color;
	public int frames;

	public void read(DataInputStream din) throws IOException {
		super.read(din);
		color = din.readInt();
		frames = din.readShort();
	}

	public void execute() {
		current = this;
	}

	public static void paint(Graphics g, int currFrame) {
		if (current == null || currFrame < current.frame || currFrame >= current.frame + current.frames)
			return;
		g.setColor(current.color);
		g.setAlpha(1 - (float) (currFrame - current.frame) / current.frames);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		g.setColor(1, 1, 1, 1);
	}
}
