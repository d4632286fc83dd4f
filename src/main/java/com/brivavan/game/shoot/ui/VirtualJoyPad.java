/*
 * Handles a floating on-screen joystick and four action buttons for touch play. The pressed,
 * dragged and released handlers move the knob and its centre and set the per-button status flags,
 * noting in VPAD_POINTER which pointer holds each button. logic turns the knob's offset from the
 * centre into the four direction flags, and draw renders everything from the same fields. init
 * must run before the others, and every handler does nothing while the pad is hidden; enable masks
 * each of the eight inputs.
 */
package com.brivavan.game.shoot.ui;

import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.game.shoot.sys.ShootGameSys;
import com.brivavan.game.shoot.ui.guide.GuideGuang;
import com.brivavan.j2me.lcdui.Graphics;

import java.util.Arrays;

public class VirtualJoyPad {
    public static VirtualJoyPad instance = new VirtualJoyPad();
    private Playerr playerGameUI;
    /**
     * Knob position; it returns to the centre on release, on setVisible and after init.
     */
    public float ui_pad_x, ui_pad_y;
    /**
     * Centre of the stick; it moves to each new press inside the touch zone and is pulled along
     * during long drags.
     */
    private float ui_pad_defaultX, ui_pad_defaultY;
    private float pressedX, pressedY;
    private boolean ui_pad_pressed;
    /**
     * Pointer that pressed the stick; only drags and releases from this pointer move or recentre
     * the knob.
     */
    private int ui_pad_pointer;
    private CollisionArea[] ui_rcas;
    private int buttonUpFrameId;
    private int buttonDnFrameId;
    private int distance;

    /**
     * These eight indices address enable, status and VPAD_POINTER; 0 to 3 are set by logic from
     * the knob, 4 to 7 by the touch handlers.
     */
    public static final int VPAD_UP = 0;
    public static final int VPAD_DN = 1;
    public static final int VPAD_LF = 2;
    public static final int VPAD_RT = 3;
    public static final int VPAD_FIRE = 4;
    public static final int VPAD_GRENADE = 5;
    public static final int VPAD_SWITCH = 6;
    public static final int VPAD_JUMP = 7;

    private boolean visible;

    public boolean isVisible() {
        return visible;
    }

    /**
     * Clears every input flag and recentres the knob, but leaves enable and the pointer owners as
     * they are.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
        Arrays.fill(status, false);
        ui_pad_x = ui_pad_defaultX;
        ui_pad_y = ui_pad_defaultY;
    }

    public boolean[] enable = new boolean[]{true, true, true, true, true, true, true, true};
    public boolean[] status = new boolean[8];
    /**
     * -1 means no pointer owns that button.
     */
    public byte[] VPAD_POINTER = new byte[]{-1, -1, -1, -1, -1, -1, -1, -1};

    public void setAllButtonEnable(boolean e) {
        Arrays.fill(enable, e);
    }

    public void setButtonEnable(int which, boolean e) {
        enable[which] = e;
    }

    public void init(CollisionArea padArea, int buttonUpFrameId, int buttonDnFrameId) {
        this.buttonUpFrameId = buttonUpFrameId;
        this.buttonDnFrameId = buttonDnFrameId;
        // The x cast covers the whole sum but the y cast covers only padArea.y: with x 10, width
        // 45, y 100 and height 45 the centre is (32, 122.5).
        ui_pad_defaultX = (int) (padArea.x + padArea.width / 2f);
        ui_pad_defaultY = (int) padArea.y + padArea.height / 2f;
        ui_pad_x = ui_pad_defaultX;
        ui_pad_y = ui_pad_defaultY;
        // The sprite and hit areas come from ShootGameSys' in-game UI, which must exist before
        // this call.
        playerGameUI = ShootGameSys.instance.inGameUI.playerGameUI;
        ui_rcas = ShootGameSys.instance.inGameUI.ui_rcas;
    }

    /**
     * Unlike setVisible, this also re-enables every input and drops all pointer ownership.
     */
    public void reset() {
        Arrays.fill(status, false);
        Arrays.fill(enable, true);
        Arrays.fill(VPAD_POINTER, (byte) -1);
    }

