package com.brivavan.ui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.brivavan.j2me.lcdui.Graphics;

/**
 * Sprite over a frame buffer's whole texture. Its position is y-down like every Graphics call,
 * so it is drawn through Graphics rather than from its own vertices.
 */
public class DCSprite extends Sprite {

	public DCSprite(DCFrameBuffer fb) {
		super(fb.getColorBufferTexture());
	}

	public void draw(Graphics g) {
		Texture t = getTexture();
		g.draw(t, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(),
				getRotation(), 0, 0, t.getWidth(), t.getHeight(), isFlipX(), isFlipY());
	}
}
