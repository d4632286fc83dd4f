/*
 * Draws and drives the shooter's main menu. Each frame, drawMainMenu paints the background, the
 * menu sprite's base frame and the player info panel. It then paints every control in the shared
 * ShootMenuSys arrUI list, the blinking badges, a scrolling broadcast band and the particles. init
 * must run first: it builds the sprite, collision areas, buttons and labels, registers them in
 * arrUI and calls refreshMainMenuData, which asks the server for pending-content flags and
 * broadcast texts. The flags are static and are recomputed by that reply, by the dialog listener
 * when a dialog closes and by the online-award countdown, and while any is set the badge alpha
 * keeps pulsing. Clicks reach onEvent, which opens dialogs or switches ShootMenuSys states, mostly
 * after a network call succeeds.
 */
package com.brivavan.game.shoot.ui;

import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.freetype.FairyFont;
import com.brivavan.game.shoot.ChannelWorks.ChannelWork;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.ShootGameMain;
import com.brivavan.game.shoot.logic.Defination;
import com.brivavan.game.shoot.logic.Equipment;
import com.brivavan.game.shoot.logic.biz.Achievement;
import com.brivavan.game.shoot.logic.biz.Activity;
import com.brivavan.game.shoot.logic.biz.CheckIn;
import com.brivavan.game.shoot.logic.biz.DailyMission;
import com.brivavan.game.shoot.logic.biz.GameBiz;
import com.brivavan.game.shoot.logic.biz.Mails;
import com.brivavan.game.shoot.logic.biz.Profile;
import com.brivavan.game.shoot.net.NetCommand;
import com.brivavan.game.shoot.sys.ShootMenuSys;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.game.shoot.ui.comp.Button;
import com.brivavan.game.shoot.ui.comp.Label;
import com.brivavan.game.shoot.ui.dialog.BaseDialog;
import com.brivavan.game.shoot.ui.dialog.DlgChangeUserIcon;
import com.brivavan.game.shoot.ui.dialog.DlgItemShow;
import com.brivavan.game.shoot.ui.dialog.UIDialog;
import com.brivavan.game.shoot.ui.guide.Guide;
import com.brivavan.game.shoot.ui.guide.UIGuide;
import com.brivavan.game.shoot.ui.tip.GameTip;
import com.brivavan.game.shoot.util.ParticleUtil;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.ui.DCFrameBuffer;
import com.brivavan.ui.tween.DCAction;
import com.brivavan.ui.tween.TweenApi;
import com.brivavan.user.entity.BroadcastBean;

import java.util.ArrayList;
import java.util.HashSet;

public class UIMainMenu implements AbsUI.EventListener {

	/**
	 * Shared by the dialogs this menu opens. When one closes, only the flag that belongs to that
	 * dialog is recomputed from local data, so a badge follows what the player just claimed.
	 */
	private BaseDialog.DialogListener dialogListner = new BaseDialog.DialogListener(){

		@Override
		public void onShow(BaseDialog dialog, boolean isNormal) {
			
		}

		@Override
		public void onDimiss(BaseDialog dialog) {
			if (dialog == UIDialog.getDialog("DLG_ACTIVITY")) {
				isNewActivity = Activity.recievableAcitivities();
			}
			if (dialog == UIDialog.getDialog("DLG_SIGNIN")) {
				isNewSign = !CheckIn.checkedInToday;
			}
			if (dialog == UIDialog.getDialog("DLG_DAILYMISSION")) {
				isNewDailyMission = DailyMission.recievableMission();
			}
			if (dialog == UIDialog.getDialog("DLG_ACHIEVEMENT")) {
				isNewAchi = Achievement.recievableAchi();
			}
			if(dialog == UIDialog.getDialog("DLG_OL_AWARD")) {
				// Compares elapsed seconds since the award timestamp with the seconds the award
				// needs. A timestamp 600 s old with time 300 gives 600 >= 300, so the award counts
				// as claimable.
				isNewOLAwd = ((System.currentTimeMillis() - Activity.ONLAward.timeStamp) / 1000 >= Activity.ONLAward.time);
				// A null award string means nothing is left to claim, and it overrides the timer
				// result.
				if(Activity.ONLAward.awdStr == null) {
					isNewOLAwd = false;
				}
			}
			if(dialog == UIDialog.getDialog("DLG_EMAIL")) {
				isEmail = Mails.mails.size > 0;
			}
			// Restarts the badge pulse whenever at least one flag is still set after the
			// recomputation.
			if(isNewActivity || isNewSign || isNewAchi || isNewDailyMission || isNewOLAwd || isEmail) {
				startAlpha();
			}

			// Reopens sign-in after another dialog closes only while the one-shot NewSign is still
			// true and no guide runs. Clearing NewSign stops this from repeating on every later
			// dismissal.
			if(isNewSign && NewSign && UIGuide.curGuide == null ) {
				CheckIn.refreshCheckInData();
				UIDialog.showDialog("DLG_SIGNIN", true, true, dialogListner);
				NewSign = false;
			}
			
		}
		
	};
	
	/**
	 * The only sub-state drawMainMenu renders, and init always sets it.
	 */
	public static final int SS_MENU_MAIN = 1;

	public static UIMainMenu instance;

	/**
	 * Created once in init and reused until clear() drops it. Its frames supply the base art, the
	 * collision areas and the button images, and action 0 is the press animation.
	 */
	public Playerr pMenu;

	public int sub_state;

	private Texture bgTex;

	/**
	 * Collision areas of frame 0, indexed either by UIConsts.MainMenu ids or by raw numbers. For
	 * example, the centre of 9 is the info panel origin, and 25, 26 and 27 hold side buttons.
	 */
	private CollisionArea[] rcas;

	public Button btnClose, btnMMStory, btnMMMatch, btnMMShop, btnMMDailyMission,
			btnMMAchievement, btnMMConfig, btnMMScore, btnMMCheckIn, btnMail,
			btnChangeHeader;

