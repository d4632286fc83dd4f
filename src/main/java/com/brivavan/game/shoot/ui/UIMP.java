/*
 * Runs the PVP lobby screen. init loads the two animation players if they are not loaded yet, then
 * refills the menu's shared component list with widgets placed on frame areas. One listener sends
 * clicks to state changes, dialogs or the equipment store, and copies check toggles into
 * PVPLogic's enable flags. drawMPMenu paints the lobby, through an off-screen buffer while it
 * slides in, and then the matching overlay. logic polls PVPLogic each tick and gives the battle
 * config to ShootGame once picking completes.
 */
package com.brivavan.game.shoot.ui;

import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.gdx.utils.Array;
import com.brivavan.android.resource.MusicPlayer;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.logic.Defination;
import com.brivavan.game.shoot.logic.biz.PVPLogic;
import com.brivavan.game.shoot.sys.ShootGameSys;
import com.brivavan.game.shoot.sys.ShootMenuSys;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.game.shoot.ui.comp.Button;
import com.brivavan.game.shoot.ui.comp.CheckBox;
import com.brivavan.game.shoot.ui.comp.Label;
import com.brivavan.game.shoot.ui.dialog.UIDialog;
import com.brivavan.game.shoot.ui.guide.UIGuide;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.ui.DCFrameBuffer;
import com.brivavan.ui.tween.DCAction;
import com.brivavan.ui.tween.TweenApi;

/**
 * PVP lobby. The player ticks the player counts and game modes to match with, picks equipment
 * through the slots and starts matching. While matching (sub_state 1) the lobby takes no input and
 * an overlay shows, whose cancel button ends the wait; once PVPLogic has picked the players the
 * battle starts. Frame 0 is the lobby with its choice areas; frame 46 holds the MpMenu areas.
 */
public class UIMP {
	public static UIMP instance;
	/** 0 lobby, 1 matching. */
	public int sub_state;
	/**
	 * While set, drawMPMenu renders into fb and moves fb along dc. It is cleared in drawMPMenu
	 * once the tween has finished.
	 */
	public boolean isAction = false;
	public Playerr pMP;
	public Playerr pMatching;

	private CollisionArea[] rcas;
	private CollisionArea[] rcasMenu;
	/**
	 * Areas of pMatching frame 0, in the frame's own coordinates; HUDPointerReleased tests the
	 * touch point against entry 0.
	 */
	private CollisionArea[] rcasMatching;
	private Button btnBack, btnStart, btnRank, btnMoneyCharge, btnDiamondCharge;
	private Button btnChar, btnPrimary, btnPistol, btnGrenade;
	private CheckBox cb1V1, cb2V2, cb3V3, cbDeathMatch, cbCTF, cbBomb;
	private Label lblExp, lblMoney, lblDiamond;
	private CollisionArea areaCharName, areaCharImage, primaryArea, pistolArea, grenadeArea;
	/**
	 * Five star areas per weapon slot, already moved into screen coordinates by init from
	 * sub-areas 1 to 5 of the equipment frame.
	 */
	private CollisionArea[] primaryStars = new CollisionArea[5], pistolStars = new CollisionArea[5];

	private DCFrameBuffer fb;
	private DCAction dc;
	/**
	 * Set when the slide ends, so the buffer is disposed at the start of the next drawMPMenu call
	 * rather than in the call that last drew it.
	 */
	private boolean isDisposeFB;

