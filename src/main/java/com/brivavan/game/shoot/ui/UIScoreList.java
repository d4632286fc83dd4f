/*
 * Builds and runs the ranking screen, which shows the current player's own win and loss figures
 * and a scrolling list of ranked players, with total, week and month tabs. init takes its widgets
 * from collision areas of the pScoreList animation. It puts them into the menu system's shared
 * arrUI list, which drawScoreList paints in order. A tab switch asks NetCommand for that period's
 * list, and a successful reply posts refreshScoreListUI to rebuild the rows from
 * NetCommand.scoreUserLists. PlayerItem rows read the static state to decide which award to show,
 * so state must be set before rows are built. init must run before logic or drawScoreList, and
 * clear drops the animation so the next init reloads it.
 */
package com.brivavan.game.shoot.ui;

import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Array;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Frame;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.logic.Defination;
import com.brivavan.game.shoot.logic.Equipment;
import com.brivavan.game.shoot.net.NetCommand;
import com.brivavan.game.shoot.sys.ShootMenuSys;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.game.shoot.ui.comp.Button;
import com.brivavan.game.shoot.ui.comp.Label;
import com.brivavan.game.shoot.ui.comp.List;
import com.brivavan.game.shoot.ui.comp.RadioButton;
import com.brivavan.game.shoot.ui.dialog.DlgItemShow;
import com.brivavan.game.shoot.ui.dialog.UIDialog;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.j2me.lcdui.Image;
import com.brivavan.ui.DCFrameBuffer;
import com.brivavan.ui.tween.DCAction;
import com.brivavan.ui.tween.TweenApi;
import com.brivavan.user.entity.CommonUser;

public class UIScoreList {

    public static UIScoreList instance;
    /**
     * Decides where both the back button and KeyBack return to: the multiplayer menu when true,
     * the main menu otherwise.
     */
    public boolean enterFromMP = false;

    public Playerr pScoreList;

    private Button mpBtnBack;
    private Button btnMoneyCharge;
    private Button btnDiamondCharge;

    private Label lblExp, lblMoney, lblDiamond;

    private List mpPlayerList;

    private RadioButton rbMPLTabTotal;
    private RadioButton rbMPLTabMonth;
    private RadioButton rbMPLTabWeek;

    // selected ranking tab: 0 = total, 1 = week, 2 = month
    private static int state = 0;

    /**
     * While true, drawScoreList renders the screen into fb and slides it along the dc tween; it
     * resets itself when the tween finishes.
     */
    public boolean isAction = false;

    private DCFrameBuffer fb;
    private DCAction dc;

    private CollisionArea[] rca;

    private Image numimage;

    /**
     * Set on the frame the slide ends and acted on at the start of the next draw, so the buffer is
     * disposed only after its last use.
     */
    private boolean isDisposeFB = false;

