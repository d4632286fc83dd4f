/*
 * Runs the single-player stage-selection menu. init takes collision areas from frame 0 of a menu
 * sprite Playerr and uses them to place buttons, labels, three mode tabs and a scrolling mission
 * list, then registers them in the shared ShootMenuSys.instance.arrUI and wires their listeners. A
 * tab event stores a mode filter and calls refreshLevelList, which rebuilds MissionItem rows from
 * Defination.LevelInfos. drawSPMenu paints the screen each frame, optionally into a frame buffer
 * moved by a tween, plus a detail board that grows in when a row is held. The start button passes
 * the selected row's missionId to goSingleGame. init must run before refreshUI, drawSPMenu or
 * logic, since they read fields it creates.
 */
package com.brivavan.game.shoot.ui;

import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.utils.Array;
import com.brivavan.android.resource.MusicPlayer;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.util.Tool;
import com.brivavan.freetype.FairyFont;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.logic.Defination;
import com.brivavan.game.shoot.logic.biz.GameBiz;
import com.brivavan.game.shoot.logic.biz.PlayerBiz;
import com.brivavan.game.shoot.sys.ShootGameSys;
import com.brivavan.game.shoot.sys.ShootMenuSys;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.game.shoot.ui.comp.Button;
import com.brivavan.game.shoot.ui.comp.Label;
import com.brivavan.game.shoot.ui.comp.List;
import com.brivavan.game.shoot.ui.comp.RadioButton;
import com.brivavan.game.shoot.ui.comp.StaticImage;
import com.brivavan.game.shoot.ui.dialog.UIDialog;
import com.brivavan.game.shoot.ui.guide.Guide;
import com.brivavan.game.shoot.ui.guide.UIGuide;
import com.brivavan.game.shoot.ui.tip.GameTip;
import com.brivavan.game.shoot.util.GameStaticsUtil;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.j2me.lcdui.Image;
import com.brivavan.ui.DCFrameBuffer;
import com.brivavan.ui.tween.DCAction;
import com.brivavan.ui.tween.TweenApi;

public class UISingle {
	/**
	 * Static, so it outlives any single init. The mission list listener sets it on selection,
	 * refreshUI falls back to the last played stage when it is null, and refreshLevelList uses its
	 * id to choose which row to preselect.
	 */
	public static Defination.StageInfoItem currentSelectedInfo;
	/* comps from player */
	private CollisionArea[] rcas;
	/**
	 * Created lazily by init with a language-specific resource key, and released and nulled by
	 * clear, which forces the next init to rebuild it.
	 */
	public Playerr pSPMenu;
	private CollisionArea pistolFigureArea;
	private CollisionArea primaryFigureArea;
	private CollisionArea areaCharFirgueName;
	public Button btnSingleStart;
	private Button btnSingleShop;
	private Button btnSingleCharSwitch;
	private Button btnSinglePistolSwitch;
	public Button btnSinglePrimarySwitch;
	private Button btnSingleBack;
	private Button btnSingleGrenadeSwitch;
	/**
	 * Index into missionList.items of the selected row. refreshLevelList resets it to -1, and only
	 * a selection event from the list sets it again; the start button refuses to start while it is
	 * -1.
	 */
	public int currentSelectId;
	private CollisionArea areaCharFirgueImage;
	private Label lblDiamond;
	private Label lblMoney;
	private Label lblExp;
	public static UISingle instance;
	private CollisionArea[] pistolStarAreas;
	private CollisionArea[] primaryStarAreas;
	private CollisionArea GrenadeArea;
	private CollisionArea[] infoBoardcas;
	private Button btnMoneyCharge;
	private Button btnDiamondCharge;
	/**
	 * 800x480 offscreen buffer shared statically. drawInfoBoard renders the board into it while
	 * the board is still growing, then draws its texture scaled.
	 */
	public static FrameBuffer nfb = new FrameBuffer(Pixmap.Format.RGBA8888, 800, 480,
			false);
	public int sub_state;
	/**
	 * While true, drawSPMenu draws the background texture and renders the menu into fb, which
	 * follows the tween dc. It is cleared once the tween finishes.
	 */
	public boolean isAction = false;

	/**
	 * Tab filter values. refreshLevelList maps them to stage obj values 1, 2 and 3, and
	 * drawInfoBoard uses them to pick the locked-mode text.
	 */
	protected static final int GAME_MODE_DEATHMATCH = 0;

	protected static final int GAME_MODE_CTF = 1;

	protected static final int GAME_MODE_BOMB = 2;
	private int selectedFilterGameMode;

