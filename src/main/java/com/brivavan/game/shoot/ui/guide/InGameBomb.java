/*
 * Runs the in-game tutorial for the side that plants the C4, one step at a time, driven from draw.
 * While a speech box is open, draw only renders it, and a touch-up that the box accepts closes it
 * through HideSpeak. After that, draw calls checkSwitch again, which compares game state with the
 * static state_switch flags and moves forward at most one step per call. Each step sets its flag
 * and may open a new speech box, which hides the joypad, idles the player and sets pauseCtrl. It
 * then limits which joypad buttons work and moves the glow hint through touchBtn.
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

public class InGameBomb implements BaseGuide {
	
	public static final int ST_ENEMY_A = 0;
	public static final int ST_C4 = 1;
	public static final int ST_C4_STAND = 2;
	public static final int ST_C4_INSTALLED = 3;
	public static final int ST_FINISH = 4;
	public static final int ST_FINAL = 5;

	public static final String[] msg = new String[] { "前方即为%c爆破目标%f，首先消灭守卫此处的敌人！",
			"干的漂亮，到达目标点即可安装C4，速度%c安装%f，小心敌人支援!", "",
			"漂亮！%c安装成功%f，C4的威力十分巨大，快爆炸的时候一定要远离。快走,要爆炸啦！",
			"太棒了，成功！还有%c2个爆破%f地点未发现，接下来就要靠你自己的寻找了，加油！" };

	/**
	 * Static, so every instance shares these flags; init must clear them before a new run, or
	 * steps from an earlier run count as already done.
	 */
	public static boolean[] state_switch = new boolean[6];

	private GuideSpeak guideSpeak;
	private boolean speakVisible;
	/**
	 * Set by the last step so that UIGuide.endGuide is called only once.
	 */
	public boolean GuideFinished = false;

	public InGameBomb() {
	}

	@Override
	public void init() {
		Arrays.fill(state_switch, false);
		speakVisible = false;
		GuideFinished = false;
	}

	// type 对应调用的光点类型
	private void touchBtn(int type) {
		// Type -1 ends the glow; 0 puts it on the movement pad and lets it be closed; 1 to 4
		// centre it on the fire, jump, grenade and switch touch areas and keep it open; any other
		// type changes nothing.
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
		// checkSwitch is skipped while a box is up, so no step can advance until the player closes
		// it.
		if (speakVisible) {
			guideSpeak.draw(g);
		} else {
			checkSwitch();
			GuideGuang.draw(g);
		}

		// Runs on both paths so the glow keeps animating.
		GuideGuang.logic();
	}

	@Override
	public void drawup(Graphics g) {

	}

	private void checkSwitch() {
		ShootGameSys.GameConfig cfg = ShootGameSys.instance.gameConfig;
		SceneData map = ShootGameSys.instance.scene;

		// Checked only after the player has stood on the plant spot; it is true when the player is
		// not on the counter-terrorist side and any C4 point is at C4_COUNTING_DOWN or a higher
		// status.
		boolean c4installed = false;
		if (state_switch[ST_C4_STAND]) {
			for (int i = 0; i < GameLogic.GameRule.c4points.size; i++) {
				GameLogic.GameRule.C4PointObject c = GameLogic.GameRule.c4points.get(i);
				if (!cfg.a1.isCounterTerrist && c.status >= GameLogic.GameRule.C4PointObject.C4_COUNTING_DOWN) {
					c4installed = true;
					break;
				}
			}
		}

		// Each branch also needs the previous step's flag, and the else-if chain stops at the
		// first match, so steps happen in order even when several conditions hold at once; step 1
		// spawns b1 at the first T respawn area with the tutorial AI and leaves only the fire
		// button on.
		if (cfg.a1.isCharOnFloor() && !state_switch[ST_ENEMY_A]) {
			state_switch[ST_ENEMY_A] = true;
			guideSpeak = new GuideSpeak(new String[] { msg[0] }, false);
			ShowSpeak();
			setEnemy(cfg.b1, map.respawn_t.get(0), true);
			VirtualJoyPad.instance.setAllButtonEnable(false);
			VirtualJoyPad.instance.setButtonEnable(VirtualJoyPad.VPAD_FIRE, true);

			touchBtn(1);
		} else if (cfg.b1.isCharDead() && (System.currentTimeMillis() - cfg.b1.charDieTime) > 1500
				&& !state_switch[ST_C4] && state_switch[ST_ENEMY_A]) {
			// Step 2 starts only 1500 ms after b1's death time: a death at 10000 ms moves on after
			// 11500 ms. b1 is then disabled and only the right-move button works.
			state_switch[ST_C4] = true;
			guideSpeak = new GuideSpeak(new String[] { msg[1] }, false);
			ShowSpeak();
			cfg.b1.setEnable(false);
			VirtualJoyPad.instance.setAllButtonEnable(false);
			VirtualJoyPad.instance.setButtonEnable(VirtualJoyPad.VPAD_RT, true);
			ShootGameSys.instance.inGameUI.showDirectionHint(0);
			touchBtn(0);
		} else if (cfg.a1.getcCollisionWithPos().intersects(map.c4spots.get(2)) && !state_switch[ST_C4_STAND]
				&& state_switch[ST_C4]) {
			// Step 3 fires on touching c4spots index 2; every button goes off and no speech box
			// opens.
			state_switch[ST_C4_STAND] = true;
			VirtualJoyPad.instance.setAllButtonEnable(false);
			ShootGameSys.instance.inGameUI.hideDirectionHint();
		} else if (c4installed && !state_switch[ST_C4_INSTALLED] && state_switch[ST_C4_STAND]) {
			// Step 4 turns every button back on once the charge is counting down.
			state_switch[ST_C4_INSTALLED] = true;
			guideSpeak = new GuideSpeak(new String[] { msg[3] }, false);
			ShowSpeak();
			VirtualJoyPad.instance.setAllButtonEnable(true);
			ShootGameSys.instance.inGameUI.hideDirectionHint();

			touchBtn(0);
		} else if (GameLogic.GameRule.c4_destroyed_count > 0 && !state_switch[ST_FINISH] && state_switch[ST_C4_INSTALLED]) {
			state_switch[ST_FINISH] = true;
			guideSpeak = new GuideSpeak(new String[] { msg[4] }, false);
			ShowSpeak();
			VirtualJoyPad.instance.setAllButtonEnable(true);
			ShootGameSys.instance.inGameUI.hideDirectionHint();
			touchBtn(-1);
		} else if (state_switch[ST_FINISH] && !cfg.b1.isEnable()) {
			// After step 5, whenever b1 is disabled it is respawned with the default AI; setEnemy
			// re-enables it, so this runs once for each time it is disabled.
			setEnemy(cfg.b1, map.respawn_t.get(0), false);
		} else if (state_switch[ST_FINISH]
				&& (GameLogic.GameRule.c4_destroyed_count >= 3 || GameLogic.GameRule.playerB1_life <= 0)) {
			// The guide ends once three charges are destroyed or playerB1_life drops to zero.
			if (!GuideFinished) {
				GuideFinished = true;
				UIGuide.endGuide();
			}

		}
	}

	/**
	 * Respawns b1 with a fresh controller (tutorial or default), calls init(null) and resetAI,
	 * then places it at the area's centre facing left, off the floor and enabled; b1 must be an
	 * AIPlayer or the casts throw.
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
		// Closes the box only when guideSpeak.TouchUp accepts the touch; returns false on every
		// path.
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
	 * HideSpeak undoes this, except for the idle state set on a1.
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
