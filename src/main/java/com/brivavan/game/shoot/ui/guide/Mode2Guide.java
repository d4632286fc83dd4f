/*
 * Runs the tutorial overlay for the transport mode on the single-player screen, stepping a state
 * counter that selects the dialogue, the highlight and where the pointer is painted. Nothing is
 * highlighted at first. When the speech reports a release, the counter jumps from 0 to 3, where a
 * second speech is shown. Its release leads to 4, which highlights the start button. A release
 * inside that button at step 4 ends the guide and starts the CTF tutorial game.
 */
package com.brivavan.game.shoot.ui.guide;

import com.badlogic.gdx.graphics.Texture;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.sys.ShootGameSys;
import com.brivavan.game.shoot.ui.UISingle;
import com.brivavan.j2me.lcdui.Graphics;

public class Mode2Guide implements BaseGuide
{
	
	private Playerr player; 
	private GuideSpeak girl;
	
	private Texture alphaArea;

	private String[] speaks1 = { "运输模式的任务为夺取敌方物资点的3个%c物资%f，并成功运送回%c己方基地%f。" };
	private String[] speaks2 = { "点击此处即可选择关卡." };
	private String[] speaks3 = { "点击%c开始游戏%f按钮，开始挑战" };
	
	/**
	 * Tutorial step, changed only by nextState; with the skips, the reachable values are 0, 3 and
	 * 4.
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
		switch (state)
		{
		case 0:
			if (girl.TouchUp(px, py))
				nextState();
			break;
		case 1:
			nextState();
			break;
		case 2:
			nextState();
			break;
		// Step 3 waits for the second speech to accept a release before the start button is
		// highlighted.
		case 3:
			if (girl.TouchUp(px, py))
				nextState();
			break;
		case 4:
			if (UISingle.instance.btnSingleStart
					.area.contains(px, py))
			{
				UIGuide.endGuide();
				UISingle.instance.goToturialGame(ShootGameSys.GameConfig.GAMEMODE_TUT_CTF);
			}
			break;
		}
		return true;
	}

	@Override
	public void init()
	{
		// No highlight or click region is set here, so step 0 shows the speech alone.
		player = new Playerr(Constants.ResKeys.UI_GUIDE_CN, true, true);
		girl = new GuideSpeak(speaks1, false);
		player.setAction(0, true);
	}

	@Override
	public void draw(Graphics g)
	{
		// The dialogue is hidden only at the final step, where the pointer marks the start button.
		if(state != 4)
		girl.draw(g);
		
		player.playAction(); 
		// The overlay is drawn after the dialogue, so it lies above it.
		if (alphaArea != null) g.draw(alphaArea, 0, 0);
		switch (state)
		{
		case 1:
			CollisionArea area = UISingle.instance.rbLevelTabCTF.area;
			player.paint(g, area.centerX(),
					area.centerY());
			break;
		case 2:
			area = UISingle.instance.missionList.area;
			player.paint(g,
					area.centerX(),
					area.y + 50);
			break;
		case 4:
			area = UISingle.instance.btnSingleStart.area;
			player.paint(g,
					area.centerX(),
					area.centerY());
			break;
		}		
	}

	private void nextState()
	{
		// Example: from 0 the counter becomes 1, then 2, then 3. From 3 it becomes 4 with no skip.
		state++;
		// the tab and mission-list steps are skipped
		if (state == 1)
			state++;
		if (state == 2)
			state++;
		CollisionArea area;
		switch (state)
		{
		case 1:
			area = UISingle.instance.rbLevelTabDeathMatch.area;
			alphaArea = UIGuide.getAlphaArea(area.centerX(),
					area.centerY(),
					area.width,
					area.height);
			
			UIGuide.setClickColl(area.centerX(),
					area.centerY(),
					area.width,
					area.height);
			break;
		case 2:
			area = UISingle.instance.missionList.items.get(0).area;
			alphaArea = UIGuide.getAlphaArea(
					area.x + 25,
					area.y,
					area.width,
					area.height);
			
			UIGuide.setClickColl(area.centerX(),
					area.centerY(),
					area.width,
					area.height);
			girl = new GuideSpeak(speaks2, false);
			break;
		case 3:
			// Clearing the overlay removes the highlight while the start-step speech is read.
			alphaArea = null;
			girl = new GuideSpeak(speaks3, false);
			break;
		case 4:
			area = UISingle.instance.btnSingleStart.area;
			alphaArea = UIGuide.getAlphaArea(area.centerX(),
					area.centerY(),
					area.width,
					area.height);
			
			UIGuide.setClickColl(area.centerX(),
					area.centerY(),
					area.width,
					area.height);
			break;
		}
	}

	@Override
	public void drawup(Graphics g) {
		
	}

}
