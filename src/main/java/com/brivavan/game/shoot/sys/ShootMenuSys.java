/*
 * Drives the game's menu screens as one state machine: setState picks a screen, builds its
 * singleton UI object on first use and calls its init, and logic, paintHUD and the pointer
 * handlers then switch on the same state to forward work to that singleton. The logo screen fades
 * in, blocks while a worker thread connects to the common server and attempts a login, fades out,
 * and then moves to server selection. Dialogs, the tutorial guide, the progress overlay and the
 * shared arrUI list sit across the screens, and each input handler checks them in a fixed order
 * before the screen sees the event. The static instance lets other code reach the system and its
 * current state.
 */
package com.brivavan.game.shoot.sys;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Array;
import com.brivavan.android.resource.MusicPlayer;
import com.brivavan.engine.BaseSystem;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.game.shoot.ChannelWorks.ChannelWork;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.logic.biz.CommonServerBiz;
import com.brivavan.game.shoot.net.NetCommand;
import com.brivavan.game.shoot.ui.UICommonParts;
import com.brivavan.game.shoot.ui.UIEquip;
import com.brivavan.game.shoot.ui.UIMP;
import com.brivavan.game.shoot.ui.UIMainMenu;
import com.brivavan.game.shoot.ui.UIScoreList;
import com.brivavan.game.shoot.ui.UISelectServer;
import com.brivavan.game.shoot.ui.UIShop;
import com.brivavan.game.shoot.ui.UISingle;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.game.shoot.ui.dialog.UIDialog;
import com.brivavan.game.shoot.ui.guide.UIGuide;
import com.brivavan.game.shoot.ui.guide.WeaponGuide;
import com.brivavan.game.shoot.ui.tip.GameItemTip;
import com.brivavan.game.shoot.ui.tip.GameShowEquip;
import com.brivavan.game.shoot.ui.tip.GameTip;
import com.brivavan.game.shoot.ui.tip.MoneyEffect;
import com.brivavan.game.shoot.util.UserUtil;
import com.brivavan.j2me.lcdui.Graphics;

public class ShootMenuSys extends BaseSystem {

	/**
	 * Holds one of the ST_ constants; it stays -1 only until the constructor calls setState.
	 */
	public int state = -1;
	public static final int ST_LOGO = 0;
	public static final int ST_MAIN_MENU = 2;
	public static final int ST_SINGLE_PLAY = 3;
	public static final int ST_MULTIPLAY = 4;
	public static final int ST_SHOP = 6;
	public static final int ST_STORE = 7;
	public static final int ST_SCORELIST = 8;
	public static final int ST_SELECTSERVER = 9;
	
	
	/**
	 * Values of sub_state, used only while state is ST_LOGO.
	 */
	public static final int SS_LOGO_FADEIN = 0;
	public static final int SS_LOGO_SHOW = 1;
	public static final int SS_LOGO_FADEOUT = 2;
	
	public Playerr pLogo;
	public int sub_state = -1;
	/**
	 * Logo opacity, stepped by 0.03 per logic call: from 0 it reaches 1 after about 34 calls, and
	 * from 1 it drops below 0 after about 34 more.
	 */
	private float logo_alpha;	
	private Texture texProgressIcon, texProgressText;
	/**
	 * Rotation handed to the progress icon draw; paintHUD lowers it by 5 each frame the overlay
	 * shows.
	 */
	private int progressCount;
	/**
	 * While true, paintHUD draws the dimmed spinner and presses are swallowed before any UI sees
	 * them.
	 */
	public boolean progressShowing;
	public boolean backFromGame = false;
	/**
	 * Shared components that receive forwarded presses, releases and drags from pointer 0, in list
	 * order.
	 */
	public Array<AbsUI> arrUI;
	
	public static ShootMenuSys instance;

	/**
	 * Sets instance before setState so anything reached through setState already sees this system;
	 * entering ST_LOGO resets the fade to alpha 0.
	 */
	public ShootMenuSys(ShootGame game) {
		instance = this;
		arrUI = new Array<AbsUI>();
		setState(ST_LOGO);
	}