    public void init() {

        isDisposeFB = false;

        // A fresh buffer each init, placed offset by its full 480 height so the slide starts with
        // the screen out of view.
        fb = new DCFrameBuffer(0, 0, 800, 480, true);
        fb.setPosition(0, -480);
        dc = TweenApi.moveXY(0, 0, -480, 0, 0.6f, TweenEquations.easeOutExpo);

        // The animation is kept between inits and reloaded only after clear() has nulled it; the
        // language picks which resource to load.
        if (pScoreList == null) {
            if (UIConsts.Lan == UIConsts.LANG_CN) {
                pScoreList = new Playerr(Constants.ResKeys.UI_MP_CN, true, true);
            } else {
                pScoreList = new Playerr(Constants.ResKeys.UI_MP, true, true);
            }
        }

        Array<AbsUI> arrUI = ShootMenuSys.instance.arrUI;
        // arrUI is owned by ShootMenuSys and shared by every screen, so clearing it stops the
        // previous screen's widgets from being painted here.
        arrUI.clear();

        // Frame 1's areas lay out the whole screen: 17 is the back button, 15 the list, and 6 to
        // 10 the player's own rank, nick, wins, losses and win rate.
        rca = pScoreList.getFrame(1).getReformedCollisionAreas();

        mpBtnBack = new Button(pScoreList, rca[17], 2, 3);
        AbsUI.EventListener l = new AbsUI.EventListener() {

            @Override
            public void onEvent(AbsUI source, AbsUI.Event e) {
                // Only events with id 3 act. The two charge buttons open the same recharge dialog,
                // differing only in the boolean passed (true for money, false for diamonds).
                if (e.id == 3) {
                    if (source == mpBtnBack) {
                        if (enterFromMP) {
                            ShootMenuSys.instance.setState(ShootMenuSys.ST_MULTIPLAY);
                        } else {
                            ShootMenuSys.instance.setState(ShootMenuSys.ST_MAIN_MENU);
                        }
                    } else if (source == btnDiamondCharge) {
                        UIDialog.showDialog("DLG_RECHARGE", false);
                    } else if (source == btnMoneyCharge) {
                        UIDialog.showDialog("DLG_RECHARGE", true);
                    }
                }
            }
        };
        mpBtnBack.setEventListener(l);

        // Added to arrUI first so that, being painted first, the other widgets draw over it.
        mpPlayerList = new List(pScoreList, rca[15], 2);
        arrUI.add(mpPlayerList);

        lblExp = new Label(pScoreList, rca[UIConsts.ScoreList.AREA_ID_LBL_EXP_V]);
        lblExp.setFontSize(18);
        lblExp.setForeColor(UIConsts.FontNColors.tx_foreColor);
        lblDiamond = new Label(pScoreList, rca[UIConsts.ScoreList.AREA_ID_LBL_DIAMOND_V]);
        lblDiamond.setFontSize(18);
        lblDiamond.setForeColor(UIConsts.FontNColors.tx_foreColor);
        lblMoney = new Label(pScoreList, rca[UIConsts.ScoreList.AREA_ID_LBL_MONEY_V]);
        lblMoney.setFontSize(18);
        lblMoney.setForeColor(UIConsts.FontNColors.tx_foreColor);

        btnMoneyCharge = new Button(pScoreList, rca[UIConsts.ScoreList.AREA_ID_BTN_MONEY_CHARGE], 18, 19);
        btnMoneyCharge.setEventListener(l);
        btnDiamondCharge = new Button(pScoreList, rca[UIConsts.ScoreList.AREA_ID_BTN_DIAMOND_CHARGE], 18, 19);
        btnDiamondCharge.setEventListener(l);

        rbMPLTabTotal = new RadioButton(pScoreList, rca[UIConsts.ScoreList.AREA_ID_RB_TOTAL], 5, 4);
        rbMPLTabMonth = new RadioButton(pScoreList, rca[UIConsts.ScoreList.AREA_ID_RB_MONTH], 7, 6);
        rbMPLTabWeek = new RadioButton(pScoreList, rca[UIConsts.ScoreList.AREA_ID_RB_WEEK], 9, 8);

        Array<RadioButton> rbg = new Array<RadioButton>();
        rbg.add(rbMPLTabTotal);
        rbg.add(rbMPLTabMonth);
        rbg.add(rbMPLTabWeek);

        AbsUI.EventListener tabListener = new AbsUI.EventListener() {

            private NetCommand.NetCommandListner netListner = new NetCommand.NetCommandListner() {

                @Override
                public void onNetCmdResult(boolean isOK, Object obj) {
                    if (isOK) {
                        // Gdx.app.postRunnable defers the rebuild to the libGDX render thread,
                        // where widgets are painted, instead of running it inside the network
                        // callback.
                        Gdx.app.postRunnable(new Runnable() {

                            @Override
                            public void run() {
                                refreshScoreListUI();
                            }
                        });
                    }
                }
            };

            @Override
            public void onEvent(AbsUI source, AbsUI.Event e) {
                // Tabs act on id 30 events. Each sends the period code (0 total, 1 week, 2 month)
                // and stores the same code in state for PlayerItem.set.
                if (e.id == 30) {
                    if (source == rbMPLTabMonth) {
                        NetCommand.getScoreList(2, NetCommand.myCommonUser, netListner);
                        state = 2;
                    } else if (source == rbMPLTabWeek) {
                        NetCommand.getScoreList(1, NetCommand.myCommonUser, netListner);
                        state = 1;
                    } else if (source == rbMPLTabTotal) {
                        NetCommand.getScoreList(0, NetCommand.myCommonUser, netListner);
                        state = 0;
                    }
                }
            }
        };
        rbMPLTabTotal.setEventListener(tabListener);
        rbMPLTabMonth.setEventListener(tabListener);
        rbMPLTabWeek.setEventListener(tabListener);

        // The total tab starts selected, so the first refresh below fills the rows with total
        // figures from whatever list NetCommand already holds.
        rbMPLTabTotal.setSelected();
        rbMPLTabTotal.setRadioButtonGroup(rbg);
        rbMPLTabMonth.setRadioButtonGroup(rbg);
        rbMPLTabWeek.setRadioButtonGroup(rbg);

        // The order of these adds is the paint order used by drawScoreList.
        arrUI.add(mpBtnBack);
        arrUI.add(btnMoneyCharge);
        arrUI.add(btnDiamondCharge);
        arrUI.add(lblExp);
        arrUI.add(lblMoney);
        arrUI.add(lblDiamond);
        arrUI.add(rbMPLTabTotal);
        arrUI.add(rbMPLTabMonth);
        arrUI.add(rbMPLTabWeek);

        refreshScoreListUI();
    }

