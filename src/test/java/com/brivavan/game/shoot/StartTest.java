package com.brivavan.game.shoot;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.brivavan.game.shoot.sys.ShootMenuSys;

/** Job 1: the desktop start, from the logo to server selection. */
public class StartTest {
	@Test
	public void logoFadesAndServerSelectionShows() throws Exception {
		GameHarness.start();
		GameHarness.until("the menu system", () -> ShootMenuSys.instance != null);
		GameHarness.until("server selection", () -> ShootMenuSys.instance.state == ShootMenuSys.ST_SELECTSERVER);
		assertEquals(ShootGame.cover, ShootGame.instance.currSubSys);
	}
}
