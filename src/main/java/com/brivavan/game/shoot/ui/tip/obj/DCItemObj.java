/*
 * Builds and draws one reward card for a role, a currency (ids 1000 and 1001) or an equipment
 * item, showing a title image, a name and an icon or frame with an optional count. Constructors
 * pick the assets and positions and then start a bounce scale tween. While the tween runs, draw
 * paints everything into an offscreen DCFrameBuffer and blits it, scaled and moved by the tween.
 * Once the tween finishes, draw clears isAction, frees the buffer on the next call and then paints
 * straight to the Graphics. The owner calls logic each frame to latch isfinish.
 */
package com.brivavan.game.shoot.ui.tip.obj;

import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.gdx.graphics.Texture;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Frame;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.logic.Defination;
import com.brivavan.game.shoot.logic.Equipment;
import com.brivavan.game.shoot.ui.UIConsts;
import com.brivavan.game.shoot.ui.tip.GameItemTip;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.ui.DCFrameBuffer;
import com.brivavan.ui.tween.DCAction;
import com.brivavan.ui.tween.TweenApi;

public class DCItemObj {
    private Texture iconImg, nameImg, titleImg;
    private float x, y, namex, namey;
    private Frame frame;
    private DCFrameBuffer fb;
    /**
     * Set by logic once the bounce tween has finished; iniAction and the init methods reset it to
     * false.
     */
    public boolean isfinish = false;
    public boolean isrole = false;
    /**
     * True while the bounce plays, so that draw routes painting through fb; draw clears it once
     * the tween is finished.
     */
    public boolean isAction = true;
    private DCAction bounce;
    private String displayName;
    private final float time = 0.8f;
    /**
     * Set by draw in the frame the bounce ends, so the buffer is released at the start of the
     * following draw rather than in the middle of rendering.
     */
    private boolean isDisposeFB = false;

    /**
     * Ids 101 to 116 load as roles, 1000 and 1001 as currency, and any other id is looked up as
     * equipment; for example, 116 is a role but 117 is equipment. The count argument is assigned
     * last in every branch.
     */
    public DCItemObj(int itemid, int count) {
        this.itemId = itemid;
        if (itemid > 100 && itemid <= 116) {
            init(Defination.getRoleInfo(itemid));
            isrole = true;
            this.count = 0;
        } else if (itemid == 1000 || itemid == 1001) {
            initGold();
        } else {
            init(Equipment.mock.getEquipment(itemid));
        }
        this.count = count;
    }

    public DCItemObj(int role_id) {
        init(Defination.getRoleInfo(role_id));
        isrole = true;
        this.count = 0;
    }

    public DCItemObj(Equipment equipment, int count) {
        init(equipment);
        this.count = count;
    }

    public void iniAction() {
        // Builds a fresh scale tween from 0.5 to 1 with bounce easing over time, so calling this
        // again replays the pop-in from the start.
        bounce = TweenApi.scaleXY(0.5f, 0.5f, 1f, 1f, time, TweenEquations.easeOutBounce);
        isfinish = false;
        isAction = true;
    }

    public void initPositioin() {
        // Centers the icon on (400, 240) and places the name image's center above it. For example,
        // a 200x100 icon with a 40-high name gives x 300, y 190 and namey 240 - (50 + 20) = 170.
        // Sizes are halved with integer division.
        x = 400 - iconImg.getWidth() / 2;
        y = 240 - iconImg.getHeight() / 2;
        namex = 400;
        namey = 240 - (iconImg.getHeight() / 2 + nameImg.getHeight() / 2);
    }

    private void init(Equipment e) {
        iconImg = ShootGame.getTexture(Sys.rootSuffix + "icons/b_icon/" + e.b_icon);
        nameImg = ShootGame.getTexture(Sys.rootSuffix + "icons/name/" + e.name_icon_cn);
        titleImg = ShootGame.getTexture(Sys.spriteRoot + "huode.png");
        initPositioin();

        displayName = e.name;
        iniAction();
        isfinish = false;
        fb = new DCFrameBuffer(0, 0, 800, 480, false);
        // A zero scale keeps the buffer invisible until the first draw copies the tween's scale
        // onto it.
        fb.setScale(0, 0);
    }

