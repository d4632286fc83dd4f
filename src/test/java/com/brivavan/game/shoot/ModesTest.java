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
import com.brivavan.game.shoot.logic.biz.GameLogic.GameRule.C4PointObject;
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
import com.brivavan.game.shoot.ui.comp.RadioButton;
import com.brivavan.game.shoot.ui.dialog.DlgUpgrade;
import com.brivavan.game.shoot.ui.dialog.UIDialog;
import com.brivavan.game.shoot.ui.guide.Guide;
import com.brivavan.game.shoot.ui.guide.InGameBomb;
import com.brivavan.game.shoot.ui.guide.InGameBombCT;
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
		// every button free: off the ledge, over its box, down to the deck and at the last one, firing
		main.keyDown(Keys.A);
		go(0, () -> hero().pos.x < 1040);
		press(Keys.K);
		go(Keys.A, () -> hero().isCharOnFloor() && hero().pos.y > 650);
		huntToTheEnd();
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
		while (guide.getState() == WeaponGuide.Steps9)
			drag(577, 400, 120);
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
		startTutorial();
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

	@Test
	public void d_demolitionTutorials() throws Exception {
		// as the counter-terrorist he is: stop the planter, defuse, then hunt the enemy down
		tap(UISingle.instance.rbLevelTabBOMB);
		assertEquals(UIGuide.stateMode3CT, UIGuide.curState);
		startTutorial();
		boolean[] ct = InGameBombCT.state_switch;
		go(Keys.D, () -> ct[InGameBombCT.ST_ENEMY]);
		go(Keys.J, () -> ct[InGameBombCT.ST_C4_DEFUSE]);
		assertEquals(C4PointObject.C4_COUNTING_DOWN, GameRule.c4points.get(2).status);
		go(Keys.D, () -> ct[InGameBombCT.ST_FINAL]);
		assertEquals(1, hero().playerStatics.c4KnockOffed.getValue());
		huntToTheEnd();
		assertTrue(GameRule.game_win_lose);
		resultOK();

		// a terrorist now (the free role bought in the store): the bomb tab gives the planting tutorial
		tap((AbsUI) field(UISingle.instance, "btnSingleCharSwitch"));
		UIEquip.SlidingItem tom = (UIEquip.SlidingItem) UIEquip.instance.itemList.items.get(8);
		while (tom.ocy > 300)
			drag(577, 400, 200);
		tap(tom.btnBuy);
		until("the role bought", () -> tom.btnEquip.isVisible());
		tap(tom.btnEquip);
		until("the role equipped", () -> GameBiz.getCurentRoldId() == 109);
		tap((AbsUI) field(UIEquip.instance, "btnBack"));
		tap(UISingle.instance.rbLevelTabDeathMatch);
		tap(UISingle.instance.rbLevelTabBOMB);
		assertEquals(UIGuide.stateMode3, UIGuide.curState);
		startTutorial();
		boolean[] t = InGameBomb.state_switch;
		go(Keys.J, () -> t[InGameBomb.ST_C4]);
		go(Keys.D, () -> t[InGameBomb.ST_C4_INSTALLED]);
		assertEquals(C4PointObject.C4_COUNTING_DOWN, GameRule.c4points.get(2).status);
		// away from the blast until it goes off
		go(Keys.A, () -> hero().pos.x < 1000);
		go(0, () -> t[InGameBomb.ST_FINISH]);
		assertEquals(C4PointObject.C4_DESTROYED, GameRule.c4points.get(2).status);
		huntToTheEnd();
		assertTrue(GameRule.game_win_lose);
		resultOK();
	}

	@Test
	public void e_bothModesLost() throws Exception {
		// the terrorist walks at the enemy over what is in the way, never firing, his teammates standing still
		for (RadioButton tab : new RadioButton[] { UISingle.instance.rbLevelTabCTF, UISingle.instance.rbLevelTabBOMB }) {
			tap(tab);
			startStage(0);
			holdAI(game.gameConfig.a2, game.gameConfig.a3);
			walkAtTheEnemyToTheEnd(game, ModesTest::waitFor);
			assertFalse(GameRule.game_win_lose);
			assertEquals(-1, GameRule.playerA1_life);
			resultOK();
		}
	}

	static void drag(int x, int from, int to) throws Exception {
		main.touchDown(x, from, 0, 0);
		for (int y = from; y > to; y -= 20) {
			main.touchDragged(x, y, 0);
			frame();
		}
		main.touchUp(x, to, 0, 0);
		frames(10);
	}

	static void startTutorial() throws Exception {
		for (int i = 0; i < 4; i++)
			tap(400, 400);
		tap((AbsUI) UISingle.instance.btnSingleStart);
		enterBattle();
		assertTrue(game.gameConfig.isTUT);
	}

	/** Goes for the enemy, firing, until the battle ends. */
	static void huntToTheEnd() throws Exception {
		Player b1 = game.gameConfig.b1;
		go(0, () -> {
			int dir = b1.isCharDead() || !b1.isEnable() ? 0 : b1.pos.x < hero().pos.x ? -1 : 1;
			main.keyUp(dir < 0 ? Keys.D : Keys.A);
			if (dir == 0)
				main.keyUp(Keys.J);
			else {
				main.keyDown(dir < 0 ? Keys.A : Keys.D);
				main.keyDown(Keys.J);
			}
			return game.gameStatus == ShootGameSys.GAME_STATUS_RESULT && GameBiz.waitForResult;
		});
		main.keyUp(Keys.A);
		main.keyUp(Keys.D);
		main.keyUp(Keys.J);
	}

	/** Runs for the supply and home with it until the battle ends. */
	static void carryToTheEnd() throws Exception {
		go(0, () -> {
			boolean home = GameRule.flag_Player == hero();
			// fire at the tutorial's guard, or at the tank in the way
			boolean fire = !home && (game.gameConfig.isTUT || game.scene.oilTanks.get(0).inUse);
			main.keyUp(home ? Keys.D : Keys.A);
			main.keyDown(home ? Keys.A : Keys.D);
			if (fire)
				main.keyDown(Keys.J);
			else
				main.keyUp(Keys.J);
			return game.gameStatus == ShootGameSys.GAME_STATUS_RESULT && GameBiz.waitForResult;
		});
		main.keyUp(Keys.A);
		main.keyUp(Keys.D);
		main.keyUp(Keys.J);
	}

	/** Runs frames until the condition holds. */
	interface Wait {
		void until(BooleanSupplier condition) throws Exception;
	}

	/** Walks the hero at the enemy over what is in the way, never firing, until the battle ends. */
	static void walkAtTheEnemyToTheEnd(ShootGameSys game, Wait wait) throws Exception {
		wait.until(() -> {
			Player hero = game.gameConfig.a1;
			boolean left = game.gameConfig.b1.pos.x < hero.pos.x;
			main.keyUp(left ? Keys.D : Keys.A);
			main.keyDown(left ? Keys.A : Keys.D);
			if (hero.isCharOnFloor() && hero.charBlockedByCollider != -1)
				main.keyDown(Keys.K);
			else
				main.keyUp(Keys.K);
			return game.gameStatus == ShootGameSys.GAME_STATUS_RESULT && GameBiz.waitForResult;
		});
		main.keyUp(Keys.A);
		main.keyUp(Keys.D);
		main.keyUp(Keys.K);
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