	/**
	 * Entrance tween created in init. While isAction is true, its data object supplies the
	 * framebuffer position.
	 */
	private DCAction dc;

	/**
	 * While true, the whole menu is drawn off-screen into fb and composited at the tween's
	 * position.
	 */
	public boolean isAction = false;

	private DCFrameBuffer fb;

	/**
	 * Set when the entrance tween ends, so the buffer is disposed at the start of the next frame,
	 * after its last draw.
	 */
	private boolean isDisposeFB = false;

	/**
	 * Cleared when a main button is first pressed and set again on release, when the sprite action
	 * ends, or after onEvent handles a click. While false, the press animation is painted.
	 */
	private boolean isPlayerEnd = true;

	private Button btnDown;

	/**
	 * Latches the first pressed main button into btnDown, so holding it does not restart the
	 * animation every frame.
	 */
	private boolean isDown = false;

	private Texture newTex,newActivityTex , newEmail;
	
	/**
	 * Static, so the dialog listener, network callbacks and countdown can all set them. Each one
	 * draws a badge in drawNewIcon and keeps logic() pulsing.
	 */
	public static boolean isNewActivity = false;
	public static boolean isNewDailyMission = false;
	public static boolean isNewSign = false;
	public static boolean isNewAchi = false;
	public static boolean isNewOLAwd = false;
	public static boolean isEmail = false;
	
	/**
	 * Must be non-null before drawMainMenu runs, which refreshMainMenuData guarantees by calling
	 * endAlpha first.
	 */
	private DCAction  dcAlpha;
	private boolean isStartAlpha;
	
	/**
	 * startAlpha and endAlpha swap the first two arguments (1 and 0.3) of the same 0.65 s tween,
	 * so alternating them from logic() makes the badges fade back and forth.
	 */
	private void startAlpha(){
		isStartAlpha = true;
		dcAlpha = TweenApi.alphaToDelay(1, 0.3f, 0.65f, TweenEquations.easeInSine, 0);
	}
	
	private void endAlpha(){
		isStartAlpha = false;
		dcAlpha = TweenApi.alphaToDelay(0.3f, 1, 0.65f, TweenEquations.easeOutSine, 0);
	}
	
	/**
	 * One-shot guard for opening sign-in automatically. init re-arms it, and it is cleared once
	 * sign-in opens or a reward dialog takes its place.
	 */
	private boolean NewSign = true;
	/**
	 * Scroll position of the current broadcast. 800 starts it at the right edge of the
	 * 800-pixel-wide layout.
	 */
	public int broadCastX = 800;
	public boolean broadCastShowing=false;
	
	/**
	 * FIFO of broadcast texts waiting to scroll. broadCastUUID keeps each uuid already queued, and
	 * init clears the queue but not the set, so after re-entering the menu a message seen before
	 * is not queued again.
	 */
	public static Array<String> broadCastContent=new Array<String>();
	public static HashSet<String> broadCastUUID=new HashSet<String>();
	public String currentBroadCastContent;
	
	private Label lblExp,lblMoney,lblDiamond;
	
	private Button btnMoneyCharge,btnDiamondCharge;
	
	public Button btnActivity,btnTieba;
	
	public Button btnSide_OLAward,btnSide_VIP,btnSide_SpecGift;

	/**
	 * Frame 26 areas relative to the centre of rcas[9]. drawInfo and btnChangeHeader add that
	 * centre to place them on screen.
	 */
	private CollisionArea[] infoAreas;
	
	private Texture txtRole;
	
	private Texture txtHeader;
	
	private String Info_ServerName;
	
