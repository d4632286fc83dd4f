package com.brivavan.game.shoot.ui.comp;

import com.badlogic.gdx.utils.Array;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;

/**
 * Tab of a group. The selected tab is drawn through pressed, so it shows the second frame. A tap
 * selects it; setSelected unselects the rest of the group and raises 30.
 */
public class RadioButton extends Button {

	private Array<RadioButton> group;
	private boolean selected;
	private boolean down;

	public RadioButton(Playerr sourcePlayer, CollisionArea area, int frameUp, int frameDown) {
		super(sourcePlayer, area, frameUp, frameDown);
	}

	public void setRadioButtonGroup(Array<RadioButton> group) {
		this.group = group;
	}

	public void setSelected() {
		if (group != null) {
			for (int i = 0; i < group.size; i++) {
				group.get(i).selected = false;
				group.get(i).pressed = false;
			}
		}
		selected = true;
		pressed = true;
		fire(30, 0, null, null);
	}

	public boolean isSelected() {
		return selected;
	}

	@Override
	public void HudPointPressed(float x, float y) {
		if (hit(x, y)) {
			down = true;
			pressed = true;
		}
	}

	@Override
	public void HudPointReleased(float x, float y) {
		if (down) {
			down = false;
			if (hit(x, y)) {
				setSelected();
			} else {
				pressed = selected;
			}
		}
	}
}