	/**
	 * Builds every widget from the menu sprite's collision areas, replaces the shared arrUI
	 * contents with them, selects the tab for the current stage, loads images and sets up the
	 * slide-in frame buffer.
	 */
	public void init() {
		// Reuses an existing Playerr, so repeated init calls only rebuild widgets; the resource
		// key is chosen by UIConsts.Lan only when the Playerr is first built.
		if (pSPMenu == null) {
			if (UIConsts.Lan == UIConsts.LANG_CN) {
				pSPMenu = new Playerr(Constants.ResKeys.UI_SP_CN, true, true);
			} else {
				pSPMenu = new Playerr(Constants.ResKeys.UI_SP, true, true);
			}
		}

		Array<AbsUI> arrUI = ShootMenuSys.instance.arrUI;
		// arrUI is owned by ShootMenuSys and shared between screens, so it is emptied before this
		// screen's widgets are added.
		arrUI.clear();
		rcas = pSPMenu.getFrame(0).getReformedCollisionAreas();
		btnSingleBack = new Button(pSPMenu, rcas[UIConsts.SpMenu.AREA_ID_BTN_BACK], 3, 4);
		btnSingleShop = new Button(pSPMenu, rcas[UIConsts.SpMenu.AREA_ID_BTN_SHOP], 5, 6);
		btnSingleStart = new Button(pSPMenu, rcas[UIConsts.SpMenu.AREA_ID_BTN_START], 7, 8);

		CollisionArea areaCharFigure = rcas[UIConsts.SpMenu.AREA_ID_CHAR_FIGURE];
		// Center of the figure area. Collides in the char sub-frame are offsets from this center,
		// so adding them gives screen positions: an area at x=600 with width 100 gives cx 650, and
		// a sub-area at x=-40 lands at 610.
		cx_charFirgure = (int) (areaCharFigure.x + areaCharFigure.width / 2);
		cy_charFirgure = (int) (areaCharFigure.y + areaCharFigure.height / 2);
		CollisionArea[] sub_rca = pSPMenu.getFrame(UIConsts.SpMenu.FRAME_ID_CHAR).collides;
		// embedd char firgue image
		areaCharFirgueName = new CollisionArea(sub_rca[0].x + cx_charFirgure,
				sub_rca[0].y + cy_charFirgure, sub_rca[0].width,
				sub_rca[0].height);
		areaCharFirgueImage = new CollisionArea(sub_rca[1].x + cx_charFirgure,
				sub_rca[1].y + cy_charFirgure, sub_rca[1].width,
				sub_rca[1].height);
		btnSingleCharSwitch = new Button(pSPMenu, rcas[UIConsts.SpMenu.AREA_ID_CHAR_FIGURE], UIConsts.SpMenu.FRAME_ID_CHAR, UIConsts.SpMenu.FRAME_ID_CHAR);

		// The weapon frame's collides are reused for pistol, primary and grenade. Index 0 is the
		// figure area and 1 to 5 are star slots, each shifted by that slot's own center, so the
		// frame needs at least six collides.
		sub_rca = pSPMenu.getFrame(UIConsts.SpMenu.FRAME_ID_WEAPON).collides;
		// embedd pistol
		CollisionArea areaPistol = rcas[UIConsts.SpMenu.AREA_ID_SECONDARY];
		cx_Pistol = (int) (areaPistol.x + areaPistol.width / 2);
		cy_Pistol = (int) (areaPistol.y + areaPistol.height / 2);
		UICommonParts.pistolFigureScale = 1.0f;
		pistolFigureArea = new CollisionArea(sub_rca[0].x + cx_Pistol,
				sub_rca[0].y + cy_Pistol, sub_rca[0].width, sub_rca[0].height);
		pistolStarAreas = new CollisionArea[5];
		for (int i = 0; i < 5; i++) {
			pistolStarAreas[i] = new CollisionArea(sub_rca[i + 1].x + cx_Pistol,
					sub_rca[i + 1].y + cy_Pistol, sub_rca[i + 1].width,
					sub_rca[i + 1].height);
		}
		btnSinglePistolSwitch = new Button(pSPMenu, rcas[UIConsts.SpMenu.AREA_ID_SECONDARY], UIConsts.SpMenu.FRAME_ID_WEAPON, UIConsts.SpMenu.FRAME_ID_WEAPON);
		CollisionArea areaPrimaryGun = rcas[UIConsts.SpMenu.AREA_ID_PRIMARY];
		// embedd primary gun
		cx_PrimaryGun = (int) (areaPrimaryGun.x + areaPrimaryGun.width / 2);
		cy_PrimaryGun = (int) (areaPrimaryGun.y + areaPrimaryGun.height / 2);
		UICommonParts.primaryFigureScale = 1.0f;
		primaryFigureArea = new CollisionArea(sub_rca[0].x + cx_PrimaryGun,
				sub_rca[0].y + cy_PrimaryGun, sub_rca[0].width,
				sub_rca[0].height);
		primaryStarAreas = new CollisionArea[5];
		for (int i = 0; i < 5; i++) {
			primaryStarAreas[i] = new CollisionArea(sub_rca[i + 1].x
					+ cx_PrimaryGun, sub_rca[i + 1].y + cy_PrimaryGun,
					sub_rca[i + 1].width, sub_rca[i + 1].height);
		}
		btnSinglePrimarySwitch = new Button(pSPMenu, rcas[UIConsts.SpMenu.AREA_ID_PRIMARY], UIConsts.SpMenu.FRAME_ID_WEAPON, UIConsts.SpMenu.FRAME_ID_WEAPON);
		CollisionArea areaGrenade = rcas[UIConsts.SpMenu.AREA_ID_GRENADE];
		// embedd help item
		this.cx_areaGrenade = (int) (areaGrenade.x + areaGrenade.width / 2);
		this.cy_areaGrenade = (int) (areaGrenade.y + areaGrenade.height / 2);
		GrenadeArea = new CollisionArea(sub_rca[0].x + this.cx_areaGrenade,
				sub_rca[0].y + this.cy_areaGrenade, sub_rca[0].width,
				sub_rca[0].height);
		this.btnSingleGrenadeSwitch = new Button(this.pSPMenu, this.rcas[UIConsts.SpMenu.AREA_ID_GRENADE],
				UIConsts.SpMenu.FRAME_ID_WEAPON, UIConsts.SpMenu.FRAME_ID_WEAPON);
		// One listener is shared by all buttons and tells them apart by identity with the source
		// field.
		AbsUI.EventListener l = new AbsUI.EventListener() {
			@Override
			public void onEvent(AbsUI source, AbsUI.Event e) {
				// Event 3 navigates or acts. Events 4 and 5 only change the preview scale of the
				// matching figure, to 0.8 and back to 1.
				if (e.id == 3) {
					if (source == btnSingleBack) {
						ShootMenuSys.instance.setState(ShootMenuSys.ST_MAIN_MENU);
					} else if (source == btnSingleShop) {
						ShootMenuSys.instance.setState(ShootMenuSys.ST_SHOP);
						UIShop.instance.isAction = false;
						UIShop.instance.EnterFromSingle = true;
					} else if (source == btnSingleCharSwitch) {
						goEquip(0);
						UICommonParts.setCharFigureScale(1);
					} else if (source == btnSinglePistolSwitch) {
						goEquip(1);
						UICommonParts.pistolFigureScale = 1;
					} else if (source == btnSinglePrimarySwitch) {
						goEquip(2);
						UICommonParts.primaryFigureScale = 1;
					} else if (source == btnSingleGrenadeSwitch) {
						goEquip(3);
						UICommonParts.grenadeFigureScale = 1;
					} else if (source == btnSingleStart) {
						// Start needs a selected row and a true GameBiz.checkGrenade. The row is
						// looked up by currentSelectId as a list index, and its missionId is
						// passed on.
						if (currentSelectId != -1) {
							if (GameBiz.checkGrenade()) {
								MissionItem mi = (MissionItem) missionList.items
										.get(currentSelectId);
								goSingleGame(mi.missionId);
							}
						} else {
							GameTip.showMessage("\u8bf7\u9009\u62e9\u4e00\u4e2a\u5173\u5361\uff01");
						}
					} else if (source == btnDiamondCharge) {
						UIDialog.showDialog("DLG_RECHARGE", false);
					} else if (source == btnMoneyCharge) {
						UIDialog.showDialog("DLG_RECHARGE", true);
					}
				} else if (e.id == 4) {
					if (source == btnSingleCharSwitch) {
						UICommonParts.setCharFigureScale(0.8f);
					} else if (source == btnSinglePistolSwitch) {
						UICommonParts.pistolFigureScale = 0.8f;
					} else if (source == btnSinglePrimarySwitch) {
						UICommonParts.primaryFigureScale = 0.8f;
					} else if (source == btnSingleGrenadeSwitch) {
						UICommonParts.grenadeFigureScale = 0.8f;
					}
				} else if (e.id == 5) {
					if (source == btnSingleCharSwitch) {
						UICommonParts.setCharFigureScale(1f);
					} else if (source == btnSinglePistolSwitch) {
						UICommonParts.pistolFigureScale = 1f;
					} else if (source == btnSinglePrimarySwitch) {
						UICommonParts.primaryFigureScale = 1f;
					} else if (source == btnSingleGrenadeSwitch) {
						UICommonParts.grenadeFigureScale = 1f;
					}
				}
			}
		};
		btnSingleBack.setEventListener(l);
		btnSingleShop.setEventListener(l);
		btnSingleStart.setEventListener(l);
		btnSingleCharSwitch.setEventListener(l);
		btnSinglePistolSwitch.setEventListener(l);
		btnSinglePrimarySwitch.setEventListener(l);
		btnSingleGrenadeSwitch.setEventListener(l);
		// Rows are supplied later by refreshLevelList, which refreshUI triggers through tab
		// selection or which a tab event triggers.
		missionList = new List(pSPMenu, rcas[UIConsts.SpMenu.AREA_ID_MAIN], 2);
		missionList.setSelectable(true);
		missionList.setActionType(List.ActionType.Left);
		missionList.setEventListener(new AbsUI.EventListener() {
			@Override
			public void onEvent(AbsUI source, AbsUI.Event e) {
				// Event 1 carries the row index in arg1 and the MissionItem in arg4. The stage
				// info is re-read from Defination by that row's missionId.
				if (e.id == 1) {
					currentSelectId = e.arg1;
					UISingle.currentSelectedInfo = Defination
							.getStageInfo(((UISingle.MissionItem) e.arg4).missionId);
				} else if (e.id == 2) {
					if (!((UISingle.MissionItem) e.arg4).enabled) {
						switch (UISingle.instance.selectedFilterGameMode) {
						default:
							break;
						}
					}
				}
			}
		});
		// Tab areas use fixed indices 14 to 16 of frame 0's collision areas rather than named
		// constants.
		rbLevelTabDeathMatch = new RadioButton(pSPMenu, rcas[14], 29, 28);
		rbLevelTabCTF = new RadioButton(pSPMenu, rcas[15], 31, 30);
		rbLevelTabBOMB = new RadioButton(pSPMenu, rcas[16], 33, 32);

		// All three tabs get the same group array, so selecting one can deselect the others.
		Array<RadioButton> rbs = new Array<RadioButton>();
		rbs.add(rbLevelTabDeathMatch);
		rbs.add(rbLevelTabCTF);
		rbs.add(rbLevelTabBOMB);

		rbLevelTabDeathMatch.setRadioButtonGroup(rbs);
		rbLevelTabCTF.setRadioButtonGroup(rbs);
		rbLevelTabBOMB.setRadioButtonGroup(rbs);

		AbsUI.EventListener tabListener = new AbsUI.EventListener() {

			@Override
			public void onEvent(AbsUI source, AbsUI.Event e) {
				// Only event 30 is handled. Each tab stores its filter and rebuilds the list. CTF
				// and BOMB also set a guide state, and BOMB picks the CT variant when the current
				// role is counter-terrorist.
				if (e.id == 30) {
					if (source == rbLevelTabDeathMatch) {

						selectedFilterGameMode = GAME_MODE_DEATHMATCH;

						refreshLevelList();

					} else if (source == rbLevelTabCTF) {

						selectedFilterGameMode = GAME_MODE_CTF;
						refreshLevelList();
						UIGuide.setGuide(UIGuide.stateMode2);
					} else if (source == rbLevelTabBOMB) {
						selectedFilterGameMode = GAME_MODE_BOMB;
						refreshLevelList();
						if (PlayerBiz.isCounterTerrist(GameBiz
								.getCurentRoldId())) {
							UIGuide.setGuide(UIGuide.stateMode3CT);
						} else {
							UIGuide.setGuide(UIGuide.stateMode3);
						}

					}

				}
			}
		};
		rbLevelTabDeathMatch.setEventListener(tabListener);
		rbLevelTabCTF.setEventListener(tabListener);
		rbLevelTabBOMB.setEventListener(tabListener);

		btnMoneyCharge = new Button(pSPMenu, rcas[UIConsts.SpMenu.AREA_ID_BTN_MONEY_CHARGE], 1, 2);
		btnDiamondCharge = new Button(pSPMenu, rcas[UIConsts.SpMenu.AREA_ID_BTN_DIAMOND_CHARGE], 1, 2);

		btnMoneyCharge.setEventListener(l);
		btnDiamondCharge.setEventListener(l);

		// The experience label sits at raw index 1, and money and diamond labels at named indices,
		// all in size 18 with the shared foreground color.
		lblExp = new Label(pSPMenu, rcas[1]);
		lblExp.setFontSize(18);
		lblExp.setForeColor(UIConsts.FontNColors.tx_foreColor);
		lblMoney = new Label(pSPMenu, rcas[UIConsts.SpMenu.AREA_ID_LBL_MONEY]);
		lblMoney.setFontSize(18);
		lblMoney.setForeColor(UIConsts.FontNColors.tx_foreColor);
		lblDiamond = new Label(pSPMenu, rcas[UIConsts.SpMenu.AREA_ID_LBL_DIAMOND]);
		lblDiamond.setFontSize(18);
		lblDiamond.setForeColor(UIConsts.FontNColors.tx_foreColor);

		// Insertion order is the order drawSPMenu paints these widgets, so later entries draw over
		// earlier ones.
		arrUI.add(btnSingleBack);
		arrUI.add(btnSingleShop);
		arrUI.add(btnSingleStart);
		arrUI.add(btnSingleCharSwitch);
		arrUI.add(btnSinglePistolSwitch);
		arrUI.add(btnSinglePrimarySwitch);
		arrUI.add(btnSingleGrenadeSwitch);

		arrUI.add(btnMoneyCharge);
		arrUI.add(btnDiamondCharge);
		arrUI.add(lblExp);
		arrUI.add(lblMoney);
		arrUI.add(lblDiamond);
		arrUI.add(rbLevelTabDeathMatch);
		arrUI.add(rbLevelTabBOMB);
		arrUI.add(rbLevelTabCTF);
		arrUI.add(missionList);

		// Runs after every widget exists, because refreshUI selects a tab and fills the three
		// labels.
		refreshUI();

		// The weapon guide ends once GameBiz.WeaponLevel(10) reports level 1 or more; otherwise it
		// is set as the active guide.
		if (GameBiz.WeaponLevel(10) >= 1) {
			Guide.endGuide(UIGuide.stateWeapon);
		} else {
			UIGuide.setGuide(UIGuide.stateWeapon);
		}

		imgExp = Tool.getImage(Sys.spriteRoot + "ui_pack_86.png");

		imgExpEdge = Tool.getImage(Sys.spriteRoot + "ui_pack_87.png");

		this.bgTex = ShootGame.getTexture(Sys.spriteRoot.concat("mainbg.jpg"));

		// Reset so the freshly created fb is not disposed on the first draw.
		isDisposeFB = false;

		// fb starts at y = -480, and each frame drawSPMenu moves it to the tween's current x and
		// y, which gives the slide-in.
		this.fb = new DCFrameBuffer(0, 0, 800, 480, true);
		this.fb.setPosition(0, -480);
		this.dc = TweenApi.moveXY(0, 0, -480, 0.0F, 0.6F, TweenEquations.easeOutExpo);
	}

