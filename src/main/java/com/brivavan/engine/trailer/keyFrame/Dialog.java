package com.brivavan.engine.trailer.keyFrame;

import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.freetype.FairyFont;
import com.brivavan.j2me.lcdui.Graphics;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * A line of text shown in a box at the foot of the screen for a number of frames.
 * Record (type 0): short frame, UTF text, short frames shown.
 */
public class Dialog extends SpecialFrame {
	/** The dialog on screen; a later one replaces it. */
	public static Dialog current;
	private static FairyFont font;
	public String text;
	public int frames;

	public void read(DataInputStream din) throws IOException {
		super.read(din);
		text = din.readUTF();
		frames = din.readShort();
	}

	public void execute() {
		current = this;
	}

	public static void paint(Graphics g, int currFrame) {
		if (current == null || currFrame < current.frame || currFrame >= current.frame + current.frames)
			return;
		if (font == null)
			font = new FairyFont(Sys.rootSuffix + "font.ttf", 24);
		g.setColor(0, 0, 0, 0.6f);
		g.fillRect(0, Global.scrHeight - 80, Global.scrWidth, 80);
		g.setColor(1, 1, 1, 1);
		font.drawString(g, current.text, Global.scrWidth / 2, Global.scrHeight - 40, Graphics.HCENTER | Graphics.VCENTER);
	}
}
