package com.brivavan.android;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.brivavan.engine.Global;
import com.brivavan.j2me.lcdui.Graphics;

/**
 * The libGDX application: it draws the world under a camera, then the HUD at a fixed resolution,
 * and hands each touch to the world and the HUD hooks in their own coordinates. World and HUD
 * points are y-down; Graphics turns them into the y-up projection set here.
 */
public abstract class StageApplicationAdapter implements ApplicationListener, InputProcessor {
	public static StageApplicationAdapter instance;
	public static int renderTimes;

	public OrthographicCamera camera;
	public float targetPinchZoom = 1;
	protected Graphics g;
	private Matrix4 hudMatrix;
	private int fps;
	// view centre in the world, y-down
	private final Vector2 cameraPos = new Vector2();
	private boolean enableLimitRect;
	private int limitX, limitY, limitW, limitH;
	private float minScale = Float.MIN_VALUE, maxScale = Float.MAX_VALUE;

	public abstract void initGameSettings();

	public abstract void render(Graphics g);

	public abstract void renderHUD(Graphics g);

	public abstract boolean pTouchDown(float x, float y, int pointer);

	public abstract boolean pTouchDragged(float x, float y, int pointer);

	public abstract boolean pTouchUp(float x, float y, int pointer);

	public abstract void pHUDToucDown(float x, float y, int pointer);

	public abstract void pHUDTouchDragged(float x, float y, int pointer);

	public abstract void pHUDTouchUp(float x, float y, int pointer);

	public abstract void pKeyTyped(char character);

	public abstract void pKeyDown(int keyCode);

	public abstract void pKeyUp(int keyCode);

	@Override
	public void create() {
		instance = this;
		initGameSettings();
		g = new Graphics();
		hudMatrix = new Matrix4().setToOrtho2D(0, 0, Global.hudWidth, Global.hudHeight);
		camera = new OrthographicCamera(Global.scrWidth, Global.scrHeight);
		setCameraPos(Global.scrWidth / 2, Global.scrHeight / 2);
		// BACK is not caught: the Android host handles it
		Gdx.input.setInputProcessor(this);
	}

	@Override
	public void render() {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		renderTimes++;
		applyCamera();
		render(g);
		g.setProjectionMatrix(hudMatrix);
		renderHUD(g);
	}

	@Override
	public void resize(int width, int height) {
		Global.setDevSize(width, height);
	}

	@Override
	public void dispose() {
		g.dispose();
	}

	public void setFps(int fps) {
		this.fps = fps;
		Gdx.graphics.setForegroundFPS(fps);
	}

	/** The configured frame rate, which timing code divides by. */
	public int getFps() {
		return fps;
	}

	/** Centres the view on a world point, kept inside the limit rectangle when it is on. */
	public void setCameraPos(float x, float y) {
		cameraPos.set(x, y);
		applyCamera();
	}

	public Vector2 getCameraPos() {
		return cameraPos;
	}

	/** Scales below 1 show more of the world; the scale stays within the pinch zoom settings. */
	public void setScreenScale(float scale) {
		camera.zoom = 1 / Math.min(Math.max(scale, minScale), maxScale);
		applyCamera();
	}

	public void setPinchZoomSettings(float minScale, float maxScale, float speed) {
		this.minScale = minScale;
		this.maxScale = maxScale;
	}

	public void setEnableLimitRect(boolean enable) {
		enableLimitRect = enable;
	}

	public void setLimitRect(int x, int y, int w, int h) {
		limitX = x;
		limitY = y;
		limitW = w;
		limitH = h;
	}

	/** HUD point to world point. */
	public Vector2 convertHUD2Pt(float hx, float hy) {
		return new Vector2(cameraPos.x + (hx - Global.hudWidth / 2f) * camera.zoom, cameraPos.y + (hy - Global.hudHeight / 2f) * camera.zoom);
	}

	/** World point to HUD point. */
	public Vector2 convertPt2HUD(float wx, float wy) {
		return new Vector2((wx - cameraPos.x) / camera.zoom + Global.hudWidth / 2f, (wy - cameraPos.y) / camera.zoom + Global.hudHeight / 2f);
	}

	private void applyCamera() {
		if (enableLimitRect) {
			float hw = camera.viewportWidth * camera.zoom / 2, hh = camera.viewportHeight * camera.zoom / 2;
			cameraPos.x = Math.max(limitX + hw, Math.min(cameraPos.x, limitX + limitW - hw));
			cameraPos.y = Math.max(limitY + hh, Math.min(cameraPos.y, limitY + limitH - hh));
		}
		camera.position.set(cameraPos.x, Graphics.HEIGHT - cameraPos.y, 0);
		camera.update();
		g.setProjectionMatrix(camera.combined);
	}

	private float hudX(int screenX) {
		return (float) screenX * Global.hudWidth / Global.DEV_WIDTH;
	}

	private float hudY(int screenY) {
		return (float) screenY * Global.hudHeight / Global.DEV_HEIGHT;
	}

	/** The world hook sees the touch first; the HUD hook gets it unless the world consumed it. */
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		float hx = hudX(screenX), hy = hudY(screenY);
		Vector2 p = convertHUD2Pt(hx, hy);
		if (!pTouchDown(p.x, p.y, pointer))
			pHUDToucDown(hx, hy, pointer);
		return true;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		float hx = hudX(screenX), hy = hudY(screenY);
		Vector2 p = convertHUD2Pt(hx, hy);
		if (!pTouchDragged(p.x, p.y, pointer))
			pHUDTouchDragged(hx, hy, pointer);
		return true;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		float hx = hudX(screenX), hy = hudY(screenY);
		Vector2 p = convertHUD2Pt(hx, hy);
		if (!pTouchUp(p.x, p.y, pointer))
			pHUDTouchUp(hx, hy, pointer);
		return true;
	}

	@Override
	public boolean keyDown(int keycode) {
		pKeyDown(keycode);
		return true;
	}

	@Override
	public boolean keyUp(int keycode) {
		pKeyUp(keycode);
		return true;
	}

	@Override
	public boolean keyTyped(char character) {
		pKeyTyped(character);
		return true;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}
}
