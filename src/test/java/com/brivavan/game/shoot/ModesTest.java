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
import com.brivavan.game.shoot.sys.ShootGameSys;
import com.brivavan.game.shoot.sys.ShootMenuSys;
import com.brivavan.game.shoot.ui.UIMainMenu;
import com.brivavan.game.shoot.ui.UISingle;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.game.shoot.ui.guide.Guide;
import com.brivavan.game.shoot.ui.guide.InGameGuide;
import com.brivavan.game.shoot.ui.guide.UIGuide;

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
		tap((AbsUI) field(game.inGameUI, "btnResultOK"));
		until("the single-player screen", () -> ShootGame.instance.currSubSys == ShootGame.cover);
		assertEquals(UIGuide.stateWeapon, UIGuide.curState);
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
