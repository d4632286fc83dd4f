package com.brivavan.game.shoot;

import static com.brivavan.game.shoot.GameHarness.field;
import static com.brivavan.game.shoot.GameHarness.tap;
import static com.brivavan.game.shoot.GameHarness.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.game.shoot.logic.biz.GameLogic;
import com.brivavan.game.shoot.net.NetCommand;
import com.brivavan.game.shoot.sys.ShootGameSys;
import com.brivavan.game.shoot.sys.ShootMenuSys;
import com.brivavan.game.shoot.ui.InGameUI;
import com.brivavan.game.shoot.ui.UIMP;
import com.brivavan.game.shoot.ui.UIMainMenu;
import com.brivavan.game.shoot.ui.UISelectServer;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.game.shoot.ui.guide.Guide;
import com.brivavan.game.shoot.ui.guide.UIGuide;
import com.brivavan.user.NetClient;
import com.brivavan.user.client.fps.CommonUserClient;

/**
 * Job 26 (issue 7) with job 24's PVP part: the lobby and its guide, a 2v2 transport match against
 * other players' loadouts, quitting it from the pause menu (a loss), the result, back to the lobby,
 * whose ranking counts the loss.
 */
public class PVPTest {
	@Test
	public void matchQuitAndBackToLobby() throws Exception {
		GameHarness.newPlayerInMainMenu("pvper", "擂主");
		until("the menu's badges", () -> !UISelectServer.isFirstLogin);
		// a player through the first-run guides, all but the lobby's
		Guide.GuidePro[0] = ~(1L << UIGuide.statePVP);
		UIGuide.dispose();
		// other players to be matched with: a 2v2 takes one teammate and two enemies
		for (int i = 1; i <= 3; i++) {
			CommonUserClient c = new CommonUserClient();
			c.CommonDo(4, new String[] { "rival" + i, "pw" });
			c.connect(NetClient.getServer(1));
			assertEquals(0, c.GameDo("regist", "rival" + i, "pw", "对手" + i).status);
		}

		tap((AbsUI) UIMainMenu.instance.btnMMMatch);
		until("the lobby", () -> ShootMenuSys.instance.state == ShootMenuSys.ST_MULTIPLAY);
		for (int i = 0; i < 30 && UIGuide.curGuide != null; i++)
			tap(400, 240);
		assertTrue(Guide.isGuide(UIGuide.statePVP));
		// nothing ticked: a tip, and the lobby does not wait for a match
		tap((AbsUI) field(UIMP.instance, "btnStart"));
		assertEquals(0, UIMP.instance.sub_state);
		tap((AbsUI) field(UIMP.instance, "cb2V2"));
		tap((AbsUI) field(UIMP.instance, "cbCTF"));
		tap((AbsUI) field(UIMP.instance, "btnStart"));
		until("the countdown", () -> ShootGame.instance.currSubSys == ShootGame.shootGame
				&& ShootGameSys.instance.gameStatus == ShootGameSys.GAME_STATUS_SHOWCOUNTDOWN);
		until("the match", () -> ShootGameSys.instance.gameStatus == ShootGameSys.GAME_STATUS_GAMERUNNING);
		ShootGameSys.GameConfig config = ShootGameSys.instance.gameConfig;
		assertEquals(12, config.GameMode);
		assertEquals(2, config.levelInfo.obj);
		assertNotNull(config.a2);
		assertNull(config.a3);
		assertTrue(config.b1.getName().startsWith("对手") && config.b2 != null && config.b3 == null);

		InGameUI ui = ShootGameSys.instance.inGameUI;
		tap(ui.ui_btnPause);
		tap((AbsUI) field(ui, "ui_pause_btn_exit"));
		until("the loss", () -> ui.iseffect);
		until("the loss table", () -> !ui.iseffect && !ui.iseffect1 && !ui.iseffect2);
		assertFalse(GameLogic.GameRule.game_win_lose);
		// the loss table's buttons moved; the win table's title keeps its place
		assertEquals(70, ((Playerr) field(ui, "playerGameResult")).getFrame(0).getReformedCollisionAreas()[41].centerY(), 0);
		tap((AbsUI) field(ui, "btnResultOK"));
		until("the lobby again", () -> ShootGame.instance.currSubSys == ShootGame.cover
				&& ShootMenuSys.instance.state == ShootMenuSys.ST_MULTIPLAY);

		tap((AbsUI) field(UIMP.instance, "btnRank"));
		until("the ranking with the loss", () -> ShootMenuSys.instance.state == ShootMenuSys.ST_SCORELIST
				&& NetCommand.myCommonUser.lose_sum == 1);
	}
}
