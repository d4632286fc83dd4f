package com.brivavan.game.shoot;

import static com.brivavan.game.shoot.GameHarness.field;
import static com.brivavan.game.shoot.GameHarness.showing;
import static com.brivavan.game.shoot.GameHarness.tap;
import static com.brivavan.game.shoot.GameHarness.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import com.brivavan.game.shoot.logic.biz.Achievement;
import com.brivavan.game.shoot.logic.biz.DailyMission;
import com.brivavan.game.shoot.logic.biz.GameBiz;
import com.brivavan.game.shoot.net.NetCommand;
import com.brivavan.game.shoot.ui.UIMainMenu;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.game.shoot.ui.comp.Button;
import com.brivavan.game.shoot.ui.comp.List;
import com.brivavan.game.shoot.ui.dialog.UIDialog;

/**
 * Jobs 11, 12 and 19: daily missions and achievements advance with a battle's statistics and are
 * claimed once; a mission's experience raises the level, and the level-up dialog leads back to the
 * missions.
 */
public class MissionAchievementTest {
	@BeforeClass
	public static void enterAndFight() throws Exception {
		MainMenuTest.enter();
		// a lost stage with 30 kills and a streak of 5, reported by the game's own result path
		GameBiz.StaticsBean battle = new GameBiz.StaticsBean();
		battle.kills = 30;
		battle.evenKill = 5;
		boolean[] reported = { false };
		NetCommand.LevelEnd(false, 1, battle, (ok, obj) -> reported[0] = ok);
		until("the battle reported", () -> reported[0]);
	}

	/** Taps the row of the mission of this type, scrolling the list to it. */
	static void claimMission(int type) throws Exception {
		List list = field(UIDialog.getDialog(UIDialog.DLG_DAILYMISSON), "list");
		for (List.ListItem item : list.items) {
			DailyMission.ProgressItem pi = field(item, "pi");
			if (pi.type == type) {
				while (item.ocy > list.area.y + list.area.height - 45)
					MainMenuTest.drag(400, 400, 200);
				tap(item.ocx, item.ocy);
				until("the mission claimed", () -> pi.bonused);
			}
		}
	}

	/** Taps the rows of these missions (in view together) one right after the other, before any reply comes. */
	static void claimAtOnce(int... types) throws Exception {
		List list = field(UIDialog.getDialog(UIDialog.DLG_DAILYMISSON), "list");
		for (int type : types)
			for (List.ListItem item : list.items)
				if (((DailyMission.ProgressItem) field(item, "pi")).type == type) {
					GameHarness.main.touchDown((int) item.ocx, (int) item.ocy, 0, 0);
					GameHarness.main.touchUp((int) item.ocx, (int) item.ocy, 0, 0);
					assertTrue(((DailyMission.ProgressItem) field(item, "pi")).bonused);
				}
	}

	@Test
	public void missionsClaimedAndLevelUp() throws Exception {
		long gold = GameBiz.getCoin();
		tap(UIMainMenu.instance.btnMMDailyMission);
		until("the missions", () -> showing(UIDialog.DLG_DAILYMISSON));
		claimMission(DailyMission.DM_TYPE_KILL);
		until("the kills' gold", () -> GameBiz.getCoin() == gold + 500);
		assertEquals(1, GameBiz.getCurrentLevel());
		// a streak of 3 (40 exp, 400 gold) and of 5 (50 exp, 5 diamonds) claimed one right after
		// the other: 140 exp in all, past level 1's 100, and each its own reward
		List list = field(UIDialog.getDialog(UIDialog.DLG_DAILYMISSON), "list");
		while (list.items.get(8).ocy > list.area.y + list.area.height - 45)
			MainMenuTest.drag(400, 400, 200);
		GameHarness.frames(3);
		long mine = NetCommand.myCommonUser.gold, myDiamonds = NetCommand.myCommonUser.diamond;
		claimAtOnce(8, 9);
		until("the level-up dialog", () -> showing(UIDialog.DLG_LEVELUP));
		until("both rewards", () -> NetCommand.myCommonUser.gold == mine + 400 && NetCommand.myCommonUser.diamond == myDiamonds + 5);
		assertEquals(2, GameBiz.getCurrentLevel());
		Button ok = field(UIDialog.getDialog(UIDialog.DLG_LEVELUP), "btnLevelUpOK");
		until("its OK", ok::isVisible);
		// the panel bounces in with its OK button for 0.6 s
		Thread.sleep(1000);
		GameHarness.frames(3);
		tap(ok);
		until("the missions again", () -> showing(UIDialog.DLG_DAILYMISSON));
		// claimed missions stay claimed, and a second claim is refused
		boolean[] refused = { false };
		NetCommand.getDailyMission(DailyMission.progressItems.get(0).id, (isOK, obj) -> refused[0] = !isOK);
		until("the second claim refused", () -> refused[0]);
		assertTrue(DailyMission.progressItems.get(0).bonused);
		tap((AbsUI) field(UIDialog.getDialog(UIDialog.DLG_DAILYMISSON), "btnClose"));
	}

	@Test
	public void achievementAdvancesAndIsClaimed() throws Exception {
		long diamonds = GameBiz.getDiamond();
		tap(UIMainMenu.instance.btnMMAchievement);
		until("the achievements", () -> showing(UIDialog.DLG_ACHIEVEMENT));
		assertEquals(30, Achievement.progressItems.get(0).progress); // 百人斩: 30 of 100 kills
		// reached ones come first: 势不可挡 (a streak of 5) and 名列前茅 (a place in the top 100)
		List list = field(UIDialog.getDialog(UIDialog.DLG_ACHIEVEMENT), "achList");
		Achievement.ProgressItem top = field(list.items.get(0), "achiobj");
		assertEquals(Achievement.STATE_RECEIVABLE, top.state);
		GameHarness.frames(60); // the rows slide in
		tap((AbsUI) field(list.items.get(0), "btnFinish"));
		until("the achievement claimed", () -> top.state == Achievement.STATE_FINISHED);
		MainMenuTest.tipsAway();
		assertEquals(diamonds + top.dataBean.diamond, GameBiz.getDiamond());
		// the list is rebuilt: the claimed row goes to the end, the other reached one comes first
		Achievement.ProgressItem next = field(list.items.get(0), "achiobj");
		assertEquals(Achievement.STATE_RECEIVABLE, next.state);
		assertEquals(Achievement.STATE_FINISHED, ((Achievement.ProgressItem) field(list.items.peek(), "achiobj")).state);
		tap((AbsUI) field(UIDialog.getDialog(UIDialog.DLG_ACHIEVEMENT), "btnClose"));
	}
}
