/*
 * Runs the PVP lobby tutorial as a numbered state machine. For each step, initState builds a
 * dimmed full-screen overlay with a transparent hole over one lobby element, resets the click area
 * and usually swaps in a new speech bubble. draw then paints the overlay, an optional pointer and
 * the speech for the current state. Hole and pointer positions come from collision areas of the
 * lobby resource (frames 0 and 46), so init must run before draw or TouchUp. UIGuide forwards
 * drawing and touches here while this guide is current.
 */
package com.brivavan.game.shoot.ui.guide;

import com.badlogic.gdx.graphics.Texture;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ui.UIConsts;
import com.brivavan.j2me.lcdui.Graphics;

/**
 * Nine-step walkthrough of the PVP lobby. state starts at 0 and init moves it to step1. Each tap
 * the speech accepts moves one step forward, and after step9 the guide ends.
 */
public class PVPGuide implements BaseGuide {
    /**
     * player supplies the pointer frame drawn in steps 2, 3, 6 and 8. bgplayer is used only for
     * its collision layout, which positions the holes and pointers.
     */
    private Playerr player, bgplayer;
    private CollisionArea areas[], menuAreas[];
    /**
     * Seven speech arrays serve nine steps, because steps 6 and 8 create no speech and keep the
     * previous one. The %c and %f markers are the ones StartGuide.nextSpeak swaps for the
     * highlight and normal guide text colors.
     */
    private String speaks1[] = {
            "在%cPK模式%f当中，你可以同其他玩家同场竞技，The battle began！"};
    private String speaks2[] = { "点击此处可选择对战%c玩家数量%f" };
    private String speaks3[] = { "点击此处可选择%c对战模式%f" };
    private String speaks4[] = { "右侧可选择您要使用的%c装备和角色%f" };
    private String speaks5[] = { "点击%c排行榜%f可查看排行榜，%c排行榜名次越高，奖励越丰厚哦！%f" };
    private String speaks6[] = { "点击%c开始游戏%f按钮即可开始匹配" };
    private String speaks7[] = { "对于勇士我们是不会吝惜奖励的！加油战斗吧！会有超级丰厚的奖励等着你们！" };
    private GuideSpeak girl;
    /**
     * 0 before init, 1 to 9 while a step is active, and 10 once the last step has been tapped
     * through.
     */
    private int state = 0;
    private Texture alphaArea;
    /**
     * Each step constant equals its number, so state++ walks the steps in order.
     */
    private final int step1 = 1, step2 = 2, step3 = 3, step4 = 4, step5 = 5, step6 = 6, step7 = 7, step8 = 8, step9 = 9;

    /**
     * Values outside 1 to 9 match no case and leave alphaArea and girl as they were. Every step
     * passes all zeros to setClickColl, which UIGuide turns into a full 800x480 click area, so the
     * speech receives taps anywhere.
     */
    private void initState(int state) {
        switch (state) {
            case step1:// 该模式介绍
                girl = new GuideSpeak(speaks1, false);
                alphaArea = UIGuide.getAlphaArea(0, 0, 0, 0);
                UIGuide.setClickColl(0, 0, 0, 0);
                break;
            case step2:
                girl = new GuideSpeak(speaks2, false);
                // Steps 2 to 4 cut the hole over areas 19, 20 and 21 of frame 0, while draw aims
                // the pointer at areas 13 and 16.
                alphaArea = UIGuide.getAlphaArea(areas[19].centerX(), areas[19].centerY(), areas[19].width, areas[19].height);
                UIGuide.setClickColl(0, 0, 0, 0);
                break;
            case step3:
                girl = new GuideSpeak(speaks3, false);
                alphaArea = UIGuide.getAlphaArea(areas[20].centerX(), areas[20].centerY(), areas[20].width, areas[20].height);
                UIGuide.setClickColl(0, 0, 0, 0);
                break;

            case step4:
                girl = new GuideSpeak(speaks4, true);
                alphaArea = UIGuide.getAlphaArea(areas[21].centerX(), areas[21].centerY(), areas[21].width, areas[21].height);
                UIGuide.setClickColl(0, 0, 0, 0);
                break;

            case step5:
                // Steps 5 to 8 read the layout of frame 46 again, which is the same frame
                // menuAreas holds.
                CollisionArea ca[] = bgplayer.getFrame(46).getReformedCollisionAreas();
                alphaArea = UIGuide.getAlphaArea(ca[UIConsts.MpMenu.AREA_ID_BTN_LIST].centerX(), ca[UIConsts.MpMenu.AREA_ID_BTN_LIST].centerY(), ca[UIConsts.MpMenu.AREA_ID_BTN_LIST].width, ca[UIConsts.MpMenu.AREA_ID_BTN_LIST].height);
                UIGuide.setClickColl(0, 0, 0, 0);
                girl = new GuideSpeak(speaks5, false);
                break;
            case step6:
                // No new speech is made here. Step 6 keeps the step-5 GuideSpeak, which still
                // decides in TouchUp when to advance even though draw does not show it.
                ca = bgplayer.getFrame(46).getReformedCollisionAreas();
                alphaArea = UIGuide.getAlphaArea(ca[UIConsts.MpMenu.AREA_ID_BTN_LIST].centerX(), ca[UIConsts.MpMenu.AREA_ID_BTN_LIST].centerY(), ca[UIConsts.MpMenu.AREA_ID_BTN_LIST].width, ca[UIConsts.MpMenu.AREA_ID_BTN_LIST].height);
                UIGuide.setClickColl(0, 0, 0, 0);
                break;
            case step7:
                ca = bgplayer.getFrame(46).getReformedCollisionAreas();
                alphaArea = UIGuide.getAlphaArea(ca[UIConsts.MpMenu.AREA_ID_BTN_START].centerX(), ca[UIConsts.MpMenu.AREA_ID_BTN_START].centerY(), ca[UIConsts.MpMenu.AREA_ID_BTN_START].width, ca[UIConsts.MpMenu.AREA_ID_BTN_START].height);
                UIGuide.setClickColl(0, 0, 0, 0);
                girl = new GuideSpeak(speaks6, false);
                break;
            case step8:
                ca = bgplayer.getFrame(46).getReformedCollisionAreas();
                alphaArea = UIGuide.getAlphaArea(ca[UIConsts.MpMenu.AREA_ID_BTN_START].centerX(), ca[UIConsts.MpMenu.AREA_ID_BTN_START].centerY(), ca[UIConsts.MpMenu.AREA_ID_BTN_START].width, ca[UIConsts.MpMenu.AREA_ID_BTN_START].height);
                UIGuide.setClickColl(0, 0, 0, 0);
                break;
            case step9:
                alphaArea = UIGuide.getAlphaArea(0, 0, 0, 0);
                UIGuide.setClickColl(0, 0, 0, 0);
                girl = new GuideSpeak(speaks7, false);
                break;
        }
    }

