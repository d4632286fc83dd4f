/*
 * Shows a scrollable dialog of activities: a selectable list plus, for the chosen activity, its
 * name, description, dates, prize slots, progress and a claim or go button. refList sorts the
 * global Activity.data by id, filters it into ActiveItem rows and selects the first. setActivity
 * copies the selected row's data into the shared activity field and prepares prize icons, and
 * drawCurActivity reads that field every frame. Layout comes from the collision areas of frame 27,
 * and scrolled content is shifted by offsety, read from the static DCScroll that init configures
 * and the logic and pointer methods drive. btnOk and btnGo are never passed to addUIComp, so this
 * class paints them, feeds them pointer events and decides their visibility during drawing.
 */
package com.brivavan.game.shoot.ui.dialog;

import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.logic.Equipment;
import com.brivavan.game.shoot.logic.biz.Activity;
import com.brivavan.game.shoot.net.NetCommand;
import com.brivavan.game.shoot.sys.ShootMenuSys;
import com.brivavan.game.shoot.ui.UIConsts;
import com.brivavan.game.shoot.ui.UIMP;
import com.brivavan.game.shoot.ui.UISingle;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.game.shoot.ui.comp.Button;
import com.brivavan.game.shoot.ui.comp.List;
import com.brivavan.game.shoot.ui.tip.GameShowEquip;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.ui.DCScroll;
import com.brivavan.ui.pub.E;
import com.brivavan.ui.tween.DCAction;
import com.brivavan.ui.tween.TweenApi;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;

public class DlgActivit extends BaseDialog implements AbsUI.EventListener {

    /**
     * Holds every frame and layout area the dialog uses; init picks the Chinese or the default
     * resource from UIConsts.Lan.
     */
    private Playerr main;
    private Button btnClose;
    private Button btnOk;
    private Button btnGo;
    private Button btnNotice;

    private Button btnItem1;
    private Button btnItem2;
    private Button btnItem3;
    private Button btnItem4;

    private List list;
    /**
     * Index into list.items of the row whose data setActivity loads into activity.
     */
    private int curSelectIndex = 0;
    private CollisionArea[] areas;
    /**
     * Set only by setActivity and read by drawCurActivity and onEvent, so a selection must be made
     * before either uses it.
     */
    private Activity.ActivityDataItem activity;
    /**
     * Scroll extent passed to DCScroll.init, both in init and again on each list selection.
     */
    private float maxy = 50f;
    /**
     * Negative scroll value, written at the start of drawCurActivity and read by drawNumber, so
     * drawNumber places digits correctly only inside that pass.
     */
    private float offsety = 0;

    /**
     * Built by setActivity and read by drawCurActivity at the same prize index, so both must
     * follow the same prizesId order.
     */
    private ArrayList<Texture> equipList = new ArrayList<>();

