package com.brivavan.game.shoot.logic.bullet;

import com.badlogic.gdx.utils.Array;
import com.brivavan.game.shoot.logic.BaseObject;
import com.brivavan.j2me.lcdui.Graphics;

/**
 * The pool of bullets and grenades in flight. Finished ones stay in the array, recycled, for
 * Bullet.newObject to reuse; each skips its own logic and paint while recycled.
 */
public abstract class BaseBullet extends BaseObject {

	public static Array<Bullet> bullets = new Array<Bullet>();

	public static void clearAll() {
		bullets.clear();
	}

	public static void updateAll() {
		for (int i = 0; i < bullets.size; i++)
			bullets.get(i).logic();
	}

	public static void renderAll(Graphics g) {
		for (int i = 0; i < bullets.size; i++)
			bullets.get(i).paint(g);
	}
}