	private DCFrameBuffer fb;
	private DCAction dc;
	private Texture bgTex;
	private boolean isDisposeFB;

	/**
	 * Switches to the store state, then puts UIEquip into the given mode. The listener passes 0
	 * for character, 1 for pistol, 2 for primary and 3 for grenade.
	 */
	protected void goEquip(int mode) {
		ShootMenuSys.instance.setState(ShootMenuSys.ST_STORE);
		UIEquip.instance.setMode(mode, true);

	}

	/**
	 * Picks the tab matching the current stage's obj (1, 2 or 3), defaulting to deathmatch when no
	 * stage info exists, then refreshes the upper panel labels and the figure and weapon previews.
	 * Any other obj value selects no tab.
	 */
	public void refreshUI() {
		if (currentSelectedInfo == null) {
			currentSelectedInfo = Defination.getStageInfo(GameBiz
					.getLastPlayedStageId());
		}

		if (currentSelectedInfo != null) {
			switch (currentSelectedInfo.obj) {
			case 1:
				rbLevelTabDeathMatch.setSelected();
				// During the start guide state the deathmatch tab is selected but its pressed flag
				// is cleared again.
				if(UIGuide.curState==UIGuide.stateStart){
					rbLevelTabDeathMatch.pressed = false;
				}
				break;
			case 2:
				rbLevelTabCTF.setSelected();
				break;
			case 3:
				rbLevelTabBOMB.setSelected();
				break;
			}
		} else {
			rbLevelTabDeathMatch.setSelected();
		}

		UICommonParts.refreshUpperPannel(lblExp, lblMoney, lblDiamond);
		UICommonParts.refreshFigureNWeapon(false);
	}