    public void draw(Graphics g) {
        if (visible) {
            // While the stick is held, frame 11 marks the centre at half alpha and the knob is
            // drawn at the finger.
            if (ui_pad_pressed) {
                g.setColor(1F, 1F, 1F, 0.5F);
                playerGameUI.getFrame(11).paint(g, (ui_pad_defaultX), (ui_pad_defaultY), false);
                g.setColor(1F, 1F, 1F, 1F);
            }
            playerGameUI.getFrame(ui_pad_pressed ? buttonDnFrameId : buttonUpFrameId).paint(g, ui_pad_x, ui_pad_y, false);
            // Each button shows its second frame while its status flag is set.
            playerGameUI.getFrame(status[VPAD_FIRE] ? 4 : 3).paint(g, ui_rcas[UIConsts.InGame.AREA_ID_BTN_PAD_FIRE].centerX(), ui_rcas[UIConsts.InGame.AREA_ID_BTN_PAD_FIRE].centerY(), false);
            playerGameUI.getFrame(status[VPAD_GRENADE] ? 8 : 7).paint(g, ui_rcas[UIConsts.InGame.AREA_ID_BTN_PAD_GRENADE].centerX(), ui_rcas[UIConsts.InGame.AREA_ID_BTN_PAD_GRENADE].centerY(), false);
            playerGameUI.getFrame(status[VPAD_SWITCH] ? 10 : 9).paint(g, ui_rcas[UIConsts.InGame.AREA_ID_BTN_PAD_SWITCH].centerX(), ui_rcas[UIConsts.InGame.AREA_ID_BTN_PAD_SWITCH].centerY(), false);
            playerGameUI.getFrame(status[VPAD_JUMP] ? 6 : 5).paint(g, ui_rcas[UIConsts.InGame.AREA_ID_BTN_PAD_JUMP].centerX(), ui_rcas[UIConsts.InGame.AREA_ID_BTN_PAD_JUMP].centerY(), false);
        }
    }

    /**
     * The hit tests use the ui_rcas argument, not the field of the same name; dragging onto a
     * button presses it, while only a release clears it.
     */
    public void HUDPointerDragged(float x, float y, int pointer, CollisionArea[] ui_rcas) {
        if (visible) {
            // Straight-line distance from the centre, truncated to whole pixels.
            distance = (int) Math.sqrt(Math.abs(x - ui_pad_defaultX) * Math.abs(x - ui_pad_defaultX) + Math.abs(y - ui_pad_defaultY) * Math.abs(y - ui_pad_defaultY));
            if (ui_pad_pressed) {
                if (pointer == ui_pad_pointer) {
                    // Within 90 px of the centre the knob simply tracks the finger.
                    if (distance < 90) {
                        ui_pad_x = x;
                        ui_pad_y = y;
                    } else {
                        // Beyond the stick radius the pad centre follows the finger.
                        if (x > 50 && y < 420 && x < 400 && y > 120) {
                            // The unit direction from the centre to the finger; at an offset of
                            // (120, 0) sinA is 0 and cosA is 1.
                            float sinA = (y - ui_pad_defaultY) / distance;
                            float cosA = (x - ui_pad_defaultX) / distance;

                            // How far the finger has gone past the 90 px radius: 30 in the example
                            // above.
                            int moveDis = distance - 90;

                            // The centre moves 30 px toward the finger, leaving it exactly 90 px
                            // behind.
                            ui_pad_defaultX += moveDis * cosA;
                            ui_pad_defaultY += moveDis * sinA;

                            // The centre is now 90 px from the finger, so the knob sits under it.
                            ui_pad_x = x;
                            ui_pad_y = y;
                        }
                    }
                }
            }

            if (ui_rcas[UIConsts.InGame.AREA_ID_BTN_PAD_FIRE].contains(x, y)) {
                if (enable[VPAD_FIRE]) {
                    status[VPAD_FIRE] = true;
                    VPAD_POINTER[VPAD_FIRE] = (byte) pointer;
                }

            }
            if (ui_rcas[UIConsts.InGame.AREA_ID_BTN_PAD_GRENADE].contains(x, y)) {
                if (enable[VPAD_GRENADE]) {
                    status[VPAD_GRENADE] = true;
                    VPAD_POINTER[VPAD_GRENADE] = (byte) pointer;
                }
            }
            if (ui_rcas[UIConsts.InGame.AREA_ID_BTN_PAD_SWITCH].contains(x, y)) {
                if (enable[VPAD_SWITCH]) {
                    status[VPAD_SWITCH] = true;
                    VPAD_POINTER[VPAD_SWITCH] = (byte) pointer;
                }
            }
            if (ui_rcas[UIConsts.InGame.AREA_ID_BTN_PAD_JUMP].contains(x, y)) {
                if (enable[VPAD_JUMP]) {
                    status[VPAD_JUMP] = true;
                    VPAD_POINTER[VPAD_JUMP] = (byte) pointer;
                }

            }
        }
    }

