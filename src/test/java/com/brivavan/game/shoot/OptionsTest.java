/*
 * Walks the options dialog opened from the main menu in two tests that run in name order. a_ makes
 * the player, opens the dialog and keeps it in the static options field, and b_ goes on with that
 * same dialog, so it cannot run on its own. The first checks that the music box reaches both
 * LocalConfig and the saved config file, that About and Help open and close, and that News asks
 * the host handler to join a QQ group. The second changes the avatar, visits the account dialog,
 * renames the player and logs out and back in, so the server's copy of the nickname is read.
 */
package com.brivavan.game.shoot;

import static com.brivavan.game.shoot.GameHarness.field;
import static com.brivavan.game.shoot.GameHarness.showing;
import static com.brivavan.game.shoot.GameHarness.tap;
import static com.brivavan.game.shoot.GameHarness.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.mockito.Mockito.timeout;
import static org.mockito.Mockito.verify;

import java.io.DataInputStream;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.mockito.Mockito;

import com.badlogic.gdx.Gdx;
import com.brivavan.game.shoot.logic.biz.GameBiz;
import com.brivavan.game.shoot.logic.biz.LocalConfig;
import com.brivavan.game.shoot.logic.biz.Profile;
import com.brivavan.game.shoot.net.NetCommand;
import com.brivavan.game.shoot.sys.ShootMenuSys;
import com.brivavan.game.shoot.ui.UIMainMenu;
import com.brivavan.game.shoot.ui.UISelectServer;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.game.shoot.ui.dialog.UIDialog;
import com.brivavan.game.shoot.ui.guide.Guide;
import com.brivavan.game.shoot.ui.guide.UIGuide;

/** Job 8: the options dialog and what it opens. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class OptionsTest {
	/**
	 * Set by a_ and read by b_ and visit, so it holds the one options dialog both tests tap in.
	 */
	static Object options;

	static void tapIn(Object dialog, String control) throws Exception {
		tap((AbsUI) field(dialog, control));
	}

	/** Opens a dialog from the options and closes it again, back to the options. */
	static void visit(String control, String id) throws Exception {
		// Every visit ends back on the options dialog, so the next step starts from there.
		tapIn(options, control);
		until(id, () -> showing(id));
		tapIn(UIDialog.getDialog(id), "btnClose");
		until("the options", () -> showing(UIDialog.DLG_OPTION));
	}

	@Test
	public void a_settingsAboutHelpQQGroup() throws Exception {
		GameHarness.newPlayerInMainMenu("options8", "老兵");
		// the tutorials (job 25) are behind this player, who enters the menu as such: the
		// check-in reminder shows, and the player closes it
		Guide.GuidePro[0] = -1L;
		// -1L sets every bit of the first guide-progress word, and disposing UIGuide removes any
		// guide already up before the menu refreshes.
		UIGuide.dispose();
		UIMainMenu.instance.refreshMainMenuData();
		until("the check-in reminder", () -> showing(UIDialog.DLG_SIGNIN));
		tapIn(UIDialog.getDialog(UIDialog.DLG_SIGNIN), "btnClose");
		// The handler is swapped for a spy before any tap that reaches it, so the joinQQGroup call
		// made from News can be verified.
		ShootGameMain.instance.handler = Mockito.spy(ShootGameMain.instance.handler);
		tap(UIMainMenu.instance.btnMMConfig);
		until("the options", () -> showing(UIDialog.DLG_OPTION));
		options = UIDialog.getDialog(UIDialog.DLG_OPTION);

		tapIn(options, "cbOptionMusic");
		// Turning the box off must show both in memory and on disk, and the first value read from
		// the saved config file is that music flag.
		assertFalse(LocalConfig.isConfig_enable_music());
		try (DataInputStream in = new DataInputStream(
				Gdx.files.external(Constants.BRIVAVAN_SHOOTGAME_DATAROOT + "config").read())) {
			assertFalse(in.readBoolean());
		}
		visit("btnAbout", UIDialog.DLG_ABOUT);
		visit("btnHelp", UIDialog.DLG_HELP);
		tapIn(options, "btnNews");
		// timeout(5000) allows the call to arrive up to five seconds after the tap.
		verify(ShootGameMain.instance.handler, timeout(5000)).joinQQGroup("shoot-players");
	}

	@Test
	public void b_avatarAccountNicknameLogout() throws Exception {
		tapIn(options, "btnChangeUserIcon");
		until("the avatars", () -> showing(UIDialog.DLG_SELECTUSERICON));
		// Item index 2 is the third avatar, which is why the wait below looks for icon 3.
		ServerSelectTest.tapItem(UIDialog.getDialog(UIDialog.DLG_SELECTUSERICON), "mainlist", 2);
		tapIn(UIDialog.getDialog(UIDialog.DLG_SELECTUSERICON), "btnClose");
		// Both conditions are needed, because the dialog returning alone does not prove the
		// profile took the new icon.
		until("the new avatar", () -> showing(UIDialog.DLG_OPTION) && Profile.myprofile.icon == 3);

		visit("btnChangeUserAccount", UIDialog.DLG_EDIT_ACCOUNT);

		tapIn(options, "btnEditNick");
		until("the nickname dialog", () -> showing(UIDialog.DLG_EDITPLAYERNAME));
		// The new nickname is queued before the text-field tap that enters it.
		GameHarness.typed.add("新兵");
		tapIn(UIDialog.getDialog(UIDialog.DLG_EDITPLAYERNAME), "tfName");
		tapIn(UIDialog.getDialog(UIDialog.DLG_EDITPLAYERNAME), "btnComfirm");
		until("the options", () -> showing(UIDialog.DLG_OPTION));

		tapIn(options, "btnLogout");
		until("the question", () -> showing(UIDialog.DLG_MESSAGE));
		// Yes confirms the logout, after which the game drops back to server selection without a
		// login.
		tapIn(UIDialog.getDialog(UIDialog.DLG_MESSAGE), "btnDlgMsgYes");
		until("server selection", () -> ShootMenuSys.instance.state == ShootMenuSys.ST_SELECTSERVER);
		assertFalse(GameBiz.isLogin());
		// the saved account logs in again, and the server gives the new nickname
		until("the login dialog", () -> showing(UIDialog.DLG_LOGIN));
		tapIn(UIDialog.getDialog(UIDialog.DLG_LOGIN), "btnComfirm");
		// Login is done once no dialog shows and a server id above zero is chosen.
		until("the login", () -> !UIDialog.dialogShowing && UISelectServer.instance.serverId > 0);
		tap((AbsUI) field(UISelectServer.instance, "btnOk"));
		until("the main menu", () -> ShootMenuSys.instance.state == ShootMenuSys.ST_MAIN_MENU);
		// The nickname now comes from the server after the fresh login, not from the dialog's
		// local edit.
		assertEquals("新兵", NetCommand.myCommonUser.user_nick);
	}
}