	public void init() {
		// Cleared first so that a dispose still pending from an earlier slide does not hit the
		// buffer created below.
		isDisposeFB = false;
		// slides in from y = -480 while isAction is set, as the other screens do
		fb = new DCFrameBuffer(0, 0, 800, 480, true);
		fb.setPosition(0, -480);
		dc = TweenApi.moveXY(0, 0, -480, 0, 0.6f, TweenEquations.easeOutExpo);

		// The players are loaded once and kept across inits until clear(). The language is
		// therefore read only on the first load.
		if (pMP == null) {
			if (UIConsts.Lan == UIConsts.LANG_CN) {
				pMP = new Playerr(Constants.ResKeys.UI_MP_CN, true, true);
				pMatching = new Playerr(Constants.ResKeys.UI_MP_ING_CN, true, true);
			} else {
				pMP = new Playerr(Constants.ResKeys.UI_MP, true, true);
				pMatching = new Playerr(Constants.ResKeys.UI_MP_ING, true, true);
			}
		}
		Array<AbsUI> arrUI = ShootMenuSys.instance.arrUI;
		// The list is shared with ShootMenuSys, so clearing drops the previous screen's widgets;
		// drawMPMenu paints every entry added below.
		arrUI.clear();
		rcas = pMP.getFrame(0).getReformedCollisionAreas();
		rcasMenu = pMP.getFrame(46).getReformedCollisionAreas();
		rcasMatching = pMatching.getFrame(0).getReformedCollisionAreas();

		AbsUI.EventListener l = new AbsUI.EventListener() {
			@Override
			public void onEvent(AbsUI source, AbsUI.Event e) {
				// Ids follow AbsUI: 3 is a click, 4 a press and 50 a check toggle.
				if (e.id == 3) {
					if (source == btnBack) {
						ShootMenuSys.instance.setState(ShootMenuSys.ST_MAIN_MENU);
					} else if (source == btnStart) {
						// match() puts sub_state back to 0 when nothing is ticked
						sub_state = 1;
						PVPLogic.match();
					} else if (source == btnRank) {
						ShootMenuSys.instance.goScoreList(true);
					} else if (source == btnMoneyCharge) {
						UIDialog.showDialog("DLG_RECHARGE", true);
					} else if (source == btnDiamondCharge) {
						UIDialog.showDialog("DLG_RECHARGE", false);
					} else if (source == btnChar) {
						goEquip(0);
					} else if (source == btnPistol) {
						goEquip(1);
					} else if (source == btnPrimary) {
						goEquip(2);
					} else if (source == btnGrenade) {
						goEquip(3);
					}
				} else if (e.id == 4) {
					// A press shrinks the touched slot's figure to 0.8; HUDPointerReleased puts
					// all four scales back to 1 on any release.
					if (source == btnChar) {
						UICommonParts.setCharFigureScale(0.8f);
					} else if (source == btnPistol) {
						UICommonParts.pistolFigureScale = 0.8f;
					} else if (source == btnPrimary) {
						UICommonParts.primaryFigureScale = 0.8f;
					} else if (source == btnGrenade) {
						UICommonParts.grenadeFigureScale = 0.8f;
					}
				} else if (e.id == 50) {
					// All six flags are copied on every toggle, so it does not matter which box
					// raised the event.
					PVPLogic.enable_1V1 = cb1V1.isChecked();
					PVPLogic.enable_2V2 = cb2V2.isChecked();
					PVPLogic.enable_3V3 = cb3V3.isChecked();
					PVPLogic.enable_DEATHMATCH = cbDeathMatch.isChecked();
					PVPLogic.enable_CTF = cbCTF.isChecked();
					PVPLogic.enable_BOMB = cbBomb.isChecked();
				}
			}
		};

		// The back button sits on a lobby area; all the others sit on MpMenu areas of frame 46.
		btnBack = new Button(pMP, rcas[0], 2, 3);
		btnRank = new Button(pMP, rcasMenu[UIConsts.MpMenu.AREA_ID_BTN_LIST], 20, 21);
		btnStart = new Button(pMP, rcasMenu[UIConsts.MpMenu.AREA_ID_BTN_START], 22, 23);
		btnMoneyCharge = new Button(pMP, rcasMenu[UIConsts.MpMenu.AREA_ID_BTN_MONEY_CHARGE], 18, 19);
		// Both charge buttons share frames 18/19; only the dialog's boolean argument tells them
		// apart.
		btnDiamondCharge = new Button(pMP, rcasMenu[UIConsts.MpMenu.AREA_ID_BTN_DIAMOND_CHARGE], 18, 19);
		// The slot buttons use one frame for up and down, so a press shows only as the smaller
		// figure scale.
		btnChar = new Button(pMP, rcasMenu[UIConsts.MpMenu.AREA_ID_CHAR_FIGURE], UIConsts.MpMenu.FRAMEID_CHAR_FIGURE, UIConsts.MpMenu.FRAMEID_CHAR_FIGURE);
		btnPrimary = new Button(pMP, rcasMenu[UIConsts.MpMenu.AREA_ID_PRIMARY_WEAPON], UIConsts.MpMenu.FRAMEID_EQUIPMENT, UIConsts.MpMenu.FRAMEID_EQUIPMENT);
		btnPistol = new Button(pMP, rcasMenu[UIConsts.MpMenu.AREA_ID_SECONDARY_WEAPON], UIConsts.MpMenu.FRAMEID_EQUIPMENT, UIConsts.MpMenu.FRAMEID_EQUIPMENT);
		btnGrenade = new Button(pMP, rcasMenu[UIConsts.MpMenu.AREA_ID_GRENADE], UIConsts.MpMenu.FRAMEID_Grenade, UIConsts.MpMenu.FRAMEID_Grenade);

		// player counts on areas 13-15, game modes on 16-18
		cb1V1 = new CheckBox(pMP, rcas[13], 24, 25);
		cb2V2 = new CheckBox(pMP, rcas[14], 26, 27);
		cb3V3 = new CheckBox(pMP, rcas[15], 28, 29);
		cbDeathMatch = new CheckBox(pMP, rcas[16], 30, 31);
		cbCTF = new CheckBox(pMP, rcas[17], 32, 33);
		cbBomb = new CheckBox(pMP, rcas[18], 34, 35);
		// The boxes start from PVPLogic's static flags, so the ticks are still there when the
		// lobby is entered again.
		cb1V1.setChecked(PVPLogic.enable_1V1);
		cb2V2.setChecked(PVPLogic.enable_2V2);
		cb3V3.setChecked(PVPLogic.enable_3V3);
		cbDeathMatch.setChecked(PVPLogic.enable_DEATHMATCH);
		cbCTF.setChecked(PVPLogic.enable_CTF);
		cbBomb.setChecked(PVPLogic.enable_BOMB);

		lblExp = new Label(pMP, rcasMenu[UIConsts.MpMenu.AREA_ID_LBL_EXP_V]);
		lblMoney = new Label(pMP, rcasMenu[UIConsts.MpMenu.AREA_ID_LBL_MONEY_V]);
		lblDiamond = new Label(pMP, rcasMenu[UIConsts.MpMenu.AREA_ID_LBL_DIAMOND_V]);

		// The order of this array is the paint order in drawMPMenu.
		AbsUI[] comps = { btnBack, btnRank, btnStart, btnMoneyCharge, btnDiamondCharge, btnChar, btnPrimary,
				btnPistol, btnGrenade, cb1V1, cb2V2, cb3V3, cbDeathMatch, cbCTF, cbBomb, lblExp, lblMoney,
				lblDiamond };
		for (int i = 0; i < comps.length; i++) {
			comps[i].setEventListener(l);
			arrUI.add(comps[i]);
		}

		// Slot frames 13 (role: 0 name, 1 figure) and 14 (weapon: 0 figure, 1-5 stars) have
		// areas relative to the slot centre; the grenade slot uses frame 62's area 0.
		CollisionArea[] sub = pMP.getFrame(UIConsts.MpMenu.FRAMEID_CHAR_FIGURE).collides;
		// The slot areas must already exist, because each sub-area is shifted by its slot's
		// centre.
		areaCharName = offset(sub[0], btnChar.area);
		areaCharImage = offset(sub[1], btnChar.area);
		sub = pMP.getFrame(UIConsts.MpMenu.FRAMEID_EQUIPMENT).collides;
		primaryArea = offset(sub[0], btnPrimary.area);
		pistolArea = offset(sub[0], btnPistol.area);
		for (int i = 0; i < 5; i++) {
			primaryStars[i] = offset(sub[i + 1], btnPrimary.area);
			pistolStars[i] = offset(sub[i + 1], btnPistol.area);
		}
		grenadeArea = offset(pMP.getFrame(UIConsts.MpMenu.FRAMEID_Grenade).collides[0], btnGrenade.area);

		// Fills the labels and the figure and weapon state before the first draw.
		refreshMPUI();
		UIGuide.setGuide(UIGuide.statePVP);
	}

