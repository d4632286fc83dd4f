/*
 * Drives a step-by-step tutorial overlay on the single-player screen for the deathmatch mode. A
 * state counter picks which widget is highlighted, which dialogue is shown and where the animated
 * pointer is painted. init puts the highlight and click region on the deathmatch tab, TouchUp
 * moves the steps on through nextState, and draw reads the same counter each frame. In practice
 * the counter goes 0, 2, 3. On the last step a release inside the start button ends the guide and
 * launches the deathmatch tutorial game.
 */
package com.brivavan.game.shoot.ui.guide;

import com.badlogic.gdx.graphics.Texture;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.sys.ShootGameSys;
import com.brivavan.game.shoot.ui.UISingle;
import com.brivavan.j2me.lcdui.Graphics;

public class Mode1Guide implements BaseGuide
{

	/**
	 * Collision areas of the pointer animation's first frame, read once in init.
	 */
	private CollisionArea[] areas;
	private Playerr player;
	private GuideSpeak girl;

	private Texture alphaArea;

	private String[] speaks1 = { "点击%c左侧区域%f可选择对战模式，点击%c普通模式%f，熟悉基本的战斗规则。" };

	private String[] speaks2 = { "点击%c开始游戏%f按钮，迎接挑战吧！", };
	
	/**
	 * Current tutorial step. It only rises through nextState, which jumps from 0 straight to 2.
	 */
	private int state;

	@Override
	public boolean TouchDown(float px, float py)
	{
		return true;
	}

	@Override
	public boolean TouchMove(float px, float py)
	{
		return true;
	}

	@Override
	public boolean TouchUp(float px, float py)
	{
		// A release advances only when the current step's condition holds; every branch still
		// returns true.
		switch (state)
		{
		case 0:
			if (girl.TouchUp(px, py))
			{
				// Advance before selecting the tab; nextState moves the step from 0 to 2.
				nextState();
				UISingle.instance.rbLevelTabDeathMatch.setSelected();
			}
			break;
		case 1:
			nextState();
			break;
		case 2:
			nextState();
			break;
		case 3:
			// Only a release inside the start button finishes the guide; taps elsewhere are
			// ignored at this step.
			if (UISingle.instance.btnSingleStart.area.contains(px, py))
			{
				UIGuide.endGuide();
				UISingle.instance.goToturialGame(ShootGameSys.GameConfig.GAMEMODE_TUT_DEATHMATCH);
			}
			break;
		}
		return true;
	}

	@Override
	public void init()
	{
		player = new Playerr(Constants.ResKeys.UI_GUIDE_CN, true, true);
		areas = player.getFrame(0).getReformedCollisionAreas();
		girl = new GuideSpeak(speaks1, false);

		state = 0;
		player.setAction(0, true);
		// The highlight and the click region are both built from the tab's centre and size, so
		// they cover the same rectangle.
		CollisionArea area = UISingle.instance.rbLevelTabDeathMatch.area;
		alphaArea = UIGuide.getAlphaArea(
				area.centerX(),
				area.centerY(),
				area.width,
				area.height
				);
		
		UIGuide.setClickColl(
				area.centerX(),
				area.centerY(),
				area.width,
				area.height
				);
	}

	@Override
	public void draw(Graphics g)
	{
		// The overlay is drawn first, so the dialogue and the pointer lie above it.
		if (alphaArea != null)
			g.draw(alphaArea, 0, 0);
		if (state != 3)
			girl.draw(g);
		// Advance the pointer animation once per frame before painting. Step 2 has no case here,
		// so no pointer is painted during it.
		player.playAction();
		switch (state)
		{
		case 0:
			player.paint(g, UISingle.instance.rbLevelTabDeathMatch.area.centerX(),
					UISingle.instance.rbLevelTabDeathMatch.area.centerY());
			break;
		case 1:
			CollisionArea area = UISingle.instance.missionList.area;
			player.paint(g, area.centerX(),
					area.y + 50);
			break;
		case 3:
			area = UISingle.instance.btnSingleStart.area;
			player.paint(g, area.centerX(),
					area.centerY());
			break;
		}
	}
	
	private void nextState()
	{
		state++;
		// the mission-list step is skipped
		if (state == 1)
			state++;
		// Static flag on GuideSpeak, set on every step change.
		GuideSpeak.isSanJiao = true;
		switch (state)
		{
		case 0:
			CollisionArea area = UISingle.instance.rbLevelTabDeathMatch.area;
			alphaArea = UIGuide.getAlphaArea(area.centerX(),
					area.centerY(),
					area.width,
					area.height
					);
			
			UIGuide.setClickColl(area.centerX(),
					area.centerY(),
					area.width,
					area.height
					);
			break;
		case 1:
			area = UISingle.instance.missionList.items.get(0).area;
			alphaArea = UIGuide.getAlphaArea(
					area.x + 25,
					area.y,
					area.width,
					area.height
					);
			girl = new GuideSpeak(speaks1, false);
			break;
		case 2:
			alphaArea = null;
			girl = new GuideSpeak(speaks2, false);
			// Step 2 shrinks the highlight and the click region to a zero-size rectangle at the
			// origin while speaks2 tells the player to press start. Any release then moves on to
			// step 3.
			alphaArea = UIGuide.getAlphaArea(
					0,
					0,
					0,
					0
					);
			UIGuide.setClickColl(0, 0, 0, 0);
			break;
		case 3:
			area = UISingle.instance.btnSingleStart.area;
			alphaArea = UIGuide.getAlphaArea(
					area.centerX(),
					area.centerY(),
					area.width,
					area.height
					);
			
			UIGuide.setClickColl(area.centerX(),
					area.centerY(),
					area.width,
					area.height
					);
			break;
		}
	}
	
	@Override
	public void drawup(Graphics g)
	{
		
	}

}
