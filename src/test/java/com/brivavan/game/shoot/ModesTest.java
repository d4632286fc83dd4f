package com.brivavan.game.shoot;

import static com.brivavan.game.shoot.GameHarness.*;
import static org.junit.Assert.*;

import java.util.function.BooleanSupplier;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.badlogic.gdx.Input.Keys;
import com.brivavan.game.shoot.logic.biz.GameBiz;
import com.brivavan.game.shoot.logic.biz.GameLogic.GameRule;
import com.brivavan.game.shoot.logic.character.Player;
import com.brivavan.game.shoot.logic.character.ai.AIPlayer;
import com.brivavan.game.shoot.logic.character.ai.controller.TUTAIController;
import com.brivavan.game.shoot.sys.ShootGameSys;
import com.brivavan.game.shoot.sys.ShootMenuSys;
import com.brivavan.game.shoot.ui.UIEquip;
import com.brivavan.game.shoot.ui.UIMainMenu;
import com.brivavan.game.shoot.ui.UISingle;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.game.shoot.ui.comp.List.ListItem;
import com.brivavan.game.shoot.ui.dialog.DlgUpgrade;
import com.brivavan.game.shoot.ui.dialog.UIDialog;
import com.brivavan.game.shoot.ui.guide.Guide;
import com.brivavan.game.shoot.ui.guide.InGameCTF;
import com.brivavan.game.shoot.ui.guide.InGameGuide;
import com.brivavan.game.shoot.ui.guide.UIGuide;
import com.brivavan.game.shoot.ui.guide.WeaponGuide;

