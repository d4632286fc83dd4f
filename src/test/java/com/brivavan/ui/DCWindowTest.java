/*
 * Checks DCWindow and its widgets against a mocked Playerr whose stubbed frame gives the collision
 * areas. Each area is offset from the window's anchor at 400, 240 and becomes a widget's screen
 * box. A tap inside a DCInput goes through Gdx.input.getTextInput and stores the reply. A
 * DCFrameBuffer draws one quad, and a DCNumber centres on the width of its current digits. DCLabel
 * styles place the text inside its box, read back from the batch's queued glyph vertices.
 */
package com.brivavan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockingDetails;
import static org.mockito.Mockito.when;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.brivavan.engine.Global;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Frame;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.j2me.lcdui.HeadlessGL;
import com.brivavan.j2me.lcdui.Image;
import com.brivavan.ui.pub.E;

public class DCWindowTest {

	@Test
	public void childrenArePlacedByTheFramesAreasAroundTheAnchor() {
		Frame bg = new Frame();
		bg.collides = new CollisionArea[] { new CollisionArea(-100, -50, 80, 40), new CollisionArea(20, 10, 60, 30) };
		Playerr p = mock(Playerr.class);
		when(p.getFrame(3)).thenReturn(bg);
		DCWindow w = new DCWindow(null, p, 3, 400, 240);
		DCImage a = new DCImage(w, 1);
		// Only frame 3 is stubbed on the mock; the second argument picks which of that frame's
		// areas the widget takes, area 0 for a and area 1 for b.
		a.load(3, 0);
		DCImage b = new DCImage(w, 2);
		b.load(3, 1);

		// area 0 spans x 300..380, y 190..230 on screen: centre and location agree
		assertEquals(340, a.S_CenterX, 0);
		assertEquals(210, a.S_CenterY, 0);
		assertEquals(300, a.S_LocationX, 0);
		assertEquals(190, a.S_LocationY, 0);
		// Area 1 (20, 10, 60, 30) lands at x 420..480, y 250..280, so x 421 is inside and x 419 is
		// just left of it.
		assertTrue(b.isInWidget(421, 251));
		assertFalse(b.isInWidget(419, 251));
	}

	@Test
	public void aTapOnAnInputInTheWindowAsksForTextAndTakesIt() {
		Frame bg = new Frame();
		bg.collides = new CollisionArea[] { new CollisionArea(-100, -20, 200, 40) };
		Playerr p = mock(Playerr.class);
		when(p.getFrame(0)).thenReturn(bg);
		DCWindow w = new DCWindow(null, p, 0, 400, 240);
		DCInput name = new DCInput(w, 1);
		name.load(0, "name", 20);
		Gdx.input = mock(Input.class);
		// The mocked text input calls its listener at once with "typed", as if the user had typed
		// and confirmed.
		doAnswer(i -> {
			i.<Input.TextInputListener> getArgument(0).input("typed");
			return null;
		}).when(Gdx.input).getTextInput(any(), any(), any(), any());

		// the field spans x 300..500, y 220..260 on screen
		w.touchDown(250, 240, 0);
		// x 250 is left of the field's 300..500 span, so this tap leaves the initial text alone.
		assertEquals("name", name.stringData);
		w.touchDown(450, 250, 0);
		assertEquals("typed", name.stringData);
	}

	@Test
	public void aFrameBufferIsDrawnOnceAFrame() {
		// The GL mock answers that the framebuffer is complete so that building DCFrameBuffer gets
		// past its status check.
		when(HeadlessGL.start().glCheckFramebufferStatus(anyInt())).thenReturn(GL20.GL_FRAMEBUFFER_COMPLETE);
		Global.setRootSuffix("shoot/");
		DCFrameBuffer fb = new DCFrameBuffer(0, 0, 800, 480);
		Graphics g = mock(Graphics.class);
		// The mocked Graphics records every call made on it, so its invocation count is the number
		// of draws.
		fb.draw(g);
		// one quad: each further one would blend its half-transparent pixels over again
		assertEquals(1, mockingDetails(g).getInvocations().size());
		fb.dispose();
	}

	@Test
	public void aNumberIsCentredOnItsOwnDigits() {
		Frame bg = new Frame();
		bg.collides = new CollisionArea[] { new CollisionArea(-50, -15, 100, 30) };
		Playerr p = mock(Playerr.class);
		when(p.getFrame(0)).thenReturn(bg);
		DCWindow w = new DCWindow(null, p, 0, 400, 240);
		Texture strip = mock(Texture.class);
		// A strip 200 px wide with digits of 20 px holds ten of them.
		when(strip.getWidth()).thenReturn(200);
		when(strip.getHeight()).thenReturn(30);
		DCNumber n = new DCNumber(w, 1);
		n.load(0, new Image(strip), 123);
		// three digits of 20 px: the middle is 30 px in
		assertEquals(n.S_LocationX + 30, n.S_CenterX, 0);
		n.setValue(5);
		// One digit of 20 px puts the centre 10 px in, so setValue re-derives the centre from the
		// new digit count.
		assertEquals(n.S_LocationX + 10, n.S_CenterX, 0);
	}

	@Test
	public void labelStylesKeepTheTextInTheLabel() throws Exception {
		HeadlessGL.start();
		Global.setRootSuffix("shoot/");
		Frame bg = new Frame();
		bg.collides = new CollisionArea[] { new CollisionArea(-100, -20, 200, 40) };
		Playerr p = mock(Playerr.class);
		when(p.getFrame(0)).thenReturn(bg);
		DCLabel label = new DCLabel(new DCWindow(null, p, 0, 400, 240), 1);
		// Two characters give the two glyph quads that drawnBox reads.
		label.load(0, "中国", 24);
		Graphics g = new Graphics();

		// the label spans x 300..500, y 220..260 (y-down and y-up alike): text centred under its top
		label.setStyles(E.LableStyles.Top_Center);
		float[] b = drawnBox(g, label);
		assertEquals(400, (b[0] + b[1]) / 2, 2);
		// y-down 220..260 flipped about 480 is 220..260 again, so the top edge is y 260 in both
		// systems.
		assertEquals(260, b[3], 4);
		// and centred both ways in it
		label.setStyles(E.LableStyles.Center);
		b = drawnBox(g, label);
		assertEquals(400, (b[0] + b[1]) / 2, 2);
		assertEquals(240, (b[2] + b[3]) / 2, 3);
	}

	/** x and y ranges (y-up) of the two glyph quads a label draws: minX, maxX, minY, maxY. */
	private static float[] drawnBox(Graphics g, DCWidget w) throws Exception {
		g.begin();
		w.draw(g);
		// Eight corners of five floats cover the two glyph quads; the opposite extremes let the
		// first corner set each bound.
		float[] v = HeadlessGL.queued(g), b = { 1e9f, -1e9f, 1e9f, -1e9f };
		g.end();
		for (int i = 0; i < 8; i++) {
			// v[i*5] is a corner's x and v[i*5+1] its y.
			b[0] = Math.min(b[0], v[i * 5]);
			b[1] = Math.max(b[1], v[i * 5]);
			b[2] = Math.min(b[2], v[i * 5 + 1]);
			b[3] = Math.max(b[3], v[i * 5 + 1]);
		}
		return b;
	}
}
