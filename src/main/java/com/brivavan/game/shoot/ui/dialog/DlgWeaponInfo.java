/*
 * A dialog that shows a fixed, scrollable text describing six weapon categories, with a close
 * button. init picks the Chinese or the default dialog resource, builds the close button from
 * frame 80's collision areas, fills the text and sets up the static DCScroll. logic advances the
 * scroller, the pointer handlers feed it touches, and draw shifts the clipped text up by its
 * value. DCScroll is used statically, so every dialog that uses it shares one scroll state.
 */
package com.brivavan.game.shoot.ui.dialog;

import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Frame;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.ui.UIConsts;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.game.shoot.ui.comp.Button;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.ui.DCScroll;
import com.brivavan.ui.pub.E;

public class DlgWeaponInfo extends BaseDialog implements AbsUI.EventListener {
    private Playerr playerr;
    private Frame bgFrame;
    private CollisionArea[] reas;
    private Button btnClose;
    /**
     * Six sections, each starting with a colour tag; the text is Chinese whatever UIConsts.Lan is.
     */
    private StringBuffer sb;
    private float offy = 0, downy;
    private float cury;
    /**
     * Upper bound of the scroll range passed to DCScroll.init, so the text can move up by at most
     * 300.
     */
    private float maxy = 300;

    @Override
    public void init() {
        super.init();
        if (UIConsts.Lan == UIConsts.LANG_CN) {
            playerr = new Playerr(Constants.ResKeys.UI_DIALOG_CN, true, true);
        } else {
            playerr = new Playerr(Constants.ResKeys.UI_DIALOG, true, true);
        }
        bgFrame = playerr.getFrame(80);
        reas = bgFrame.getReformedCollisionAreas();
        btnClose = new Button(playerr, reas[0], 22, 23);
        btnClose.setEventListener(this);
        addUIComp(btnClose);
        sb = new StringBuffer();
        sb.append("#cad2a71.手枪\n小巧灵活，便于携带的手枪装备后，角色移动速度会比装备其他武器高许多，同时也可在主武器带药耗尽后提供不俗的火力支援。\n");
        sb.append("#cad2a72.突击步枪\n射速快，弹量较多，中距离作战大杀器，灵活多变，适应各种地形.环境，若同特定的角色配合，效果惊人！\n");
        sb.append("#cad2a73.狙击枪\n伤害高，射程超远，装备后视野增大，杀人于无形之中，但射速较慢，不够灵活，装备后角色移动速度会小幅降低。\n");
        sb.append("#cad2a74.重机枪\n射速快，弹量多，射程远，大规模作战不二之选，加特林更是号称“官方作弊器”。火力凶猛，但重量较大，装备后角色移动速度会较大幅度降低。\n");
        sb.append("#cad2a75.散弹枪\n距离越近，伤害越高，近距离战斗无敌。使用灵活，重量较轻，但射程很短，远距离作战不推荐使用。\n");
        sb.append("#cad2a76.RPG\n统治战场的存在,射程远,伤害高且范围伤害，仅弹药数量较少，同时，射击一次后需重新装弹，所以射速较慢。");
        offy = 0;
        cury = 0;
        // Sets up the shared scroller as vertical with range 0 to maxy.
        DCScroll.init(0, maxy, E.Direction.V, true);
    }

    @Override
    public void logic() {
        super.logic();
        DCScroll.logic();
    }

    @Override
    public void showDialog(boolean isNormalMode) {

    }

    @Override
    public void dismiss() {

    }

    @Override
    public void clear() {

    }

    @Override
    public void draw(Graphics g) {
        // The text is drawn after super.draw, so it paints over any button overlapping reas[1].
        bgFrame.paintFrame(g);
        super.draw(g);
        g.setColor(1, 1, 1, 1);
        // Clips the text to reas[1], widened 5 pixels upward; clipBack undoes this after drawing.
        g.setClipF(reas[1].x, reas[1].y - 5, reas[1].width, reas[1].height);
        ShootGame.instance.font.setSize(14);
        // Text starts 10 below the area's top minus the scroll value; with a scroll of 120 it
        // starts 110 above the top, and the clip hides what falls outside.
        ShootGame.instance.font.drawStringMultiWithColor(g, sb.toString(), reas[1].centerX(), reas[1].y + 10
                - DCScroll.getValue(), 3, reas[1].width, 25);
        g.clipBack();
    }

    @Override
    public void onEvent(AbsUI source, AbsUI.Event e) {
        // Only event id 3 from the close button dismisses the dialog.
        if (e.id == 3 && btnClose == source) {
            UIDialog.dimissCurrentDialog();
        }
    }

    @Override
    public void HUDPointerPressed(float tx, float ty) {
        // super runs first so the buttons see the touch before the scroller does.
        super.HUDPointerPressed(tx, ty);
        DCScroll.touchDown(tx, ty);
    }

    @Override
    public void HUDPointerDragged(float tx, float ty) {
        super.HUDPointerDragged(tx, ty);
        DCScroll.touchMove(tx, ty);
    }

    @Override
    public void HUDPointerReleased(float tx, float ty) {
        super.HUDPointerReleased(tx, ty);
        DCScroll.touchUp(tx, ty);
    }
}