    /**
     * Incrementing before initState keeps state and its overlay in step. The move from 9 to 10
     * builds nothing.
     */
    private void nextState() {
        state++;
        initState(state);
    }

    @Override
    public void init() {
        player = new Playerr(Constants.ResKeys.UI_GUIDE_CN, true, true);
        girl = new GuideSpeak(speaks1, false);
        player.setAction(0, true);

        bgplayer = new Playerr(Constants.ResKeys.UI_MP_CN, true, true);
        // Both layouts are read once here, before nextState, because initState and draw index them
        // for every later step.
        areas = bgplayer.getFrame(0).getReformedCollisionAreas();
        menuAreas = bgplayer.getFrame(46).getReformedCollisionAreas();
        nextState();
    }

    @Override
    public void draw(Graphics g) {
        // State 0, or any state past step9, draws nothing. Steps 6 and 8 draw only the pointer
        // (frame 11), without the speech.
        switch (state) {
            case step1:// 该模式介绍
                g.draw(alphaArea, 0, 0);
                girl.draw(g);
                break;
            case step2:
                g.draw(alphaArea, 0, 0);
                // The pointer is frame 11 of the guide resource, drawn 30 pixels below the target
                // area's center.
                player.getFrame(11).paintFrame(g, areas[13].centerX(), areas[13].centerY() + 30);
                girl.draw(g);
                break;
            case step3:
                g.draw(alphaArea, 0, 0);
                player.getFrame(11).paintFrame(g, areas[16].centerX(), areas[16].centerY() + 30);
                girl.draw(g);
                break;

            case step4:// 右侧可选择您要使用的
                g.draw(alphaArea, 0, 0);
                girl.draw(g);
                break;

            case step5:
                g.draw(alphaArea, 0, 0);
                girl.draw(g);
                break;

            case step6:
                g.draw(alphaArea, 0, 0);
                player.getFrame(11).paintFrame(g, menuAreas[UIConsts.MpMenu.AREA_ID_BTN_LIST].centerX(), menuAreas[UIConsts.MpMenu.AREA_ID_BTN_LIST].centerY() + 30);
                break;
            case step7:
                g.draw(alphaArea, 0, 0);
                girl.draw(g);
                break;
            case step8:
                g.draw(alphaArea, 0, 0);
                player.getFrame(11).paintFrame(g, menuAreas[UIConsts.MpMenu.AREA_ID_BTN_START].centerX(), menuAreas[UIConsts.MpMenu.AREA_ID_BTN_START].centerY() + 30);
                break;
            case step9:
                g.draw(alphaArea, 0, 0);
                girl.draw(g);
                break;

        }
    }

    /**
     * Presses are consumed without effect, since the guide reacts only on release.
     */
    @Override
    public boolean TouchDown(float x, float y) {


        return true;
    }

    @Override
    public boolean TouchUp(float x, float y) {
        // The guide advances only when the speech accepts the tap. On step9, endGuide runs first
        // and nextState then moves to 10, which initState ignores.
        if (girl.TouchUp(x, y)) {
            if (state == step9) {
                UIGuide.endGuide();
            }
            nextState();
        }

        return true;
    }

    @Override
    public boolean TouchMove(float x, float y) {


        return true;
    }

    @Override
    public void drawup(Graphics g) {


    }
}