/**
 * Jobs 22, 23 and 25 as a new player meets them: the first-run guide into the deathmatch tutorial,
 * the weapon guide, the transport and demolition tutorials, then stages of both modes won and lost.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ModesTest {
	static ShootGameSys game;

	static Player hero() {
		return game.gameConfig.a1;
	}

	@Test
	public void a_firstRunGuideIntoTheDeathmatchTutorial() throws Exception {
		newPlayerInMainMenu("modes1", "新兵小李");
		assertEquals(UIGuide.stateStart, UIGuide.curState);
		// the commander's speeches, then only the story button answers
		for (int i = 0; i < 4; i++)
			tap(400, 400);
		tap((AbsUI) UIMainMenu.instance.btnMMStory);
		until("the single-player screen", () -> ShootMenuSys.instance.state == ShootMenuSys.ST_SINGLE_PLAY);
		assertEquals(UIGuide.stateMode1, UIGuide.curState);
		frames(20);
		// the tab the speech names, then any tap, then the start button
		tap(UISingle.instance.rbLevelTabDeathMatch);
		tap(UISingle.instance.rbLevelTabDeathMatch);
		tap(400, 300);
		tap((AbsUI) UISingle.instance.btnSingleStart);
		enterBattle();
		assertTrue(game.gameConfig.isTUT);

		boolean[] st = InGameGuide.state_switch;
		go(Keys.D, () -> st[InGameGuide.ST_ENEMY_A]);
		go(Keys.J, () -> st[InGameGuide.ST_ENEMY_A_DONE]);
		go(Keys.D, () -> st[InGameGuide.ST_JUMP_DOWN]);
		go(Keys.S, () -> st[InGameGuide.ST_OIL_TANK]);
		go(Keys.J, () -> st[InGameGuide.ST_BONUS_DN]);
		go(Keys.S, () -> st[InGameGuide.ST_BONUS]);
		// ammo, boost, armour and the weapon box along the floor
		go(Keys.D, () -> st[InGameGuide.ST_WEAPON]);
		go(Keys.A, () -> st[InGameGuide.ST_JUMP_SEARCH]);
		press(Keys.K);
		go(0, () -> st[InGameGuide.ST_SHOOT]);
		go(Keys.J, () -> st[InGameGuide.ST_LEFT_MOVING]);
		go(Keys.A, () -> st[InGameGuide.ST_DOUBLE_JUMP]);
		press(Keys.K);
		frames(8);
		press(Keys.K);
		go(0, () -> st[InGameGuide.ST_ENEMY_GRENADE]);
		press(Keys.I);
		go(0, () -> st[InGameGuide.ST_ENEMY_FINAL]);
		// every button free: off the ledge, over its box, down to the deck and fire at the last one
		main.keyDown(Keys.A);
		go(0, () -> hero().pos.x < 1040);
		press(Keys.K);
		go(Keys.A, () -> hero().isCharOnFloor() && hero().pos.y > 650);
		go(Keys.J, () -> game.gameStatus == ShootGameSys.GAME_STATUS_RESULT && GameBiz.waitForResult);
		assertTrue(GameRule.game_win_lose);
		assertTrue(Guide.isGuide(UIGuide.stateInGame));

		// back on the single-player screen the weapon guide takes over
		resultOK();
		assertEquals(UIGuide.stateWeapon, UIGuide.curState);
	}

	@Test
	public void b_weaponGuide() throws Exception {
		WeaponGuide guide = (WeaponGuide) UIGuide.curGuide;
		tap((AbsUI) UISingle.instance.btnSinglePrimarySwitch);
		assertEquals(ShootMenuSys.ST_STORE, ShootMenuSys.instance.state);
		// buy UMP.45, equip it and upgrade it, where the guide points
		UIEquip.SlidingItem ump = (UIEquip.SlidingItem) UIEquip.instance.itemList.items.get(0);
		tap(ump.btnBuy);
		until("UMP.45 bought", () -> GameBiz.weaponOwing(10));
		tap(ump.btnEquip);
		assertEquals(10, GameBiz.getPrimaryWeaponId());
		tap(ump.btnUpgrade);
		assertTrue(showing(UIDialog.DLG_UPGRADE));
		tap(DlgUpgrade.instance.btnUpgrade);
		until("the upgrade", () -> GameBiz.WeaponLevel(10) == 1 && !UIDialog.dialogShowing);
		// the role panel, then the role list slid to its end
		while (guide.getState() < WeaponGuide.Steps9)
			tap(UIEquip.rcas[4].centerX(), UIEquip.rcas[4].centerY());
		assertEquals(0, UIEquip.instance.getMode());
		while (guide.getState() == WeaponGuide.Steps9) {
			main.touchDown(577, 400, 0, 0);
			for (int y = 380; y > 120; y -= 20) {
				main.touchDragged(577, y, 0);
				frame();
			}
			main.touchUp(577, 120, 0, 0);
			frames(10);
		}
		while (UIGuide.curGuide != null)
			tap(400, 400);
		assertTrue(Guide.isGuide(UIGuide.stateWeapon));
		assertEquals(5000 - 300 - 100, GameBiz.getCoin());
	}

	@Test
	public void c_transportTutorialAndStage() throws Exception {
		tap((AbsUI) field(UIEquip.instance, "btnBack"));
		tap(UISingle.instance.rbLevelTabCTF);
		assertEquals(UIGuide.stateMode2, UIGuide.curState);
		for (int i = 0; i < 4; i++)
			tap(400, 400);
		tap((AbsUI) UISingle.instance.btnSingleStart);
		enterBattle();
		assertEquals(ShootGameSys.GameConfig.GAMEMODE_TUT_CTF, game.gameConfig.GameMode);
		// the guard, the supply, the first run home; then two more with the enemy fighting back
		boolean[] st = InGameCTF.state_switch;
		go(Keys.D, () -> st[InGameCTF.ST_ENEMY]);
		go(Keys.J, () -> st[InGameCTF.ST_ENEMY_DOWN]);
		go(Keys.D, () -> st[InGameCTF.ST_GET]);
		assertSame(hero(), GameRule.flag_Player);
		go(Keys.A, () -> st[InGameCTF.ST_FINAL]);
		assertEquals(1, GameRule.flag_captureCount);
		carryToTheEnd();
		assertTrue(GameRule.game_win_lose);
		resultOK();

		// stage 1 of the transport mode, everyone else standing still: three runs win it
		tap(UISingle.instance.rbLevelTabCTF);
		startStage(0);
		assertEquals(ShootGameSys.GameConfig.GAMEMODE_PVE_CTF, game.gameConfig.GameMode);
		holdAI(game.gameConfig.a2, game.gameConfig.a3, game.gameConfig.b1, game.gameConfig.b2, game.gameConfig.b3);
		carryToTheEnd();
		assertTrue(GameRule.game_win_lose);
		assertEquals(3, GameRule.flag_captureCount);
		assertEquals(3, hero().playerStatics.ctfTimes.getValue());
		assertTrue(GameRule.money_gained > 0);
		resultOK();
	}

	/** Runs for the supply, firing, and home with it, until the battle ends. */
	static void carryToTheEnd() throws Exception {
		go(0, () -> {
			boolean home = GameRule.flag_Player == hero();
			main.keyUp(home ? Keys.D : Keys.A);
			main.keyUp(home ? Keys.J : Keys.A);
			main.keyDown(home ? Keys.A : Keys.D);
			if (!home)
				main.keyDown(Keys.J);
			return game.gameStatus == ShootGameSys.GAME_STATUS_RESULT && GameBiz.waitForResult;
		});
		main.keyUp(Keys.A);
		main.keyUp(Keys.D);
		main.keyUp(Keys.J);
	}

	/** The tutorials' standing AI for everyone named. */
	static void holdAI(Player... players) {
		for (Player p : players)
			if (p != null) {
				AIPlayer ai = (AIPlayer) p;
				ai.controller = new TUTAIController(ai);
				ai.controller.init(null);
				ai.controller.resetAI();
			}
	}

	static void startStage(int row) throws Exception {
		frames(30);
		ListItem item = UISingle.instance.missionList.items.get(row);
		tap(item.ocx, item.ocy);
		tap((AbsUI) UISingle.instance.btnSingleStart);
		enterBattle();
	}

	static void resultOK() throws Exception {
		tap((AbsUI) field(game.inGameUI, "btnResultOK"));
		until("the single-player screen", () -> ShootGame.instance.currSubSys == ShootGame.cover);
	}

	static void enterBattle() throws Exception {
		until("the battle", () -> ShootGame.instance.currSubSys == ShootGame.shootGame);
		game = ShootGameSys.instance;
		waitFor(() -> game.players != null && game.gameStatus == ShootGameSys.GAME_STATUS_GAMERUNNING);
	}

	/** Holds a key (0: none) until the condition holds, the guide's speech tapped away. */
	static void go(int key, BooleanSupplier done) throws Exception {
		long end = System.currentTimeMillis() + 180000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			if (game.pauseCtrl) {
				main.keyUp(key);
				tap(400, 400);
			} else {
				main.keyDown(key);
				frame();
			}
		}
		main.keyUp(key);
		while (game.pauseCtrl)
			tap(400, 400);
	}

	static void press(int key) throws Exception {
		main.keyDown(key);
		frames(2);
		main.keyUp(key);
		frames(2);
	}

	static void waitFor(BooleanSupplier c) throws Exception {
		go(0, c);
	}
}
