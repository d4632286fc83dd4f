package com.brivavan.game.shoot;

import static com.brivavan.game.shoot.GameHarness.field;
import static com.brivavan.game.shoot.GameHarness.showing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.widget.EditText;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.brivavan.game.shoot.logic.biz.CommonServerBiz;
import com.brivavan.game.shoot.logic.biz.GameBiz;
import com.brivavan.game.shoot.net.NetCommand;
import com.brivavan.game.shoot.sys.ShootGameSys;
import com.brivavan.game.shoot.sys.ShootMenuSys;
import com.brivavan.game.shoot.uc.UCSDKMain;
import com.brivavan.game.shoot.ui.UIMainMenu;
import com.brivavan.game.shoot.ui.UISelectServer;
import com.brivavan.game.shoot.ui.UISingle;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.game.shoot.ui.comp.List;
import com.brivavan.game.shoot.ui.dialog.UIDialog;
import com.brivavan.game.shoot.ui.guide.Guide;
import com.brivavan.game.shoot.ui.guide.UIGuide;
import com.brivavan.j2me.lcdui.HeadlessGL;
import com.umeng.analytics.game.UMGameAgent;

import cn.uc.gamesdk.UCGameSDK;

import stub.server.GameServerStub;

/**
 * Job 2 (the Android host), 5 (channel login and re-login) and 29 (analytics to Umeng): ShootGameAndroid under Robolectric.
 * The GLSurfaceView's own thread never gets a surface here, so the test thread plays it: it hands libGDX the GL
 * double and calls the renderer's onSurfaceChanged (which creates the game) and onDrawFrame, as that thread would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShootGameAndroidTest.ShadowAndroidGraphics.class)
public class ShootGameAndroidTest {
	/**
	 * The device's GL: it offers OpenGL ES 2.0 (libGDX's EGL probe, whose javax classes Robolectric never
	 * loads, says so) and no extensions (the surface-created step that reads them needs EGL too).
	 */
	@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
	public static class ShadowAndroidGraphics {
		@Implementation
		protected boolean checkGL20() {
			return true;
		}

		@Implementation
		protected boolean supportsExtension(String extension) {
			return false;
		}
	}

	final GL10 gl10 = mock(GL10.class);
	AndroidGraphics graphics;

	@Test
	public void channelLoginThenBackPausesTheBattle() throws Exception {
		ShadowLog.stream = System.out;
		GameServerStub server = new GameServerStub(0, new File("stubs/stub/server/operator.json"));
		System.setProperty("shoot.loginIP", "127.0.0.1");
		System.setProperty("shoot.loginPort", String.valueOf(server.port()));
		GL20 gl = HeadlessGL.start();
		when(gl.glCheckFramebufferStatus(anyInt())).thenReturn(GL20.GL_FRAMEBUFFER_COMPLETE);
		// no GL before the surface exists: whatever the activity's start does must not need it
		Gdx.gl = Gdx.gl20 = null;
		// the device's media player plays every file it is given
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		ShootGameAndroid act = Robolectric.buildActivity(ShootGameAndroid.class).setup().get();
		assertSame(act, UCSDKMain.getInstance().bindedAct);
		assertEquals("uc", act.getChannelInfo().get("name"));
		assertEquals("V1.0", act.getVersionCode());

		graphics = (AndroidGraphics) act.getGraphics();
		graphics.setGL20(gl);
		graphics.onSurfaceChanged(gl10, 800, 480);
		// the UC session goes to the login server's channel check, and the game logs in with its account
		until("the channel login", () -> CommonServerBiz.account_login && !UIDialog.dialogShowing);
		String uid = act.getSharedPreferences("ucsdk", Context.MODE_PRIVATE).getString("uid", null);
		assertEquals("2_" + uid, CommonServerBiz.login_account);

		tap(field(UISelectServer.instance, "btnOk"));
		until("the naming dialog", () -> showing(UIDialog.DLG_NAMING));
		tap(field(UIDialog.getDialog(UIDialog.DLG_NAMING), "tfName"));
		type("九游玩家");
		tap(field(UIDialog.getDialog(UIDialog.DLG_NAMING), "btnComfirm"));
		until("the new character", () -> GameBiz.isLogin() && !UIDialog.dialogShowing);
		assertEquals("九游玩家", NetCommand.myCommonUser.user_nick);
		// re-login: the UC session is logged out, and its notice signs the channel user in anew
		String sid = UCGameSDK.defaultSDK().getSid();
		tap(field(UISelectServer.instance, "btnReLogin"));
		until("the channel login again", () -> CommonServerBiz.account_login && !sid.equals(UCGameSDK.defaultSDK().getSid()));
		assertEquals("2_" + uid, CommonServerBiz.login_account);
		tap(field(UISelectServer.instance, "btnOk"));
		until("the main menu", () -> ShootMenuSys.instance.state == ShootMenuSys.ST_MAIN_MENU);

		// a player past the first-run guides starts the first stage
		Guide.GuidePro[0] = -1L;
		UIGuide.dispose();
		tap(UIMainMenu.instance.btnMMStory);
		until("the stages", () -> ShootMenuSys.instance.state == ShootMenuSys.ST_SINGLE_PLAY);
		// the first stage, as its Start button begins it
		UISingle.instance.goSingleGame(1);
		assertEquals("[startLevel " + GameBiz.getLastPlayedStageId() + "]", UMGameAgent.events.toString());
		until("the battle", () -> ShootGameSys.instance.getGameStatus() == ShootGameSys.GAME_STATUS_GAMERUNNING);
		act.onBackPressed();
		frames(2);
		assertEquals(ShootGameSys.GAME_STATUS_GAMEPAUSE, ShootGameSys.instance.getGameStatus());
	}

	@Test
	public void withoutNetworkOffersSettingsOrQuit() {
		Context app = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		ShootGameAndroid act = Robolectric.buildActivity(ShootGameAndroid.class).setup().get();
		// Back before the game is built does nothing
		act.onBackPressed();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("网络未连接,请设置网络", shadowOf(d).getMessage());
		assertNotSame(act, UCSDKMain.getInstance().bindedAct);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent settings = shadowOf(act).getNextStartedActivity();
		assertEquals(Settings.ACTION_SETTINGS, settings.getAction());
		// the network turned on there, the channel SDK starts on the way back
		shadowOf(cm).setActiveNetworkInfo(network);
		shadowOf(act).receiveResult(settings, Activity.RESULT_CANCELED, null);
		assertSame(act, UCSDKMain.getInstance().bindedAct);
	}

	/** One frame of the GL thread, after the UI thread's queue. */
	void frame() {
		shadowOf(Looper.getMainLooper()).idle();
		graphics.onDrawFrame(gl10);
	}

	void frames(int n) throws InterruptedException {
		for (int i = 0; i < n; i++) {
			frame();
			Thread.sleep(5);
		}
	}

	void until(String what, BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				fail("timed out waiting for " + what);
			frames(1);
		}
	}

	/** A finger down and up on the game's view. */
	void tap(Object control) throws InterruptedException {
		tap(((AbsUI) control).area.centerX(), ((AbsUI) control).area.centerY());
	}

	void tap(float x, float y) throws InterruptedException {
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			graphics.getView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
			frames(2);
		}
	}

	/** Types into the text box that libGDX opens for the game and confirms it. */
	void type(String text) throws InterruptedException {
		frames(2);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(d).getView()).setText(text);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		frames(2);
	}
}
