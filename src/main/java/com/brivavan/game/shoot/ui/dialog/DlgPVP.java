package com.brivavan.game.shoot.ui.dialog;

import com.brivavan.j2me.lcdui.Graphics;

/**
 * Registered as DLG_PVP, but no code opens it and nothing in the code tells what it shows, so it
 * holds only the dialog shape.
 */
public class DlgPVP extends BaseDialog {

	@Override
	public void showDialog(boolean isNormalMode) {
	}

	@Override
	public void dismiss() {
	}

	@Override
	public void clear() {
	}

	@Override
	public void draw(Graphics g) {
		super.draw(g);
	}
}
