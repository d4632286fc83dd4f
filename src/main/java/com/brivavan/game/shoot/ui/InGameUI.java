/*
 * Draws the in-game HUD, the start countdown, the level intro overlay, the pause menu, the loading
 * bar and the end-of-game result, level-up and loss screens, and routes touches to whichever
 * buttons the current game status shows. init builds every animation player, button and listener
 * from collision areas read out of animation frames, and it must run before draw or the pointer
 * methods. draw branches on ShootGameSys.instance.gameStatus every frame. Kill streaks, hints and
 * battle logs are queued by the add methods and drained inside draw. The result screens need
 * refreshGameResultUI to set their areas, tweens and phase flags first, and they then advance
 * through frame counters and flags that live in fields of this class.
 */
package com.brivavan.game.shoot.ui;

import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.brivavan.android.StageApplicationAdapter;
import com.brivavan.android.resource.MusicPlayer;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.util.Tool;
import com.brivavan.freetype.FairyFont;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.logic.Defination;
import com.brivavan.game.shoot.logic.Equipment;
import com.brivavan.game.shoot.logic.biz.GameBiz;
import com.brivavan.game.shoot.logic.biz.GameLogic;
import com.brivavan.game.shoot.logic.biz.LocalConfig;
import com.brivavan.game.shoot.logic.biz.PVPLogic;
import com.brivavan.game.shoot.logic.biz.PlayerBiz;
import com.brivavan.game.shoot.logic.bullet.Grenade;
import com.brivavan.game.shoot.logic.character.Player;
import com.brivavan.game.shoot.sys.ShootGameSys;
import com.brivavan.game.shoot.sys.ShootMenuSys;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.game.shoot.ui.comp.Button;
import com.brivavan.game.shoot.ui.guide.UIGuide;
import com.brivavan.game.shoot.util.AudioHelper;
import com.brivavan.game.shoot.util.EquipmentHelper;
import com.brivavan.game.shoot.util.SkinHelper;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.j2me.lcdui.Image;
import com.brivavan.ui.DCFrameBuffer;
import com.brivavan.ui.tween.DCAction;
import com.brivavan.ui.tween.TweenApi;

public class InGameUI {

	/**
	 * Off-screen buffer for the single-player win result. It is created at scale 0 in
	 * refreshGameResultUI, drawn into between begin and end while isAction is set, shown at the
	 * scale of dc, and disposed once isDisposeFB is raised.
	 */
	private DCFrameBuffer fb;
	
	/**
	 * Scale tween from 0 to 1 over 0.6 s, created by drawWinEffect. Each frame its current scale
	 * is copied onto fb, and once it finishes isAction is cleared.
	 */
	private DCAction dc;
	/**
	 * Vertical tweens for the two loss panels, created when effect_lose2 ends. action drops from
	 * above the screen onto area 42 and action1 rises from below onto area 43.
	 */
	private DCAction action, action1;
	
	/**
	 * Public so outside code can reach it. Its listener in init moves the game to
	 * GAME_STATUS_GAMEPAUSE.
	 */
	public Button ui_btnPause;
	private Button btnResultOK,btnResulLevelUptOK,btnLoseGrade,btnLoseShop;
	public Playerr playerGameUI;
	/**
	 * effect_lose, effect_lose1 and effect_lose2 all load the same resource but are separate
	 * players, so each loss stage keeps its own playback position while the still frames of the
	 * other stages are painted.
	 */
	private Playerr playerLoading,playerGamePauseMenu,playerGameResult,playerGameLevelUp, effect_lose, effect_lose1, effect_lose2;
	private Playerr winEffect;
	private DCAction winAction;
	private DCAction winAction1;
	private Playerr winEffect1;
	/**
	 * The three stages of the loss animation. refreshGameResultUI sets iseffect, and each stage
	 * clears its own flag and sets the next when its player's current action ends.
	 */
	public boolean iseffect = false;
	public boolean iseffect1 = false;
	public boolean iseffect2 = false;
	/**
	 * Chooses the unlock frame in the level-up dialog: frame 18 when false, 17 when true.
	 * findGrWeapon sets it true whenever it had to search past the current level.
	 */
	private boolean isUnlock = true;
	/**
	 * True while the loss panels are still sliding in. It blocks the OK button and lose buttons
	 * from being drawn and the lose buttons from being pressed, and it only turns false once
	 * action finishes.
	 */
	private boolean isend = true;
	private Button ui_pause_btn_continue, ui_pause_btn_restart, ui_pause_btn_exit;
	/**
	 * Widgets painted over the HUD and given pointer events while the game runs. init adds only
	 * the pause button.
	 */
	private Array<AbsUI> ui_arr;
	/**
	 * Areas of HUD frame 26 in PVP and frame 0 otherwise. Besides the AREA_ID constants, indices
	 * 10 and 11 hold the two battle log rows and 12 holds the objective text.
	 */
	public CollisionArea[] ui_rcas;
	/**
	 * rcas_results comes from result frame 0 on a PVP win, 44 on a single-player win and 2 on a
	 * loss, and the index layout differs (the OK button is area 11 on a win, 10 on a loss).
	 * rcas_win holds the star slots 0 to 2 and the centre 4 of winEffect frame 30.
	 * rcas_gameResultLevelUp comes from level-up frame 13.
	 */
	private CollisionArea[] rcas_results,rcas_win,rcas_gameResultLevelUp;
	private CollisionArea[] loading_rcas;
	
	/**
	 * texResultWeaponIcon is loaded lazily the first time a single-player win shows a gifted
	 * weapon and reused on later frames. texNameIcon is the name art of the bonus weapon in the
	 * level-up dialog.
	 */
	public Texture texResultWeaponIcon,texNameIcon;
	
	private Texture loadingBG; 
	/**
	 * Win phase: 0 while the star animation plays, 1 once the result is revealed. In PVP, 3 means
	 * the panel has landed and the full table is drawn.
	 */
	private int winEffectCount = 0;
	/**
	 * True while the winEffect1 burst plays. winEffect1Count counts the frames it has played.
	 */
	private  boolean isWinEffect1 = false;
	
	/**
	 * True while the level-up intro action plays. When it ends the dialog tweens are created, and
	 * from then on the dialog itself is drawn.
	 */
	private boolean isEndUpEffect = true;
	
	/**
	 * While true, the single-player win result is drawn into fb and then shown at the zoom scale
	 * of dc.
	 */
	public boolean isAction = false;
	/**
	 * Set the frame the zoom finishes, so the next draw frees fb before painting the result
	 * straight to the screen.
	 */
	private boolean isDisposeFB = false;
	/**
	 * Index of the star action now playing. It runs from 0 up to result_ranking_stars - 1 and also
	 * selects the rcas_win slot the current star animates in.
	 */
	private int rankPro = 0;
	
	/**
	 * Frames winEffect1 has played. winEffect starts looping once this passes 10, and frame 16
	 * flashes while it is 11 to 14.
	 */
	private int winEffect1Count = 0;
	
	/**
	 * Single-player win only: all stars have landed and effectCount counts 20 frames before the
	 * zoom starts.
	 */
	private boolean isEffect1 = false;
	private int effectCount = 0;

	//一般战报记录
	public Array<BattleLog> logs = new Array<BattleLog>();
	//连击击杀
	public Array<Integer> killCountShow = new Array<Integer>();
	//游戏中提示
	public Array<Integer> hintShow = new Array<Integer>();
	
