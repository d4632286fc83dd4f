/*
 * Builds the options dialog from frame 0 of the dialog resource. init maps logical control slots
 * to collision-area indices through ControlIndex, places buttons and two check boxes on those
 * areas, loads the profile header image and syncs the check boxes from LocalConfig. One shared
 * listener sends check-box changes back to LocalConfig and routes button presses to other dialogs,
 * a logout confirmation or a network request. draw paints the frame, section labels, the header
 * image and account details read from NetCommand, GameBiz and Defination, then calls the base
 * dialog's draw. init must run before draw, which relies on rcas, font and imgHeader.
 */
package com.brivavan.game.shoot.ui.dialog;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.JsonValue;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.freetype.FairyFont;
import com.brivavan.game.shoot.ChannelWorks.ChannelWork;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.ShootGameMain;
import com.brivavan.game.shoot.logic.Defination;
import com.brivavan.game.shoot.logic.biz.GameBiz;
import com.brivavan.game.shoot.logic.biz.LocalConfig;
import com.brivavan.game.shoot.logic.biz.Profile;
import com.brivavan.game.shoot.net.CommonNetCommand;
import com.brivavan.game.shoot.net.NetCommand;
import com.brivavan.game.shoot.sys.ShootMenuSys;
import com.brivavan.game.shoot.ui.UICommonParts;
import com.brivavan.game.shoot.ui.UIConsts;
import com.brivavan.game.shoot.ui.UISelectServer;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.game.shoot.ui.comp.Button;
import com.brivavan.game.shoot.ui.comp.CheckBox;
import com.brivavan.j2me.lcdui.Graphics;

public class DlgOption extends BaseDialog {
	/**
	 * Static, so every instance shares one table; addControls writes the same values on each init.
	 * Slots 12 and 14 are never set and stay 0.
	 */
	private static int[] ControlIndex = new int[21];

	private CheckBox cbOptionMusic;
	private CheckBox cbOptionSound;

	private Button btnOptionClose;
	private Button btnChangeUserAccount;
	private Button btnChangeUserIcon;
	private Button btnEditNick;

	private Button btnLogout;
	private Button btnAbout;
	private Button btnHelp;
	private Button btnCode;
	private Button btnNews;

	private CollisionArea[] rcas;
	private Playerr pOption;
	private FairyFont font;
	private Texture imgHeader;


