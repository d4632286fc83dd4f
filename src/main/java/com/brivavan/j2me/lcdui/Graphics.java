package com.brivavan.j2me.lcdui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.PixmapTextureData;
import com.brivavan.engine.Global;

/**
 * J2ME-style canvas on a SpriteBatch. Callers work y-down with the origin at the top left, while
 * the projection is y-up: each call turns its y into y-up about HEIGHT itself (y' = HEIGHT - y -
 * h, an origin oy becomes h - oy). Flip flags and rotation pass through unchanged.
 */
public class Graphics extends SpriteBatch {
	public static final int HCENTER = 1, VCENTER = 2, LEFT = 4, RIGHT = 8, TOP = 16, BOTTOM = 32;
	public static final int HEIGHT = 480;

	private final Texture white;
	private boolean filter;

	public Graphics() {
		Pixmap pm = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
		pm.setColor(Color.WHITE);
		pm.fill();
		// managed, so it comes back after a GL context loss
		white = new Texture(new PixmapTextureData(pm, null, false, false, true));
	}

	/** Share of the width to go left of x for a J2ME anchor: 0 for LEFT, .5 for HCENTER, 1 for RIGHT. */
	public static float anchorX(int anchor) {
		return (anchor & HCENTER) != 0 ? 0.5f : (anchor & RIGHT) != 0 ? 1 : 0;
	}

	public static float anchorY(int anchor) {
		return (anchor & VCENTER) != 0 ? 0.5f : (anchor & BOTTOM) != 0 ? 1 : 0;
	}

	/** 0xRRGGBB: the top byte is ignored and alpha is 1, so 0xffe6e699 and 0xe6e699 are the same. */
	public void setColor(int rgb) {
		setColor((rgb >> 16 & 0xff) / 255f, (rgb >> 8 & 0xff) / 255f, (rgb & 0xff) / 255f, 1);
	}

	/** 0xAARRGGBB, alpha included. */
	public void setRenderColor(int argb) {
		setColor(argb);
		setAlpha((argb >>> 24) / 255f);
	}

	public void setAlpha(float a) {
		Color c = getColor();
		setColor(c.r, c.g, c.b, a);
	}

	/** While on, textures drawn are switched to linear filtering. */
	public void setFilter(boolean on) {
		filter = on;
	}

	private Texture filtered(Texture t) {
		if (filter) t.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		return t;
	}

	@Override
	public void draw(Texture t, float x, float y, float w, float h) {
		super.draw(filtered(t), x, HEIGHT - y - h, w, h);
	}

	@Override
	public void draw(Texture t, float x, float y, float w, float h, int srcX, int srcY, int srcW, int srcH,
			boolean flipX, boolean flipY) {
		super.draw(filtered(t), x, HEIGHT - y - h, w, h, srcX, srcY, srcW, srcH, flipX, flipY);
	}

	@Override
	public void draw(Texture t, float x, float y, float originX, float originY, float w, float h, float scaleX,
			float scaleY, float rotation, int srcX, int srcY, int srcW, int srcH, boolean flipX, boolean flipY) {
		super.draw(filtered(t), x, HEIGHT - y - h, originX, h - originY, w, h, scaleX, scaleY, rotation, srcX, srcY,
				srcW, srcH, flipX, flipY);
	}

	public void drawImage(Image img, float x, float y, int anchor) {
		drawImage(img, x, y, img.getWidth(), img.getHeight(), anchor);
	}

	public void drawImage(Image img, float x, float y, float w, float h, int anchor) {
		draw(img.texture, x - anchorX(anchor) * w, y - anchorY(anchor) * h, w, h);
	}

	/** Fills with the current colour, alpha included. */
	public void fillRect(float x, float y, float w, float h) {
		draw(white, x, y, w, h);
	}

	/** J2ME fillArc: degrees, 0 at three o'clock, counter-clockwise on screen; drawn as a fan of quads. */
	public void fillArc(float x, float y, float w, float h, int start, int arc) {
		float cx = x + w / 2, cy = HEIGHT - y - h / 2, c = getPackedColor();
		float[] v = new float[20];
		int n = Math.max(1, Math.abs(arc) / 15);
		for (int i = 0; i < n; i++) {
			// corner 0 is the centre, 1 the segment start, 2 and 3 its end
			for (int k = 0; k < 4; k++) {
				double a = Math.toRadians(start + arc * (i + (k > 1 ? 1f : 0f)) / n);
				v[k * 5] = k == 0 ? cx : cx + w / 2 * (float) Math.cos(a);
				v[k * 5 + 1] = k == 0 ? cy : cy + h / 2 * (float) Math.sin(a);
				v[k * 5 + 2] = c;
			}
			super.draw(white, v, 0, 20);
		}
	}

	public void setClip(int x, int y, int w, int h) {
		setClipF(x, y, w, h);
	}

	/** Takes a logical y-down rectangle to a GL scissor in device pixels. */
	public void setClipF(float x, float y, float w, float h) {
		flush();
		Gdx.gl.glEnable(GL20.GL_SCISSOR_TEST);
		Gdx.gl.glScissor(Math.round(x * Global.SCALE_WIDTH), Math.round((HEIGHT - y - h) * Global.SCALE_HEIGHT),
				Math.round(w * Global.SCALE_WIDTH), Math.round(h * Global.SCALE_HEIGHT));
	}

	public void resetClip() {
		flush();
		Gdx.gl.glDisable(GL20.GL_SCISSOR_TEST);
	}

	/** Ends a setClipF; the game never nests clips. */
	public void clipBack() {
		resetClip();
	}
}
