package com.brivavan.game.shoot.util;

import com.badlogic.gdx.math.MathUtils;
import com.brivavan.j2me.lcdui.Graphics;

/**
 * Menu particles: small warm sparks rising over the 800x480 screen, fading as they climb. Each
 * spark that leaves the top starts again at the bottom.
 */
public class ParticleUtil {

	private static final int COUNT = 40;
	private static final float[] x = new float[COUNT], y = new float[COUNT], speed = new float[COUNT],
			size = new float[COUNT];

	public static void init() {
		for (int i = 0; i < COUNT; i++) {
			spawn(i, MathUtils.random(480f));
		}
	}

	private static void spawn(int i, float py) {
		x[i] = MathUtils.random(800f);
		y[i] = py;
		speed[i] = MathUtils.random(0.3f, 1.2f);
		size[i] = MathUtils.random(1.5f, 4f);
	}

	public static void draw(Graphics g) {
		for (int i = 0; i < COUNT; i++) {
			y[i] -= speed[i];
			x[i] += MathUtils.sin(y[i] / 40f) * 0.3f;
			if (y[i] < 0) {
				spawn(i, 480);
			}
			g.setColor(1f, 0.85f, 0.5f, 0.8f * y[i] / 480);
			g.fillRect(x[i], y[i], size[i], size[i]);
		}
		g.setColor(1, 1, 1, 1);
	}
}
