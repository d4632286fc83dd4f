/*
 * A text label that ignores touches and draws a fixed string, on one line or wrapped to its width,
 * over an optional background fill. load takes its rectangle from a collision area of the parent
 * DCWindow, picks a font, fixes the text point with setStyles(Top_Left) and adds the label to the
 * parent. Colours apply only during draw and are reset to white afterwards.
 */
package com.brivavan.ui;

import com.badlogic.gdx.graphics.Color;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.freetype.FairyFont;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.ui.pub.E;

public class DCLabel extends DCWidget {

    public Color bgColor;

    public int foreColor;

    public int fontSize;

    private boolean multiLine;

    private FairyFont usingFont, font;

    public String stringData;

    private float lableX;
    private float lableY;
    private int lableAnchor;

    public DCLabel(DCWidget parent, int ID) {
        super(parent.ui, parent, ID);
        lableY = 0f;
        lableAnchor = Graphics.HCENTER | Graphics.VCENTER;

    }

    public void load(int collIndex, String txt, int fontSize) {
        DCWindow dw = (DCWindow) parent;
        CollisionArea collisionArea = dw.bgFrame.getCollisionAreas()[collIndex];
        super.load(collisionArea);

        stringData = txt;

        if (usingFont != null) {
            font = usingFont;
        } else {
            // Without usingFont, a new FairyFont is built at size 24; draw sets it to fontSize
            // before each use.
            font = new FairyFont(Sys.rootSuffix + "font.ttf", 24);
        }
        this.fontSize = fontSize;

        setStyles(E.LableStyles.Top_Left);
        parent.AddChild(this);

    }

    /**
     * Captures the text anchor point from the current location and size; for Center on a 200 by 40
     * box at 10,20 that is x 110 and y 40. updateLocation leaves it as is.
     */
    protected void setStyles(E.LableStyles style) {

        switch (style) {
            case Center: {
                lableAnchor = Graphics.HCENTER | Graphics.VCENTER;
                lableX = S_LocationX + width / 2f;
                // One line is centred on y; wrapped text hangs from y, so it starts at the top.
                lableY = multiLine ? S_LocationY : S_LocationY + height / 2f;
            }
            break;

            case Top_Center: {
                lableAnchor = Graphics.TOP | Graphics.HCENTER;
                lableX = S_LocationX + width / 2f;
                lableY = S_LocationY;
            }
            break;
            case Top_Left: {
                lableAnchor = Graphics.TOP | Graphics.LEFT;
                lableX = S_LocationX;
                lableY = S_LocationY;
            }
            break;
        }

    }

    /**
     * All three touch handlers return false, so the label never consumes input.
     */
    @Override
    protected boolean touchDown(float x, float y, int pointer) {

        return false;
    }

    @Override
    protected boolean touchMove(float x, float y, int pointer) {
        return false;
    }

    @Override
    protected boolean touchUp(float x, float y, int pointer) {
        return false;
    }

    @Override
    protected void onResume() {
    }

    @Override
    protected void onPause() {
    }

    public void setStringData(String stringData) {
        this.stringData = stringData;
    }

    public void setBgColor(Color bgColor) {
        this.bgColor = bgColor;
    }

    public int getForeColor() {
        return foreColor;
    }

    public void setForeColor(int foreColor) {
        this.foreColor = foreColor;
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public boolean isMultiLine() {
        return multiLine;
    }

    public void setMultiLine(boolean multiLine) {
        this.multiLine = multiLine;
    }

    /**
     * Only passes the colour to the base widget; the text colour comes from foreColor.
     */
    @Override
    public void setColor(int color) {
        super.setColor(color);

    }

    @Override
    protected void draw(Graphics g) {
        super.draw(g);

        if (visible) {
            if (bgColor != null) {
                g.setColor(bgColor.r, bgColor.g, bgColor.b, bgColor.a);
                g.fillRect(S_LocationX, S_LocationY, width, height);
            }
            // -1 keeps the colour g already has; any other value is applied as an int colour.
            if (foreColor != -1) {
                g.setColor(foreColor);
            }

            font.setSize(fontSize);
            if (stringData != null) {
                if (multiLine) {
                    // Wrapped text breaks at the label width, starting at lableY.
                    font.drawStringMulti(g, stringData, lableX, lableY, lableAnchor, width);
                } else {
                    font.drawString(g, stringData, lableX, lableY, lableAnchor);
                }
            }

            g.setColor(Color.WHITE);
        }

    }

    /**
     * Keeps the height and recentres S_CenterX on the current left edge; lableX is not recomputed,
     * so centred text needs another setStyles call.
     */
    public void setW(float w) {

        super.setWH(w, height);

        S_CenterX = S_LocationX + w / 2;
    }


    /**
     * The centre is measured from the parent's centre and the left and top edges from the parent's
     * location, each plus the parent's offset; parent centre 80, baseCenterX 10 and offset 5 give
     * S_CenterX 95.
     */
    protected void updateLocation() {
        super.updateLocation();
        S_CenterX = parent.S_CenterX + baseCenterX + parent.offsetX;
        S_CenterY = parent.S_CenterY + baseCenterY + parent.offsetY;
        S_LocationX = parent.S_LocationX + baseCenterX - width / 2f + parent.offsetX;
        S_LocationY = parent.S_LocationY + baseCenterY - height / 2f + parent.offsetY;
    }
}
