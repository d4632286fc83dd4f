package com.brivavan.engine.animation.normal;

import java.io.DataInputStream;
import java.io.IOException;

import com.badlogic.gdx.graphics.Texture;
import com.brivavan.j2me.lcdui.Graphics;

/**
 * One picture of an archive: pieces (a region of the archive's image drawn into a box relative to
 * the anchor) and collision areas relative to the anchor. Record layout in Playerr.
 */
public class Frame {

	/** HUD centre: where paint(g) puts the anchor and what reformed areas are relative to. */
	static final float CX = 400, CY = 240;

	public CollisionArea[] collides;
	/** Region index (Playerr) or body part (TPlayerr) of each piece. */
	int[] pieces;
	CollisionArea[] boxes;
	Texture texture;
	short[] regions;
	private static final CollisionArea box = new CollisionArea();

	static Frame read(DataInputStream in) throws IOException {
		Frame f = new Frame();
		int n = in.readShort();
		f.pieces = new int[n];
		f.boxes = new CollisionArea[n];
		for (int i = 0; i < n; i++) {
			f.pieces[i] = in.readShort();
			f.boxes[i] = new CollisionArea(in.readShort(), in.readShort(), in.readShort(), in.readShort());
		}
		n = in.readShort();
		f.collides = new CollisionArea[n];
		for (int i = 0; i < n; i++) {
			f.collides[i] = new CollisionArea(in.readShort(), in.readShort(), in.readShort(), in.readShort());
			f.collides[i].type = in.readByte();
		}
		return f;
	}

	/** Box a placed (into r) at anchor (x, y), scaled from the anchor and mirrored about it when flipX. */
	public static CollisionArea place(CollisionArea a, float x, float y, boolean flipX, float sx, float sy, CollisionArea r) {
		r.set(x + (flipX ? -a.x - a.width : a.x) * sx, y + a.y * sy, a.width * sx, a.height * sy);
		r.type = a.type;
		return r;
	}

	/** Box of the first piece showing region (body part) p, or null. */
	public CollisionArea getPart(int p) {
		for (int i = 0; i < pieces.length; i++)
			if (pieces[i] == p)
				return boxes[i];
		return null;
	}

	public CollisionArea getCollisionArea(int i) {
		return collides[i];
	}

	public CollisionArea[] getCollisionAreas() {
		return collides;
	}

	/**
	 * The areas in HUD coordinates, as placed by paint(g): new ones each call, since buttons keep
	 * their area and move it (the battle result's buttons move to the loss table's places).
	 */
	public CollisionArea[] getReformedCollisionAreas() {
		CollisionArea[] reformed = new CollisionArea[collides.length];
		for (int i = 0; i < collides.length; i++)
			reformed[i] = place(collides[i], CX, CY, false, 1, 1, new CollisionArea());
		return reformed;
	}

	public void paint(Graphics g) {
		draw(g, texture, regions, CX, CY, 0, false, 1, 1);
	}

	/** flipX mirrors the frame about the anchor. */
	public void paint(Graphics g, float x, float y, boolean flipX) {
		draw(g, texture, regions, x, y, 0, flipX, 1, 1);
	}

	public void paintFrame(Graphics g) {
		paint(g);
	}

	public void paintFrame(Graphics g, float x, float y) {
		draw(g, texture, regions, x, y, 0, false, 1, 1);
	}

	public void paintFrame(Graphics g, float x, float y, float scale) {
		draw(g, texture, regions, x, y, 0, false, scale, scale);
	}

	/** Rotated by rotation degrees and scaled about the anchor. b is true at every caller; unused. */
	public void paintFrame(Graphics g, float x, float y, float rotation, boolean b, float sx, float sy) {
		draw(g, texture, regions, x, y, rotation, false, sx, sy);
	}

	/** Draws each piece whose region is not empty; regions holds sx, sy, sw, sh per index. */
	public void draw(Graphics g, Texture tex, short[] regions, float x, float y, float rotation, boolean flipX, float sx,
			float sy) {
		for (int i = 0; i < pieces.length; i++) {
			int k = pieces[i] * 4;
			if (regions[k + 2] == 0)
				continue;
			CollisionArea r = place(boxes[i], x, y, flipX, sx, sy, box);
			g.draw(tex, r.x, r.y, x - r.x, y - r.y, r.width, r.height, 1, 1, rotation, regions[k], regions[k + 1],
					regions[k + 2], regions[k + 3], flipX, false);
		}
	}
}