	@Override
	public void init() {
		// The textures loaded here are read by paintHUD, so init must run before the progress
		// overlay or logo is drawn.
		pLogo = new Playerr(Constants.ResKeys.UI_LOGO, true, true);
		
		texProgressIcon = ShootGame.getTexture(Sys.spriteRoot.concat("progress_icon.png"));
		texProgressText = ShootGame.getTexture(Sys.spriteRoot.concat("progress_text.png"));
		
		progressShowing = false;
		progressCount = 0;
		UIDialog.init();
		UIGuide.init();
		UICommonParts.refreshFigureNWeapon(false);
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void clear() {
		// Clears and nulls each screen singleton, so the next setState into one of these screens
		// constructs a new object.
		super.clear();
		
		if(UIMainMenu.instance != null){
			UIMainMenu.instance.clear();
			UIMainMenu.instance = null;
		}
		
		if(UIMP.instance != null){
			UIMP.instance.clear();
			UIMP.instance = null;
		}
		
		if(UISingle.instance != null){
			UISingle.instance.clear();
			UISingle.instance = null;
		}
		
		if(UIShop.instance != null){
			UIShop.instance.clear();
			UIShop.instance = null;
		}
		
		if(UIEquip.instance != null){
			UIEquip.instance.clear();
			UIEquip.instance = null;
		}
		
		if(UIScoreList.instance != null){
			UIScoreList.instance.clear();
			UIScoreList.instance = null;
		}
	}

	@Override
	public void logic() {
		// Only forwards to the current screen; states without a case do nothing here, and the
		// dialog's logic runs after the screen's each frame.
		switch (state) {
		case ST_LOGO:
			logicLogo();
			break;

		case ST_SINGLE_PLAY:
			UISingle.instance.logic();
			break;
		case ST_MULTIPLAY:
			UIMP.instance.logic();
			break;

		case ST_SHOP:
			UIShop.instance.logic();
			break;

		case ST_STORE:
			UIEquip.instance.logic();
			break;
		case ST_SELECTSERVER:
			UISelectServer.instance.logic();
			break;
		case ST_SCORELIST:
			UIScoreList.instance.logic();
			break;
		}
		if (UIDialog.dialogShowing) {
			UIDialog.logic();
		}
	}

	public static int loginsaveNum = 0;
	private void logicLogo() {
		switch (sub_state) {
		case SS_LOGO_FADEIN:
			logo_alpha += 0.03f;
			if (logo_alpha >= 1f) {
				logo_alpha = 1f;
				sub_state = SS_LOGO_SHOW;
			}
			break;
		case SS_LOGO_SHOW:
			// This case runs once: it starts the login worker and then holds the calling thread
			// until the worker reports completion.
			logo_alpha = 1f;
			// connect to the common server and log in on a worker thread
			new Thread(new Runnable() {
				@Override
				public void run() {
					// If the connection fails the flag is set anyway, so the logo still advances
					// without a login.
					if(NetCommand.init(Constants.COMMON_SERVER_ID)){
						ChannelWork.init();
						// A channel that handles its own login skips the local saved-account
						// login.
						if(ChannelWork.isChannel() && ChannelWork.isChannelNeedLogin()){
							CommonServerBiz.accountloginComplete = true;
						}else {
							// The first and second entries of the saved account go to
							// doAccountLogin; in this branch the completion flag is left to that
							// call.
							String[] savedUser = UserUtil.getLocalAutoUser();
							if(savedUser!=null){
								CommonServerBiz.doAccountLogin(true,savedUser[0],savedUser[1]);
							}else{
								CommonServerBiz.accountloginComplete = true;
							}
						}
					}else{
						CommonServerBiz.accountloginComplete = true;
					}
				}
			}).start();
			// block until the login attempt has finished
			while(!CommonServerBiz.accountloginComplete){
				// An interrupt is ignored, so the wait only ends once accountloginComplete turns
				// true.
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
				}
			}
			sub_state = SS_LOGO_FADEOUT;
			break;
		case SS_LOGO_FADEOUT:
			logo_alpha -= 0.03f;
			// The fade ends on the first value below zero, and the menu goes straight to server
			// selection.
			if (logo_alpha < 0f) {
				setState(ShootMenuSys.ST_SELECTSERVER);
			}
			break;
		}
	}

