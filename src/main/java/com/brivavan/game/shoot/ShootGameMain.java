/*
 * libGDX application adapter that connects the engine's stage adapter to ShootGame.
 * initGameSettings sets the "shoot/" asset root, the screen and HUD resolution from
 * Constants.screenSize, 40 fps, the text filter, bold fonts and tweens. create records the device
 * size and builds the game. Each render call runs game logic and then draws the world in one
 * begin/end pass, and the HUD is drawn in its own pass. Touches go to the game's world or HUD
 * pointer handlers, and keys go to the current subsystem. The static instance gives game code
 * access to the platform handler.
 */
package com.brivavan.game.shoot;

import com.badlogic.gdx.Gdx;
import com.brivavan.android.StageApplicationAdapter;
import com.brivavan.engine.Global;
import com.brivavan.game.shoot.util.UserUtil;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.ui.tween.TP;

public class ShootGameMain extends StageApplicationAdapter {
	public static ShootGameMain instance;
	public IShootGameHandler handler;
	public ShootGame game;
	public ShootGameMain(IShootGameHandler handler) {
		this.handler = handler;
		instance=this;
	}

	@Override
	public void initGameSettings() {
		Global.setRootSuffix("shoot/");
		Global.setScreenResolution((int) Constants.screenSize.x, (int) Constants.screenSize.y);
		Global.setHUDResolution((int) Constants.screenSize.x, (int) Constants.screenSize.y);
		setFps(40);
		UserUtil.initFilter();
		Global.needBoldFont=true;
		TP.init();
	}

	@Override
	public void create() {
		super.create();
		Global.setDevSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		game = new ShootGame();
	}

	@Override
	public void render(Graphics g) {
		// Logic runs once per render call, before anything is drawn, so each frame shows the state
		// just updated.
		game.logic();
		
		g.begin();
		// Blending is turned on after begin for each pass, so the world and the HUD both draw with
		// blending.
		g.enableBlending();
		game.render(g);
		g.end();
	}
	
	@Override
	public void renderHUD(Graphics g) {
		g.begin();
		g.enableBlending();
		game.renderHUD(g);
		g.end();
	}

	@Override
	public void resume() {
	}

	@Override
	public void pause() {
	}

	@Override
	public boolean pTouchDown(float x, float y, int pointer) {
		game.pointerPressed(x, y, pointer);
		return false;
	}

	@Override
	public boolean pTouchDragged(float x, float y, int pointer) {
		game.pointerDragged(x, y, pointer);
		return false;
	}
	
	@Override
	public boolean pTouchUp(float x, float y, int pointer) {
		game.pointerReleased(x, y, pointer);
		return false;
	}

	@Override
	public void pHUDToucDown(float x, float y, int pointer) {
		game.HUDPointerPressed(x, y, pointer);
	}

	@Override
	public void pHUDTouchDragged(float x, float y, int pointer) {
		game.HUDPointerDragged(x, y, pointer);
	}
	
	@Override
	public void pHUDTouchUp(float x, float y, int pointer) {
		game.HUDPointerReleased(x, y, pointer);
	}
	
	@Override
	public void pKeyTyped(char character) {
		// Key events skip ShootGame and go straight to whichever subsystem is current.
		game.currSubSys.keyTyped(character);
	}
	
	@Override
	public void pKeyDown(int keyCode) {
		game.currSubSys.keyDown(keyCode);
	}
	
	@Override
	public void pKeyUp(int keyCode) {
		game.currSubSys.keyUp(keyCode);
	}
}
