package com.brivavan.engine.map.perspective;

import com.brivavan.engine.BaseSystem;
import com.brivavan.j2me.lcdui.Graphics;

/**
 * A system that shows a map; SimpleGame.mapSys. A Movie returns here unless given another system.
 */
public class MapSys extends BaseSystem {
	public PMap map;

	public void init() {
	}

	public void logic() {
	}

	public void paint(Graphics g, float offx, float offy) {
		if (map != null)
			map.paint(g, (int) offx, (int) offy);
	}

	public void paintHUD(Graphics g) {
	}
}
