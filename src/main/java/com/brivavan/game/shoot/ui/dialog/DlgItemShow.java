/*
 * Shows a modal dialog listing reward entries parsed from a text string of "id#count" pairs, each
 * drawn as a tile with an icon, name and optional quantity. Static fields carry the item text,
 * title frames, info text, gift data and button mode from the static show methods to the dialog
 * instance, which reads them in init and draw. refList turns the string into itemView rows and
 * centers short lists, while onEvent routes the close, confirm and buy buttons. Closing or
 * confirming either returns to the sign-in dialog or dismisses this one and runs an optional
 * callback.
 */
package com.brivavan.game.shoot.ui.dialog;

import com.badlogic.gdx.graphics.Texture;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Frame;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.logic.Defination;
import com.brivavan.game.shoot.logic.Equipment;
import com.brivavan.game.shoot.logic.biz.GameBiz;
import com.brivavan.game.shoot.ui.UIConsts;
import com.brivavan.game.shoot.ui.UIShop;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.game.shoot.ui.comp.Button;
import com.brivavan.game.shoot.ui.comp.List;
import com.brivavan.game.shoot.ui.tip.GameItemTip;
import com.brivavan.game.shoot.ui.tip.GameShowEquip;
import com.brivavan.j2me.lcdui.Graphics;

/**
 * The dialog listens to its own three buttons; each list tile owns a separate preview button with
 * its own anonymous listener.
 */
public class DlgItemShow extends BaseDialog implements AbsUI.EventListener {
    /**
     * Set only by the four-argument ShowItemShow and cleared by every other show method, so a
     * callback runs only for that entry point.
     */
    private static Runnable affterRunnable;
    private static Defination.GiftBagData giftData;
    /**
     * Boxed flag; when true, closing or confirming reopens the sign-in dialog instead of simply
     * dismissing this one.
     */
    private static Boolean isBack;
    private static Playerr main;
    public static Frame mainTitle;
    public static Frame titleframe;
    public static String strItems = "";
    private Button btnBuy;
    private Button btnClose;
    private Button btnOk;
    private CollisionArea[] colls;
    private static boolean isInfo = false;
    /**
     * Index of a frame in the sign-in resource that init turns into mainTitle; -1 leaves mainTitle
     * as the show method set it.
     */
    public static int frameIdex = -1;
    /**
     * True shows the OK button and false shows the buy button; each button handler resets it to
     * true.
     */
    private static boolean isView = true;
    /**
     * When false, confirming from the sign-in path skips the item tip message.
     */
    private static boolean isShowItem = true;
    private static String strInfo = "";
    private List itemlist;

    /**
     * One tile in the reward list; pressing its view button can preview equipment for the tile's
     * id.
     */
    public class itemView extends List.ListItem {
        private Equipment equipment;
        private Frame itemframe;
        private int itemid;
        private Texture itemtext;
        private String num;
        private CollisionArea[] itemColls;
        private Button btnView;

        public itemView(Playerr sourcePlayer, CollisionArea area, List container, int itemFrameId, int itemBGFrameId,
                int itemSelectedFrameId, int itemUnSelectedFrameId) {
            super(sourcePlayer, area, container, itemFrameId, itemBGFrameId, itemSelectedFrameId, itemUnSelectedFrameId);
            // Frame 5's collision areas lay out the tile: index 0 is the icon and view button, 1
            // anchors the quantity text and 2 centers the name.
            this.itemColls = sourcePlayer.getFrame(5).collides;
            // A new area is built so the button can move without changing the shared frame data;
            // update then offsets it by the tile position each frame.
            CollisionArea coll = new CollisionArea(this.itemColls[0].x, this.itemColls[0].y, this.itemColls[0].width,
                    this.itemColls[0].height);
            this.btnView = new Button(sourcePlayer, coll, 6, 7);
            this.btnView.setEventListener(new AbsUI.EventListener() {
                @Override
                public void onEvent(AbsUI source, AbsUI.Event e) {
                    // Event id 4 opens the equipment preview and ids 3 and 5 close it.
                    if (e.id == 3) {
                        if (source == btnView) {
                            GameShowEquip.disposeEquip();
                        }
                    } else if (e.id == 4) {
                        if (source == btnView) {
                            int awardId = itemid;
                            // Ids above 100 and 52 to 56 get no preview, which covers currency and
                            // header ids.
                            if (awardId > 100 || awardId == 52 || awardId == 53 || awardId == 54 || awardId == 55
                                    || awardId == 56) {
                                return;
                            }
                            GameShowEquip.showEquip(awardId, 400.0f, 240.0f);
                        }
                    } else if (e.id == 5 && source == btnView) {
                        GameShowEquip.disposeEquip();
                    }
                }
            });
        }

