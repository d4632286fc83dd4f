package com.brivavan.engine.util;

/**
 * A rectangle in y-down coordinates: bottom() is the lower edge.
 */
public class Rectangle {
	public float x, y, width, height;

	public void setBounds(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public float right() {
		return x + width;
	}

	public float bottom() {
		return y + height;
	}

	public float centerX() {
		return x + width / 2;
	}

	public float centerY() {
		return y + height / 2;
	}
}
