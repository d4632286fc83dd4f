/*
 * Runs a two-step prompt that leads the player to the story-mode button on the main menu. In state
 * 0 a speech bubble shows over an overlay with a zero-size click rectangle. When the bubble's
 * TouchUp returns true, NextState cuts the overlay and click rectangle around btnMMStory and
 * switches to state 1. In state 1, draw animates the pointer over that button. init must run
 * before draw or TouchUp.
 */
package com.brivavan.game.shoot.ui.guide;

import com.badlogic.gdx.graphics.Texture;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.sys.ShootMenuSys;
import com.brivavan.game.shoot.ui.UIMainMenu;
import com.brivavan.j2me.lcdui.Graphics;

/**
 * 引导开始游戏
 */
public class WeaponStartGuide implements BaseGuide {
	private Playerr player;
	private GuideSpeak girl;
	private String[] speaks1 = { "点击%c闯关模式%f，抓紧时间看看武器吧，喵！" };
	private CollisionArea areas[];
	private int state;
	/**
	 * Overlay drawn first in both states; init creates a zero-size version, and NextState replaces
	 * it with one centred on the story button.
	 */
	private Texture texture;

	public WeaponStartGuide() {
		state = 0;
	}

	@Override
	public void init() {
		player = new Playerr(Constants.ResKeys.UI_GUIDE_CN, true, true);
		areas = player.getFrame(0).getReformedCollisionAreas();
		girl = new GuideSpeak(speaks1, true);

		texture = UIGuide.getAlphaArea(0, 0, 0, 0);
		UIGuide.setClickColl(0, 0, 0, 0);
		player.setAction(0, true);
	}

	@Override
	public void draw(Graphics g) {
		// Any state other than 0 or 1 draws nothing.
		if (state == 0) {
			g.draw(texture, 0, 0);
			girl.draw(g);
		} else if (state == 1) {
			g.draw(texture, 0, 0);
			player.playAction();
			player.paint(
					g,
					UIMainMenu.instance.btnMMStory.area
							.centerX(),
					UIMainMenu.instance.btnMMStory.area
							.centerY());
		}
	}

	@Override
	public boolean TouchDown(float x, float y) {
		// Every touch-down and touch-move is reported as true; only TouchUp acts on touches.
		return true;
	}

	/**
	 * Only acts from state 0, so a repeated call leaves state 1 unchanged.
	 */
	private void NextState() {
		if (state == 0) {

			CollisionArea area = 
					UIMainMenu.instance.btnMMStory.area;
			texture = UIGuide.getAlphaArea(area.centerX(), area.centerY(),
					area.width, area.height);
			UIGuide.setClickColl(area.centerX(), area.centerY(), area.width,
					area.height);
			state = 1;
		}

	}

	@Override
	public boolean TouchUp(float x, float y) {
		if (state == 0) {
			// Touches are passed to the speech bubble until it returns true, which moves to the
			// pointer step.
			if (girl.TouchUp(x, y)) {
				NextState();
			}
		} else if (state == 1) {
			// Any touch-up in state 1 ends the guide and sets menu state ST_SINGLE_PLAY, without checking
			// where the touch landed.
			UIGuide.endGuide();
			ShootMenuSys.instance
					.setState(ShootMenuSys.ST_SINGLE_PLAY);

		}
		return true;
	}

	@Override
	public boolean TouchMove(float x, float y) {
		return true;
	}

	/**
	 * Nothing is painted in the upper layer for this guide.
	 */
	@Override
	public void drawup(Graphics g) {
	}
}
