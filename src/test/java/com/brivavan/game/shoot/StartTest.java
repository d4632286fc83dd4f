/*
 * Drives the desktop game through GameHarness from start-up until the menu system reaches its
 * server-selection state with the cover subsystem current. It also checks that, with
 * NetworkInterface mocked so that no interface owns the local address, the machine id falls back
 * to a random UUID-shaped string.
 */
package com.brivavan.game.shoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;

import java.net.InetAddress;
import java.net.NetworkInterface;

import org.junit.Test;
import org.mockito.MockedStatic;
import org.mockito.Mockito;

import com.brivavan.game.shoot.sys.ShootMenuSys;

/** Job 1: the desktop start, from the logo to server selection. */
public class StartTest {
	@Test
	public void logoFadesAndServerSelectionShows() throws Exception {
		GameHarness.start();
		// The next wait reads ShootMenuSys.instance.state, so this waits first for the instance to
		// be set.
		GameHarness.until("the menu system", () -> ShootMenuSys.instance != null);
		GameHarness.until("server selection", () -> ShootMenuSys.instance.state == ShootMenuSys.ST_SELECTSERVER);
		assertEquals(ShootGame.cover, ShootGame.instance.currSubSys);
	}

	@Test
	public void machineIdWithoutAnInterfaceIsRandom() {
		// no interface holds the local host's address
		try (MockedStatic<NetworkInterface> ni = Mockito.mockStatic(NetworkInterface.class)) {
			ni.when(() -> NetworkInterface.getByInetAddress(any(InetAddress.class))).thenReturn(null);
			// Thirty-six lowercase hex digits and dashes is the length and alphabet of a UUID's
			// text form.
			assertTrue(new ShootGameDesktop().getMachineId().matches("[0-9a-f-]{36}"));
		}
	}
}
