/*
 * Lets a new player pick a nickname and finish registration, using frame 3 of the
 * language-specific dialog resource. init first fills ControlIndex, which maps each control to a
 * collision-area index, then builds the labels, name field and buttons from those areas. The name
 * field is prefilled with the last nickname, or with a random one. Confirm validates the name and
 * calls GameBiz.doRegitst with the credentials stored by setRegistData. On failure it replaces
 * this dialog with an OK-only message whose callback restores the credentials and reopens this
 * dialog. user_nick is static, so a typed name survives a new instance or a repeated init.
 */
package com.brivavan.game.shoot.ui.dialog;

import com.badlogic.gdx.graphics.Color;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.logic.Defination;
import com.brivavan.game.shoot.logic.biz.GameBiz;
import com.brivavan.game.shoot.ui.UIConsts;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.game.shoot.ui.comp.Button;
import com.brivavan.game.shoot.ui.comp.Label;
import com.brivavan.game.shoot.ui.comp.StaticImage;
import com.brivavan.game.shoot.ui.comp.TextField;
import com.brivavan.game.shoot.util.UserUtil;
import com.brivavan.j2me.lcdui.Graphics;

public class DlgNaming extends BaseDialog {
	private Playerr pNaming;
	private Button btnClose, btnComfirm, btnQQ,  btnLogin, btn360,
			btnRandomName;
	private Label lblHint, lblText;
	/**
	 * Static so the last entered nickname is kept across dialog instances and used to prefill the
	 * field in init.
	 */
	private static String user_nick;
	private CollisionArea[] rcas;
	private String username, password;

	/**
	 * Static table from control role to rcas index, filled by addControls; init must call
	 * addControls before any control lookup.
	 */
	private static int[] ControlIndex = new int[12];
	private AbsUI.EventListener listener = new AbsUI.EventListener() {

		@Override
		public void onEvent(AbsUI source, AbsUI.Event e) {
			if (e.id == TextField.UIEVENT_TEXTFIELD_ON_TEXT) {
				if (source == tfName) {
					// The text event carries the new text in arg4; it is saved as the nickname and
					// written back to the field.
					user_nick = String.valueOf(e.arg4);
					tfName.setStringData(user_nick);
				}
			} else if (e.id == 3) {
				if (source == btnClose) {
					UIDialog.dimissCurrentDialog();
				} else if (source == btnComfirm) {
					// Read from the field rather than user_nick because the random-name button
					// changes the field without updating user_nick.
					user_nick = tfName.stringData;
					if (checkNicknameOk(user_nick)) {
						GameBiz.doRegitst(username, password, user_nick);
					}
				} else if (source == btnRandomName) {
					tfName.setStringData(Defination.getRandomName());
				} else if (source == btn360) {
					System.out.println("360登录");
				} else if (source == btnQQ) {
					System.out.println("QQ登录");
				} else if (source == btnLogin) {
					ShootGame.log("DlgRegist:go to login ");
					// Switches to the login dialog; the two flags are passed as they are.
					UIDialog.showDialog("DLG_LOGIN", true, false);
				}
			}
		}
	};

	private TextField tfName;
	private StaticImage imgRegist;
	private Label lbPlayerName;

	/**
	 * Each pair supplies the two frame ids given to Button; for FrameRegist only the second entry
	 * is used, as a static image.
	 */
	private int[] FrameRegist = new int[] { 17, 16 };
	private int[] FrameLogin = new int[] { 15, 14 };
	private int[] FrameClose = new int[] { 22, 23 };
	private int[] FrameConfirm = new int[] { 4, 5 };
	private int[] FrameQQ = new int[] { 18, 19 };
	private int[] Frame360 = new int[] { 20, 21 };
	private int[] FrameRandomName = new int[] { 6, 7 };

	private void addControls() {
		ControlIndex[0] = 0;
		ControlIndex[1] = 1;

		ControlIndex[2] = 2;// login

		ControlIndex[3] = 10;// name

		ControlIndex[4] = 6;// qq
		ControlIndex[5] = 7;// 360

		ControlIndex[6] = 3;// hint_2
		ControlIndex[7] = 5;// hint_3

		ControlIndex[8] = 9;// confirm
		ControlIndex[9] = 8;// randomname

		ControlIndex[10] = 4;// player name
	}