	public RadioButton rbLevelTabDeathMatch;
	public RadioButton rbLevelTabCTF;
	public RadioButton rbLevelTabBOMB;
	public List missionList;
	protected static final String MissionItem = null;
	private Image imgExp;
	private Image imgExpEdge;
	private Image numimage;
	private StaticImage imgLevelIcon;

	private float infoBoradX;
	private float infoBoradY;
	private Defination.StageInfoItem infoBoradContent;

	/**
	 * Only tracks the pointer while the detail board is open.
	 */
	public void HUDPointerDragged(float x, float y) {
		if (this.infoBoardShowing) {
			this.infoBoradX = x;
			this.infoBoradY = y;
		}
	}

	/**
	 * Rebuilds all rows for the current filter, preselects a row and scrolls the list to it.
	 */
	private void refreshLevelList() {

		// Row geometry comes from area 5 of frame 9, and its height is also the scroll distance
		// per row.
		CollisionArea area = this.pSPMenu.getFrame(9).getReformedCollisionAreas()[5];

		int obj = 1;

		switch (this.selectedFilterGameMode) {
		case GAME_MODE_DEATHMATCH:
			obj = 1;
			break;
		case GAME_MODE_CTF:
			obj = 2;
			break;
		case GAME_MODE_BOMB:
			obj = 3;
			break;
		}

		int itemIndexNeedToSelect = -1;

		this.missionList.items.clear();

		// The deathmatch tab shows one stage further than the others. With an unlocked index of 4,
		// deathmatch lists stages with index below 7 and enables up to 5, while CTF lists below 6
		// and enables up to 4.
		int unlockedLevelIndex = GameBiz.getUnlockedLevelIndex();
		if (rbLevelTabDeathMatch.isSelected())
			unlockedLevelIndex++;

		Defination.StageInfoItem oldItem = null;
		for (int i = 0; i < Defination.LevelInfos.length; i++) {

			Defination.StageInfoItem si = Defination.LevelInfos[i];

			if (si.index < unlockedLevelIndex + 2) {
				if (si.obj == obj) {
					int ranking = GameBiz.singleStageRanking(si.id);

					// Maps the stage background name to a row background frame between 19 and 23.
					// An unknown name keeps 19.
					int bgFrameId = 19;

					if (si.background.equals("bg_assault")) {
						bgFrameId = 19;
					} else if (si.background.equals("bg_aztec")) {
						bgFrameId = 20;
					} else if (si.background.equals("bg_desert")) {
						bgFrameId = 21;
					} else if (si.background.equals("bg_snow")) {
						bgFrameId = 22;
					} else if (si.background.equals("bg_train")) {
						bgFrameId = 23;
					}

					// For the first locked stage (index one past unlocked) a prompt row built from
					// the previous matching stage goes in front of it. With no earlier matching
					// stage, no prompt is added.
					if (si.index == (unlockedLevelIndex + 1) && oldItem != null) {
						MissionItem promptRow = new MissionItem(pSPMenu, area,
								missionList, 68, bgFrameId, 68, 68, oldItem.id);
						promptRow.set(oldItem);

						// If this stage is the current selection, the index recorded here is
						// overwritten a few lines below by the stage row's own index.
						if (currentSelectedInfo != null
								&& si.id == currentSelectedInfo.id) {
							itemIndexNeedToSelect = missionList.items.size;
						}

						promptRow.setClickAreaIndex(5);
						promptRow.setBgSale(0.85f);
						missionList.items.add(promptRow);
					}

					MissionItem stageRow;
					// Boss stages use frames 61 and 62, and normal stages 34 and 35, for the row
					// and its selected and unselected looks.
					if (si.isBossLevel) {
						stageRow = new MissionItem(pSPMenu, area, missionList, 61,
								bgFrameId, 61, 62, si.id);
					} else {
						stageRow = new MissionItem(pSPMenu, area, missionList, 34,
								bgFrameId, 34, 35, si.id);
					}

					// Passing the bumped unlocked index makes the row enabled when its stage index
					// is at most that value.
					stageRow.set(si, ranking, unlockedLevelIndex);

					if (currentSelectedInfo != null
							&& si.id == currentSelectedInfo.id) {
						itemIndexNeedToSelect = missionList.items.size;
					}

					stageRow.setClickAreaIndex(5);
					stageRow.setBgSale(0.85f);
					missionList.items.add(stageRow);
					oldItem = si;
				}
			}

		}

		// The list is reset and currentSelectId cleared before the new selection, so the start
		// button waits for the list's selection event.
		missionList.reset();
		currentSelectId = -1;
		// The remembered row is selected unless the guide is in stateMode1, and the list scrolls
		// to it either way: row 3 with a row height of 80 gives currentLenght 240.
		if (itemIndexNeedToSelect != -1) {
			if (UIGuide.curState != UIGuide.stateMode1) {
				missionList.items.get(itemIndexNeedToSelect).setSelect();
			}
			missionList.currentLenght = (int) (itemIndexNeedToSelect * area.height);
		} else {
			// With no remembered row, the first row is selected. This expects the filter to yield
			// at least one row, since get(0) on an empty Array throws.
			missionList.items.get(0).setSelect();
			missionList.currentLenght = 0;
		}
		missionList.setShadowFramdId(18);
	}