	/**
	 * Builds every screen piece, using CN resource keys when UIConsts.Lan is LANG_CN. It reads
	 * gameConfig (isPVPMode, isTUT), so the game mode must be set first, and the buttons it
	 * creates depend on that mode.
	 */
	public void init() {
		playerLoading = new Playerr(Constants.ResKeys.Loading, true, true);
		playerLoading.setAction(0, true);
		// The loading background depends on which side the current role belongs to.
		loadingBG = ShootGame.getTexture(Sys.spriteRoot + (PlayerBiz.isCounterTerrist(GameBiz.getCurentRoldId()) ? "ui_loading_bg01.jpg" : "ui_loading_bg02.jpg"));
		
		if (UIConsts.Lan == UIConsts.LANG_CN){
			playerGameUI = new Playerr(Constants.ResKeys.IN_GAME_UI_CN, true, true);
		}else {
			playerGameUI = new Playerr(Constants.ResKeys.IN_GAME_UI, true, true);
		}
		ui_arr = new Array<AbsUI>();
		
		// drawInGame must paint this same frame index, or the areas no longer line up with the
		// art.
		ui_rcas = playerGameUI.getFrame(ShootGameSys.instance.gameConfig.isPVPMode ? 26 : 0).getReformedCollisionAreas();
		// Only events with id 3 act. Any other id is ignored by this listener and by every other
		// listener below.
		AbsUI.EventListener l = new AbsUI.EventListener() {
			@Override
			public void onEvent(AbsUI source, AbsUI.Event e) {
				if (e.id == 3) {
					if (source == ui_btnPause) {
						ShootGameSys.instance.setGameStatus(ShootGameSys.GAME_STATUS_GAMEPAUSE);
					}
				}
			}
		};
		loading_rcas = playerLoading.getFrame(0).getReformedCollisionAreas();
		VirtualJoyPad.instance.init(ui_rcas[UIConsts.InGame.AREA_ID_BTN_PAD], 12, 13);
		
		ui_btnPause = new Button(playerGameUI, ui_rcas[UIConsts.InGame.AREA_ID_BTN_PAUSE], 1, 2);
		ui_btnPause.setEventListener(l);
		ui_arr.add(ui_btnPause);
		
		if (UIConsts.Lan == UIConsts.LANG_CN){
			playerGamePauseMenu = new Playerr(Constants.ResKeys.UI_INGAME_MENU_CN, true, true);
		}else {
			playerGamePauseMenu = new Playerr(Constants.ResKeys.UI_INGAME_MENU, true, true);
		}
		
		// Continue resumes at once in PVP. Elsewhere it goes through SHOWCOUNTDOWN with
		// isShowPauseCountDown set, which makes drawCountDown skip the spawn sound. Exit in PVP
		// records a loss, calls FinishGame and sets the status back to running. In other modes it
		// returns to the single-play menu and, when a grenade id above 0 is equipped, resets its
		// amount to HeroOrginalGrenadeCount.
		AbsUI.EventListener pauseMenuListener  = new AbsUI.EventListener() {
			@Override
			public void onEvent(AbsUI source, AbsUI.Event e) {
				if (e.id == 3) {
					if (source == ui_pause_btn_continue) {
						if (ShootGameSys.instance.gameConfig.isPVPMode) {
							ShootGameSys.instance.isShowPauseCountDown = false;
							ShootGameSys.instance.setGameStatus(ShootGameSys.GAME_STATUS_GAMERUNNING);
						}else {
							ShootGameSys.instance.isShowPauseCountDown = true;
							ShootGameSys.instance.setGameStatus(ShootGameSys.GAME_STATUS_SHOWCOUNTDOWN);
						}
					} else if (source == ui_pause_btn_exit) {
						if (ShootGameSys.instance.gameConfig.isPVPMode) {
							GameLogic.GameRule.game_win_lose = false;
							ShootGameSys.instance.FinishGame();
							ShootGameSys.instance.setGameStatus(ShootGameSys.GAME_STATUS_GAMERUNNING);
						} else {
							ShootMenuSys.instance.backFromGame = true;
							MusicPlayer.play(0);
							ShootGame.instance.setCurrSys(ShootGame.cover, true, true);
							ShootMenuSys.instance.setState(ShootMenuSys.ST_SINGLE_PLAY);
							
							int id = GameBiz.getGrenadeId();
							if (id > 0) {
								GameBiz.setItemAmount(id, GameLogic.OverallStatics.HeroOrginalGrenadeCount.getValue());
							}
						}
					} else if (source == ui_pause_btn_restart) {
						ShootGameSys.instance.restartGame();
						ShootGameSys.instance.setGameStatus(ShootGameSys.GAME_STATUS_SHOWCOUNTDOWN);
					}
				}
			}
		};
		
		boolean isPVPMode = ShootGameSys.instance.gameConfig.isPVPMode;
		boolean isTUT = ShootGameSys.instance.gameConfig.isTUT;
		
		// PVP gets continue and exit from frame 7. Tutorial gets continue only. Other modes get
		// continue, restart and exit from frame 0. Buttons not created stay null, so
		// drawGamePauseMenu and both pointer handlers must test isTUT and isPVPMode the same way
		// before touching exit or restart.
		CollisionArea[] rca = playerGamePauseMenu.getFrame(isPVPMode ? 7 : 0).getReformedCollisionAreas();
		if (isPVPMode) {
			ui_pause_btn_continue = new Button(playerGamePauseMenu, rca[0], 1, 2);
			ui_pause_btn_exit = new Button(playerGamePauseMenu, rca[1], 8, 9);
			ui_pause_btn_continue.setEventListener(pauseMenuListener);
			ui_pause_btn_exit.setEventListener(pauseMenuListener);
		}else if(isTUT) {
			ui_pause_btn_continue = new Button(playerGamePauseMenu, rca[0], 1, 2);
			ui_pause_btn_continue.setEventListener(pauseMenuListener);
		}else {
			ui_pause_btn_continue = new Button(playerGamePauseMenu, rca[0], 1, 2);
			ui_pause_btn_restart = new Button(playerGamePauseMenu, rca[1], 3, 4);
			ui_pause_btn_exit = new Button(playerGamePauseMenu, rca[2], 5, 6);
			ui_pause_btn_continue.setEventListener(pauseMenuListener);
			ui_pause_btn_restart.setEventListener(pauseMenuListener);
			ui_pause_btn_exit.setEventListener(pauseMenuListener);
		}
		
		if(UIConsts.Lan == UIConsts.LANG_CN){
			playerGameResult = new Playerr(Constants.ResKeys.UI_INGAME_RESULT_CN, true, true);
			playerGameLevelUp = new Playerr(Constants.ResKeys.UI_INGAME_LEVELUP_CN, true, true);
			winEffect = new Playerr(Constants.ResKeys.UI_INGAME_RESULT_CN, true, true);
			winEffect1 = new Playerr(Constants.ResKeys.UI_INGAME_RESULT_CN, true, true);
		}else{
			playerGameResult = new Playerr(Constants.ResKeys.UI_INGAME_RESULT, true, true);
			playerGameLevelUp = new Playerr(Constants.ResKeys.UI_INGAME_LEVELUP, true, true);
			winEffect = new Playerr(Constants.ResKeys.UI_INGAME_RESULT, true, true);
			winEffect1 = new Playerr(Constants.ResKeys.UI_INGAME_RESULT, true, true);

		}
		
		// winEffect and winEffect1 play different actions of the result resource. rcas_win is
		// taken from winEffect frame 30, the same frame drawWinEffect paints as the result
		// backdrop.
		winEffect.setAction(8, true);
		winEffect1.setAction(4, true);
		rcas_win = winEffect.getFrame(30).getReformedCollisionAreas();

		effect_lose = new Playerr(Constants.ResKeys.EFFECT_LOSE, true, true);
		effect_lose.setAction(0, false);
		
		
		effect_lose1 = new Playerr(Constants.ResKeys.EFFECT_LOSE, true, true);
		effect_lose1.setAction(0, false);
		
		effect_lose2 = new Playerr(Constants.ResKeys.EFFECT_LOSE, true, true);
		effect_lose2.setAction(0, false);
		
		// rca is reused for result frame 0 to place the result and lose buttons at first.
		// refreshGameResultUI moves them to the areas of the frame the outcome actually uses.
		rca = playerGameResult.getFrame(0).getReformedCollisionAreas();
		btnResultOK = new Button(playerGameResult, rca[10], 3, 4);
		// Reset so that each new game opens on the result panel and not on the level-up dialog.
		gr_ShowLevelUpDialog = false;
		// With a level-up, OK swaps the result panel for the level-up dialog, stops track 1 and
		// plays track 3 when sound is enabled. Without one it leaves through goMenu.
		btnResultOK.setEventListener(new AbsUI.EventListener() {
			@Override
			public void onEvent(AbsUI source, AbsUI.Event e) {
				if (e.id == 3) {
					if (ShootGameSys.instance.isLevelUped) {
						gr_ShowLevelUpDialog = true;
						MusicPlayer.stop(1);
						if (LocalConfig.isConfig_enable_sound()) {
							MusicPlayer.play(3);
						}
					} else {
						goMenu();
					}
				}
			}
		});
		// Grade opens the store with UIEquip in mode 2, and Shop opens the shop. Both then switch
		// to the cover system.
		AbsUI.EventListener loseListener = new AbsUI.EventListener() {
			@Override
			public void onEvent(AbsUI source, AbsUI.Event e) {
				if (e.id == 3) {
					if (source == btnLoseGrade) {
						ShootMenuSys.instance.setState(ShootMenuSys.ST_STORE);
						UIEquip.instance.setMode(2, true);
						ShootGame.instance.setCurrSys(ShootGame.cover, true, false);
					} else if (source == btnLoseShop) {
						ShootMenuSys.instance.setState(ShootMenuSys.ST_SHOP);
						ShootGame.instance.setCurrSys(ShootGame.cover, true, false);
					}
				}
			}
		};
		btnLoseGrade = new Button(playerGameResult, rca[9], 37, 38);
		btnLoseShop = new Button(playerGameResult, rca[41], 39, 40);
		btnLoseGrade.setEventListener(loseListener);
		btnLoseShop.setEventListener(loseListener);
		
		
		AbsUI.EventListener levelUpListener = new AbsUI.EventListener() {
			@Override
			public void onEvent(AbsUI source, AbsUI.Event e) {
				if (e.id == 3) {
					if (source == btnResulLevelUptOK)
						goMenu();
				}
			}
		};
		rcas_gameResultLevelUp = playerGameLevelUp.getFrame(13).getReformedCollisionAreas();
		// The button gets a new area built from the bounds of area 10 rather than area 10 itself.
		// drawGameResult_LevelUpDialog re-reads area 10 each frame to place the button at the
		// sliding offset.
		btnResulLevelUptOK = new Button(playerGameLevelUp, new CollisionArea(rcas_gameResultLevelUp[10].x, rcas_gameResultLevelUp[10].y, rcas_gameResultLevelUp[10].width, rcas_gameResultLevelUp[10].height), 11, 12);
		btnResulLevelUptOK.setEventListener(levelUpListener);
		
		// Streak state is cleared here, so no streak queued during an earlier game is shown.
		killCountShowing = false;
		killCountShow.clear();
		killCountValue = 0;
		
		
		
		// Direction-hint state. Index 0 to 3 picks both the offset from the player and one of the
		// four arrow textures, and -1 means none chosen yet.
		directionHintPos = new Vector2(0, 0);
		directionHintShowing = false;
		directionHintIdx = -1;
		directionHintImgs = new Texture[4];
		directionHintImgs[0] = ShootGame.getTexture(Sys.spriteRoot + "direction_hint_01");
		directionHintImgs[1] = ShootGame.getTexture(Sys.spriteRoot + "direction_hint_02");
		directionHintImgs[2] = ShootGame.getTexture(Sys.spriteRoot + "direction_hint_03");
		directionHintImgs[3] = ShootGame.getTexture(Sys.spriteRoot + "direction_hint_04");
	}

	/**
	 * Stops the in-game tracks 1 to 3 and starts track 0. It then puts the menu into multiplayer
	 * or single-play state, re-inits the matching menu UI, and switches to the cover system.
	 */
	public void goMenu() {
		MusicPlayer.play(0);
		MusicPlayer.stop(1);
		MusicPlayer.stop(2);
		MusicPlayer.stop(3); 
		if (ShootGameSys.instance.gameConfig.isPVPMode) {
			ShootMenuSys.instance.setState(ShootMenuSys.ST_MULTIPLAY);
			UIMP.instance.init();
		} else {
			ShootMenuSys.instance.setState(ShootMenuSys.ST_SINGLE_PLAY);
			UISingle.instance.init();
		}
		ShootGame.instance.setCurrSys(ShootGame.cover, true, false);
	}

	/**
	 * Nulling the icon makes the next result screen load its own rather than reuse this one. A
	 * result buffer left by an OK pressed before the zoom ended is freed here.
	 */
	public void clear() {
		playerLoading.clear();
		playerGameUI.clear();
		texResultWeaponIcon = null;
		if (isAction || isDisposeFB)
			fb.dispose();
	}

	/**
	 * The countdown status draws the HUD inside drawCountDown. Every other status draws the HUD
	 * first and then its overlay on top.
	 */
	public void draw(Graphics g) {
		if (ShootGameSys.instance.gameStatus == ShootGameSys.GAME_STATUS_SHOWCOUNTDOWN) {
			//开场倒计时
			drawCountDown(g);
		} else {
			drawInGame(g);
			
			switch (ShootGameSys.instance.gameStatus) {
			case ShootGameSys.GAME_STATUS_GAMERUNNING:
				showDebugInfo(g);
				if (ShootGameSys.instance.gameConfig.isTUT) { 
					UIGuide.draw(g);
				}
				break;
			case ShootGameSys.GAME_STATUS_RESULT:
				// The result screen is drawn only after GameBiz.waitForResult is set. Until then
				// the frozen HUD shows on its own.
				if (GameBiz.waitForResult) {
					drawGameResult(g);
				}
				break;
			case ShootGameSys.GAME_STATUS_GAMEPAUSE:
				showDebugInfo(g);
				drawGamePauseMenu(g);
				break;
			case ShootGameSys.GAME_STATUS_SWIPSCENE: {
				// 关卡开始时半透明黑色压暗场景并显示描述
				g.setColor(0, 0, 0, 0.5f);
				// This dims a fixed 800x480 rectangle, while the pause and result overlays use
				// Constants.screenSize.
				g.fillRect(0, 0, 800, 480);
				
				g.setColor(1, 1, 1, 1);
				
				if (ShootGameSys.instance.gameConfig.isPVPMode) {
					//PVP模式背景描述
					playerGameUI.getFrame(54).paint(g, 400, 80, false);
					
					//目标
					switch (ShootGameSys.instance.gameConfig.GameMode) {
					case ShootGameSys.GameConfig.GAMEMODE_PVP_DEATHMATCH:
						playerGameUI.getFrame(48).paint(g, 300, 120, false);
						break;
					case ShootGameSys.GameConfig.GAMEMODE_PVP_CTF:
						playerGameUI.getFrame(49).paint(g, 300, 120, false);
						break;
					case ShootGameSys.GameConfig.GAMEMODE_PVP_BOMB:
						playerGameUI.getFrame(50).paint(g, 300, 120, false);
						break;
					}
					
					//阵营
					switch (PVPLogic.currentPlayerMode) {
					case PVPLogic.MATCHING_PLAYERMODE_1V1:
						playerGameUI.getFrame(51).paint(g, 500, 120, false);
						break;
					case PVPLogic.MATCHING_PLAYERMODE_2V2:
						playerGameUI.getFrame(52).paint(g, 500, 120, false);
						break;
					case PVPLogic.MATCHING_PLAYERMODE_3V3:
						playerGameUI.getFrame(53).paint(g, 500, 120, false);
						break;
					}
					
				}else {
					if (ShootGameSys.instance.gameConfig.isTUT) {
						//TUT模式：描述之后将开始关卡引导
						FairyFont f = ShootGame.instance.font;
						f.setSize(19);
						switch(ShootGameSys.instance.gameConfig.GameMode) {
						case ShootGameSys.GameConfig.GAMEMODE_TUT_DEATHMATCH:
								playerGameUI.getFrame(48).paint(g, 400, 80, false);
								break;
						case ShootGameSys.GameConfig.GAMEMODE_TUT_CTF:
							playerGameUI.getFrame(49).paint(g, 400, 80, false);
							break;
						case ShootGameSys.GameConfig.GAMEMODE_TUT_BOMB:
							playerGameUI.getFrame(50).paint(g, 400, 80, false);
							break;
						}
						g.setColor(0, 0, 0, 1);
						// The same text is drawn twice, first in black 2 px lower and to the
						// right, then in pale yellow on top, which gives it a drop shadow.
						f.drawString(g, "请根据引导完成关卡", 400 + 2, 120 + 2, 3);
						g.setColor(1, 1, 0.6f, 1);
						f.drawString(g, "请根据引导完成关卡", 400, 120, 3);
					}else {
						//单机剧情关卡描述
						FairyFont f = ShootGame.instance.font;
						f.setSize(19);
						g.setColor(0, 0, 0, 1);
						f.drawString(g, ShootGameSys.instance.gameConfig.levelInfo.objDes, 400 + 2, 120 + 2, 3);
						g.setColor(1, 1, 0.6f, 1);
						f.drawString(g, ShootGameSys.instance.gameConfig.levelInfo.objDes, 400, 120, 3);
						
						//目标
						switch (ShootGameSys.instance.gameConfig.GameMode) {
						case ShootGameSys.GameConfig.GAMEMODE_PVE_DEATHMATCH:
							playerGameUI.getFrame(48).paint(g, 400, 80, false);
							break;
						case ShootGameSys.GameConfig.GAMEMODE_PVE_CTF:
							playerGameUI.getFrame(49).paint(g, 400, 80, false);;
							break;
						case ShootGameSys.GameConfig.GAMEMODE_PVE_BOMB:
							playerGameUI.getFrame(50).paint(g, 400, 80, false);;
							break;
						}
					}
					
				}
				break; }
			default:
				break;
			}
		}
	}

