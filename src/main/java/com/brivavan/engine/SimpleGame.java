package com.brivavan.engine;

import com.brivavan.engine.map.perspective.MapSys;
import com.brivavan.engine.trailer.Movie;
import com.brivavan.j2me.lcdui.Graphics;

/**
 * Drives one system at a time, currSubSys. The first logic frame runs init() and onLoadFinish(),
 * which sets the first system; until then frames and input reach no system.
 */
public class SimpleGame {
	public SubSys currSubSys;
	// the map system a Movie returns to by default, and the game's cutscene player
	public MapSys mapSys = new MapSys();
	public Movie movie = new Movie(this);
	private boolean loaded;

	public void init() {
	}

	public void onLoadFinish() {
	}

	/**
	 * Clears the current system if clearOld, inits next if initNext, then makes next current.
	 */
	public void setCurrSys(SubSys next, boolean clearOld, boolean initNext) {
		if (clearOld && currSubSys != null)
			currSubSys.clear();
		if (initNext)
			next.init();
		currSubSys = next;
	}

	public void logic() {
		if (!loaded) {
			loaded = true;
			init();
			onLoadFinish();
		}
		if (currSubSys != null)
			currSubSys.logic();
	}

	public void render(Graphics g) {
		if (currSubSys != null)
			currSubSys.paint(g, 0, 0);
	}

	public void renderHUD(Graphics g) {
		if (currSubSys != null)
			currSubSys.paintHUD(g);
	}

	public void pointerPressed(float x, float y, int pointer) {
		if (currSubSys != null)
			currSubSys.pointerPressed(x, y, pointer);
	}

	public void pointerDragged(float x, float y, int pointer) {
		if (currSubSys != null)
			currSubSys.pointerDragged(x, y, pointer);
	}

	public void pointerReleased(float x, float y, int pointer) {
		if (currSubSys != null)
			currSubSys.pointerReleased(x, y, pointer);
	}

	public void HUDPointerPressed(float x, float y, int pointer) {
		if (currSubSys != null)
			currSubSys.HUDPointerPressed(x, y, pointer);
	}

	public void HUDPointerDragged(float x, float y, int pointer) {
		if (currSubSys != null)
			currSubSys.HUDPointerDragged(x, y, pointer);
	}

	public void HUDPointerReleased(float x, float y, int pointer) {
		if (currSubSys != null)
			currSubSys.HUDPointerReleased(x, y, pointer);
	}
}
