package com.brivavan.engine.animation.normal;

/**
 * A typed box in y-down coordinates: (x, y) is the top-left corner. In a frame it is relative to
 * the frame's anchor; type carries the archive's meaning (map area kinds, see SceneData).
 */
public class CollisionArea {

	public float x, y, width, height;
	public int type;

	public CollisionArea() {
	}

	public CollisionArea(float x, float y, float width, float height) {
		set(x, y, width, height);
	}

	public void set(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public void setBounds(float x, float y, float width, float height) {
		set(x, y, width, height);
	}

	public void setCenter(float cx, float cy) {
		x = cx - width / 2;
		y = cy - height / 2;
	}

	public float centerX() {
		return x + width / 2;
	}

	public float centerY() {
		return y + height / 2;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public int getIntX() {
		return (int) x;
	}

	public boolean contains(float px, float py) {
		return px >= x && px < x + width && py >= y && py < y + height;
	}

	public boolean intersects(float ox, float oy, float ow, float oh) {
		return x < ox + ow && ox < x + width && y < oy + oh && oy < y + height;
	}

	public boolean intersects(CollisionArea o) {
		return intersects(o.x, o.y, o.width, o.height);
	}

	@Override
	public CollisionArea clone() {
		CollisionArea c = new CollisionArea(x, y, width, height);
		c.type = type;
		return c;
	}
}