    @Override
    public void init() {
        super.init();
        if (UIConsts.Lan == UIConsts.LANG_CN) {
            main = new Playerr(Constants.ResKeys.UI_ACTIVIT_CN, true, true);
        } else {
            main = new Playerr(Constants.ResKeys.UI_ACTIVIT, true, true);
        }

        // Frame 27 is both the layout source for every areas[] index below and the background
        // painted in draw.
        areas = main.getFrame(27).getReformedCollisionAreas();

        btnClose = new Button(main, areas[20], 2, 3);
        btnClose.setEventListener(this);
        // btnOk and btnGo are built on one copy of areas[17] and share that spot; their visibility
        // decides which one shows and takes input.
        CollisionArea coll = new CollisionArea(areas[17].x, areas[17].y, areas[17].width, areas[17].height);
        btnOk = new Button(main, coll, 22, 23);
        btnOk.setEventListener(this);
        btnOk.setVisible(false);
        btnOk.setScale(0.8f);

        btnGo = new Button(main, coll, 38, 39);
        btnGo.setEventListener(this);
        btnGo.setVisible(false);
        btnGo.setScale(0.8f);

        btnNotice = new Button(main, areas[2], 31, 30);
        btnNotice.setEventListener(this);

        // Only components passed to addUIComp are painted and fed input by the base dialog; btnOk
        // and btnGo are left out and handled by hand.
        addUIComp(btnNotice);

        list = new List(main, areas[21], 2);
        list.setSelectable(true);
        list.setEventListener(this);

        addUIComp(list);
        addUIComp(btnClose);
        // Has to run after btnGo is created, because refList calls setActivity, which sets btnGo's
        // visibility.
        refList();

        // Scrolls vertically from 0 to maxy inside areas[24], the same rectangle drawCurActivity
        // clips its content to.
        DCScroll.init(0, maxy, E.Direction.V, true, areas[24]);

        btnItem1 = new Button(main, new CollisionArea(areas[12].x, areas[12].y, areas[12].width, areas[12].height), 37, 37);
        btnItem2 = new Button(main, new CollisionArea(areas[13].x, areas[13].y, areas[13].width, areas[13].height), 37, 37);
        btnItem3 = new Button(main, new CollisionArea(areas[14].x, areas[14].y, areas[14].width, areas[14].height), 37, 37);
        btnItem4 = new Button(main, new CollisionArea(areas[15].x, areas[15].y, areas[15].width, areas[15].height), 37, 37);

        // Start hidden; drawCurActivity makes one visible for each prize the current activity has.
        btnItem1.setVisible(false);
        btnItem2.setVisible(false);
        btnItem3.setVisible(false);
        btnItem4.setVisible(false);

        btnItem1.setEventListener(this);
        btnItem2.setEventListener(this);
        btnItem3.setEventListener(this);
        btnItem4.setEventListener(this);

        addUIComp(btnItem1);
        addUIComp(btnItem2);
        addUIComp(btnItem3);
        addUIComp(btnItem4);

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

        // The background goes first so the activity content covers it, and super.draw runs last so
        // registered components paint on top of both.
        main.getFrame(27).paintFrame(g, areas[22].centerX(), areas[22].centerY());

        drawCurActivity(g);
        super.draw(g);
    }

    /**
     * Values of 10 or more are drawn as two digit frames at -5 and +5 around the centre. For example,
     * 12 gives frames 12 and 13. Smaller values use the single frame num + 11, so 7 gives frame
     * 18.
     */
    private void drawNumber(Graphics g, int num, CollisionArea area) {

        if (num >= 10) {
            main.getFrame((num / 10) + 11).paintFrame(g, area.centerX() - 5, area.centerY() + offsety);
            main.getFrame((num % 10) + 11).paintFrame(g, area.centerX() + 5, area.centerY() + offsety);
        } else {
            main.getFrame(num + 11).paintFrame(g, area.centerX(), area.centerY() + offsety);
        }
    }

    private void setActivity() {

        // The cast holds because refList only ever adds ActiveItem rows.
        activity = ((ActiveItem) list.items.get(curSelectIndex)).dataBean;

        // Reset first, so btnGo shows only when the target is not yet reached and subtype is 1, 2
        // or 3; subtype 0 or any other value leaves it hidden.
        btnGo.setVisible(false);

        if (activity.progress < activity.objValue) {
            switch (activity.subtype) {
                case 0:
                    btnGo.setVisible(false);
                    break;
                case 1:
                    btnGo.setVisible(true);
                    break;
                case 2:
                    btnGo.setVisible(true);
                    break;
                case 3:
                    btnGo.setVisible(true);
                    break;
            }
        }

        // Holds one entry per prize, in prize order: the icon of an id below 1000 that resolves
        // to equipment, else null. Ids of 1000 and above are drawn from frames instead.
        equipList.clear();

        // Example: prizesId [5, 1000, 52] gives [icon of 5 or null, null, icon of 52 or null],
        // keeping one entry per prize so indexes line up.
        for (int i = 0; i < activity.prizesId.size(); i++) {
            equipList.add(null);
            if (activity.prizesId.get(i) < 1000) {
                Equipment e = Equipment.mock.getEquipment(activity.prizesId.get(i));
                if (e != null) {
                    equipList.set(i, ShootGame.getTexture(Sys.rootSuffix + "icons/b_icon/" + e.b_icon));
                }
            }
        }
    }

