/*
 * Runs an in-game capture-the-flag tutorial as five ordered steps. Each frame, draw either shows
 * the open dialogue or, when none is open, calls checkSwitch. That call advances at most one step,
 * and only when the step's game condition holds and the previous step's flag is already set. Each
 * step opens a dialogue, which pauses control until TouchUp dismisses it, then limits the enabled
 * joypad buttons, sets the direction hint and moves the highlight. Step progress lives in the
 * static state_switch array, so init must clear it before each run.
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

public class InGameCTF implements BaseGuide {

    /**
     * Step indices into both state_switch and msg. The values run 0 to 4, so each array needs
     * exactly five entries.
     */
    public static final int ST_DIRECTION = 0;
    public static final int ST_ENEMY = 1;
    public static final int ST_ENEMY_DOWN = 2;
    public static final int ST_GET = 3;
    public static final int ST_FINAL = 4;

    /* 每一步教学的开始条件检测表 */
    public static boolean[] state_switch = new boolean[5];

    /**
     * One dialogue text per step, indexed by the ST_ constants and passed unchanged to GuideSpeak.
     */
    public static final String[] msg = new String[]{
            "前方即为%c己方基地%f,抢夺的%c物资%f需运送回这里。向前搜索寻找物资吧.",
            "前方发现目标，消灭守卫的敌人，获得%c物资%f！",
            "成功！快去拿起%c物资%f，敌人的支援快来了！",
            "好的！拾取成功.运送回%c己方基地%f吧.",
            "漂亮！再运送%c2次%f即可完成任务，加油吧,勇敢的战士！",
    };
    /* 教学对话 */
    private GuideSpeak guideSpeak;

    /**
     * True while a dialogue is open. draw then skips checkSwitch, so no step can advance until the
     * player dismisses it.
     */
    private boolean speakVisible;

    /* 引导结束 */
    private boolean GuideFinished;

    public InGameCTF() {

    }

    /**
     * state_switch is static and outlives instances. Without this reset, a later run would start
     * with steps already marked done and skip them.
     */
    public void init() {
        Arrays.fill(state_switch, false);
        speakVisible = false;
        GuideFinished = false;
    }

    /***
     * 引导关键动画
     */
    private void touchBtn(int id) {
        // id -1 dismisses the highlight. id 0 highlights the joypad and lets the highlight close.
        // ids 1 to 4 highlight the fire, jump, grenade and switch buttons and keep it open. Any
        // other id does nothing.
        CollisionArea ui_rcas[] = ShootGameSys.instance.inGameUI.ui_rcas;
        switch (id) {
            case -1:// 消失
                GuideGuang.isCanClose = true;
                GuideGuang.endScale();
                break;
            case 0:// 移动
                GuideGuang.isCanClose = true;
                GuideGuang.showScale(VirtualJoyPad.instance.ui_pad_x, VirtualJoyPad.instance.ui_pad_y, 0.8F, 1.1F);
                break;
            case 1:// 射击
                GuideGuang.isCanClose = false;
                GuideGuang.showScale(ui_rcas[UIConsts.InGame.AREA_ID_BTN_PAD_FIRE].centerX(), ui_rcas[UIConsts.InGame.AREA_ID_BTN_PAD_FIRE].centerY(), 0.9F, 1.2F);
                break;
            case 2:// 跳跃
                GuideGuang.isCanClose = false;
                GuideGuang.showScale(ui_rcas[UIConsts.InGame.AREA_ID_BTN_PAD_JUMP].centerX(), ui_rcas[UIConsts.InGame.AREA_ID_BTN_PAD_JUMP].centerY(), 0.9F, 1.2F);
                break;
            case 3:// 手雷
                GuideGuang.isCanClose = false;
                GuideGuang.showScale(ui_rcas[UIConsts.InGame.AREA_ID_BTN_PAD_GRENADE].centerX(), ui_rcas[UIConsts.InGame.AREA_ID_BTN_PAD_GRENADE].centerY(), 0.9F, 1.2F);
                break;
            case 4:// 切换武器
                GuideGuang.isCanClose = false;
                GuideGuang.showScale(ui_rcas[UIConsts.InGame.AREA_ID_BTN_PAD_SWITCH].centerX(), ui_rcas[UIConsts.InGame.AREA_ID_BTN_PAD_SWITCH].centerY(), 0.9F, 1.2F);
                break;
            default:
                break;

        }
    }

    @Override
    public void draw(Graphics g) {
        if (speakVisible) {
            guideSpeak.draw(g);
        } else {
            checkSwitch();
            GuideGuang.draw(g);
        }
        // Runs whether or not a dialogue is open, so the highlight keeps animating behind the
        // dialogue.
        GuideGuang.logic();
    }

    @Override
    public void drawup(Graphics g) {

    }

    private void checkSwitch() {
        ShootGameSys.GameConfig cfg = ShootGameSys.instance.gameConfig;
        SceneData map = ShootGameSys.instance.scene;
        // Step 0 starts once the hero lands. It spawns the enemy at respawn_t entry 3 with the
        // tutorial controller and enables only the right button.
        if (cfg.a1 != null
                && cfg.a1.isCharOnFloor()// 主角已在地面上
                && !state_switch[ST_DIRECTION]) {
            state_switch[ST_DIRECTION] = true;
            guideSpeak = new GuideSpeak(new String[]{msg[ST_DIRECTION]}, false);
            ShowSpeak();
            setEnemy(cfg.b1, map.respawn_t.get(3), true);

            VirtualJoyPad.instance.setAllButtonEnable(false);
            VirtualJoyPad.instance.setButtonEnable(VirtualJoyPad.VPAD_RT, true);
            ShootGameSys.instance.inGameUI.showDirectionHint(0);
            touchBtn(ST_DIRECTION);
        } else if (state_switch[ST_DIRECTION] &&
                cfg.a1 != null &&
                cfg.a1.getcCollisionWithPos().intersects(map.spots.get(0))// 主角已到达指定区域
                && !state_switch[ST_ENEMY]) {
            // Step 1 starts when the hero's collision box reaches spots entry 0. Only fire stays
            // enabled.
            state_switch[ST_ENEMY] = true;
            guideSpeak = new GuideSpeak(new String[]{msg[ST_ENEMY]}, false);
            ShowSpeak();

            VirtualJoyPad.instance.setAllButtonEnable(false);
            VirtualJoyPad.instance.setButtonEnable(VirtualJoyPad.VPAD_FIRE, true);
            ShootGameSys.instance.inGameUI.hideDirectionHint();
            // Passing ST_ENEMY (1) highlights ui_rcas[UIConsts.InGame.AREA_ID_BTN_PAD_FIRE] and does not let the highlight close.
            touchBtn(ST_ENEMY);
        } else if (cfg.b1.isCharDead()// 敌人已击败
                && !state_switch[ST_ENEMY_DOWN]
                && state_switch[ST_ENEMY] // 前一指引已完成
                ) {
            // Step 2 starts when the enemy dies, and only after step 1. The enemy is disabled so
            // it stays out of play, and the right direction hint returns.
            state_switch[ST_ENEMY_DOWN] = true;
            cfg.b1.setEnable(false);
            guideSpeak = new GuideSpeak(new String[]{msg[ST_ENEMY_DOWN]}, false);
            ShowSpeak();
            VirtualJoyPad.instance.setAllButtonEnable(false);
            VirtualJoyPad.instance.setButtonEnable(VirtualJoyPad.VPAD_RT, true);
            ShootGameSys.instance.inGameUI.showDirectionHint(0);
            touchBtn(0);
        } else if (
                GameLogic.GameRule.flag_onPlayer
                        && !state_switch[ST_GET]
                        && state_switch[ST_ENEMY_DOWN]) {
            // Step 3 starts when the flag is on the player after step 2. Only the left button is
            // enabled, with direction hint 1, pointing the way back.
            state_switch[ST_GET] = true;
            guideSpeak = new GuideSpeak(new String[]{msg[ST_GET]}, false);
            ShowSpeak();
            VirtualJoyPad.instance.setAllButtonEnable(false);
            VirtualJoyPad.instance.setButtonEnable(VirtualJoyPad.VPAD_LF, true);
            ShootGameSys.instance.inGameUI.showDirectionHint(1);
            touchBtn(0);
        } else if (
                state_switch[ST_GET] &&
                        // 物资已运回一次
                        GameLogic.GameRule.flag_captureCount > 0
                                && !state_switch[ST_FINAL]) {
            // Step 4 starts after the first capture. The enemy respawns at respawn_t entry 0 with
            // the default controller, the highlight closes and all buttons are re-enabled.
            state_switch[ST_FINAL] = true;
            guideSpeak = new GuideSpeak(new String[]{msg[ST_FINAL]}, false);
            ShowSpeak();
            setEnemy(cfg.b1, map.respawn_t.get(0), false);
            touchBtn(-1);
            VirtualJoyPad.instance.setAllButtonEnable(true);
            ShootGameSys.instance.inGameUI.hideDirectionHint();
        } else if (
                state_switch[ST_FINAL] &&
                        (GameLogic.GameRule.flag_captureCount >= 3)
                        && !GuideFinished) {
            // state_switch[ST_FINAL] stays true once set, so this flag keeps endGuide from being
            // called again on every later frame. For example, a capture count of 3, 4 or more
            // would all pass the check otherwise.
            GuideFinished = true;
            UIGuide.endGuide();
        }
    }

    private void setEnemy(Player b1, CollisionArea cas, boolean isDummyAI) {
        // Both branches cast b1 to AIPlayer, so b1 must be one. The new controller is initialised
        // and reset before the enemy is placed at the area's centre, facing left and marked off
        // the floor.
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
        b1.setPosition(cas.centerX(), cas.centerY());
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
        // The dialogue closes only when GuideSpeak reports the touch as handled. Returning false
        // leaves the touch free for other handlers.
        if (speakVisible && guideSpeak.TouchUp(x, y)) {
            HideSpeak();
        }
        return false;
    }

    @Override
    public boolean TouchMove(float x, float y) {
        return false;
    }

    /**
     * Hides the joypad, sets the hero idle and sets pauseCtrl until HideSpeak clears it.
     */
    public void ShowSpeak() {
        speakVisible = true;
        VirtualJoyPad.instance.setVisible(false);
        ShootGameSys.instance.gameConfig.a1.turnIdle();
        ShootGameSys.instance.pauseCtrl = true;
    }

    /**
     * Reverses ShowSpeak except for the hero's idle state, which game input changes next.
     */
    public void HideSpeak() {
        speakVisible = false;
        VirtualJoyPad.instance.setVisible(true);
        ShootGameSys.instance.pauseCtrl = false;
    }
}
