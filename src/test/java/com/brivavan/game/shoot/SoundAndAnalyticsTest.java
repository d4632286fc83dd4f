/*
 * Swaps libGDX's headless MockAudio for Mockito mocks inside the try block, so the game's music
 * and sounds can be verified. Each newMusic or newSound call returns one mock per file name, kept
 * in heard. The test checks that the menu music plays and that switching music off sets its volume
 * to 0. It also checks that starting a stage prints the Umeng command to standard output, and that
 * the battle countdown sound still plays at full volume.
 */
package com.brivavan.game.shoot;

import static com.brivavan.game.shoot.GameHarness.*;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockConstruction;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.mockito.MockedConstruction;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.mock.audio.MockAudio;
import com.badlogic.gdx.files.FileHandle;
import com.brivavan.game.shoot.sys.ShootGameSys;
import com.brivavan.game.shoot.sys.ShootMenuSys;
import com.brivavan.game.shoot.ui.UIMainMenu;
import com.brivavan.game.shoot.ui.UISingle;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.game.shoot.ui.comp.List;
import com.brivavan.game.shoot.ui.dialog.UIDialog;
import com.brivavan.game.shoot.ui.guide.Guide;
import com.brivavan.game.shoot.ui.guide.UIGuide;

/** Job 28: music and sounds follow the options; job 29 on the desktop: a stage start reaches the host's log. */
public class SoundAndAnalyticsTest {
	/** What the game's audio opened, by file name. */
	final Map<String, Object> heard = new HashMap<String, Object>();

	@Test
	public void musicOffMutesTheMenuWhileTheBattleCountdownSounds() throws Exception {
		// mockConstruction only covers MockAudio objects built inside this try, so the game must
		// be started within it.
		try (MockedConstruction<MockAudio> audio = mockConstruction(MockAudio.class, (a, c) -> {
			// computeIfAbsent hands back the same mock when a file is opened twice, so the verify
			// calls later see every call made on it.
			when(a.newMusic(any())).thenAnswer(i -> heard.computeIfAbsent(((FileHandle) i.getArgument(0)).name(), k -> mock(Music.class)));
			when(a.newSound(any())).thenAnswer(i -> heard.computeIfAbsent(((FileHandle) i.getArgument(0)).name(), k -> mock(Sound.class)));
		})) {
			newPlayerInMainMenu("listener", "听众");
			// a player past the first-run guides
			Guide.GuidePro[0] = -1L;
			UIGuide.dispose();
			Music menu = (Music) heard.get("bgm.ogg");
			// The menu music is started by the time the player reaches the main menu.
			verify(menu).play();

			tap(UIMainMenu.instance.btnMMConfig);
			until("the options", () -> showing(UIDialog.DLG_OPTION));
			tap((AbsUI) field(UIDialog.getDialog(UIDialog.DLG_OPTION), "cbOptionMusic"));
			// Turning music off lowers the volume to 0 rather than stopping the mock.
			verify(menu).setVolume(0);
			tap((AbsUI) field(UIDialog.getDialog(UIDialog.DLG_OPTION), "btnOptionClose"));

			tap(UIMainMenu.instance.btnMMStory);
			until("the stages", () -> ShootMenuSys.instance.state == ShootMenuSys.ST_SINGLE_PLAY);
			frames(40);
			List stages = field(UISingle.instance, "missionList");
			// This taps at the first stage item's ocx and ocy offsets as they stand, without
			// adding the area centre that tapItem uses.
			tap(stages.items.get(0).ocx, stages.items.get(0).ocy);
			PrintStream out = System.out;
			ByteArrayOutputStream log = new ByteArrayOutputStream();
			// Standard output is captured only around the Start tap, and finally restores it even
			// if the tap throws.
			System.setOut(new PrintStream(log, true));
			try {
				tap(UISingle.instance.btnSingleStart);
			} finally {
				System.setOut(out);
			}
			// The captured log is the failure message, so a miss shows what was printed.
			assertTrue(log.toString(), log.toString().contains("sendUmengGameStaticsCommand1"));
			// loading, then the camera sweeps the map (some 160 frames), then the countdown
			for (int i = 0; i < 500 && ShootGameSys.instance.getGameStatus() != ShootGameSys.GAME_STATUS_SHOWCOUNTDOWN; i++)
				frame();
			// The countdown sound plays at volume 1 even though music was turned off earlier.
			verify((Sound) heard.get("ns_battle_countdown.ogg")).play(1f);
		}
	}
}
