package com.brivavan.game.shoot.ui.tip;

import com.brivavan.j2me.lcdui.Graphics;

/**
 * Currency effect layer drawn last on the menu. Nothing in the game starts an effect, so there is
 * never anything to draw.
 */
public class MoneyEffect {

	public static void Draw(Graphics g) {
	}
}