	private int cx_areaGrenade;
	private int cy_areaGrenade;
	private int cx_Pistol;
	private int cy_Pistol;
	private int cx_PrimaryGun;
	private int cy_PrimaryGun;

	// for name
	private int cx_charFirgure;
	private int cy_charFirgure;

	/**
	 * Paints background, base frame, upper info, every arrUI widget, the right-hand loadout panel
	 * and the detail board, in that order. While isAction is set, all of it goes through fb.
	 */
	public void drawSPMenu(Graphics g) {
		if (this.isAction) {
			g.draw(this.bgTex, 0, 0);
		}
		if (this.isAction) {
			this.fb.begin(g);
		}
		// Disposal is deferred to the frame after the tween finished, so fb is not disposed in the
		// same frame it was last drawn.
		if (this.isDisposeFB) {
			this.fb.dispose();
			this.isDisposeFB = false;
		}
		g.setColor(1, 1, 1, 1);

		// base elements
		pSPMenu.getFrame(0).paint(g);
		UICommonParts.drawUpperInfo(g, rcas[UIConsts.SpMenu.AREA_ID_IMG_LEVELICON], rcas[19]);

		// ui elements
		for (int i = 0; i < ShootMenuSys.instance.arrUI.size; i++) {
			ShootMenuSys.instance.arrUI.get(i).paint(g);
		}

		// right frame
		drawRightFrame(g);

		drawInfoBoard(g);
		if (this.isAction) {
			this.fb.end(g);

			this.fb.draw(g);
			this.fb.setPosition(this.dc.dataObj.getX(), this.dc.dataObj.getY());
		} 
		// Once the tween is done, later frames draw straight to the screen and the buffer is
		// flagged for disposal.
		if (this.dc.isFinished() && this.isAction) {
			this.isAction = false;
			this.isDisposeFB = true;
		}
	}

	private float infoBoardScale = 0f;
	private float infoBoardScaleSpeed = 0f;

	private boolean infoBoardShowing = false;

