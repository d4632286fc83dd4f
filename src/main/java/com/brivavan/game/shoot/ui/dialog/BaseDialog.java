/*
 * Base for dialogs: every frame call and pointer event is forwarded to each component in arrUI, in
 * the order the components were added. The listener is only stored and returned here.
 */
package com.brivavan.game.shoot.ui.dialog;

import com.badlogic.gdx.utils.Array;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.j2me.lcdui.Graphics;

/**
 * Holds a dialog's components in insertion order; init() empties them, since every show runs
 * init() again. Components are drawn, updated and given touches in that order.
 */
public abstract class BaseDialog implements IDialog {

	public Array<AbsUI> arrUI = new Array<AbsUI>();
	private DialogListener listener;

	public interface DialogListener {
		void onShow(BaseDialog dialog, boolean isNormal);

		void onDimiss(BaseDialog dialog);
	}

	@Override
	public void init() {
		// Because of this clear, a subclass must add its components after calling super.init(), or
		// they are lost.
		arrUI.clear();
	}

	public void addUIComp(AbsUI c) {
		arrUI.add(c);
	}

	@Override
	public void draw(Graphics g) {
		for (int i = 0; i < arrUI.size; i++) {
			arrUI.get(i).paint(g);
		}
	}

	@Override
	public void logic() {
		for (int i = 0; i < arrUI.size; i++) {
			arrUI.get(i).update();
		}
	}

	@Override
	public void HUDPointerPressed(float x, float y) {
		for (int i = 0; i < arrUI.size; i++) {
			arrUI.get(i).HudPointPressed(x, y);
		}
	}

	@Override
	public void HUDPointerReleased(float x, float y) {
		// Every component receives each release and decides from its own state or area whether the
		// release concerns it.
		for (int i = 0; i < arrUI.size; i++) {
			arrUI.get(i).HudPointReleased(x, y);
		}
	}

	@Override
	public void HUDPointerDragged(float x, float y) {
		for (int i = 0; i < arrUI.size; i++) {
			arrUI.get(i).HudPointDragged(x, y);
		}
	}

	public void setListener(DialogListener l) {
		listener = l;
	}

	public DialogListener getListener() {
		return listener;
	}
}
