/*
 * Runs the scripted in-game tutorial as a chain of one-shot steps, each fired when the player
 * reaches a map spot, picks up a box or the enemy dies. Each frame, draw either shows the current
 * GuideSpeak dialog or, when none is open, calls checkSwitch to test the next step and then draws
 * the button glow. A fired step sets its flag in state_switch, opens a dialog that pauses control
 * and hides the joypad, and leaves only the joypad buttons that step teaches enabled. TouchUp
 * closes the dialog, and play resumes until the next trigger. The last step spawns a
 * self-respawning enemy, and the game is finished once that enemy's life drops below zero.
 */
package com.brivavan.game.shoot.ui.guide;

import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.game.shoot.logic.IOBJ;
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
import com.brivavan.game.shoot.util.BonusUtil;
import com.brivavan.j2me.lcdui.Graphics;

import java.util.Arrays;

/**
 * 游戏内新手引导
 */
public class InGameGuide implements BaseGuide {

	/**
	 * 移动提示
	 */
	public static final int ST_JOYPAD_DIRECTION = 0;
	/**
	 * 遇到敌人1
	 */
	public static final int ST_ENEMY_A = 1;
	/**
	 * 消灭敌人1
	 */
	public static final int ST_ENEMY_A_DONE = 2;
	/**
	 * 跳跃平台
	 */
	public static final int ST_JUMP_DOWN = 3;
	/**
	 * 油桶
	 */
	public static final int ST_OIL_TANK = 4;
	/**
	 * 下方补给
	 */
	public static final int ST_BONUS_DN = 5;
	/**
	 * 弹夹
	 */
	public static final int ST_BONUS = 6;
	/**
	 * 子弹
	 */
	public static final int ST_AMMO = 7;
	/**
	 * 加速
	 */
	public static final int ST_BOOST = 8;
	/**
	 * 护盾
	 */
	public static final int ST_ARMOR = 9;
	/**
	 * 武器箱 
	 */
	public static final int ST_WEAPON = 10;
	/**
	 * 搜索敌人
	 */
	public static final int ST_SEARCH = 11;
	/**
	 * 跳跳搜索
	 */
	public static final int ST_JUMP_SEARCH = 12;
	/**
	 * 射击
	 */
	public static final int ST_SHOOT = 13;
	/**
	 * 继续向左
	 */
	public static final int ST_LEFT_MOVING = 14;
	/**
	 * 二段跳
	 */
	public static final int ST_DOUBLE_JUMP = 15;
	/**
	 * 手雷
	 */
	public static final int ST_ENEMY_GRENADE = 16;
	/**
	 * 最后的敌人
	 */
	public static final int ST_ENEMY_FINAL = 17;
	
	/**
	 * True while a GuideSpeak dialog is on screen; while set, draw skips checkSwitch, so no new
	 * step can fire until the dialog is dismissed.
	 */
	private boolean speakVisible;

	/**
	 * Dialog for the most recent step; replaced by each step that speaks and read by draw and
	 * TouchUp only while speakVisible is true.
	 */
	private GuideSpeak guideSpeak;