	private AbsUI.EventListener listener = new AbsUI.EventListener() {

		@Override
		public void onEvent(AbsUI source, AbsUI.Event e) {
			// Under id 50 only the two check boxes are matched, each saving its new checked state;
			// under id 3 only buttons are matched.
			if (e.id == 50) {
				if (source == cbOptionMusic) {
					LocalConfig.setMusic(cbOptionMusic.isChecked());
				} else if (source == cbOptionSound) {
					LocalConfig.setSound(cbOptionSound.isChecked());
				}
			} else if (e.id == 3) {
				if (source == btnOptionClose) {
					UIDialog.dimissCurrentDialog();
				} else if (source == btnAbout) {
					UIDialog.showDialog("DLG_ABOUT",true);
				} else if (source == btnChangeUserAccount) {
					UIDialog.showDialog("DLG_EDITUSERNAME",true);
				} else if (source == btnEditNick) {
					UIDialog.showDialog("DLG_EDITPLAYERNAME",true);
				} else if (source == btnLogout) {
					((DlgMessage) UIDialog.getDialog("DLG_MESSAGE")).setMessage(
							UIConsts.TEXT_STRING.currentLang.UI_MSG_LOGOUT,
							false, new DlgMessage.DialogResultLister() {
								@Override
								public void onResult(DlgMessage dlg, boolean isYes) {
									// On confirm the user is logged out, the message dialog closes
									// and the menu moves to server selection. When
									// ChannelWork.isNeedSwtich() is true, the channel switch runs
									// first and UISelectServer.doChannelSwitch is set before the
									// state change.
									if (isYes) {
										// 退出登录
										GameBiz.logout();
										// 关闭对话框
										UIDialog.dimissCurrentDialog();
										if (ChannelWork.isNeedSwtich()) {
											ChannelWork.doChannelSwitch();
											UISelectServer.doChannelSwitch = true;
											ShootMenuSys.instance
													.setState(ShootMenuSys.ST_SELECTSERVER);
										} else {
											ShootMenuSys.instance.setState(ShootMenuSys.ST_SELECTSERVER);
										}
									} else {
										// On cancel the message dialog is dismissed and the
										// options dialog is shown again.
										dlg.dismiss();
										UIDialog.showDialog("DLG_OPTION");
									}
								}
							});
					UIDialog.showDialog("DLG_MESSAGE");
				} else if (source == btnHelp) {
					UIDialog.showDialog("DLG_HELP",true);
				} else if (source == btnCode) {
					UIDialog.showDialog("DLG_CDK",true);
				} else if (source == btnChangeUserIcon) {
					UIDialog.showDialog("DLG_SELECTUSERICON",true);
					DlgChangeUserIcon.isBackMenu = false;
				} else if (source == btnNews) {
					ShootMenuSys.instance.showProgress();
					CommonNetCommand.requestQQGroupKey(new NetCommand.NetCommandListner() {
						@Override
						public void onNetCmdResult(boolean isOK, Object obj) {
							// The progress indicator is dismissed whatever the result. Only on
							// success is the key string read from the JSON result and passed to
							// the platform handler.
							ShootMenuSys.instance.dismissProgress();
							if (isOK) {
								ShootGameMain.instance.handler.joinQQGroup(((JsonValue) obj).getString("qqKey"));
							}
						}
					});
				}
			}
		}
	};

	/**
	 * Each pair supplies the two frame arguments of a Button or CheckBox.
	 */
	private int[] FrameEdit = { 24, 25 };
	private int[] FrameExit = { 26, 27 };
	private int[] FrameClose = { 22, 23 };
	private int[] FrameAbout = { 30, 31 };
	private int[] FrameCode = { 28, 29 };
	private int[] FrameHelp = { 32, 33 };
	private int[] FrameReplace = { 34, 35 };
	private int[] FrameCheck = { 36, 37 };
	private int[] FrameNews = { 91, 92 };
	
	

	/**
	 * Logical slots 0 to 10 map to themselves, 15 to 19 map to areas 11 to 15, and 11, 13 and 20
	 * map to areas 17, 16 and 18. For example, the music check box uses ControlIndex[11], which is
	 * area 17, and the news button uses ControlIndex[20], area 18.
	 */
	private void addControls() {
		ControlIndex[0] = 0;
		ControlIndex[1] = 1;
		ControlIndex[2] = 2;
		ControlIndex[3] = 3;
		ControlIndex[4] = 4;
		ControlIndex[5] = 5;
		ControlIndex[6] = 6;
		ControlIndex[7] = 7;
		ControlIndex[8] = 8;
		ControlIndex[9] = 9;
		ControlIndex[10] = 10;
		ControlIndex[15] = 11;
		ControlIndex[16] = 12;
		ControlIndex[17] = 13;
		ControlIndex[18] = 14;
		ControlIndex[19] = 15;
		ControlIndex[11] = 17;
		ControlIndex[13] = 16;
		ControlIndex[20] = 18;
	}

