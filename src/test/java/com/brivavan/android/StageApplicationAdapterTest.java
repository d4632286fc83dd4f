/*
 * Checks how the stage turns a raw touch into HUD and world points under screen scale and camera
 * position, and how the camera is kept inside a limit rectangle. A recording subclass stands in
 * for the game, and each test gets a fresh stage created after headless GL starts.
 */
package com.brivavan.android;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.brivavan.engine.Global;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.j2me.lcdui.HeadlessGL;

public class StageApplicationAdapterTest {
	/** Notes the last world and HUD touch; the world hook consumes touches when told to. */
	static class Stage extends StageApplicationAdapter {
		String world = "", hud = "";
		boolean consume;

		public void initGameSettings() {
			// An 800 by 480 HUD puts its centre at (400, 240), the centre the zoom test measures
			// from.
			Global.setScreenResolution(800, 480);
			Global.setHUDResolution(800, 480);
			setFps(40);
		}

		public boolean pTouchDown(float x, float y, int pointer) {
			world = x + "," + y + "," + pointer;
			return consume;
		}

		public void pHUDToucDown(float x, float y, int pointer) {
			hud = x + "," + y + "," + pointer;
		}

		public void render(Graphics g) {
		}

		public void renderHUD(Graphics g) {
		}

		public boolean pTouchDragged(float x, float y, int pointer) {
			return false;
		}

		public boolean pTouchUp(float x, float y, int pointer) {
			return false;
		}

		public void pHUDTouchDragged(float x, float y, int pointer) {
		}

		public void pHUDTouchUp(float x, float y, int pointer) {
		}

		public void pKeyTyped(char character) {
		}

		public void pKeyDown(int keyCode) {
		}

		public void pKeyUp(int keyCode) {
		}

		public void pause() {
		}

		public void resume() {
		}
	}

	Stage stage;

	@BeforeClass
	public static void gdx() {
		HeadlessGL.start();
	}

	@Before
	public void create() {
		stage = new Stage();
		stage.create();
		Global.setDevSize(1600, 960);
	}

	@Test
	public void touchReachesHudAndWorldThroughZoomedCamera() {
		stage.setScreenScale(0.5f);
		stage.setCameraPos(1000, 600);
		// The raw point (400, 240) is expected to reach the HUD hook halved, as (200, 120).
		stage.touchDown(400, 240, 1, 0);
		assertEquals("200.0,120.0,1", stage.hud);
		// world = camera centre + (hud - hud centre) * zoom 2
		assertEquals("600.0,360.0,1", stage.world);
		assertEquals(200, stage.convertPt2HUD(600, 360).x, 0.001f);

		stage.hud = "";
		stage.consume = true;
		// Once the world hook returns true the HUD hook is skipped, so hud stays empty.
		stage.touchDown(0, 0, 0, 0);
		assertEquals("", stage.hud);
	}

	@Test
	public void cameraStaysInsideLimitRect() {
		stage.setEnableLimitRect(true);
		stage.setLimitRect(0, 0, 1000, 600);
		stage.setCameraPos(0, 590);
		// The view is 800 by 480 here, so the centre is pulled in: x 0 rises to 400 and y 590
		// drops to 600 − 240 = 360.
		assertEquals(400, stage.getCameraPos().x, 0.001f);
		assertEquals(360, stage.getCameraPos().y, 0.001f);
	}
}
