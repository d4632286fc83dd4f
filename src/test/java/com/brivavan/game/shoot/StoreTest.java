package com.brivavan.game.shoot;

import static com.brivavan.game.shoot.GameHarness.field;
import static com.brivavan.game.shoot.GameHarness.showing;
import static com.brivavan.game.shoot.GameHarness.tap;
import static com.brivavan.game.shoot.GameHarness.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.Input.Keys;
import com.brivavan.game.shoot.logic.Equipment;
import com.brivavan.game.shoot.logic.biz.GameBiz;
import com.brivavan.game.shoot.sys.ShootGameSys;
import com.brivavan.game.shoot.sys.ShootMenuSys;
import com.brivavan.game.shoot.ui.UIEquip;
import com.brivavan.game.shoot.ui.UIMainMenu;
import com.brivavan.game.shoot.ui.UIShop;
import com.brivavan.game.shoot.ui.UISingle;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.game.shoot.ui.dialog.DlgUpgrade;
import com.brivavan.game.shoot.ui.dialog.UIDialog;

/**
 * Job 17 (issue 7): the store from the single-player screen's weapon slot; buy, equip and upgrade
 * UMP.45, switch slots; the stage started next arms the hero with it at its new level.
 */
public class StoreTest {
	@Test
	public void buyEquipUpgradeThenFight() throws Exception {
		ShopTest.playerInMainMenu("storer", "军需官");
		// the shop, left on its primary weapons
		tap((AbsUI) UIMainMenu.instance.btnMMShop);
		until("the shop", () -> ShootMenuSys.instance.state == ShootMenuSys.ST_SHOP);
		tap((AbsUI) field(UIShop.instance, "rbShopPrimary"));
		tap((AbsUI) field(UIShop.instance, "btnShopBack"));
		until("the menu's check-in", () -> showing(UIDialog.DLG_SIGNIN));
		tap((AbsUI) field(UIDialog.getDialog(UIDialog.DLG_SIGNIN), "btnClose"));
		tap((AbsUI) UIMainMenu.instance.btnMMStory);
		until("single play", () -> ShootMenuSys.instance.state == ShootMenuSys.ST_SINGLE_PLAY);
		tap(UISingle.instance.btnSinglePrimarySwitch);
		until("the primary weapons", () -> ShootMenuSys.instance.state == ShootMenuSys.ST_STORE);
		assertEquals(2, UIEquip.instance.getMode());

		UIEquip.SlidingItem ump = (UIEquip.SlidingItem) UIEquip.instance.itemList.items.get(0);
		tap(ump.btnBuy);
		until("UMP.45 bought", () -> GameBiz.weaponOwing(10));
		ShopTest.dismissTips();
		assertEquals(4700, GameBiz.getCoin());
		tap(ump.btnEquip);
		until("UMP.45 equipped", () -> GameBiz.getPrimaryWeaponId() == 10);

		tap(ump.btnUpgrade);
		until("the upgrade dialog", () -> showing(UIDialog.DLG_UPGRADE));
		Equipment before = DlgUpgrade.instance.weaponItem;
		float attack = before.attackPower + before.upgradingAttr[0];
		int cost = before.upgrading[0];
		tap(DlgUpgrade.instance.btnUpgrade);
		until("level 1", () -> GameBiz.WeaponLevel(10) == 1);
		assertEquals(4700 - cost, GameBiz.getCoin());
		tap((AbsUI) field(DlgUpgrade.instance, "btnClose"));

		// the other slots switch the list: the pistol slot, then the role slot
		tap(UIEquip.rcas[6].centerX(), UIEquip.rcas[6].centerY());
		assertEquals(1, UIEquip.instance.getMode());
		tap(UIEquip.rcas[4].centerX(), UIEquip.rcas[4].centerY());
		assertEquals(0, UIEquip.instance.getMode());
		assertEquals(16, UIEquip.instance.itemList.items.size);

		// a grenade equipped, as its equip button does, and the store left before the reply: the
		// reply finds the shop's list of weapons
		GameBiz.equipGrenade(GameBiz.getGrenadeId());
		GameHarness.main.keyDown(Keys.ESCAPE);
		GameHarness.main.keyUp(Keys.ESCAPE);
		until("single play", () -> ShootMenuSys.instance.state == ShootMenuSys.ST_SINGLE_PLAY);
		GameHarness.frames(10);
		tap(UISingle.instance.btnSinglePrimarySwitch);
		until("the store again", () -> ShootMenuSys.instance.state == ShootMenuSys.ST_STORE);

		tap((AbsUI) field(UIEquip.instance, "btnBack"));
		until("single play", () -> ShootMenuSys.instance.state == ShootMenuSys.ST_SINGLE_PLAY);
		// the first stage's row, once the list has slid in
		GameHarness.frames(40);
		tap(390, 140);
		tap(UISingle.instance.btnSingleStart);
		until("the hero", () -> ShootGame.instance.currSubSys == ShootGame.shootGame
				&& ShootGameSys.instance.gameConfig.a1 != null);
		Equipment primary = ShootGameSys.instance.gameConfig.a1.equipList[3];
		assertEquals(10, primary.id);
		assertEquals(attack, primary.attackPower, 0.001f);
		assertTrue(cost > 0);
	}
}
