/*
 * Runs the tutorial overlay for the bomb mode, with dialogue chosen by the current role's side.
 * init checks PlayerBiz.isCounterTerrist for the current role id and picks the opening speech from
 * that result; the same flag later picks the start-step speech. The state counter moves 0, 3, 4
 * through nextState: each speech waits for its own release, then step 4 highlights the start
 * button. A release inside that button ends the guide, resets the counter to 0 and starts the bomb
 * tutorial game.
 */
package com.brivavan.game.shoot.ui.guide;

import com.badlogic.gdx.graphics.Texture;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.logic.biz.GameBiz;
import com.brivavan.game.shoot.logic.biz.PlayerBiz;
import com.brivavan.game.shoot.sys.ShootGameSys;
import com.brivavan.game.shoot.ui.UISingle;
import com.brivavan.j2me.lcdui.Graphics;

public class Mode3Guide implements BaseGuide
{
	
	private Playerr player; 
	private GuideSpeak girl;
	
	private Texture alphaArea;

	private String[] speaks1 = { "爆破模式匪徒的任务就是破坏，将3个%c目标地点全部爆破%f即可获得胜利。" +
			"而警察则要阻止匪徒爆破，并且消灭全部匪徒，只要%c1个目标被爆破成功%f，任务即失败." };
	private String[] speaks2 = { "点击此处即可选择关卡." };
	private String[] speaks3 = { "点击%c开始游戏%f，好戏就要上演啦！" };
	
	private String[] speaks4 = { "爆破模式警察的任务为%c守卫爆破目标%f，若有一处被匪徒爆破成功，则任务失败，一定要万分小心！！" };
	private String[] speaks5 = { "点击%c开始游戏%f，消灭那些报复社会的家伙." };
	
	
	private int state;

	/**
	 * Set on each init from the current role. When true it selects speaks4 and speaks5, otherwise
	 * speaks1 and speaks3.
	 */
	private boolean counterTerrist;
	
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
		case 3:
			if (girl.TouchUp(px, py))
				nextState();
			break;
		case 4:
			if (UISingle.instance.btnSingleStart
					.area.contains(px, py))
			{
				UIGuide.endGuide();
				// Resetting the step lets a later init start from the first speech, since init
				// itself does not clear state.
				state = 0;
				UISingle.instance.goToturialGame(ShootGameSys.GameConfig.GAMEMODE_TUT_BOMB);
			}
			break;
		}
		return true;
	}

	@Override
	public void init()
	{
		counterTerrist = PlayerBiz.isCounterTerrist(GameBiz.getCurentRoldId());
		player = new Playerr(Constants.ResKeys.UI_GUIDE_CN, true, true);
		girl = new GuideSpeak(counterTerrist ? speaks4 : speaks1, false);
		player.setAction(0, true);
		// Clearing the overlay means step 0 shows only the speech, with no highlight left over
		// from step 4 of an earlier run.
		alphaArea = null;
	}

	@Override
	public void draw(Graphics g)
	{
		if(state != 4)
		girl.draw(g);
		
		player.playAction(); 
		// The overlay is drawn after the dialogue, so it sits above it.
		if (alphaArea != null) g.draw(alphaArea, 0, 0);
		switch (state)
		{
		case 1:
			CollisionArea area = UISingle.instance.rbLevelTabBOMB.area;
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
		// From 0 the two skips carry the counter to 3; from 3 it goes to 4 unchanged.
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
			alphaArea = null;
			// Uses the same flag as init, so the start-step speech matches the side whose opening
			// speech was shown.
			girl = new GuideSpeak(counterTerrist ? speaks5 : speaks3, false);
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
