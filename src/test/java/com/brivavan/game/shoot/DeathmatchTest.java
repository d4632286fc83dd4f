package com.brivavan.game.shoot;

import static com.brivavan.game.shoot.GameHarness.*;
import static org.junit.Assert.*;

import java.util.function.BooleanSupplier;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.badlogic.gdx.Input.Keys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.game.shoot.logic.Buff;
import com.brivavan.game.shoot.logic.Defination;
import com.brivavan.game.shoot.logic.IOBJ;
import com.brivavan.game.shoot.logic.SceneData;
import com.brivavan.game.shoot.logic.biz.GameBiz;
import com.brivavan.game.shoot.logic.biz.GameLogic.GameRule;
import com.brivavan.game.shoot.logic.bullet.BaseBullet;
import com.brivavan.game.shoot.logic.bullet.Bullet;
import com.brivavan.game.shoot.logic.bullet.Grenade;
import com.brivavan.game.shoot.logic.character.Player;
import com.brivavan.game.shoot.logic.character.ai.AIPlayer;
import com.brivavan.game.shoot.logic.character.ai.PlatformMapSolver;
import com.brivavan.game.shoot.logic.character.ai.bahavior.BehaveCQB;
import com.brivavan.game.shoot.logic.character.ai.bahavior.BehavePathing;
import com.brivavan.game.shoot.logic.character.ai.controller.DefaulteAIController;
import com.brivavan.game.shoot.sys.ShootGameSys;
import com.brivavan.game.shoot.sys.ShootMenuSys;
import com.brivavan.game.shoot.ui.UIMainMenu;
import com.brivavan.game.shoot.ui.UISingle;
import com.brivavan.game.shoot.ui.VirtualJoyPad;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.game.shoot.ui.comp.List.ListItem;
import com.brivavan.game.shoot.ui.guide.Guide;
import com.brivavan.game.shoot.ui.guide.UIGuide;
import com.brivavan.game.shoot.util.BonusUtil;