        public void setData(String id, String num) {
            // Integer.parseInt throws NumberFormatException if the id text is not numeric, so a
            // malformed entry aborts refList.
            this.itemid = Integer.parseInt(id);
            // ids from 1000 are currencies, 101..116 are header icons, the rest are equipment
            if (this.itemid >= 1000) {
                // Id 1000 uses frame 13 and every other id from 1001 upward uses frame 14.
                this.itemframe = this.itemid == 1000 ? this.sourcePlayer.getFrame(13)
                        : this.sourcePlayer.getFrame(14);
            } else if (this.itemid <= 100 || this.itemid > 116) {
                this.equipment = Equipment.mock.getEquipment(this.itemid);
                // A missing equipment record or an icon name of "x" leaves itemtext null, so
                // paintItem draws only the background.
                if (!(this.equipment == null || this.equipment.b_icon.equals("x"))) {
                    this.itemtext = ShootGame.getTexture(
                            Sys.rootSuffix.concat("icons/b_icon/").concat(this.equipment.b_icon));
                }
            } else {
                int headerId = this.itemid;
                // Ids 110 and 111 swap header images; for example id 110 loads header11, while id
                // 105 loads header5.
                if (this.itemid == 110) {
                    headerId = 111;
                } else if (this.itemid == 111) {
                    headerId = 110;
                }
                this.itemtext = ShootGame.getTexture(Sys.rootSuffix.concat("icons/header/")
                        .concat("header" + (headerId - 100)));
            }
            this.num = num;
        }