	@Override
	public void init() {
		super.init();
		addControls();

		if (UIConsts.Lan == UIConsts.LANG_CN) {
			pOption = new Playerr(Constants.ResKeys.UI_DIALOG_CN, true, true);
		} else {
			pOption = new Playerr(Constants.ResKeys.UI_DIALOG, true, true);
		}
		// Frame 0's collision areas are the layout; every rcas lookup in this class, direct or
		// through ControlIndex, depends on their order.
		rcas = pOption.getFrame(0).getReformedCollisionAreas();
		font = ShootGame.instance.font;
		btnOptionClose = new Button(pOption, rcas[ControlIndex[4]],
				FrameClose[0], FrameClose[1]);
		btnOptionClose.setEventListener(listener);

		cbOptionMusic = new CheckBox(pOption, rcas[ControlIndex[11]], FrameCheck[0], FrameCheck[1]);
		cbOptionMusic.setEventListener(listener);
		cbOptionSound = new CheckBox(pOption, rcas[ControlIndex[13]], FrameCheck[0], FrameCheck[1]);
		cbOptionSound.setEventListener(listener);

		btnChangeUserAccount = new Button(pOption, rcas[ControlIndex[2]],
				FrameEdit[0], FrameEdit[1]);
		btnChangeUserAccount.setEventListener(listener);
		btnLogout = new Button(pOption, rcas[ControlIndex[3]], FrameExit[0],
				FrameExit[1]);
		btnLogout.setEventListener(listener);

		btnAbout = new Button(pOption, rcas[ControlIndex[19]], FrameAbout[0],
				FrameAbout[1]);
		btnAbout.setEventListener(listener);
		btnHelp = new Button(pOption, rcas[ControlIndex[18]], FrameHelp[0],
				FrameHelp[1]);
		btnHelp.setEventListener(listener);
		btnCode = new Button(pOption, rcas[ControlIndex[17]], FrameCode[0],
				FrameCode[1]);
		btnCode.setEventListener(listener);
		btnNews = new Button(pOption, rcas[ControlIndex[20]], FrameNews[0],
				FrameNews[1]);
		btnNews.setEventListener(listener);

		// Placed on area 1, the same area draw centres the header image on.
		btnChangeUserIcon= new Button(pOption, rcas[ControlIndex[1]],
				89,90);
		btnChangeUserIcon.setEventListener(listener);
		btnEditNick = new Button(pOption, rcas[ControlIndex[0]], FrameReplace[0], FrameReplace[1]);
		btnEditNick.setEventListener(listener);

		// An icon value of 0 falls back to header1.png; otherwise icon 3, for example, loads
		// header3.png under the UI_ICONS_HEADER path.
		if (Profile.myprofile.icon == 0) {
			imgHeader = ShootGame.getTexture(Constants.ResKeys.UI_ICONS_HEADER
					+ "header" + 1 + ".png");
		} else {
			imgHeader = ShootGame
					.getTexture(Constants.ResKeys.UI_ICONS_HEADER
							+ "header" + Profile.myprofile.icon + ".png");
		}

		addUIComp(btnLogout);
		addUIComp(btnChangeUserAccount);
		addUIComp(btnAbout);
		addUIComp(btnHelp);
		addUIComp(btnCode);
		addUIComp(btnNews);
		addUIComp(btnChangeUserIcon);
		addUIComp(btnEditNick);
		addUIComp(btnOptionClose);
		addUIComp(cbOptionMusic);
		addUIComp(cbOptionSound);
		// The news button is still added and wired to the listener; it is only hidden when
		// ChannelWork.isHideGameAboutInfo() is true.
		if (ChannelWork.isHideGameAboutInfo()) {
			btnNews.setVisible(false);
		}

		// The check boxes start from the saved LocalConfig values rather than their default state.
		refresh();
	}

	private void refresh() {
		cbOptionMusic.setChecked(LocalConfig.isConfig_enable_music());
		cbOptionSound.setChecked(LocalConfig.isConfig_enable_sound());
	}

	@Override
	public void showDialog(boolean isNormalMode) {

	}

