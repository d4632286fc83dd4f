/*
 * Runs the tutorial for the side defending the C4, on the same pattern of speech boxes, static
 * flags and glow hints as the planting guide, and only when cfg.isTUT is set. Step 1 spawns b1
 * with the tutorial AI on c4spots index 2. Step 2 starts when the player reaches spots index 0.
 * Step 3 starts when b1 dies. Step 4 starts when the player touches the C4 spot. The last step
 * starts when C4 point index 2 is back to C4_NOT_PLANTED; it spawns an enemy with the default AI
 * and then ends the guide.
 */
package com.brivavan.game.shoot.ui.guide;

import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.game.shoot.logic.SceneData;
import com.brivavan.game.shoot.logic.biz.GameLogic;
import com.brivavan.game.shoot.logic.biz.PlayerBiz;
import com.brivavan.game.shoot.logic.character.Player;
import com.brivavan.game.shoot.logic.character.ai.AIPlayer;
import com.brivavan.game.shoot.logic.character.ai.controller.DefaulteAIController;
import com.brivavan.game.shoot.logic.character.ai.controller.TUTAIController;
import com.brivavan.game.shoot.sys.ShootGameSys;
import com.brivavan.game.shoot.ui.UIConsts;
import com.brivavan.game.shoot.ui.VirtualJoyPad;
import com.brivavan.j2me.lcdui.Graphics;

import java.util.Arrays;

public class InGameBombCT implements BaseGuide {

	public static final int ST_C4_INSTALLED = 0;
	public static final int ST_ENEMY = 1;
	public static final int ST_C4_DEFUSE = 2;
	public static final int ST_C4_DEFUSING = 3;
	public static final int ST_FINAL = 4;

	public static final String[] msg = new String[] { "不好！敌人已经开始安装C4，快点%c消灭他%f！",
			"%c10秒%f后炸弹就要爆炸啦！还有机会，速去上前%c拆除%f，希望还来得及。", "好险！%c拆除成功%f，若让C4爆炸，后果不堪设想。", "",
			"太棒了，你又一次拯救了世界！", "还有%c2个目标%f需要保护，注意查看，敌人不会就此放弃的。加油，反恐精英！" };

	/**
	 * Static and shared by every instance; one flag for each ST constant, cleared only by init.
	 */
	public static boolean[] state_switch = new boolean[5];
	/**
	 * Makes sure UIGuide.endGuide runs once.
	 */
	private boolean GuideFinished;
	private GuideSpeak guideSpeak;
	private boolean speakVisible;

	public InGameBombCT() {
	}

	@Override
	public void init() {
		Arrays.fill(state_switch, false);
		speakVisible = false;
		GuideFinished = false;
	}

	// type 对应调用的光点类型
	private void touchBtn(int type) {
		// Same mapping as the planting guide: -1 ends the glow, 0 marks the movement pad, 1 to 4
		// mark the action buttons.
		CollisionArea[] ui_rcas = ShootGameSys.instance.inGameUI.ui_rcas;
		switch (type) {
		case -1:
			GuideGuang.isCanClose = true;
			GuideGuang.endScale();
			break;
		case 0:
			GuideGuang.isCanClose = true;
			GuideGuang.showScale(VirtualJoyPad.instance.ui_pad_x, VirtualJoyPad.instance.ui_pad_y, 0.8f, 1.1f);
			break;
		case 1:
			GuideGuang.isCanClose = false;
			GuideGuang.showScale(ui_rcas[UIConsts.InGame.AREA_ID_BTN_PAD_FIRE].centerX(), ui_rcas[UIConsts.InGame.AREA_ID_BTN_PAD_FIRE].centerY(), 0.9f, 1.2f);
			break;
		case 2:
			GuideGuang.isCanClose = false;
			GuideGuang.showScale(ui_rcas[UIConsts.InGame.AREA_ID_BTN_PAD_JUMP].centerX(), ui_rcas[UIConsts.InGame.AREA_ID_BTN_PAD_JUMP].centerY(), 0.9f, 1.2f);
			break;
		case 3:
			GuideGuang.isCanClose = false;
			GuideGuang.showScale(ui_rcas[UIConsts.InGame.AREA_ID_BTN_PAD_GRENADE].centerX(), ui_rcas[UIConsts.InGame.AREA_ID_BTN_PAD_GRENADE].centerY(), 0.9f, 1.2f);
			break;
		case 4:
			GuideGuang.isCanClose = false;
			GuideGuang.showScale(ui_rcas[UIConsts.InGame.AREA_ID_BTN_PAD_SWITCH].centerX(), ui_rcas[UIConsts.InGame.AREA_ID_BTN_PAD_SWITCH].centerY(), 0.9f, 1.2f);
			break;
		}
	}

	@Override
	public void draw(Graphics g) {
		// Steps are checked only while no speech box is open.
		if (speakVisible) {
			guideSpeak.draw(g);
		} else {
			checkSwitch();
			GuideGuang.draw(g);
		}

		GuideGuang.logic();//用于提示的光点闪烁
	}

	@Override
	public void drawup(Graphics g) {

	}

