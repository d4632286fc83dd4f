/*
 * Wraps one texture as a J2ME-style image whose width and height are read from that texture.
 */
package com.brivavan.j2me.lcdui;

import com.badlogic.gdx.graphics.Texture;

/**
 * A J2ME image: one texture.
 */
public class Image {
	public Texture texture;

	public Image(Texture texture) {
		this.texture = texture;
	}

	public int getWidth() {
		return texture.getWidth();
	}

	public int getHeight() {
		return texture.getHeight();
	}
}
