/*
 * Picks server 1 from the server-list dialog and enters it. With no role there yet the account is
 * asked for a name, and that dialog is closed. Back then asks whether to quit, and No leaves the
 * menu on server selection.
 */
package com.brivavan.game.shoot;

import static com.brivavan.game.shoot.GameHarness.field;
import static com.brivavan.game.shoot.GameHarness.showing;
import static com.brivavan.game.shoot.GameHarness.tap;
import static com.brivavan.game.shoot.GameHarness.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import com.badlogic.gdx.Input;
import com.brivavan.game.shoot.net.NetCommand;
import com.brivavan.game.shoot.sys.ShootMenuSys;
import com.brivavan.game.shoot.ui.UIConsts;
import com.brivavan.game.shoot.ui.UISelectServer;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.game.shoot.ui.comp.List;
import com.brivavan.game.shoot.ui.dialog.DlgMessage;
import com.brivavan.game.shoot.ui.dialog.UIDialog;

/** Job 6: choose a server in the list and enter it; Back offers to quit, and No stays. */
public class ServerSelectTest {
	/**
	 * Taps the centre of the item's area, moved by its ocx and ocy offsets, and OptionsTest reuses
	 * this to pick an avatar.
	 */
	static void tapItem(Object dialog, String list, int i) throws Exception {
		List.ListItem item = ((List) field(dialog, list)).items.get(i);
		tap(item.area.centerX() + item.ocx, item.area.centerY() + item.ocy);
	}

	@Test
	public void chooseServerEnterAndQuitPrompt() throws Exception {
		LoginTest.registerAtStart("server6", "pw6");
		tap((AbsUI) field(UISelectServer.instance, "btnSelect"));
		until("the server list", () -> showing(UIDialog.DLG_SERVERLIST));
		Object list = UIDialog.getDialog(UIDialog.DLG_SERVERLIST);
		tapItem(list, "mainlist", 1); // all servers
		tapItem(list, "serverlist", 1); // highest id first: server 1
		assertEquals(1, UISelectServer.instance.serverId);
		// Choosing a server closes the list dialog as well as setting the id.
		assertFalse(UIDialog.dialogShowing);

		tap((AbsUI) field(UISelectServer.instance, "btnOk"));
		// the new account has no role on server 1 yet: it asks for a name
		until("the naming dialog", () -> showing(UIDialog.DLG_NAMING));
		// The client now points at the chosen server, whose id is 1.
		assertEquals(1, NetCommand.commonUserClient.getCurrentServerItem().id);
		tap((AbsUI) field(UIDialog.getDialog(UIDialog.DLG_NAMING), "btnClose"));

		// Releasing ESCAPE is how the desktop harness presses Back.
		GameHarness.main.keyUp(Input.Keys.ESCAPE);
		until("the quit question", () -> showing(UIDialog.DLG_MESSAGE));
		DlgMessage msg = (DlgMessage) UIDialog.getDialog(UIDialog.DLG_MESSAGE);
		assertEquals(UIConsts.TEXT_STRING.currentLang.ENSURE_QUIT_GAME, field(msg, "msgText"));
		tap((AbsUI) field(msg, "btnDlgMsgNo"));
		// No changes nothing, so the menu is still on server selection.
		assertEquals(ShootMenuSys.ST_SELECTSERVER, ShootMenuSys.instance.state);
	}
}
