package com.brivavan.engine.map.perspective;

import com.badlogic.gdx.utils.Array;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.trailer.Layer;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * A map: one frame of a sprite archive as the ground, with sprite layers in three groups drawn
 * over it: 0 bottom, 1 normal (in depth order: lower on screen is nearer), 2 top.
 *
 * A .map file (under Sys.rootSuffix + "map/") holds: UTF archive name (under Sys.spriteRoot),
 * short frame index. The frame's anchor is placed at the map position.
 */
public class PMap {
	public String mapName;
	private Playerr ground;
	private int frame, x, y;
	private final Array<Layer>[] groups = new Array[] { new Array<Layer>(), new Array<Layer>(), new Array<Layer>() };

	/** sys is the system that shows the map. */
	public PMap(MapSys sys) {
	}

	/** Loads name (with ".map") placed at (x, y). a and b are unused (the only caller passes true, false). */
	public void loadMap(String name, int x, int y, boolean a, boolean b) throws IOException {
		DataInputStream din = Tool.getDataInputStream(Sys.rootSuffix + "map/" + name);
		ground = new Playerr(Sys.spriteRoot + din.readUTF(), true, true);
		frame = din.readShort();
		din.close();
		mapName = name;
		this.x = x;
		this.y = y;
	}

	public void insertSprites(Layer[] s, int group) {
		groups[group].addAll(s);
	}

	public void removeSprites(Layer[] s, int group) {
		for (Layer l : s)
			groups[group].removeValue(l, true);
	}

	public void sortAllSpr() {
		groups[1].sort((l1, l2) -> Float.compare(l1.y, l2.y));
	}

	public void paint(Graphics g, int offx, int offy) {
		ground.getFrame(frame).paint(g, x + offx, y + offy, false);
		sortAllSpr();
		for (Array<Layer> group : groups)
			for (Layer l : group)
				l.paint(g, offx, offy);
	}

	public void release() {
		ground.clear();
		for (Array<Layer> group : groups)
			group.clear();
	}
}
