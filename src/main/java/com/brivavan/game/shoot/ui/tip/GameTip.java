package com.brivavan.game.shoot.ui.tip;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Array;
import com.brivavan.engine.animation.normal.Frame;
import com.brivavan.game.shoot.ui.tip.obj.DCMessage;
import com.brivavan.j2me.lcdui.Graphics;

/**
 * Floating toasts. Messages may come from network threads, so they are queued on the render
 * thread; each one is dropped once its tween ends.
 */
public class GameTip {

	/** Toast background, a translucent dark texture made on first draw. */
	public static Texture bg;
	private static final Array<DCMessage> messages = new Array<DCMessage>();

	public static void showMessage(final String msg) {
		add(msg, null, 0, false);
	}

	public static void showMessage(Frame frame, float y) {
		add(null, frame, y, false);
	}

	/** The toast rises above the player in battle. */
	public static void showPlayerMessage(String msg) {
		add(msg, null, 0, true);
	}

	private static void add(final String msg, final Frame frame, final float y, final boolean player) {
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				DCMessage m = msg != null ? new DCMessage(msg) : new DCMessage(frame, y);
				if (player) {
					m.setIsPlayer(true);
				}
				messages.add(m);
			}
		});
	}

	public static void draw(Graphics g) {
		if (bg == null) {
			Pixmap p = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
			p.setColor(0, 0, 0, 0.7f);
			p.fill();
			bg = new Texture(p);
			p.dispose();
		}
		for (int i = 0; i < messages.size; i++) {
			DCMessage m = messages.get(i);
			m.Draw(g);
			m.isFinished();
			if (m.isEnd) {
				m.dispose();
				messages.removeIndex(i--);
			}
		}
	}
}
