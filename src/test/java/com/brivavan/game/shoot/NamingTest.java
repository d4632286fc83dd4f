/*
 * Drives the naming dialog through the shared harness. A freshly registered account enters its
 * server and asks for a random name, then is refused a name with a filtered word, and finally gets
 * a role with an accepted name. The second test only calls the dialog's own rule check on the
 * instance that UIDialog.getDialog returns.
 */
package com.brivavan.game.shoot;

import static com.brivavan.game.shoot.GameHarness.field;
import static com.brivavan.game.shoot.GameHarness.showing;
import static com.brivavan.game.shoot.GameHarness.tap;
import static com.brivavan.game.shoot.GameHarness.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.brivavan.game.shoot.logic.biz.GameBiz;
import com.brivavan.game.shoot.net.NetCommand;
import com.brivavan.game.shoot.ui.UIConsts;
import com.brivavan.game.shoot.ui.UISelectServer;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.game.shoot.ui.comp.TextField;
import com.brivavan.game.shoot.ui.dialog.DlgNaming;
import com.brivavan.game.shoot.ui.dialog.UIDialog;

/** Job 3's naming: a random name, and the word filter refusing a reserved name. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class NamingTest {
	@Test
	public void namingWithRandomAndReservedNames() throws Exception {
		LoginTest.registerAtStart("naming3", "pw3");
		tap((AbsUI) field(UISelectServer.instance, "btnOk"));
		until("the naming dialog", () -> showing(UIDialog.DLG_NAMING));
		DlgNaming naming = (DlgNaming) UIDialog.getDialog(UIDialog.DLG_NAMING);
		// The text is queued before the tap on tfName that follows, and that tap is what enters
		// it.
		GameHarness.typed.add("abc");
		tap((AbsUI) field(naming, "tfName"));
		// The random name must replace the "abc" just typed and must pass the dialog's own
		// nickname check.
		tap((AbsUI) field(naming, "btnRandomName"));
		String random = ((TextField) field(naming, "tfName")).getStringData();
		assertNotEquals("abc", random);
		assertTrue(naming.checkNicknameOk(random));

		GameHarness.typed.add("Gm小王");
		tap((AbsUI) field(naming, "tfName"));
		tap((AbsUI) field(naming, "btnComfirm"));
		// The refusal is the message dialog carrying the bad-nickname tip in the current language.
		until("the refusal", () -> showing(UIDialog.DLG_MESSAGE));
		assertEquals(UIConsts.TEXT_STRING.currentLang.UI_TIP_BAD_NICKNAME,
				field(UIDialog.getDialog(UIDialog.DLG_MESSAGE), "msgText"));
		tap((AbsUI) field(UIDialog.getDialog(UIDialog.DLG_MESSAGE), "btnDlgOK"));
		until("the naming dialog again", () -> showing(UIDialog.DLG_NAMING));
		// No role was made for the refused name, so the common user is still null.
		assertNull(NetCommand.myCommonUser);

		GameHarness.typed.add("小王");
		tap((AbsUI) field(naming, "tfName"));
		tap((AbsUI) field(naming, "btnComfirm"));
		// Logging in only completes once the server has made the role, so the nickname can be read
		// right after.
		until("the new role", () -> GameBiz.isLogin());
		assertEquals("小王", NetCommand.myCommonUser.user_nick);
	}

	/** Two to seven characters, none of the filter's words in any case. */
	@Test
	public void nicknameRuleBounds() throws Exception {
		DlgNaming naming = (DlgNaming) UIDialog.getDialog(UIDialog.DLG_NAMING);
		// The length bounds are that two and seven characters pass while eight and one fail.
		assertTrue(naming.checkNicknameOk("张三"));
		assertTrue(naming.checkNicknameOk("一二三四五六七"));
		assertFalse(naming.checkNicknameOk("一二三四五六七八"));
		assertFalse(naming.checkNicknameOk("张"));
		// "ADMIN张" is six characters and within length, so its refusal comes from the word filter
		// in a different case.
		assertFalse(naming.checkNicknameOk("ADMIN张"));
	}
}
