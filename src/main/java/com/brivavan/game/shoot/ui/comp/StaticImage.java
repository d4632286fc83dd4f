/*
 * Shows one frame of the Playerr, picked by index and centred on the component, whenever it is
 * visible; it keeps no per-tick state and ignores every touch callback.
 */
package com.brivavan.game.shoot.ui.comp;

import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.j2me.lcdui.Graphics;

public class StaticImage extends AbsUI {

	private int imageFrameId;

	public StaticImage(Playerr sourcePlayer, CollisionArea area, int imageFrameId) {
		super(sourcePlayer, area);
		this.imageFrameId=imageFrameId;
	}

	@Override
	public void update() {

	}

	@Override
	public void paint(Graphics g) {
		if(visible){
			sourcePlayer.getFrame(imageFrameId).paint(g, center.x, center.y, false);
		}
	}
	@Override
	public void HudPointPressed(float x, float y) {
	}
	
	@Override
	public void HudPointDragged(float x,float y){
		
	}
	
	@Override
	public void HudPointReleased(float x,float y){
		
	}

	public int getImageFrameId() {
		return imageFrameId;
	}

	/**
	 * The new index is read on the next paint, so the shown image can change at runtime without
	 * rebuilding the component.
	 */
	public void setImageFrameId(int imageFrameId) {
		this.imageFrameId = imageFrameId;
	}

}