	/**
	 * While infoBoardScale is below 1, the board is rendered into nfb and drawn scaled. Each frame
	 * the scale grows by the speed, and the speed drops by 0.01: from speed 0.2 the scale runs
	 * 0.2, 0.39, 0.57, 0.74, 0.90, 1.05, after which the board draws directly.
	 */
	private void drawInfoBoard(Graphics g) {
		if (infoBoardShowing) {

			if (infoBoardScale < 1) {
				// The batch is ended and restarted around nfb.begin so pending draws flush to the
				// screen before output switches to the buffer.
				g.end();

				g.begin();
				UISingle.nfb.begin();
				g.end();
				g.begin();
			}

			/* info board ui */
			float dx = 510;
			float dy = 240;

			g.setColor(1, 1, 1, 1);
			FairyFont f = ShootGame.instance.font;
			f.setSize(12);
			pSPMenu.getFrame(56).paint(g, dx, dy, false);
			f.setSize(18);
			g.setColor(0xff2cb3d2);
			f.drawString(g, this.infoBoradContent.name_cn,
					5 + (this.infoBoardcas[0].x + dx),
					(dy + this.infoBoardcas[0].centerY()),
					6);
			g.setColor(0xffffffff);

			// Uses the same deathmatch bump as refreshLevelList: a stage with index 5 under
			// unlocked index 4 counts as unlocked only while the deathmatch tab is selected.
			boolean unlocked = this.infoBoradContent.index
					- (this.rbLevelTabDeathMatch.isSelected() ? 1 : 0) <= GameBiz
					.getUnlockedLevelIndex();
			if (!unlocked) {
				g.setColor(0xffe43411);
				f.drawString(g, "\u672a\u89e3\u9501", dx + this.infoBoardcas[1].x, (dy
						+ this.infoBoardcas[1].centerY()),
						6);

				f.setSize(14);
				g.setColor(0xff58d03a);
				// A locked stage shows the current mode's text in the objective slot, and an
				// unlocked one shows the stage's own objective description.
				switch (UISingle.instance.selectedFilterGameMode) {
				case GAME_MODE_DEATHMATCH:
					f.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_Single_Mode1,
							5 + (this.infoBoardcas[2].x + dx),
							(dy + this.infoBoardcas[2].centerY()),
							6);
					break;
				case GAME_MODE_CTF:
					f.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_Single_Mode2,
							5 + (this.infoBoardcas[2].x + dx),
							(dy + this.infoBoardcas[2].centerY()),
							6);
					break;
				case GAME_MODE_BOMB:
					f.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_Single_Mode3,
							5 + (this.infoBoardcas[2].x + dx),
							(dy + this.infoBoardcas[2].centerY()),
							6);
					break;
				}

			} else {
				f.setSize(14);
				g.setColor(0xff58d03a);
				f.drawString(g, this.infoBoradContent.objDes, 5
						+ (this.infoBoardcas[2].x + dx),
						(dy + this.infoBoardcas[2].centerY()),
						6);
			}
			g.setColor(0xffffffff);

			f.setSize(16);
			// Each of the three star slots uses frame 37 when the ranking reaches its number and
			// frame 57 otherwise: ranking 2 draws 37, 37, 57.
			int r = GameBiz.singleStageRanking(this.infoBoradContent.id);

			pSPMenu.getFrame(r >= 1 ? 37 : 57).paint(g,
					dx + this.infoBoardcas[3].centerX(),
					dy + this.infoBoardcas[3].centerY(), false);
			pSPMenu.getFrame(r >= 2 ? 37 : 57).paint(g,
					dx + this.infoBoardcas[4].centerX(),
					dy + this.infoBoardcas[4].centerY(), false);
			pSPMenu.getFrame(r >= 3 ? 37 : 57).paint(g,
					dx + this.infoBoardcas[5].centerX(),
					dy + this.infoBoardcas[5].centerY(), false);

			g.setColor(0Xffcacccd);
			f.drawString(g, this.infoBoradContent.rankObjDesCN[0], dx
					+ this.infoBoardcas[6].x, (dy + this.infoBoardcas[6]
					.centerY()), 6);
			f.drawString(g, this.infoBoradContent.rankObjDesCN[1], dx
					+ this.infoBoardcas[7].x, (dy + this.infoBoardcas[7]
					.centerY()), 6);
			f.drawString(g, this.infoBoradContent.rankObjDesCN[2], dx
					+ this.infoBoardcas[8].x, (dy + this.infoBoardcas[8]
					.centerY()), 6);

			g.setColor(0xff2cb3d2);
			f.drawString(g, "\u83b7\u5f97\u5956\u52b1", 5 + (this.infoBoardcas[9].x + dx),
					(dy + this.infoBoardcas[9].centerY()), 6);

			g.setColor(0xffffffff);

			g.setColor(0Xffcacccd);
			f.drawString(g, this.infoBoradContent.levelBonusCN, dx
					+ this.infoBoardcas[13].x, (dy + this.infoBoardcas[13]
					.centerY()), 6);

			g.setColor(0xff2cb3d2);

			f.drawString(g, "\u63a8\u8350\u6b66\u5668", 5 + (this.infoBoardcas[16].x + dx),
					(dy + this.infoBoardcas[16].centerY()), 6);
			g.setColor(0Xffcacccd);
			f.drawString(g, this.infoBoradContent.recwCN, dx
					+ this.infoBoardcas[17].x, (dy + this.infoBoardcas[17]
					.centerY()), 6);

			g.setColor(0xffffffff);

			// The batch is flushed again before nfb.end so the board is fully in the buffer. It is
			// then drawn with its origin at (dx, dy) and flipped vertically.
			if (infoBoardScale < 1) {
				g.end();
				g.begin();
				UISingle.nfb.end();
				infoBoardScale += infoBoardScaleSpeed;
				if (infoBoardScaleSpeed > 0) {
					infoBoardScaleSpeed -= 0.01f;
				}
				g.draw(nfb.getColorBufferTexture(), 0, 0, dx, dy, 800, 480,
						infoBoardScale, infoBoardScale, 0.0f, 0, 0, 800, 480,
						false, true);

			}

		}

	}

	/**
	 * Draws the char and weapon frames at the centers init computed, then draws the figure, weapon
	 * icons, grenade and role name inside those areas.
	 */
	private void drawRightFrame(Graphics g) {
		pSPMenu.getFrame(UIConsts.SpMenu.FRAME_ID_CHAR).paint(g, cx_charFirgure, cy_charFirgure, false);
		// embedd class image
		CollisionArea coll = pSPMenu.getFrame(UIConsts.SpMenu.FRAME_ID_CHAR).collides[2];
		boolean counterTerrist = PlayerBiz.isCounterTerrist(GameBiz
				.getCurentRoldId());
		// Frame 50 or 51 is chosen by whether the current role is counter-terrorist.
		pSPMenu.getFrame(counterTerrist ? 50 : 51).paintFrame(g, coll.centerX()
				+ cx_charFirgure, coll.centerY() + cy_charFirgure);
		// draw pistol
		pSPMenu.getFrame(UIConsts.SpMenu.FRAME_ID_WEAPON).paint(g, cx_Pistol, cy_Pistol, false);
		pSPMenu.getFrame(48).paint(g, cx_areaGrenade, cy_areaGrenade, false);
		pSPMenu.getFrame(UIConsts.SpMenu.FRAME_ID_WEAPON).paint(g, cx_PrimaryGun, cy_PrimaryGun, false);

		// draw figure
		UICommonParts.drawFigure(g, areaCharFirgueImage.x
				+ areaCharFirgueImage.width * 0.4f, areaCharFirgueImage.y
				+ areaCharFirgueImage.height * 0.8f);

		UICommonParts.drawPrimaryIcon(g, primaryFigureArea.x - 5,
				primaryFigureArea.y - 3, pSPMenu, 15, primaryStarAreas);

		UICommonParts.drawPistolIcon(g, pistolFigureArea.x, pistolFigureArea.y,
				pSPMenu, 15, pistolStarAreas);

		UICommonParts.drawGrenade(g, GrenadeArea.x, GrenadeArea.y, false);

		if (UICommonParts.texRoleName != null) {
			g.draw(UICommonParts.texRoleName, areaCharFirgueName.x,
					areaCharFirgueName.y);
		}

	}

	/**
	 * Music is stopped before the stage lookup, so an unknown stage id only stops music. A known
	 * id records the stage as last played, which is what the next refreshUI falls back to.
	 */
	public void goSingleGame(int StageId) {
		MusicPlayer.stop(0);

		Defination.StageInfoItem info = Defination.getStageInfo(StageId);
		if (info != null) {
			ShootGame.log("SINGLE GAME");

			GameStaticsUtil.startLevel(StageId);

			ShootGameSys.GameConfig config = new ShootGameSys.GameConfig();
			config.levelId = StageId;
			config.isTUT = false;
			config.levelInfo = info;
			config.GameMode = info.obj;
			config.mapName = info.mapName;
			config.isPVPMode = false;
			GameBiz.setLastPlayedStageId(StageId);
			ShootGame.shootGame.setGameConfig(config);
			ShootGame.instance.setCurrSys(ShootGame.shootGame, true, true);

		}
	}

	/**
	 * Tutorial games use levelId -1 and a fixed map per mode. A mode outside the three cases still
	 * switches systems but leaves levelId and mapName unset.
	 */
	public void goToturialGame(int gamemode) {
		MusicPlayer.stop(0);
		ShootGame.log("ToturialGame");
		ShootGameSys.GameConfig config = new ShootGameSys.GameConfig();
		config.GameMode = gamemode;
		config.isTUT = true;
		switch (gamemode) {
		case ShootGameSys.GameConfig.GAMEMODE_TUT_DEATHMATCH:
			UIGuide.setGuide(UIGuide.stateInGame);
			config.levelId = -1;
			config.mapName = "nm_tutorial_deathmatch";
			break;
		case ShootGameSys.GameConfig.GAMEMODE_TUT_CTF:
			UIGuide.setGuide(UIGuide.stateInGameCTF);
			config.levelId = -1;
			config.mapName = "nm_tutorial_ctf";
			break;
		case ShootGameSys.GameConfig.GAMEMODE_TUT_BOMB:
			if (PlayerBiz.isCounterTerrist(GameBiz.getCurentRoldId())) {
				UIGuide.setGuide(UIGuide.stateInGameBombCT);
			} else {
				UIGuide.setGuide(UIGuide.stateInGameBomb);
			}
			config.levelId = -1;
			config.mapName = "nm_tutorial_bomb";
			break;
		}
		config.isPVPMode = false;
		ShootGame.shootGame.setGameConfig(config);
		ShootGame.instance.setCurrSys(ShootGame.shootGame, true, true);
	}

	/**
	 * Releases the Playerr. Every widget still refers to it, so init must run again before this
	 * screen is drawn.
	 */
	public void clear() {
		if (pSPMenu != null) {
			pSPMenu.clear();
			pSPMenu = null;
		}

	}

	public void logic() {
		missionList.update();
	}

	/**
	 * Resetting the scale to 0 and the speed to 0.2 restarts the grow animation. The board's
	 * layout areas come from frame 56, which drawInfoBoard also paints.
	 */
	private void showLevelDetailInfo(int missionId, float longTouchX,
			float longTouchY) {
		infoBoardShowing = true;
		this.infoBoardScale = 0f;
		this.infoBoardScaleSpeed = 0.2f;
		this.infoBoradContent = Defination.getStageInfo(missionId);

		this.infoBoradX = longTouchX;
		this.infoBoradY = longTouchY;

		this.infoBoardcas = pSPMenu.getFrame(56).collides;
	}

	private void hideLevelDetailInfo() {
		infoBoardShowing = false;
	}

	public void KeyBack() {
		ShootMenuSys.instance.setState(ShootMenuSys.ST_MAIN_MENU);
	}

	/**
	 * Restores all four preview scales that the shared listener may have shrunk to 0.8.
	 */
	public void HUDPointerReleased(float x, float y) {

		UICommonParts.setCharFigureScale(1);
		UICommonParts.primaryFigureScale = 1;
		UICommonParts.grenadeFigureScale = 1;
		UICommonParts.pistolFigureScale = 1;

	}

	/**
	 * A list row that is either a stage entry, filled by the three-argument set, or a prompt
	 * naming the stage to clear next, filled by the one-argument set. Holding a stage row opens
	 * the outer instance's detail board.
	 */
	static class MissionItem extends List.ListItem {
		public int missionId;
		public String missionName;
		public int starRank;

		public int bgFrameId;

		public MissionItem(Playerr sourcePlayer, CollisionArea area,
				List container, int itemFrameId, int itemBGFrameId,
				int itemSelectedFrameId, int itemUnSelectedFrameId, int id) {
			super(sourcePlayer, area, container, itemFrameId, itemBGFrameId,
					itemSelectedFrameId, itemUnSelectedFrameId);
			// These areas are static fields, so each construction overwrites them and every row
			// reads the areas of the most recently constructed item's frame.
			CollisionArea[] col_area = sourcePlayer
					.getFrame(itemFrameId).collides;
			this.staticArealblMissionName = col_area[4];
			this.staticAreaimgStarA = col_area[1];
			this.staticAreaimgStarB = col_area[2];
			this.staticAreaimgStarC = col_area[3];
			this.areaNum = col_area[5];
			this.id = id;
			this.setBgSale(0.82f);
		}

		private Defination.StageInfoItem stageInfoItem;
		private static CollisionArea staticArealblMissionName;
		private static CollisionArea staticAreaimgStarA;
		private static CollisionArea staticAreaimgStarB;
		private static CollisionArea staticAreaimgStarC;
		private static CollisionArea areaNum;
		private long longTouch = -1;
		private float longTouchX;
		private float longTouchY;

		private boolean isPrompt = false;
		private int id;

		/**
		 * Fills a stage row. enabled is true when the stage index is at most the passed unlocked
		 * index.
		 */
		public void set(Defination.StageInfoItem si, int starRank,
				int UnlockedLevelIndex) {
			this.stageInfoItem = si;

			this.missionId = si.id;
			this.bgFrameId = 21;
			this.missionName = si.name_cn;
			this.starRank = starRank;
			this.enabled = si.index <= UnlockedLevelIndex;
		}

		/**
		 * Marks the row as a prompt. missionId, name and rank stay at their defaults, and update
		 * never opens the detail board for it.
		 */
		public void set(Defination.StageInfoItem si) {
			this.stageInfoItem = si;
			this.isPrompt = true;
		}

		/**
		 * After a press has been held for more than 50 ms, opens the detail board for this row
		 * unless a board is already showing.
		 */
		@Override
		public void update() {
			super.update();
			if (longTouch != -1) {
				if (System.currentTimeMillis() - longTouch > 50) {
					if (!instance.infoBoardShowing && !this.isPrompt) {
						instance.showLevelDetailInfo(this.missionId,
								this.longTouchX, this.longTouchY);
					}
				}
			}
		}

		// draws at the item's own ocx/ocy, the offsets passed in are not used
		@Override
		public void paintItem(Graphics g, int ox, int oy) {
			// The stage number is index mod 100, with 0 shown as 100: index 205 shows 5, and 200
			// shows 100.
			if (this.isPrompt) {
				FairyFont f = ShootGame.instance.font;
				f.setSize(18);

				g.setColor(1, 1, 1, 1);
				f.drawStringWithColor(
						g,
						"#fbf0a1\u5173\u5361"
								+ (stageInfoItem.index % 100 == 0 ? 100
										: (stageInfoItem.index % 100))
								+ "\u666e\u901a\u6a21\u5f0f#f3a538\u901a\u5173\u5373\u53ef\u89e3\u9501\u4e0b\u4e00\u5173\u5361", ocx, 10 + ocy,
						3, area.width);
			} else {
				float rx = ocx;
				float ry = ocy;
				float xingxingoffx = 0;
				float xingxingoffy = 0;
				if (this.stageInfoItem.isBossLevel) {
					xingxingoffy = -3;
					xingxingoffx = 1;
				}
				// Locked rows draw a number-area frame chosen by boss flag and press state, and
				// switch off their background and selection drawing.
				if (!this.enabled) {
					if (this.stageInfoItem.isBossLevel) {
						if (this.isPrompt) {
							this.sourcePlayer
									.getFrame(67)
									.paint(g, areaNum.centerX() + rx,
											areaNum.centerY() + ry, false);
						} else {
							this.sourcePlayer.getFrame(
									touchDown ? 66 : 63)
									.paint(g, areaNum.centerX() + rx,
											areaNum.centerY() + ry, false);
						}
					} else {
						if (this.isPrompt) {
							this.sourcePlayer.getFrame(67).paint(g,
									areaNum.centerX() + rx,
									areaNum.centerY() + ry, false);
						} else {
							this.sourcePlayer.getFrame(
									touchDown ? 44 : 36)
									.paint(g, areaNum.centerX() + rx,
											areaNum.centerY() + ry, false);
						}
					}

					setDrawBg(false);
					setDrawSelect(false);
				}

				// Press state is re-applied on every paint, which overrides the background scale
				// set by refreshLevelList.
				if (touchDown) {
					setSelectScale(0.95f);
					setBgSale(0.81f);
				} else {
					setSelectScale(1.0f);
					setBgSale(0.82f);
				}
				if (!this.isPrompt) {
					g.setColor(0xfbf0a1);
					ShootGame.instance.font.setSize(touchDown ? 12 : 14);
					FairyFont f = ShootGame.instance.font;
					// The label number follows the same mod-100 rule, applied to the stage id
					// given at construction.
					String s = (id % 100 == 0 ? 100 : (id % 100)) + "."
							+ missionName;
					float nameX = ocx + staticArealblMissionName.centerX() - 10;
					float nameY = ocy;
					f.drawString(g, s, nameX, staticArealblMissionName
							.centerY() + nameY, 10);
				}

				// Stars shift with the selection scale: at 0.95 and a width of 400 the x offset is
				// 0.05*400/8 = 2.5, plus 1 more on boss rows.
				float offx = (1 - this.selectScale) * area.width / 8
						+ xingxingoffx;
				float offy = (1 - this.selectScale) * area.height / 8;

				// Draws as many stars as starRank, up to three. Rank 0 or any other value draws
				// none.
				switch (this.starRank) {
				case 1: {
					this.sourcePlayer.getFrame(touchDown ? 45 : 37).paint(g,
							staticAreaimgStarA.centerX() + rx - offx,
							staticAreaimgStarA.centerY() + ry - offy
									+ xingxingoffy, false);
				}
					break;
				case 2: {
					this.sourcePlayer.getFrame(touchDown ? 45 : 37).paint(g,
							staticAreaimgStarA.centerX() + rx - offx,
							staticAreaimgStarA.centerY() + ry - offy
									+ xingxingoffy, false);
					this.sourcePlayer.getFrame(touchDown ? 45 : 37).paint(g,
							staticAreaimgStarB.centerX() + rx - offx,
							staticAreaimgStarB.centerY() + ry - offy
									+ xingxingoffy, false);
				}
					break;
				case 3: {
					this.sourcePlayer.getFrame(touchDown ? 45 : 37).paint(g,
							staticAreaimgStarA.centerX() + rx - offx,
							staticAreaimgStarA.centerY() + ry - offy
									+ xingxingoffy, false);
					this.sourcePlayer.getFrame(touchDown ? 45 : 37).paint(g,
							staticAreaimgStarB.centerX() + rx - offx,
							staticAreaimgStarB.centerY() + ry - offy
									+ xingxingoffy, false);
					this.sourcePlayer.getFrame(touchDown ? 45 : 37).paint(g,
							staticAreaimgStarC.centerX() + rx - offx,
							staticAreaimgStarC.centerY() + ry - offy
									+ xingxingoffy, false);
				}
					break;
				}
			}
		}

		/**
		 * Records only the first press time and point, so holding keeps the original timestamp for
		 * update's 50 ms check.
		 */
		@Override
		public void HudPointPressed(float x, float y) {
			super.HudPointPressed(x, y);
			if (this.touchDown) {
				if (this.longTouch == -1) {
					this.longTouch = System.currentTimeMillis();
					this.longTouchX = x;
					this.longTouchY = y;
				}
			}
		}

		/**
		 * Any release clears the long-press timer and closes a showing detail board.
		 */
		@Override
		public void HudPointReleased(float x, float y) {
			super.HudPointReleased(x, y);
			this.longTouch = -1;
			if (instance != null)
				if (instance.infoBoardShowing) {
					instance.hideLevelDetailInfo();
				}
		}
	}
}