	/**
	 * Indexed by the ST_ constants, so each step speaks msg[its own ST_ value]; the ST_BONUS slot
	 * is never passed to a GuideSpeak.
	 */
	public static final String[] msg = { 
		/*0*/"%c左侧摇杆%f可控制移动，试试%c向前移动%f吧.",
		/*1*/"不好！前方出现敌人，点击%c射击按钮%f射击敌人.",
		/*2*/"干的漂亮，让我们%c继续前进%f吧.",
		/*3*/"前方没有路了，%c左侧摇杆向下移动%f即可跳到%c下级台阶%f.",
		/*4*/"哈哈，愚蠢的敌人居然躲在%c油桶%f后面，点击%c射击按钮%f，打爆油桶即可消灭那个笨蛋!",
		/*5*/"下方有发现！%c向下移动%f，侦查前方的目标。。",
		/*6*/"","原来是支援的%c弹药补给%f，可补充弹夹中的子弹数量!", 
		/*8*/"非常难得的%c加速科技%f，可大幅增加您的移动速度。",
		/*9*/"最新黑科技-%c超级护盾%f，可使你受到的伤害减少30%.",
		/*10*/"哦！你太幸运了，这个是空投的%c武器箱%f，里面全是非常厉害的枪械，一定要注意争夺！",
		/*11*/"补给完毕，是时候展现真正的实力啦！向左移动，寻找敌人.",
		/*12*/"上面有敌人，点击%c跳跃按钮%f，就可以跳上去了!",
		/*13*/"开枪射击，让敌人尝尝我们的厉害！",
		/*14*/"太棒了！继续向前搜索。",
		/*15*/"上方发现敌人，连续%c跳跃两次%f，就可以跳上上方高的台阶。",
		/*16*/"又一个笨蛋，以为躲在箱子后面就安全了，点击%c手雷按钮%f，让这个家伙尝尝手雷的威力！",
		/*17*/"好了，基本的操作你已经学会了，剩下最后一个敌人，去消灭他！"

	};

	/**
	 * Guards the finishing branch so FinishGame and endGuide run only once, even though
	 * checkSwitch keeps running after the last step.
	 */
	private boolean GuideFinished;
	/**
	 * One flag per ST_ step, 20 slots for 18 steps; static, so it outlives any single instance and
	 * must be cleared by init before a new tutorial run.
	 */
	public static boolean[] state_switch = new boolean[20];

	/**
	 * Reset by init but not read or changed by any method shown here.
	 */
	private int enemyDead;

	/**
	 * 初始化
	 */
	@Override
	public void init() {
		// Clears every step flag so the chain restarts at ST_JOYPAD_DIRECTION.
		Arrays.fill(state_switch, false);
		speakVisible = false;
		GuideFinished = false;
		enemyDead = 0;
	}

	/**
	 * 显示UI
	 */
	@Override
	public void draw(Graphics g) {
		// The dialog blocks trigger checks: steps are tested only on frames where no dialog is
		// shown.
		if (speakVisible) {
			guideSpeak.draw(g);
		} else {
			// checkSwitch runs before the glow is drawn, so a glow that touchBtn starts this frame
			// is drawn in the same frame.
			checkSwitch();
			GuideGuang.draw(g);

		}
		// Runs in both branches, so the glow animation keeps advancing even while a dialog covers
		// it.
		GuideGuang.logic();
	}

	/**
	 * 按钮光效提示
	 * 
	 * @param type
	 */
	private void touchBtn(int type) {
		// Hit areas of the on-screen buttons, indexed by the UIConsts.InGame AREA_ID constants;
		// cases 1 to 4 glow at the centre of one of them.
		CollisionArea[] ui_rcas = ShootGameSys.instance.inGameUI.ui_rcas;
		switch (type) {
		// Used only by the final step, where every button is re-enabled and no single button needs
		// to be pointed out.
		case -1: //取消新手光效
			GuideGuang.isCanClose = true;
			GuideGuang.endScale();
			break;
		case 0: // 移动提示
			// Only the joypad glow sets isCanClose true; every button glow (cases 1 to 4) sets it
			// false and uses the larger 0.9 to 1.2 scale instead of 0.8 to 1.1.
			GuideGuang.isCanClose = true;
			GuideGuang.showScale(VirtualJoyPad.instance.ui_pad_x,
					VirtualJoyPad.instance.ui_pad_y, 0.8f, 1.1f);
			break;
		case 1: // 射击按钮
			GuideGuang.isCanClose = false;
			GuideGuang.showScale(ui_rcas[UIConsts.InGame.AREA_ID_BTN_PAD_FIRE].centerX(), ui_rcas[UIConsts.InGame.AREA_ID_BTN_PAD_FIRE].centerY(),
					0.9f, 1.2f);
			break;
		case 2: // 跳跃
			GuideGuang.isCanClose = false;
			GuideGuang.showScale(ui_rcas[UIConsts.InGame.AREA_ID_BTN_PAD_JUMP].centerX(), ui_rcas[UIConsts.InGame.AREA_ID_BTN_PAD_JUMP].centerY(),
					0.9f, 1.2f);
			break;
		case 3: // 手雷
			GuideGuang.isCanClose = false;
			GuideGuang.showScale(ui_rcas[UIConsts.InGame.AREA_ID_BTN_PAD_GRENADE].centerX(), ui_rcas[UIConsts.InGame.AREA_ID_BTN_PAD_GRENADE].centerY(),
					0.9f, 1.2f);
			break;
		case 4:
			GuideGuang.isCanClose = false;
			GuideGuang.showScale(ui_rcas[UIConsts.InGame.AREA_ID_BTN_PAD_SWITCH].centerX(), ui_rcas[UIConsts.InGame.AREA_ID_BTN_PAD_SWITCH].centerY(),
					0.9f, 1.2f);
			break;
		default:
			break;
		}
	}

