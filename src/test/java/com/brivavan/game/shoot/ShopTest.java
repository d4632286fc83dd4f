package com.brivavan.game.shoot;

import static com.brivavan.game.shoot.GameHarness.field;
import static com.brivavan.game.shoot.GameHarness.frame;
import static com.brivavan.game.shoot.GameHarness.frames;
import static com.brivavan.game.shoot.GameHarness.main;
import static com.brivavan.game.shoot.GameHarness.showing;
import static com.brivavan.game.shoot.GameHarness.tap;
import static com.brivavan.game.shoot.GameHarness.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import com.brivavan.game.shoot.logic.biz.GameBiz;
import com.brivavan.game.shoot.sys.ShootMenuSys;
import com.brivavan.game.shoot.ui.UIMainMenu;
import com.brivavan.game.shoot.ui.UISelectServer;
import com.brivavan.game.shoot.ui.UIShop;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.game.shoot.ui.comp.Button;
import com.brivavan.game.shoot.ui.comp.Label;
import com.brivavan.game.shoot.ui.dialog.UIDialog;
import com.brivavan.game.shoot.ui.guide.Guide;
import com.brivavan.game.shoot.ui.guide.UIGuide;
import com.brivavan.game.shoot.ui.tip.GameItemTip;

/** Job 16: buy a role, a weapon, grenades and a gift bag in the shop, equip, view a bag; too little gold is refused. */
public class ShopTest {
	/** A new player in the main menu who has been through the first-run guides already. */
	static void playerInMainMenu(String account, String nick) throws Exception {
		GameHarness.newPlayerInMainMenu(account, nick);
		// the menu's first reply, which offers the check-in only when no guide runs, has come
		until("the menu's badges", () -> !UISelectServer.isFirstLogin);
		Guide.GuidePro[0] = -1;
		UIGuide.dispose();
	}

	/** Waits for the reward pop-ups and taps them away; each takes a release once its bounce is over. */
	static void dismissTips() throws Exception {
		until("the reward pop-up", () -> GameItemTip.TouchDown(0, 0));
		for (int i = 0; i < 500 && GameItemTip.TouchDown(0, 0); i++)
			tap(400, 240);
	}

	/** A finger dragged on the screen, held still before it lifts so the list does not fling. */
	static void drag(int x, int fromY, int toY) throws Exception {
		main.touchDown(x, fromY, 0, 0);
		for (int i = 1; i <= 10; i++) {
			main.touchDragged(x, fromY + (toY - fromY) * i / 10, 0);
			frame();
		}
		main.touchDragged(x, toY, 0);
		main.touchUp(x, toY, 0, 0);
		frames(30);
	}

	static AbsUI control(int item, String name) throws Exception {
		return field(UIShop.instance.shopList.items.get(item), name);
	}

	@Test
	public void buyEquipAndView() throws Exception {
		playerInMainMenu("shopper", "商城顾客");
		tap((AbsUI) UIMainMenu.instance.btnMMShop);
		until("the shop", () -> ShootMenuSys.instance.state == ShootMenuSys.ST_SHOP);
		Label gold = field(UIShop.instance, "lblMoney");
		assertEquals("5000", gold.getStringData());

		// roles, two a row: 游击队员 (111, 4th) costs 8000 gold; the refusal offers a recharge
		tap(control(3, "btnBuy"));
		until("the refusal", () -> showing(UIDialog.DLG_MESSAGE));
		tap((AbsUI) field(UIDialog.getDialog(UIDialog.DLG_MESSAGE), "btnDlgMsgNo"));
		assertFalse(GameBiz.roleOwing(111));
		// 狙击手莉莉 (102, 5th, a row further down) costs 3000; bought, then equipped
		drag(200, 400, 200);
		tap(control(4, "btnBuy"));
		until("the role bought", () -> GameBiz.roleOwing(102));
		dismissTips();
		assertEquals("2000", gold.getStringData());
		tap(control(4, "btnEquip"));
		until("the role equipped", () -> GameBiz.getCurentRoldId() == 102);

		// primary weapons, diamond and gold ones in turn: UMP.45 (10, 2nd) for 300 gold
		tap((AbsUI) field(UIShop.instance, "rbShopPrimary"));
		tap(control(1, "btnBuy"));
		until("the weapon bought", () -> GameBiz.weaponOwing(10));
		dismissTips();
		assertEquals("1700", gold.getStringData());
		tap(control(1, "btnEquip"));
		until("the weapon equipped", () -> GameBiz.getPrimaryWeaponId() == 10);

		// props: two frag grenades (52) at 200 each
		tap(UIShop.instance.rbShopProp);
		tap(control(0, "btnAdd"));
		tap(control(0, "btnBuy"));
		until("the grenades", () -> GameBiz.getItemAmount(52) == 7);
		dismissTips();
		assertEquals("1300", gold.getStringData());

		// gift bags: the starter bag (201) shows 5000 gold and 5 grenades, bought there for 10
		// diamonds; it is sold once
		tap(UIShop.instance.rbShopPackage);
		tap(control(0, "btnView"));
		until("the bag's contents", () -> showing(UIDialog.DLG_ITEMSHOW));
		tap((AbsUI) field(UIDialog.getDialog(UIDialog.DLG_ITEMSHOW), "btnBuy"));
		until("the bag", () -> GameBiz.getDiamond() == 40);
		dismissTips();
		assertEquals(6300, GameBiz.getCoin());
		assertEquals(12, GameBiz.getItemAmount(52));
		assertFalse(((Button) control(0, "btnBuy")).isEnabled());
	}
}
