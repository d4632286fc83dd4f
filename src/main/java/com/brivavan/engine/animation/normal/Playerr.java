package com.brivavan.engine.animation.normal;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.HashMap;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.brivavan.engine.Global;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;

/**
 * Plays a sprite archive (.bin). Archives are read once per path and shared; an instance holds
 * only its play state. Layout, all numbers big-endian (DataInputStream), y down, boxes relative
 * to the frame's anchor:
 *
 * <pre>
 * UTF   image                      PNG beside the archive that every piece is cut from; "" = none
 * short R, R x (short sx, sy, sw, sh)                  regions of the image; sw 0 draws nothing
 * short F, F x frame:
 *   short P, P x (short region; short x, y, w, h)      pieces: the region stretched into the box
 *   short A, A x (short x, y, w, h; byte type)         collision areas
 * short N, N x action:
 *   short S, S x (short frame; byte ticks)             steps; each shows for ticks playAction calls
 * </pre>
 *
 * A new instance starts looping action 0, so every archive has one.
 */
public class Playerr {

	private static final HashMap<String, Playerr> archives = new HashMap<String, Playerr>();

	public int currActionId;
	/** Set when a pass of the current action ends, loops included; cleared by a restart. */
	public boolean isCurrEnd;
	/** Set when all the passes asked for are done (never for a loop). */
	public boolean isEnd;
	public boolean isLastFrame;

	protected Texture texture;
	protected short[] regions;
	protected Frame[] frames;
	protected Action[] actions;
	protected float scaleX = 1, scaleY = 1;
	private int step, tick, passes, times;

	protected Playerr() {
	}

	/** The two flags are passed true by every caller; they have no effect here. */
	public Playerr(String path, boolean b1, boolean b2) {
		Playerr a = archives.get(path);
		if (a == null) {
			a = new Playerr();
			try {
				DataInputStream in = Tool.getDataInputStream(path);
				a.texture = readImage(in, path, Global.spriteAntiAlias);
				a.regions = new short[in.readShort() * 4];
				for (int i = 0; i < a.regions.length; i++)
					a.regions[i] = in.readShort();
				a.readFrames(in);
				in.close();
			} catch (IOException e) {
				throw new RuntimeException(path, e);
			}
			for (Frame f : a.frames) {
				f.texture = a.texture;
				f.regions = a.regions;
			}
			archives.put(path, a);
		}
		share(a);
	}

	protected void share(Playerr a) {
		texture = a.texture;
		regions = a.regions;
		frames = a.frames;
		actions = a.actions;
		setAction(0, true);
	}

	/** Reads the image name and loads that PNG from the archive's folder, or null for "". */
	protected static Texture readImage(DataInputStream in, String path, boolean antiAlias) throws IOException {
		String image = in.readUTF();
		if (image.length() == 0)
			return null;
		Texture t = new Texture(Gdx.files.internal(path.substring(0, path.lastIndexOf('/') + 1) + image));
		if (antiAlias)
			t.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		return t;
	}

	/** Reads the frame and action tables. */
	protected void readFrames(DataInputStream in) throws IOException {
		frames = new Frame[in.readShort()];
		for (int i = 0; i < frames.length; i++)
			frames[i] = Frame.read(in);
		actions = new Action[in.readShort()];
		for (int i = 0; i < actions.length; i++)
			actions[i] = Action.read(in, frames);
	}

	public Frame getFrame(int idx) {
		return frames[idx];
	}

	public Action getCurrAction() {
		return actions[currActionId];
	}

	public Frame getCurrFrame() {
		return actions[currActionId].steps[step];
	}

	/** loop true: repeat until another action is set; false: play once. */
	public void setAction(int id, boolean loop) {
		setAction(id, loop ? 0 : 1, false);
	}

	/**
	 * Plays action id times passes (0 = loop). The same action still playing only takes the new
	 * count, unless restart is true.
	 */
	public void setAction(int id, int times, boolean restart) {
		this.times = times;
		if (!restart && id == currActionId && !isCurrEnd && !isEnd)
			return;
		currActionId = id;
		step = tick = passes = 0;
		isCurrEnd = isEnd = false;
		isLastFrame = actions[id].steps.length == 1;
	}

	/** Advances the current action by one tick. */
	public void playAction() {
		Action a = actions[currActionId];
		if (isEnd || ++tick < a.ticks[step])
			return;
		tick = 0;
		if (++step == a.steps.length) {
			isCurrEnd = true;
			step = 0;
			if (times > 0 && ++passes >= times) {
				isEnd = true;
				step = a.steps.length - 1;
			}
		}
		isLastFrame = step == a.steps.length - 1;
	}

	public void setScale(float sx, float sy) {
		scaleX = sx;
		scaleY = sy;
	}

	public void paint(Graphics g) {
		paint(g, Frame.CX, Frame.CY);
	}

	public void paint(Graphics g, float x, float y) {
		getCurrFrame().draw(g, texture, regions, x, y, 0, false, scaleX, scaleY);
	}

	/** Archives stay cached for other instances; this one only goes back to action 0. */
	public void clear() {
		setAction(0, 1, true);
	}
}
