/*
 * Wraps a libGDX RGBA frame buffer of w by h pixels, with no depth buffer, as an offscreen canvas
 * shown through a DCSprite built on it. A static table of 500 slots holds each live buffer: the
 * constructor takes a slot and dispose frees it. Drawing into it runs begin(g), then the draw
 * calls, then end(g). begin points the batch projection at this buffer's region and sets the
 * global scale to 1, and end restores the full-screen projection and scale. draw(g) then paints
 * the sprite.
 */
package com.brivavan.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.brivavan.engine.Global;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.game.shoot.Constants;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.ui.pub.UI;

public class DCFrameBuffer extends FrameBuffer {
    public float X;
    public float Y;
    public int H;
    private int ID;
    private boolean limith;
    public DCSprite sprite;
    public int W;

    /**
     * Stores the buffer in the first empty slot and returns that index, or returns -1 with nothing
     * stored when all 500 slots are taken.
     */
    public static int add(final DCFrameBuffer buffer) {
        int index = -1;

        for (int i = 0; i < buffers.length; i++) {
            if (buffers[i] == null) {
                index = i;
                buffers[i] = buffer;
                break;
            }
        }

        return index;
    }

    public static DCFrameBuffer[] buffers = new DCFrameBuffer[500];

    public static void remove(int index) {
        if (index >= 0) {
            buffers[index] = null;
        }
    }

    private CollisionArea coll;

    public DCFrameBuffer(final int x, final int y, final int w, final int h) {
        this(x, y, w, h, true);
    }

    public DCFrameBuffer(final float x, final float y, final int w, final int h, boolean limitH) {

        super(Pixmap.Format.RGBA8888, w, h, false);
        limith = false;
        ID = -1;
        sprite = new DCSprite(this);
        sprite.setOriginCenter();
        sprite.setBounds(x, y, w, h);
        // Frame buffer textures are stored bottom-up, so the sprite is flipped on y to show the
        // image upright.
        sprite.setFlip(false, true);
        X = x;
        Y = y;
        this.W = w;
        this.H = h;
        ID = add(this);
        coll = new Playerr(Constants.ResKeys.UI_DIALOG_CN, true, true).getFrame(1).getReformedCollisionAreas()[11];
    }


    /**
     * Moves only the sprite; X and Y keep their constructor values, so begin still targets the
     * original region.
     */
    public void setPosition(float x, float y) {
        sprite.setPosition(x, y);

    }


    public void draw(final Graphics g) {

        if (sprite != null) {
            sprite.draw(g);
        }
    }

    public void setScale(float scalex, float scaley) {
        if (sprite != null) {
            sprite.setScale(scalex, scaley);
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        sprite = null;
        remove(ID);
    }

    public void begin() {

        super.begin();
        Gdx.gl20.glViewport(-(int) X, -(int) Y, UI.cw, UI.ch);

    }

    public void begin(Graphics g) {
        // Flushing first sends the draws queued so far to the screen before the buffer is bound.
        g.end();
        g.begin();
        super.begin();
        g.getProjectionMatrix().setToOrtho2D(X, Graphics.HEIGHT - H - Y, W, H);
        g.end();
        g.begin();
        Global.SCALE_WIDTH = 1f;
        Global.SCALE_HEIGHT = 1f;
    }

    public void end(Graphics g) {
        g.getProjectionMatrix().setToOrtho2D(0, 0, UI.cw, UI.ch);
        g.end();
        g.begin();
        super.end();
        Global.SCALE_WIDTH = (float) Global.DEV_WIDTH / Global.scrWidth;
        Global.SCALE_HEIGHT = (float) Global.DEV_HEIGHT / Global.scrHeight;
    }

    public void end() {
        super.end();
    }
}