	@Override
	public void paintHUD(Graphics g) {
		// Later draws land on top: the dialog backdrop, then the screen, guide, dialog, guide
		// upper layer, progress overlay and tips, in that order.
		if(UIDialog.dialogShowing) {
			UIDialog.drawFB(g);
		}
        switch (state) {
        case ST_LOGO:
            drawLogo(g);
            break;

        case ST_MAIN_MENU:
            UIMainMenu.instance.drawMainMenu(g);
            break;
        case ST_SINGLE_PLAY:
            UISingle.instance.drawSPMenu(g);
            break;

        case ST_MULTIPLAY:
            UIMP.instance.drawMPMenu(g);
            break;

        case ST_SHOP:
            UIShop.instance.drawShop(g);
            break;

        case ST_STORE:
            UIEquip.instance.drawEquip(g);
            break;
        case ST_SELECTSERVER:
            UISelectServer.instance.draw(g);
        	break;
        	
        case ST_SCORELIST:
        	UIScoreList.instance.drawScoreList(g);
        	break;
        }
        
        // The guide, the progress overlay and the tips are all skipped on the logo screen.
        if (state != ST_LOGO) {
        	UIGuide.draw(g);
        }
        if(UIDialog.dialogShowing){
			UIDialog.draw(g);
		}
        
        if (state != ST_LOGO) {
    		UIGuide.drawUp(g);
        }
        
        if(progressShowing && state != ST_LOGO){
        	// Dims the whole screen with 45 percent black before drawing the spinner.
        	g.setColor(0,0,0, 0.45f);
        	g.fillRect(1, 1, Constants.screenSize.x, Constants.screenSize.y);
        	g.setColor(1,1,1,1);
			// The pivot passed to draw is the icon centre (tw/2, th/2), so the icon turns in
			// place.
			int tw = texProgressIcon.getWidth();
			int th = texProgressIcon.getHeight();
			// Centres the icon, e.g. an 800 by 480 screen and a 64 pixel icon give dx 368 and dy
			// 208.
			int dx = (int) ((Constants.screenSize.x - tw)/2);
			int dy = (int) ((Constants.screenSize.y - th)/2);
			
			// spinning progress icon, rotated a bit further each frame
			g.draw(texProgressIcon, dx,dy, tw/2,th/2, tw,th, 1,1, progressCount-=5, 0,0,tw,th, false, false);
        }
        
        if (state != ST_LOGO) {
    		GameShowEquip.draw(g);
    		GameTip.draw(g);
    		GameItemTip.draw(g);
    		MoneyEffect.Draw(g);
        }
	}

	private void drawLogo(Graphics g) {
		// Fills white, then sets the colour alpha so the logo frame paints with logo_alpha opacity
		// over that white.
		g.setColor(1, 1, 1, 1);
		g.fillRect(0, 0, Constants.screenSize.x, Constants.screenSize.y);
		g.setColor(1, 1, 1, logo_alpha);
		pLogo.getFrame(0).paint(g);
	}

	@Override
	public void HUDPointerPressed(float x, float y, int pointer) {
		boolean uiResponse = true;
		if(pointer == 0) {
			if (progressShowing) {
				return ;
			}
			if (GameItemTip.TouchDown(x, y)) {
				return ;
			}
			if(GuideHUDPointerPressed(x, y)) {
				if(UIDialog.dialogShowing) {
					// When the guide took the press but a message dialog is up, that dialog still
					// gets it; equals requires currentDialogId to be non-null whenever a dialog
					// shows.
					if(UIDialog.currentDialogId.equals("DLG_MESSAGE")) {
						UIDialog.HUDPointerPressed(x, y);
					}
				}
				return;
			}
			
			if(UIDialog.dialogShowing){
				UIDialog.HUDPointerPressed(x, y);
				return;
			}
			
			if(pointer == 0){
				// no UI input while the multiplayer menu is in sub state 1
				if (state == ST_MULTIPLAY && UIMP.instance.sub_state == 1) {
					uiResponse = false;
				}
				if (uiResponse) {
					for(int i=0; i<arrUI.size; ++i){
						arrUI.get(i).HudPointPressed(x, y);
					}
				}
			}
			
			// The store and shop handlers run even when arrUI was skipped for the multiplayer sub
			// state.
			switch (state) {
				case ST_STORE:
					UIEquip.instance.HUDPointerPressed(x,y);
					break;
				case ST_SHOP:
					UIShop.instance.HUDPointerPressed(x,y);
					break;
			}
		}
	}

	@Override
	public void HUDPointerReleased(float x, float y, int pointer) {
		boolean uiResponse = true;
		
		if(pointer == 0) {
			GameItemTip.TouchUp(x, y);
			if(GuideHUDPointerReleased(x, y)) {
				if(UIDialog.dialogShowing) {
					if(UIDialog.currentDialogId.equals("DLG_MESSAGE")) {
						UIDialog.HUDPointerReleased(x, y);
					}
				}
				return;
			}
			
			if(UIDialog.dialogShowing){
				UIDialog.HUDPointerReleased(x, y);
			}

			
			switch (state) {
			case ST_SINGLE_PLAY:
				UISingle.instance.HUDPointerReleased(x, y);
				break;
				
			case ST_MULTIPLAY:
				UIMP.instance.HUDPointerReleased(x, y);
				break;
			}
			
			// This check comes after the single and multiplayer handlers, so those two screens get
			// releases even under the progress overlay.
			if (progressShowing) {
                return;
            }
            
            if(pointer == 0){
            	// no UI input while the multiplayer menu is in sub state 1
            	if (state == ST_MULTIPLAY && UIMP.instance.sub_state == 1) {
					uiResponse = false;
				}
            	if (uiResponse) {
					for(int i=0; i<arrUI.size; ++i){
	            		arrUI.get(i).HudPointReleased(x, y);
	            	}
				}
            }
            
            switch (state) {
            case ST_STORE:
            	UIEquip.instance.HUDPointerReleased(x, y);
                break;
            case ST_SHOP:
                UIShop.instance.HUDPointerReleased(x, y);
                break;
            }
		}

	}