	/**
	 * Dims the whole screen at half alpha and paints the pause frame the same init used to build
	 * the buttons. Exit is skipped in the tutorial, and restart is drawn only outside PVP, so the
	 * null buttons are never touched.
	 */
	private void drawGamePauseMenu(Graphics g) {
		g.setColor(0, 0, 0, 0.5f);
		g.fillRect(0, 0, Constants.screenSize.x, Constants.screenSize.y);
		g.setColor(1, 1, 1, 1);
		boolean isPVPMode = ShootGameSys.instance.gameConfig.isPVPMode;
		boolean isTUT = ShootGameSys.instance.gameConfig.isTUT;
		playerGamePauseMenu.getFrame(isPVPMode ? 7 : 0).paint(g);
		ui_pause_btn_continue.paint(g);
		if (!isTUT) {
			ui_pause_btn_exit.paint(g);
			if (!isPVPMode) {
				ui_pause_btn_restart.paint(g);
			}
		}
	}

	/**
	 * Plays whatever action playerGameUI holds. drawInGame_EvenKill also drives the action of
	 * playerGameUI, so both share one player's playback state. The frame the action ends, the game
	 * runs. The spawn sound plays only when this countdown did not follow a pause, and the grenade
	 * and C4 pause hooks are called once.
	 */
	private void drawCountDown(Graphics g) {
		drawInGame(g);
		g.setColor(0, 0, 0, 0.35f);
		g.fillRect(0, 0, Constants.SceneSize.x, Constants.SceneSize.y);
		g.setColor(1, 1, 1, 1);
		playerGameUI.paint(g);
		playerGameUI.playAction();
		if (playerGameUI.isCurrEnd) {
			ShootGameSys.instance.setGameStatus(ShootGameSys.GAME_STATUS_GAMERUNNING);
			if (!ShootGameSys.instance.isShowPauseCountDown) {
				AudioHelper.playSound(AudioHelper.SND_KEY_SPAWN);
			}
			Grenade.updateGrandesCountDownForPause();
			GameLogic.GameRule.C4PointObject.updateForGamePause();
			
		}
	}

	/**
	 * 游戏场景中的界面绘制
	 * @param g
	 */
	private void drawInGame(Graphics g) {
		// The order sets the stacking: base frame and widgets first, then battle log, streak,
		// hint, objective text and ammo, with the direction arrow on top.
		playerGameUI.getFrame(ShootGameSys.instance.gameConfig.isPVPMode ? 26 : 0).paint(g);
		for (AbsUI ui : ui_arr) {
			ui.paint(g);
		}
		
		drawInGame_BattleLog(g);
		
		drawInGame_EvenKill(g);
		drawInGame_Hint(g);
		FairyFont f = ShootGame.instance.font;
		f.setSize(16);
		drawInGame_GameStatus(g, f, ShootGameSys.instance.gameConfig);
		drawInGame_PlayerStatus(g, f);
		
		drawInGame_DirectionHint(g);
	}

	/**
	 * Frames into the current streak display, from 1 to 10. It drives both the slide to the left
	 * and the fade-in.
	 */
	private float killCountFrameCount;
	private boolean killCountShowing;
	private int killCountValue;
	
	private boolean directionHintShowing;
	private Vector2 directionHintPos;
	private Texture[] directionHintImgs;
	private int directionHintIdx;
	
	/**
	 * Row i is painted in area 10 + i. addBattleLog keeps at most two logs, so only areas 10 and
	 * 11 are used. Expiry is one second of wall-clock time from the log's creation, not a frame
	 * count.
	 */
	private void drawInGame_BattleLog(Graphics g) {
		for (int i = 0; i < logs.size; i++) {
			logs.get(i).paint(g, ui_rcas[i +  10]);
			//展示1秒之后移除
			if (System.currentTimeMillis() - logs.get(i).spawnTime > 1000) {
				// The next log moves into this index, so it is painted at the same pass.
				logs.removeIndex(i--);
			}
		}
	}

	/**
	 * Lives are clamped at 0 before display. The grenade count comes from equipment slot 7. For
	 * the mag count, a pistol always shows 99 and slot 6 with magCapacy above 1 shows 0; otherwise
	 * it is the integer quotient currentWeaponCapacy / magCapacy, so 95 rounds with a 30-round mag
	 * shows X3.
	 */
	private void drawInGame_PlayerStatus(Graphics g, FairyFont f) {
		f.setSize(18);
		int playerA1_life = GameLogic.GameRule.playerA1_life;
		if (playerA1_life < 0) playerA1_life = 0;
		String text = "X" + playerA1_life;
		f.drawString(g, text, ui_rcas[UIConsts.InGame.AREA_ID_LBL_LIFE].x + ui_rcas[UIConsts.InGame.AREA_ID_LBL_LIFE].width / 2, ui_rcas[UIConsts.InGame.AREA_ID_LBL_LIFE].y + ui_rcas[UIConsts.InGame.AREA_ID_LBL_LIFE].height / 2, 3);
		Player me = ShootGameSys.instance.gameConfig.a1;
		// set the grenades count of a1
		text = "X" + me.equipList[7].currentWeaponCapacy;
		f.drawString(g, text, ui_rcas[UIConsts.InGame.AREA_ID_LBL_GRENADE].x + ui_rcas[UIConsts.InGame.AREA_ID_LBL_GRENADE].width / 2, ui_rcas[UIConsts.InGame.AREA_ID_LBL_GRENADE].y + ui_rcas[UIConsts.InGame.AREA_ID_LBL_GRENADE].height / 2, 3);
		UICommonParts.drawGrenade(g, ui_rcas[UIConsts.InGame.AREA_ID_LBL_GRENADE].x - 50, ui_rcas[UIConsts.InGame.AREA_ID_LBL_GRENADE].y - 5, true);
		Equipment e = ShootGameSys.instance.gameConfig.a1.getCurrentWeapon();
		if (e != null) {
			if (EquipmentHelper.getWeaponType(e.id) == SkinHelper.GunType.PISTOL) {
				text = "X" + "99";
			} else if (ShootGameSys.instance.gameConfig.a1.currentUsingWeaponSlot == 6 && e.magCapacy > 1) {
				text = "X" + "0";
			} else {
				text = "X" + (me.getCurrentWeapon().currentWeaponCapacy / me.getCurrentWeapon().magCapacy);
			}
			f.drawString(g, text, ui_rcas[UIConsts.InGame.AREA_ID_LBL_MAG].x + ui_rcas[UIConsts.InGame.AREA_ID_LBL_MAG].width / 2, ui_rcas[UIConsts.InGame.AREA_ID_LBL_MAG].y + ui_rcas[UIConsts.InGame.AREA_ID_LBL_MAG].height / 2, 3);
			text = "X" + me.getCurrentWeapon().currentMagCapacy;
			f.drawString(g, text, ui_rcas[UIConsts.InGame.AREA_ID_LBL_AMMO].x + ui_rcas[UIConsts.InGame.AREA_ID_LBL_AMMO].width / 2, ui_rcas[UIConsts.InGame.AREA_ID_LBL_AMMO].y + ui_rcas[UIConsts.InGame.AREA_ID_LBL_AMMO].height / 2, 3);
		}
	}

	/**
	 * delta steps 0, 3, 6 … 27 once every 100 ms and wraps each second, making the arrow bob.
	 * Indices 0 and 1 sit above the player to the right and left and bob sideways; 2 and 3 sit
	 * lower and bob down. The position is worked out in world coordinates and converted to HUD
	 * space. Any other index leaves the old position and draws nothing.
	 */
	private void drawInGame_DirectionHint(Graphics g) {
		if (directionHintShowing) {
			int delta = (int)(System.currentTimeMillis() / 100 % 10) * 3;
			Vector2 pos = ShootGameSys.instance.gameConfig.a1.pos;
			switch (directionHintIdx) {
			case 0:
				directionHintPos.set(pos.x + 100, pos.y - 150);
				break;
			case 1:
				directionHintPos.set(pos.x - 150, pos.y - 150);
				break;
			case 2:
				directionHintPos.set(pos.x + 100, pos.y - 50);
				break;
			case 3:
				directionHintPos.set(pos.x - 150, pos.y - 50);
				break;
			}
			
			Vector2 convertPt2HUD = StageApplicationAdapter.instance.convertPt2HUD(directionHintPos.x, directionHintPos.y);
			
			switch (directionHintIdx) {
			case 0:
				g.draw(directionHintImgs[0], convertPt2HUD.x + delta, convertPt2HUD.y);
				break;
			case 1:
				g.draw(directionHintImgs[1], convertPt2HUD.x - delta, convertPt2HUD.y);
				break;
			case 2:
					g.draw(directionHintImgs[2], convertPt2HUD.x, convertPt2HUD.y + delta );
				break;
			case 3:
				g.draw(directionHintImgs[3], convertPt2HUD.x, convertPt2HUD.y + delta );
				break;
			}
			
		}
	}

