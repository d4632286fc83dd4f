/*
 * Shows a two-line shop greeting through a GuideSpeak and ends the guide once that speech accepts
 * a release. init loads the guide resource, but draw never paints it.
 */
package com.brivavan.game.shoot.ui.guide;

import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.game.shoot.Constants;
import com.brivavan.j2me.lcdui.Graphics;

public class ShopGuide implements BaseGuide {

    private Playerr player;
    private GuideSpeak girl;
    private String[] speaks1 = { "你好呀，这里是商城！", "主要出售枪械和辅助道具" };

    @Override
    public void init() {
        player = new Playerr(Constants.ResKeys.UI_GUIDE_CN, true, true);
        girl = new GuideSpeak(speaks1, false);
        player.setAction(0, true);
    }

    @Override
    public void draw(Graphics g) {
        girl.draw(g);

    }

    @Override
    public boolean TouchDown(float x, float y) {


        return true;
    }

    @Override
    public boolean TouchUp(float x, float y) {
        // Only a release the speech accepts ends the shop guide. Other releases are still consumed
        // by returning true.
        if (girl.TouchUp(x, y))
            UIGuide.endGuide();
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
