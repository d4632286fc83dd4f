/*
 * Tests Playerr on a small archive written at class setup: how ticks move it through an action's
 * frames, which end flags looping and one-shot playback raise, and how a frame's collision areas
 * are placed. It then loads every shipped sprite archive and plays each avatar action. A headless
 * application with mocked GL lets archives load without a display.
 */
package com.brivavan.engine.animation.normal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;
import org.mockito.Mockito;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.GL20;
import com.brivavan.engine.animation.avatar.TPlayerr;

public class PlayerrTest {

	static String path;

	/** An archive with no image: frame 0 has area (10, -20, 30, 40) of type 3; action 0 shows frame 0 for 1 tick, then frame 1 for 2. */
	@BeforeClass
	public static void archive() throws Exception {
		// Another test class may already have started the headless application in this JVM.
		if (Gdx.app == null)
			new HeadlessApplication(new ApplicationAdapter() {
			});
		Gdx.gl = Gdx.gl20 = Mockito.mock(GL20.class);
		File f = File.createTempFile("anim", ".bin");
		f.deleteOnExit();
		DataOutputStream out = new DataOutputStream(new FileOutputStream(f));
		out.writeUTF("");
		out.writeShort(0);
		out.writeShort(2);
		out.writeShort(0);
		out.writeShort(1);
		for (int v : new int[] { 10, -20, 30, 40 })
			out.writeShort(v);
		out.writeByte(3);
		out.writeInt(0);
		out.writeShort(1);
		out.writeShort(2);
		out.writeShort(0);
		out.writeByte(1);
		out.writeShort(1);
		out.writeByte(2);
		out.close();
		path = f.getAbsolutePath();
	}

	@Test
	public void loopEndsEveryPassButNeverEnds() {
		Playerr p = new Playerr(path, true, true);
		p.setAction(0, true);
		p.playAction();
		// One tick spends frame 0, so the player is already on frame 1, the last.
		assertTrue(p.isLastFrame);
		assertFalse(p.isCurrEnd);
		p.playAction();
		p.playAction();
		// Three ticks finish one pass: the pass ends but the loop does not, and play is back on
		// frame 0.
		assertTrue(p.isCurrEnd);
		assertFalse(p.isEnd);
		assertFalse(p.isLastFrame);
		assertSame(p.getFrame(0), p.getCurrFrame());
	}

	@Test
	public void onceStopsOnItsLastFrameAndReplaysWhenSetAgain() {
		Playerr p = new Playerr(path, true, true);
		p.setAction(0, false);
		for (int i = 0; i < 5; i++)
			p.playAction();
		// Five ticks run past the three-tick action, which stays on frame 1 with every end flag
		// up.
		assertTrue(p.isCurrEnd && p.isEnd && p.isLastFrame);
		assertSame(p.getFrame(1), p.getCurrFrame());
		// Setting the same action again restarts it at its first frame with the flags down.
		p.setAction(0, false);
		assertFalse(p.isCurrEnd || p.isEnd);
		assertSame(p.getCurrAction().getFrame(0), p.getCurrFrame());
	}

	@Test
	public void reformedAreasSitOnTheHudCentreAndFollowFlipAndScale() {
		Frame f = new Playerr(path, true, true).getFrame(0);
		CollisionArea r = f.getReformedCollisionAreas()[0];
		// The area is offset by the HUD centre (400, 240): 10 + 400 = 410 and −20 + 240 = 220.
		assertEquals(410, r.x, 0);
		assertEquals(220, r.y, 0);
		assertEquals(3, r.type);
		r = Frame.place(f.collides[0], 100, 50, true, 2, 2, new CollisionArea());
		// Flipped and doubled at (100, 50): x = 100 − (10 + 30) × 2 = 20, y = 50 + (−20) × 2 = 10,
		// size 60 by 80.
		assertEquals(20, r.x, 0);
		assertEquals(10, r.y, 0);
		assertEquals(60, r.width, 0);
		assertEquals(80, r.height, 0);
	}

	/** Every generated archive reads back, and the avatar plays all 37 actions in every scheme. */
	@Test
	public void generatedArchivesLoad() {
		for (File f : new File("assets/shoot/sprite").listFiles())
			if (f.getName().endsWith(".bin"))
				assertTrue(f.getName(), new Playerr("shoot/sprite/" + f.getName(), true, true).getFrame(0) != null);
		TPlayerr t = new TPlayerr("shoot/avatar/baimo.tim");
		t.setCurrScheme(0, 3);
		t.coverScheme(1, 6);
		for (int a = 0; a <= 36; a++) {
			// With 1 as second argument each action is expected to end within 200 ticks.
			t.setAction(a, 1);
			for (int i = 0; i < 200; i++)
				t.playAction();
			assertTrue(t.isEnd);
		}
		assertEquals(1, t.getCurrFrame().collides.length);
	}
}