	@Override
	public void draw(Graphics g) {
		pOption.getFrame(0).paint(g);
		font.setSize(18);
		// -1 sets every bit of the colour int, the same as 0xffffffff.
		g.setColor(-1 );
		font.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_OPTION_SND_ON,
				rcas[ControlIndex[7]].centerX(), rcas[ControlIndex[7]]
						.centerY(),
				3);
		font.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_OPTION_SND_OFF,
				rcas[ControlIndex[8]].centerX(), rcas[ControlIndex[8]]
						.centerY(),
				3);

		g.setColor(0xfffffabb );
		font.setSize(18);
		font.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_OPTION_MUSIC,
				rcas[ControlIndex[10]].centerX(), rcas[ControlIndex[10]]
						.centerY(),
				3);
		font.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_OPTION_SOUND,
				rcas[ControlIndex[9]].centerX(), rcas[ControlIndex[9]]
						.centerY(),
				3);

		g.setColor(-1 );

		g.setColor(0xfffffabb );
		font.setSize(18);
		font.drawString(g, "用户登录信息",
				rcas[ControlIndex[5]].centerX(), rcas[ControlIndex[5]]
						.centerY(),
				3);

		g.setColor(0xfffffabb );
		font.setSize(18);
		font.drawString(g, "游戏音效",
				rcas[ControlIndex[6]].centerX(), rcas[ControlIndex[6]]
						.centerY(),
				3);
		
		// Subtracting half the texture's width and height centres the header image on area 1.
		g.draw(this.imgHeader, rcas[ControlIndex[1]].centerX()-imgHeader.getWidth()/2, rcas[ControlIndex[1]].centerY()-imgHeader.getHeight()/2);
		drawInfo(g);
		
		super.draw(g);
	}
	
	private void drawInfo(Graphics g) {
		ShootGame.instance.font.setSize(13);
		// Unlike draw, drawInfo indexes rcas directly rather than through ControlIndex. Areas 12
		// and 11 hold nick and account, 19 and 20 level and rank, 22 and 23 the service label and
		// current server name, and 21 the level icon.
		ShootGame.instance.font.drawString(g,UIConsts.TEXT_STRING.currentLang.UI_MENU_NAME.concat(NetCommand.myCommonUser.user_nick),rcas[12].x,rcas[12].centerY() ,6);
		ShootGame.instance.font.drawString(g,UIConsts.TEXT_STRING.currentLang.UI_MENU_USERNAME.concat(NetCommand.myCommonUser.user_account),rcas[11].x,rcas[11].centerY() ,6);

		ShootGame.instance.font.drawString(g,UIConsts.TEXT_STRING.currentLang.UI_MENU_LV.concat(String.valueOf(GameBiz.getCurrentLevel())),rcas[19].x,rcas[19].centerY() ,6);
		// The rank name is looked up from the rank table entry for the same current level shown on
		// the line above.
		ShootGame.instance.font.drawString(g,UIConsts.TEXT_STRING.currentLang.UI_MENU_Rank.concat(Defination.getRankInfoItem(GameBiz.getCurrentLevel()).rankName),rcas[20].x,rcas[20].centerY() ,6);
		
		float scale = 0.8f;
		ShootGame.instance.font.drawString(g,UIConsts.TEXT_STRING.currentLang.UI_MENU_SERVICES ,rcas[22].x,rcas[22].centerY() ,6);
		g.setColor(1.0f,1.0f,1.0f,1.0f);

		// The level icon is drawn at 80% of its texture size, 5 pixels below area 21's top.
		g.draw(UICommonParts.texLevelIcon,rcas[21].x,rcas[21].y+5,scale*UICommonParts.texLevelIcon.getWidth(),scale*UICommonParts.texLevelIcon.getHeight());
		g.setColor(0xffff0000);
		ShootGame.instance.font.drawString(g, NetCommand.commonUserClient.getCurrentServerItem().name, rcas[23].x, rcas[23].centerY(), 6);

	}

	@Override
	public void logic() {
	}

	@Override
	public void dismiss() {
	}

	@Override
	public void clear() {
		// pOption is set only in init, so the null check lets clear run before init has run.
		if (pOption != null)
			pOption.clear();
	}

}
