package com.brivavan.game.shoot;

import static com.brivavan.game.shoot.GameHarness.showing;
import static com.brivavan.game.shoot.GameHarness.tap;
import static com.brivavan.game.shoot.GameHarness.until;
import static com.brivavan.game.shoot.MainMenuTest.tapIn;
import static com.brivavan.game.shoot.MainMenuTest.tipsAway;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.BeforeClass;
import org.junit.Test;

import com.brivavan.game.shoot.logic.biz.CheckIn;
import com.brivavan.game.shoot.logic.biz.GameBiz;
import com.brivavan.game.shoot.ui.UIMainMenu;
import com.brivavan.game.shoot.ui.dialog.UIDialog;

/** Jobs 9 and 10: a gift code redeemed once; the daily check-in, once a day, and a make-up check-in. */
public class CheckInGiftCodeTest {
	@BeforeClass
	public static void enter() throws Exception {
		MainMenuTest.enter();
	}

	static void redeem(String code) throws Exception {
		tap(UIMainMenu.instance.btnMMConfig);
		until("the options", () -> showing(UIDialog.DLG_OPTION));
		tapIn(UIDialog.DLG_OPTION, "btnCode");
		until("the gift code dialog", () -> showing(UIDialog.DLG_CDK));
		GameHarness.typed.add(code);
		tapIn(UIDialog.DLG_CDK, "txtCode");
		tapIn(UIDialog.DLG_CDK, "btnOK");
	}

	@Test
	public void giftCodeItemsArriveOnce() throws Exception {
		long gold = GameBiz.getCoin(), diamonds = GameBiz.getDiamond();
		redeem("HUOXIAN1");
		until("the items shown", () -> showing(UIDialog.DLG_ITEMSHOW));
		tipsAway();
		tapIn(UIDialog.DLG_ITEMSHOW, "btnOk");
		assertEquals(gold + 2000, GameBiz.getCoin());
		assertEquals(diamonds + 20, GameBiz.getDiamond());

		// used: refused, nothing more arrives
		redeem("HUOXIAN1");
		GameHarness.frames(20);
		assertTrue(showing(UIDialog.DLG_CDK));
		assertEquals(gold + 2000, GameBiz.getCoin());
		tapIn(UIDialog.DLG_CDK, "btnClose");
		tapIn(UIDialog.DLG_OPTION, "btnOptionClose");
	}

	@Test
	public void checkInOnceADayAndMakeUp() throws Exception {
		long gold = GameBiz.getCoin();
		// entering the menu offers the day's check-in by itself
		MainMenuTest.reenter();
		until("the check-in dialog", () -> showing(UIDialog.DLG_SIGNIN));
		tapIn(UIDialog.DLG_SIGNIN, "btnCheckIn");
		until("the day's award", () -> showing(UIDialog.DLG_ITEMSHOW));
		// the first login's activity list does not open over it
		GameHarness.frames(30);
		assertTrue(showing(UIDialog.DLG_ITEMSHOW));
		tapIn(UIDialog.DLG_ITEMSHOW, "btnOk");
		until("back to the check-in", () -> showing(UIDialog.DLG_SIGNIN));
		tipsAway();
		// the first check-in of a month gets checkin.bin's first award, 320 gold
		assertEquals(gold + 320, GameBiz.getCoin());
		tapIn(UIDialog.DLG_SIGNIN, "btnCheckIn");
		GameHarness.frames(20);
		assertEquals(1, CheckIn.count);

		// a day of this month before today can be made up, at the cost of one make-up
		boolean missed = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) > 1;
		tapIn(UIDialog.DLG_SIGNIN, "btnMakeUp");
		if (missed) {
			until("the make-up question", () -> showing(UIDialog.DLG_SIGNINTIP));
			tapIn(UIDialog.DLG_SIGNINTIP, "btnOK");
			until("the made-up day's award", () -> showing(UIDialog.DLG_ITEMSHOW));
			tapIn(UIDialog.DLG_ITEMSHOW, "btnOk");
			tipsAway();
		}
		until("the check-ins counted", () -> CheckIn.count == (missed ? 2 : 1));
		assertEquals(missed ? 2 : 3, CheckIn.supplyCount);
		tapIn(UIDialog.DLG_SIGNIN, "btnClose");
		assertTrue(!UIMainMenu.isNewSign);
	}
}
