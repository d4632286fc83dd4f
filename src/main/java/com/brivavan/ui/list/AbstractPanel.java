/*
 * Base for touch panels: subclasses supply paint and clear, and may override logic and the pointer
 * handlers, which here return false to report the event as unhandled. Each panel owns a bounds
 * rectangle and a callback, and tracks visibility and dismissal.
 */
package com.brivavan.ui.list;

import com.brivavan.engine.util.Callback;
import com.brivavan.engine.util.Rectangle;
import com.brivavan.j2me.lcdui.Graphics;

public abstract class AbstractPanel {
	public abstract void paint(Graphics g, float offx, float offy);
	public Rectangle bounds = new Rectangle();
	public Callback callback = new Callback();
	
	public abstract void clear();
	
	public void setBounds(Rectangle bounds) {
		this.bounds = bounds;
	}
	
	public void setBounds(float x, float y, float width, float height) {
		this.bounds.setBounds(x, y, width, height);
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}
	
	public void logic() {
		
	}
	
	public boolean pointerPressed(float x, float y) {
		return false;
	}
	
	public boolean pointerReleased(float x, float y) {
		return false;
	}
	
	public boolean pointerDragged(float x, float y) {
		return false;
	}
	
	public boolean mode = true;
	public boolean visible = true;
	public long visibleTime;
	/**
	 * Records the time of each change, showing or hiding, in milliseconds.
	 */
	public void setVisible(boolean visible) {
		this.visible = visible;	
		this.visibleTime = System.currentTimeMillis();
	}
	public boolean dismissed;
	/**
	 * Sets the callback's free flag when one is present, then hides the panel and marks it
	 * dismissed.
	 */
	public void dismiss() {
		if(callback != null) callback.free = true;
		this.visible = false;
		this.dismissed = true;
	}
}
