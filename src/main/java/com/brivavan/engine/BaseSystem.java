package com.brivavan.engine;

import com.brivavan.j2me.lcdui.Graphics;

/**
 * Base of the game's systems. Everything but init, logic and paintHUD does nothing by default.
 */
public abstract class BaseSystem implements SubSys {
	public abstract void init();

	public abstract void logic();

	public abstract void paintHUD(Graphics g);

	/** Forwards to paint(g), which systems that use no offsets override (Movie). */
	public void paint(Graphics g, float offx, float offy) {
		paint(g);
	}

	public void paint(Graphics g) {
	}

	public void clear() {
	}

	public void pause() {
	}

	public void resume() {
	}

	public void keyDown(int keyCode) {
	}

	public void keyUp(int keyCode) {
	}

	public void keyTyped(char character) {
	}

	public void pointerPressed(float x, float y, int pointer) {
	}

	public void pointerDragged(float x, float y, int pointer) {
	}

	public void pointerReleased(float x, float y, int pointer) {
	}

	public void HUDPointerPressed(float x, float y, int pointer) {
	}

	public void HUDPointerDragged(float x, float y, int pointer) {
	}

	public void HUDPointerReleased(float x, float y, int pointer) {
	}
}
