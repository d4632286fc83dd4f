/*
 * Shows a short floating notice that rises and fades out under a moveYFadeOut tween: text on a
 * background image, an image on a dark box, or an animation frame. Draw reads the tween's current
 * Y and alpha on each call. The owner polls isFinished to latch isEnd and then calls dispose,
 * after which the object can no longer be drawn.
 */
package com.brivavan.game.shoot.ui.tip.obj;

import com.brivavan.android.StageApplicationAdapter;
import com.brivavan.engine.animation.normal.Frame;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.sys.ShootGameSys;
import com.brivavan.game.shoot.ui.tip.GameTip;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.j2me.lcdui.Image;
import com.brivavan.ui.tween.DCAction;
import com.brivavan.ui.tween.TweenApi;

public class DCMessage {
    private Frame frame;
    private Image img;
    private DCAction action;
    /**
     * Duration passed to every tween this class builds.
     */
    private float actiontime = 1.8f;
    private DCAction actionAlpha;
    public String msg;
    public boolean isEnd = false;
    private float y;
    /**
     * When true, the text is placed relative to the player character and the camera instead of the
     * screen center.
     */
    private boolean isPlayer = false;

    public DCMessage(Frame frame) {
        this.frame = frame;
        y = 240;
        // The tween runs from y - 50 up to y - 200; with the default 240, that is 190 to 40.
        action = TweenApi.moveYFadeOut(y - 50, y - 200, actiontime);
    }

    public DCMessage(String msg, float y) {
        this.msg = msg;
        this.y = y;
        action = TweenApi.moveYFadeOut(y - 50, y - 200, actiontime);
    }

    public DCMessage(String msg) {
        this.msg = msg;
        y = 240;
        action = TweenApi.moveYFadeOut(y - 50, y - 200, actiontime);
    }

    public float getY() {
        return y;
    }

    /**
     * Only updates the stored value; the tween that was already built keeps its original range.
     */
    public void setY(float y) {
        this.y = y;
    }

    public void setIsPlayer(boolean isPlayer) {
        this.isPlayer = isPlayer;
        // Replaces the constructor's tween with an offset running from 0 to 100, which Draw
        // subtracts from the player's position. It must therefore be called before drawing starts.
        action = TweenApi.moveYFadeOut(0, 100, actiontime);
    }

    public DCMessage(Frame frame, float y) {
        this.frame = frame;
        this.y = y;
        action = TweenApi.moveYFadeOut(y - 50, y - 200, actiontime);
    }

    public DCMessage(Image image) {
        this.img = image;
        y = 240;
        action = TweenApi.moveYFadeOut(y - 50, y - 200, actiontime);
    }

    public void Draw(Graphics g) {
        // Text takes precedence over an image, and an image over a frame.
        if (msg != null) {
            ShootGame.instance.font.setSize(16);
            g.setColor(0.1f, 0.1f, 0.1f, action.dataObj.getAlpha());

            float h = 40;
            // Width is estimated as 16 per character at font size 16 plus 40 padding, e.g. 5
            // characters gives 120.
            float w = msg.length() * 16 + 40;
            if (isPlayer) {
                g.setColor(1, 1, 1, 1);
                // cx and cy shift from the camera center to its corner. For example, a camera at
                // (400, 240) gives 0 and 0, so a player at (500, 300) with w 120 puts the box's
                // left edge at 440 and its top at 130 minus the tween offset.
                float cx = StageApplicationAdapter.instance.getCameraPos().x - 400;
                float cy = StageApplicationAdapter.instance.getCameraPos().y - 240;
                float left = ShootGameSys.instance.gameConfig.a1.pos.x - cx - w / 2;
                float top = ShootGameSys.instance.gameConfig.a1.pos.y + cy - 150 - 20 - action.dataObj.getY();
                g.setAlpha(action.dataObj.getAlpha());
                g.draw(GameTip.bg, left, top, w, h);
                g.setAlpha(1);
                ShootGame.instance.font.drawString(g, msg, left + w / 2, top + h / 2, 3);
                g.setColor(1, 1, 1, 1);

            } else {
                g.setColor(1, 1, 1, 1);
                g.setAlpha(action.dataObj.getAlpha());
                // The box is centered horizontally on 400 and vertically on the tween's Y.
                g.draw(GameTip.bg, 400 - w / 2, action.dataObj.getY() - h / 2, w, h);
                ShootGame.instance.font.drawString(g, msg, 400, action.dataObj.getY() + 6, Graphics.HCENTER);
            }

            g.setColor(1, 1, 1, 1);
        } else if (img != null) {
            g.setColor(0.1f, 0.1f, 0.1f, action.dataObj.getAlpha());
            float h = img.getHeight() + 14;
            float w = img.getWidth() + 10;
            g.fillRect(400 - w / 2, action.dataObj.getY() - h / 2, w, h);

            g.setColor(1, 1, 1, action.dataObj.getAlpha());
            g.drawImage(img, 400, action.dataObj.getY(), 3);
        } else if (frame != null) {
            g.setColor(1, 1, 1, action.dataObj.getAlpha());
            frame.paintFrame(g, 400, action.dataObj.getY());
        }
    }

    public void isFinished() {
        // Once true, isEnd stays true.
        if (!isEnd) isEnd = action.isFinished();
    }

    public void dispose() {
        if (img != null) img = null;
        // Ending and dropping the tween means any later Draw or isFinished call throws a
        // NullPointerException.
        action.end();
        action = null;
    }

}
