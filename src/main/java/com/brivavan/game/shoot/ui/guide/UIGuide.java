/*
 * Holds one guide object per guide id and routes drawing and touch input to the active one. init
 * fills the map, and setGuide applies its gating checks, makes a guide current, initializes it and
 * records curState. The shared coll rectangle, set by guides through setClickColl, decides which
 * touches reach the guide and which are swallowed. endGuide records completion, reports some ids
 * to the server and clears curGuide.
 */
package com.brivavan.game.shoot.ui.guide;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.game.shoot.net.NetCommand;
import com.brivavan.j2me.lcdui.Graphics;

import java.util.HashMap;

public class UIGuide {

    /**
     * Null when no guide is active, and every forwarding method checks it.
     */
    public static BaseGuide curGuide;
    private static HashMap<Integer, BaseGuide> guides = new HashMap<Integer, BaseGuide>();
    /**
     * Private and never reassigned here, so isGuide reduces to Guide.isGuide.
     */
    private static boolean isPlay = true;
    /**
     * Set by every setGuide call that passes the checks, even for ids that match no case. endGuide
     * reports this id.
     */
    public static int curState = 0;

    public static final int stateStart = 1;// 开始的新手流
    public static final int stateMode1 = 2;// 闯关模式新手流
    public static final int stateWeapon = 3;// 装备的新手流
    public static final int stateMode2 = 4;// 一级PK模式
    public static final int stateMode3 = 5;// 团队PK模式
    public static final int stateMode3CT = 11;// 团队PK模式-CTF
    public static final int stateShop = 6;// 商城
    public static final int statePVP = 7;// PVP
    public static final int stateInGame = 8;// 正常游戏开始后的新手流
    public static final int stateInGameCTF = 9;// CTF
    public static final int stateInGameBomb = 10;// Bomb
    public static final int stateInGameBombCT = 12;// 炸弹人队长
    public static final int stateStartWeapon = 13;// 武器组装界面

    /**
     * Must run before setGuide, which looks guides up in this map and calls init on the result.
     * Only the start guide is initialized here.
     */
    public static void init() {
        BaseGuide guide;
        guide = new StartGuide();
        guide.init();
        guides.put(stateStart, guide);

        guide = new Mode1Guide();
        guides.put(stateMode1, guide);

        guide = new WeaponGuide();
        guides.put(stateWeapon, guide);

        guide = new ShopGuide();
        guides.put(stateShop, guide);

        guide = new Mode2Guide();
        guides.put(stateMode2, guide);

        guide = new Mode3Guide();
        guides.put(stateMode3, guide);
        // One Mode3Guide instance serves both team ids, so starting either one reinitializes the
        // same object.
        guides.put(stateMode3CT, guide);

        guide = new PVPGuide();
        guides.put(statePVP, guide);

        guide = new InGameGuide();
        guides.put(stateInGame, guide);

        guide = new InGameCTF();
        guides.put(stateInGameCTF, guide);

        guide = new InGameBomb();
        guides.put(stateInGameBomb, guide);
        guide = new InGameBombCT();
        guides.put(stateInGameBombCT, guide);
        guide = new WeaponStartGuide();
        guides.put(stateStartWeapon, guide);
    }

    public static void setGuide(int state) {
        // stateStartWeapon proceeds only when isGuide(stateMode1) is true and isGuide(stateWeapon)
        // is false, and stateWeapon only when isGuide(stateMode1) is true. Any id for which
        // isGuide is true is then skipped.
        if (state == stateStartWeapon && !(isGuide(stateMode1) && !isGuide(stateWeapon))) {
            return;
        } else if (state == stateWeapon && !(isGuide(stateMode1))) {
            return ;
        }
        if (isGuide(state))  return;
        // Clearing coll lets every touch reach the new guide until it calls setClickColl.
        // GuideSpeak.isSanJiao starts true until a non-zero click area clears it.
        coll = null;
        GuideSpeak.isSanJiao = true;
        switch (state) {
            case stateStart:
                // The start guide is not reinitialized here, so it keeps whatever state its single
                // init and later touches left.
                curGuide = guides.get(stateStart);
                break;
            case stateShop:
                curGuide = guides.get(stateShop);
                curGuide.init();
                break;
            case stateWeapon:
                curGuide = guides.get(stateWeapon);
                curGuide.init();
                break;
            case stateMode1:
                curGuide = guides.get(stateMode1);
                curGuide.init();
                break;
            case stateMode2:
                curGuide = guides.get(stateMode2);
                curGuide.init();
                break;
            case stateMode3:
                curGuide = guides.get(stateMode3);
                curGuide.init();
                break;
            case stateMode3CT:
                curGuide = guides.get(stateMode3CT);
                curGuide.init();
                break;
            case statePVP:
                curGuide = guides.get(statePVP);
                curGuide.init();
                break;
            case stateInGame:
                curGuide = guides.get(stateInGame);
                curGuide.init();
                break;
            case stateInGameCTF:
                curGuide = guides.get(stateInGameCTF);
                curGuide.init();
                break;
            case stateInGameBomb:
                curGuide = guides.get(stateInGameBomb);
                curGuide.init();
                break;
            case stateInGameBombCT:
                curGuide = guides.get(stateInGameBombCT);
                curGuide.init();
                break;
            case stateStartWeapon:
                curGuide = guides.get(stateStartWeapon);
                curGuide.init();
                break;

        }

        curState = state;

    }