    public void refreshScoreListUI() {

        // Area 7 of frame 12 gives each row's size; frame 12 is also the row's own frame, whose
        // areas place the columns.
        CollisionArea area = pScoreList.getFrame(12).getReformedCollisionAreas()[7];
        mpPlayerList.items.clear();
        // New PlayerItem objects are made on every refresh, so award state from an earlier tab
        // never carries over.
        for (int i = 0; i < NetCommand.scoreUserLists.length; ++i) {
            CommonUser cu = NetCommand.scoreUserLists[i];
            PlayerItem row = new PlayerItem(pScoreList, area, mpPlayerList, 12, -1, -1, -1);
            // Wins and losses follow the selected tab, but the rank column uses score_rank on
            // every tab.
            if (rbMPLTabMonth.isSelected()) {
                row.set(cu, cu.score_rank, cu.user_nick, cu.win_month, cu.lose_month, "");
            } else if (rbMPLTabTotal.isSelected()) {
                row.set(cu, cu.score_rank, cu.user_nick, cu.win_sum, cu.lose_sum, "");
            } else if (rbMPLTabWeek.isSelected()) {
                row.set(cu, cu.score_rank, cu.user_nick, cu.win_week, cu.lose_week, "");
            }

            mpPlayerList.items.add(row);
        }

        // Replaces any earlier list listener with one that ignores events; rows handle their own
        // view buttons.
        mpPlayerList.setEventListener(new AbsUI.EventListener() {

            @Override
            public void onEvent(AbsUI source, AbsUI.Event e) {
            }
        });
        // Reset runs after the rows are added so the list rebuilds its state from the new items.
        mpPlayerList.reset();
        mpPlayerList.setShadowFramdId(-1);

        UICommonParts.refreshUpperPannel(lblExp, lblMoney, lblDiamond);
        UICommonParts.refreshFigureNWeapon(false);
    }

    public void logic() {

        // Only the list is updated per frame, to scroll and reposition its rows.
        mpPlayerList.update();
    }