	/**
	 * Returns a new area and leaves both arguments untouched. For example, a sub-area at (-40,
	 * -30) in a slot centred on (200, 150) lands at (160, 120).
	 */
	private static CollisionArea offset(CollisionArea a, CollisionArea slot) {
		return new CollisionArea(a.x + slot.centerX(), a.y + slot.centerY(), a.width, a.height);
	}

	private void goEquip(int mode) {
		// The screen switches to the store first; backState then records ST_MULTIPLAY as the state
		// to return to.
		ShootMenuSys.instance.setState(ShootMenuSys.ST_STORE);
		UIEquip.instance.setMode(mode, true);
		UIEquip.instance.backState = ShootMenuSys.ST_MULTIPLAY;
	}

	public void refreshMPUI() {
		UICommonParts.refreshUpperPannel(lblExp, lblMoney, lblDiamond);
		UICommonParts.refreshFigureNWeapon(false);
	}

	/**
	 * Starts the battle once the match is made. pickingComplete stays set after a match, so it
	 * only counts while matching.
	 */
	public void logic() {
		// If fetching profiles failed, sub_state stays 1 and the overlay remains until cancelled.
		if (sub_state == 1 && PVPLogic.pickingComplete && !PVPLogic.profilesGettingFailed) {
			// Reset before switching, so the lobby is not left in matching state.
			sub_state = 0;
			startGame();
		}
	}

