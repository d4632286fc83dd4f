/*
 * Login dialog: init lays out username and password fields, labels and buttons on frame 1 of the
 * dialog animation and routes them to one listener. The entered credentials live in static fields
 * shared across instances, so showDialog refills the fields with the last values, falling back to
 * the locally stored account, until clearUserName resets them. Confirm checks that both values are
 * non-empty and starts an account login; register opens the register dialog and close dismisses
 * the current dialog.
 */
package com.brivavan.game.shoot.ui.dialog;

import com.badlogic.gdx.graphics.Color;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.logic.biz.CommonServerBiz;
import com.brivavan.game.shoot.ui.UIConsts;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.game.shoot.ui.comp.Button;
import com.brivavan.game.shoot.ui.comp.Label;
import com.brivavan.game.shoot.ui.comp.StaticImage;
import com.brivavan.game.shoot.ui.comp.TextField;
import com.brivavan.game.shoot.ui.tip.GameTip;
import com.brivavan.game.shoot.util.UserUtil;
import com.brivavan.j2me.lcdui.Graphics;

public class DlgLogin extends BaseDialog {

	private Playerr pLogin;
	private CollisionArea[] rcas;
	private Button btn360, btnQQ, btnRegist, btnClose, btnComfirm;
	private StaticImage imglogin;
	private TextField tfPassword;
	private TextField tfUsername;

	private Label lblTitlePass;
	private Label lblTitleUser;
	private Label lblTitleHint;
	
	/**
	 * Static so the values outlive this instance; password updates on every password text event,
	 * username only on Confirm or auto-fill.
	 */
	private static String password, username;

	private AbsUI.EventListener listener = new AbsUI.EventListener() {

		public void onEvent(AbsUI source, AbsUI.Event e) {
			if (e.id == 3) { // 点击事件
				if (source == btnClose) {
					UIDialog.dimissCurrentDialog();
				} else if (source == btnRegist) {
					// Register shrinks to 0.85 on event id 4 and is restored here before the
					// register dialog opens.
					btnRegist.ResetScale();
					UIDialog.showDialog("DLG_REGIST", true, false);
				} else if (source == btnComfirm) {
					// Username is read from the field at confirm time, while password comes from
					// the static copy kept by the text events.
					username = tfUsername.getStringData();
					if (checkUserPass(username, password)) {
						CommonServerBiz.doAccountLogin(false, username, password);
					}
				} else if (source == btn360) {
					System.out.println("360登录");
				} else if (source == btnQQ) {
					System.out.println("QQ登录");
				}
			} else if (e.id == TextField.UIEVENT_TEXTFIELD_ON_TEXT) { // 输入文字事件
				if (source == tfPassword) {
					// Password text is stored and pushed back into the field; the username field
					// only receives its text.
					password = String.valueOf(e.arg4);
					tfPassword.setStringData(password);
				} else if (source == tfUsername) {
					tfUsername.setStringData(String.valueOf(e.arg4));
				}
			} else if (e.id == 4) {
				if (source == btnRegist) {
					btnRegist.setScale(0.85f);
				}
			}
		}

		// Username is checked first, so with both empty only the username tip shows; returns true
		// only when both are non-null and non-empty.
		private boolean checkUserPass(String username, String password) {
			boolean result = false;
			if (username == null || username.length() <= 0) {
				GameTip.showMessage(UIConsts.TEXT_STRING.currentLang.UI_TIP_PLEASE_INPUT_USERNAME);
			} else if (password == null || password.length() <= 0) {
				GameTip.showMessage(UIConsts.TEXT_STRING.currentLang.UI_TIP_PLEASE_INPUT_PASSWORD);
			} else {
				result = true;
			}
			return result;
		}

	};

	/**
	 * Maps control slots to indices in rcas: 0 close, 1 register, 2 login image, 3 username, 4
	 * password, 5 confirm, 6 QQ, 7 360, 8 to 10 the three labels; refilled on each init.
	 */
	private static int[] ControlIndex = new int[11];// RCA 索引
	/**
	 * Frame index pairs handed to Button for each control; StaticImage takes a single frame.
	 */
	private int[] FrameRegist = { 17, 16 };
	private int[] FrameLogin = { 15, 14 };
	private int[] FrameClose = { 22, 23 };
	private int[] FrameConfirm = { 12, 13 };

	private int[] FrameQQ = { 18, 19 };
	private int[] Frame360 = { 20, 21 };

	/** 添加控制区域索引 */
	private void addControls() {
		ControlIndex[0] = 0;
		ControlIndex[1] = 1;
		ControlIndex[2] = 2;

		ControlIndex[3] = 10;//username
		ControlIndex[4] = 9;//password
		ControlIndex[5] = 8;

		ControlIndex[6] = 6;
		ControlIndex[7] = 7;

		ControlIndex[8] = 3;
		ControlIndex[9] = 4;
		ControlIndex[10] = 5;
	}