    public void drawScoreList(Graphics g) {

        if (isAction) {
            // Everything drawn before fb.end below goes into the off-screen buffer rather than
            // straight to the screen.
            fb.begin(g);
        }

        if (isDisposeFB) {
            fb.dispose();
            isDisposeFB = false;
        }

        g.setColor(1f, 1f, 1f, 1f);
        pScoreList.getFrame(1).paint(g);

        if (UICommonParts.texLevelIcon != null) {
            // Centres the level icon on the level area by subtracting half its width and height
            // from the area's centre.
            g.draw(UICommonParts.texLevelIcon, rca[UIConsts.ScoreList.AREA_ID_IMG_LV].centerX() - UICommonParts.texLevelIcon.getWidth() / 2, rca[UIConsts.ScoreList.AREA_ID_IMG_LV].centerY() - UICommonParts.texLevelIcon.getHeight() / 2);
        }

        g.setColor(0.2f, 0.2f, 0.2f, 1f);
        ShootGame.instance.font.setSize(18);
        ShootGame.instance.font.drawString(g, String.valueOf(NetCommand.myCommonUser.user_nick), rca[7].centerX(), rca[7].centerY(), 3);

        // wr is a fraction from 0 to 1 and stays 0 when no games were played, which avoids
        // dividing by zero. For example, 3 wins and 1 loss give 0.75, shown as "75.00%".
        float wr = 0.0f;
        // The player's own rank uses the per-period field (score_rank_month or score_rank_week),
        // unlike the list rows.
        if (rbMPLTabMonth.isSelected()) {
            ShootGame.instance.font.drawString(g, String.valueOf(NetCommand.myCommonUser.score_rank_month), rca[6].centerX(), rca[6].centerY(), 3);
            ShootGame.instance.font.drawString(g, String.valueOf(NetCommand.myCommonUser.win_month), rca[8].centerX(), rca[8].centerY(), 3);
            ShootGame.instance.font.drawString(g, String.valueOf(NetCommand.myCommonUser.lose_month), rca[9].centerX(), rca[9].centerY(), 3);
            if (NetCommand.myCommonUser.win_month + NetCommand.myCommonUser.lose_month != 0) {
                wr = (float) NetCommand.myCommonUser.win_month / (NetCommand.myCommonUser.win_month + NetCommand.myCommonUser.lose_month);
            }
        } else if (rbMPLTabTotal.isSelected()) {
            ShootGame.instance.font.drawString(g, String.valueOf(NetCommand.myCommonUser.score_rank), rca[6].centerX(), rca[6].centerY(), 3);
            ShootGame.instance.font.drawString(g, String.valueOf(NetCommand.myCommonUser.win_sum), rca[8].centerX(), rca[8].centerY(), 3);
            ShootGame.instance.font.drawString(g, String.valueOf(NetCommand.myCommonUser.lose_sum), rca[9].centerX(), rca[9].centerY(), 3);
            if (NetCommand.myCommonUser.win_sum + NetCommand.myCommonUser.lose_sum != 0) {
                wr = (float) NetCommand.myCommonUser.win_sum / (NetCommand.myCommonUser.win_sum + NetCommand.myCommonUser.lose_sum);
            }
        } else if (rbMPLTabWeek.isSelected()) {
            ShootGame.instance.font.drawString(g, String.valueOf(NetCommand.myCommonUser.score_rank_week), rca[6].centerX(), rca[6].centerY(), 3);
            ShootGame.instance.font.drawString(g, String.valueOf(NetCommand.myCommonUser.win_week), rca[8].centerX(), rca[8].centerY(), 3);
            ShootGame.instance.font.drawString(g, String.valueOf(NetCommand.myCommonUser.lose_week), rca[9].centerX(), rca[9].centerY(), 3);
            if (NetCommand.myCommonUser.win_week + NetCommand.myCommonUser.lose_week != 0) {
                wr = (float) NetCommand.myCommonUser.win_week / (NetCommand.myCommonUser.win_week + NetCommand.myCommonUser.lose_week);
            }
        }
        ShootGame.instance.font.drawString(g, String.format("%.2f", wr * 100).concat("%"), rca[10].centerX(), rca[10].centerY(), 3);

        g.setColor(1f, 1f, 1f, 1f);
        UICommonParts.drawUpperInfo(g, rca[UIConsts.ScoreList.AREA_ID_IMG_LV], rca[18]);

        // Paints every registered widget in the order init added them.
        for (int i = 0; i < ShootMenuSys.instance.arrUI.size; ++i) {
            ShootMenuSys.instance.arrUI.get(i).paint(g);
        }

        g.setColor(1f, 1f, 1f, 1f);

        if (isAction) {

            fb.end(g);
            fb.draw(g);
            // The new tween position is set after drawing, so it takes effect on the next frame.
            fb.setPosition(dc.dataObj.getX(), dc.dataObj.getY());
        }

        // When the slide finishes, drawing goes straight to the screen again and the buffer is
        // flagged for disposal on the next call.
        if (dc.isFinished() && isAction) {
            isAction = false;

            isDisposeFB = true;
        }
    }