        @Override
        public void paintItem(Graphics g, int ox, int oy) {
            // Header icons keep scale 1.0; only equipment icons are shrunk.
            float scale = 1.0f;
            float bgscale = 0.8f;
            if (this.itemid >= 1000) {
                this.sourcePlayer.getFrame(22).paintFrame(g, this.ocx, this.ocy, bgscale);
                this.itemframe.paintFrame(g, this.itemColls[0].centerX() + this.ocx, this.itemColls[0].centerY() + this.ocy);
            } else if (this.itemid <= 100 || this.itemid > 116) {
                this.sourcePlayer.getFrame(22).paintFrame(g, this.ocx, this.ocy, bgscale);
                if (this.itemtext != null) {
                    scale = 0.65f;
                    // The icon center is also scaled, so it is placed at ocx + centerX*0.65 minus
                    // half the scaled width; with centerX 60 and width 100 that is ocx + 39 -
                    // 32.5, truncated to ocx + 6.
                    g.draw(this.itemtext,
                            (int) ((this.ocx + (this.itemColls[0].centerX() * scale))
                                    - ((this.itemtext.getWidth() * scale) / 2.0f)),
                            (int) ((this.ocy + (this.itemColls[0].centerY() * scale))
                                    - ((this.itemtext.getHeight() * scale) / 2.0f)),
                            0.0f, 0.0f, this.itemtext.getWidth() * scale,
                            this.itemtext.getHeight() * scale, 1.0f, 1.0f, 0.0f, 0, 0,
                            this.itemtext.getWidth(), this.itemtext.getHeight(), false, false);
                }
            } else {
                if (this.itemtext != null) {
                    this.sourcePlayer.getFrame(22).paintFrame(g, this.ocx, this.ocy, bgscale);
                    g.draw(this.itemtext,
                            (int) ((this.ocx + (this.itemColls[0].centerX() * scale))
                                    - ((this.itemtext.getWidth() * scale) / 2.0f)),
                            (int) ((this.ocy + (this.itemColls[0].centerY() * scale))
                                    - ((this.itemtext.getHeight() * scale) / 2.0f)),
                            0.0f, 0.0f, this.itemtext.getWidth() * scale,
                            this.itemtext.getHeight() * scale, 1.0f, 1.0f, 0.0f, 0, 0,
                            this.itemtext.getWidth(), this.itemtext.getHeight(), false, false);
                }
            }
            g.setColor(16775867);
            // The count is drawn only for ids above 116 and for 52 to 56, so currencies show it
            // but other equipment and headers do not.
            if (this.itemid > 116 || this.itemid == 52 || this.itemid == 53 || this.itemid == 54 || this.itemid == 55
                    || this.itemid == 56) {
                // Font size is set only in this branch, so the name text below uses whatever size
                // is current when no count is drawn.
                ShootGame.instance.font.setSize(16);
                ShootGame.instance.font.drawString(g, "X" + this.num,
                        ((this.itemColls[1].x + this.itemColls[1].width) + this.ocx) - 2.0f,
                        ((this.itemColls[1].centerY() + 5.0f) + this.ocy) - 2.0f, 8);
            }
            // Currency ids draw a fixed label for 1000 and 1001 only; other ids from 1002 up get
            // no name, since equipment stays null for them.
            if (this.itemid == 1000) {
                ShootGame.instance.font.drawString(g, "金币", this.itemColls[2].centerX() + this.ocx,
                        this.itemColls[2].centerY() + this.ocy, 3);
            } else if (this.itemid == 1001) {
                ShootGame.instance.font.drawString(g, "钻石", this.itemColls[2].centerX() + this.ocx,
                        this.itemColls[2].centerY() + this.ocy, 3);
            }
            if (this.equipment != null) {
                ShootGame.instance.font.drawString(g, this.equipment.name, this.itemColls[2].centerX() + this.ocx,
                        this.itemColls[2].centerY() + this.ocy, 3);
            }
            // Resets the tint to opaque white so later drawing is not tinted.
            g.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        }

        @Override
        public void update() {
            super.update();
            // Keeps the view button's hit area under the tile as the list scrolls.
            this.btnView.setArea(this.itemColls[0].x + this.ocx, this.itemColls[0].y + this.ocy,
                    this.itemColls[0].width, this.itemColls[0].height);
        }

        @Override
        public void HudPointPressed(float x, float y) {
            // The view button is not added to any container, so pointer events are forwarded here
            // by hand.
            super.HudPointPressed(x, y);
            this.btnView.HudPointPressed(x, y);
        }

        @Override
        public void HudPointReleased(float x, float y) {
            super.HudPointReleased(x, y);
            this.btnView.HudPointReleased(x, y);
        }
    }

    /**
     * Only replaces the item text; it takes effect when refList next runs.
     */
    public static void setItems(String items) {
        strItems = items;
    }

    public static void ShowItemShow(String items, Frame titleFrame) {
        // An empty string opens nothing; a null string here throws NullPointerException, unlike
        // the four-argument overload.
        if (!items.equals("")) {
            strItems = items;
            UIDialog.showDialog("DLG_ITEMSHOW", true);
            titleframe = titleFrame;
            mainTitle = null;
            isBack = false;
            frameIdex = -1;
            affterRunnable = null;
        }
    }

    public static void setInfo(Defination.GiftBagData data) {
        isInfo = true;
        giftData = data;
        // Formats the gift name into the localized info template shown in the title area.
        strInfo = String.format(UIConsts.TEXT_STRING.currentLang.UI_SHOWITEMINFO, giftData.name);
    }

    public static void setTitle(String title) {
        isInfo = true;
        strInfo = title;
    }

    public static void setView(Boolean view) {
        isView = view;
    }

    public static void ShowItemShow(String items, Frame titleFrame, Frame mainTitleFrame) {
        if (!items.equals("")) {
            strItems = items;
            UIDialog.showDialog("DLG_ITEMSHOW", true);
            titleframe = titleFrame;
            mainTitle = mainTitleFrame;
            isBack = false;
            frameIdex = -1;
            affterRunnable = null;
        }
    }