	/**
	 * The target is summed over each enemy slot b1 to b3 that is present: 5 each in PVP, otherwise
	 * that slot's monsterDataLife. The tutorial always uses 5. Kills are the summed
	 * currentLevelDie of those enemies, so PVP against two enemies with 3 deaths in total shows
	 * 3/10.
	 */
	private void drawInGame_GameStatus(Graphics g, FairyFont f, ShootGameSys.GameConfig config) {
		int totalKillCount = 0, totalMonsterLife = 0;
		
		if (!config.isTUT) {
			if (config.b1 != null) {
				totalMonsterLife += (config.isPVPMode ? 5 : config.levelInfo.monsterDataLife[0]);
			}
			if (config.b2 != null) {
				totalMonsterLife += (config.isPVPMode ? 5 : config.levelInfo.monsterDataLife[1]);
			}
			if (config.b3 != null) {
				totalMonsterLife += (!config.isPVPMode ? config.levelInfo.monsterDataLife[2] : 5);
			}
			
		} else {
			totalMonsterLife = 5 ;
		}
		
		if (config.b1 != null) {
			totalKillCount += config.b1.playerStatics.currentLevelDie.getValue();
		}
		if (config.b2 != null) {
			totalKillCount += config.b2.playerStatics.currentLevelDie.getValue();
		}
		if (config.b3 != null) {
			totalKillCount += config.b3.playerStatics.currentLevelDie.getValue();
		}
					
		playerGameUI.getFrame(17).paint(g, ui_rcas[12].centerX(), ui_rcas[12].centerY(), false);
		
		int mode = config.GameMode;
		// In bomb modes, a player who is not counter-terrorist sees the C4 destroyed count over
		// c4points.size and the kill line, placed 2 px either side of the centre of area 12, plus
		// marker frame 47 while hasC4 is set. A counter-terrorist sees frame 114 and only the kill
		// line.
		if (mode == ShootGameSys.GameConfig.GAMEMODE_PVE_BOMB || mode == ShootGameSys.GameConfig.GAMEMODE_PVP_BOMB || mode == ShootGameSys.GameConfig.GAMEMODE_TUT_BOMB) {
			
			if (!ShootGameSys.instance.gameConfig.a1.isCounterTerrist ) {
				
				String text = UIConsts.TEXT_STRING.currentLang.UI_INGAME_HINT_C4 +
						String.valueOf(GameLogic.GameRule.c4_destroyed_count) +
						"/" + String.valueOf(GameLogic.GameRule.c4points.size);
				
				f.drawString(g, text, ui_rcas[12].centerX(), ui_rcas[12].centerY() + 2, 17);
				
				if(GameLogic.GameRule.C4PointObject.hasC4)
				playerGameUI.getFrame(47).paint(g, 30, 200, false);
				
				text = UIConsts.TEXT_STRING.currentLang.UI_INGAME_HINT_KILLCOUNT +
						String.valueOf(totalKillCount) + "/" + String.valueOf(totalMonsterLife);
				f.drawString(g, text, ui_rcas[12].centerX(), ui_rcas[12].centerY() - 2, 33);
			}else{
				playerGameUI.getFrame(114).paint(g, 30, 200, false);
				
				String text = UIConsts.TEXT_STRING.currentLang.UI_INGAME_HINT_KILLCOUNT +
						String.valueOf(totalKillCount) + "/" + String.valueOf(totalMonsterLife);
				f.drawString(g, text, ui_rcas[12].centerX(), ui_rcas[12].centerY() , 3);
			}
			
		} else if (config.GameMode == ShootGameSys.GameConfig.GAMEMODE_PVE_DEATHMATCH || config.GameMode == ShootGameSys.GameConfig.GAMEMODE_PVP_DEATHMATCH || mode == ShootGameSys.GameConfig.GAMEMODE_TUT_DEATHMATCH) {
			
			String text = UIConsts.TEXT_STRING.currentLang.UI_INGAME_HINT_KILLCOUNT + String.valueOf(totalKillCount) + "/" + String.valueOf(totalMonsterLife);
			f.drawString(g, text, ui_rcas[12].centerX(), ui_rcas[12].centerY(), 3);
			
		}else {
			
			// The last case is CTF. It shows flag_captureCount against a fixed goal of 3 together
			// with the kill line.
			f.setSize(16);
			String text = UIConsts.TEXT_STRING.currentLang.UI_INGAME_HINT_CTF_COUNT +
					String.valueOf(GameLogic.GameRule.flag_captureCount) +
					"/" + String.valueOf(3);
			f.drawString(g, text, ui_rcas[12].centerX(), ui_rcas[12].centerY() + 2, 17);
			
			text = UIConsts.TEXT_STRING.currentLang.UI_INGAME_HINT_KILLCOUNT +
					String.valueOf(totalKillCount) + "/" + String.valueOf(totalMonsterLife);
			f.drawString(g, text, ui_rcas[12].centerX(), ui_rcas[12].centerY() - 2, 33);	
			
		}
	}



	/**
	 * The dequeue frame draws nothing. Counts 1 to 20 draw the hint frame at full alpha at y 160.
	 * From 21 to 25, fadeStep = count - 20 lowers alpha by 0.2 and lifts the frame 5 px per step:
	 * count 23 gives alpha 0.4 at y 145. Count 25 draws at alpha 0 and ends the hint.
	 */
	private void drawInGame_Hint(Graphics g) {
		if (!hintShowing && hintShow.size > 0) {
			System.out.println(hintShowing + "_ "+ hintShow.size);
			hintShowing = true;
			hintCurrentIndex = hintShow.removeIndex(0);
			hintFrameCount = 1;
		} else if(hintShowing) {
			int fadeStep = (int)(hintFrameCount - 20); 
			fadeStep = fadeStep < 0 ? 0 : fadeStep;
			g.setColor(1, 1, 1, 1 - fadeStep / 5.0f);
			playerGameUI.getFrame(hintCurrentIndex).paint(g, 400, 160 - fadeStep * 5, false);
			g.setColor(1, 1, 1, 1);
			if (hintFrameCount < 25) {
				hintFrameCount++;
			} else {
				hintShowing = false;
			}
		}
	}
	
	private float hintFrameCount;
	private int hintCurrentIndex;
	private boolean hintShowing;

	/**
	 * Dequeues one streak value and starts action 10 of playerGameUI. Digits are drawn least
	 * significant first, each 20 px further left, using frames 27 + digit, with frame 37 after
	 * them. The group slides 12 px left per frame until count 10 while alpha rises from 0.55 to 1.
	 * Value 12 at count 5 puts digit 2 at x 740, digit 1 at 720 and frame 37 at 800, with alpha
	 * 0.75.
	 */
	private void drawInGame_EvenKill(Graphics g) {
		if (!killCountShowing && killCountShow.size > 0) {
			killCountShowing = true;
			killCountValue = killCountShow.removeIndex(0);
			killCountFrameCount = 1;
			playerGameUI.setAction(10, 1, true);
		} else if(killCountShowing) {
			playerGameUI.playAction();
			playerGameUI.paint(g, 800, 200);
			int num = killCountValue;
			int digitCount = String.valueOf(num).length();
			g.setColor(1, 1, 1, 0.5f + killCountFrameCount / 10.0f * 0.5f);
			for (int i = 0; i < digitCount; i++) {
				playerGameUI.getFrame(27 + num % 10).paint(g, 800 - i % 10 * 20 - killCountFrameCount * 12, 200, false);
				num = num / 10;
			}
			playerGameUI.getFrame(37).paint(g, 860 - killCountFrameCount * 12, 200, false);
			
			if (killCountFrameCount < 10) {
				killCountFrameCount++;
			}
			g.setColor(1, 1, 1, 1);
			if (playerGameUI.isEnd) {
				killCountShowing = false;
			}
		}
	}
	
	/**
	 * Picks a packed colour for a row: the two colours swap depending on whether the current role
	 * is counter-terrorist, and isself selects between them.
	 */
	private void setFontColor(Graphics g, boolean isself){
		g.setColor(1, 1, 1, 1);
		if (!PlayerBiz.isCounterTerrist(GameBiz.getCurentRoldId())) {
			if (isself) {
				g.setColor(16776372);
			}else {
				g.setColor(3975386);
			}
		}else {
			if (isself) {
				g.setColor(3975386);
			}else {
				g.setColor(16776372);
			}
		}
	}