	/**
	 * 区域触发
	 */
	@SuppressWarnings("unused")
	private void checkSwitch() {
		// An else-if chain, so at most one step fires per call; earlier branches win when several
		// conditions hold at once. Each branch is guarded by its own flag being false, and most
		// also by an earlier step's flag being true, which fixes the teaching order.
		final ShootGameSys.GameConfig cfg = ShootGameSys.instance.gameConfig;
		SceneData map = ShootGameSys.instance.scene;
		if (cfg.a1.isCharOnFloor()
				&& !state_switch[ST_JOYPAD_DIRECTION]) {
			// Fires on the first frame the player a1 stands on the floor. It spawns the first
			// tutorial enemy at respawn_t 0 and allows only left and right movement.
			state_switch[ST_JOYPAD_DIRECTION] = true;
			guideSpeak = new GuideSpeak(
					new String[] { msg[ST_JOYPAD_DIRECTION] }, false);
			ShowSpeak();
			setEnemy(cfg.b1, map.respawn_t.get(0), true);
			VirtualJoyPad.instance.setAllButtonEnable(false);
			VirtualJoyPad.instance.setButtonEnable(VirtualJoyPad.VPAD_RT, true);
			VirtualJoyPad.instance.setButtonEnable(VirtualJoyPad.VPAD_LF, true);
			ShootGameSys.instance.inGameUI.showDirectionHint(0);
			touchBtn(0);
			
		} else if (cfg.a1.getcCollisionWithPos().intersects(
				map.spots.get(0))
				&& !state_switch[ST_ENEMY_A]) {
			// The only step that builds its GuideSpeak with true as the second argument.
			state_switch[ST_ENEMY_A] = true;
			guideSpeak = new GuideSpeak(
					new String[] { msg[ST_ENEMY_A] }, true);
			ShowSpeak();
			VirtualJoyPad.instance.setAllButtonEnable(false);
			VirtualJoyPad.instance.setButtonEnable(VirtualJoyPad.VPAD_FIRE, true);
			ShootGameSys.instance.inGameUI.hideDirectionHint();
			touchBtn(1);
		} else if (cfg.b1.isCharDead()
				&& !state_switch[ST_ENEMY_A_DONE]) {
			state_switch[ST_ENEMY_A_DONE] = true;
			guideSpeak = new GuideSpeak(
					new String[] { msg[ST_ENEMY_A_DONE] }, false);
			ShowSpeak();
			VirtualJoyPad.instance.setAllButtonEnable(false);
			VirtualJoyPad.instance.setButtonEnable(VirtualJoyPad.VPAD_RT, true);
			VirtualJoyPad.instance.setButtonEnable(VirtualJoyPad.VPAD_LF, true);
			ShootGameSys.instance.inGameUI.showDirectionHint(0);
			touchBtn(0);
			
		} else if (cfg.a1.getcCollisionWithPos().intersects(
				map.spots.get(1))
				&& !state_switch[ST_JUMP_DOWN]) {
			state_switch[ST_JUMP_DOWN] = true;
			// Also marks ST_ENEMY_A_DONE. If the player reaches spot 1 before killing the first
			// enemy, the respawned enemy's later death cannot then replay the "well done, move on"
			// message.
			state_switch[ST_ENEMY_A_DONE] = true;
			guideSpeak = new GuideSpeak(
					new String[] { msg[ST_JUMP_DOWN] }, false);
			setEnemy(cfg.b1, map.respawn_t.get(1), true);
			VirtualJoyPad.instance.setAllButtonEnable(false);
			VirtualJoyPad.instance.setButtonEnable(VirtualJoyPad.VPAD_DN, true);
			ShowSpeak();
			ShootGameSys.instance.inGameUI.showDirectionHint(2);
			touchBtn(0);
			
		} else if (cfg.a1.getcCollisionWithPos().intersects(
				map.spots.get(5))
				&& !state_switch[ST_OIL_TANK]) {
			// Triggered by spot 5 and teaches firing at the oil tank; the next step waits for that
			// tank to stop being in use.
			state_switch[ST_OIL_TANK] = true;
			guideSpeak = new GuideSpeak(
					new String[] { msg[ST_OIL_TANK] }, false);
			VirtualJoyPad.instance.setAllButtonEnable(false);
			VirtualJoyPad.instance.setButtonEnable(VirtualJoyPad.VPAD_FIRE, true);
			ShowSpeak();
			ShootGameSys.instance.inGameUI.hideDirectionHint();
			touchBtn(1);
			
		} else if (!map.oilTanks.get(0).inUse
				&& !state_switch[ST_BONUS_DN]) {
			// Fires once oilTanks 0 is no longer inUse. It places an ammo bonus box at the top
			// centre of bonusBoxArea 0, disables enemy b1 and allows only moving down.
			state_switch[ST_BONUS_DN] = true;
			guideSpeak = new GuideSpeak(
					new String[] { msg[ST_BONUS_DN] }, false);
			IOBJ box = IOBJ.newObject();
			final CollisionArea boxArea = map.bonusBoxArea.get(0);
			box.setType(IOBJ.IOBJ_TYPE_BONUS_BOX, BonusUtil.BONUS_AMMO);
			box.setPosition((int) boxArea.centerX(), (int)boxArea.y);
			cfg.b1.setEnable(false);
			VirtualJoyPad.instance.setAllButtonEnable(false);
			VirtualJoyPad.instance.setButtonEnable(VirtualJoyPad.VPAD_DN, true);
			ShowSpeak();
			ShootGameSys.instance.inGameUI.showDirectionHint(2);
			touchBtn(0);
			
		} else if (cfg.a1.getcCollisionWithPos().intersects(
				map.spots.get(2))
				&& state_switch[ST_BONUS_DN]
				&& !state_switch[ST_BONUS]) {
			// Needs ST_BONUS_DN and spot 2. It speaks nothing and only switches the allowed input
			// from down to right, so it never opens a dialog.
			state_switch[ST_BONUS] = true;
			VirtualJoyPad.instance.setAllButtonEnable(false);
			VirtualJoyPad.instance.setButtonEnable(VirtualJoyPad.VPAD_RT, true);
			ShootGameSys.instance.inGameUI.showDirectionHint(0);
			touchBtn(0);
			
		} else if (cfg.a1.getcCollisionWithPos().intersects(
						map.bonusBoxArea.get(0))
				&& !state_switch[ST_AMMO]
				&& state_switch[ST_BONUS_DN]) {
			// Boxes are chained: touching box area 0 (ammo) spawns the boost box in area 1, which
			// in turn spawns armor in area 2, which spawns the weapon box in area 3. Each box sits
			// at its area's top centre.
			state_switch[ST_AMMO] = true;
			guideSpeak = new GuideSpeak(
					new String[] { msg[ST_AMMO] }, false);
			IOBJ box = IOBJ.newObject();
			final CollisionArea boxArea = map.bonusBoxArea.get(1);
			box.setType(IOBJ.IOBJ_TYPE_BONUS_BOX, BonusUtil.BONUS_BOOST);
			box.setPosition((int) boxArea.centerX(), (int)boxArea.y);
			ShowSpeak();
			VirtualJoyPad.instance.setAllButtonEnable(false);
			VirtualJoyPad.instance.setButtonEnable(VirtualJoyPad.VPAD_RT, true);
			ShootGameSys.instance.inGameUI.showDirectionHint(0);
			touchBtn(0);
			
		} else if (cfg.a1.getcCollisionWithPos().intersects(
				map.bonusBoxArea.get(1))
				&& !state_switch[ST_BOOST]
				&& state_switch[ST_OIL_TANK]) {
			// Requires ST_OIL_TANK as well as the area-1 touch, so the boost box has no effect
			// before the oil-tank step.
			state_switch[ST_BOOST] = true;
			guideSpeak = new GuideSpeak(
					new String[] { msg[ST_BOOST] }, false);
			IOBJ box = IOBJ.newObject();
			final CollisionArea boxArea = map.bonusBoxArea.get(2);
			box.setType(IOBJ.IOBJ_TYPE_BONUS_BOX, BonusUtil.BONUS_ARMOR);
			box.setPosition((int) boxArea.centerX(), (int)boxArea.y);
			ShowSpeak();
			VirtualJoyPad.instance.setAllButtonEnable(false);
			VirtualJoyPad.instance.setButtonEnable(VirtualJoyPad.VPAD_RT, true);
			ShootGameSys.instance.inGameUI.showDirectionHint(0);
			touchBtn(0);		
			
		}   else if (cfg.a1.getcCollisionWithPos().intersects(
				map.bonusBoxArea.get(2))
				&& !state_switch[ST_ARMOR]
				&& state_switch[ST_OIL_TANK]) {
			state_switch[ST_ARMOR] = true;
			guideSpeak = new GuideSpeak(
					new String[] { msg[ST_ARMOR] }, false);
			IOBJ box = IOBJ.newObject();
			final CollisionArea boxArea = map.bonusBoxArea.get(3);
			box.setType(IOBJ.IOBJ_TYPE_BONUS_BOX, BonusUtil.BONUS_WEAPON);
			// The weapon box is the only one shifted 3 pixels left of its area's centre.
			box.setPosition((int) boxArea.centerX() - 3, (int)boxArea.y);
			ShowSpeak();
			VirtualJoyPad.instance.setAllButtonEnable(false);
			VirtualJoyPad.instance.setButtonEnable(VirtualJoyPad.VPAD_RT, true);
			ShootGameSys.instance.inGameUI.showDirectionHint(0);
			touchBtn(0);
			
		}  else if (cfg.a1.getcCollisionWithPos().intersects(
				map.bonusBoxArea.get(3))
				&& !state_switch[ST_WEAPON]
				&& state_switch[ST_OIL_TANK]) {
			// Reaching the last box speaks two messages in one dialog and also marks ST_SEARCH,
			// which has no branch of its own. It then points the player left.
			state_switch[ST_WEAPON] = true;
			state_switch[ST_SEARCH] = true;
			guideSpeak = new GuideSpeak(
					new String[] { msg[ST_WEAPON],msg[ST_SEARCH] }, false);
			ShowSpeak();
			VirtualJoyPad.instance.setAllButtonEnable(false);
			VirtualJoyPad.instance.setButtonEnable(VirtualJoyPad.VPAD_LF, true);
			ShootGameSys.instance.inGameUI.showDirectionHint(1);
			touchBtn(0);
			
		}  else if (cfg.a1.getcCollisionWithPos().intersects(
				map.spots.get(7))
				&& !state_switch[ST_JUMP_SEARCH]
				&& state_switch[ST_WEAPON]) {
			// Needs ST_WEAPON and spot 7; only the jump button is enabled and its glow is shown.
			state_switch[ST_JUMP_SEARCH] = true;
			guideSpeak = new GuideSpeak(
					new String[] { msg[ST_JUMP_SEARCH] }, false);
			ShowSpeak();
			VirtualJoyPad.instance.setAllButtonEnable(false);
			VirtualJoyPad.instance.setButtonEnable(VirtualJoyPad.VPAD_JUMP, true);
			ShootGameSys.instance.inGameUI.showDirectionHint(3);
			touchBtn(2);
			
		} else if (cfg.a1.getcCollisionWithPos().intersects(
				map.spots.get(3))
				&& !state_switch[ST_SHOOT]) {
			// Has no prerequisite flag and depends only on reaching spot 3. It respawns b1 at
			// respawn_t 2 and allows only firing.
			state_switch[ST_SHOOT] = true;
			guideSpeak = new GuideSpeak(
					new String[] { msg[ST_SHOOT] }, false);
			ShowSpeak();
			setEnemy(cfg.b1, map.respawn_t.get(2), true);
			VirtualJoyPad.instance.setAllButtonEnable(false);
			VirtualJoyPad.instance.setButtonEnable(VirtualJoyPad.VPAD_FIRE, true);
			ShootGameSys.instance.inGameUI.hideDirectionHint();
			touchBtn(1);
			
		} else if (cfg.b1.isCharDead()
				&& state_switch[ST_SHOOT]
				&& !state_switch[ST_LEFT_MOVING]) {
			// Once the spot-3 enemy is dead, movement is limited to left again.
			state_switch[ST_LEFT_MOVING] = true;
			guideSpeak = new GuideSpeak(
					new String[] { msg[ST_LEFT_MOVING] }, false);
			ShowSpeak();
			VirtualJoyPad.instance.setAllButtonEnable(false);
			VirtualJoyPad.instance.setButtonEnable(VirtualJoyPad.VPAD_LF, true);
			ShootGameSys.instance.inGameUI.showDirectionHint(1);
			touchBtn(0);
			
		} else if (cfg.a1.getcCollisionWithPos().intersects(
				map.spots.get(4))
				&& !state_switch[ST_DOUBLE_JUMP]
				&& state_switch[ST_SHOOT]) {
			// Spot 4 after ST_SHOOT respawns b1 at respawn_t 3 and again allows only jumping, for
			// the double jump.
			state_switch[ST_DOUBLE_JUMP] = true;
			guideSpeak = new GuideSpeak(
					new String[] { msg[ST_DOUBLE_JUMP] }, false);
			ShowSpeak();
			setEnemy(cfg.b1, map.respawn_t.get(3), true);
			VirtualJoyPad.instance.setAllButtonEnable(false);
			VirtualJoyPad.instance.setButtonEnable(VirtualJoyPad.VPAD_JUMP, true);
			ShootGameSys.instance.inGameUI.showDirectionHint(3);
			touchBtn(2);
			
		}  else if (cfg.a1.getcCollisionWithPos().intersects(
				map.spots.get(6))
				&& cfg.a1.isCharOnFloor()
				&& !state_switch[ST_ENEMY_GRENADE]
				&& state_switch[ST_DOUBLE_JUMP]) {
			// Needs the player on the floor inside spot 6, not mid-jump, before the grenade lesson
			// starts; only the grenade button is enabled.
			state_switch[ST_ENEMY_GRENADE] = true;
			guideSpeak = new GuideSpeak(
					new String[] { msg[ST_ENEMY_GRENADE] }, false);
			ShowSpeak();
			VirtualJoyPad.instance.setAllButtonEnable(false);
			VirtualJoyPad.instance.setButtonEnable(VirtualJoyPad.VPAD_GRENADE, true);
			ShootGameSys.instance.inGameUI.hideDirectionHint();
			touchBtn(3);
			
		}  else if (cfg.a1.getcCollisionWithPos().intersects(
				map.spots.get(6))
				&& cfg.b1.isCharDead()
				&& state_switch[ST_ENEMY_GRENADE]
				&& !state_switch[ST_ENEMY_FINAL]) {
			// Fires when b1 dies while the player is still inside spot 6 after the grenade step.
			state_switch[ST_ENEMY_FINAL] = true;
			guideSpeak = new GuideSpeak(
					new String[] { msg[ST_ENEMY_FINAL] }, false);
			// b1 was disabled in the ST_BONUS_DN step, so it is re-enabled and made
			// auto-respawnable before the last spawn at respawn_t 4. Every button is enabled and
			// the glow is cancelled.
			cfg.b1.setEnable(true);
			cfg.b1.setAutoRespawnable(true);
			setEnemy(cfg.b1, map.respawn_t.get(4), true);
			ShowSpeak();
			VirtualJoyPad.instance.setAllButtonEnable(true);
			touchBtn(-1);
			
		}  else if (GameLogic.GameRule.playerB1_life < 0
				&& state_switch[ST_ENEMY_FINAL]
				&& !GuideFinished) {
			// Ends the tutorial as a win once playerB1_life falls below zero after the final step.
			// finishDelayStart is cleared before FinishGame is called.
			GameLogic.GameRule.game_win_lose = true;
			GuideFinished = true;
			ShootGameSys.instance.finishDelayStart = false;
			ShootGameSys.instance.FinishGame();
			UIGuide.endGuide();
		}
	}