    /**
     * This overload reports whether the dialog came from check-in, which changes where close and
     * OK lead.
     */
    public static void ShowItemShow(String items, Frame titleFrame, boolean isBackFromCheckIn) {
        if (!items.equals("")) {
            strItems = items;
            UIDialog.showDialog("DLG_ITEMSHOW", true);
            titleframe = titleFrame;
            isBack = isBackFromCheckIn;
            frameIdex = -1;
            affterRunnable = null;
            mainTitle = null;
        }
    }

    public static void ShowSigin(String items, int frameIndex, boolean isBackFromCheckIn) {
        ShowSigin(items, frameIndex, isBackFromCheckIn, true);
    }

    /**
     * Opens the sign-in reward view without checking for an empty string; frameIndex selects the
     * main title frame later in init.
     */
    public static void ShowSigin(String items, int frameIndex, boolean isBackFromCheckIn, boolean showItem) {
        if (UIConsts.Lan == UIConsts.LANG_CN) {
            main = new Playerr(Constants.ResKeys.UI_SIGNIN_TIP, true, true);
        } else {
            main = new Playerr(Constants.ResKeys.UI_SIGNIN_TIP, true, true);
        }
        strItems = items;
        UIDialog.showDialog("DLG_ITEMSHOW", true);
        frameIdex = frameIndex;
        isBack = isBackFromCheckIn;
        affterRunnable = null;
        isShowItem = showItem;
        // Frame 21 of the sign-in resource becomes the small title.
        titleframe = main.getFrame(21);
    }

    @Override
    public void init() {
        super.init();
        if (UIConsts.Lan == UIConsts.LANG_CN) {
            main = new Playerr(Constants.ResKeys.UI_SIGNIN_TIP, true, true);
        } else {
            main = new Playerr(Constants.ResKeys.UI_SIGNIN_TIP, true, true);
        }
        // Frame 10 holds the layout: 0 main title and info text, 1 close button, 2 the shared
        // OK/buy slot, 3 the list and 4 the small title.
        this.colls = main.getFrame(10).getReformedCollisionAreas();
        this.btnClose = new Button(main, this.colls[1], 6, 7);
        this.btnOk = new Button(main, this.colls[2], 11, 12);
        // OK and buy share area 2; draw makes only one of them visible by isView.
        this.btnBuy = new Button(main, this.colls[2], 15, 16);
        this.itemlist = new List(main, this.colls[3], 1);
        addUIComp(this.btnClose);
        addUIComp(this.btnOk);
        addUIComp(this.itemlist);
        addUIComp(this.btnBuy);
        this.btnBuy.setEventListener(this);
        this.btnOk.setEventListener(this);
        this.btnClose.setEventListener(this);
        if (frameIdex != -1) {
            // Runs after the show method set frameIdex; with -1 the existing mainTitle is kept.
            mainTitle = main.getFrame(frameIdex);
        }
        refList();
    }

    private void refList() {
        this.itemlist.items.clear();
        // Full-width commas are normalized so both comma forms split the entries.
        strItems = strItems.replace("，", ",");
        for (String str : strItems.split(",")) {
            String[] parts = str.split("#");
            // Entries without a "#" are skipped; extra "#" parts are ignored.
            if (parts.length >= 2) {
                itemView item = new itemView(main, main.getFrame(5).getReformedCollisionAreas()[0], this.itemlist, 5, -1,
                        -1, -1);
                item.setData(parts[0], parts[1]);
                this.itemlist.items.add(item);
            }
        }
        // With three or fewer tiles, including none, speed sliding is turned off.
        if (this.itemlist.items.size <= 3) {
            this.itemlist.setEnableSpeedSliding(false);
        }
        // For one to three tiles the list x is moved so the row is centered on x 400: with tile
        // width 120, two tiles start at 280, three at 220 and one at 340.
        if (this.itemlist.items.size == 2) {
            float w = main.getFrame(5).getReformedCollisionAreas()[0].width;
            this.itemlist.setArea(400.0f - w, this.colls[3].y, this.colls[3].width, this.colls[3].height);
        }
        if (this.itemlist.items.size == 3) {
            float w = main.getFrame(5).getReformedCollisionAreas()[0].width;
            this.itemlist.setArea(400.0f - ((3.0f * w) / 2.0f), this.colls[3].y, this.colls[3].width, this.colls[3].height);
        }
        if (this.itemlist.items.size == 1) {
            float w = main.getFrame(5).getReformedCollisionAreas()[0].width;
            this.itemlist.setArea(400.0f - (w / 2.0f), this.colls[3].y, this.colls[3].width, this.colls[3].height);
        }
        // Reset runs after items are added and the area is moved so the list starts from the new
        // layout.
        this.itemlist.reset();
    }

