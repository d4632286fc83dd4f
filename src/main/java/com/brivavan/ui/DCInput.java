/*
 * A tappable text field that draws a string over an optional background fill, masked or wrapped on
 * request, and opens the platform's text input dialog when tapped. The dialog answers through the
 * TextInputListener methods, and input stores the typed text for the next draw. load sizes the
 * field from a collision area of the parent DCWindow, picks a font, fixes the text point with
 * setStyles and adds the field to the parent.
 */
package com.brivavan.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.freetype.FairyFont;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.ui.pub.E;

public class DCInput extends DCWidget implements Input.TextInputListener {

    public Color bgColor;
    private boolean enable;
    public Color foreColor;

    private boolean ispassword;

    public int fontSize;

    private boolean multiLine;

    private FairyFont usingFont, font;

    public int alignMode;

    public String stringData;

    private float lableX;
    private float lableY;
    private int lableAnchor;

    public DCInput(DCWidget parent, int ID) {
        super(parent.ui, parent, ID);
        ispassword = false;

        enable = true;
        lableY = 0f;
        // load switches the anchor to Top_Left.
        lableAnchor = Graphics.HCENTER | Graphics.VCENTER;
    }

    /**
     * Computes the text anchor point once, from the current S_Location and size. updateLocation
     * does not refresh it, so moving the field needs another setStyles call to move the text.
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

    public void load(int collIndex, String txt, int fontSize) {
        DCWindow dw = (DCWindow) parent;
        CollisionArea collisionArea = dw.bgFrame.getCollisionAreas()[collIndex];
        super.load(collisionArea);

        stringData = txt;
        // 这里进行字体的设置
        if (usingFont != null) {
            font = usingFont;
        } else {
            // Without usingFont, a new FairyFont is built at size 25; draw resizes it to fontSize
            // before each use.
            font = new FairyFont(Sys.rootSuffix + "font.ttf", 25);
        }
        this.fontSize = fontSize;
        setMultiLine(false);
        // Top_Left puts the text's top-left corner at the field's S_Location.
        setStyles(E.LableStyles.Top_Left);

        parent.AddChild(this);

    }

    @Override
    protected boolean touchDown(float x, float y, int pointer) {

        // The current text is passed as both the dialog title and its starting text. Disabled
        // fields ignore taps, and the touch is never consumed.
        if (isInWidget(x, y) && enable) {
            Gdx.input.getTextInput(this, stringData, stringData, "");
        }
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

    public Color getForeColor() {
        return foreColor;
    }

    public void setForeColor(Color foreColor) {
        this.foreColor = foreColor;
    }


    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public int getAlignMode() {
        return alignMode;
    }

    public void setAlignMode(int alignMode) {
        this.alignMode = alignMode;
    }

    public boolean isMultiLine() {
        return multiLine;
    }

    public void setMultiLine(boolean multiLine) {
        this.multiLine = multiLine;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isIspassword() {
        return ispassword;
    }

    public void setIspassword(boolean ispassword) {
        this.ispassword = ispassword;
    }

    @Override
    protected void draw(Graphics g) {
        super.draw(g);
        if (visible) {
            // A null bgColor leaves the area unfilled, and a null foreColor keeps whatever colour
            // g already has.
            if (bgColor != null) {
                g.setColor(bgColor.r, bgColor.g, bgColor.b, bgColor.a);
                g.fillRect(S_LocationX, S_LocationY, width, height);
            }
            if (foreColor != null) {
                g.setColor(foreColor.r, foreColor.g, foreColor.b, foreColor.a);
            }
            font.setSize(fontSize);
            if (stringData != null) {
                if (multiLine) {
                    font.drawStringMulti(g, stringData, lableX, lableY, lableAnchor, width);
                } else {
                    // Password mode shows eight asterisks whatever the text length, and only in
                    // single-line mode; wrapped text is shown as typed.
                    if (isIspassword()) {
                        font.drawString(g, "********", lableX, lableY, lableAnchor);
                    } else {
                        font.drawString(g, stringData, lableX, lableY, lableAnchor);
                    }
                }
            }
            // Resets to white so widgets drawn later do not inherit this colour.
            g.setColor(Color.WHITE);
        }
    }

    /**
     * Changes the width, keeps the height and recentres S_CenterX on the current left edge; for
     * example location 50 and w 100 give centre 100. The label point is not recomputed.
     */
    public void setW(float w) {

        super.setWH(w, height);

        S_CenterX = S_LocationX + w / 2;
    }

    @Override
    public void canceled() {

    }

    @Override
    public void input(String input) {
        setStringData(input);
    }

    /**
     * The centre is measured from the parent's centre and the left and top edges from the parent's
     * location, each shifted by the parent's offset.
     */
    protected void updateLocation() {
        super.updateLocation();
        S_CenterX = parent.S_CenterX + baseCenterX + parent.offsetX;
        S_CenterY = parent.S_CenterY + baseCenterY + parent.offsetY;
        S_LocationX = parent.S_LocationX + baseCenterX - width / 2f + parent.offsetX;
        S_LocationY = parent.S_LocationY + baseCenterY - height / 2f + parent.offsetY;
    }
}
