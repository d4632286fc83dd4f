import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.awt.image.BufferedImage;
import java.io.File;
import java.text.AttributedString;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Draws the placeholder icons under shoot/icons/ that ShootGame.getTexture loads: those Tables
 * names (Tables.ICONS, filled by Tables.write) plus the avatars header1..17. One solid shape
 * each, coloured by kind, with its label. Called by Gen after Tables.write.
 */
public class Icons {

	// folder: shape (u rounded, r rectangle, o oval, s shield), colour, width, height
	static final Map<String, int[]> KINDS = Map.of("b_icon", new int[] { 'u', 0x5b7083, 128, 64 },
			"s_icon", new int[] { 'u', 0x5b7083, 110, 41 }, "a_icon", new int[] { 'u', 0x5b7083, 56, 24 },
			"name", new int[] { 'r', 0x1f3a5a, 120, 24 }, "rolename", new int[] { 'r', 0x5a2a6e, 120, 24 },
			"role", new int[] { 'o', 0x2e8b57, 96, 120 }, "roleinfo", new int[] { 'u', 0x2e8b57, 160, 240 },
			"rank", new int[] { 's', 0xd4a92a, 56, 56 }, "ach_icon", new int[] { 'o', 0xe6b422, 64, 64 },
			"mission", new int[] { 'u', 0xa0522d, 48, 48 });

	static final Font SANS = new Font(Font.SANS_SERIF, Font.PLAIN, 1);
	static Font font;

	public static void write(File shootRoot) throws Exception {
		font = Font.createFont(Font.TRUETYPE_FONT, new File(shootRoot, "font.ttf"));
		Map<String, String> icons = new LinkedHashMap<String, String>(Tables.ICONS);
		for (int n = 1; n <= 17; n++)
			icons.put("icons/header/header" + n + ".png", "" + n);
		for (Map.Entry<String, String> e : icons.entrySet()) {
			String path = e.getKey();
			int[] k = KINDS.getOrDefault(path.split("/")[1], new int[] { 'o', 0, 64, 64 });
			int rgb = path.contains("/header/") ? Color.HSBtoRGB(Integer.parseInt(e.getValue()) / 17f, 0.6f, 0.8f)
					: path.contains("/incomplete/") ? 0x808080 : k[1];
			// UICommonParts and UIScoreList draw the 110x45 region at (145, 212) of an s_icon
			boolean s = path.contains("/s_icon/");
			BufferedImage b = new BufferedImage(s ? 256 : k[2], s ? 258 : k[3], BufferedImage.TYPE_INT_ARGB);
			draw(b.createGraphics(), k[0], rgb, s ? 145 : 0, s ? 212 : 0, k[2], k[3], e.getValue());
			File f = new File(shootRoot, path.toLowerCase());
			f.getParentFile().mkdirs();
			ImageIO.write(b, "png", f);
		}
	}

	static void draw(Graphics2D g, int shape, int rgb, int x, int y, int w, int h, String label) {
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		Color c = new Color(rgb);
		g.setColor(c);
		if (shape == 'u')
			g.fillRoundRect(x, y, w, h, h / 3, h / 3);
		else if (shape == 'o')
			g.fillOval(x, y, w, h);
		else if (shape == 's')
			g.fillPolygon(new int[] { x, x + w, x + w, x + w / 2, x }, new int[] { y, y, y + h * 3 / 5, y + h, y + h * 3 / 5 }, 5);
		else
			g.fillRect(x, y, w, h);
		g.setColor(c.getRed() * 299 + c.getGreen() * 587 + c.getBlue() * 114 > 150000 ? Color.BLACK : Color.WHITE);
		// a long label in a tall shape takes two lines when that reads larger; the shield keeps its
		// text in the upper part
		int th = shape == 's' ? h * 3 / 4 : h, cut = (label.length() + 1) / 2;
		String[] lines = { label };
		float size = fit(g, lines, w, th);
		if (label.length() > 3 && th >= 32) {
			String[] two = { label.substring(0, cut), label.substring(cut) };
			if (fit(g, two, w, th) > size)
				size = fit(g, lines = two, w, th);
		}
		for (int i = 0; i < lines.length; i++) {
			TextLayout t = layout(g, lines[i], size);
			t.draw(g, x + (w - t.getAdvance()) / 2, y + th * (2 * i + 1) / (2 * lines.length) + (t.getAscent() - t.getDescent()) / 2);
		}
		g.dispose();
	}

	static float fit(Graphics2D g, String[] lines, int w, int th) {
		float size = Math.min(th / lines.length * 0.6f, 26);
		for (String l : lines)
			size = Math.min(size, 20 * (w - 8) / layout(g, l, 20).getAdvance());
		return size;
	}

	/** The label in font.ttf, with the characters it lacks (Latin) in the bold sans-serif font. */
	static TextLayout layout(Graphics2D g, String s, float size) {
		AttributedString a = new AttributedString(s);
		for (int i = 0; i < s.length(); i++)
			a.addAttribute(TextAttribute.FONT, (font.canDisplay(s.charAt(i)) ? font : SANS).deriveFont(Font.BOLD, size), i, i + 1);
		return new TextLayout(a.getIterator(), g.getFontRenderContext());
	}
}