    public void clear() {

        if (pScoreList != null) {
            // Only the animation is released. The widgets built from it stay until the next init
            // replaces them.
            pScoreList.clear();
            pScoreList = null;
        }
    }

    /**
     * Same navigation as the back button.
     */
    public void KeyBack() {
        if (enterFromMP) {
            ShootMenuSys.instance.setState(ShootMenuSys.ST_MULTIPLAY);
        } else {
            ShootMenuSys.instance.setState(ShootMenuSys.ST_MAIN_MENU);
        }
    }

    /**
     * One ranked player's row. It paints rank, name, wins, losses and win rate at the areas of its
     * item frame, and for week and month ranks it shows a reward icon or amount plus a view button
     * for the top three.
     */
    static class PlayerItem extends List.ListItem implements AbsUI.EventListener {

        private String name;
        private CollisionArea[] cas;
        private int winCount;
        private int loseCount;
        private float winRate;
        private int rank;
        private CommonUser user;
        private Button btnView;
        private Texture awardIcon = null;
        private int awardFrameId;
        private int awardAmount;
        private Defination.GiftBagData awardGift;
        private Defination.PVPrewardBean awardData;
        private String uuid;

        public PlayerItem(Playerr sourcePlayer, CollisionArea area, List container, int itemFrameId, int itemBGFrameId, int itemSelectedFrameId, int itemUnSelectedFrameId) {
            super(sourcePlayer, area, container, itemFrameId, itemBGFrameId, itemSelectedFrameId, itemUnSelectedFrameId);

            // These are the frame's own areas; ocx and ocy (the row's offset within the list) are
            // added wherever they are used.
            cas = sourcePlayer.getFrame(itemFrameId).collides;
            // The button gets its own CollisionArea built from cas[5]'s values rather than the
            // frame's area object.
            CollisionArea coll = new CollisionArea(cas[5].x, cas[5].y, cas[5].width, cas[5].height);
            btnView = new Button(sourcePlayer, coll, 18, 19);
            btnView.setEventListener(this);
        }

        @Override
        public void update() {
            super.update();
            // Moves the button's hit area to the row's current offset each update, so it follows
            // the row while the list scrolls.
            btnView.setArea(cas[5].x + ocx, cas[5].y + ocy, cas[5].width, cas[5].height);
        }

