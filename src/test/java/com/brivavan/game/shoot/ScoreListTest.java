package com.brivavan.game.shoot;

import static com.brivavan.game.shoot.GameHarness.field;
import static com.brivavan.game.shoot.GameHarness.showing;
import static com.brivavan.game.shoot.GameHarness.tap;
import static com.brivavan.game.shoot.GameHarness.until;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.badlogic.gdx.utils.JsonReader;
import com.brivavan.game.shoot.sys.ShootMenuSys;
import com.brivavan.game.shoot.ui.UIMP;
import com.brivavan.game.shoot.ui.UIMainMenu;
import com.brivavan.game.shoot.ui.UIScoreList;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.game.shoot.ui.comp.List;
import com.brivavan.game.shoot.ui.dialog.DlgItemShow;
import com.brivavan.game.shoot.ui.dialog.UIDialog;
import com.brivavan.user.NetClient;
import com.brivavan.user.client.fps.CommonUserClient;

/**
 * Job 18: the total and weekly lists from the main menu, each row ranked by its own list, the
 * week's first place with its reward to view; the ranking from the PVP lobby leads back to it.
 */
public class ScoreListTest {
	/** Another player on the server, who has won a number of PVP matches. */
	static void rival(String account, String nick, int wins) {
		CommonUserClient c = new CommonUserClient();
		c.CommonDo(4, new String[] { account, "pw" });
		c.connect(NetClient.getServer(1));
		c.GameDo("regist", account, "pw", nick);
		for (int i = 0; i < wins; i++)
			c.GameDo("MatchEnd", true, 3, new JsonReader().parse("{\"kills\":3}"));
	}

	static Object row(int i, String name) {
		try {
			return field(((List) field(UIScoreList.instance, "mpPlayerList")).items.get(i), name);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Test
	public void listsRewardsAndLobby() throws Exception {
		ShopTest.playerInMainMenu("ranker", "排行新兵");
		rival("veteran", "老将", 2);
		GameHarness.server.passDays(7);
		rival("star", "新星", 1);

		tap((AbsUI) UIMainMenu.instance.btnMMScore);
		until("the total list", () -> ShootMenuSys.instance.state == ShootMenuSys.ST_SCORELIST);
		assertEquals("老将", row(0, "name"));
		assertEquals("新星", row(1, "name"));
		tap((AbsUI) field(UIScoreList.instance, "rbMPLTabWeek"));
		until("the week's list", () -> "新星".equals(row(0, "name")));
		assertEquals(1, row(0, "rank"));
		// the week's first place wins gift bag 210: AWP and 100 diamonds
		tap((AbsUI) row(0, "btnView"));
		until("the reward", () -> showing(UIDialog.DLG_ITEMSHOW));
		assertEquals("28#1,1001#100", DlgItemShow.strItems);
		tap((AbsUI) field(UIDialog.getDialog(UIDialog.DLG_ITEMSHOW), "btnClose"));
		tap((AbsUI) field(UIScoreList.instance, "mpBtnBack"));
		until("the main menu's check-in", () -> showing(UIDialog.DLG_SIGNIN));
		tap((AbsUI) field(UIDialog.getDialog(UIDialog.DLG_SIGNIN), "btnClose"));

		tap((AbsUI) UIMainMenu.instance.btnMMMatch);
		until("the lobby", () -> ShootMenuSys.instance.state == ShootMenuSys.ST_MULTIPLAY);
		tap((AbsUI) field(UIMP.instance, "btnRank"));
		until("the list from the lobby", () -> ShootMenuSys.instance.state == ShootMenuSys.ST_SCORELIST);
		tap((AbsUI) field(UIScoreList.instance, "mpBtnBack"));
		until("back in the lobby", () -> ShootMenuSys.instance.state == ShootMenuSys.ST_MULTIPLAY);
	}
}
