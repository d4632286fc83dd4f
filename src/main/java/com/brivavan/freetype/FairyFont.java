package com.brivavan.freetype;

import java.util.regex.Pattern;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFont.BitmapFontData;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.ObjectMap;
import com.brivavan.engine.Global;
import com.brivavan.j2me.lcdui.Graphics;

/**
 * Text from a TrueType file through FreeType. Each size is a BitmapFont whose glyphs are made as
 * text first needs them, so Chinese renders without a fixed character set. Generators and sizes
 * are shared per path. Positions are y-down and anchors are those of Graphics; without a vertical
 * anchor y is the baseline. Multi-line text hangs from y and wraps at the given width.
 */
public class FairyFont {
	private static final ObjectMap<String, FreeTypeFontGenerator> generators = new ObjectMap<String, FreeTypeFontGenerator>();
	private static final ObjectMap<String, BitmapFont> fonts = new ObjectMap<String, BitmapFont>();
	/** An inline colour code: # and six hex digits, the text following directly. */
	private static final Pattern CODE = Pattern.compile("#([0-9a-fA-F]{6})");
	private static final GlyphLayout layout = new GlyphLayout();
	private static final Color tmp = new Color();

	private final String path;
	private final int pageSize;
	private int size;
	private float scale = 1;

	public FairyFont(String path, int size) {
		this(path, size, 512, 512);
	}

	/** w x h is the glyph page size of the sizes this font makes first (square, of the larger side). */
	public FairyFont(String path, int size, int w, int h) {
		this.path = path;
		this.size = size;
		pageSize = Math.max(w, h);
	}

	public void setSize(int size) {
		this.size = size;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	private BitmapFont font() {
		String key = path + ':' + size;
		BitmapFont f = fonts.get(key);
		if (f == null) {
			FreeTypeFontGenerator gen = generators.get(path);
			if (gen == null) generators.put(path, gen = new FreeTypeFontGenerator(Gdx.files.internal(path)));
			FreeTypeFontParameter p = new FreeTypeFontParameter();
			p.size = size;
			p.incremental = true;
			// an incremental font's pages are as large as this
			FreeTypeFontGenerator.setMaxTextureSize(pageSize);
			p.minFilter = p.magFilter = TextureFilter.Linear;
			if (Global.needBoldFont) {
				// a stroke in the text colour thickens each side by size/48, as FreeType's emboldening does
				p.borderWidth = size / 48f;
				p.borderColor = Color.WHITE;
			}
			fonts.put(key, f = gen.generateFont(p));
		}
		f.getData().setScale(scale);
		return f;
	}

	public void drawString(Graphics g, String s, float x, float y, int anchor) {
		draw(g, s, x, y, anchor, g.getColor(), 0, false);
	}

	public void drawStringMulti(Graphics g, String s, float x, float y, int anchor, float width) {
		draw(g, s, x, y, anchor, g.getColor(), width, false);
	}

	/** Draws in the packed 0xRRGGBB colour; the Graphics colour is left as it was. */
	public void drawStringMulti(Graphics g, String s, float x, float y, int anchor, int color, float width) {
		Color.rgb888ToColor(tmp, color);
		tmp.a = g.getColor().a;
		draw(g, s, x, y, anchor, tmp, width, false);
	}

	/** One line; each #rrggbb code colours the text after it, text before the first one has the current colour. */
	public void drawStringWithColor(Graphics g, String s, float x, float y, int anchor, float width) {
		draw(g, s, x, y, anchor, g.getColor(), 0, true);
	}

	public void drawStringMultiWithColor(Graphics g, String s, float x, float y, int anchor, float width) {
		draw(g, s, x, y, anchor, g.getColor(), width, true);
	}

	/** lineSpacing is the distance from one line to the next. */
	public void drawStringMultiWithColor(Graphics g, String s, float x, float y, int anchor, float width,
			int lineSpacing) {
		BitmapFontData d = font().getData();
		float down = d.down;
		d.down = -lineSpacing;
		draw(g, s, x, y, anchor, g.getColor(), width, true);
		d.down = down;
	}

	/** Colours are 0xRRGGBB. */
	public void drawBorderedString(Graphics g, String s, float x, float y, int anchor, int borderColor, int textColor) {
		Color c = tmp.set(g.getColor());
		float a = c.a;
		g.setColor(borderColor);
		g.setAlpha(a);
		for (int i = 0; i < 4; i++) {
			drawString(g, s, x + (i - 1) % 2, y + (i - 2) % 2, anchor);
		}
		g.setColor(textColor);
		g.setAlpha(a);
		drawString(g, s, x, y, anchor);
		g.setColor(c);
	}

	/** width > 0 wraps; codes turns #rrggbb codes into colours. */
	private void draw(Graphics g, String s, float x, float y, int anchor, Color color, float width, boolean codes) {
		BitmapFont f = font();
		f.getData().markupEnabled = codes;
		if (codes) {
			String alpha = String.format("%02x", Math.round(color.a * 255));
			s = CODE.matcher(s.replace("[", "[[")).replaceAll("[#$1" + alpha + "]");
		}
		boolean wrap = width > 0;
		int halign = !wrap ? Align.left : (anchor & Graphics.HCENTER) != 0 ? Align.center
				: (anchor & Graphics.RIGHT) != 0 ? Align.right : Align.left;
		layout.setText(f, s, color, width, halign, wrap);
		float left = x - Graphics.anchorX(anchor) * (wrap ? width : layout.width);
		float top = wrap || (anchor & Graphics.TOP) != 0 ? y
				: y - f.getCapHeight() * ((anchor & Graphics.VCENTER) != 0 ? 0.5f : 1);
		f.draw(g, layout, left, Graphics.HEIGHT - top);
		f.getData().markupEnabled = false;
	}
}