	/**
	 * match() sets only the mode; the map comes from a random stage of the same objective
	 * (GameMode 11-13 go with stage obj 1-3).
	 */
	private void startGame() {
		MusicPlayer.stop(0);
		ShootGameSys.GameConfig config = PVPLogic.config;
		Array<Defination.StageInfoItem> stages = new Array<Defination.StageInfoItem>();
		for (int i = 0; i < Defination.LevelInfos.length; i++) {
			// The objective is the game mode minus 10; for example, GameMode 12 keeps only the
			// stages with obj 2.
			if (Defination.LevelInfos[i].obj == config.GameMode - 10) {
				stages.add(Defination.LevelInfos[i]);
			}
		}
		// One of the kept stages is picked at random, and its map name becomes the match's map.
		config.levelInfo = stages.random();
		config.mapName = config.levelInfo.mapName;
		ShootGame.shootGame.setGameConfig(config);
		ShootGame.instance.setCurrSys(ShootGame.shootGame, true, true);
	}

	public void drawMPMenu(Graphics g) {
		if (isAction) {
			fb.begin(g);
		}
		if (isDisposeFB) {
			fb.dispose();
			isDisposeFB = false;
		}
		g.setColor(1, 1, 1, 1);
		// The lobby background is painted before the components so that they draw on top.
		pMP.getFrame(0).paint(g);
		UICommonParts.drawUpperInfo(g, rcasMenu[UIConsts.MpMenu.AREA_ID_IMG_LV], rcasMenu[8]);

		for (int i = 0; i < ShootMenuSys.instance.arrUI.size; i++) {
			ShootMenuSys.instance.arrUI.get(i).paint(g);
		}

		// The figure is placed at 40% of the image area's width and 80% of its height; an area at
		// x 100 with width 200 puts it at x 180.
		UICommonParts.drawFigure(g, areaCharImage.x + areaCharImage.width * 0.4f,
				areaCharImage.y + areaCharImage.height * 0.8f);
		UICommonParts.drawPrimaryIcon(g, primaryArea.x - 5, primaryArea.y - 3, pMP, UIConsts.MpMenu.FRAMEID_STAR,
				primaryStars);
		UICommonParts.drawPistolIcon(g, pistolArea.x, pistolArea.y, pMP, UIConsts.MpMenu.FRAMEID_STAR, pistolStars);
		UICommonParts.drawGrenade(g, grenadeArea.x, grenadeArea.y, false);
		if (UICommonParts.texRoleName != null) {
			g.draw(UICommonParts.texRoleName, areaCharName.x, areaCharName.y);
		}

		if (isAction) {
			fb.end(g);
			fb.draw(g);
			// The position is updated after drawing, so each frame shows the buffer where the
			// tween was in the previous call.
			fb.setPosition(dc.dataObj.getX(), dc.dataObj.getY());
		}
		// Checked after drawing, so the frame in which the tween finishes is still drawn through
		// the buffer.
		if (dc.isFinished() && isAction) {
			isAction = false;
			isDisposeFB = true;
		}

		// Painted after fb.end, so the overlay does not move with the slide and covers the whole
		// 800x480 screen.
		if (sub_state == 1) {
			// matching overlay: panel, spinner on area 1, cancel button on area 0
			g.setColor(0, 0, 0, 0.5f);
			g.fillRect(0, 0, 800, 480);
			g.setColor(1, 1, 1, 1);
			pMatching.getFrame(0).paint(g);
			pMatching.paint(g, rcasMatching[1].centerX(), rcasMatching[1].centerY());
			pMatching.playAction();
			pMatching.getFrame(1).paintFrame(g, rcasMatching[0].centerX(), rcasMatching[0].centerY());
		}
	}

	/**
	 * The only input that reaches this screen while matching: a release on the overlay's cancel
	 * button stops waiting for the match.
	 */
	public void HUDPointerReleased(float x, float y) {
		UICommonParts.setCharFigureScale(1);
		UICommonParts.primaryFigureScale = 1;
		UICommonParts.grenadeFigureScale = 1;
		UICommonParts.pistolFigureScale = 1;
		// Once sub_state is back to 0, logic() no longer starts a battle, even if picking
		// completes later.
		if (sub_state == 1 && rcasMatching[0].contains(x, y)) {
			sub_state = 0;
		}
	}

	/**
	 * Cancels matching first, otherwise goes back to the main menu.
	 */
	public void KeyBack() {
		if (sub_state == 1) {
			sub_state = 0;
		} else {
			ShootMenuSys.instance.setState(ShootMenuSys.ST_MAIN_MENU);
		}
	}

	public void clear() {
		// Both players are loaded together in init, so checking pMP alone covers pMatching as
		// well.
		if (pMP != null) {
			pMP.clear();
			pMP = null;
			pMatching.clear();
			pMatching = null;
		}
	}
}