	@Override
	public void HUDPointerDragged(float x, float y, int pointer) {
		boolean uiResponse = true;
		if(pointer == 0) {
			if(UIGuide.HUDPointerDragged(x, y)) {
				return;
			}
			
			switch (state) {
			case ST_SINGLE_PLAY:
				UISingle.instance.HUDPointerDragged(x, y);
				break;
			}
			
			if (progressShowing) {
                return;
            }
			
			if(UIDialog.dialogShowing){
				UIDialog.HUDPointerDragged(x, y);
			}else if(pointer == 0){
				// no UI input while the multiplayer menu is in sub state 1
				if (state == ST_MULTIPLAY && UIMP.instance.sub_state == 1) {
					uiResponse = false;
				}
				if (uiResponse) {
					for(int i=0; i<arrUI.size; ++i){
						arrUI.get(i).HudPointDragged(x, y);
					}
				}
			}
			if(state == ST_STORE) {
				UIEquip.instance.HUDPointerDragged(x,y);
				return;
			}
		}

	}

	@Override
	public void keyUp(int keyCode) {
		switch (keyCode) {
		// escape / back key
		case Input.Keys.ESCAPE:
			KeyBack();
			break;
		}

	}

	/**
	 * The state is stored before the switch, so the init calls already see the new screen;
	 * re-entering a screen reuses its object but calls init again.
	 */
	public void setState(int newState) {
		state = newState;
		switch (state) {
		case ST_LOGO:
			sub_state = SS_LOGO_FADEIN;
			logo_alpha = 0f;
			break;

		case ST_MAIN_MENU:
			if (UIMainMenu.instance == null)
				UIMainMenu.instance = new UIMainMenu();
			UIMainMenu.instance.init();
			break;
			
		case ST_SINGLE_PLAY:
			if (UISingle.instance == null) {
				UISingle.instance = new UISingle();
			}
			UISingle.instance.init();
			break;
		case ST_MULTIPLAY:
			if (UIMP.instance == null)
				UIMP.instance = new UIMP();
			// Sub states are reset before init for the multiplayer, shop and store screens, so
			// init starts from their first page.
			UIMP.instance.sub_state = 0;
			UIMP.instance.init();
			break;

		case ST_SHOP:
			if (UIShop.instance == null)
				UIShop.instance = new UIShop();
			UIShop.instance.sub_state = UIShop.SS_SHOP_MAIN;

			UIShop.instance.init();
			// Set after init, so whatever init leaves in EnterFromSingle is overwritten with
			// false.
			UIShop.instance.EnterFromSingle = false;
			break;
			
		case ST_STORE:
			if (UIEquip.instance == null)
				UIEquip.instance = new UIEquip();
			UIEquip.instance.sub_state = 1;
			UIEquip.instance.init();
			break;
		case ST_SCORELIST:
			if(UIScoreList.instance == null)
				UIScoreList.instance = new UIScoreList();
			UIScoreList.instance.init();
			break;
		case ST_SELECTSERVER:
			// Starts music track 0 each time server selection is entered.
			MusicPlayer.play(0);
			if(UISelectServer.instance == null)
				UISelectServer.instance = new UISelectServer();
			UISelectServer.instance.init();
			break;
		}

	}
	
	public void refreshCurrentUI()
	{
		// Reads the state through the static instance; the logo and server selection screens have
		// no refresh.
		switch (instance.state) {
		case ST_MAIN_MENU:
			UIMainMenu.instance.refreshMainMenuData();
			break;
		case ST_SINGLE_PLAY:
			UISingle.instance.refreshUI();
			break;
			
		case ST_MULTIPLAY:
			UIMP.instance.refreshMPUI();
			break;
		case ST_SHOP:
			UIShop.instance.refreshUI(false);
			break;
		case ST_STORE:
			UIEquip.instance.refreshUI(false);
			break;
		case ST_SCORELIST:
			UIScoreList.instance.refreshScoreListUI();
			break;
		}
	}
	