    public void init(Defination.Role role) {
        String nameIconPath = null;
        if (UIConsts.Lan == UIConsts.LANG_CN)
            nameIconPath = Sys.rootSuffix + "icons/rolename/" + role.name_icon_cn;
        else
            nameIconPath = Sys.rootSuffix + "icons/rolename/" + role.name_icon_en;
        iconImg = ShootGame.getTexture(Sys.rootSuffix + "icons/roleinfo/" + role.icon);
        nameImg = ShootGame.getTexture(nameIconPath);
        titleImg = ShootGame.getTexture(Sys.spriteRoot + "huode.png");
        initPositioin();

        iniAction();
        isfinish = false;
        fb = new DCFrameBuffer(0, 0, 800, 480, false);
        fb.setScale(0, 0);
        displayName = role.name_cn;
        // Roles lift the name 20 higher than the layout shared with equipment.
        namey = namey - 20;
    }

    private void initGold() {
        titleImg = ShootGame.getTexture(Sys.spriteRoot + "huode.png");
        // Currency loads no icon or name texture. Id 1000 uses frame 13 of the shared tip sheet
        // and the gold label, and any other id here uses frame 14 and the diamond label.
        frame = GameItemTip.bg.getFrame(itemId == 1000 ? 13 : 14);
        displayName = itemId == 1000 ? UIConsts.TEXT_STRING.currentLang.TIP_GOLD : UIConsts.TEXT_STRING.currentLang.TIP_diamond;

        iniAction();
        isfinish = false;
        fb = new DCFrameBuffer(0, 0, 800, 480, false);
        // Fixed positions stand in for initPositioin, which reads iconImg and nameImg and so
        // cannot run for currency.
        x = 400;
        y = 230;
        namex = 400;
        namey = 140;

        fb.setScale(0, 0);
    }

    public void logic() {
        // Only latches isfinish to true and never resets it.
        if (bounce.isFinished()) {
            if (!isfinish) isfinish = true;
        }
    }

    public void draw(Graphics g) {
        // Painting between begin and end goes to the offscreen buffer while the bounce runs.
        if (isAction) fb.begin(g);

        // The flag is raised only at the end of the previous call, so the buffer is freed after
        // its last buffered frame has already been shown.
        if (isDisposeFB) {
            fb.dispose();
            isDisposeFB = false;
        }

        float showScale = 1.34f;
        g.setColor(0xFFFABB);

        ShootGame.instance.font.setSize(20);
        if (isrole) {
            g.draw(titleImg, 600, 20, titleImg.getWidth(), titleImg.getHeight());
            ShootGame.instance.font.drawString(g, displayName, 600 + titleImg.getWidth() / 2, 80, 3);
            g.setColor(1, 1, 1, 1);
        } else {
            g.draw(titleImg, 400 - titleImg.getWidth() / 2, 70, titleImg.getWidth(), titleImg.getHeight());
            ShootGame.instance.font.drawString(g, displayName, namex, namey - 10, 3);
            g.setColor(1, 1, 1, 1);
        }

        if (itemId != 1000 && itemId != 1001) {
            // Draws the icon 1.34 times larger about its own center. For example, a 100-wide icon
            // at x 300 is drawn 134 wide, starting at 300 - 17 = 283.
            g.draw(iconImg, x - iconImg.getWidth() * (showScale - 1) / 2, y - iconImg.getHeight() * (showScale - 1) / 2, iconImg.getWidth() * showScale, iconImg.getHeight() * showScale);
            // Among non-currency items, only ids 52 to 56 show their count.
            if (itemId == 52 || itemId == 53 || itemId == 54 || itemId == 55 || itemId == 56) {
                g.setColor(0xFFFABB);
                ShootGame.instance.font.setSize(20);
                ShootGame.instance.font.drawString(g, "x" + count, x + 130, y + 100, 3);
                g.setColor(1, 1, 1, 1);
            }

        } else {
            frame.paintFrame(g, x, y, 1.5f);
            g.setColor(0xFFFABB);
            ShootGame.instance.font.setSize(20);
            ShootGame.instance.font.drawString(g, "x" + count, x, y + 50, 3);
            g.setColor(1, 1, 1, 1);
        }
        if (isAction) {
            fb.end(g);
            fb.draw(g);
            // Tween values are applied after the buffer is drawn, so each frame shows the scale
            // and position of the previous tween step. Both axes take the tween's X scale.
            fb.setScale(bounce.dataObj.getScaleX(), bounce.dataObj.getScaleX());
            fb.setPosition(bounce.dataObj.getX(), bounce.dataObj.getY());
        }

        // Ending the action here makes every later draw paint straight to g.
        if (bounce.isFinished() && isAction) {
            isAction = false;
            isDisposeFB = true;
        }
    }

    public void dispose() {
        iconImg = nameImg = null;
        // The buffer is still held while the bounce runs or until the next draw frees it.
        if (isAction || isDisposeFB)
            fb.dispose();
    }

    public int count;
    public int itemId;
}