/**
 * Jobs 20, 21, 24 and 27: stage 1 of the deathmatch, chosen on the single-player screen, played
 * with the keys and the joypad, won and lost, paused, restarted and quit; and the rules under it.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DeathmatchTest {
	static ShootGameSys game;
	static Player hero;

	@Test
	public void a_stagesControlsAndWin() throws Exception {
		newPlayerInMainMenu("dm1", "突击队员");
		// a player past the guides
		Guide.GuidePro[0] = -1L;
		UIGuide.dispose();
		tap((AbsUI) UIMainMenu.instance.btnMMStory);
		until("the single-player screen", () -> ShootMenuSys.instance.state == ShootMenuSys.ST_SINGLE_PLAY);
		UISingle ui = UISingle.instance;
		tap(ui.rbLevelTabCTF);
		tapRow(0);
		assertEquals(2, UISingle.currentSelectedInfo.obj);
		tap(ui.rbLevelTabDeathMatch);
		frames(30);
		// a long press shows the stage's details
		ListItem row = ui.missionList.items.get(0);
		main.touchDown(row.ocx, row.ocy, 0, 0);
		frames(2);
		Thread.sleep(60);
		frames(2);
		assertTrue((Boolean) field(ui, "infoBoardShowing"));
		main.touchUp(row.ocx, row.ocy, 0, 0);
		frames(2);
		assertEquals(1, UISingle.currentSelectedInfo.id);
		startSelectedStage();

		// the keys: D walks right to under the first ledge, K jumps onto it, S drops back through it
		CollisionArea ledge = game.scene.objectCollisionDatas.get(3);
		holdStill();
		main.keyDown(Keys.D);
		// on the floor: the hero may still be landing from where he appeared, and a fall is no place to jump from
		waitFor(() -> hero.pos.x > ledge.x + 60 && hero.isCharOnFloor());
		main.keyUp(Keys.D);
		press(Keys.K);
		waitFor(() -> hero.isCharOnFloor() && hero.char_PlatformIndex == 3);
		main.keyDown(Keys.S);
		waitFor(() -> !hero.isCharOnFloor() && hero.speed.y > 0);
		main.keyUp(Keys.S);
		// param.conf leaves jumping down off: falling through, K is no jump
		press(Keys.K);
		assertFalse(hero.charJumping);
		waitFor(() -> hero.isCharOnFloor() && hero.pos.y > ledge.y);
		// J fires, L switches to the pistol, I throws a grenade
		int mag = hero.getCurrentWeapon().currentMagCapacy;
		press(Keys.J);
		assertEquals(mag - 1, hero.getCurrentWeapon().currentMagCapacy);
		assertFalse(BaseBullet.bullets.get(0).recycled);
		press(Keys.L);
		assertEquals(4, hero.currentUsingWeaponSlot);
		waitFor(() -> !hero.charSwitching);
		int grenades = hero.equipList[7].currentWeaponCapacy;
		press(Keys.I);
		assertEquals(grenades - 1, hero.equipList[7].currentWeaponCapacy);
		// the joypad: the stick pushed left walks left, the fire button fires the pistol
		float x = hero.pos.x;
		main.touchDown(200, 300, 0, 0);
		main.touchDragged(150, 300, 0);
		frames(10);
		main.touchUp(150, 300, 0, 0);
		assertTrue(hero.pos.x < x);
		// one fast move far past the stick's reach pushes it all the way: pressed low, flicked to the top
		main.touchDown(200, 415, 0, 0);
		main.touchDragged(200, 125, 0);
		frame();
		assertTrue(VirtualJoyPad.instance.status[VirtualJoyPad.VPAD_UP]);
		main.touchUp(200, 125, 0, 0);
		CollisionArea fire = game.inGameUI.ui_rcas[9];
		frames(40);
		mag = hero.getCurrentWeapon().currentMagCapacy;
		tap(fire.centerX(), fire.centerY());
		assertEquals(mag - 1, hero.getCurrentWeapon().currentMagCapacy);
		// an enemy at arm's length gets the knife
		Player b1 = game.gameConfig.b1;
		b1.setPosition(hero.pos.x + (hero.charDirectionRight ? 20 : -20), hero.pos.y);
		press(Keys.J);
		assertEquals(b1.getMHP() * (1 - Constants.MELEE_DAMAGE_PCT), b1.getHP(), 0.01);
		// an enemy's close combat just begun holds its fire for the profile's delay
		BehaveCQB cqb = new BehaveCQB();
		cqb.set((AIPlayer) b1, hero);
		cqb.getMovementDirection();
		assertEquals(20, cqb.getActionDirection());
		// a grenade bursting right under his feet throws him upward
		press(Keys.I);
		Grenade grenade = null;
		for (Bullet b : BaseBullet.bullets)
			if (b instanceof Grenade && !b.recycled)
				grenade = (Grenade) b;
		CollisionArea feet = b1.getcCollisionWithPos();
		grenade.setPosition(feet.centerX(), feet.y + feet.height);
		grenade.doHit(b1, false);
		assertTrue(b1.speed.y < -10);
		// the grenades go off on their fuse, the thrower's too (param.conf), so first they are gone and he stands
		waitFor(() -> {
			for (Bullet b : BaseBullet.bullets)
				if (b instanceof Grenade && !b.recycled)
					return false;
			return hero.isCharOnFloor() && !hero.isCharDead();
		});
		// in the air, half into a box, the hero walking at it is pushed out of it
		CollisionArea box = null;
		for (CollisionArea c : game.scene.objectCollisionDatas)
			if (c.type == SceneData.COL_TYPE_BOX && box == null)
				box = c;
		hero.setPosition(box.x - 25, box.y + 10);
		hero.setOffFloor();
		main.keyDown(Keys.D);
		frames(2);
		main.keyUp(Keys.D);
		assertTrue(hero.getcCollisionWithPos().x + hero.getcCollisionWithPos().width < box.x);

		// the enemies fall to the hero's fire: each has a life to respawn with, then the stage is won
		long gold = GameBiz.getCoin();
		waitFor(() -> {
			shootEnemies();
			return GameBiz.waitForResult;
		});
		assertTrue(GameRule.game_win_lose);
		assertTrue(GameRule.result_ranking[0] && GameRule.result_ranking[1]);
		long bonus = Defination.getStageInfo(1).bonus;
		assertEquals(bonus, GameRule.money_gained);
		assertEquals(gold + bonus, GameBiz.getCoin());
		frames(100);
		// the loss screen's upgrade and shop buttons are not on a win's screen
		tap((AbsUI) field(game.inGameUI, "btnLoseShop"));
		tap((AbsUI) field(game.inGameUI, "btnLoseGrade"));
		assertEquals(ShootGame.shootGame, ShootGame.instance.currSubSys);
		tap(400, 442);
		until("the single-player screen", () -> ShootGame.instance.currSubSys == ShootGame.cover
				&& ShootMenuSys.instance.state == ShootMenuSys.ST_SINGLE_PLAY);
		assertEquals(GameRule.result_ranking_stars, (int) field(UISingle.instance.missionList.items.get(0), "starRank"));
		assertEquals(2, UISingle.currentSelectedInfo.id);
		assertTrue(UISingle.instance.missionList.items.get(1).enabled);
	}

	@Test
	public void b_pauseRulesAndLoss() throws Exception {
		tapRow(0);
		startSelectedStage();
		// the combos of the stage before count no more
		assertEquals(0, hero.playerStatics.currentMaxCombo.getValue());
		// pause, resume through the countdown, pause and quit to the single-player screen
		pause();
		tap((AbsUI) field(game.inGameUI, "ui_pause_btn_continue"));
		assertEquals(ShootGameSys.GAME_STATUS_SHOWCOUNTDOWN, game.gameStatus);
		waitFor(() -> game.gameStatus == ShootGameSys.GAME_STATUS_GAMERUNNING);
		pause();
		tap((AbsUI) field(game.inGameUI, "ui_pause_btn_exit"));
		until("the single-player screen", () -> ShootGame.instance.currSubSys == ShootGame.cover);
		assertEquals(ShootMenuSys.ST_SINGLE_PLAY, ShootMenuSys.instance.state);

		tapRow(0);
		startSelectedStage();
		holdStill();
		waitFor(() -> !Buff.isGod(hero));
		// armour takes its share: 15 against 50 armour lets 100/150 of it through
		hero.takeDamage(15, game.gameConfig.b1, 5);
		assertEquals(90, hero.getHP(), 0.01);
		// a death spends a life on the respawn
		int lives = GameRule.playerA1_life;
		hero.takeDamage(1000, game.gameConfig.b1, 5);
		waitFor(() -> !hero.isCharDead());
		assertEquals(lives - 1, GameRule.playerA1_life);
		assertEquals(hero.getMHP(), hero.getHP(), 0);
		// a weapon box dropped on the hero arms him with its weapon
		IOBJ box = BonusUtil.genBonusBox();
		box.setType(IOBJ.IOBJ_TYPE_BONUS_BOX, BonusUtil.BONUS_WEAPON);
		box.setPosition((int) hero.pos.x, (int) hero.pos.y - 80);
		waitFor(() -> hero.equipList[6] != null);
		assertEquals(6, hero.currentUsingWeaponSlot);
		// an enemy sent to a far ledge walks and jumps there by the path data
		AIPlayer b1 = (AIPlayer) game.gameConfig.b1;
		int target = 9;
		assertTrue(PlatformMapSolver.PathFindingTable[b1.char_PlatformIndex][target].length > 2);
		b1.controller.setBehaviorStatus(3);
		((BehavePathing) b1.controller.getCurrentBehavior()).set(b1, target);
		waitFor(() -> b1.isCharOnFloor() && b1.char_PlatformIndex == target);

		// the last enemy falls, and within the second before the result the hero restarts: full lives
		// again and a match not over; then the hero walks at the enemy, over what is in the way, never firing
		waitFor(() -> {
			shootEnemies();
			return game.finishDelayStart;
		});
		pause();
		tap((AbsUI) field(game.inGameUI, "ui_pause_btn_restart"));
		assertEquals(4, GameRule.playerA1_life);
		waitFor(() -> game.gameStatus == ShootGameSys.GAME_STATUS_GAMERUNNING);
		frames(60);
		assertEquals(ShootGameSys.GAME_STATUS_GAMERUNNING, game.gameStatus);
		ModesTest.walkAtTheEnemyToTheEnd(game, DeathmatchTest::waitFor);
		assertFalse(GameRule.game_win_lose);
		assertEquals(-1, GameRule.playerA1_life);
		tap((AbsUI) field(game.inGameUI, "btnResultOK"));
		until("the single-player screen", () -> ShootGame.instance.currSubSys == ShootGame.cover);
	}

	/** A tab's rows slide in from the left first. */
	static void tapRow(int i) throws Exception {
		frames(30);
		ListItem row = UISingle.instance.missionList.items.get(i);
		tap(row.ocx, row.ocy);
	}

	static void startSelectedStage() throws Exception {
		tap((AbsUI) UISingle.instance.btnSingleStart);
		until("the battle", () -> ShootGame.instance.currSubSys == ShootGame.shootGame);
		game = ShootGameSys.instance;
		waitFor(() -> game.players != null && game.gameStatus == ShootGameSys.GAME_STATUS_SHOWCOUNTDOWN);
		waitFor(() -> game.gameStatus == ShootGameSys.GAME_STATUS_GAMERUNNING);
		hero = game.gameConfig.a1;
	}

	/** Every enemy up and not shielded takes a deadly hit from the hero. */
	static void shootEnemies() {
		for (Player p : game.players)
			if (p.playerSide == 1 && p.isEnable() && !p.isCharDead() && !Buff.isGod(p))
				p.takeDamage(1000, hero, hero.getCurrentWeapon().id);
	}

	/** The enemies stand where they are and fire at nobody. */
	static void holdStill() {
		for (Player p : game.players)
			if (p.playerSide == 1) {
				((DefaulteAIController) ((AIPlayer) p).controller).setStmode(9);
				((AIPlayer) p).controller.setBehaviorStatus(1);
			}
	}

	static void pause() throws Exception {
		tap(game.inGameUI.ui_rcas[0].centerX(), game.inGameUI.ui_rcas[0].centerY());
		assertEquals(ShootGameSys.GAME_STATUS_GAMEPAUSE, game.gameStatus);
	}

	static void press(int key) throws Exception {
		main.keyDown(key);
		frames(2);
		main.keyUp(key);
		frames(2);
	}

	/** Loading, countdowns and respawns take their time on a busy machine: two minutes at most. */
	static void waitFor(BooleanSupplier c) throws Exception {
		long end = System.currentTimeMillis() + 120000;
		while (!c.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			frame();
			Thread.sleep(5);
		}
	}
}