	private void checkSwitch() {
		ShootGameSys.GameConfig cfg = ShootGameSys.instance.gameConfig;
		// Outside tutorial mode the flags never change, so no step runs.
		if (!cfg.isTUT) {
			return;
		}

		SceneData map = ShootGameSys.instance.scene;

		if (cfg.a1.isCharOnFloor() && !state_switch[ST_C4_INSTALLED]) {
			// Step 1 also leaves only the right-move button on and shows a direction hint toward
			// the target.
			state_switch[ST_C4_INSTALLED] = true;
			guideSpeak = new GuideSpeak(new String[] { msg[0] }, false);
			ShowSpeak();

			setEnemy(cfg.b1, map.c4spots.get(2), true);
			VirtualJoyPad.instance.setAllButtonEnable(false);
			VirtualJoyPad.instance.setButtonEnable(VirtualJoyPad.VPAD_RT, true);

			ShootGameSys.instance.inGameUI.showDirectionHint(0);
			touchBtn(0);
		} else if (state_switch[ST_C4_INSTALLED] && cfg.a1.getcCollisionWithPos().intersects(map.spots.get(0))
				&& !state_switch[ST_ENEMY]) {
			// Step 2 needs step 1 done and the player touching spots index 0; only the fire button
			// stays on.
			state_switch[ST_ENEMY] = true;
			guideSpeak = new GuideSpeak(new String[] { msg[1] }, false);
			ShowSpeak();
			VirtualJoyPad.instance.setAllButtonEnable(false);
			VirtualJoyPad.instance.setButtonEnable(VirtualJoyPad.VPAD_FIRE, true);

			ShootGameSys.instance.inGameUI.hideDirectionHint();
			touchBtn(1);
		} else if (cfg.b1.isCharDead() && !state_switch[ST_C4_DEFUSE] && state_switch[ST_ENEMY]) {
			// Unlike the planting guide, this step moves on as soon as b1 is dead, with no delay,
			// and disables b1 so it stays out of play.
			state_switch[ST_C4_DEFUSE] = true;
			cfg.b1.setEnable(false);
			guideSpeak = new GuideSpeak(new String[] { msg[2] }, false);
			ShowSpeak();
			VirtualJoyPad.instance.setAllButtonEnable(false);
			VirtualJoyPad.instance.setButtonEnable(VirtualJoyPad.VPAD_RT, true);

			ShootGameSys.instance.inGameUI.showDirectionHint(0);
			touchBtn(0);
		} else if (state_switch[ST_C4_DEFUSE] && !state_switch[ST_C4_DEFUSING]
				&& cfg.a1.getcCollisionWithPos().intersects(map.c4spots.get(2))) {
			// Step 4 opens no speech box; it turns every button off and ends the glow until the
			// point status changes.
			state_switch[ST_C4_DEFUSING] = true;
			VirtualJoyPad.instance.setAllButtonEnable(false);

			ShootGameSys.instance.inGameUI.hideDirectionHint();
			touchBtn(-1);
		} else if (GameLogic.GameRule.c4points.get(2).status == GameLogic.GameRule.C4PointObject.C4_NOT_PLANTED && !state_switch[ST_FINAL]
				&& state_switch[ST_C4_DEFUSING]) {
			// Completion is detected by c4points index 2 returning to C4_NOT_PLANTED. Both
			// closing messages are shown in one speech box.
			state_switch[ST_FINAL] = true;
			guideSpeak = new GuideSpeak(new String[] { msg[4], msg[5] }, false);
			ShowSpeak();

			// Runs in the same call as ShowSpeak, so the new enemy at the second T respawn area,
			// with default AI, is in place before the player closes the box.
			setEnemy(cfg.b1, map.respawn_t.get(1), false);
			VirtualJoyPad.instance.setAllButtonEnable(true);
		} else if (state_switch[ST_FINAL] && !GuideFinished) {
			// Reached on the first checkSwitch after the closing box is dismissed.
			GuideFinished = true;
			UIGuide.endGuide();
		}
	}

	/**
	 * b1 must be an AIPlayer because of the casts; it ends up at the area's centre, facing left,
	 * off the floor and enabled.
	 */
	private void setEnemy(Player b1, CollisionArea area, boolean isDummyAI) {
		PlayerBiz.spawn(b1);
		if (isDummyAI) {
			((AIPlayer) b1).controller = new TUTAIController((AIPlayer) b1);
			((AIPlayer) b1).controller.init(null);
			((AIPlayer) b1).controller.resetAI();
		} else {
			((AIPlayer) b1).controller = new DefaulteAIController((AIPlayer) b1);
			((AIPlayer) b1).controller.init(null);
			((AIPlayer) b1).controller.resetAI();
		}
		b1.setPosition(area.centerX(), area.centerY());
		b1.charDirectionRight = false;
		b1.setOffFloor();
		b1.setEnable(true);
	}

	@Override
	public boolean TouchDown(float x, float y) {
		return false;
	}

	@Override
	public boolean TouchUp(float x, float y) {
		// A touch-up the box accepts closes it; the method returns false on every path.
		if (speakVisible) {
			if (guideSpeak.TouchUp(x, y)) {
				HideSpeak();
			}
			return false;
		}
		return false;
	}

	@Override
	public boolean TouchMove(float x, float y) {
		return false;
	}

	/**
	 * Hides the joypad and sets pauseCtrl until HideSpeak is called.
	 */
	public void ShowSpeak() {
		speakVisible = true;
		VirtualJoyPad.instance.setVisible(false);
		ShootGameSys.instance.gameConfig.a1.turnIdle();
		ShootGameSys.instance.pauseCtrl = true;
	}

	public void HideSpeak() {
		speakVisible = false;
		VirtualJoyPad.instance.setVisible(true);
		ShootGameSys.instance.pauseCtrl = false;
	}

}
