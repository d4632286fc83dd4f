package com.brivavan.engine.animation.avatar;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.brivavan.engine.Global;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Frame;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;

/**
 * Plays an avatar (.tim): a Playerr whose frames place body parts, not fixed regions, so that
 * schemes can dress them. A character uses two instances of one file, upper and lower body, each
 * playing its own actions. Layout, as in Playerr (big-endian, y down, anchor at the feet):
 *
 * <pre>
 * UTF   image                      PNG beside the file that every part is cut from
 * short P                          body parts
 * short G, G x scheme group:
 *   short S, S x scheme:
 *     short E, E x (short part; short sx, sy, sw, sh)  the part's region while the scheme is on
 * short F, F x frame:    as in Playerr, a piece's region index being the body part it shows
 * short N, N x action:   as in Playerr
 * </pre>
 *
 * setCurrScheme(group, id) dresses the body from scratch; coverScheme(group, id) then changes only
 * the parts that scheme names (a weapon). A part with no region draws nothing but still carries
 * attachments.
 */
public class TPlayerr extends Playerr {

	private static final HashMap<String, TPlayerr> avatars = new HashMap<String, TPlayerr>();

	private short[][][] schemes;
	private final ArrayList<Attached> attached = new ArrayList<Attached>();
	private static final CollisionArea box = new CollisionArea();

	private TPlayerr() {
	}

	public TPlayerr(String path) {
		TPlayerr a = avatars.get(path);
		if (a == null) {
			a = new TPlayerr();
			try {
				DataInputStream in = Tool.getDataInputStream(path);
				a.texture = readImage(in, path, Global.avatarAntiAlias);
				a.regions = new short[in.readShort() * 4];
				a.schemes = new short[in.readShort()][][];
				for (int i = 0; i < a.schemes.length; i++) {
					a.schemes[i] = new short[in.readShort()][];
					for (int j = 0; j < a.schemes[i].length; j++) {
						a.schemes[i][j] = new short[in.readShort() * 5];
						for (int k = 0; k < a.schemes[i][j].length; k++)
							a.schemes[i][j][k] = in.readShort();
					}
				}
				a.readFrames(in);
				in.close();
			} catch (IOException e) {
				throw new RuntimeException(path, e);
			}
			avatars.put(path, a);
		}
		share(a);
		schemes = a.schemes;
		regions = a.regions.clone();
	}

	public void setAction(int id, int times) {
		setAction(id, times, false);
	}

	public void setScale(float s) {
		setScale(s, s);
	}

	public void setCurrScheme(int group, int id) {
		Arrays.fill(regions, (short) 0);
		coverScheme(group, id);
	}

	public void coverScheme(int group, int id) {
		short[] s = schemes[group][id];
		for (int i = 0; i < s.length; i += 5)
			System.arraycopy(s, i + 1, regions, s[i] * 4, 4);
	}

	/** Draws r with its top-left at (offX, offY) from the part's box; z 0 in front of the body, else behind. */
	public void attach(TextureRegion r, int part, int offX, int offY, int z) {
		Attached a = new Attached();
		a.r = r;
		a.part = part;
		a.offX = offX;
		a.offY = offY;
		a.front = z == 0;
		attached.add(a);
	}

	public void deattach(TextureRegion r) {
		for (int i = attached.size() - 1; i >= 0; i--)
			if (attached.get(i).r == r)
				attached.remove(i);
	}

	@Override
	public void paint(Graphics g, float x, float y) {
		paint(g, x, y, false);
	}

	public void paintFlipX(Graphics g, float x, float y) {
		paint(g, x, y, true);
	}

	private void paint(Graphics g, float x, float y, boolean flipX) {
		Frame f = getCurrFrame();
		paintAttached(g, f, x, y, flipX, false);
		f.draw(g, texture, regions, x, y, 0, flipX, scaleX, scaleY);
		paintAttached(g, f, x, y, flipX, true);
	}

	private void paintAttached(Graphics g, Frame f, float x, float y, boolean flipX, boolean front) {
		for (Attached a : attached) {
			CollisionArea p = f.getPart(a.part);
			if (a.front != front || p == null)
				continue;
			TextureRegion r = a.r;
			box.set(p.x + a.offX, p.y + a.offY, r.getRegionWidth(), r.getRegionHeight());
			Frame.place(box, x, y, flipX, scaleX, scaleY, box);
			g.draw(r.getTexture(), box.x, box.y, 0, 0, box.width, box.height, 1, 1, 0, r.getRegionX(), r.getRegionY(),
					r.getRegionWidth(), r.getRegionHeight(), flipX, false);
		}
	}

	private static class Attached {
		TextureRegion r;
		int part, offX, offY;
		boolean front;
	}
}
