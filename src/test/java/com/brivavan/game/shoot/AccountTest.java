package com.brivavan.game.shoot;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.brivavan.game.shoot.net.NetCommand;

/** Jobs 3 and 6: register an account, name the character, choose the server and enter it. */
public class AccountTest {
	@Test
	public void registerNameAndEnter() throws Exception {
		GameHarness.newPlayerInMainMenu("newbie1", "小兵张三");
		assertEquals("小兵张三", NetCommand.myCommonUser.user_nick);
	}
}
