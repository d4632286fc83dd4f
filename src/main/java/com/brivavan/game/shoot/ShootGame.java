/*
 * The engine game object for the shooter. The constructor loads the font and sets sprite
 * antialiasing, definitions and audio. When loading finishes, onLoadFinish builds the menu and
 * battle systems and shows the menu first. Static fields expose the single instance and both
 * systems, and platform code compares currSubSys against shootGame to tell whether a battle is
 * showing. getTexture loads textures synchronously through one shared AssetManager. log prints
 * only while debug is true, a flag the platform launchers set before the game starts.
 */
package com.brivavan.game.shoot;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.brivavan.android.StageApplicationAdapter;
import com.brivavan.engine.Global;
import com.brivavan.engine.SimpleGame;
import com.brivavan.engine.Sys;
import com.brivavan.freetype.FairyFont;
import com.brivavan.game.shoot.logic.Defination;
import com.brivavan.game.shoot.sys.ShootGameSys;
import com.brivavan.game.shoot.sys.ShootMenuSys;
import com.brivavan.game.shoot.util.AudioHelper;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.ui.tween.TP;

public class ShootGame extends SimpleGame {
	public static boolean onMobi;
	public static ShootGame instance;
	/**
	 * Shared by every getTexture call; a texture stays loaded here once it has been requested.
	 */
	public static AssetManager am = new AssetManager();
	public static ShootMenuSys cover;
	public static ShootGameSys shootGame;
	public static boolean debug = true;
	// 记录引擎的总渲染次数
	private int renderCount;
	public FairyFont font;

	public ShootGame() {
		instance = this;
		font = new FairyFont(Sys.rootSuffix + "font.ttf", 24, 768, 768);

		Global.spriteAntiAlias = true;
		Global.avatarAntiAlias = true;
		Defination.initDefinations();
		AudioHelper.initAudio();
	}

	@Override
	public void init() {
		super.init();
	}

	@Override
	public void logic() {
		super.logic();
	}

	@Override
	public void render(Graphics g) {
		super.render(g);
		renderCount = StageApplicationAdapter.renderTimes;
		
		// Tweens advance by the real frame time after the world is drawn.
		TP.tweenManager.update(Gdx.graphics.getDeltaTime());
	}

	@Override
	public void renderHUD(Graphics g) {
		super.renderHUD(g);
	}

	@Override
	public void onLoadFinish() {
		super.onLoadFinish();
		cover = new ShootMenuSys(this);
		shootGame = new ShootGameSys(this);
		setCurrSys(cover, true, true);
	}

	public static Texture getTexture(String name) {
		// A name without an image extension gets ".png" added, so "Hero" becomes "hero.png", while
		// "bg.JPG" becomes "bg.jpg" and keeps its extension.
		String path = name.toLowerCase();
		if (!path.endsWith(".png") && !path.endsWith(".jpg"))
			path += ".png";
		am.load(path, Texture.class);
		// update() returns true only once every queued asset has loaded, so this loop blocks the
		// calling thread until then.
		while (!am.update())
			;
		// Linear filtering is set again on every call, even when the texture was already loaded.
		am.get(path, Texture.class).setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		return am.get(path, Texture.class);
	}

	public static void log(String log) {
		if (debug)
			log("SYS", log);
	}

	public static void log(String tag, String log) {
		if (debug) {
			// The tag is compared case-insensitively, so "ERR" or "err" both go to standard error.
			if (tag.toLowerCase().equals("err"))
				System.err.println("LOG:[" + tag + "]" + log);
			else
				System.out.println("LOG:[" + tag + "]" + log);
		}
	}
}
