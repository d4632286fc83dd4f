package com.brivavan.game.shoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;

import com.brivavan.game.shoot.logic.biz.CommonServerBiz;
import com.brivavan.game.shoot.logic.biz.LocalConfig;
import com.brivavan.game.shoot.net.CommonNetCommand;
import com.brivavan.game.shoot.net.NetCommand;
import com.brivavan.game.shoot.sys.ShootMenuSys;
import com.brivavan.game.shoot.ui.UISelectServer;
import com.brivavan.game.shoot.ui.dialog.UIDialog;
import com.brivavan.game.shoot.util.UserUtil;

/** Job 1: at start the game logs in with the saved account and restores the saved server. */
public class AutoLoginTest {
	@Test
	public void savedAccountLogsInAtStart() throws Exception {
		GameHarness.start();
		// what an earlier run left, before the logo has shown: an account on the login server,
		// saved with the server it entered
		NetCommand.init(Constants.COMMON_SERVER_ID);
		AtomicBoolean made = new AtomicBoolean();
		CommonNetCommand.account_regist("auto1", "pw1", (ok, o) -> made.set(ok));
		for (int i = 0; i < 500 && !made.get(); i++)
			Thread.sleep(10);
		UserUtil.saveLocalAutoUser("auto1", "pw1");
		LocalConfig.setCurrentServer(1, "火线一区");

		GameHarness.until("server selection",
				() -> ShootMenuSys.instance != null && ShootMenuSys.instance.state == ShootMenuSys.ST_SELECTSERVER);
		assertTrue(CommonServerBiz.isAccountLogin());
		assertEquals("auto1", CommonServerBiz.login_account);
		assertFalse(UIDialog.dialogShowing);
		assertEquals(1, UISelectServer.instance.serverId);
	}
}