	/**
	 * 游戏结算界面绘制
	 * @param g
	 */
	private void drawGameResult(Graphics g) {
		g.setColor(0, 0, 0, 0.7f);
		g.fillRect(0, 0, Constants.screenSize.x, Constants.screenSize.y);
		g.setColor(1, 1, 1, 1);
		if (gr_ShowLevelUpDialog) {
			if (isEndUpEffect) {
				playerGameLevelUp.paint(g);
				playerGameLevelUp.playAction();
				if (playerGameLevelUp.isCurrEnd) {
					isEndUpEffect = false;
					upAction1 = TweenApi.moveY(480 + (rcas_gameResultLevelUp[11].height / 2), rcas_gameResultLevelUp[11].centerY(), 0.6f, TweenEquations.easeOutBounce);
					upAction = TweenApi.moveY(-(rcas_gameResultLevelUp[12].height / 2), rcas_gameResultLevelUp[12].centerY(), 0.6f, TweenEquations.easeOutBounce);

				}
			} else {
				drawGameResult_LevelUpDialog(g);
			}
		} else {
			if (GameLogic.GameRule.game_win_lose) {
				if (ShootGameSys.instance.gameConfig.isPVPMode) {
					// PVP win after the slide. The tweens made by alphaToDelay carry a y
					// coordinate that is read back with getAlpha. strOffY is winAction1's value
					// minus 240, and it shifts all text and the OK button's area along with the
					// panel.
					if (winEffectCount >= 3) {
						float strOffY = winAction1.dataObj.getAlpha() - 240;
						playerGameResult.getFrame(0).paintFrame(g, rcas_results[44].centerX(), winAction1.dataObj.getAlpha());
						winEffect.getFrame(30).paintFrame(g, rcas_results[41].centerX(), winAction.dataObj.getAlpha());
						btnResultOK.setArea(rcas_results[11].x, rcas_results[11].y + winAction1.dataObj.getAlpha() - 240, rcas_results[11].width, rcas_results[11].height);
						btnResultOK.paint(g);
						// One to three star frames are drawn for result_ranking_stars 1 to 3. Any
						// other value draws no stars.
						switch (GameLogic.GameRule.result_ranking_stars) {
						case 1:
							playerGameResult.getFrame(5).paint(g, rcas_results[6].centerX(), rcas_results[6].centerY(), false);
							break;
						case 2:
							playerGameResult.getFrame(5).paint(g, rcas_results[6].centerX(), rcas_results[6].centerY(), false);
							playerGameResult.getFrame(6).paint(g, rcas_results[7].centerX(), rcas_results[7].centerY(), false);
							break;
						case 3:
							playerGameResult.getFrame(5).paint(g, rcas_results[6].centerX(), rcas_results[6].centerY(), false);
							playerGameResult.getFrame(6).paint(g, rcas_results[7].centerX(), rcas_results[7].centerY(), false);
							playerGameResult.getFrame(7).paint(g, rcas_results[8].centerX(), rcas_results[8].centerY(), false);
							break;
						}
						FairyFont f = ShootGame.instance.font;
						f.setSize(18);
						g.setColor(1, 1, 1, 1);
						GameBiz.getCurentRoldId();
						
						g.setColor(0xfffabb);
						playerGameResult.getFrame(41).paintFrame(g, rcas_results[42].centerX(), rcas_results[42].centerY() + strOffY);
						playerGameResult.getFrame(33).paintFrame(g, rcas_results[43].centerX(), rcas_results[43].centerY() + strOffY);
						f.drawString(g, "x"+ String.valueOf(GameLogic.GameRule.exp_gained), rcas_results[9].centerX(), rcas_results[9].y + strOffY, 17);
						f.drawString(g, "x"+ String.valueOf(GameLogic.GameRule.money_gained), rcas_results[10].centerX(), rcas_results[10].y + strOffY, 17);
						g.setColor(0xd9a440);
						
						f.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_RESULT_NAME, rcas_results[12].x + 2, rcas_results[12].centerY() + strOffY, 6);
						f.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_RESULT_KILL, rcas_results[13].x, rcas_results[13].y + strOffY, 20);
						f.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_RESULT_DIE, rcas_results[14].x, rcas_results[14].y + strOffY, 20);
						f.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_RESULT_EVENKILL, rcas_results[15].x, rcas_results[15].y + strOffY, 20);
						f.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_RESULT_COMBO, rcas_results[16].x, rcas_results[16].y + strOffY, 20);
						g.setColor(1, 1, 1, 1);
						f.setSize(16);
						int row = 0;
						// Side 0 fills rows at areas row + 0 (name), +17 (kills), +23 (deaths),
						// +29 (streak) and +35 (combo); side 1 uses +3, +20, +26, +32 and +38.
						// That gives three rows per side. The player at list index 0 gets a fixed
						// colour, and each later row uses the colour setFontColor left behind.
						for (int i = 0; i < ShootGameSys.instance.players.size; i++) {
							if (i == 0) {
								g.setColor(1, 1, 1, 1);
								g.setColor(3601538);
							}
							Player p = ShootGameSys.instance.players.get(i);
							if (p.playerSide == 0) {
								f.drawString(g, p.getName(), rcas_results[row + 0].x + 2, rcas_results[row + 0].centerY() + strOffY, 6);
								f.drawString(g, String.valueOf(p.playerStatics.currentLevelKillCount), rcas_results[row + 17].centerX(),
										rcas_results[row + 17].centerY() + strOffY, 3);
								f.drawString(g, String.valueOf(p.playerStatics.currentLevelDie), rcas_results[row + 23].centerX(),
										rcas_results[row + 23].centerY() + strOffY, 3);
								f.drawString(g, String.valueOf(p.playerStatics.currentEvenMaxKillCount), rcas_results[row + 29].centerX(),
										rcas_results[row + 29].centerY() + strOffY, 3);
								f.drawString(g, String.valueOf(p.playerStatics.currentMaxCombo), rcas_results[row + 35].centerX() - 2,
										rcas_results[row + 35].centerY() + strOffY, 3);
								row++;
							}
							setFontColor(g, true);
						}
						setFontColor(g, false);
						row = 0;
						for (int i = 0; i < ShootGameSys.instance.players.size; i++) {
							Player p = ShootGameSys.instance.players.get(i);
							if (p.playerSide == 1) {
								f.drawString(g, p.getName(), rcas_results[row + 3].x + 2, rcas_results[row + 3].centerY() + strOffY, 6);
								f.drawString(g, String.valueOf(p.playerStatics.currentLevelKillCount), rcas_results[row + 20].centerX(),
										rcas_results[row + 20].centerY() + strOffY, 3);
								f.drawString(g, String.valueOf(p.playerStatics.currentLevelDie), rcas_results[row + 26].centerX(),
										rcas_results[row + 26].centerY() + strOffY, 3);
								f.drawString(g, String.valueOf(p.playerStatics.currentEvenMaxKillCount), rcas_results[row + 32].centerX(),
										rcas_results[row + 32].centerY() + strOffY, 3);
								f.drawString(g, String.valueOf(p.playerStatics.currentMaxCombo), rcas_results[row + 38].centerX() - 2,
										rcas_results[row + 38].centerY() + strOffY, 3);
								row++;
							}
						}
					} else {
						drawWinEffect(g);
					}
				} else {
					
					// Single-player win once the stars are done. While isAction is set, everything
					// is drawn into fb, and fb is then shown at the zoom scale.
					if (winEffectCount >= 1) {
						if (isAction)
							fb.begin(g);
						// Freed on the frame after the zoom ended, before anything is drawn. From
						// then on the result is painted straight to the screen.
						if (isDisposeFB) {
							fb.dispose();
							isDisposeFB = false;
						}
						
						playerGameResult.getFrame(44).paint(g);
						btnResultOK.setArea(rcas_results[11].x, rcas_results[11].y, rcas_results[11].width, rcas_results[11].height);
						btnResultOK.paint(g);
						switch (GameLogic.GameRule.result_ranking_stars) {
						case 1:
							playerGameResult.getFrame(5).paint(g, rcas_results[6].centerX(), rcas_results[6].centerY(), false);
							break;
						case 2:
							playerGameResult.getFrame(5).paint(g, rcas_results[6].centerX(), rcas_results[6].centerY(), false);
							playerGameResult.getFrame(6).paint(g, rcas_results[7].centerX(), rcas_results[7].centerY(), false);
							break;
						case 3:
							playerGameResult.getFrame(5).paint(g, rcas_results[6].centerX(), rcas_results[6].centerY(), false);
							playerGameResult.getFrame(6).paint(g, rcas_results[7].centerX(), rcas_results[7].centerY(), false);
							playerGameResult.getFrame(7).paint(g, rcas_results[8].centerX(), rcas_results[8].centerY(), false);
							break;
						}
			
						
						Defination.StageInfoItem stageInfo = Defination.getStageInfo(ShootGameSys.instance.gameConfig.levelId);
						
						FairyFont f = ShootGame.instance.font;
						f.setSize(13);
						g.setColor(0xf7bb4b);
						
						// The three rank goals go to areas 46 to 48. When the second star was not
						// earned, the texts for goals two and three swap areas 47 and 48.
						int strindex1 = 46;
						int strindex2 = 47;
						int strindex3 = 48;
						
						boolean star2 = GameLogic.GameRule.result_ranking[1];
						
						
						if(star2){
							strindex2 = 47;
							strindex3 = 48;
						}else{
							strindex2 = 48;
							strindex3 = 47;
						}
						
						
						//攻略说明
						if (ShootGameSys.instance.gameConfig.isPVPMode || ShootGameSys.instance.gameConfig.isTUT || GameLogic.GameRule.result_ranking_stars < 1) {
							
						}else {
							f.drawString(g, stageInfo.rankObjDesCN[0], rcas_results[strindex1].centerX(), rcas_results[strindex1].centerY(), 3);
							f.drawString(g, stageInfo.rankObjDesCN[1], rcas_results[strindex2].centerX(), rcas_results[strindex2].centerY(), 3);
							f.drawString(g, stageInfo.rankObjDesCN[2], rcas_results[strindex3].centerX(), rcas_results[strindex3].centerY(), 3);
							
							
							// item_gained is read as weaponId#count. For "12#3" the icon of
							// equipment 12 loads once and "X3" is drawn next to it. With weaponId
							// "0", or fewer than two parts, no icon loads and the count is not
							// drawn.
							String strgift= GameLogic.GameRule.item_gained;
							if(strgift!= null){
								String num="0";
								String gifts[]=strgift.split("#");
								if(gifts.length>=2){
									String weaponid=gifts[0];
									num=gifts[1];
									if(!weaponid.equals("0")){
										if(texResultWeaponIcon==null)
											texResultWeaponIcon = ShootGame.getTexture(Sys.rootSuffix + "icons/b_icon/" + Equipment.mock.getEquipment(Integer.parseInt(weaponid)).b_icon);
									}
								}
								if( texResultWeaponIcon!= null){
									g.setColor(1, 1, 1, 1);
									float scale = 0.6f;
									g.draw(texResultWeaponIcon, rcas_results[44].centerX()-texResultWeaponIcon.getWidth()*scale/2, rcas_results[44].centerY()-texResultWeaponIcon.getHeight()*scale/2, texResultWeaponIcon.getWidth()*scale, texResultWeaponIcon.getHeight()*scale);
									
									g.setColor(0xfffabb);
									ShootGameSys.instance.font.drawString(g, "X"+ num, rcas_results[45].x, rcas_results[45].centerY(),
											6);
									g.setColor(1, 1, 1, 1);
									
								}
								
							}
						}
						
						f.setSize(18);
						g.setColor(1, 1, 1, 1);
						GameBiz.getCurentRoldId();
						
						
						g.setColor(0xfffabb);
						// With a gift icon, the exp and money figures use areas 42, 43, 9 and 10.
						// Without one they move to the x positions of areas 50, 52, 49 and 51.
						if(texResultWeaponIcon != null){
							playerGameResult.getFrame(41).paintFrame(g, rcas_results[42].centerX(), rcas_results[42].centerY());
							playerGameResult.getFrame(33).paintFrame(g, rcas_results[43].centerX(), rcas_results[43].centerY());
							f.drawString(g, "x"+ String.valueOf(GameLogic.GameRule.exp_gained), rcas_results[9].centerX(), rcas_results[9].y, 17);
							f.drawString(g, "x"+ String.valueOf(GameLogic.GameRule.money_gained), rcas_results[10].centerX(), rcas_results[10].y, 17);
						}else{
							playerGameResult.getFrame(41).paintFrame(g, rcas_results[50].centerX(), rcas_results[42].centerY());
							playerGameResult.getFrame(33).paintFrame(g, rcas_results[52].centerX(), rcas_results[43].centerY());
							f.drawString(g, "x"+ String.valueOf(GameLogic.GameRule.exp_gained), rcas_results[49].centerX(), rcas_results[49].y, 17);
							f.drawString(g, "x"+ String.valueOf(GameLogic.GameRule.money_gained), rcas_results[51].centerX(), rcas_results[51].y, 17);
						}
						g.setColor(0xd9a440);
						
						f.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_RESULT_NAME, rcas_results[12].x + 2, rcas_results[12].centerY(), 6);
						f.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_RESULT_KILL, rcas_results[13].x, rcas_results[13].y, 20);
						f.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_RESULT_DIE, rcas_results[14].x, rcas_results[14].y, 20);
						f.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_RESULT_EVENKILL, rcas_results[15].x, rcas_results[15].y, 20);
						f.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_RESULT_COMBO, rcas_results[16].x, rcas_results[16].y, 20);
						g.setColor(1, 1, 1, 1);
						f.setSize(16);
						int row = 0;
						for (int i = 0; i < ShootGameSys.instance.players.size; i++) {
							if (i == 0) {
								g.setColor(1, 1, 1, 1);
								g.setColor(3601538);
							}
							Player p = ShootGameSys.instance.players.get(i);
							if (p.playerSide == 0) {
								f.drawString(g, p.getName(), rcas_results[row + 0].x + 2, rcas_results[row + 0].centerY(), 6);
								f.drawString(g, String.valueOf(p.playerStatics.currentLevelKillCount), rcas_results[row + 17].centerX(),
										rcas_results[row + 17].centerY(), 3);
								f.drawString(g, String.valueOf(p.playerStatics.currentLevelDie), rcas_results[row + 23].centerX(), rcas_results[row + 23].centerY(),
										3);
								f.drawString(g, String.valueOf(p.playerStatics.currentEvenMaxKillCount), rcas_results[row + 29].centerX(),
										rcas_results[row + 29].centerY(), 3);
								f.drawString(g, String.valueOf(p.playerStatics.currentMaxCombo), rcas_results[row + 35].centerX() - 2,
										rcas_results[row + 35].centerY(), 3);
								row++;
							}
							setFontColor(g, true);
						}
						
						setFontColor(g, false);
						row = 0;
						for (int i = 0; i < ShootGameSys.instance.players.size; i++) {
							Player p = ShootGameSys.instance.players.get(i);
							if (p.playerSide == 1) {
								f.drawString(g, p.getName(), rcas_results[row + 3].x + 2, rcas_results[row + 3].centerY(), 6);
								f.drawString(g, String.valueOf(p.playerStatics.currentLevelKillCount), rcas_results[row + 20].centerX(), rcas_results[row + 20].centerY(),
										3);
								f.drawString(g, String.valueOf(p.playerStatics.currentLevelDie), rcas_results[row + 26].centerX(), rcas_results[row + 26].centerY(), 3);
								f.drawString(g, String.valueOf(p.playerStatics.currentEvenMaxKillCount), rcas_results[row + 32].centerX(), rcas_results[row + 32].centerY(),
										3);
								f.drawString(g, String.valueOf(p.playerStatics.currentMaxCombo), rcas_results[row + 38].centerX() - 2, rcas_results[row + 38].centerY(),
										3);
								row++;
							}
						}
						// The scale is set after the buffer is drawn, so each frame shows the
						// scale of the frame before. The first frame therefore shows the scale 0
						// set in refreshGameResultUI.
						if (isAction) {
							fb.end(g);
							fb.draw(g);
							fb.setScale(dc.dataObj.getScaleX(), dc.dataObj.getScaleY());

						}
						if (dc.isFinished() && isAction) {
							isAction = false;
							isDisposeFB = true;
						}

					} else {
						drawWinEffect(g);
					}

				}
			} else {
				// Loss sequence. Stage one plays effect_lose at (180, 108). Stage two holds frame
				// 4 there while effect_lose1 plays at (600, 50). Stage three holds both and plays
				// effect_lose2 at (600, 180), and when it ends creates the panel tweens. Each
				// stage returns early, so nothing after it draws.
				if (iseffect) {
					effect_lose.playAction();
					effect_lose.paint(g, 180, 108);
					if (effect_lose.isCurrEnd) {
						iseffect = false;
						iseffect1 = true;
					}
					return;
				}
				if (iseffect1) {
					effect_lose1.playAction();
					effect_lose2.getFrame(4).paintFrame(g, 180, 108);
					effect_lose1.paint(g, 600, 50);
					if (effect_lose1.isCurrEnd) {
						iseffect1 = false;
						iseffect2 = true;
					}
					return;
				}
				if (iseffect2) {
					effect_lose2.getFrame(4).paintFrame(g, 180, 108);
					effect_lose2.getFrame(4).paintFrame(g, 600, 50);
					effect_lose2.paint(g, 600, 180);
					effect_lose2.playAction();
					if (effect_lose2.isCurrEnd) {
						iseffect2 = false;
						action = TweenApi.moveY(-(rcas_results[42].height / 2), rcas_results[42].centerY(), 0.6f,
								TweenEquations.easeOutBounce);
						action1 = TweenApi.moveY(480 + (rcas_results[43].height / 2),
								rcas_results[43].centerY(), 0.6f, TweenEquations.easeOutBounce);

						isend = true;
					}
					return;
				}
				// With the stages done, the three still frames stay and the two panels ride their
				// tweens. Once the top panel's tween finishes, isend turns false and the OK
				// button, lose buttons and table appear.
				g.setColor(1, 1, 1, 1);
				effect_lose2.getFrame(4).paintFrame(g, 180, 108);
				effect_lose2.getFrame(4).paintFrame(g, 600, 50);
				effect_lose2.getFrame(4).paintFrame(g, 600, 180);
				playerGameResult.getFrame(2).paintFrame(g, rcas_results[43].centerX(), action1.dataObj.getY());
				playerGameResult.getFrame(
						GameLogic.GameRule.game_win_lose ? 17
								: 34).paintFrame(g,
						rcas_results[42].centerX(), action.dataObj.getY());
				if (action != null) {
					if (action.isFinished()) {
						isend = false;
					}
				}
				if (isend) {
					return;
				}
				btnResultOK.paint(g);

			}
			
			FairyFont f = ShootGame.instance.font;
			f.setSize(16);
			// The loss table is laid out one index lower than the win table: header areas 11 to 15
			// and row offsets +16, +22, +28 and +34 for side 0, and +19, +25, +31 and +37 for side
			// 1.
			if (!GameLogic.GameRule.game_win_lose) {
				btnLoseGrade.paint(g);
				btnLoseShop.paint(g);
				g.setColor(1, 1, 1, 1);
				g.setColor(0xd9a440);
				f.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_RESULT_NAME, rcas_results[11].centerX(), rcas_results[11].y, 17);
				f.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_RESULT_KILL, rcas_results[12].x, rcas_results[12].y, 20);
				f.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_RESULT_DIE, rcas_results[13].x, rcas_results[13].y, 20);
				f.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_RESULT_EVENKILL, rcas_results[14].x, rcas_results[14].y, 20);
				f.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_RESULT_COMBO, rcas_results[15].x, rcas_results[15].y, 20);
				
				setFontColor(g, true);
				
				int row = 0;
				for (int i = 0; i < ShootGameSys.instance.players.size; i++) {
					Player p = ShootGameSys.instance.players.get(i);
					if (p.playerSide == 0) {
						if (i == 0) {
							g.setColor(1, 1, 1, 1);
							g.setColor(3601538);
						}
						f.drawString(g, p.getName(), rcas_results[row + 0].x + 2, rcas_results[row + 0].centerY(), 6);
						f.drawString(g, String.valueOf(p.playerStatics.currentLevelKillCount), rcas_results[row + 16].centerX(),
								rcas_results[row + 16].centerY(), 3);
						f.drawString(g, String.valueOf(p.playerStatics.currentLevelDie), rcas_results[row + 22].centerX(), rcas_results[row + 22].centerY(),
								3);
						f.drawString(g, String.valueOf(p.playerStatics.currentEvenMaxKillCount), rcas_results[row + 28].centerX(),
								rcas_results[row + 28].centerY(), 3);
						f.drawString(g, String.valueOf(p.playerStatics.currentMaxCombo), rcas_results[row + 34].centerX(),
								rcas_results[row + 34].centerY(), 3);
						row++;
						setFontColor(g, true);
					}
				}
				
				setFontColor(g, false);
				row = 0;
				for (int i = 0; i < ShootGameSys.instance.players.size; i++) {
					Player p = ShootGameSys.instance.players.get(i);
					if (p.playerSide == 1) {
						f.drawString(g, p.getName(), rcas_results[row + 3].x + 2, rcas_results[row + 3].centerY(), 6);
						f.drawString(g, String.valueOf(p.playerStatics.currentLevelKillCount), rcas_results[row + 19].centerX(), rcas_results[row + 19].centerY(),
								3);
						f.drawString(g, String.valueOf(p.playerStatics.currentLevelDie), rcas_results[row + 25].centerX(), rcas_results[row + 25].centerY(), 3);
						f.drawString(g, String.valueOf(p.playerStatics.currentEvenMaxKillCount), rcas_results[row + 31].centerX(), rcas_results[row + 31].centerY(),
								3);
						f.drawString(g, String.valueOf(p.playerStatics.currentMaxCombo), rcas_results[row + 37].centerX(), rcas_results[row + 37].centerY(), 3);
						row++;
					}
				}

			}
		}
	}

	private boolean gr_ShowLevelUpDialog;
	private Defination.Rank gr_currentLevelInfo;
	private Defination.Rank gr_lastlevelInfo;
	private Texture gr_currentLevelIcon;
	private Texture gr_lastLevelIcon;
	private Texture textWeapon;
	private Image lastImage, curimage;
	private Equipment gr_bonusWeapon;
	private DCAction upAction, upAction1;

	/**
	 * upoffsety is area 11's resting centre minus the lower panel's current y. It is negative
	 * while the panel is still below its rest and reaches 0 when the tween ends. With a rest of
	 * 300 and a tween at 400 it is -100, so every item is drawn 100 px lower and rides along with
	 * the panel.
	 */
	private void drawGameResult_LevelUpDialog(Graphics g) {
		
		float upoffsety =rcas_gameResultLevelUp[11].centerY()-upAction1.dataObj.getY();
		
		playerGameLevelUp.getFrame(28).paintFrame(g, rcas_gameResultLevelUp[11].centerX(), upAction1.dataObj.getY());
		playerGameLevelUp.getFrame(27).paintFrame(g, rcas_gameResultLevelUp[12].centerX(), upAction.dataObj.getY());

		playerGameLevelUp.getFrame(13).paint(g);
		
		playerGameLevelUp.getFrame(19).paintFrame(g, rcas_gameResultLevelUp[9].centerX(), rcas_gameResultLevelUp[9].centerY()-upoffsety);
		playerGameLevelUp.getFrame(16).paintFrame(g, rcas_gameResultLevelUp[6].centerX(), rcas_gameResultLevelUp[6].centerY()-upoffsety);
		
		g.draw(gr_lastLevelIcon, rcas_gameResultLevelUp[2].x, rcas_gameResultLevelUp[2].y -upoffsety);
		g.draw(gr_currentLevelIcon, rcas_gameResultLevelUp[3].x, rcas_gameResultLevelUp[3].y -upoffsety);
		
		btnResulLevelUptOK.setArea
			(rcas_gameResultLevelUp[10].x, rcas_gameResultLevelUp[10].y-upoffsety,
				rcas_gameResultLevelUp[10].width, rcas_gameResultLevelUp[10].height);
		
		// Each level number is drawn from a strip of ten digit glyphs, each one tenth of the image
		// width, with the source x at digit × width / 10. Digits go least significant first,
		// moving left from area.x + width × digitCount / 20. With a 200 px strip, rank 12 puts its
		// 2 at x + 20 and its 1 at x.
		int lastLv = gr_lastlevelInfo.rank;
		int curLv = gr_currentLevelInfo.rank;
		
		int digitCount = String.valueOf(lastLv).length();
		
		for (int i = 0; i < digitCount; i++) {
			//绘制等级
			g.draw(lastImage.texture,
					lastImage.getWidth() * digitCount / 20 + rcas_gameResultLevelUp[0].x
							- i % 10 * lastImage.getWidth() / 10,
					rcas_gameResultLevelUp[0].y + 2 -upoffsety, 0, 0, lastImage.getWidth() / 10,
					lastImage.getHeight(), 1, 1, 0,
					(lastLv % 10) * lastImage.getWidth() / 10, 0, lastImage.getWidth() / 10,
					lastImage.getHeight(), false, false);
			lastLv = lastLv / 10;
		}
		digitCount = String.valueOf(curLv).length();
		for (int i = 0; i < digitCount; i++) {
			//绘制等级
			g.draw(curimage.texture,
					curimage.getWidth() * digitCount / 20 + rcas_gameResultLevelUp[1].x
							- i % 10 * curimage.getWidth() / 10,
					rcas_gameResultLevelUp[1].y + 2-upoffsety, 0, 0, curimage.getWidth() / 10,
					curimage.getHeight(), 1, 1, 0,
					(curLv % 10) * curimage.getWidth() / 10, 0, curimage.getWidth() / 10,
					curimage.getHeight(), false, false);
			curLv = curLv / 10;
		}
			
		
		// A rank above 34 switches both the badge frame (15 instead of 14) and, in
		// refreshGameResultUI, the digit sheet (22 instead of 21).
		playerGameLevelUp.getFrame(gr_lastlevelInfo.rank > 34 ? 15 : 14).paintFrame(g, rcas_gameResultLevelUp[7].centerX(), rcas_gameResultLevelUp[7].centerY()+4-upoffsety);
		playerGameLevelUp.getFrame(gr_currentLevelInfo.rank > 34 ? 15 : 14).paintFrame(g, rcas_gameResultLevelUp[8].centerX(), rcas_gameResultLevelUp[8].centerY()+4-upoffsety);
		
		if (!isUnlock) {
			playerGameLevelUp.getFrame(18).paintFrame(g, rcas_gameResultLevelUp[4].centerX(), rcas_gameResultLevelUp[4].centerY()-upoffsety);
		}else {
			playerGameLevelUp.getFrame(17).paintFrame(g, rcas_gameResultLevelUp[4].centerX(), rcas_gameResultLevelUp[4].centerY()-upoffsety);
		}
		
		
		drawGameResult_WeaponBonus(g, upoffsety);
		
		btnResulLevelUptOK.paint(g);
	}
	
	
	/**
	 * Draws only when a bonus weapon was found. Attack is attackPower × (1 + critRate / 100) ×
	 * bulletFreq, rounded to two decimals: power 20, crit 10 and freq 5 give 110.00. Types 3 and 8
	 * multiply that by 9. Id 48 replaces it with a ×3 value, so a weapon with id 48 and type 3
	 * gets ×3.
	 */
	private void drawGameResult_WeaponBonus(Graphics g,float upoffsety){
		if (gr_bonusWeapon != null) {
			
			// The weapon icon is shifted right by half the width difference between areas 5 and 4.
			float offx =rcas_gameResultLevelUp[5].width - rcas_gameResultLevelUp[4].width;
			
			g.draw(textWeapon, rcas_gameResultLevelUp[5].x + (offx)/2, rcas_gameResultLevelUp[5].y -upoffsety);
			
			FairyFont f = ShootGame.instance.font;
			f.setSize(12);
			
			f.drawString(g, UIConsts.TEXT_STRING.currentLang.ATTR_DMG, rcas_gameResultLevelUp[14].centerX(), rcas_gameResultLevelUp[14].centerY()-upoffsety, 3);
			f.drawString(g, UIConsts.TEXT_STRING.currentLang.ATTR_RNG, rcas_gameResultLevelUp[15].centerX(), rcas_gameResultLevelUp[15].centerY()-upoffsety, 3);
			f.drawString(g, UIConsts.TEXT_STRING.currentLang.ATTR_RATE, rcas_gameResultLevelUp[16].centerX(), rcas_gameResultLevelUp[16].centerY()-upoffsety, 3);
			f.drawString(g, UIConsts.TEXT_STRING.currentLang.ATTR_CRT, rcas_gameResultLevelUp[17].centerX(), rcas_gameResultLevelUp[17].centerY()-upoffsety, 3);
			
			
			float attack = Math.round(
					gr_bonusWeapon.attackPower * (1 + gr_bonusWeapon.critRate / 100.0f) * gr_bonusWeapon.bulletFreq * 100f
							) / 100.0f;

		if (gr_bonusWeapon.type == 3
				|| gr_bonusWeapon.type == 8) {
			attack = Math.round(
					gr_bonusWeapon.attackPower * (1 + gr_bonusWeapon.critRate / 100.0f) * gr_bonusWeapon.bulletFreq * 100f * 9
							) / 100.0f;
		}
		if (gr_bonusWeapon.id == 48) {
			attack = Math.round(
					gr_bonusWeapon.attackPower * (1 + gr_bonusWeapon.critRate / 100.0f) * gr_bonusWeapon.bulletFreq * 100f * 3
							) / 100.0f;
		}
		
		
			// Frame 33 is painted behind all four bars. Each fill frame is then painted with a
			// fraction of value / UI max, so a range of half WEAPON_ATTR_MAX_RANGE fills half its
			// bar.
			playerGameLevelUp.getFrame(33).paintFrame(g, rcas_gameResultLevelUp[18].centerX(), rcas_gameResultLevelUp[18].centerY()-upoffsety);
			playerGameLevelUp.getFrame(33).paintFrame(g, rcas_gameResultLevelUp[19].centerX(), rcas_gameResultLevelUp[19].centerY()-upoffsety);
			playerGameLevelUp.getFrame(33).paintFrame(g, rcas_gameResultLevelUp[20].centerX(), rcas_gameResultLevelUp[20].centerY()-upoffsety);
			playerGameLevelUp.getFrame(33).paintFrame(g, rcas_gameResultLevelUp[21].centerX(), rcas_gameResultLevelUp[21].centerY()-upoffsety);
			

			float barFill = attack / UIConsts.WEAPON_ATTR_MAX_ATK;
			playerGameLevelUp.getFrame(32).paintFrame(g, rcas_gameResultLevelUp[18].x, rcas_gameResultLevelUp[18].centerY()-upoffsety, 0, true, barFill,
					1);

			barFill = gr_bonusWeapon.effectiveRange / UIConsts.WEAPON_ATTR_MAX_RANGE;
			playerGameLevelUp.getFrame(30).paintFrame(g, rcas_gameResultLevelUp[19].x, rcas_gameResultLevelUp[19].centerY()-upoffsety, 0, true, barFill,
					1);

			barFill = gr_bonusWeapon.bulletFreq / UIConsts.WEAPON_ATTR_MAX_FREQ;
			playerGameLevelUp.getFrame(31).paintFrame(g, rcas_gameResultLevelUp[20].x, rcas_gameResultLevelUp[20].centerY()-upoffsety, 0, true, barFill,
					1);

			barFill = gr_bonusWeapon.critRate / UIConsts.WEAPON_ATTR_MAX_CRIT;
			playerGameLevelUp.getFrame(29).paintFrame(g, rcas_gameResultLevelUp[21].x, rcas_gameResultLevelUp[21].centerY()-upoffsety, 0, true, barFill,
					1);
			
			f.drawString(g, String.format("%.2f", attack), rcas_gameResultLevelUp[22].x, rcas_gameResultLevelUp[22].centerY()-upoffsety, 6);
			f.drawString(g, String.valueOf(gr_bonusWeapon.effectiveRange), rcas_gameResultLevelUp[23].x, rcas_gameResultLevelUp[23].centerY()-upoffsety, 6);
			f.drawString(g, String.valueOf(gr_bonusWeapon.bulletFreq), rcas_gameResultLevelUp[24].x, rcas_gameResultLevelUp[24].centerY()-upoffsety, 6);
			f.drawString(g, String.format("%.2f", gr_bonusWeapon.critRate), rcas_gameResultLevelUp[25].x, rcas_gameResultLevelUp[25].centerY()-upoffsety, 6);
			
			g.draw(texNameIcon, rcas_gameResultLevelUp[13].centerX()-texNameIcon.getWidth()/2, rcas_gameResultLevelUp[13].centerY() -texNameIcon.getHeight()/2 -upoffsety);
			
		}
	}

	/**
	 * Win animation before the result is shown. When the current star action ends, it starts
	 * action rankPro + 6 until the last star: for two stars action 5 ends, action 6 plays, and it
	 * stops. Then PVP moves straight to phase 1 with slide tweens. A single-player game sets
	 * isEffect1, waits 20 frames, and then creates the zoom and slide tweens.
	 */
	private void drawWinEffect(Graphics g) {
		if (isEffect1) {
			effectCount++;
			if (effectCount > 20) {
				dc = TweenApi.scaleXY(0, 0, 1, 1, 0.6f, TweenEquations.easeOutBack);
				isEffect1 = false;
				isAction = true;
				
				winAction = TweenApi.alphaToDelay(240, rcas_results[41].centerY(), 0.7f, TweenEquations.easeInExpo, 0.1f);
				winAction1 = TweenApi.alphaToDelay(480 + (rcas_results[44].height / 2), rcas_results[44].centerY(), 0.7f, TweenEquations.easeInExpo, 0.1f);
				winEffectCount = 1;
			}
		}
		
		if (winEffectCount == 0) {
			if(winEffect1Count > 10){
				winEffect.playAction();
				winEffect.paint(g, rcas_win[4].centerX(), rcas_win[4].centerY());
				winEffect.getFrame(30).paintFrame(g);
			}
			if(winEffect1Count > 10 && winEffect1Count < 15){
					winEffect.getFrame(16).paint(g);
			}
			if(isWinEffect1){
				winEffect1.playAction();
				winEffect1.paint(g, rcas_win[4].centerX(), rcas_win[4].centerY());
				if(winEffect1.isCurrEnd)
					isWinEffect1 = false;
				winEffect1Count++;
			}
			
			// While the 20-frame wait runs, the star action is neither advanced nor painted, and
			// only the landed star frames stay on screen.
			if (!isEffect1)
				playerGameResult.playAction();
			
			if (playerGameResult.isCurrEnd) {
				if (rankPro >= GameLogic.GameRule.result_ranking_stars - 1) {
					if (!ShootGameSys.instance.gameConfig.isPVPMode) {
						isEffect1 = true;
					} else {
						winAction = TweenApi.alphaToDelay(240, rcas_results[41].centerY(), 0.7f, TweenEquations.easeInExpo,
								0.1f);
						winAction1 = TweenApi.alphaToDelay(480 + (rcas_results[44].height / 2),
								rcas_results[44].centerY(), 0.7f, TweenEquations.easeInExpo, 0.1f);
						winEffectCount = 1;
					}
				} else {
					playerGameResult.setAction(rankPro + 5 + 1, false);
					rankPro++;
				}
			}
			
			// Landed stars are drawn in rcas_win slots 0 to 2 for every index up to rankPro. The
			// animating star is drawn in slot rankPro.
			if(rankPro >= 0) playerGameResult.getFrame(25).paint(g, rcas_win[0].centerX(), rcas_win[0].centerY(),false);
			if(rankPro >= 1) playerGameResult.getFrame(27).paint(g, rcas_win[1].centerX(), rcas_win[1].centerY(),false);
			if(rankPro >= 2) playerGameResult.getFrame(29).paint(g, rcas_win[2].centerX(), rcas_win[2].centerY(),false);
			
			if(!isEffect1)
			{
				playerGameResult.paint(g, rcas_win[rankPro].centerX(), rcas_win[rankPro].centerY());				
			}
		} else if (winEffectCount == 1) {
			// PVP phase 1 slides the panel, frame 30 of winEffect and the landed stars by
			// winAction's value minus 240. When winAction finishes, phase 3 shows the full table.
			if (ShootGameSys.instance.gameConfig.isPVPMode) {
				playerGameResult.getFrame(0).paintFrame(g, rcas_results[44].centerX(), winAction1.dataObj.getAlpha());
				winEffect.getFrame(30).paintFrame(g, rcas_results[41].centerX(), winAction.dataObj.getAlpha());
				
				if(rankPro >= 0) playerGameResult.getFrame(25).paint(g, rcas_win[0].centerX(), rcas_win[0].centerY()+(winAction.dataObj.getAlpha() - 240),false);
				if(rankPro >= 1) playerGameResult.getFrame(27).paint(g, rcas_win[1].centerX(), rcas_win[1].centerY()+(winAction.dataObj.getAlpha() - 240),false);
				if(rankPro >= 2) playerGameResult.getFrame(29).paint(g, rcas_win[2].centerX(), rcas_win[2].centerY()+(winAction.dataObj.getAlpha() - 240),false);
				if (winAction.isFinished()) {
					winEffectCount = 3;
				}
			}
		} else if (winEffectCount == 2) {
			playerGameResult.getFrame(0).paintFrame(g, rcas_results[44].centerX(), rcas_results[44].centerY(), winAction1.dataObj.getAlpha());
			winEffect.getFrame(30).paintFrame(g, rcas_results[41].centerX(), winAction.dataObj.getAlpha());
			
			if(rankPro >= 0) playerGameResult.getFrame(25).paint(g, rcas_results[6].centerX(), rcas_results[6].centerY()+(winAction.dataObj.getAlpha() - rcas_results[41].centerY()),false);
			if(rankPro >= 1) playerGameResult.getFrame(27).paint(g, rcas_results[7].centerX(), rcas_results[7].centerY()+(winAction.dataObj.getAlpha() - rcas_results[41].centerY()),false);
			if(rankPro >= 2) playerGameResult.getFrame(29).paint(g, rcas_results[8].centerX(), rcas_results[8].centerY()+(winAction.dataObj.getAlpha() - rcas_results[41].centerY()),false);
			
			if (winAction1.isFinished()) {
				winEffectCount = 3;
			}
		}
	}

	private void showDebugInfo(Graphics g) {
		if (ShootGame.debug) {
		}
	}

	/**
	 * Progress is gameLoadingStep / 100. The fill is clipped to (width - 35) × p: with a 435 px
	 * bar at step 50 it is 200 px wide, the marker sits at x + 200, and the runner animation at x
	 * + 205. The percentage text is the truncated value of p × 100.
	 */
	public void drawLoading(Graphics g) {
		g.draw(loadingBG, 0, 0);
		g.setColor(1, 1, 1, 1);
		playerLoading.getFrame(0).paint(g);
		ShootGame.instance.font.setSize(18);
		CollisionArea area = loading_rcas[0];
		float p = ShootGameSys.instance.gameLoadingStep / 100.0f;
		
		g.setClipF(area.x, area.y, (area.width - 35.0f) * p, area.height);
		playerLoading.getFrame(2).paintFrame(g, area.centerX(), area.centerY());
		g.clipBack();
		
		playerLoading.getFrame(1).paintFrame(g, area.x + (area.width - 35.0f) * p, area.centerY());
		playerLoading.playAction();
		playerLoading.paint(g, area.x + (area.width - 25.0f) * p, area.centerY() + 3);
		area = loading_rcas[1];
		ShootGame.instance.font.drawString(g, String.valueOf( (int) ((p) * 100)) + "%",
				area.centerX(), area.centerY(), 3);
	}
	
	/**
	 * Presses go only to the buttons the current status draws. The pause case repeats the isTUT
	 * and isPVPMode tests from init, so the buttons init left null are never touched.
	 */
	public void HUDPointerPressed(float x, float y, int pointer){
		switch (ShootGameSys.instance.gameStatus){
		case ShootGameSys.GAME_STATUS_GAMERUNNING:
			for (int i = 0; i < ui_arr.size; i++) {
				ui_arr.get(i).HudPointPressed(x, y);
			}
			break;
		case ShootGameSys.GAME_STATUS_GAMEPAUSE:
			ui_pause_btn_continue.HudPointPressed(x, y);
			if (!ShootGameSys.instance.gameConfig.isTUT){
				ui_pause_btn_exit.HudPointPressed(x, y);
				if (!ShootGameSys.instance.gameConfig.isPVPMode)
					ui_pause_btn_restart.HudPointPressed(x, y);
			}
			break;
		case ShootGameSys.GAME_STATUS_RESULT:
			if(gr_ShowLevelUpDialog){
				btnResulLevelUptOK.HudPointPressed(x, y);
			}else{
				btnResultOK.HudPointPressed(x, y);
				// The lose buttons are drawn only on a loss, once its panels have landed.
				if (!GameLogic.GameRule.game_win_lose && !isend) {
					btnLoseGrade.HudPointPressed(x, y);
					btnLoseShop.HudPointPressed(x, y);
				}
			}
			break;
		}
	}
	
	/**
	 * Releases follow the same routing as presses, except that the lose buttons get every release
	 * on the result screen without the win or isend test.
	 */
	public void HUDPointerReleased(float x, float y, int pointer){
		switch (ShootGameSys.instance.gameStatus){
		case ShootGameSys.GAME_STATUS_GAMERUNNING:
			for (int i = 0; i < ui_arr.size; i++) {
				ui_arr.get(i).HudPointReleased(x, y);
			}
			break;
		case ShootGameSys.GAME_STATUS_GAMEPAUSE:
			ui_pause_btn_continue.HudPointReleased(x, y);
			if (!ShootGameSys.instance.gameConfig.isTUT){
				ui_pause_btn_exit.HudPointReleased(x, y);
				if (!ShootGameSys.instance.gameConfig.isPVPMode)
					ui_pause_btn_restart.HudPointReleased(x, y);
			}
			break;
		case ShootGameSys.GAME_STATUS_RESULT:
			if(gr_ShowLevelUpDialog){
				btnResulLevelUptOK.HudPointReleased(x, y);
			}else{
				btnResultOK.HudPointReleased(x, y);
				btnLoseGrade.HudPointReleased(x, y);
				btnLoseShop.HudPointReleased(x, y);
			}
			break;
		}
	}
	
	public void setPlayer(Player p) {
	}
	
	/**
	 * Must run once as the game enters the result status, before drawGameResult, since it picks
	 * the result areas and resets the phase state. A single-player win also creates the 800x480
	 * buffer at scale 0 and starts the zoom. A loss starts stage one and moves OK, Shop and Grade
	 * to areas 10, 41 and 9 of frame 2. A level-up loads ranks current and current - 1, their
	 * icons, the digit sheets and the bonus weapon.
	 */
	public void refreshGameResultUI() {
		if (GameLogic.GameRule.game_win_lose) {
			rcas_results = playerGameResult.getFrame(ShootGameSys.instance.gameConfig.isPVPMode ? 0 : 44).getReformedCollisionAreas();
			btnResultOK.setArea(rcas_results[11].x, rcas_results[11].y, rcas_results[11].width, rcas_results[11].height);
			if (ShootGameSys.instance.gameConfig.isPVPMode) {
				playerGameResult.setAction(5, false);
				rankPro = 0;
				winEffectCount = 0;
				isWinEffect1 = true;
				winEffect1Count = 0;
			} else {
				isDisposeFB = false;
				fb = new DCFrameBuffer(0, 0, 800, 480, true);
				fb.setScale(0, 0);
				isAction = true;
				playerGameResult.setAction(5, false);
				rankPro = 0;
				winEffectCount = 0;
				isWinEffect1 = true;
				winEffect1Count = 0;
			}
		} else {
			iseffect = true;
			rcas_results = playerGameResult.getFrame(2).getReformedCollisionAreas();
			btnResultOK.setArea(rcas_results[10].x, rcas_results[10].y, rcas_results[10].width,
					rcas_results[10].height);
			btnLoseShop.setArea(rcas_results[41].x, rcas_results[41].y, rcas_results[41].width,rcas_results[41].height);
			btnLoseGrade.setArea(rcas_results[9].x, rcas_results[9].y, rcas_results[9].width,rcas_results[9].height);
		}
		if (ShootGameSys.instance.isLevelUped) {
			int currentLevel = GameBiz.getCurrentLevel();
			int lastLevel = currentLevel - 1;
			gr_currentLevelInfo = Defination.getRankInfoItem(currentLevel);
			gr_lastlevelInfo = Defination.getRankInfoItem(lastLevel);
			gr_currentLevelIcon = ShootGame.getTexture(Constants.ResKeys.UI_ICON_RANK + gr_currentLevelInfo.iconName);
			gr_lastLevelIcon = ShootGame.getTexture(Constants.ResKeys.UI_ICON_RANK + gr_lastlevelInfo.iconName);
			lastImage = Tool.getImage(Sys.spriteRoot + "ui_pack_" + (gr_lastlevelInfo.rank > 34 ? 22 : 21) + ".png");
			curimage = Tool.getImage(Sys.spriteRoot + "ui_pack_" + (gr_currentLevelInfo.rank > 34 ? 22 : 21) + ".png");
			
			
			// isUnlock starts false, and findGrWeapon sets it true if it had to look past the
			// current level.
			gr_bonusWeapon = null;
			isUnlock = false;
			gr_bonusWeapon = findGrWeapon(currentLevel);
			if (gr_bonusWeapon != null) {
				textWeapon = ShootGame.getTexture(Sys.rootSuffix + "icons/b_icon/" + gr_bonusWeapon.b_icon);
				texNameIcon = ShootGame.getTexture(Sys.rootSuffix + "icons/name/" + gr_bonusWeapon.name_icon_cn);
			}
			playerGameLevelUp.setAction(2, false);
		}
	}
	
	/**
	 * Returns the first equipment whose unLockLevel equals the level, otherwise searches upward to
	 * level 70. At level 5 with the next unlock at 7, it returns that weapon and sets isUnlock.
	 * When nothing matches up to 70 it returns null. A start above 70 returns null at once without
	 * touching isUnlock.
	 */
	private Equipment findGrWeapon(int unLockLevel){
		for(int i = 0; i < Defination.EquipmentDatas.length; i++){
			if(Defination.EquipmentDatas[i].unLockLevel == unLockLevel){
				return Defination.EquipmentDatas[i];
			}
		}
		
		if (unLockLevel + 1 <= 70) {
			isUnlock = true;
			return findGrWeapon(unLockLevel + 1);
		}else {
			return null;
		}
	}

	/**
	 * Keeps only the two newest logs by dropping the oldest, which matches the two log rows in the
	 * HUD.
	 */
	public void addBattleLog(String nameA, String nameB, boolean nameACT, boolean nameBCT, int weaponId) {
		logs.add(new BattleLog(nameA, nameB, nameACT, nameBCT, weaponId));
		// 最多保留两条战报
		if (logs.size > 2) {
			logs.removeIndex(0);
		}
	}

	/**
	 * Streak values queue here and are shown one at a time. The next one starts only after the
	 * previous streak action ends.
	 */
	public void addKillCount(int killCount) {
		killCountShow.add(killCount);
	}

	/**
	 * Each entry is a frame index of playerGameUI, shown by drawInGame_Hint for 25 frames in turn.
	 */
	public void addHints(int frameIdx) {
		hintShow.add(frameIdx);
	}

	/**
	 * idx must be 0 to 3 to draw anything. It stays shown until hideDirectionHint is called.
	 */
	public void showDirectionHint(int idx) {
		directionHintIdx = idx;
		directionHintShowing = true;
	}

	public void hideDirectionHint() {
		directionHintShowing = false;
	}

	/**
	 * One kill-feed row. The CT flags pick the team colour of each name, weaponId -1 uses the
	 * knife icon, and spawnTime is the creation time in wall-clock ms that drawInGame_BattleLog
	 * uses to expire the row after one second.
	 */
	public static class BattleLog{
		public String nameA, nameB;
		private boolean nameACT, nameBCT;//判定是否是己方
		public Texture weaponIcon;
		public int weaponId;
		private long spawnTime;
		public BattleLog(String nameA, String nameB, boolean nameAMySide, boolean nameBMySide, int weaponId){
			this.nameA = nameA;
			this.nameB = nameB;
			this.nameACT = nameAMySide;
			this.nameBCT = nameBMySide;
			this.weaponId = weaponId;
			spawnTime = System.currentTimeMillis();
			Equipment e = Equipment.mock.getEquipment(weaponId);
			if (weaponId == -1){
				weaponIcon = ShootGame.getTexture(Constants.ResKeys.UI_ICONS_WEAPON_BATTLELOG + "a_knife");
			}else{
				weaponIcon = ShootGame.getTexture(Constants.ResKeys.UI_ICONS_WEAPON_BATTLELOG + e.a_icon);
			}
		}
		
		/**
		 * Fills the area with a 55% black box, draws name A 30 px left of centre and name B 30 px
		 * right of centre in their team colours, and draws the icon centred at 75% alpha.
		 * Filtering is on only for the icon, and the colour is reset to white at the end.
		 */
		public void paint(Graphics g, CollisionArea area){
			FairyFont f = ShootGame.instance.font;
			f.setSize(16);
			g.setColor(0, 0, 0, 0.55f);
			g.fillRect(area.x, area.y, area.width, area.height);
			
			if (nameACT) {
				g.setColor(UIConsts.FontNColors.tx_ColorCT);
			} else {
				g.setColor(UIConsts.FontNColors.tx_ColorT);
			}
			f.drawString(g, nameA, area.x + area.width/2 - 30, area.centerY(), 10);
			
			g.setFilter(true);
			g.setColor(1, 1, 1, 0.75f);
			g.draw(weaponIcon, area.centerX() - weaponIcon.getWidth() / 2, area.centerY() - weaponIcon.getHeight() / 2);
			g.setFilter(false);
			
			if (nameBCT) {
				g.setColor(UIConsts.FontNColors.tx_ColorCT);
			} else {
				g.setColor(UIConsts.FontNColors.tx_ColorT);
			}
			
			f.drawString(g, nameB, area.x + area.width/2 + 30, area.centerY(), 6);
			
			g.setColor(1, 1, 1, 1);
		}
	}
}
