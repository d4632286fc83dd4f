/*
 * Makes Button a two-state toggle: the frame follows the checked flag instead of the touch, and
 * only a press and release inside the area flips it.
 */
package com.brivavan.game.shoot.ui.comp;

import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;

/**
 * Shows frameOff or frameOn. A tap toggles it and raises 50; setChecked raises nothing.
 */
public class CheckBox extends Button {

	private boolean checked;

	public CheckBox(Playerr sourcePlayer, CollisionArea area, int frameOff, int frameOn) {
		super(sourcePlayer, area, frameOff, frameOn);
	}

	@Override
	protected int currentFrame() {
		return checked ? frameDown : frameUp;
	}

	@Override
	public void HudPointReleased(float x, float y) {
		// The press itself still comes from Button and raises 4; a release outside clears pressed
		// without toggling.
		if (pressed) {
			pressed = false;
			if (hit(x, y)) {
				checked = !checked;
				fire(50, 0, null, null);
			}
		}
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
