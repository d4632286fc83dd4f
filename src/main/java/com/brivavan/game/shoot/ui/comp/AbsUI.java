package com.brivavan.game.shoot.ui.comp;

import com.badlogic.gdx.math.Vector2;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.j2me.lcdui.Graphics;

/**
 * Base of every widget. The area is kept by reference: setArea moves it in place, so callers that
 * share a layout area hand in a copy. Event ids: 1 list selection, 2 list item tap, 3 click, 4
 * press, 5 press cancelled, 6 list item press, 30 radio selection, 41 text entered, 50 check
 * toggled.
 */
public abstract class AbsUI {

	public Playerr sourcePlayer;
	public CollisionArea area;
	public Vector2 center = new Vector2();
	public boolean visible = true;
	protected EventListener listener;

	public AbsUI(Playerr sourcePlayer, CollisionArea area) {
		this.sourcePlayer = sourcePlayer;
		this.area = area;
		center.set(area.centerX(), area.centerY());
	}

	public abstract void update();

	public abstract void paint(Graphics g);

	public void HudPointPressed(float x, float y) {
	}

	public void HudPointDragged(float x, float y) {
	}

	public void HudPointReleased(float x, float y) {
	}

	public void setEventListener(EventListener listener) {
		this.listener = listener;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setArea(float x, float y, float w, float h) {
		area.set(x, y, w, h);
		center.set(area.centerX(), area.centerY());
	}

	protected void fire(int id, int arg1, Object arg4, Object data) {
		if (listener != null) {
			Event e = new Event();
			e.id = id;
			e.arg1 = arg1;
			e.arg4 = arg4;
			e.data = data;
			listener.onEvent(this, e);
		}
	}

	public static class Event {
		public int id;
		public int arg1;
		public Object arg4;
		public Object data;
		public Object args;
	}

	public interface EventListener {
		void onEvent(AbsUI source, AbsUI.Event e);
	}
}