    private void drawCurActivity(Graphics g) {

        // With no rows nothing is drawn, which also keeps activity from being read before refList
        // has set it.
        if (list.items.size > 0) {

            g.setColor(1, 1, 1, 1);

            // Example: a scroll value of 20 gives offsety -20, moving every scrolled element up 20
            // pixels.
            offsety = 0 - DCScroll.getValue();

            ShootGame.instance.font.setSize(18);
            g.setColor(0xffc770);

            // The title is drawn before the clip and without offsety, so it stays fixed while the
            // body scrolls.
            ShootGame.instance.font.drawString(g, activity.name, areas[0].centerX(), areas[0].centerY() - 2, 3);

            // Clips the scrolled body to the viewport; resetClip at the end of this method undoes
            // it.
            g.setClip((int) areas[24].x, (int) areas[24].y, (int) areas[24].width, (int) areas[24].height);

            // areas[25] gets frame 32 only when there are prizes, while areas[26] to areas[28]
            // always get it.
            if (activity.prizesId.size() > 0) {
                main.getFrame(32).paintFrame(g, areas[25].centerX(), areas[25].centerY() + offsety);
            }

            main.getFrame(32).paintFrame(g, areas[26].centerX(), areas[26].centerY() + offsety);
            main.getFrame(32).paintFrame(g, areas[27].centerX(), areas[27].centerY() + offsety);
            main.getFrame(32).paintFrame(g, areas[28].centerX(), areas[28].centerY() + offsety);

            ShootGame.instance.font.setSize(18);
            g.setColor(0xec9744);
            ShootGame.instance.font.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_ACTIVITY_INFO, areas[23].x, areas[23].centerY() + offsety, 6);

            ShootGame.instance.font.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_ACTIVITY_NAME, areas[18].x, areas[18].centerY() + offsety, 6);

            g.setColor(1, 1, 1, 1);

            g.setColor(0x5db0e6);
            int fontsize = 16;
            ShootGame.instance.font.setSize(fontsize);

            ShootGame.instance.font.drawStringMultiWithColor(g, activity.content, 5 + areas[11].x, 8 + (areas[11].y + offsety), 6, areas[11].width);

            g.setColor(1, 1, 1, 1);

            // Dates are drawn only when sTime is set; getMonth is zero-based, so March gives 2 and
            // is shown as 3, while getDate is already the day of the month.
            if (activity.sTime != null) {
                ShootGame.instance.font.setSize(fontsize);
                main.getFrame(7).paintFrame(g, areas[3].centerX(), areas[3].centerY() + offsety);
                main.getFrame(8).paintFrame(g, areas[5].centerX(), areas[5].centerY() + offsety);
                main.getFrame(9).paintFrame(g, areas[6].centerX(), areas[6].centerY() + offsety);

                main.getFrame(7).paintFrame(g, areas[8].centerX(), areas[8].centerY() + offsety);
                main.getFrame(8).paintFrame(g, areas[10].centerX(), areas[10].centerY() + offsety);

                drawNumber(g, activity.sTime.getMonth() + 1, areas[1]);
                drawNumber(g, activity.sTime.getDate(), areas[4]);
                drawNumber(g, activity.eTime.getMonth() + 1, areas[7]);
                drawNumber(g, activity.eTime.getDate(), areas[9]);
            }

            if (activity.prizesId.size() > 0) {
                g.setColor(0xec9744);
                ShootGame.instance.font.setSize(18);
                ShootGame.instance.font.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_ACTIVITY_REWARDS, areas[19].x, areas[19].centerY() + offsety, 6);

