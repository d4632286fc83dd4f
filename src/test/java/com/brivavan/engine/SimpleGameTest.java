/*
 * Tests how SimpleGame swaps its current subsystem, and how its scene player, movie, plays key
 * frames read from binary scene files and then hands control back to a return subsystem. Rec
 * writes each lifecycle call to a shared log, so call order is checked as one string. Scene, map
 * and archive files are written with DataOutputStream into temporary directories that the Sys
 * roots are pointed at.
 */
package com.brivavan.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.brivavan.engine.trailer.keyFrame.Dialog;
import com.brivavan.engine.trailer.keyFrame.Effect;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.j2me.lcdui.HeadlessGL;

public class SimpleGameTest {
	/**
	 * Read when the test instance is built, before any test moves the root, so restoreRoots can
	 * put it back.
	 */
	private final String root = Sys.rootSuffix;

	@After
	public void restoreRoots() {
		Global.setRootSuffix(root);
	}

	/** Notes its lifecycle calls in a shared log. */
	static class Rec extends BaseSystem {
		final String name;
		final StringBuilder log;

		Rec(String name, StringBuilder log) {
			this.name = name;
			this.log = log;
		}

		public void init() {
			log.append(name).append(".init ");
		}

		public void clear() {
			log.append(name).append(".clear ");
		}

		public void logic() {
			log.append(name).append(".logic ");
		}

		public void paintHUD(Graphics g) {
		}
	}

	@Test
	public void loadsOnFirstFrameThenSwitchesWithClearAndInitFlags() {
		final StringBuilder log = new StringBuilder();
		final Rec a = new Rec("a", log), b = new Rec("b", log);
		SimpleGame game = new SimpleGame() {
			public void init() {
				log.append("game.init ");
			}

			public void onLoadFinish() {
				log.append("game.loaded ");
				setCurrSys(a, true, true);
			}
		};
		// The first logic call loads: game.init runs, then onLoadFinish makes a current with both
		// flags, and a.logic runs in the same call.
		game.logic();
		// The first flag clears the outgoing subsystem and the second inits the incoming one, so
		// this logs a.clear and no b.init.
		game.setCurrSys(b, true, false);
		// Without the clear flag b gets no clear call, while a is inited again before the next
		// logic.
		game.setCurrSys(a, false, true);
		game.logic();
		assertEquals("game.init game.loaded a.init a.logic a.clear a.init a.logic ", log.toString());
		assertSame(a, game.currSubSys);
	}

	@Test
	public void sceneFiresKeyFramesAndHandsBackToCaller() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeShort(4); // last frame
		out.writeUTF(""); // no map
		out.writeByte(0); // no layers
		out.writeByte(2);
		out.writeByte(0); // Dialog at frame 1, shown 3 frames
		out.writeShort(1);
		out.writeUTF("你好");
		out.writeShort(3);
		out.writeByte(1); // Effect at frame 2: white flash over 2 frames
		out.writeShort(2);
		out.writeInt(0xffffff);
		out.writeShort(2);
		out.writeByte(1); // camera: one key
		out.writeShort(0);
		out.writeShort(0);
		out.writeShort(0);
		File dir = Files.createTempDirectory("scene").toFile();
		Files.write(new File(dir, "t.scene").toPath(), bytes.toByteArray());
		Gdx.files = new HeadlessFiles();
		Sys.sceneRoot = dir.getPath() + "/";

