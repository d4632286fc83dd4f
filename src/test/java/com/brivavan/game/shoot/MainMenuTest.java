package com.brivavan.game.shoot;

import static com.brivavan.game.shoot.GameHarness.field;
import static com.brivavan.game.shoot.GameHarness.showing;
import static com.brivavan.game.shoot.GameHarness.tap;
import static com.brivavan.game.shoot.GameHarness.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.Input;
import com.brivavan.game.shoot.logic.biz.GameBiz;
import com.brivavan.game.shoot.net.NetCommand;
import com.brivavan.game.shoot.sys.ShootMenuSys;
import com.brivavan.game.shoot.ui.UIMainMenu;
import com.brivavan.game.shoot.ui.UISelectServer;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.game.shoot.ui.comp.Label;
import com.brivavan.game.shoot.ui.dialog.UIDialog;
import com.brivavan.game.shoot.ui.guide.Guide;
import com.brivavan.game.shoot.ui.guide.UIGuide;
import com.brivavan.game.shoot.ui.tip.GameItemTip;

/** Job 7: the main menu's money, level, badges and broadcasts; the rank rewards of ended periods at the next entry. */
public class MainMenuTest {
	/**
	 * A new player in the main menu who has been through the first-run guides (reported to the
	 * server as the game does, so a second entry starts none) and has put off the check-in the
	 * menu offers first.
	 */
	static void enter() throws Exception {
		GameHarness.newPlayerInMainMenu("menuman", "菜单兵");
		until("the menu's badges", () -> !UISelectServer.isFirstLogin);
		Guide.GuidePro[0] = -1;
		UIGuide.dispose();
		boolean[] saved = { false };
		NetCommand.setGuide(Guide.GuidePro[0], (ok, obj) -> saved[0] = ok);
		until("the guides saved", () -> saved[0]);
		tap(UIMainMenu.instance.btnMMCheckIn);
		until("the check-in dialog", () -> showing(UIDialog.DLG_SIGNIN));
		tapIn(UIDialog.DLG_SIGNIN, "btnClose");
	}

	/** Back to server selection and into the menu again, as a player logs in anew. */
	static void reenter() throws Exception {
		GameHarness.main.keyUp(Input.Keys.ESCAPE);
		until("server selection", () -> ShootMenuSys.instance.state == ShootMenuSys.ST_SELECTSERVER);
		tap((AbsUI) field(UISelectServer.instance, "btnOk"));
	}

	static void tapIn(String dialog, String control) throws Exception {
		tap((AbsUI) field(UIDialog.getDialog(dialog), control));
	}

	/** Taps away the reward pop-ups; each takes a release once its bounce is over. */
	static void tipsAway() throws Exception {
		GameHarness.frames(3);
		for (int i = 0; i < 500 && GameItemTip.TouchDown(0, 0); i++)
			tap(400, 240);
	}

	/** A finger dragged up or down a list, held still before it lifts. */
	static void drag(int x, int fromY, int toY) throws Exception {
		GameHarness.main.touchDown(x, fromY, 0, 0);
		for (int i = 1; i <= 10; i++) {
			GameHarness.main.touchDragged(x, fromY + (toY - fromY) * i / 10, 0);
			GameHarness.frame();
		}
		GameHarness.main.touchUp(x, toY, 0, 0);
		GameHarness.frames(30);
	}

	@Test
	public void infoBroadcastsAndRankRewards() throws Exception {
		enter();
		Label gold = field(UIMainMenu.instance, "lblMoney"), diamonds = field(UIMainMenu.instance, "lblDiamond");
		assertEquals("5000", gold.getStringData());
		assertEquals("50", diamonds.getStringData());
		assertEquals("0/100", ((Label) field(UIMainMenu.instance, "lblExp")).getStringData());
		// the new role's mails wait, the day's check-in is not done (only put off)
		assertTrue(UIMainMenu.isEmail && UIMainMenu.isNewSign);
		// the operator's broadcasts scroll by one after the other
		until("a broadcast", () -> UIMainMenu.instance.broadCastShowing);
		String first = UIMainMenu.instance.currentBroadCastContent;
		until("the next broadcast", () -> !first.equals(UIMainMenu.instance.currentBroadCastContent));

		// a match won (reported by the game's result path), then the week and the month end
		boolean[] reported = { false };
		NetCommand.MatchEnd(true, 0, new GameBiz.StaticsBean(), (ok, obj) -> reported[0] = ok);
		until("the match reported", () -> reported[0]);
		GameHarness.server.passDays(31);
		reenter();
		until("the monthly reward", () -> showing(UIDialog.DLG_ITEMSHOW));
		// the check-in of the new day does not open over it
		GameHarness.frames(30);
		AbsUI ok = field(UIDialog.getDialog(UIDialog.DLG_ITEMSHOW), "btnOk");
		assertTrue(showing(UIDialog.DLG_ITEMSHOW));
		tap(ok);
		until("the weekly reward", () -> showing(UIDialog.DLG_ITEMSHOW));
		tap(ok);
		assertTrue(UIDialog.currentDialogId, !UIDialog.dialogShowing);
		// first place: gift bags 211 (month) and 210 (week) of pvpaward.bin, 300 and 100 diamonds
		assertEquals(450, GameBiz.getDiamond());
		assertEquals("450", ((Label) field(UIMainMenu.instance, "lblDiamond")).getStringData());
		assertEquals(1, NetCommand.myCommonUser.win_sum);
	}
}
