/*
 * Drives login through the game's own screens with GameHarness: registerAtStart starts the game,
 * registers an account from the login dialog and waits until server selection holds a server with
 * no dialog up, and the test then logs out, tries a wrong password and logs in again. Text goes
 * into GameHarness.typed before its field is tapped, one entry per field, so queue and taps must
 * stay in step. tipShown reads GameTip's private static message list by reflection to see a
 * refusal that shows only as a floating tip.
 */
package com.brivavan.game.shoot;

import static com.brivavan.game.shoot.GameHarness.field;
import static com.brivavan.game.shoot.GameHarness.showing;
import static com.brivavan.game.shoot.GameHarness.tap;
import static com.brivavan.game.shoot.GameHarness.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.utils.Array;
import com.brivavan.game.shoot.logic.biz.CommonServerBiz;
import com.brivavan.game.shoot.ui.UISelectServer;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.game.shoot.ui.dialog.UIDialog;
import com.brivavan.game.shoot.ui.tip.GameTip;
import com.brivavan.game.shoot.ui.tip.obj.DCMessage;

/** Job 4 (with job 6's re-login): log in with account and password; a wrong password is refused. */
public class LoginTest {
	/** Registers an account in the dialog the first start shows; ends on server selection, logged in. */
	static void registerAtStart(String account, String password) throws Exception {
		GameHarness.start();
		until("the login dialog", () -> showing(UIDialog.DLG_LOGIN));
		tap((AbsUI) field(UIDialog.getDialog(UIDialog.DLG_LOGIN), "btnRegist"));
		Object regist = UIDialog.getDialog(UIDialog.DLG_REGIST);
		// Account and password are queued one at a time, each just ahead of the tap on its own
		// field.
		GameHarness.typed.add(account);
		tap((AbsUI) field(regist, "tfUsername"));
		GameHarness.typed.add(password);
		tap((AbsUI) field(regist, "tfPassword"));
		tap((AbsUI) field(regist, "btnComfirm"));
		until("the account's message", () -> showing(UIDialog.DLG_MESSAGE));
		tap((AbsUI) field(UIDialog.getDialog(UIDialog.DLG_MESSAGE), "btnDlgOK"));
		// A positive serverId with no dialog showing is taken as the sign that registration also
		// logged the player in.
		until("the server list", () -> UISelectServer.instance.serverId > 0 && !UIDialog.dialogShowing);
	}

	/** Whether a floating tip with this text is up. */
	static boolean tipShown(String text) {
		try {
			java.lang.reflect.Field f = GameTip.class.getDeclaredField("messages");
			f.setAccessible(true);
			// The field is static, hence get(null); text must be non-null, as it is the receiver
			// of equals.
			for (DCMessage m : (Array<DCMessage>) f.get(null))
				if (text.equals(m.msg))
					return true;
			return false;
		} catch (ReflectiveOperationException e) {
			// A missing or inaccessible field fails the test instead of reading as "no tip".
			throw new AssertionError(e);
		}
	}

	@Test
	public void wrongPasswordRefusedThenLogin() throws Exception {
		registerAtStart("login4", "secret");
		tap((AbsUI) field(UISelectServer.instance, "btnReLogin"));
		// The re-login button must drop the session and bring back the login dialog.
		assertFalse(CommonServerBiz.isAccountLogin());
		assertTrue(showing(UIDialog.DLG_LOGIN));
		Object login = UIDialog.getDialog(UIDialog.DLG_LOGIN);
		// Only the password is typed again; the account field is left as the dialog holds it.
		GameHarness.typed.add("wrong");
		tap((AbsUI) field(login, "tfPassword"));
		tap((AbsUI) field(login, "btnComfirm"));
		until("the refusal", () -> tipShown("密码错误"));
		// After the refusal the dialog stays open and the session stays closed, so the same dialog
		// object serves the retry.
		assertTrue(showing(UIDialog.DLG_LOGIN));
		assertFalse(CommonServerBiz.isAccountLogin());

		GameHarness.typed.add("secret");
		tap((AbsUI) field(login, "tfPassword"));
		tap((AbsUI) field(login, "btnComfirm"));
		// Success needs both the login flag and the dialog gone.
		until("the login", () -> CommonServerBiz.isAccountLogin() && !UIDialog.dialogShowing);
		assertEquals("login4", CommonServerBiz.login_account);
	}
}
