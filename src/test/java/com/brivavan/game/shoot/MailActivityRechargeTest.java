/*
 * Exercises mail, recharge, activities, notices and the online award on one player that
 * MainMenuTest.enter sets up once for the class, so every test shares that player's money and
 * dialogs. JUnit fixes no order here, so each test snapshots gold and diamonds on entry and
 * asserts only changes from that snapshot. tapRow taps a list row at its centre coordinates, and
 * toasts counts floating tips with a given text by reading GameTip's private static list. Each
 * test closes the dialogs it opened so the next one starts from the main menu.
 */
package com.brivavan.game.shoot;

import static com.brivavan.game.shoot.GameHarness.field;
import static com.brivavan.game.shoot.GameHarness.frame;
import static com.brivavan.game.shoot.GameHarness.showing;
import static com.brivavan.game.shoot.GameHarness.tap;
import static com.brivavan.game.shoot.GameHarness.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.utils.Array;
import com.brivavan.game.shoot.logic.biz.Activity;
import com.brivavan.game.shoot.logic.biz.CommonServerBiz;
import com.brivavan.game.shoot.logic.biz.GameBiz;
import com.brivavan.game.shoot.logic.biz.Mails;
import com.brivavan.game.shoot.logic.biz.Notice;
import com.brivavan.game.shoot.ui.UIMainMenu;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.game.shoot.ui.comp.Button;
import com.brivavan.game.shoot.ui.comp.Label;
import com.brivavan.game.shoot.ui.comp.List;
import com.brivavan.game.shoot.ui.dialog.UIDialog;
import com.brivavan.game.shoot.ui.tip.GameTip;
import com.brivavan.game.shoot.ui.tip.obj.DCMessage;

/** Jobs 13, 14 and 15: activities, notices and the online-time award; mail claimed one and all; recharge. */
public class MailActivityRechargeTest {
	@BeforeClass
	public static void enter() throws Exception {
		MainMenuTest.enter();
	}

	/**
	 * The named List field is read from the dialog object and row must be an existing index, or
	 * get throws; the tap lands on the row's centre, ocx and ocy.
	 */
	static void tapRow(String dialog, String list, int row) throws Exception {
		List.ListItem item = ((List) field(UIDialog.getDialog(dialog), list)).items.get(row);
		tap(item.ocx, item.ocy);
	}