	public void showProgress() {
		progressShowing = true;
		// Resetting the count restarts the spinner from rotation 0.
		progressCount = 0;
	}
	
	public void dismissProgress() {
		progressShowing = false;
		progressCount = 0;
	}

	public void goScoreList(boolean enterFromUIMP) {
		// The result may arrive off the render thread, so the screen switch is posted to it;
		// setState must come first because it creates UIScoreList.instance before enterFromMP is
		// set. On failure the message is only logged and the screen stays as it was.
		NetCommand.getScoreList(0, NetCommand.myCommonUser, new NetCommand.NetCommandListner() {
			@Override
			public void onNetCmdResult(boolean isOK, Object obj) {
				if (isOK) {
					Gdx.app.postRunnable(new Runnable() {
						@Override
						public void run() {
							ShootMenuSys.instance.setState(ShootMenuSys.ST_SCORELIST);
							UIScoreList.instance.enterFromMP = enterFromUIMP;
						}
					});
				} else {
					ShootGame.log("Get List Failed!");
				}
			}
		});
	}
	
	/**
	 * Returns true when the guide has taken the release, so the caller passes it no further. In
	 * single play, with the weapon guide (stateWeapon) at its step Steps9, the shared UI list
	 * still receives the release.
	 */
	private boolean GuideHUDPointerReleased(float x, float y) {
		if(UIGuide.curGuide != null) {
			if(UIGuide.HUDPointerReleased(x, y)) {
				return true;
			}
			// The caller hands the release to the message dialog.
			if(UIDialog.dialogShowing) {
				if(UIDialog.currentDialogId == "DLG_MESSAGE") {
					return true;
				}
			}
			if(state == ShootMenuSys.ST_SINGLE_PLAY && UIGuide.curState == UIGuide.stateWeapon) {
				if(UIGuide.curGuide instanceof WeaponGuide) {
					WeaponGuide wGuid = (WeaponGuide) UIGuide.curGuide;
					if(wGuid.getState() == WeaponGuide.Steps9) {
						// Here arrUI gets the release directly, without the progress and
						// multiplayer checks the caller applies.
						for(int i = 0; i < arrUI.size; i++) {
							arrUI.get(i).HudPointReleased(x,y);
						}
						return true;
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * Press counterpart of GuideHUDPointerReleased: true when the guide consumes the press, when
	 * the message dialog is showing (the caller then passes it on), or in the weapon guide Steps9
	 * case after feeding arrUI; false when no guide is active.
	 */
	private boolean GuideHUDPointerPressed(float x, float y) {
		if(UIGuide.curGuide != null) {
			if(UIGuide.HUDPointerPressed(x, y)) {
				return true;
			}
			// The caller hands the press to the message dialog.
			if(UIDialog.currentDialogId == "DLG_MESSAGE" && UIDialog.dialogShowing) {
				return true;
			}
			if(state == ShootMenuSys.ST_SINGLE_PLAY && UIGuide.curState == UIGuide.stateWeapon) {
				if(UIGuide.curGuide instanceof WeaponGuide) {
					if(((WeaponGuide) UIGuide.curGuide).getState() == WeaponGuide.Steps9) {
						for(int i = 0; i < arrUI.size; i++) {
							arrUI.get(i).HudPointPressed(x,y);
						}
						return true;
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * Closes the dialog on top of the current screen, if one is showing.
	 */
	public void backToPrevousUI() {
		if (UIDialog.dialogShowing)
			UIDialog.dimissCurrentDialog();
	}

	/**
	 * Does nothing while a guide is active; otherwise closes a showing dialog at once, or posts
	 * the screen's own back handling, which reads the state only when it runs and has no case for
	 * the logo.
	 */
	public void KeyBack() {
		if(UIGuide.curGuide == null){
			if(UIDialog.dialogShowing){
				UIDialog.dimissCurrentDialog();
			}else{
				Gdx.app.postRunnable(new Runnable() {
					
					@Override
					public void run() {
							switch (ShootMenuSys.instance.state) {
							case ST_MAIN_MENU:
								UIMainMenu.instance.KeyBack();
								break;
							case ST_SINGLE_PLAY:
								UISingle.instance.KeyBack();
								break;
								
							case ST_MULTIPLAY:
								UIMP.instance.KeyBack();
								break;
							case ST_SHOP:
								UIShop.instance.KeyBack();
								break;
								
							case ST_STORE:
								UIEquip.instance.KeyBack();
								break;
							case  ST_SCORELIST:
								UIScoreList.instance.KeyBack();
								break;
							case  ST_SELECTSERVER:
								UISelectServer.instance.KeyBack();
								break;
							}
					}
				});
			}
		}
	}

}