        @Override
        public void paintItem(Graphics g, int ox, int oy) {
            ShootGame.instance.font.setSize(18);
            // The current player's own row is drawn in white and every other row in the 0xe6e699
            // colour.
            g.setColor(user.user_id == NetCommand.myCommonUser.user_id ? 0xffffffff : 0xe6e699);
            // The top three ranks draw a medal frame instead of a number: rank 1 uses frame 52, 2
            // uses 53 and 3 uses 54.
            if (rank <= 3) {
                g.setColor(1f, 1f, 1f, 1f);
                sourcePlayer.getFrame(52 + rank - 1).paintFrame(g, ocx + cas[0].centerX(), ocy + cas[0].centerY());
            } else {
                g.setColor(user.user_id == NetCommand.myCommonUser.user_id ? 0xffffffff : 0xe6e699);
                ShootGame.instance.font.drawString(g, String.valueOf(rank), ocx + cas[0].centerX(), ocy + cas[0].centerY(), 3);
            }

            g.setColor(user.user_id == NetCommand.myCommonUser.user_id ? 0xffffffff : 0xe6e699);
            ShootGame.instance.font.drawString(g, String.valueOf(name), ocx + cas[1].centerX(), ocy + cas[1].centerY(), 3);
            ShootGame.instance.font.drawString(g, String.valueOf(winCount), ocx + cas[2].centerX(), ocy + cas[2].centerY(), 3);
            ShootGame.instance.font.drawString(g, String.valueOf(loseCount), ocx + cas[3].centerX(), ocy + cas[3].centerY(), 3);
            // winRate is already a percentage (0 to 100), so it is printed without scaling.
            ShootGame.instance.font.drawString(g, String.format("%.2f", winRate).concat("%"), ocx + cas[4].centerX(), ocy + cas[4].centerY(), 3);

            if (awardIcon != null) {
                float x = cas[5].x + ocx - 20;
                float y = cas[5].y + ocy - 5;
                // The 110x45 region at (145, 212) of awardIcon is drawn at scale 0.9, or 0.85 while
                // pressed. The offset keeps it centred: at 0.9, x moves by 110 * 0.1 / 2 = 5.5.
                float scx = 0.9f;
                if (btnView.pressed) {
                    scx = 0.85f;
                } else {
                    scx = 0.9f;
                }
                g.setColor(1f, 1f, 1f, 1f);
                g.draw(awardIcon,
                        x + 110 * (1 - scx) / 2,
                        y + 45 * (1 - scx) / 2,
                        110 * scx, 45 * scx, 145, 212, 110, 45, false, false);
            }

            // Coin-type rewards draw their frame at 0.75 scale, with a count such as "x500"
            // centred on area 6.
            if (awardFrameId != -1) {
                g.setColor(1f, 1f, 1f, 1f);
                sourcePlayer.getFrame(awardFrameId).paintFrame(g, cas[5].centerX() + ocx, cas[6].centerY() + ocy, 0.75f);
                g.setColor(user.user_id == NetCommand.myCommonUser.user_id ? 0xffffffff : 0xffe6e699);
                ShootGame.instance.font.drawString(g, String.format("x%d", awardAmount), ocx + cas[6].centerX(), ocy + cas[6].centerY(), 3);
                g.setColor(1f, 1f, 1f, 1f);
            }
        }

        /**
         * Every award field is reset first, then recomputed from state and rank. The name shown
         * always comes from u.user_nick.
         */
        public void set(CommonUser u, int rank, String name, int winCount, int lostCount, String uuid) {
            this.user = u;
            this.rank = rank;
            this.name = u.user_nick;
            this.winCount = winCount;
            this.loseCount = lostCount;
            int totalGameCount = winCount + lostCount;
            if (totalGameCount != 0) {
                // Stored as a percentage: 3 wins and 1 loss give 75.0. It stays 0 when no games
                // were played.
                this.winRate = ((float) winCount / totalGameCount) * 100;
            } else {
                this.winRate = 0.0f;
            }

            this.uuid = uuid;
            awardData = null;
            awardFrameId = -1;
            awardAmount = -1;
            awardGift = null;

            // The view button is hidden on the total tab and below rank 3; set never makes it
            // visible again.
            if (state == 0 || rank > 3) {
                btnView.setVisible(false);
            }

            if (state != 0) {
                awardData = getAwardData(rank);
                // The gift id is the first '#' field of the month or week reward string, chosen by
                // state, and it must be numeric or getGift throws.
                awardGift = awardData == null ? null : getGift((state == 2 ? awardData.month : awardData.week).split("#")[0]);
                int equipid = -1;
                if (awardGift != null) {
                    // The gift's award is a comma list of "id#…" entries. The first id that is not
                    // 1000 or 1001 is taken as the equipment whose small icon is shown.
                    String[] split = awardGift.award.split(",");
                    for (int i = 0; i < split.length; i++) {
                        String[] strs = split[i].split("#");
                        int id = Integer.parseInt(strs[0]);
                        if (id != 1000 && id != 1001) {
                            equipid = Integer.parseInt(strs[0]);
                            break;
                        }
                    }
                }
                if (equipid != -1) {
                    Equipment equipment = Equipment.mock.getEquipment(equipid);
                    awardIcon = ShootGame.getTexture(Sys.rootSuffix.concat("icons/s_icon/").concat(equipment.s_icon));
                } else {
                    awardIcon = null;
                    // With no gift bag, the reward string is read directly. For example,
                    // "1000#500" gives frame 71 with amount 500, and id 1001 gives frame 70. Any
                    // other id shows nothing.
                    if (awardGift == null && awardData != null) {
                        String[] data = (state == 2 ? awardData.month : awardData.week).split("#");
                        if (data[0].equals("1000")) {
                            awardFrameId = 71;
                            awardAmount = Integer.parseInt(data[1]);
                        } else if (data[0].equals("1001")) {
                            awardFrameId = 70;
                            awardAmount = Integer.parseInt(data[1]);
                        }
                    }
                }
            }
        }

