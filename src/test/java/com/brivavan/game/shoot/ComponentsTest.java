package com.brivavan.game.shoot;

import static com.brivavan.game.shoot.GameHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.brivavan.game.shoot.sys.ShootMenuSys;
import com.brivavan.game.shoot.ui.UIMainMenu;
import com.brivavan.game.shoot.ui.UISingle;
import com.brivavan.game.shoot.ui.comp.Button;
import com.brivavan.game.shoot.ui.comp.List;
import com.brivavan.game.shoot.ui.comp.RadioButton;
import com.brivavan.game.shoot.ui.dialog.UIDialog;
import com.brivavan.game.shoot.ui.guide.Guide;
import com.brivavan.game.shoot.ui.guide.UIGuide;

/** Issue 5: the ui/comp components as the game's screens use them. */
public class ComponentsTest {

	@Test
	public void tabsTheStageListAndButtonsOfTheMenus() throws Exception {
		newPlayerInMainMenu("widgets", "组件");
		// a player past the first-run guides
		Guide.GuidePro[0] = -1L;
		UIGuide.dispose();
		tap(UIMainMenu.instance.btnMMStory);
		until("the stages", () -> ShootMenuSys.instance.state == ShootMenuSys.ST_SINGLE_PLAY);
		frames(40);
		UISingle single = UISingle.instance;
		RadioButton deathmatch = field(single, "rbLevelTabDeathMatch"), transport = field(single, "rbLevelTabCTF");
		List stages = field(single, "missionList");

		// a tab takes the group's selection and its event lists its mode's stages
		tap(transport);
		assertTrue(transport.isSelected());
		assertFalse(deathmatch.isSelected());
		// the rows slide in from the left
		frames(20);
		tap(stages.items.get(0).ocx, stages.items.get(0).ocy);
		assertEquals(2, UISingle.currentSelectedInfo.obj);

		// four rows of 80 in a pane of 300: a drag scrolls but is no tap, and the list springs back to its end
		tap(deathmatch);
		frames(20);
		int x = stages.items.get(1).ocx, y = stages.items.get(1).ocy;
		main.touchDown(x, y, 0, 0);
		frames(2);
		main.touchDragged(x, y - 100, 0);
		frames(2);
		assertEquals(100, stages.currentLenght, 0);
		main.touchUp(x, y - 100, 0, 0);
		until("the spring back", () -> stages.currentLenght == 20);
		assertEquals(-1, single.currentSelectId);
		tap(stages.items.get(1).ocx, stages.items.get(1).ocy);
		assertEquals(1, single.currentSelectId);
		assertTrue(stages.items.get(1).itemSelected && !stages.items.get(0).itemSelected);

		// a button is down while pressed and clicks on release
		Button back = field(single, "btnSingleBack");
		main.touchDown((int) back.area.centerX(), (int) back.area.centerY(), 0, 0);
		frames(2);
		assertTrue(back.pressed);
		main.touchUp((int) back.area.centerX(), (int) back.area.centerY(), 0, 0);
		// outside the guides the menu opens the day's check-in
		until("the check-in", () -> showing(UIDialog.DLG_SIGNIN));
		tap((Button) field(UIDialog.getDialog(UIDialog.DLG_SIGNIN), "btnClose"));
		until("the main menu", () -> ShootMenuSys.instance.state == ShootMenuSys.ST_MAIN_MENU && !UIDialog.dialogShowing);
		// the forum button, hidden on the desktop, gets the menu's touches but takes none
		Button forum = UIMainMenu.instance.btnTieba;
		main.touchDown((int) forum.area.centerX(), (int) forum.area.centerY(), 0, 0);
		frames(2);
		assertFalse(forum.pressed);
		main.touchUp((int) forum.area.centerX(), (int) forum.area.centerY(), 0, 0);
	}
}