	/**
	 * Respawns the given player as a tutorial enemy. b1 must be an AIPlayer, or the casts throw
	 * ClassCastException. isDummyAI chooses a TUTAIController (true, which every caller here
	 * passes) or a DefaulteAIController; either is initialised and reset.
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
		// Places the enemy at the centre of the respawn area facing left.
		b1.setPosition(area.centerX(), area.centerY());
		b1.charDirectionRight  = false;
		// Taken off the floor so it starts airborne at the area centre, then enabled so it takes
		// part in play.
		b1.setOffFloor();
		b1.setEnable(true);
	}
	
	/**
	 * Touch-down and touch-move are never consumed; only TouchUp interacts with the dialog.
	 */
	@Override
	public boolean TouchDown(float x, float y) {
		return false;
	}

	@Override
	public boolean TouchUp(float x, float y) {
		// A release goes to the dialog only while it is shown; when GuideSpeak.TouchUp returns
		// true, the dialog is closed and play resumes. The method always returns false.
		if (speakVisible) {
			if (guideSpeak.TouchUp(x, y)) {
				HideSpeak();
			}
		}
		return false;
	}

	@Override
	public boolean TouchMove(float x, float y) {
		return false;
	}

	@Override
	public void drawup(Graphics g) {
	}

	/**
	 * Opens the current guideSpeak. It hides the joypad, puts the player a1 into idle so it stops
	 * mid-action, and sets pauseCtrl.
	 */
	public void ShowSpeak() {
		speakVisible = true;
		VirtualJoyPad.instance.setVisible(false);
		ShootGameSys.instance.gameConfig.a1.turnIdle();
		ShootGameSys.instance.pauseCtrl = true;
		
	}

	/**
	 * Undoes ShowSpeak's visibility and pause but leaves the player's state alone. Clearing
	 * speakVisible lets the next draw call reach checkSwitch again.
	 */
	public void HideSpeak() {
		speakVisible = false;
		VirtualJoyPad.instance.setVisible(true);
		ShootGameSys.instance.pauseCtrl = false;
		
	}

}