		StringBuilder log = new StringBuilder();
		Rec caller = new Rec("caller", log);
		SimpleGame game = new SimpleGame();
		// Inited but not cleared, the caller leaves the single caller.init entry the final log is
		// compared against.
		game.setCurrSys(caller, false, true);
		game.movie.setReturnSys(caller);
		game.movie.read("t");
		game.movie.start();
		// start makes the movie current at once, before any logic call.
		assertSame(game.movie, game.currSubSys);
		game.logic();
		game.logic();
		// After two logic calls the dialog keyed at frame 1 is current.
		assertEquals("你好", Dialog.current.text);
		game.logic();
		// The third call reaches the effect keyed at frame 2.
		assertEquals(2, Effect.current.frame);
		game.logic();
		assertSame(game.movie, game.currSubSys);
		game.logic(); // frame 4 is the last: control goes back, not cleared and not inited again
		assertSame(caller, game.currSubSys);
		assertEquals("caller.init ", log.toString());
	}

	@Test
	public void sceneOnItsOwnMapClearsCallerAndInitsItAgainAtTheEnd() throws Exception {
		File dir = Files.createTempDirectory("map").toFile();
		new File(dir, "map").mkdir();
		DataOutputStream out = new DataOutputStream(new FileOutputStream(new File(dir, "a.bin")));
		out.writeUTF(""); // archive without image: no regions, one empty frame, one action of it
		out.writeShort(0);
		out.writeShort(1);
		out.writeShort(0);
		out.writeShort(0);
		out.writeShort(1);
		out.writeShort(1);
		out.writeShort(0);
		out.writeByte(1);
		out.close();
		out = new DataOutputStream(new FileOutputStream(new File(dir, "map/m.map")));
		out.writeUTF("a.bin");
		out.writeShort(0);
		out.close();
		out = new DataOutputStream(new FileOutputStream(new File(dir, "s.scene")));
		out.writeShort(1);
		out.writeUTF("m");
		out.writeByte(1); // one normal layer of a.bin, at (10, 20) with action 0
		out.writeByte(1);
		out.writeUTF("a.bin");
		out.writeByte(1);
		out.writeShort(0);
		out.writeShort(10);
		out.writeShort(20);
		out.writeByte(0);
		out.writeByte(0);
		out.writeByte(1);
		out.writeShort(0);
		out.writeShort(0);
		out.writeShort(0);
		out.close();
		Gdx.files = new HeadlessFiles();
		// All three roots point at the temp dir, so a.bin, map/m.map and s.scene resolve there.
		Sys.rootSuffix = Sys.spriteRoot = Sys.sceneRoot = dir.getPath() + "/";

		StringBuilder log = new StringBuilder();
		Rec caller = new Rec("caller", log);
		SimpleGame game = new SimpleGame();
		game.setCurrSys(caller, false, true);
		game.movie.setReturnSys(caller);
		game.movie.read("s");
		// The scene names its map as m, and read loads it as m.map.
		assertEquals("m.map", game.movie.map.mapName);
		game.movie.start();
		game.logic();
		// The last frame is 1, so two logic calls finish the scene.
		game.logic();
		assertSame(caller, game.currSubSys);
		assertNull(game.movie.map);
		// Unlike the map-less scene, the caller is cleared while the scene's own map is in use and
		// inited again when control returns, and the map is dropped.
		assertEquals("caller.init caller.clear caller.init ", log.toString());
	}

	@Test
	public void shippedDemoSceneMovesItsLayerBetweenKeysAndEnds() {
		// Rendering the shipped layer needs GL, and the root suffix points at the shipped assets
		// under shoot/.
		HeadlessGL.start();
		Global.setRootSuffix("shoot/");
		StringBuilder log = new StringBuilder();
		Rec caller = new Rec("caller", log);
		SimpleGame game = new SimpleGame();
		game.setCurrSys(caller, false, true);
		game.movie.setReturnSys(caller);
		game.movie.read("demo");
		game.movie.start();
		Graphics g = new Graphics();
		g.begin();
		for (int i = 0; i < 40; i++) {
			game.logic();
			game.render(g);
		}
		// frame 40 of 80: halfway from (100,300) to (700,300), the dialog of frame 10 showing
		assertEquals(400, game.movie.layers[0].x, 0);
		assertEquals("出发！", Dialog.current.text);
		// Runs to the end, however many frames remain past 40.
		while (game.currSubSys == game.movie) {
			game.logic();
			game.render(g);
		}
		g.end();
		// The same clear and init pattern as the scene with its own map.
		assertEquals("caller.init caller.clear caller.init ", log.toString());
	}
}
