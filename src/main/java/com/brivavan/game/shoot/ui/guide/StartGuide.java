/*
 * Plays the opening tutorial in two phases. In state 0, draw types out the commander's speeches
 * one character every third call; one tap finishes the typing and the next tap moves to the next
 * speech. After the last speech, TouchUp switches to state 1, dims everything except the main
 * menu's story-mode button and limits taps to that button. Tapping it opens single play and hands
 * over to the Mode1 guide. The typing counters, curSpeak and state are shared between draw and
 * TouchUp.
 */
package com.brivavan.game.shoot.ui.guide;

import com.badlogic.gdx.graphics.Texture;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.logic.biz.GameBiz;
import com.brivavan.game.shoot.sys.ShootMenuSys;
import com.brivavan.game.shoot.ui.UIConsts;
import com.brivavan.game.shoot.ui.UIMainMenu;
import com.brivavan.j2me.lcdui.Graphics;

public class StartGuide implements BaseGuide {
    private Playerr player;
    private CollisionArea[] areas;
    private String[] speaks;
    private int speakIndex = 0;
    private String curSpeak = "";
    private String shownSpeak = "";
    private boolean isPlay = false;
    private int state = 0, playTime = 0, strLen = 0;
    /**
     * textSanJiao is drawn beside the finished text and bobs vertically by sanJiaooffy.
     */
    private Texture texture, textSanJiao = ShootGame.getTexture(Sys.spriteRoot + "sanjiao.png");
    private boolean isadd = false;
    private Texture alphaArea;
    private int sanJiaoCount, sanJiaooffy;

    @Override
    public void init() {
        speaks = new String[] {
                " 欢迎踏上荣誉之路，%s！我是你们的指挥官-尤娜。有生存，就有战争！恐怖活动频发，全世界笼罩在战争的阴影当中，而我们的任务，就是消灭恐怖分子，拯救世界！",
                "点击%c闯关模式%f，准备战斗！" };
        player = new Playerr(Constants.ResKeys.UI_GUIDE_CN, true, true);
        speakIndex = 0;
        curSpeak = speaks[speakIndex];
        isPlay = true;
        // Frame 0 of the guide resource gives the layout: area 0 holds the speaker name, area 1
        // the text box, and areas 2, 4 and 5 the panel frames.
        areas = player.getFrame(0).getReformedCollisionAreas();
        alphaArea = UIGuide.getAlphaArea(0, 0, 0, 0);
        UIGuide.setClickColl(0, 0, 0, 0);
        state = 0;
    }

    /**
     * Returns false on the last speech and changes nothing, which TouchUp takes as the cue for
     * state 1. With two speeches, index 0 moves to 1 and returns true; at index 1 the test 2 < 2
     * fails.
     */
    private boolean nextSpeak() {
        boolean isOk = false;
        if (speakIndex + 1 < speaks.length) {
            speakIndex++;
            curSpeak = speaks[speakIndex];
            curSpeak = curSpeak.replace("%c", UIConsts.FontNColors.StrGuideTextColorEx);
            curSpeak = curSpeak.replace("%f", UIConsts.FontNColors.StrGuideTextColor);
            isPlay = true;
            playTime = 0;
            strLen = 0;
            isOk = true;
        }
        return isOk;
    }