                ShootGame.instance.font.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_ACTIVITY_CURPRO, areas[29].x, areas[29].centerY() + offsety, 6);

                g.setColor(1, 1, 1, 1);

                for (int i = 0; i < activity.prizesId.size(); i++) {

                    // Prize i uses areas[12 + i], the same areas the item buttons were built on,
                    // so index 0 to 3 pairs with btnItem1 to btnItem4.
                    int areaindx = i + 12;

                    main.getFrame(6).paintFrame(g, areas[areaindx].centerX(), areas[areaindx].centerY() + offsety);

                    // Id 1000 gets frame 26 and 1001 gets frame 25; any other id of 1000 or above
                    // shows only the empty slot frame.
                    if (activity.prizesId.get(i) >= 1000) {
                        if (activity.prizesId.get(i) == 1000) {
                            main.getFrame(26).paintFrame(g, areas[areaindx].centerX(), areas[areaindx].centerY() + offsety);
                        } else if (activity.prizesId.get(i) == 1001) {
                            main.getFrame(25).paintFrame(g, areas[areaindx].centerX(), areas[areaindx].centerY() + offsety);
                        }

                    } else {

                        // Re-checking the equipment keeps this branch in step with setActivity,
                        // which stored an icon only where the lookup succeeded.
                        Equipment e = Equipment.mock.getEquipment(activity.prizesId.get(i));

                        if (e != null) {

                            // The icon is drawn at 0.6 of its size, so a 100 by 100 texture covers
                            // 60 by 60, anchored at the slot's corner and raised 5 pixels.
                            float scale = 0.6f;

                            g.draw(equipList.get(i), areas[areaindx].x, areas[areaindx].y + offsety - 5, 0, 0, equipList.get(i).getWidth() * scale, equipList.get(i).getHeight() * scale, 1, 1, 0, 0, 0, equipList.get(i).getWidth(), equipList.get(i).getHeight(),
                                    false, false);
                        }

                    }

                    int itemid = activity.prizesId.get(i);
                    // ids above 100 and 52-56 show the prize count
                    if (activity.prizesId.get(i) > 100 || itemid == 52 || itemid == 53 || itemid == 54 || itemid == 55 || itemid == 56) {

                        g.setColor(0xfffabb);
                        ShootGame.instance.font.setSize(16);
                        ShootGame.instance.font.drawString(g,
                                "x" + String.valueOf(activity.prizesNum.get(i)), areas[areaindx].x + areas[areaindx].width - 6, areas[areaindx].y + areas[areaindx].height - 16 + offsety,
                                10);
                        g.setColor(1, 1, 1, 1);
                    }

                    // Each existing prize makes its item button visible so it can open the
                    // equipment tip on press.
                    if (i == 0) {
                        btnItem1.setVisible(true);
                    } else if (i == 1) {
                        btnItem2.setVisible(true);
                    } else if (i == 2) {
                        btnItem3.setVisible(true);
                    } else if (i == 3) {
                        btnItem4.setVisible(true);
                    }
                }

                // Hit areas move with offsety every frame so the item buttons stay over the
                // scrolled slots.
                btnItem1.setArea(areas[12].x, areas[12].y + offsety, areas[12].width, areas[12].height);
                btnItem2.setArea(areas[13].x, areas[13].y + offsety, areas[13].width, areas[13].height);
                btnItem3.setArea(areas[14].x, areas[14].y + offsety, areas[14].width, areas[14].height);
                btnItem4.setArea(areas[15].x, areas[15].y + offsety, areas[15].width, areas[15].height);

                // Painted here rather than by super.draw, since btnOk and btnGo are not registered
                // components.
                if (btnOk.isVisible()) {
                    btnOk.setArea(areas[17].x, areas[17].y + offsety, areas[17].width, areas[17].height);
                    btnOk.paint(g);
                }

                if (btnGo.isVisible()) {
                    btnGo.setArea(areas[17].x, areas[17].y + offsety, areas[17].width, areas[17].height);
                    btnGo.paint(g);
                }

                ShootGame.instance.font.setSize(16);
                // The inline colour tag sits before the slash, so progress 3 of 5 is passed as
                // "3#f1a437/5".
                ShootGame.instance.font.drawStringWithColor(g, activity.progress + "#f1a437/" + activity.objValue, areas[16].x, areas[16].centerY() + offsety, 6, areas[16].width);
            } else {
                ShootGame.instance.font.setSize(18);
                g.setColor(0xec9744);
                ShootGame.instance.font.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_ACTIVITY_CURPRO, areas[29].x, areas[19].centerY() + offsety, 6);

                g.setColor(1, 1, 1, 1);

                if (btnOk.isVisible()) {
                    btnOk.setArea(areas[17].x, areas[12].y + offsety, areas[17].width, areas[17].height);
                    btnOk.paint(g);
                }

                if (btnGo.isVisible()) {
                    btnGo.setArea(areas[17].x, areas[12].y + offsety, areas[17].width, areas[17].height);
                    btnGo.paint(g);
                }

                ShootGame.instance.font.setSize(16);
                ShootGame.instance.font.drawStringWithColor(g, activity.progress + "#f1a437/" + activity.objValue, areas[16].x, areas[12].y + 10 + offsety, 6, areas[16].width);
            }

            // Expiry is checked against the current clock on every frame, so an activity that ends
            // while the dialog is open switches to frame 35 without a refresh.
            Date date = new Date();
            if (activity.eTime.getTime() < date.getTime()) {
                main.getFrame(35).paintFrame(g, areas[30].centerX(), areas[30].centerY() + offsety);
            } else {
                // btnOk is made visible here, after the paint step above, so it first appears on
                // the next frame.
                if (activity.progress >= activity.objValue) {
                    // A claimed activity shows the done text and frame 36 in place of the button.
                    if (activity.finish) {
                        btnOk.setVisible(false);
                        g.setColor(0x37ca30);

                        ShootGame.instance.font.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_ACTIVITY_OK, areas[17].x, areas[17].centerY() + offsety, 6);

                        g.setColor(1, 1, 1, 1);
                        main.getFrame(36).paintFrame(g, areas[30].centerX(), areas[30].centerY() + offsety);
                    } else {
                        btnOk.setVisible(true);
                    }

                } else {

                    // The not-finished text takes the button spot only when btnGo is not shown
                    // there.
                    if (!btnGo.isVisible()) {
                        ShootGame.instance.font.setSize(16);
                        g.setColor(0xf1a437);

                        if (activity.prizesId.size() > 0) {
                            ShootGame.instance.font.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_ACTIVITY_NOFINISH, areas[17].x, areas[17].centerY() + offsety, 6);
                        } else {
                            ShootGame.instance.font.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_ACTIVITY_NOFINISH, areas[17].x, areas[12].y + 10 + offsety, 6);
                        }

                        g.setColor(1, 1, 1, 1);

                    }

                    // Hides btnOk whenever the target is not reached, even if an earlier frame
                    // showed it.
                    btnOk.setVisible(false);
                }
            }

            g.resetClip();

        }
    }

    /**
     * Rebuilds the rows from Activity.data, selects the first row and loads its details; it sorts
     * the shared Activity.data in place.
     */
    public void refList() {
        list.items.clear();

        boolean firstRechargeListed = false;
        boolean isSelect = false;

        // Compares with < and > instead of subtracting ids, so the result cannot overflow.
        Comparator<Activity.ActivityDataItem> comparator = new Comparator<Activity.ActivityDataItem>() {
            @Override
            public int compare(Activity.ActivityDataItem o1, Activity.ActivityDataItem o2) {
                return o1.id < o2.id ? -1 : (o1.id > o2.id ? 1 : 0);
            }
        };

        Activity.data.sort(comparator);

        // Example: ids [1 finished, 1, 1, 5, 16] list only the second 1 and the 5; finished id 1
        // entries are skipped, after the first unfinished one any later id 1 is skipped, and id 16
        // is always skipped.
        for (int i = 0; i < Activity.data.size; i++) {
            if (Activity.data.get(i).id == 1) {// 第一次充值
                if (firstRechargeListed) {
                    continue;
                } else {

                    if (!Activity.data.get(i).finish) {
                        firstRechargeListed = true;
                    }

                    if (Activity.data.get(i).finish) {
                        continue;
                    }
                }
            }

            if (Activity.data.get(i).id == 16) {// 每日抽奖
                continue;
            }
            ActiveItem item = new ActiveItem(main, main.getFrame(5).collides[1], list, 5, -1, 4, 5);
            item.setData(Activity.data.get(i));
            // Only the first added row is selected; the list was cleared above, so curSelectIndex
            // becomes 0.
            if (!isSelect) {
                item.setSelect();
                curSelectIndex = list.items.size;
                isSelect = true;
            }

            list.items.add(item);
            // Runs after each add but always loads the first row; if no row is added, activity
            // keeps whatever it held before.
            setActivity();
        }
        list.reset();
    }

    @Override
    public void logic() {
        super.logic();

        // Advances the scroll every tick so drawCurActivity reads a current value.
        DCScroll.logic();
    }

    @Override
    public void HUDPointerReleased(float x, float y) {
        super.HUDPointerReleased(x, y);

        // Forwarded by hand because these two buttons are not registered components.
        if (btnOk.isVisible()) {
            btnOk.HudPointReleased(x, y);
        }

        if (btnGo.isVisible()) {
            btnGo.HudPointReleased(x, y);
        }

        // Any release closes an equipment tip that a press on an item button opened.
        GameShowEquip.disposeEquip();
        DCScroll.touchUp(x, y);

    }

    @Override
    public void HUDPointerDragged(float x, float y) {
        super.HUDPointerDragged(x, y);
        DCScroll.touchMove(x, y);
    }

    @Override
    public void HUDPointerPressed(float x, float y) {
        super.HUDPointerPressed(x, y);

        // The scroll sees the press first, so onEvent can check DCScroll.isDown and ignore button
        // clicks during a drag.
        DCScroll.touchDown(x, y);
        if (btnOk.isVisible()) {
            btnOk.HudPointPressed(x, y);
        }

        if (btnGo.isVisible()) {
            btnGo.HudPointPressed(x, y);
        }
    }

    @Override
    public void onEvent(AbsUI source, AbsUI.Event e) {
        // Event 3 comes at release and event 4 at press, as the paired scale changes and tip show
        // and close below follow; 1 is a list selection and 6 a list press.
        if (e.id == 3) {

            if (source == btnClose) {
                UIDialog.dimissCurrentDialog();
            } else if (source == btnOk) {
                if (!DCScroll.isDown) {
                    // After the award call the button hides; if the activity still is not marked
                    // finished, drawCurActivity shows it again.
                    Activity.getActivityAward(activity);
                    btnOk.setVisible(false);
                }
            } else if (source == btnGo) {

                if (!DCScroll.isDown) {
                    // The dialog is closed before the screen or dialog for the subtype is opened.
                    UIDialog.dimissCurrentDialog();

                    switch (activity.subtype) {
                        case 1:

                            UIDialog.showDialog("DLG_RECHARGE", false);

                            break;
                        case 2:

                            NetCommand.getLevel(new NetCommand.NetCommandListner() {

                                @Override
                                public void onNetCmdResult(boolean isOK, Object obj) {
                                    if (isOK) {

                                        // postRunnable runs the state change on libGDX's rendering
                                        // thread, whatever thread delivers the network result.
                                        Gdx.app.postRunnable(new Runnable() {

                                            @Override
                                            public void run() {
                                                ShootMenuSys.instance.setState(ShootMenuSys.ST_SINGLE_PLAY);
                                                UISingle.instance.isAction = true;
                                            }
                                        });

                                    }

                                }

                            });

                            break;
                        case 3:

                            ShootMenuSys.instance.setState(ShootMenuSys.ST_MULTIPLAY);
                            UIMP.instance.isAction = true;
                            break;
                    }

                }
            } else if (source == btnNotice) {
                UIDialog.showDialog("DLG_NOTICE", true, false);
                btnNotice.setScale(1.0f);
            } else if (source == btnItem1) {
                GameShowEquip.disposeEquip();
            } else if (source == btnItem2) {
                GameShowEquip.disposeEquip();
            } else if (source == btnItem3) {
                GameShowEquip.disposeEquip();
            } else if (source == btnItem4) {
                GameShowEquip.disposeEquip();
            }

        } else if (e.id == 4) {
            if (source == btnNotice) {
                // Press feedback; event 3 restores the scale to 1.0.
                btnNotice.setScale(0.95f);
            } else if (source == btnItem1) {

                if (activity.prizesId.size() > 0) {
                    int awardId = activity.prizesId.get(0);

                    // The tip opens only for ids the draw code shows without a count, so 30 opens
                    // one while 52 or 150 do not.
                    if (awardId <= 100 && awardId != 52 && awardId != 53 && awardId != 54 && awardId != 55 && awardId != 56) {
                        GameShowEquip.showEquip(awardId, areas[12].x, areas[12].y);
                    }

                }

            } else if (source == btnItem2) {

                if (activity.prizesId.size() >= 2) {
                    int awardId = activity.prizesId.get(1);
                    if (awardId <= 100 && awardId != 52 && awardId != 53 && awardId != 54 && awardId != 55 && awardId != 56) {
                        GameShowEquip.showEquip(awardId, areas[13].x, areas[13].y);
                    }

                }

            } else if (source == btnItem3) {

                if (activity.prizesId.size() >= 3) {
                    int awardId = activity.prizesId.get(2);
                    if (awardId <= 100 && awardId != 52 && awardId != 53 && awardId != 54 && awardId != 55 && awardId != 56) {
                        GameShowEquip.showEquip(awardId, areas[14].x, areas[14].y);
                    }

                }

            } else if (source == btnItem4) {

                if (activity.prizesId.size() >= 4) {
                    int awardId = activity.prizesId.get(3);
                    if (awardId <= 100 && awardId != 52 && awardId != 53 && awardId != 54 && awardId != 55 && awardId != 56) {
                        GameShowEquip.showEquip(awardId, areas[15].x, areas[15].y);
                    }

                }
            }

        } else if (e.id == 1) {
            if (source == list) {
                if (list.items.size > 0) {
                    // arg1 is the new row index; the details are reloaded and the scroll is set up
                    // again for the new content.
                    curSelectIndex = e.arg1;
                    setActivity();
                    DCScroll.init(0, maxy, E.Direction.V, true, areas[24]);
                    ((ActiveItem) e.arg4).setSelectScale(1.0f);
                }
            }
        } else if (e.id == 6) {
            if (source == list) {
                ((ActiveItem) e.arg4).setSelectScale(0.95f);
            }
        }

    }

    /**
     * One list row: draws the activity name, marks a claimable reward with a pulsing marker and
     * turns a tap into setSelect.
     */
    private class ActiveItem extends List.ListItem implements AbsUI.EventListener {

        private String name;
        private Activity.ActivityDataItem dataBean;
        /**
         * Layout areas of frame 4: index 0 places the name, 1 the select button and 2 the reward
         * marker.
         */
        private CollisionArea[] area;
        private Button btnSelect;

        private DCAction dcAlpha;
        /**
         * True while the tween from the startAlpha values runs, telling update which direction to
         * start next.
         */
        private boolean isStartAlpha;

        /**
         * startAlpha and endAlpha run the same tween with the first two values swapped and ease-in
         * against ease-out, giving a repeating fade.
         */
        private void startAlpha() {
            isStartAlpha = true;
            dcAlpha = TweenApi.alphaToDelay(1.0f, 0.3f, 0.6f, TweenEquations.easeInSine, 0);
        }

        private void endAlpha() {
            isStartAlpha = false;
            dcAlpha = TweenApi.alphaToDelay(0.3f, 1.0f, 0.6f, TweenEquations.easeOutSine, 0);
        }

        public ActiveItem(Playerr sourcePlayer, CollisionArea area, List container, int itemFrameId, int itemBGFrameId, int itemSelectedFrameId, int itemUnSelectedFrameId) {
            super(sourcePlayer, area, container, itemFrameId, itemBGFrameId, itemSelectedFrameId, itemUnSelectedFrameId);
            this.area = sourcePlayer.getFrame(4).collides;
            // Starting the tween in the constructor means dcAlpha is set before paintItem reads
            // its alpha.
            startAlpha();

            CollisionArea coll = new CollisionArea(this.area[1].x, this.area[1].y, this.area[1].width, this.area[1].height);
            btnSelect = new Button(sourcePlayer, coll, 2, 3);
            btnSelect.setEventListener(this);
        }

        public void setData(Activity.ActivityDataItem ai) {
            this.name = ai.name;
            this.dataBean = ai;
        }

        @Override
        public void update() {
            super.update();

            // ping-pong the alpha tween of the "reward ready" marker
            if (dcAlpha != null && dcAlpha.isFinished()) {
                if (isStartAlpha) {
                    endAlpha();
                } else {
                    startAlpha();
                }
            }

            // Keeps the select button over the row as the list moves it by ocx and ocy.
            btnSelect.setArea(this.area[1].x + ocx, this.area[1].y + ocy, this.area[1].width, this.area[1].height);
        }

        @Override
        public void paintItem(Graphics g, int ox, int oy) {

            ShootGame.instance.font.setSize(16);
            // The second call overrides the first; a selectScale of 0.95 gives 15 after the int
            // cast.
            ShootGame.instance.font.setSize((int) (16 * selectScale));

            if (!itemSelected) {
                g.setColor(0xd3feff);
            } else {
                // A selected name is drawn twice in a dark colour at -1 and +1 pixels, then in the
                // highlight colour on top, giving it an outline.
                g.setColor(0x104651);
                ShootGame.instance.font.drawString(g, name, ocx + area[0].centerX() - 1, ocy + area[0].centerY() - 1, 3);
                ShootGame.instance.font.drawString(g, name, ocx + area[0].centerX() + 1, ocy + area[0].centerY() + 1, 3);
                g.setColor(0xffbc5d);
            }

            // The marker shows only when the target is reached but the reward is not yet claimed,
            // and alpha is reset to 1 so later drawing is not faded.
            if (dataBean.objValue <= dataBean.progress && !dataBean.finish) {
                g.setAlpha(dcAlpha.dataObj.getAlpha());
                sourcePlayer.getFrame(34).paintFrame(g, ocx + area[2].centerX(), ocy + area[2].centerY());
                g.setAlpha(1);
            }

            ShootGame.instance.font.drawString(g, name, ocx + area[0].centerX(), ocy + area[0].centerY(), 3);

            g.setColor(1, 1, 1, 1);
        }

        @Override
        public void HudPointPressed(float x, float y) {
            super.HudPointPressed(x, y);

            btnSelect.HudPointPressed(x, y);
        }

        @Override
        public void HudPointReleased(float x, float y) {
            super.HudPointReleased(x, y);

            // A release counts as a tap only if the list moved less than 20 since the press: 100
            // then 115 is a tap, 100 then 130 is a drag and cancels the press.
            if (Math.abs(container.currentLenght - pressedLength) < 20) {
                btnSelect.HudPointReleased(x, y);
            } else {
                btnSelect.pressed = false;
            }
        }

        @Override
        public void onEvent(AbsUI source, AbsUI.Event e) {
            if (e.id == 3) {
                if (source == btnSelect) {
                    // A tap on the row's button selects this row.
                    setSelect();
                }
            }
        }
    }

}