	public void init() {
		super.init();
		addControls();
		if (UIConsts.Lan == UIConsts.LANG_CN) {
			pLogin = new Playerr(Constants.ResKeys.UI_DIALOG_CN, true, true);
		} else {
			pLogin = new Playerr(Constants.ResKeys.UI_DIALOG, true, true);
		}

		// Frame 1 is the dialog panel; every control's area is looked up in its reformed areas
		// through ControlIndex.
		rcas = pLogin.getFrame(1).getReformedCollisionAreas();
		
		tfUsername = new TextField(pLogin, rcas[ControlIndex[3]]);
		tfUsername.setEventListener(listener);
		tfPassword = new TextField(pLogin, rcas[ControlIndex[4]]);
		tfPassword.setEventListener(listener);
		tfPassword.isPassword = true;
		
		btnClose = new Button(pLogin, rcas[ControlIndex[0]], FrameClose[0], FrameClose[1]);
		btnClose.setEventListener(listener);
		
		btnComfirm = new Button(pLogin, rcas[ControlIndex[5]], FrameConfirm[0], FrameConfirm[1]);
		btnComfirm.setEventListener(listener);
		
		btnRegist = new Button(pLogin, rcas[ControlIndex[1]], FrameRegist[0], FrameRegist[1]);
		btnRegist.setEventListener(listener);
		btnRegist.setScale(1f);

		lblTitleUser = new Label(pLogin, rcas[ControlIndex[8]]);
		lblTitleUser.setFontSize(21);
		lblTitleUser.setForeColor(new Color(0xEEEBB6FF));
		lblTitleUser.setStringData(UIConsts.TEXT_STRING.currentLang.UI_LOGIN_USERNAME);

		lblTitlePass = new Label(pLogin, rcas[ControlIndex[9]]);
		lblTitlePass.setFontSize(21);
		lblTitlePass.setForeColor(new Color(0xEEEBB6FF));
		lblTitlePass.setStringData(UIConsts.TEXT_STRING.currentLang.UI_LOGIN_PASSWORD);

		lblTitleHint = new Label(pLogin, rcas[ControlIndex[10]]);
		lblTitleHint.setFontSize(14);
		lblTitleHint.setForeColor(Color.WHITE);
		lblTitleHint.setStringData(UIConsts.TEXT_STRING.currentLang.UI_REGIST_HINT_3);
		
		imglogin = new StaticImage(pLogin, rcas[ControlIndex[2]], FrameLogin[1]);
		
		btnQQ = new Button(pLogin, rcas[ControlIndex[6]], FrameQQ[0], FrameQQ[1]);
		btnQQ.setEventListener(listener);
		
		btn360 = new Button(pLogin, rcas[ControlIndex[7]], Frame360[0], Frame360[1]);
		btn360.setEventListener(listener);

		addUIComp(imglogin);
		addUIComp(lblTitleUser);
		addUIComp(lblTitlePass);
		addUIComp(btnClose);
		addUIComp(btnComfirm);
		addUIComp(btnRegist);
		addUIComp(tfUsername);
		addUIComp(tfPassword);
	}

	@Override
	public void showDialog(boolean isNormalMode) {
		// 自动填写本地存储的账号
		String[] autoUser = UserUtil.getLocalAutoUser();
		/** 有自动填写过帐号，就自动填写上一次的账号 */
		if (username != null && password != null) {
			// Saved values are reused only when both are set; otherwise the stored account, if
			// there is one, fills the fields and the static copies alike.
			tfUsername.setStringData(username);
			tfPassword.setStringData(password);
		} else if (autoUser != null) {
			username = autoUser[0];
			password = autoUser[1];
			tfUsername.setStringData(autoUser[0]);
			tfPassword.setStringData(autoUser[1]);
		}
	}
	
	/**
	 * Resets the shared credentials so the next showDialog falls back to the stored account.
	 */
	public static void clearUserName() {
		username = null;
		password = null;
	}

	public void draw(Graphics g) {
		// The panel frame is painted first so components drawn by super.draw sit on top; the
		// register button's area is reapplied from the layout every frame.
		pLogin.getFrame(1).paint(g);
		btnRegist.setArea(rcas[ControlIndex[1]].x, rcas[ControlIndex[1]].y, rcas[ControlIndex[1]].width,
				rcas[ControlIndex[1]].height);
		super.draw(g);
	}

	public void dismiss() {

	}

	public void clear() {

	}
}
