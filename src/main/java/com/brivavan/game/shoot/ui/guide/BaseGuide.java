/*
 * Contract for a guide step: initialisation, three touch handlers returning booleans, and two draw
 * passes.
 */
package com.brivavan.game.shoot.ui.guide;

import com.brivavan.j2me.lcdui.Graphics;

public interface BaseGuide {
	public void init();

	public boolean TouchDown(float x,float y);
	public boolean TouchUp(float x,float y);
	public boolean TouchMove(float x,float y);

	public void draw(Graphics g);
	public void drawup(Graphics g);
}
