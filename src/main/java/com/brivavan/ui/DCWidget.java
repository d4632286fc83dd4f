package com.brivavan.ui;

import java.util.ArrayList;

import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.ui.pub.E;
import com.brivavan.ui.pub.IEventable;

/**
 * Base of the DC widget tree. A widget takes its size and centre from a collision area of its
 * parent window's frame, relative to the parent's centre; the parent draws it and passes it
 * touches.
 */
public abstract class DCWidget {
	public IEventable ui;
	public DCWidget parent;
	public int id;
	public boolean visible = true;
	public int color;
	public float S_CenterX, S_CenterY, S_LocationX, S_LocationY, S_Width;
	public float baseX, baseCenterX, baseCenterY, offsetX, offsetY, width, height;
	public E.AnchorH anchorH;
	protected final ArrayList<DCWidget> children = new ArrayList<DCWidget>();

	public DCWidget(IEventable ui, DCWidget parent, int id) {
		this.ui = ui;
		this.parent = parent;
		this.id = id;
	}

	/** Takes the area and places the widget on the parent. */
	public void load(CollisionArea area) {
		loadData(area);
		updateLocation();
	}

	/** Takes the area only: its size, and its centre as the offset from the parent's centre. */
	public void loadData(CollisionArea area) {
		baseX = area.x;
		baseCenterX = area.centerX();
		baseCenterY = area.centerY();
		width = area.width;
		height = area.height;
	}

	public void AddChild(DCWidget child) {
		children.add(child);
	}

	public boolean isInWidget(float x, float y) {
		return x >= S_LocationX && x < S_LocationX + width && y >= S_LocationY && y < S_LocationY + height;
	}

	public void setWH(float w, float h) {
		width = w;
		height = h;
	}

	public void setColor(int color) {
		this.color = color;
	}

	/** Draws the children. */
	protected void draw(Graphics g) {
		for (int i = 0; i < children.size(); i++) {
			children.get(i).draw(g);
		}
	}

	/** Places the children again. */
	protected void updateLocation() {
		for (int i = 0; i < children.size(); i++) {
			children.get(i).updateLocation();
		}
	}

	protected abstract boolean touchDown(float x, float y, int pointer);

	protected abstract boolean touchMove(float x, float y, int pointer);

	protected abstract boolean touchUp(float x, float y, int pointer);

	protected abstract void onResume();

	protected abstract void onPause();
}
