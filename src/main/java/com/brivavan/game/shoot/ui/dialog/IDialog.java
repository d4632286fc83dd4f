/*
 * Contract every dialog implements: setup, show, dismiss and cleanup hooks, per-frame drawing and
 * logic, and pointer input.
 */
package com.brivavan.game.shoot.ui.dialog;

import com.brivavan.j2me.lcdui.Graphics;

public interface IDialog {

	void init();

	void showDialog(boolean isNormalMode);

	void dismiss();

	void clear();

	void draw(Graphics g);

	void logic();

	void HUDPointerPressed(float x, float y);

	void HUDPointerReleased(float x, float y);

	void HUDPointerDragged(float x, float y);
}
