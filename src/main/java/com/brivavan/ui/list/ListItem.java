/*
 * Base for list entries. drawItem only records the center the list passes, and the press, drag,
 * release and clear hooks do nothing.
 */
package com.brivavan.ui.list;

import com.brivavan.j2me.lcdui.Graphics;

public abstract class ListItem {
	public int id;
	public float centerX, centerY;
	public void drawItem(Graphics g, float tx, float ty) {
		
		this.centerX = tx; this.centerY = ty;
		
	}
	public void pointerPressed(float x, float y) {
		
	}

	public void pointerDragged(float x, float y) {
		
	}

	public void pointerReleased(float x, float y, boolean actionPerformed) {
		
	}
	public void clear() {
		
	}
}