	/**
	 * Draws only when logged in. Frame 26 is painted at the centre of rcas[9], and each text line
	 * goes at its infoAreas entry shifted by that same centre, using anchor 6.
	 */
	private void drawInfo(Graphics g){
		
		if(GameBiz.isLogin()){
			
			g.draw(txtRole, rcas[20].centerX()-txtRole.getWidth()/2+10, rcas[20].centerY()-txtRole.getHeight()/2-10);
			
			pMenu.getFrame(26).paintFrame(g, rcas[9].centerX(), rcas[9].centerY());
			float ocx = rcas[9].centerX();
			float ocy = rcas[9].centerY();
			g.setColor(UIConsts.FontNColors.tx_foreColorB);
			ShootGame.instance.font.setSize(13);
			//名字
			ShootGame.instance.font.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_MENU_NAME+NetCommand.myCommonUser.user_nick, infoAreas[1].x+ocx, infoAreas[1].centerY()+ocy, 6);
			//账号
			if(!ChannelWork.isChannel()||ChannelWork.getChannelName().equals("baidu")) {
			// Reached only when no channel is active or the channel name is baidu.
			ShootGame.instance.font.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_MENU_USERNAME+NetCommand.myCommonUser.user_account, infoAreas[0].x+ocx, infoAreas[0].centerY()+ocy, 6);
			}
			//等级
			ShootGame.instance.font.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_MENU_LV+GameBiz.getCurrentLevel(), infoAreas[2].x+ocx, infoAreas[2].centerY()+ocy, 6);
			//称号
			ShootGame.instance.font.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_MENU_Rank+Defination.getRankInfoItem(GameBiz.getCurrentLevel()).rankName, infoAreas[3].x+ocx, infoAreas[3].centerY()+ocy, 6);
			// Scales the level icon to 80%, and the same variable is reused later for the 0.95
			// header scale.
			float scale = 0.8f;
			ShootGame.instance.font.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_MENU_SERVICES, infoAreas[5].x+ocx, infoAreas[5].centerY()+ocy, 6);
			//等级icon
			g.setColor(1, 1, 1, 1);
			// The level icon is drawn 5 px below the top of its area.
			g.draw(UICommonParts.texLevelIcon, infoAreas[4].x+ocx, 5+(infoAreas[4].y+ocy), UICommonParts.texLevelIcon.getWidth()*scale, UICommonParts.texLevelIcon.getHeight()*scale);
			
			//服务器名
			g.setColor(UIConsts.FontNColors.clr_red);
			ShootGame.instance.font.drawString(g, Info_ServerName, infoAreas[6].x+ocx, infoAreas[6].centerY()+ocy, 6);
			
			g.setColor(UIConsts.FontNColors.tx_foreColorB);
			ShootGame.instance.font.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_MENU_ROLEINFO, infoAreas[7].x+ocx, infoAreas[7].centerY()+ocy, 6);
			ShootGame.instance.font.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_MENU_CURROLE+Defination.getRoleInfo(GameBiz.getCurentRoldId()).name_cn, infoAreas[8].x+ocx, infoAreas[8].centerY()+ocy, 6);
			
			g.setColor(0x3ca8da);
			// Battle count is wins plus losses, so 12 wins and 8 losses show 20.
			ShootGame.instance.font.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_MENU_Battle+(NetCommand.myCommonUser.win_sum+NetCommand.myCommonUser.lose_sum), infoAreas[9].x+ocx, infoAreas[9].centerY()+ocy, 6);
			ShootGame.instance.font.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_MENU_Win+NetCommand.myCommonUser.win_sum, infoAreas[10].x+ocx, infoAreas[10].centerY()+ocy, 6);
			ShootGame.instance.font.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_MENU_LOSE+NetCommand.myCommonUser.lose_sum, infoAreas[11].x+ocx, infoAreas[11].centerY()+ocy, 6);
			
			g.setColor(1, 1, 1, 1);
			
			scale = 0.95f;
			// Draws the header at 95% size, shifted by a quarter of the lost size. A
			// 100-pixel-wide header is drawn 95 wide and moved 1.25 px right of its centred
			// position.
			g.draw(txtHeader, (infoAreas[12].centerX()-txtHeader.getWidth()/2)+ocx+(txtHeader.getWidth()*(1f-scale)/4f), (infoAreas[12].centerY()-txtHeader.getHeight()/2)+ocy+(txtHeader.getHeight()*(1f-scale)/4f), txtHeader.getWidth()*scale, txtHeader.getHeight()*scale);
			
			// When no equipment matches the primary weapon id, a fixed literal follows the label
			// instead of a weapon name.
			Equipment equipment = Equipment.mock.getEquipment(GameBiz.getPrimaryWeaponId());
			g.setColor(UIConsts.FontNColors.tx_foreColorB);
			if(equipment == null){
				ShootGame.instance.font.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_MENU_WEAPONINFO+"无", infoAreas[14].x+ocx, infoAreas[14].centerY()+ocy, 6);
			}else{
				ShootGame.instance.font.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_MENU_WEAPONINFO+equipment.name, infoAreas[14].x+ocx, infoAreas[14].centerY()+ocy, 6);
			}
			g.setColor(1, 1, 1, 1);
		}
	}
	
	

	
	/**
	 * Per-frame entry point. It needs init to have run, since dc, fb, rcas, pMenu and dcAlpha are
	 * dereferenced unconditionally.
	 */
	public void drawMainMenu(Graphics g) {
		if (isAction)
			fb.begin(g);
		// Disposal waits one frame after the tween ends, because the finishing frame still draws
		// fb.
		if (isDisposeFB) {
			fb.dispose();
			isDisposeFB = false;
		}

		switch (sub_state) {
		case SS_MENU_MAIN:
			g.setColor(1, 1, 1, 1);
			g.draw(bgTex, 0, 0);
			
			pMenu.getFrame(0).paint(g);
			
			UICommonParts.drawUpperInfo(g, rcas[UIConsts.MainMenu.AREA_ID_LV1],rcas[17],0.8f);
			drawInfo(g);
			
			// Paints controls in the order init added them, so later entries draw over earlier
			// ones.
			for (int i = 0; i < ShootMenuSys.instance.arrUI.size; i++) {
				ShootMenuSys.instance.arrUI.get(i).paint(g);
			}
			FairyFont font = ShootGame.instance.font;
			font.setSize(16);
			g.setColor(0.2f, 0.2f, 0.2f, 0.55f);
			// Without a profile, the please-login text is drawn twice: first dark grey one pixel
			// down-right, then white, which gives a drop shadow.
			if(Profile.myprofile != null){
				g.setColor(1, 1, 1, 1);
				
			}else{
				g.setColor(0.2f, 0.2f, 0.2f, 1);
				font.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_MAIN_PLEASE_LOGIN, rcas[UIConsts.MainMenu.AREA_ID_LBL_NAME].centerX()+1, rcas[UIConsts.MainMenu.AREA_ID_LBL_NAME].centerY()+1, 3);
				g.setColor(1, 1, 1, 1);
				font.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_MAIN_PLEASE_LOGIN, rcas[UIConsts.MainMenu.AREA_ID_LBL_NAME].centerX(), rcas[UIConsts.MainMenu.AREA_ID_LBL_NAME].centerY(), 3);
			}
			
			break;
		}
		
		drawNewIcon(g);
		drawBroadcast(g);
		ParticleUtil.draw(g);
		
		// Ends the off-screen pass, draws the background at 20% alpha, then the buffer, and moves
		// the buffer to the tween's current point.
		if (isAction) {
			fb.end(g);
			g.setColor(1, 1, 1, 1);
			g.setAlpha(0.2f);
			g.draw(bgTex, 0, 0);
			fb.draw(g);
			fb.setPosition(dc.dataObj.getX(), dc.dataObj.getY());
		}
		// Checked every frame even with no animation, so dc must exist. On completion the flag
		// drops, disposal is queued and endAction switches ShootMenuSys to single play.
		if (dc.isFinished() && isAction) {
			isAction = false;
			isDisposeFB = true;
			endAction();
		}

		checkMMButtonBlinks(g);
		logic();
	}

	/**
	 * Each frame, while any badge flag is set, a finished pulse tween is replaced by its opposite,
	 * so the alpha keeps cycling. With no flags, the last tween simply stays finished.
	 */
	private void logic(){
		if(isNewAchi || isNewActivity || isNewSign || isEmail || isNewOLAwd || isNewDailyMission){
			if(dcAlpha.isFinished()){
				if(isStartAlpha){
					endAlpha();
				}else{
					startAlpha();
				}
			}
		}
	}
	
	/**
	 * Shows one broadcast at a time. When idle, it dequeues the next text, rewrites the %c and %f
	 * markers into the two hex colour strings and starts it at x 800.
	 */
	private void drawBroadcast(Graphics g){
		if(!broadCastShowing){
			if(broadCastContent.size>0){
				broadCastShowing=true;
				currentBroadCastContent=broadCastContent.removeIndex(0);
				broadCastX=800;
				currentBroadCastContent=currentBroadCastContent.replace("%c", "#207cb8");
				currentBroadCastContent=currentBroadCastContent.replace("%f", "#ffffff");
			}
		}
		if(broadCastShowing){
			// A 75% black band covers y 50 to 90 across the full width, with frame 56 drawn at
			// (30, 70).
			g.setColor(0,0,0,0.75f);
			g.fillRect(0, 50, 800, 40);
			g.setColor(1,1,1,1);
			pMenu.getFrame(56).paint(g, 30, 70,false);
			FairyFont font = ShootGame.instance.font;
			font.setSize(18);
			
			// Any exception while drawing the text is swallowed, and the scroll still advances.
			try{
				// Clamps x at 65. Moving 3 px per frame from 800, the text scrolls for 245 frames
				// and is held at 65 for the next 56. After frame 301, broadCastX is -103, below
				// -100.
				font.drawStringWithColor(g, currentBroadCastContent, broadCastX<65?65:broadCastX, 70, 6,5200f);
			}catch(Exception e){
			}
			
			broadCastX-=3;

			
			// At the end, the next queued message replaces the current one without hiding the
			// band. Only an empty queue turns the band off.
			if(broadCastX<-100){
				if(broadCastContent.size>0){
					currentBroadCastContent = broadCastContent.removeIndex(0);
					currentBroadCastContent=currentBroadCastContent.replace("%c", "#207cb8");
					currentBroadCastContent=currentBroadCastContent.replace("%f", "#ffffff");
					broadCastX=800;
				}else{
					broadCastShowing=false;
				}
				
			}
		}
	
	}
	
	/**
	 * On the first frame any of the eight main buttons is pressed, sprite action 0 restarts.
	 * btnDown is then chosen in the fixed order Story, CheckIn, Achievement, Shop, Score, Match,
	 * DailyMission, Config.
	 */
	private void checkMMButtonBlinks(Graphics g) {
		if (btnMMStory.pressed || btnMMAchievement.pressed || btnMMShop.pressed
				|| btnMMScore.pressed || btnMMMatch.pressed
				|| btnMMDailyMission.pressed || btnMMConfig.pressed|| btnMMCheckIn.pressed) {
			if (!isDown) {
				isPlayerEnd = false;
				isDown = true;
				pMenu.setAction(0,false);
				if (btnMMStory.pressed) {
					btnDown = btnMMStory;
				} else if(btnMMCheckIn.pressed){
					btnDown = btnMMCheckIn;
				} else if (btnMMAchievement.pressed) {
					btnDown = btnMMAchievement;
				} else if (btnMMShop.pressed) {
					btnDown = btnMMShop;
				} else if (btnMMScore.pressed) {
					btnDown = btnMMScore;
				} else if (btnMMMatch.pressed) {
					btnDown = btnMMMatch;
				} else if (btnMMDailyMission.pressed) {
					btnDown = btnMMDailyMission;
				} else if (btnMMConfig.pressed) {
					btnDown = btnMMConfig;
				}
			}

		}
		if (isDown) {
			// btnDown is non-null here, because isDown only becomes true in the branch that
			// assigns it from the eight-way chain.
			if (!btnDown.pressed) {
				isDown = false;
				isPlayerEnd = true;
			}
		}

		if (!isPlayerEnd) {
			pMenu.playAction();
			// The shop button's animation is drawn 20 px below its centre.
			if (btnDown == btnMMShop) {
				pMenu.paint(g, btnDown.area.centerX(),btnDown.area.centerY()+20);
			} else {

				pMenu.paint(g, btnDown.area.centerX(),btnDown.area.centerY());
			}
		}
		// Painting stops once the sprite reports its current action ended, even if the button is
		// still held.
		if (pMenu.isCurrEnd) {
			isPlayerEnd = true;
		}

	}
	
	/**
	 * Draws each badge at the current pulse alpha, resetting alpha to 1 after each. newTex badges
	 * sit 8 px right of and 16 px above their button's top-left corner.
	 */
	private void drawNewIcon(Graphics g){
		if (isNewActivity) {
			g.setAlpha(dcAlpha.dataObj.getAlpha());
			g.draw(newActivityTex, (rcas[UIConsts.MainMenu.AREA_ID_ACTIVITY].x+5), rcas[UIConsts.MainMenu.AREA_ID_ACTIVITY].centerY()+3);
			
			g.setAlpha(1);
		}
		if(isEmail){
			g.setAlpha(dcAlpha.dataObj.getAlpha());
			g.draw(newEmail, (rcas[UIConsts.MainMenu.AREA_ID_EMAIL].x+5), rcas[UIConsts.MainMenu.AREA_ID_EMAIL].centerY()+3);
			
			g.setAlpha(1);
		}
		int offsetx = 8;
		int offsety = 16;
		if (isNewDailyMission) {
			g.setAlpha(dcAlpha.dataObj.getAlpha());
			g.draw(newTex, rcas[UIConsts.MainMenu.AREA_ID_BTN_DAILYMISSON].x + offsetx, rcas[UIConsts.MainMenu.AREA_ID_BTN_DAILYMISSON].y - offsety);
			
			g.setAlpha(1);
		}
		if (isNewSign) {
			g.setAlpha(dcAlpha.dataObj.getAlpha());
			g.draw(newTex, rcas[UIConsts.MainMenu.AREA_ID_BTN_SIGNIN].x + offsetx, rcas[UIConsts.MainMenu.AREA_ID_BTN_SIGNIN].y - offsety);
			
			g.setAlpha(1);
		}
		if (isNewAchi) {
			g.setAlpha(dcAlpha.dataObj.getAlpha());
			g.draw(newTex, rcas[UIConsts.MainMenu.AREA_ID_BTN_ACHIEVEMENT].x + offsetx, rcas[UIConsts.MainMenu.AREA_ID_BTN_ACHIEVEMENT].y - offsety);
			
			g.setAlpha(1);
		}
		if(isNewOLAwd) {
			g.setAlpha(dcAlpha.dataObj.getAlpha());
			g.draw(newTex, rcas[26].x - 5, rcas[26].y + rcas[26].height - 15);
			g.setAlpha(1);
		}else{
			// With an award pending but not yet claimable, a countdown is drawn under rcas[26].
			// When it reaches zero, the flag is set, the pulse restarts and the return skips the
			// countdown for that frame.
			if(Activity.ONLAward.awdStr != null){
				int timePassedInSec = (int)((System.currentTimeMillis() - Activity.ONLAward.timeStamp) / 1000);
				int timeLeft = (int)(Activity.ONLAward.time - timePassedInSec);
				if(timeLeft <= 0) {
					isNewOLAwd = true;
					startAlpha();
					return;
				}
				FairyFont font = ShootGame.instance.font;
				font.setSize(16);
				g.setColor(UIConsts.FontNColors.mm_foreClr);
				int h = 0;
				// Splits the seconds left into hours, minutes and seconds. 3725 gives h 1, min
				// 62-60=2, sec 5, drawn as 01:02:05. 125 gives h 0 and is drawn as 02:05.
				int min = timeLeft / 60;
				if(timeLeft / 3600 > 0) {
					h = timeLeft / 3600;
					min = timeLeft / 60 - (h * 60);
				}
				int sec = timeLeft % 60;
				String sh = String.valueOf(h);
				if(h < 10) {
					sh = "0"+sh;
				}
				String smin = String.valueOf(min);
				if(min < 10) {
					smin = "0"+smin;
				}
				String ssec = String.valueOf(sec);
				if(sec < 10) {
					ssec = "0"+ssec;
				}
				if(h > 0) {
					font.drawString(g, sh.concat(":").concat(smin).concat(":").concat(ssec), rcas[26].centerX(), rcas[26].y+rcas[26].height - 2, 3);
				}else {
					font.drawString(g, smin.concat(":").concat(ssec), rcas[26].centerX(), rcas[26].y+rcas[26].height - 2, 3);
				}
			}
		}
	}

	/**
	 * Switches to single play and starts that screen's entrance animation. It runs after a
	 * successful level fetch from the story button.
	 */
	private void endPage() {
		ShootMenuSys.instance.setState(ShootMenuSys.ST_SINGLE_PLAY);
		UISingle.instance.isAction = true;
	}
	
	private void endAction() {
		ShootMenuSys.instance.setState(ShootMenuSys.ST_SINGLE_PLAY);
		UISingle.instance.isAction = true;
	}

	/**
	 * Builds the whole menu. pMenu is only created when absent, and the CN resource is chosen when
	 * UIConsts.Lan is LANG_CN.
	 */
	public void init() {
		isDisposeFB = false;
		fb = new DCFrameBuffer(0, 0, 800, 480, true);
		// The 800x480 buffer starts at y -480, the same value passed to the entrance tween.
		fb.setPosition(0, -480);
		dc = TweenApi.moveXY(0, 0, -480, 0, 0.6f, TweenEquations.easeOutExpo);
		if (pMenu == null){
			if(UIConsts.Lan == UIConsts.LANG_CN)
				pMenu = new Playerr(Constants.ResKeys.UI_MAIN_CN, true, true);
			else
				pMenu = new Playerr(Constants.ResKeys.UI_MAIN, true, true);
		}
		sub_state = SS_MENU_MAIN;
		rcas = pMenu.getFrame(0).getReformedCollisionAreas();
		// arrUI is shared with ShootMenuSys and drawn every frame, so it is emptied before this
		// menu's controls are added.
		ShootMenuSys.instance.arrUI.clear();
		bgTex = ShootGame.getTexture(Sys.spriteRoot + "mainbg.jpg");
		newTex = ShootGame.getTexture(Sys.spriteRoot + "new.png");
		newActivityTex = ShootGame.getTexture(Sys.spriteRoot + "newtivity.png");
		newEmail = ShootGame.getTexture(Sys.spriteRoot + "newemail.png");
		
		btnMMStory = new Button(pMenu, rcas[UIConsts.MainMenu.AREA_ID_BTN_SINGLEPLAY], 3, 4);
		btnMMMatch = new Button(pMenu, rcas[UIConsts.MainMenu.AREA_ID_BTN_MULTIPLAY], 1, 2);
		btnMMShop = new Button(pMenu, rcas[UIConsts.MainMenu.AREA_ID_BTN_SHOP], 5, 6);
		btnMMConfig = new Button(pMenu, rcas[UIConsts.MainMenu.AREA_ID_BTN_CONFIG], 15, 16);
		btnMMDailyMission = new Button(pMenu, rcas[UIConsts.MainMenu.AREA_ID_BTN_DAILYMISSON], 7, 8);
		btnMMCheckIn = new Button(pMenu, rcas[UIConsts.MainMenu.AREA_ID_BTN_SIGNIN], 9, 10);
		btnMMAchievement = new Button(pMenu, rcas[UIConsts.MainMenu.AREA_ID_BTN_ACHIEVEMENT], 13, 14);
		btnMMScore = new Button(pMenu, rcas[UIConsts.MainMenu.AREA_ID_BTN_SCORELSIT], 11, 12);
		btnActivity = new Button(pMenu, rcas[UIConsts.MainMenu.AREA_ID_ACTIVITY], 44, 45);
		btnMail = new Button(pMenu, rcas[UIConsts.MainMenu.AREA_ID_EMAIL], 42, 43);
		// btnClose and btnTieba share rcas[25]. Only btnTieba is added to arrUI, and its
		// visibility is set from the channel at the end of init.
		btnClose = new Button(pMenu, rcas[25], 47, 46);
		btnTieba = new Button(pMenu, rcas[25], 65, 66);
		
		
		btnSide_VIP = new Button(pMenu,rcas[UIConsts.MainMenu.AREA_ID_LBL_NAME],55,54);//VIP
		btnSide_OLAward = new Button(pMenu, rcas[26], 52, 53);
		btnSide_SpecGift = new Button(pMenu, rcas[27], 50, 51);
		
		infoAreas = pMenu.getFrame(26).collides;
		
		float ocx = rcas[9].centerX();
		float ocy = rcas[9].centerY();
		
		// Builds the header button's area in screen space by adding the rcas[9] centre to
		// infoAreas[12], matching where drawInfo paints the header.
		CollisionArea coll = new CollisionArea(infoAreas[12].x+ocx,infoAreas[12].y+ocy,infoAreas[12].width,infoAreas[12].height);
		btnChangeHeader = new Button(pMenu,coll, 34, 35);
		
		btnClose.setEventListener(this);
		btnTieba.setEventListener(this);
		btnMMStory.setEventListener(this);
		btnMMMatch.setEventListener(this);
		btnMMShop.setEventListener(this);
		btnMMConfig.setEventListener(this);
		btnMMScore.setEventListener(this);
		btnMMCheckIn.setEventListener(this);
		btnMMDailyMission.setEventListener(this);
		btnMMAchievement.setEventListener(this);
		btnActivity.setEventListener(this);
		
		btnChangeHeader.setEventListener(this);
	
		btnMail.setEventListener(this);
		
		btnSide_VIP.setEventListener(this);
		btnSide_OLAward.setEventListener(this);
		btnSide_SpecGift.setEventListener(this);
		
		Array<AbsUI> arrUI = ShootMenuSys.instance.arrUI;
		arrUI.add(btnActivity);
		arrUI.add(btnMMStory);
		arrUI.add(btnMMMatch);
		arrUI.add(btnMMShop);
		arrUI.add(btnMMConfig);
		arrUI.add(btnMMScore);
		arrUI.add(btnMMDailyMission);
		arrUI.add(btnMMCheckIn);
		arrUI.add(btnMMAchievement);
		arrUI.add(btnChangeHeader);
		
		arrUI.add(btnMail);
		arrUI.add(btnTieba);
		
		arrUI.add(btnSide_VIP);
		arrUI.add(btnSide_OLAward);
		arrUI.add(btnSide_SpecGift);
		
		
		lblExp = new Label(pMenu,rcas[17]);
		lblExp.setFontSize(16);
		lblExp.setForeColor(UIConsts.FontNColors.mm_foreClr);
		
		lblDiamond = new Label(pMenu,rcas[19]);
		lblDiamond.setFontSize(16);
		lblDiamond.setForeColor(UIConsts.FontNColors.mm_foreClr);
		
		lblMoney = new Label(pMenu,rcas[18]);
		lblMoney.setFontSize(16);
		lblMoney.setForeColor(UIConsts.FontNColors.mm_foreClr);
		btnMoneyCharge = new Button(pMenu,rcas[13], 27, 28);
		btnMoneyCharge.setEventListener(this);
		btnDiamondCharge = new Button(pMenu,rcas[14], 27, 28);
		btnDiamondCharge.setEventListener(this);
		
		arrUI.add(lblExp);
		arrUI.add(lblDiamond);
		arrUI.add(lblMoney);
		arrUI.add(btnMoneyCharge);
		arrUI.add(btnDiamondCharge);
		
		ParticleUtil.init();
		// A positive level for weapon 10 ends the weapon guide before the start guides are set.
		if(GameBiz.WeaponLevel(10)>0){
			Guide.endGuide(UIGuide.stateWeapon);
		}
		UIGuide.setGuide(UIGuide.stateStart);
		UIGuide.setGuide(UIGuide.stateStartWeapon);
		
		// Drops leftover broadcasts but keeps the uuid set.
		broadCastContent.clear();
		
		// Re-arms automatic sign-in for this visit before refreshMainMenuData may clear it.
		NewSign = true;
		refreshMainMenuData();
		if(ChannelWork.getChannelName()!=null&&ChannelWork.getChannelName().equals("baidu")){
			btnTieba.setVisible(true);
		}else{
			btnTieba.setVisible(false);
		}
		// Cached here so drawInfo does not look the server up every frame.
		Info_ServerName = NetCommand.commonUserClient.getCurrentServerItem().name;
	}
	
	
	/**
	 * endAlpha always runs first, so dcAlpha exists even when the player is not logged in and only
	 * the login dialog is shown.
	 */
	public void refreshMainMenuData(){
		endAlpha();
		if(GameBiz.isLogin()){
			
			UICommonParts.refreshFigureNWeapon(false);
			UICommonParts.refreshUpperPannel(lblExp,lblMoney,lblDiamond);
			
			txtRole = ShootGame.getTexture(Sys.rootSuffix + "icons/roleinfo/" + Defination.getRoleInfo(GameBiz.getCurentRoldId()).icon);
			
			infoAreas = pMenu.getFrame(26).collides;
			
			// Icon 0 falls back to header1.png, and any other value n loads headern.png.
			if(Profile.myprofile.icon == 0)
				txtHeader = ShootGame.getTexture(Constants.ResKeys.UI_ICONS_HEADER+"header"+1+".png");
			else
				txtHeader = ShootGame.getTexture(Constants.ResKeys.UI_ICONS_HEADER+"header"+Profile.myprofile.icon+".png");
			// The monthly reward dialog shows first, and the weekly one opens from its completion
			// callback, or alone when no month ended. Both fields are nulled so each reward is shown
			// only once, and neither the sign-in nor the activity dialog opens over it.
			if(NetCommand.myCommonUser.lastMonthReward != null && NetCommand.myCommonUser.lastMonthReward.length() > 1) {
				DlgItemShow.ShowItemShow(NetCommand.myCommonUser.lastMonthReward, pMenu.getFrame(24), pMenu.getFrame(26), new Runnable(){

					@Override
					public void run() {
						// Runs when the monthly dialog completes, then shows the weekly reward it
						// held back.
						DlgItemShow.ShowItemShow(NetCommand.myCommonUser.lastWeekReward, pMenu.getFrame(24), pMenu.getFrame(25));
						NetCommand.myCommonUser.lastWeekReward = null;
					}
					
				});
				NetCommand.myCommonUser.lastMonthReward = null;
				// The chained assignment clears both NewSign and the first-login flag.
				NewSign = UISelectServer.isFirstLogin = false;
			} else if(NetCommand.myCommonUser.lastWeekReward != null && NetCommand.myCommonUser.lastWeekReward.length() > 1) {
				DlgItemShow.ShowItemShow(NetCommand.myCommonUser.lastWeekReward, pMenu.getFrame(24), pMenu.getFrame(25));
				NetCommand.myCommonUser.lastWeekReward = null;
				NewSign = UISelectServer.isFirstLogin = false;
			}
			
			// Forces a server refresh of the badge flags, then requests broadcasts.
			refreshInfoInterface(true);
			getBroadCast();
			
		} else {
			UIDialog.showDialog("DLG_LOGIN", true);
		}
	}
	
	
	/**
	 * Appends each returned broadcast unless its uuid was queued before. A failed call leaves the
	 * queue unchanged.
	 */
	private void getBroadCast(){
		NetCommand.getBroadcast(new NetCommand.NetCommandListner() {
			@Override
			public void onNetCmdResult(boolean isOK, Object obj) {
				if(isOK){
					ArrayList<BroadcastBean> broadcasts = (ArrayList<BroadcastBean>)obj;
					for(int i=0;i<broadcasts.size();i++){
						BroadcastBean b=broadcasts.get(i);
						System.out.println(b.info);
						if(!broadCastUUID.contains(b.uuid)){
							broadCastContent.add(b.info);
							broadCastUUID.add(b.uuid);
						}
						
					}
				}
			}
		});
	
	}
	
	/**
	 * With the server path, each flag is true exactly when its key is present in the reply,
	 * whatever its value. The local branch recomputes four flags from cached data and leaves
	 * isNewOLAwd and isEmail as they were.
	 */
	private void refreshInfoInterface(boolean forceUpdateFromServer){
		if(forceUpdateFromServer){
			NetCommand.GetInterfaceNew(new NetCommand.NetCommandListner(){

				@Override
				public void onNetCmdResult(boolean isOK, Object obj) {
					JsonValue reply = (JsonValue)obj;
					// A null reply leaves every flag and dialog untouched.
					if(reply != null){
						isNewActivity = reply.has("showActivity");
						isNewSign = reply.has("showCheckInPick") || reply.has("showToCheckIn");
						isNewAchi = reply.has("showArchieve");
						isNewDailyMission = reply.has("showMission");
						isNewOLAwd = ((System.currentTimeMillis() - Activity.ONLAward.timeStamp) / 1000 >= Activity.ONLAward.time);
						isEmail = reply.has("showMails");
						if(Activity.ONLAward.awdStr == null) {
							isNewOLAwd = false;
						}
						if(isNewActivity || isNewSign || isNewAchi || isNewDailyMission || isNewOLAwd || isEmail) {
							startAlpha();
						}
						// A running guide cancels the first-login activity popup.
						if(UIGuide.curGuide != null){
							UISelectServer.isFirstLogin = false;
						}
						NetCommand.NetCommandListner listener = new NetCommand.NetCommandListner(){

							@Override
							public void onNetCmdResult(boolean isOK, Object obj) {
								if(isOK){
									UIDialog.showDialog("DLG_ACTIVITY", true, true, dialogListner);
									
								}
							}
							
						};
						// Same one-shot auto sign-in as in the dialog listener, which also
						// consumes the first-login flag.
						if(isNewSign && NewSign && UIGuide.curGuide == null ) {
							CheckIn.refreshCheckInData();
							UIDialog.showDialog("DLG_SIGNIN", true, true, dialogListner);
							NewSign = UISelectServer.isFirstLogin = false;
						}
						
						// The activity list opens on first login only when sign-in is not pending,
						// nor after it, over the check-in's award. This keeps both dialogs from
						// opening at once.
						if (UISelectServer.isFirstLogin&&!isNewSign) {
							NetCommand.getActivity(0, -1, listener);
							UISelectServer.isFirstLogin = false;
						}
					}
				}
				
			});
		}else{
			isNewActivity = Activity.recievableAcitivities();
			isNewSign = !CheckIn.checkedInToday;
			isNewDailyMission = DailyMission.recievableMission();
			isNewAchi = Achievement.recievableAchi();
			if(isNewActivity || isNewSign || isNewAchi || isNewDailyMission || isEmail) {
				startAlpha();
			}
		}
	}

	/**
	 * Releases the sprite so the next init rebuilds it.
	 */
	public void clear() {
		if (pMenu != null) {
			pMenu.clear();
			pMenu = null;
		}
	}

	/**
	 * Handles only event id 3. Every path ends by resetting the press-animation latch, so the
	 * animation stops after the click.
	 */
	@Override
	public void onEvent(AbsUI source, AbsUI.Event e) {
		if (e.id == 3) {
			if (source == btnMMStory) {
				// Most branches require login and otherwise show the login dialog. Activity, mail,
				// charge, header, close, Tieba and VIP skip that check.
				if (!GameBiz.isLogin()) {
					UIDialog.showDialog("DLG_LOGIN", true);
				} else {
					// The result arrives in a network callback, so endPage is posted to the libGDX
					// render thread before it changes state.
					NetCommand.getLevel(new NetCommand.NetCommandListner() {

						@Override
						public void onNetCmdResult(boolean isOK, Object obj) {
							if (isOK) {
								Gdx.app.postRunnable(new Runnable() {

									@Override
									public void run() {
										endPage();
									}
									
								});
							}

						}

					});
				}
			} else if (source == btnMMMatch) {
				if (!GameBiz.isLogin()) {
					UIDialog.showDialog("DLG_LOGIN", true);
				} else {
					ShootMenuSys.instance
							.setState(ShootMenuSys.ST_MULTIPLAY);
					UIMP.instance.isAction = true;
				}
			} else if (source == btnMMShop) {
				if (!GameBiz.isLogin()) {
					UIDialog.showDialog("DLG_LOGIN", true);
				} else {
					ShootMenuSys.instance
							.setState(ShootMenuSys.ST_SHOP);
					UIShop.instance.isAction = true;
				}
			} else if (source == btnMMConfig) {
				if (!GameBiz.isLogin()) {
					UIDialog.showDialog("DLG_LOGIN", true);
				} else {
					UIDialog.showDialog("DLG_OPTION", true);
				}
			} else if (source == btnMMScore) {
				if (!GameBiz.isLogin()) {
					UIDialog.showDialog("DLG_LOGIN", true);
				} else {
					
					
					ShootMenuSys.instance.goScoreList(false);
					
				}
			} else if (source == btnMMDailyMission) {
				if (!GameBiz.isLogin()) {
					UIDialog.showDialog("DLG_LOGIN", true,true,dialogListner);
				} else {
					NetCommand.getDailyMission(-1, new NetCommand.NetCommandListner() {

						@Override
						public void onNetCmdResult(boolean isOK, Object obj) {
							if(isOK){
								// Mission data is replaced only when the reply carries a non-null
								// missionData. The dialog opens after any successful call.
								JsonValue mdata = ((JsonValue)obj).get("missionData");
								if(mdata != null && !mdata.isNull()){
									DailyMission.init(mdata);
								}
								UIDialog.showDialog("DLG_DAILYMISSION", true, true, dialogListner);
								
							}
						}
						
					});
					
				}

			} else if (source == btnMMAchievement) {
				if (!GameBiz.isLogin()) {
					UIDialog.showDialog("DLG_LOGIN", true,true,dialogListner);
				} else {
					NetCommand.GetArchieve(-1, new NetCommand.NetCommandListner(){

						@Override
						public void onNetCmdResult(boolean isOK, Object obj) {
							if(isOK){
								Achievement.init((JsonValue)obj);
								UIDialog.showDialog("DLG_ACHIEVEMENT", true, true, dialogListner);
							}
						}
						
					});
					
				}

			} else if (source == btnMMCheckIn) {
				if (!GameBiz.isLogin()) {
					UIDialog.showDialog("DLG_LOGIN", true);
				} else {
					
					CheckIn.refreshCheckInData();
					
					UIDialog.showDialog("DLG_SIGNIN", true,true,dialogListner);
					// Opening sign-in by hand also disarms the automatic sign-in for this visit.
					NewSign = false;
				}
			} else if (source == btnActivity) {
				
				NetCommand.NetCommandListner listener = new NetCommand.NetCommandListner(){

					@Override
					public void onNetCmdResult(boolean isOK, Object obj) {
						
						if(isOK){
							UIDialog.showDialog("DLG_ACTIVITY", true, true, dialogListner);
							
						}
					}
					
				};
				// The dialog opens only after the activity list is fetched successfully.
				NetCommand.getActivity(0, -1, listener);
				
			}else if (source == this.btnMoneyCharge) {
				UIDialog.showDialog("DLG_RECHARGE", true);
			}else if (source == this.btnDiamondCharge) {
				UIDialog.showDialog("DLG_RECHARGE", false);
			}else if(source == this.btnChangeHeader){
				UIDialog.showDialog("DLG_SELECTUSERICON", true);
				DlgChangeUserIcon.isBackMenu = true;
			}else if(source == btnMail){
				// After the mails load, showing the dialog is posted to the render thread.
				NetCommand.GetMails(1, -1, new NetCommand.NetCommandListner() {
					
					@Override
					public void onNetCmdResult(boolean isOK, Object obj) {
						if(isOK){
							Gdx.app.postRunnable(new Runnable() {
								
								@Override
								public void run() {
									UIDialog.showDialog("DLG_EMAIL", true, true, dialogListner);
								}
							});
						}
					}
				});
			}else if(source == btnClose){
			
				ShootMenuSys.instance.setState(ShootMenuSys.ST_SELECTSERVER);
			}else if(source == btnTieba){
				ShootGameMain.instance.handler.ShowTieBa();
			}else if(source == btnSide_VIP) {
				GameTip.showMessage(UIConsts.TEXT_STRING.currentLang.UI_TIP_VIP_LOCKED);
			}else if(source == btnSide_OLAward) {
				// With no award string, a tip is shown instead of the dialog.
				if(Activity.ONLAward.awdStr == null) {
					GameTip.showMessage(UIConsts.TEXT_STRING.currentLang.UI_TIP_NOMORE_OLAWD_TODAY);
				}else {
					UIDialog.showDialog("DLG_OL_AWARD", true, true, dialogListner);
				}
			}else if(source == btnSide_SpecGift) {
				if (!GameBiz.isLogin()) {
					UIDialog.showDialog("DLG_LOGIN", true);
				} else {
					ShootMenuSys.instance
							.setState(ShootMenuSys.ST_SHOP);
					// Opens the shop with its package tab selected before the entrance animation
					// starts.
					UIShop.instance.rbShopPackage.setSelected();
					UIShop.instance.isAction = true;
				}
			}
			isDown = false;
			isPlayerEnd = true;
		}

	}

	public void KeyBack() {
		// Back leads to server selection except during first login.
		if(!UISelectServer.isFirstLogin) {
		ShootMenuSys.instance.setState(ShootMenuSys.ST_SELECTSERVER);
		}
	}

}