    @Override
    public void draw(Graphics g) {
        main.getFrame(10).paint(g);
        if (titleframe != null) {
            titleframe.paintFrame(g, this.colls[4].centerX(), this.colls[4].centerY());
        }
        if (mainTitle != null) {
            mainTitle.paintFrame(g, this.colls[0].centerX(), this.colls[0].centerY());
        }
        // Info text is drawn at the same center as mainTitle, so both can overlap when set
        // together.
        if (isInfo) {
            ShootGame.instance.font.setSize(18);
            g.setColor(16775867);
            ShootGame.instance.font.drawStringWithColor(g, strInfo, this.colls[0].centerX(), this.colls[0].centerY(), 3,
                    800.0f);
        }
        // Visibility is set before super.draw so the child buttons paint with the current mode.
        this.btnBuy.setVisible(!isView);
        this.btnOk.setVisible(isView);
        super.draw(g);
    }

    public void showDialog(boolean isNormalMode) {
    }

    /**
     * Clears titles, info and gift data but not strItems, isView or isBack; the next show method
     * sets those again.
     */
    public void dismiss() {
        mainTitle = null;
        titleframe = null;
        isInfo = false;
        giftData = null;
    }

    public void clear() {
    }

    public void onEvent(AbsUI source, AbsUI.Event e) {
        // Only event id 3 is handled; all other events on the buttons are ignored.
        if (e.id != 3) {
            return;
        }
        if (source == this.btnClose) {
            // Closing from check-in reopens the sign-in dialog without showing any tip.
            if (isBack) {
                UIDialog.showDialog("DLG_SIGNIN", true);
            } else {
                UIDialog.dimissCurrentDialog();
            }
            isView = true;
        } else if (source == this.btnOk) {
            if (isBack) {
                UIDialog.showDialog("DLG_SIGNIN", true);
                if (isShowItem) {
                    // Tips list the raw item string, including any entries refList skipped.
                    GameItemTip.showMessage(strItems);
                }
            } else {
                UIDialog.dimissCurrentDialog();
                // The callback runs after dismissing, so it sees this dialog already closed.
                if (affterRunnable != null) {
                    affterRunnable.run();
                }
            }
            isView = true;
        } else if (source == this.btnBuy) {
            // Uses giftData from setInfo; the callback refreshes the shop, shows the gift's award
            // text and then closes the dialog.
            GameBiz.doPurchase(giftData.id, 1, 3, new Runnable() {
                @Override
                public void run() {
                    UIShop.instance.refreshUI(true);
                    GameItemTip.showMessage(DlgItemShow.giftData.award);
                    UIDialog.dimissCurrentDialog();
                }
            });
            // isView is reset right away, before the purchase callback runs.
            isView = true;
        }
    }

    public static void ShowItemShow(String itemStr, Frame titleFrame, Frame mainFrame, Runnable runnable) {
        // The only overload that accepts null item text without throwing.
        if (itemStr != null && !itemStr.equals("")) {
            strItems = itemStr;
            UIDialog.showDialog("DLG_ITEMSHOW", true);
            mainTitle = mainFrame;
            titleframe = titleFrame;
            isBack = false;
            frameIdex = -1;
            affterRunnable = runnable;
        }
    }

    public void HUDPointerReleased(float x, float y) {
        super.HUDPointerReleased(x, y);
        // Any pointer release in the dialog closes an open equipment preview, even outside the
        // tile buttons.
        GameShowEquip.disposeEquip();
    }
}