    /**
     * A touch inside the zone, x 50 to 400 and y 120 to 420 with the edges excluded, places the
     * stick centre and the knob under the finger.
     */
    public void HUDPointerPressed(float x, float y, int pointer, CollisionArea[] ui_rcas) {
        if (visible) {
            pressedX = x;
            pressedY = y;
            if (x > 50 && y < 420 && x < 400 && y > 120) {
                ui_pad_defaultX = x;
                ui_pad_defaultY = y;
                ui_pad_x = x;
                ui_pad_y = y;
                ui_pad_pointer = pointer;
                ui_pad_pressed = true;
                GuideGuang.endScale();
            }

            // One touch can press the stick and a button together when their areas overlap.
            if (ui_rcas[UIConsts.InGame.AREA_ID_BTN_PAD_FIRE].contains(x, y)) {
                if (enable[VPAD_FIRE]) {
                    status[VPAD_FIRE] = true;
                    VPAD_POINTER[VPAD_FIRE] = (byte) pointer;
                }
            }
            if (ui_rcas[UIConsts.InGame.AREA_ID_BTN_PAD_GRENADE].contains(x, y)) {
                if (enable[VPAD_GRENADE]) {
                    status[VPAD_GRENADE] = true;
                    VPAD_POINTER[VPAD_GRENADE] = (byte) pointer;
                }
            }
            if (ui_rcas[UIConsts.InGame.AREA_ID_BTN_PAD_SWITCH].contains(x, y)) {
                if (enable[VPAD_SWITCH]) {
                    status[VPAD_SWITCH] = true;
                    VPAD_POINTER[VPAD_SWITCH] = (byte) pointer;
                }
            }
            if (ui_rcas[UIConsts.InGame.AREA_ID_BTN_PAD_JUMP].contains(x, y)) {
                if (enable[VPAD_JUMP]) {
                    status[VPAD_JUMP] = true;
                    VPAD_POINTER[VPAD_JUMP] = (byte) pointer;
                }
            }
        }
    }

    public void HUDPointerReleased(float x, float y, int pointer, CollisionArea[] ui_rcas) {
        if (visible) {
            // Only the buttons from 4 to 7 held by this pointer are cleared; logic recomputes the
            // direction flags.
            for (int i = VPAD_FIRE; i < 8; i++) {
                if (pointer == (VPAD_POINTER[i])) {
                    status[i] = false;
                }
            }
            // Releasing the stick's pointer snaps the knob back to the centre, so logic then
            // clears every direction.
            if (ui_pad_pointer == pointer) {
                ui_pad_x = ui_pad_defaultX;
                ui_pad_y = ui_pad_defaultY;
                ui_pad_pressed = false;
            }
        }
    }

    /**
     * Any horizontal offset sets left or right, but up needs more than 40 px and down more than 30
     * px: a knob 35 px above the centre gives no up, one 45 px above does, and a diagonal sets two
     * flags.
     */
    public void logic() {
        if (visible) {
            if (ui_pad_x < ui_pad_defaultX && enable[VPAD_LF]) {
                status[VPAD_LF] = true;
            } else {
                status[VPAD_LF] = false;
            }
            if (ui_pad_x > ui_pad_defaultX && enable[VPAD_RT]) {
                status[VPAD_RT] = true;
            } else {
                status[VPAD_RT] = false;
            }
            if (ui_pad_y < ui_pad_defaultY && (Math.abs(ui_pad_defaultY - ui_pad_y) > 40) && enable[VPAD_UP]) {
                status[VPAD_UP] = true;
            } else {
                status[VPAD_UP] = false;
            }
            if (ui_pad_y > ui_pad_defaultY && (Math.abs(ui_pad_defaultY - ui_pad_y) > 30) && enable[VPAD_DN]) {
                status[VPAD_DN] = true;
            } else {
                status[VPAD_DN] = false;
            }
        }
    }

}
