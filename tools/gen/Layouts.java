import java.io.File;

/**
 * The sprite archives as compact layout tables, one block each, parsed by write(). Lines:
 *
 * <pre>
 * &#64;name [+cn] [=alias]...      start archive name.bin (+cn: also name_cn.bin, Chinese words;
 *                               =alias: the same archive as alias.bin too)
 * f IDS S COLOUR W H [WORD]     art of frames IDS (n or n-m): shape S centred on the anchor;
 *                               %d in WORD is replaced by the frame's offset in the range, and
 *                               a,b,c gives one word (or COLOUR) per frame
 * p ID S COLOUR X Y W H [WORD]  a piece at (X, Y) relative to the anchor
 * s ID S COLOUR X Y W H [WORD]  the same at screen coordinates (anchor at the HUD centre)
 * c ID.I X Y W H [*N DX DY] [= TAIL]   area I of frame ID relative to the anchor (N areas DX DY apart)
 * r ID.I X Y W H [*N DX DY] [= TAIL]   the same at screen coordinates
 * a ID F:T F:T ...              action ID: steps of frame F shown T ticks
 * </pre>
 *
 * TAIL is [~] [S] [#COLOUR] FRAMES... [WORD]: frames drawn into that area, each of its size and
 * centred on its anchor, the second darker (a pressed or selected state; with ~ the first is grey
 * and the second in the colour: a check box or tab off and on); the area's own frame
 * gets the shape at the area itself (a box on the layout). Shapes: r u o t v - (see Sheet.region); colours
 * are RRGGBB or RRGGBBAA; WORD is "english|中文" and _ stands for a space.
 */
public class Layouts {

	static final int BTN = 0xff2f6fb5, OFF = 0xff555f70;

	static void write(File dir, String specs) throws Exception {
		for (String block : specs.split("\n(?=@)")) {
			String[] lines = block.strip().split("\n");
			String[] head = lines[0].substring(1).trim().split("\\s+");
			parse(lines, head[0].endsWith("_cn")).write(dir, head[0]);
			for (int i = 1; i < head.length; i++)
				if (head[i].equals("+cn"))
					parse(lines, true).write(dir, head[0] + "_cn");
				else
					parse(lines, false).write(dir, head[i].substring(1));
		}
	}

	static Sheet parse(String[] lines, boolean cn) {
		Sheet s = new Sheet();
		for (int n = 1; n < lines.length; n++) {
			String[] t = lines[n].trim().split("\\s+");
			if (t[0].isEmpty() || t[0].startsWith("#"))
				continue;
			try {
				line(s, t, cn);
			} catch (RuntimeException e) {
				throw new RuntimeException(lines[0] + ": " + lines[n], e);
			}
		}
		return s;
	}

	private static void line(Sheet s, String[] t, boolean cn) {
		char k = t[0].charAt(0);
		if (k == 'a') {
			int[] steps = new int[(t.length - 2) * 2];
			for (int i = 2; i < t.length; i++) {
				String[] ft = t[i].split(":");
				steps[i * 2 - 4] = Integer.parseInt(ft[0]);
				steps[i * 2 - 3] = Integer.parseInt(ft[1]);
			}
			s.action(Integer.parseInt(t[1]), steps);
		} else if (k == 'f') {
			String[] ids = t[1].split("-");
			int a = Integer.parseInt(ids[0]), b = Integer.parseInt(ids[ids.length - 1]);
			for (int f = a; f <= b; f++)
				s.art(f, t[2].charAt(0), colour(pick(t[3], f - a)), i(t[4]), i(t[5]),
						t.length > 6 ? pick(word(t[6], cn), f - a) : null);
		} else if (k == 'p' || k == 's') {
			int dx = k == 's' ? -400 : 0, dy = k == 's' ? -240 : 0, w = i(t[6]), h = i(t[7]);
			s.piece(i(t[1]), s.region(t[2].charAt(0), colour(t[3]), w, h, t.length > 8 ? word(t[8], cn) : null),
					i(t[4]) + dx, i(t[5]) + dy, w, h);
		} else {
			String[] fi = t[1].split("\\.");
			int f = i(fi[0]), idx = i(fi[1]), x = i(t[2]), y = i(t[3]), w = i(t[4]), h = i(t[5]);
			if (k == 'r') {
				x -= 400;
				y -= 240;
			}
			int p = 6, count = 1, dx = 0, dy = 0;
			if (p < t.length && t[p].startsWith("*")) {
				count = i(t[p].substring(1));
				dx = i(t[p + 1]);
				dy = i(t[p + 2]);
				p += 3;
			}
			for (int j = 0; j < count; j++)
				s.area(f, idx + j, x + j * dx, y + j * dy, w, h, 0);
			if (p < t.length)
				tail(s, t, p + 1, f, x, y, w, h, cn);
		}
	}

	/** Frames drawn into an area: [shape] [#colour] frames... [word]. */
	private static void tail(Sheet s, String[] t, int p, int f, int x, int y, int w, int h, boolean cn) {
		char shape = 'u';
		int c = BTN, state = 0;
		boolean off = t[p].equals("~");
		if (off)
			p++;
		if (t[p].length() == 1 && !Character.isDigit(t[p].charAt(0)))
			shape = t[p++].charAt(0);
		if (t[p].startsWith("#"))
			c = colour(t[p++].substring(1));
		String word = null;
		if (!t[t.length - 1].matches("\\d+"))
			word = word(t[t.length - 1], cn);
		for (; p < t.length && t[p].matches("\\d+"); p++, state++)
			if (i(t[p]) == f)
				s.piece(f, s.region(shape, c, w, h, word), x, y, w, h);
			else
				s.art(i(t[p]), shape, state == 0 ? (off ? OFF : c) : off ? c : darker(c), w, h, word);
	}

	/** The n-th of a comma-separated word list, or the word with %d replaced by n. */
	static String pick(String w, int n) {
		return w.contains(",") ? w.split(",")[n] : w.replace("%d", "" + n);
	}

	static int darker(int c) {
		return c & 0xff000000 | (c >> 1 & 0x7f7f7f);
	}

	static int colour(String hex) {
		hex = hex.replace("#", "");
		long v = Long.parseLong(hex, 16);
		return (int) (hex.length() == 6 ? v | 0xff000000L : (v >> 8) | (v & 0xff) << 24);
	}

	static String word(String w, boolean cn) {
		String[] two = w.split("\\|");
		return two[cn && two.length > 1 ? 1 : 0].replace('_', ' ');
	}

	private static int i(String s) {
		return Integer.parseInt(s);
	}
}
