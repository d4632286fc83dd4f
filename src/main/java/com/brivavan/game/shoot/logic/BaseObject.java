/*
 * Base for game entities that hold a position vector, a speed vector and an enable flag;
 * subclasses supply per-frame logic and painting. Objects start enabled.
 */
package com.brivavan.game.shoot.logic;

import com.badlogic.gdx.math.Vector2;
import com.brivavan.j2me.lcdui.Graphics;

public abstract class BaseObject {
	protected boolean enable=true;
	public  Vector2 pos = new Vector2();
	public  Vector2 speed = new Vector2();
	
	public abstract void logic();
	public abstract void paint(Graphics g);
	
	public void setPosition(float x,float y){
		pos.set(x, y);
	}
	
	public void setSpeed(float speedH,float speedV){
		speed.set(speedH, speedV);
	}
	
	public boolean isEnable() {
		return enable;
	}
	
	public void setEnable(boolean enable) {
		this.enable = enable;
	}
}