    @Override
    public void draw(Graphics g) {
        // The first speech starts with a space, so its %s index is above 0. String.format replaces
        // %s with the nickname wrapped in the name and text colors.
        if (curSpeak.indexOf("%s") > 0) {
            curSpeak = String.format(curSpeak, UIConsts.FontNColors.StrGuideNameColor + GameBiz.getNickName() + UIConsts.FontNColors.StrGuideTextColor);
        }
        g.setColor(1, 1, 1, 1);
        if (state == 0) {
            player.getFrame(5).paintFrame(g, areas[2].centerX(), areas[2].centerY());
            player.getFrame(7).paintFrame(g, areas[5].centerX(), areas[5].centerY());
            player.getFrame(6).paintFrame(g, areas[4].centerX(), areas[4].centerY());
            g.setColor(0x280b00);
            ShootGame.instance.font.setSize(18);
            ShootGame.instance.font.drawString(g, "尤娜:", areas[0].x, areas[0].centerY(), Graphics.LEFT);
            ShootGame.instance.font.setSize(16);
            if (isPlay) {
                playTime++;
                // playTime values 3, 6 and 9 give strLen 1, 2 and 3, so one more character appears
                // every third call.
                if (playTime % 3 == 0) {
                    strLen++;
                    shownSpeak = curSpeak.substring(0, strLen);
                    // a color code "#rrggbb" is revealed as a whole
                    if (shownSpeak.lastIndexOf("#") == shownSpeak.length() - 1) {
                        strLen += 6;
                        shownSpeak = curSpeak.substring(0, strLen);
                    }
                    // Once strLen reaches the end, the next call takes the else branch and shows
                    // the full text with the textSanJiao image.
                    if (strLen >= curSpeak.length()) {
                        isPlay = false;
                    }
                }
                ShootGame.instance.font.drawStringMultiWithColor(g, shownSpeak, areas[1].x, areas[1].y - 10, 6, areas[1].width);
            } else {
                sanJiaoCount++;
                // Starting at 0 and moving down, the offset goes to -1, flips, climbs to 5, flips
                // again and falls back to -1, changing once every two calls.
                if (sanJiaoCount % 2 == 0) {
                    if (isadd)
                        sanJiaooffy++;
                    else
                        sanJiaooffy--;
                    if (sanJiaooffy > 4) {
                        isadd = false;
                    }
                    if (sanJiaooffy < 0) {
                        isadd = true;
                    }
                }
                ShootGame.instance.font.drawStringMultiWithColor(g, curSpeak, areas[1].x, areas[1].y - 10, 6, areas[1].width);
                g.setColor(1, 1, 1, 1);
                g.draw(textSanJiao, areas[1].x + areas[1].width, areas[1].y + areas[1].height / 2 + sanJiaooffy);

            }
            g.setColor(1, 1, 1, 1);
        } else {
            // State 1 plays the guide animation centered on the story button, under the dimming
            // texture drawn below.
            player.playAction();
            player.paint(g, UIMainMenu.instance.btnMMStory.area.centerX(), UIMainMenu.instance.btnMMStory.area.centerY());
        }
        if (texture != null) {
            g.setColor(1, 1, 1, 1);
            g.draw(texture, 0, 0);
        }

    }

    @Override
    public boolean TouchDown(float x, float y) {


        return true;
    }

    @Override
    public boolean TouchUp(float x, float y) {
        if (state == 0) {
            // A tap during typing only stops it, and the next draw shows the whole curSpeak.
            if (isPlay) {
                isPlay = false;
            } else {
                if (!nextSpeak()) {
                    state = 1;
                    CollisionArea ca = UIMainMenu.instance.btnMMStory.area;
                    texture = UIGuide.getAlphaArea(ca.centerX(), ca.centerY(), ca.width, ca.height);
                    // A non-zero area makes UIGuide forward only touches inside the button, so
                    // releases elsewhere are swallowed.
                    UIGuide.setClickColl(ca.centerX(), ca.centerY(), ca.width, ca.height);
                }
            }

        } else {
            CollisionArea ca = UIMainMenu.instance.btnMMStory.area;
            if (ca.contains(x, y)) {
                ShootMenuSys.instance.setState(ShootMenuSys.ST_SINGLE_PLAY);
                // endGuide must come before setGuide, because it finishes the guide named by
                // curState, which setGuide would overwrite with stateMode1.
                UIGuide.endGuide();
                UIGuide.setGuide(UIGuide.stateMode1);
            }

        }

        return true;
    }

    @Override
    public boolean TouchMove(float x, float y) {


        return true;
    }

    @Override
    public void drawup(Graphics g) {}
}
