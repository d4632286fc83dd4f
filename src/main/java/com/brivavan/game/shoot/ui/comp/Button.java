package com.brivavan.game.shoot.ui.comp;

import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.j2me.lcdui.Graphics;

/**
 * Frame button centred on its area: frameUp normally, frameDown while pressed. A hidden or
 * disabled button takes no touches. Press inside raises 4, release inside raises 3 (with the tag
 * as data), release elsewhere raises 5.
 */
public class Button extends AbsUI {

	public boolean pressed;
	protected int frameUp, frameDown;
	private boolean enabled = true;
	private float scale = 1;
	private Object tag;

	public Button(Playerr sourcePlayer, CollisionArea area, int frameUp, int frameDown) {
		super(sourcePlayer, area);
		this.frameUp = frameUp;
		this.frameDown = frameDown;
	}

	@Override
	public void update() {
	}

	protected int currentFrame() {
		return pressed ? frameDown : frameUp;
	}

	@Override
	public void paint(Graphics g) {
		if (!visible) {
			return;
		}
		// disabled buttons are drawn dimmed
		if (!enabled) {
			g.setColor(0.5f, 0.5f, 0.5f, 1);
		}
		sourcePlayer.getFrame(currentFrame()).paintFrame(g, center.x, center.y, scale);
		g.setColor(1, 1, 1, 1);
	}

	protected boolean hit(float x, float y) {
		return visible && enabled && area.contains(x, y);
	}

	@Override
	public void HudPointPressed(float x, float y) {
		if (hit(x, y)) {
			pressed = true;
			fire(4, 0, null, tag);
		}
	}

	@Override
	public void HudPointReleased(float x, float y) {
		if (pressed) {
			pressed = false;
			fire(hit(x, y) ? 3 : 5, 0, null, tag);
		}
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

	public Object getTag() {
		return tag;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public void ResetScale() {
		scale = 1;
	}

	public void setBtnFrameId(int frameUp, int frameDown) {
		this.frameUp = frameUp;
		this.frameDown = frameDown;
	}
}
