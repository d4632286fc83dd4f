package com.brivavan.game.shoot;

import static org.junit.Assert.fail;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.when;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.mockito.Mockito;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.brivavan.engine.Global;
import com.brivavan.game.shoot.logic.biz.CommonServerBiz;
import com.brivavan.game.shoot.logic.biz.GameBiz;
import com.brivavan.game.shoot.sys.ShootMenuSys;
import com.brivavan.game.shoot.ui.UISelectServer;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.game.shoot.ui.dialog.UIDialog;
import com.brivavan.j2me.lcdui.HeadlessGL;

import stub.server.GameServerStub;

/**
 * The whole game, once a JVM: the desktop host's ShootGameMain in the headless backend on the GL double,
 * against the game server stand-in on loopback, driven frame by frame on the test's thread.
 */
public class GameHarness {
	public static GameServerStub server;
	public static ShootGameMain main;
	/** What the player types into the next text fields, in order. */
	public static final java.util.List<String> typed = new java.util.ArrayList<String>();
	static HeadlessApplication app;

	public static synchronized ShootGameMain start() throws Exception {
		if (main == null) {
			// the game's files (saved account, settings) go to the build's own folder
			System.setProperty("user.home", new File(System.getProperty("shoot.home", "target/home")).getAbsolutePath());
			server = new GameServerStub(0, new File("stubs/stub/server/operator.json"));
			System.setProperty("shoot.loginIP", "127.0.0.1");
			System.setProperty("shoot.loginPort", String.valueOf(server.port()));
			GL20 gl = HeadlessGL.start();
			when(gl.glCheckFramebufferStatus(anyInt())).thenReturn(GL20.GL_FRAMEBUFFER_COMPLETE);
			HeadlessApplicationConfiguration cfg = new HeadlessApplicationConfiguration();
			// no loop of its own: frame() runs the posted runnables and the frames
			cfg.updatesPerSecond = -1;
			app = new HeadlessApplication(new ApplicationAdapter() {
			}, cfg);
			// a new player: no saved account or settings from an earlier test
			Gdx.files.external("Android/data/com.brivavan.game.shoot/").deleteDirectory();
			main = new ShootGameMain(new ShootGameDesktop() {
				@Override
				public void getInputText(Input.TextInputListener l, String title, String defaultContent) {
					// the player types the next queued text
					l.input(typed.isEmpty() ? defaultContent : typed.remove(0));
				}
			});
			main.create();
			Global.setDevSize(800, 480);
		}
		Gdx.app = app;
		Gdx.graphics = app.getGraphics();
		Gdx.gl = Gdx.gl20 = HeadlessGL.gl;
		return main;
	}

	/** The game's own pace (40 frames a second): tweens run on real time, as on a device. */
	static final int FRAME_MS = 25;

	public static void frame() {
		// the GL double would keep every call of every frame
		Mockito.clearInvocations(HeadlessGL.gl);
		app.executeRunnables();
		((MockGraphics) Gdx.graphics).updateTime();
		((MockGraphics) Gdx.graphics).incrementFrameId();
		main.render();
	}

	/** Runs frames until the condition holds, failing after thirty seconds. */
	public static void until(String what, BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				fail("timed out waiting for " + what);
			frame();
			Thread.sleep(FRAME_MS);
		}
	}

	public static void frames(int n) throws InterruptedException {
		for (int i = 0; i < n; i++) {
			frame();
			Thread.sleep(FRAME_MS);
		}
	}

	/** A touch pressed and released on a control. */
	public static void tap(AbsUI control) throws InterruptedException {
		tap(control.area.centerX(), control.area.centerY());
	}

	/** A touch pressed and released at a HUD point. */
	public static void tap(float x, float y) throws InterruptedException {
		main.touchDown((int) x, (int) y, 0, 0);
		frames(2);
		main.touchUp((int) x, (int) y, 0, 0);
		frames(2);
	}

	/** A control or other field that a screen or dialog keeps to itself. */
	public static <T> T field(Object owner, String name) throws Exception {
		java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(owner);
	}

	public static boolean showing(String dialogId) {
		return UIDialog.dialogShowing && dialogId.equals(UIDialog.currentDialogId);
	}

	/**
	 * Starts the game and plays a new player in as one does: register an account, enter the
	 * server, name the character, enter again; ends in the main menu.
	 */
	public static void newPlayerInMainMenu(String account, String nick) throws Exception {
		start();
		until("the login dialog", () -> showing(UIDialog.DLG_LOGIN));
		tap((AbsUI) field(UIDialog.getDialog(UIDialog.DLG_LOGIN), "btnRegist"));
		until("the register dialog", () -> showing(UIDialog.DLG_REGIST));
		Object regist = UIDialog.getDialog(UIDialog.DLG_REGIST);
		typed.add(account);
		tap((AbsUI) field(regist, "tfUsername"));
		typed.add("pw");
		tap((AbsUI) field(regist, "tfPassword"));
		tap((AbsUI) field(regist, "btnComfirm"));
		until("the account's message", () -> showing(UIDialog.DLG_MESSAGE));
		// a tap while the dialog still scales in is not taken: tap until it closes
		for (int i = 0; i < 100 && showing(UIDialog.DLG_MESSAGE); i++)
			tap((AbsUI) field(UIDialog.getDialog(UIDialog.DLG_MESSAGE), "btnDlgOK"));
		until("the account login", () -> CommonServerBiz.accountloginComplete && !UIDialog.dialogShowing
				&& UISelectServer.instance.serverId > 0);
		tap((AbsUI) field(UISelectServer.instance, "btnOk"));
		until("the naming dialog", () -> showing(UIDialog.DLG_NAMING));
		Object naming = UIDialog.getDialog(UIDialog.DLG_NAMING);
		typed.add(nick);
		tap((AbsUI) field(naming, "tfName"));
		tap((AbsUI) field(naming, "btnComfirm"));
		until("the new character", () -> GameBiz.isLogin() && !UIDialog.dialogShowing);
		tap((AbsUI) field(UISelectServer.instance, "btnOk"));
		until("the main menu", () -> ShootMenuSys.instance.state == ShootMenuSys.ST_MAIN_MENU);
	}
}