	/** The toasts showing this text. */
	static int toasts(String text) {
		try {
			java.lang.reflect.Field f = GameTip.class.getDeclaredField("messages");
			f.setAccessible(true);
			// A count rather than a flag, so a doubled toast after claiming all shows up as 2.
			int n = 0;
			for (DCMessage m : (Array<DCMessage>) f.get(null))
				n += text.equals(m.msg) ? 1 : 0;
			return n;
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void mailClaimedOneAndAll() throws Exception {
		long gold = GameBiz.getCoin(), diamonds = GameBiz.getDiamond();
		tap(UIMainMenu.instance.btnMail);
		until("the mail box", () -> showing(UIDialog.DLG_EMAIL));
		// The new player starts with three mails: two with attachments and one without.
		assertEquals(3, Mails.mails.size);
		tapRow(UIDialog.DLG_EMAIL, "list", 0); // 1000 gold and a freeze grenade
		until("the mail", () -> showing(UIDialog.DLG_EMAIL_TIP));
		MainMenuTest.tapIn(UIDialog.DLG_EMAIL_TIP, "btnGet");
		// A claimed mail leaves the list, so the size dropping from 3 to 2 marks the claim.
		until("the mail claimed", () -> Mails.mails.size == 2);
		MainMenuTest.tipsAway();
		assertEquals(gold + 1000, GameBiz.getCoin());
		// every attachment left (10 diamonds) arrives once, told once; the mail without one stays
		until("the claim's toast gone", () -> toasts("附件领取成功") == 0);
		MainMenuTest.tapIn(UIDialog.DLG_EMAIL, "btnGetAll");
		until("all claimed", () -> Mails.mails.size == 1);
		until("the toast", () -> toasts("附件领取成功") > 0);
		// Three more frames give a second toast time to appear before the count must be exactly 1.
		GameHarness.frames(3);
		assertEquals(1, toasts("附件领取成功"));
		MainMenuTest.tipsAway();
		// The second claim-all finds only the mail without an attachment; after 20 frames the
		// diamonds must still be up by 10 and one row must remain.
		MainMenuTest.tapIn(UIDialog.DLG_EMAIL, "btnGetAll");
		GameHarness.frames(20);
		MainMenuTest.tipsAway();
		assertEquals(diamonds + 10, GameBiz.getDiamond());
		assertEquals(1, ((List) field(UIDialog.getDialog(UIDialog.DLG_EMAIL), "list")).items.size);
		MainMenuTest.tapIn(UIDialog.DLG_EMAIL, "btnClose");
		// The menu label shows the balance after the first mail, e.g. 5000 on entry reads "6000".
		assertEquals(String.valueOf(gold + 1000), ((Label) field(UIMainMenu.instance, "lblMoney")).getStringData());
		// The mail badge stays on because one mail is still in the box.
		assertTrue(UIMainMenu.isEmail);
	}

	@Test
	public void rechargeGoldAndDiamondsUnpaid() throws Exception {
		long gold = GameBiz.getCoin(), diamonds = GameBiz.getDiamond();
		tap((AbsUI) field(UIMainMenu.instance, "btnMoneyCharge"));
		until("the gold page", () -> showing(UIDialog.DLG_RECHARGE));
		// The gold page's first row trades diamonds for gold: 10000 gold in, 10 diamonds out.
		tapRow(UIDialog.DLG_RECHARGE, "list", 0); // 10000 gold for 10 diamonds
		until("the gold bought", () -> GameBiz.getCoin() == gold + 10000);
		MainMenuTest.tipsAway();
		assertEquals(diamonds - 10, GameBiz.getDiamond());
		MainMenuTest.tapIn(UIDialog.DLG_RECHARGE, "btnClose");

		// diamonds cost money: the payment gets its trade number and answers unpaid
		tap((AbsUI) field(UIMainMenu.instance, "btnDiamondCharge"));
		until("the diamond page", () -> showing(UIDialog.DLG_RECHARGE));
		tapRow(UIDialog.DLG_RECHARGE, "list", 0);
		// payInfo is private and static, so it is read by reflection from the class with a null
		// target.
		java.lang.reflect.Field pay = CommonServerBiz.class.getDeclaredField("payInfo");
		pay.setAccessible(true);
		until("the payment's trade number", () -> {
			try {
				// The null check comes first so the cast and tradeNo read never meet a missing
				// payInfo.
				return pay.get(null) != null && ((CommonServerBiz.PayInfo) pay.get(null)).tradeNo != null;
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		});
		// Twenty frames let a payment answer arrive; it must say unpaid, and diamonds stay where
		// the gold purchase left them.
		GameHarness.frames(20);
		assertEquals(CommonServerBiz.PAY_STATUS_NOT_PAY, CommonServerBiz.getPayStatus());
		assertEquals(diamonds - 10, GameBiz.getDiamond());
		MainMenuTest.tapIn(UIDialog.DLG_RECHARGE, "btnClose");
	}

	@Test
	public void activitiesNoticesAndOnlineAward() throws Exception {
		tap(UIMainMenu.instance.btnActivity);
		until("the activities", () -> showing(UIDialog.DLG_ACTIVITY));
		assertEquals(3, Activity.data.size);
		// the match activity's diamonds listed before its grenades: each prize keeps its own icon
		Activity.ActivityDataItem match = Activity.data.get(2);
		// Index 1 moves to index 0 in both lists together, so ids and counts stay paired, e.g.
		// [grenades, diamonds] becomes [diamonds, grenades].
		match.prizesId.add(0, match.prizesId.remove(1));
		match.prizesNum.add(0, match.prizesNum.remove(1));
		tapRow(UIDialog.DLG_ACTIVITY, "list", 2);
		// Two frames let the chosen activity's prizes be drawn before the notice button is tapped.
		GameHarness.frames(2);
		MainMenuTest.tapIn(UIDialog.DLG_ACTIVITY, "btnNotice");
		until("the notices", () -> showing(UIDialog.DLG_NOTICE));
		assertEquals(2, Notice.notices.size);
		MainMenuTest.tapIn(UIDialog.DLG_NOTICE, "btnClose");

		// the first online award is due a minute after the day's first request
		long gold = GameBiz.getCoin();
		tap(UIMainMenu.instance.btnSide_OLAward);
		until("the online award", () -> showing(UIDialog.DLG_OLAWD));
		Button claim = field(UIDialog.getDialog(UIDialog.DLG_OLAWD), "btnCommand");
		// The claim button starts disabled because the award is not yet due.
		assertTrue(!claim.isEnabled());
		// Waits in real time, at most 90 s, running a frame and sleeping 20 ms per pass, and
		// leaves as soon as the button enables.
		for (long end = System.currentTimeMillis() + 90000; !claim.isEnabled() && System.currentTimeMillis() < end;) {
			frame();
			Thread.sleep(20);
		}
		tap(claim);
		// The first online award is worth 200 gold.
		until("the award", () -> GameBiz.getCoin() == gold + 200);
		MainMenuTest.tipsAway();
		// After the claim, the award record holds id 902.
		assertEquals(902, Activity.ONLAward.id);
	}
}
