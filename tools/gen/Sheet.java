import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import javax.imageio.ImageIO;

/**
 * One archive being built: placeholder tiles packed into one PNG, frames of pieces and areas,
 * actions. Writes the sprite (.bin) and avatar (.tim) layouts that Playerr and TPlayerr document.
 */
public class Sheet {

	static Font cjk;

	final List<BufferedImage> tiles = new ArrayList<>();
	final List<int[]> regions = new ArrayList<>();
	final HashMap<String, Integer> keys = new HashMap<>();
	final TreeMap<Integer, List<int[]>> pieces = new TreeMap<>(), areas = new TreeMap<>();
	final TreeMap<Integer, int[]> actions = new TreeMap<>();
	int frameCount;

	/**
	 * Region of a placeholder: shape r (rectangle), u (rounded), o (oval), c (three quarters of
	 * one), triangles t, l, v, a (pointing right, left, down, up) or '-' (nothing) in colour argb,
	 * w x h, with word on it.
	 */
	int region(char shape, int argb, int w, int h, String word) {
		if (shape == '-' || w <= 0 || h <= 0)
			return image("-", null);
		boolean swatch = shape == 'r' && word == null;
		String key = shape + " " + Integer.toHexString(argb) + (swatch ? "" : " " + w + " " + h + " " + word);
		Integer i = keys.get(key);
		if (i != null)
			return i;
		BufferedImage b = new BufferedImage(swatch ? 8 : w, swatch ? 8 : h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = b.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		Color c = new Color(argb, true);
		g.setColor(c);
		switch (shape) {
		case 'u':
			g.fillRoundRect(0, 0, w, h, Math.min(16, h / 2), Math.min(16, h / 2));
			break;
		case 'o':
			g.fillOval(0, 0, w, h);
			break;
		case 't':
			g.fillPolygon(new int[] { 0, w, 0 }, new int[] { 0, h / 2, h }, 3);
			break;
		case 'v':
			g.fillPolygon(new int[] { 0, w, w / 2 }, new int[] { 0, 0, h }, 3);
			break;
		case 'l':
			g.fillPolygon(new int[] { w, 0, w }, new int[] { 0, h / 2, h }, 3);
			break;
		case 'a':
			g.fillPolygon(new int[] { 0, w, w / 2 }, new int[] { h, h, 0 }, 3);
			break;
		case 'c':
			g.fillArc(0, 0, w, h, 90, 270);
			break;
		default:
			g.fillRect(0, 0, b.getWidth(), b.getHeight());
		}
		if (word != null) {
			boolean light = c.getAlpha() > 128 && (c.getRed() * 299 + c.getGreen() * 587 + c.getBlue() * 114) > 150000;
			g.setColor(light ? Color.BLACK : Color.WHITE);
			boolean han = word.chars().anyMatch(ch -> ch > 0x2e80);
			float size = Math.min(h * 0.6f, 28);
			FontMetrics m;
			do {
				g.setFont(han && cjk != null ? cjk.deriveFont(size) : new Font(Font.SANS_SERIF, Font.BOLD, (int) size));
				m = g.getFontMetrics();
				size--;
			} while (m.stringWidth(word) > w - 4 && size > 7);
			g.drawString(word, (w - m.stringWidth(word)) / 2, (h - m.getHeight()) / 2 + m.getAscent());
		}
		g.dispose();
		keys.put(key, regions.size());
		tiles.add(b);
		regions.add(swatch ? new int[] { 2, 2, 4, 4 } : new int[] { 0, 0, w, h });
		return regions.size() - 1;
	}

	/** Region of a drawn image b (null: an empty region), shared by key. */
	int image(String key, BufferedImage b) {
		Integer i = keys.get(key);
		if (i == null) {
			keys.put(key, i = regions.size());
			tiles.add(b);
			regions.add(new int[] { 0, 0, b == null ? 0 : b.getWidth(), b == null ? 0 : b.getHeight() });
		}
		return i;
	}

	/** Adds a piece to frame f: region drawn into (x, y, w, h) relative to the anchor. */
	void piece(int f, int region, int x, int y, int w, int h) {
		list(pieces, f).add(new int[] { region, x, y, w, h });
	}

	/** A placeholder shape centred on the anchor of frame f. */
	void art(int f, char shape, int argb, int w, int h, String word) {
		piece(f, region(shape, argb, w, h, word), -w / 2, -h / 2, w, h);
	}

	/** Sets area i of frame f (areas before it that are not set stay empty). */
	void area(int f, int i, int x, int y, int w, int h, int type) {
		List<int[]> l = list(areas, f);
		while (l.size() <= i)
			l.add(new int[5]);
		l.set(i, new int[] { x, y, w, h, type });
	}

	/** Action id: pairs of (frame, ticks). */
	void action(int id, int... steps) {
		actions.put(id, steps);
	}

	private List<int[]> list(TreeMap<Integer, List<int[]>> m, int f) {
		frameCount = Math.max(frameCount, f + 1);
		return m.computeIfAbsent(f, k -> new ArrayList<>());
	}

	/** Writes dir/name.bin (and name.png when there is art). */
	void write(File dir, String name) throws IOException {
		DataOutputStream out = open(dir, name + ".bin");
		out.writeUTF(image(dir, name));
		out.writeShort(regions.size());
		for (int[] r : regions)
			for (int v : r)
				out.writeShort(v);
		frames(out);
		out.close();
	}

	/** Writes dir/name.tim: parts, then schemes[group][id] of (part, region) pairs. */
	void writeAvatar(File dir, String name, int parts, int[][][] schemes) throws IOException {
		DataOutputStream out = open(dir, name + ".tim");
		out.writeUTF(image(dir, name));
		out.writeShort(parts);
		out.writeShort(schemes.length);
		for (int[][] group : schemes) {
			out.writeShort(group.length);
			for (int[] s : group) {
				out.writeShort(s.length / 2);
				for (int i = 0; i < s.length; i += 2) {
					out.writeShort(s[i]);
					int[] r = regions.get(s[i + 1]);
					for (int k = 0; k < 4; k++)
						out.writeShort(r[k]);
				}
			}
		}
		frames(out);
		out.close();
	}

	private DataOutputStream open(File dir, String file) throws IOException {
		dir.mkdirs();
		return new DataOutputStream(new FileOutputStream(new File(dir, file)));
	}

	private void frames(DataOutputStream out) throws IOException {
		out.writeShort(frameCount);
		for (int f = 0; f < frameCount; f++) {
			List<int[]> l = pieces.getOrDefault(f, List.of());
			out.writeShort(l.size());
			for (int[] p : l)
				for (int v : p)
					out.writeShort(v);
			l = areas.getOrDefault(f, List.of());
			out.writeShort(l.size());
			for (int[] a : l) {
				for (int k = 0; k < 4; k++)
					out.writeShort(a[k]);
				out.writeByte(a[4]);
			}
		}
		if (!actions.containsKey(0))
			action(0, 0, 1);
		out.writeShort(actions.lastKey() + 1);
		for (int a = 0; a <= actions.lastKey(); a++) {
			int[] s = actions.getOrDefault(a, new int[] { 0, 1 });
			out.writeShort(s.length / 2);
			for (int i = 0; i < s.length; i += 2) {
				out.writeShort(s[i]);
				out.writeByte(s[i + 1]);
			}
		}
	}

	/** Packs the tiles in rows into name.png; returns its file name, or "" without tiles. */
	private String image(File dir, String name) throws IOException {
		if (tiles.stream().allMatch(t -> t == null))
			return "";
		int width = 256, x = 0, y = 0, row = 0;
		for (BufferedImage t : tiles)
			if (t != null)
				width = Math.max(width, t.getWidth() + 2);
		int[][] at = new int[tiles.size()][];
		for (int i = 0; i < tiles.size(); i++) {
			BufferedImage t = tiles.get(i);
			if (t == null)
				continue;
			if (x + t.getWidth() + 2 > width) {
				x = 0;
				y += row;
				row = 0;
			}
			at[i] = new int[] { x + 1, y + 1 };
			x += t.getWidth() + 2;
			row = Math.max(row, t.getHeight() + 2);
		}
		BufferedImage png = new BufferedImage(width, y + row, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = png.createGraphics();
		for (int i = 0; i < tiles.size(); i++) {
			if (at[i] == null)
				continue;
			g.drawImage(tiles.get(i), at[i][0], at[i][1], null);
			regions.get(i)[0] += at[i][0];
			regions.get(i)[1] += at[i][1];
		}
		g.dispose();
		ImageIO.write(png, "png", new File(dir, name + ".png"));
		return name + ".png";
	}
}
