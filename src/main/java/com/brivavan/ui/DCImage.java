/*
 * A widget that ignores touches and paints one animation Frame centred on its collision area
 * inside a parent. Each load takes a collision area and a frame, then adds the widget to its
 * parent. The load overloads that take an index or a frame index require the parent to be a
 * DCWindow.
 */
package com.brivavan.ui;

import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Frame;
import com.brivavan.j2me.lcdui.Graphics;

public class DCImage extends DCWidget {

    public DCImage(DCWidget p, int id) {
        super(p.ui, p, id);

    }

    Frame bgframe;

    public void load(int frameindex, int collindex) {
        DCWindow dw = (DCWindow) parent;
        super.load(dw.bgFrame.getCollisionAreas()[collindex]);
        bgframe = dw.playerr.getFrame(frameindex);

        parent.AddChild(this);

    }

    public void load(int frameindex, CollisionArea coll) {
        DCWindow dw = (DCWindow) parent;
        super.loadData(coll);
        bgframe = dw.playerr.getFrame(frameindex);

        parent.AddChild(this);

    }

    public void load(Frame frame, CollisionArea coll) {

        super.loadData(coll);
        bgframe = frame;

        parent.AddChild(this);

    }


    /**
     * Returning false leaves the touch unconsumed, so widgets underneath still get it.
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

    /**
     * Places the widget relative to its parent plus the parent's offset; for example parent
     * location 100, baseCenterX 40, width 20 and offset 0 give S_LocationX 130.
     */
    protected void updateLocation() {
        super.updateLocation();
        S_CenterX = parent.S_CenterX + baseCenterX + parent.offsetX;
        S_CenterY = parent.S_CenterY + baseCenterY + parent.offsetY;
        S_LocationX = parent.S_LocationX + baseCenterX - width / 2f + parent.offsetX;
        S_LocationY = parent.S_LocationY + baseCenterY - height / 2f + parent.offsetY;
    }

    @Override
    protected void draw(Graphics g) {
        if (visible) {
            super.draw(g);
            // bgframe must be set by load or setImage before the first visible draw.
            bgframe.paintFrame(g, S_CenterX, S_CenterY);
        }

    }

    public void setImage(Frame f) {
        bgframe = f;

    }
}
