/*
 * Checks that FairyFont puts glyphs where the anchor says in y-down Graphics space and that inline
 * colour codes recolour later glyphs, by reading the vertices queued in headless GL.
 */
package com.brivavan.freetype;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.graphics.Color;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.j2me.lcdui.HeadlessGL;

public class FairyFontTest {
	static Graphics g;
	static FairyFont font;

	@BeforeClass
	public static void setUp() {
		HeadlessGL.start();
		g = new Graphics();
		font = new FairyFont("shoot/font.ttf", 24);
	}

	/** x range and y range of the first n glyph quads queued: minX, maxX, minY, maxY. */
	static float[] box(int n) throws Exception {
		float[] v = HeadlessGL.queued(g), b = { 1e9f, -1e9f, 1e9f, -1e9f };
		// Each glyph quad queues 4 vertices of 5 floats, with x at offset 0 and y at 1.
		for (int i = 0; i < n * 4; i++) {
			b[0] = Math.min(b[0], v[i * 5]);
			b[1] = Math.max(b[1], v[i * 5]);
			b[2] = Math.min(b[2], v[i * 5 + 1]);
			b[3] = Math.max(b[3], v[i * 5 + 1]);
		}
		return b;
	}

	@Test
	public void chineseTextSitsOnItsAnchorInYDown() throws Exception {
		g.begin();
		font.drawString(g, "中国", 400, 100, Graphics.HCENTER | Graphics.VCENTER);
		float[] b = box(2);
		g.end();
		// centred on (400, 100) y-down, which is y 380 y-up
		assertEquals(400, (b[0] + b[1]) / 2, 2);
		assertEquals(380, (b[2] + b[3]) / 2, 3);

		g.begin();
		font.drawString(g, "中国", 400, 100, Graphics.RIGHT | Graphics.TOP);
		b = box(2);
		g.end();
		// RIGHT and TOP put the right edge at x 400 and the top at y-up 380.
		assertEquals(400, b[1], 3);
		assertEquals(380, b[3], 4);
	}

	@Test
	public void colourCodesColourTheTextAfterThem() throws Exception {
		g.setColor(1, 1, 1, 0.2f);
		g.begin();
		 font.drawStringWithColor(g, "中#ff0000国", 100, 100, Graphics.LEFT | Graphics.TOP, 200);
		float[] v = HeadlessGL.queued(g);
		g.end();
		// g is shared by the class, so the colour goes back to white for the other test.
		g.setColor(Color.WHITE);
		assertEquals(new Color(1, 1, 1, 0.2f).toFloatBits(), v[2], 0);
		// Float 22 is the colour of the second quad's first vertex, 4 × 5 + 2; the code changes
		// the colour but keeps the alpha 0.2.
		assertEquals(new Color(1, 0, 0, 0.2f).toFloatBits(), v[22], 0);
	}
}
