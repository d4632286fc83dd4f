package com.brivavan.game.shoot.ui.tip;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.logic.Defination;
import com.brivavan.game.shoot.logic.Equipment;
import com.brivavan.game.shoot.ui.dialog.UIDialog;
import com.brivavan.game.shoot.ui.tip.obj.DCItemObj;
import com.brivavan.j2me.lcdui.Graphics;

/**
 * Reward pop-ups, shown one at a time over a dimmed screen. A pop-up takes every press while it
 * shows, and a release once its bounce has finished dismisses it. Pop-ups are built on the render
 * thread because they load textures.
 */
public class GameItemTip {

	/** Frames 13 (gold) and 14 (diamond) of the sign-in tip layout. */
	public static Playerr bg;
	private static final Array<DCItemObj> queue = new Array<DCItemObj>();
	private static DCItemObj current;

	private static abstract class Show implements Runnable {
		@Override
		public void run() {
			if (bg == null) {
				bg = new Playerr(Constants.ResKeys.UI_SIGNIN_TIP, true, true);
			}
			queue.add(make());
		}

		abstract DCItemObj make();
	}

	/**
	 * award is "id#count,id#count"; full-width commas also separate.
	 */
	public static void showMessage(String award) {
		String[] entries = award.replace("，", ",").split(",");
		for (int i = 0; i < entries.length; i++) {
			String[] p = entries[i].split("#");
			if (p.length >= 2) {
				showMessage(Integer.parseInt(p[0].trim()), Integer.parseInt(p[1].trim()));
			}
		}
	}

	public static void showMessage(final int itemId, final int count) {
		Gdx.app.postRunnable(new Show() {
			DCItemObj make() {
				return new DCItemObj(itemId, count);
			}
		});
	}

	public static void showRole(Defination.Role role) {
		showRole(role.id);
	}

	public static void showRole(final int roleId) {
		Gdx.app.postRunnable(new Show() {
			DCItemObj make() {
				return new DCItemObj(roleId);
			}
		});
	}

	public static void showWeapon(final Equipment e) {
		Gdx.app.postRunnable(new Show() {
			DCItemObj make() {
				return new DCItemObj(e, 1);
			}
		});
	}

	public static void showLevelUp() {
		UIDialog.showDialog("DLG_LEVELUP");
	}

	public static void draw(Graphics g) {
		if (current == null && queue.size > 0) {
			current = queue.removeIndex(0);
			// restart the bounce, which ran out while the pop-up waited
			current.iniAction();
		}
		if (current != null) {
			g.setColor(0, 0, 0, 0.6f);
			g.fillRect(0, 0, 800, 480);
			g.setColor(1, 1, 1, 1);
			current.logic();
			current.draw(g);
		}
	}

	public static boolean TouchDown(float x, float y) {
		return current != null;
	}

	public static void TouchUp(float x, float y) {
		if (current != null && current.isfinish) {
			current.dispose();
			current = null;
		}
	}
}
