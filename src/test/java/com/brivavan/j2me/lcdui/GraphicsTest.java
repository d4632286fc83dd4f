/*
 * Checks the lcdui Graphics batch under headless GL with a shared Graphics and a 16×8 texture made
 * once in setUp. Y-down draw calls must land flipped about a 480 px height, and a clip must become
 * a GL scissor box scaled by Global.SCALE_WIDTH and SCALE_HEIGHT. A packed int colour must keep
 * only its low three bytes, with alpha set apart.
 */
package com.brivavan.j2me.lcdui;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.verify;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.brivavan.engine.Global;

public class GraphicsTest {
	static Graphics g;
	static Texture tex;

	@BeforeClass
	public static void setUp() {
		HeadlessGL.start();
		g = new Graphics();
		tex = new Texture(new Pixmap(16, 8, Pixmap.Format.RGBA8888));
	}

	@Test
	public void yDownCallsLandFlippedAboutTheHeight() throws Exception {
		g.begin();
		g.draw(tex, 10, 20);
		// queued returns the batch's vertex array at five floats per corner, so v[1] is the first
		// corner's y and v[6] the second corner's y.
		float[] v = HeadlessGL.queued(g);
		// bottom-left corner, then top-left: the texture spans y-down 20..28, y-up 452..460
		assertEquals(10, v[0], 0);
		assertEquals(452, v[1], 0);
		assertEquals(460, v[6], 0);
		g.end();

		// scaled 2x from a y-down origin at the top-left corner: y-down 100..120, y-up 360..380
		g.begin();
		g.draw(tex, 100, 100, 0, 0, 10, 10, 2, 2, 0, 0, 0, 16, 8, false, false);
		v = HeadlessGL.queued(g);
		assertEquals(360, v[1], 0.001f);
		assertEquals(380, v[6], 0.001f);
		g.end();
	}

	@Test
	public void clipIsAGlScissorInDevicePixels() {
		// These scale factors are static, so they stay set for any later test run in the same JVM.
		Global.SCALE_WIDTH = 2;
		Global.SCALE_HEIGHT = 1.5f;
		g.setClipF(10, 20, 100, 50);
		verify(HeadlessGL.gl, atLeastOnce()).glEnable(GL20.GL_SCISSOR_TEST);
		// x 10·2 = 20, width 100·2 = 200 and height 50·1.5 = 75. The clip's bottom edge is y-down
		// 20+50 = 70, which is 480−70 = 410 y-up, and 410·1.5 gives 615.
		verify(HeadlessGL.gl).glScissor(20, 615, 200, 75);
		g.resetClip();
		verify(HeadlessGL.gl, atLeastOnce()).glDisable(GL20.GL_SCISSOR_TEST);
	}

	@Test
	public void packedColourIgnoresTheTopByte() {
		g.setColor(0x40e6e699);
		// The top byte 0x40 is dropped and alpha reads as full, so the colour equals 0xe6e699ff.
		assertEquals(new Color(0xe6e699ff), g.getColor());
		g.setAlpha(0.5f);
		assertEquals(0.5f, g.getColor().a, 0);
	}
}