	public void init() {
		super.init();
		addControls();
		if(UIConsts.Lan == UIConsts.LANG_CN){
		pNaming = new Playerr(Constants.ResKeys.UI_DIALOG_CN, true, true);
		} else{
			pNaming = new Playerr(Constants.ResKeys.UI_DIALOG, true, true);
		}
		// Close uses area 0 directly; every other control goes through ControlIndex, e.g. confirm
		// is ControlIndex[8] = 9, so rcas[9].
		rcas = pNaming.getFrame(3).getReformedCollisionAreas();

		btnClose = new Button(pNaming, rcas[0], FrameClose[0], FrameClose[1]);
		btnClose.setEventListener(listener);

		btnComfirm = new Button(pNaming, rcas[ControlIndex[8]],
				FrameConfirm[0], FrameConfirm[1]);
		btnComfirm.setEventListener(listener);

		lblHint = new Label(pNaming, rcas[ControlIndex[6]]);
		lblHint.setFontSize(18);
		lblHint.setForeColor(Color.WHITE);
		lblHint.setStringData(UIConsts.TEXT_STRING.currentLang.UI_REGIST_HINT_2);

		tfName = new TextField(pNaming, rcas[ControlIndex[3]]);
		tfName.setEventListener(listener);

		btnRandomName = new Button(pNaming, rcas[ControlIndex[9]],
				FrameRandomName[0], FrameRandomName[1]);
		btnRandomName.setEventListener(listener);

		btnQQ = new Button(pNaming, rcas[ControlIndex[4]], FrameQQ[0],
				FrameQQ[1]);
		btnQQ.setEventListener(listener);

		btn360 = new Button(pNaming, rcas[ControlIndex[5]],
				Frame360[0], Frame360[1]);
		btn360.setEventListener(listener);

		btnLogin = new Button(pNaming, rcas[ControlIndex[2]], FrameLogin[0],
				FrameLogin[1]);
		btnLogin.setEventListener(listener);

		lblText = new Label(pNaming, rcas[ControlIndex[7]]);
		lblText.setFontSize(14);
		lblText.setForeColor(Color.WHITE);
		lblText.setStringData(UIConsts.TEXT_STRING.currentLang.UI_REGIST_HINT_3);

		lbPlayerName = new Label(pNaming, rcas[ControlIndex[10]]);
		lbPlayerName.setFontSize(21);
		// libGDX's int Color constructor reads this as packed RGBA8888, so the last byte FF makes
		// it fully opaque.
		lbPlayerName.setForeColor(new Color(0xEEEBB6FF));
		lbPlayerName.setStringData(UIConsts.TEXT_STRING.currentLang.UI_REGIST_GAME_NAME);

		imgRegist = new StaticImage(pNaming, rcas[ControlIndex[1]],
				FrameRegist[1]);

		// An empty or missing saved nickname falls back to a random name, so the field is never
		// blank at open.
		if (user_nick != null && user_nick.length() > 0) {
			tfName.setStringData(user_nick);
		} else {
			tfName.setStringData(Defination.getRandomName());
		}

		addUIComp(lblText);

		addUIComp(imgRegist);
		addUIComp(btnQQ);
		addUIComp(btn360);
		addUIComp(btnLogin);
		addUIComp(btnRandomName);
		addUIComp(lbPlayerName);
		addUIComp(tfName);
		addUIComp(lblHint);
		addUIComp(btnClose);
		addUIComp(btnComfirm);
	}

	public void draw(Graphics g) {
		pNaming.getFrame(3).paint(g);
		super.draw(g);
	}

	public void showDialog(boolean isNormalMode) {

	}

	public void dismiss() {

	}

	public void clear() {

	}

	public void setRegistData(String username, String password) {
		this.username = username;
		this.password = password;
	}

	public boolean checkNicknameOk(String user_nick) {
		boolean isOk = true;
		// A nickname passes only with 2 to 7 characters and UserUtil.canPass: "a" (1) and an
		// 8-character name fail, "ab" can pass.
		if (user_nick == null || user_nick.length() <= 1
				|| user_nick.length() >= 8 || !UserUtil.canPass(user_nick)) {
			isOk = false;
		}

		if (isOk) {
			return true;
		} else {
			// The naming dialog is dismissed first, so the OK-only message becomes the current
			// dialog.
			UIDialog.dimissCurrentDialog();
			((DlgMessage) UIDialog.getDialog("DLG_MESSAGE")).setMessage(UIConsts.TEXT_STRING.currentLang.UI_TIP_BAD_NICKNAME,
					true, new DlgMessage.DialogResultLister() {
						
						@Override
						public void onResult(DlgMessage dlg, boolean isYes) {
							((DlgNaming) UIDialog.getDialog("DLG_NAMING")).setRegistData(username, password);
							UIDialog.showDialog("DLG_NAMING", true);
							
						}
					});

			UIDialog.showDialog("DLG_MESSAGE", true);

			return false;
		}
	}
}
