/*
 * Loads the game's data tables through Defination.initDefinations on the headless GL double, then
 * checks that each table has entries and that every file they name can be opened. Sprites go
 * through Playerr, images through ShootGame.getTexture, AI profiles are checked for existence, and
 * avatar schemes are applied to one shared avatar. Sounds are checked by swapping Gdx.audio for a
 * mock that asserts each file it is handed exists. HeadlessGL.start and the root suffix must come
 * before any loader runs.
 */
package com.brivavan.game.shoot;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.avatar.TPlayerr;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.game.shoot.logic.Buff;
import com.brivavan.game.shoot.logic.Defination;
import com.brivavan.game.shoot.logic.Equipment;
import com.brivavan.game.shoot.util.AudioHelper;
import com.brivavan.j2me.lcdui.HeadlessGL;

/** Issue 3: the shipped data, read through the game's own loaders, holds together. */
public class DataTest {

	@Test
	public void tablesLoadWholeAndEverythingTheyNameExists() throws Exception {
		HeadlessGL.start();
		Global.setRootSuffix("shoot/");
		Defination.initDefinations();
		// Each table needs at least one entry and no null slot; the message prints the table's
		// contents, so a failure shows which table broke.
		for (Object[] t : new Object[][] { Defination.EquipmentDatas, Defination.gunpoint, Buff.debuffTable, Defination.LevelInfos,
				Defination.roleInfo, Defination.npcInfo, Defination.RankInfo, Defination.dailyMissons, Defination.achieveDatas,
				Defination.rechargeData, Defination.giftBags, Defination.checkInBeans, Defination.pvprewards })
			assertTrue(Arrays.toString(t), t.length > 0 && !Arrays.asList(t).contains(null));
		assertNotNull(Defination.getErrcode(23));
		// The field is private, so reflection opens it; get(null) works only because it is static.
		Field f = Defination.class.getDeclaredField("names");
		f.setAccessible(true);
		// getRandomName draws from the first 160 of each list
		for (String[] list : (String[][]) f.get(null))
			assertNotNull(list[159]);

		// Only keys whose value ends in .bin are loaded as sprites; every other resource key is
		// skipped.
		for (Field k : Constants.ResKeys.class.getFields())
			if (k.get(null).toString().endsWith(".bin"))
				new Playerr((String) k.get(null), true, true);
		for (Defination.StageInfoItem l : Defination.LevelInfos) {
			// Reading frame 1 exercises the map's data, not just opening the file.
			new Playerr(Sys.spriteRoot + l.mapName + ".bin", true, true).getFrame(1);
			ShootGame.getTexture(Sys.spriteRoot + l.background + ".jpg");
			// Either id array may be null; the loop's null check skips it instead of failing.
			for (int[] npcs : new int[][] { l.monsterDataId, l.teamateDataId })
				for (int i = 0; npcs != null && i < npcs.length; i++)
					assertNotNull("npc " + npcs[i], Defination.getNPCInfo(npcs[i]));
		}
		// The tutorial maps and these backgrounds appear in no stage entry, so they are listed by
		// name.
		for (String m : new String[] { "nm_tutorial_deathmatch", "nm_tutorial_ctf", "nm_tutorial_bomb" })
			new Playerr(Sys.spriteRoot + m + ".bin", true, true).getFrame(1);
		for (String bg : new String[] { "bg_snow", "bg_desert", "bg_train" })
			ShootGame.getTexture(Sys.spriteRoot + bg + ".jpg");
		for (Defination.NPC n : Defination.npcInfo) {
			assertTrue(n.ai_Profile, Gdx.files.internal(Sys.rootSuffix + "ai/" + n.ai_Profile + ".conf").exists());
			// A weapon string starting with "0" is skipped; otherwise the text before the first
			// colon is parsed as an equipment id, so "12:3" must resolve id 12.
			for (String w : new String[] { n.primaryWeapon, n.secondaryWeapon, n.grenade })
				assertTrue(w, w.startsWith("0") || Equipment.mock.getEquipment(Integer.parseInt(w.split(":")[0])) != null);
		}

		// One avatar is reused; each equipment scheme and role figure is applied to it in turn.
		TPlayerr avatar = new TPlayerr(Sys.avatarRoot + "baimo.tim");
		String icons = Sys.rootSuffix + "icons/";
		for (Equipment e : Defination.EquipmentDatas) {
			avatar.coverScheme(e.schemeGID, e.schemeID);
			textures(icons + "a_icon/" + e.a_icon, icons + "b_icon/" + e.b_icon, icons + "s_icon/" + e.s_icon,
					icons + "name/" + e.name_icon_cn, icons + "name/" + e.name_icon_en);
		}
		for (Defination.Role r : Defination.roleInfo) {
			avatar.setCurrScheme(0, r.figureId);
			textures(icons + "role/" + r.icon, icons + "roleinfo/" + r.icon, icons + "rolename/" + r.name_icon_cn,
					icons + "rolename/" + r.name_icon_en);
		}
		for (Defination.Rank r : Defination.RankInfo)
			textures(Constants.ResKeys.UI_ICON_RANK + r.iconName);
		for (Defination.DailymissionBean m : Defination.dailyMissons)
			textures(Constants.ResKeys.UI_ICONS_MISSION + m.icon);
		for (Defination.AchievementBean a : Defination.achieveDatas)
			textures(Constants.ResKeys.UI_ICONS_ACHIEVEMENT + a.id, Constants.ResKeys.UI_ICONS_ACHIEVEMENT + "incomplete/" + a.id);

		// every sound and music track AudioHelper loads, the weapons' sndKey sounds among them
		Gdx.audio = mock(Audio.class, inv -> {
			// Every audio call's first argument is taken as the file; the answer returns a mock of
			// the call's return type so loading carries on.
			FileHandle file = inv.getArgument(0);
			assertTrue(file.path(), file.exists());
			return mock(inv.getMethod().getReturnType());
		});
		AudioHelper.initAudio();
		AudioHelper.initGameAudio();
		AudioHelper.initGameGunsAudio();
	}

	/** Loads each as the screens do; a missing file throws. */
	static void textures(String... paths) {
		for (String p : paths)
			ShootGame.getTexture(p);
	}
}
