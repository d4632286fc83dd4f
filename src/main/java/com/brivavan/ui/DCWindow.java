package com.brivavan.ui;

import com.brivavan.engine.animation.normal.Frame;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.ui.pub.IEventable;

/**
 * Root widget: a background frame of a playerr drawn with its anchor at the window's location.
 * The frame's collision areas, relative to that anchor, place the children. Location and centre
 * are both the anchor, so the children's two formulas agree.
 */
public class DCWindow extends DCWidget {
	public Playerr playerr;
	public Frame bgFrame;

	public DCWindow(IEventable ui, Playerr playerr, int frameIndex, float x, float y) {
		super(ui, null, frameIndex);
		this.playerr = playerr;
		bgFrame = playerr.getFrame(frameIndex);
		S_CenterX = S_LocationX = x;
		S_CenterY = S_LocationY = y;
	}

	@Override
	public void draw(Graphics g) {
		if (visible) {
			bgFrame.paintFrame(g, S_CenterX + offsetX, S_CenterY + offsetY);
			super.draw(g);
		}
	}

	@Override
	public boolean touchDown(float x, float y, int pointer) {
		return route(0, x, y, pointer);
	}

	@Override
	public boolean touchMove(float x, float y, int pointer) {
		return route(1, x, y, pointer);
	}

	@Override
	public boolean touchUp(float x, float y, int pointer) {
		return route(2, x, y, pointer);
	}

	/** The topmost visible child that takes the touch gets it. */
	private boolean route(int kind, float x, float y, int pointer) {
		for (int i = children.size() - 1; i >= 0; i--) {
			DCWidget c = children.get(i);
			if (c.visible && (kind == 0 ? c.touchDown(x, y, pointer)
					: kind == 1 ? c.touchMove(x, y, pointer) : c.touchUp(x, y, pointer))) return true;
		}
		return false;
	}

	@Override
	public void onResume() {
		for (int i = 0; i < children.size(); i++) {
			children.get(i).onResume();
		}
	}

	@Override
	public void onPause() {
		for (int i = 0; i < children.size(); i++) {
			children.get(i).onPause();
		}
	}
}
