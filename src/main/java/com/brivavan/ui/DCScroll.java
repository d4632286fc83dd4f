package com.brivavan.ui;

import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.ui.pub.E;

/**
 * The one scroller of the scrolling text panes. The value stays in [min, max] and grows as the
 * content is dragged up (or left); a drag goes on gliding after release. isDown is true once a
 * press has moved far enough to be a drag, until the release, so a plain tap leaves it false.
 */
public class DCScroll {
	/** Movement beyond which a press is a drag, not a tap. */
	private static final float SLOP = 10;

	public static boolean isDown;
	private static float min, max, value, speed, start, last;
	private static boolean pressed;
	private static E.Direction dir;
	private static CollisionArea area;

	public static void init(float min, float max, E.Direction dir, boolean b) {
		init(min, max, dir, b, null);
	}

	/** Starts again at min; with an area, only presses inside it scroll. */
	public static void init(float min, float max, E.Direction dir, boolean b, CollisionArea area) {
		DCScroll.min = min;
		DCScroll.max = max;
		DCScroll.dir = dir;
		DCScroll.area = area;
		value = min;
		speed = 0;
		isDown = pressed = false;
	}

	public static float getValue() {
		return value;
	}

	public static void logic() {
		if (!pressed && speed != 0) {
			scrollBy(speed);
			speed = Math.abs(speed) < 0.5f ? 0 : speed * 0.9f;
		}
	}

	public static void touchDown(float x, float y) {
		pressed = area == null || area.contains(x, y);
		start = last = dir == E.Direction.H ? x : y;
		speed = 0;
	}

	public static void touchMove(float x, float y) {
		if (!pressed) return;
		float p = dir == E.Direction.H ? x : y;
		if (Math.abs(p - start) > SLOP) isDown = true;
		if (isDown) {
			speed = last - p;
			scrollBy(speed);
		}
		last = p;
	}

	public static void touchUp(float x, float y) {
		pressed = isDown = false;
	}

	private static void scrollBy(float d) {
		value = Math.max(min, Math.min(max, value + d));
	}
}