    public static boolean isGuide(int state) {
        return Guide.isGuide(state) && isPlay;
    }

    public static void dispose() {
        curGuide = null;
    }

    public static void draw(Graphics g) {
        if (curGuide != null) {
            curGuide.draw(g);
        }
    }

    private static CollisionArea coll;

    /**
     * With no guide this returns false. With no click area, or a touch inside it, the guide
     * decides; a touch outside returns true, which swallows it. The two methods below follow the
     * same rule.
     */
    public static boolean HUDPointerPressed(float x, float y) {
        boolean isOK = false;
        if (curGuide != null) {
            if (coll == null) {
                isOK = curGuide.TouchDown(x, y);
            } else if (coll.contains(x, y)) {
                isOK = curGuide.TouchDown(x, y);
            } else {
                isOK = true;
            }
        }
        return isOK;

    }

    public static boolean HUDPointerReleased(float x, float y) {
        boolean isOK = false;
        if (curGuide != null) {
            if (coll == null) {
                isOK = curGuide.TouchUp(x, y);
            } else if (coll.contains(x, y)) {
                isOK = curGuide.TouchUp(x, y);
            } else {
                isOK = true;
            }
        }
        return isOK;

    }

    public static boolean HUDPointerDragged(float x, float y) {
        boolean isOK = false;
        if (curGuide != null) {
            if (coll == null) {
                isOK = curGuide.TouchMove(x, y);
            } else if (coll.contains(x, y)) {
                isOK = curGuide.TouchMove(x, y);
            } else {
                isOK = true;
            }
        }
        return isOK;

    }

    /**
     * Seven ids also send Guide.GuidePro[0] to the server with an empty callback, so the result is
     * ignored. The start, Mode1, Mode2, Mode3, Mode3CT and StartWeapon ids go only to
     * Guide.endGuide.
     */
    public static void endGuide() {
        Guide.endGuide(curState);
        if (curState == stateInGame || curState == statePVP || curState == stateShop || curState == stateWeapon || curState == stateInGameCTF || curState == stateInGameBombCT || curState == stateInGameBomb) {
            NetCommand.setGuide(Guide.GuidePro[0], new NetCommand.NetCommandListner() {
                @Override
                public void onNetCmdResult(boolean isOK, Object data) {

                }
            });
        }
        dispose();
    }

    /**
     * Draws a 2400x1440 half-transparent black layer with a fully clear hole centered on (x, y).
     * For example, x 400, y 240, w 100, h 40 clears a 100x40 block from (350, 220). An all-zero
     * size leaves the whole layer dim. The pixmap is released after upload, and the caller holds
     * the returned texture.
     */
    public static Texture getAlphaArea(float x, float y, float w, float h) {
        Pixmap pm = new Pixmap(2400, 1440, Pixmap.Format.RGBA4444);
        pm.setColor(0, 0, 0, 0.5f);
        pm.fillRectangle(0, 0, 2400, 1440);
        // With blending off, the second fill replaces pixels instead of mixing with the dark
        // layer, so the hole is fully transparent.
        pm.setBlending(Pixmap.Blending.None);
        pm.setFilter(Pixmap.Filter.BiLinear);
        pm.setColor(1, 1, 1, 0);
        pm.fillRectangle((int) (x - w / 2), (int) (y - h / 2), (int) (w), (int) (h));
        Texture texture = new Texture(pm);
        pm.dispose();
        return texture;
    }

    /**
     * All zeros mean the whole 800x480 screen. Otherwise the area is centered on (x, y): (400,
     * 240, 100, 40) passes 350, 220, 100, 40, and GuideSpeak.isSanJiao is cleared.
     */
    public static void setClickColl(float x, float y, float w, float h) {
        if (x == 0.0f && y == 0.0f && w == 0 && h == 0) {
            coll = new CollisionArea(0, 0, 800, 480);
        } else {
            coll = new CollisionArea(x - w / 2, y - h / 2, w, h);
            GuideSpeak.isSanJiao = false;
        }
    }

    /**
     * Builds the same overlay at 0.6 alpha, treating area.x and area.y as the hole's center, as
     * the float overload treats its x and y.
     */
    public static Texture getAlphaArea(CollisionArea area) {

        Pixmap pm = new Pixmap(800 * 3, 480 * 3, Pixmap.Format.RGBA4444);
        pm.setColor(0, 0, 0, 0.6f);
        pm.fillRectangle(0, 0, 800 * 3, 480 * 3);
        pm.setBlending(Pixmap.Blending.None);
        pm.setFilter(Pixmap.Filter.BiLinear);
        pm.setColor(1, 1, 1, 0);
        pm.fillRectangle((int) (area.x - area.width / 2), (int) (area.y - area.height / 2), (int) (area.width), (int) (area.height));
        Texture texture = new Texture(pm);
        pm.dispose();
        return texture;
    }

    /**
     * Second drawing pass, forwarded to the guide's drawup. The PVP, shop and start guides leave
     * it empty.
     */
    public static void drawUp(Graphics g) {
        if (curGuide != null) {
            curGuide.drawup(g);
        }
    }

}