        /**
         * Ranks 1 to 3 match an entry whose rank is exactly that number. Higher ranks match an
         * inclusive "low-high" range, so rank 7 matches "4-10". The first match in array order
         * wins, and null is returned when none fits.
         */
        private static Defination.PVPrewardBean getAwardData(int rank) {
            for (int i = 0; i < Defination.pvprewards.length; ++i) {
                Defination.PVPrewardBean p = Defination.pvprewards[i];
                if (rank <= 3) {
                    if (p.rank.equals(String.valueOf(rank))) {
                        return p;
                    }
                } else {
                    // Entries without a '-' are skipped for ranks above 3. Both range ends must
                    // parse as integers or parseInt throws.
                    String[] rangeData = p.rank.split("-");
                    if (rangeData.length > 1) {
                        int low = Integer.parseInt(rangeData[0]);
                        int high = Integer.parseInt(rangeData[1]);
                        if (rank >= low && rank <= high) {
                            return p;
                        }
                    }
                }
            }
            return null;
        }

        /**
         * Linear search that skips null slots and returns null when no gift bag has the id; a
         * non-numeric id makes parseInt throw.
         */
        private static Defination.GiftBagData getGift(String id) {
            for (int i = 0; i < Defination.giftBags.length; ++i) {
                if (Defination.giftBags[i] != null) {
                    if (Defination.giftBags[i].id == Integer.parseInt(id)) {
                        return Defination.giftBags[i];
                    }
                }
            }
            return null;
        }

        @Override
        public void HudPointPressed(float x, float y) {
            // The list item handles the touch first. The button then sees it only while visible,
            // so hidden buttons never fire.
            super.HudPointPressed(x, y);

            if (btnView.isVisible()) {
                btnView.HudPointPressed(x, y);
            }

        }

        @Override
        public void HudPointDragged(float x, float y) {
            super.HudPointDragged(x, y);

            if (btnView.isVisible()) {
                btnView.HudPointDragged(x, y);
            }
        }

        @Override
        public void HudPointReleased(float x, float y) {
            super.HudPointReleased(x, y);

            if (btnView.isVisible()) {
                btnView.HudPointReleased(x, y);
            }

        }

        @Override
        public void onEvent(AbsUI source, AbsUI.Event e) {
            if (e.id == 3) {
                if (source == btnView) {

                    // The button is visible only for ranks 1 to 3, so the header frame is 56, 57
                    // or 58. Frame 59 and the gift's award list go to the item dialog, and nothing
                    // opens when the rank had no gift bag.
                    Frame headerFrame = sourcePlayer.getFrame(56 + rank - 1);

                    if (state == 2) {
                        if (awardGift != null) {
                            DlgItemShow.ShowItemShow(awardGift.award, sourcePlayer.getFrame(59), headerFrame);
                        }
                    } else {
                        if (awardGift != null) {
                            DlgItemShow.ShowItemShow(awardGift.award, sourcePlayer.getFrame(59), headerFrame);
                        }
                    }

                }
            }
        }
    }
}
