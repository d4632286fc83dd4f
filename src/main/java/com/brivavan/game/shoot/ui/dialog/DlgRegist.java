/*
 * init builds the dialog from frame 2 of the layout for the current language and wires every
 * button and text field to the one listener. Text events copy the typed string into the static
 * username or password and back into the field. A dialog built again by init therefore shows what
 * was typed until ClearUserName clears it. Confirm checks both values with checkUserPass and calls
 * CommonServerBiz.doAccountReg only when both pass; otherwise it shows the format tip. draw paints
 * frame 2, then super.draw paints the components.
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
import com.brivavan.j2me.lcdui.Graphics;

/**
 * Account registration on the login server. Frame 2 areas: 0 close, 1 image, 2 login, 3 hint,
 * 4 username label, 5 password label, 6 username field, 7 password field, 8 confirm. The typed
 * values are static, like DlgLogin's, until ClearUserName.
 */
public class DlgRegist extends BaseDialog {
	private Playerr pRegist;
	private CollisionArea[] rcas;
	private Button btnClose, btnLogin, btnComfirm;
	private TextField tfUsername, tfPassword;
	private static String username, password;

	/**
	 * A field initialiser, so it already exists when init hands it to the buttons and fields.
	 */
	private AbsUI.EventListener listener = new AbsUI.EventListener() {

		@Override
		public void onEvent(AbsUI source, AbsUI.Event e) {
			if (e.id == 3) {
				if (source == btnClose) {
					UIDialog.dimissCurrentDialog();
				} else if (source == btnLogin) {
					UIDialog.showDialog("DLG_LOGIN", true, false);
				} else if (source == btnComfirm) {
					// A field never typed into is still null and fails, and so does an empty
					// string, so both values must be entered.
					if (checkUserPass(username) && checkUserPass(password)) {
						CommonServerBiz.doAccountReg(username, password);
					} else {
						GameTip.showMessage(UIConsts.TEXT_STRING.currentLang.UI_TIP_BAD_REGISTING_NAME_OR_PASS);
					}
				}
			} else if (e.id == TextField.UIEVENT_TEXTFIELD_ON_TEXT) {
				if (source == tfUsername) {
					username = String.valueOf(e.arg4);
					// Writes the stored value back so the field shows exactly what is kept.
					tfUsername.setStringData(username);
				} else if (source == tfPassword) {
					password = String.valueOf(e.arg4);
					tfPassword.setStringData(password);
				}
			}
		}
	};

	/** 1-18 letters or digits, as UI_TIP_BAD_REGISTING_NAME_OR_PASS tells the player. */
	static boolean checkUserPass(String s) {
		// matches requires the whole string to fit: "abc123" passes, while "ab_c" and a
		// 19-character name fail.
		return s != null && s.matches("[A-Za-z0-9]{1,18}");
	}

	public void init() {
		super.init();
		if (UIConsts.Lan == UIConsts.LANG_CN) {
			pRegist = new Playerr(Constants.ResKeys.UI_DIALOG_CN, true, true);
		} else {
			pRegist = new Playerr(Constants.ResKeys.UI_DIALOG, true, true);
		}
		rcas = pRegist.getFrame(2).getReformedCollisionAreas();

		btnClose = new Button(pRegist, rcas[0], 22, 23);
		btnClose.setEventListener(listener);
		btnLogin = new Button(pRegist, rcas[2], 15, 14);
		btnLogin.setEventListener(listener);
		btnComfirm = new Button(pRegist, rcas[8], 12, 13);
		btnComfirm.setEventListener(listener);

		Label lblHint = new Label(pRegist, rcas[3]);
		lblHint.setFontSize(18);
		lblHint.setForeColor(Color.WHITE);
		lblHint.setStringData(UIConsts.TEXT_STRING.currentLang.UI_REGIST_HINT);
		Label lblUser = new Label(pRegist, rcas[4]);
		lblUser.setFontSize(21);
		// libGDX Color(int) reads RGBA8888, so the low FF byte is alpha, unlike
		// Graphics.setColor(int).
		lblUser.setForeColor(new Color(0xEEEBB6FF));
		lblUser.setStringData(UIConsts.TEXT_STRING.currentLang.UI_LOGIN_USERNAME);
		Label lblPass = new Label(pRegist, rcas[5]);
		lblPass.setFontSize(21);
		lblPass.setForeColor(new Color(0xEEEBB6FF));
		lblPass.setStringData(UIConsts.TEXT_STRING.currentLang.UI_LOGIN_PASSWORD);

		tfUsername = new TextField(pRegist, rcas[6]);
		tfUsername.setEventListener(listener);
		tfPassword = new TextField(pRegist, rcas[7]);
		tfPassword.setEventListener(listener);
		tfPassword.isPassword = true;
		// Refills the fields from the statics kept by an earlier dialog.
		if (username != null)
			tfUsername.setStringData(username);
		if (password != null)
			tfPassword.setStringData(password);

		addUIComp(new StaticImage(pRegist, rcas[1], 16));
		addUIComp(lblHint);
		addUIComp(lblUser);
		addUIComp(lblPass);
		addUIComp(tfUsername);
		addUIComp(tfPassword);
		addUIComp(btnLogin);
		addUIComp(btnClose);
		addUIComp(btnComfirm);
	}

	/**
	 * Called once registration succeeded, so the next registration starts empty.
	 */
	public static void ClearUserName() {
		// With both null, the fields start empty and confirm fails until something is typed.
		username = null;
		password = null;
	}

	public void draw(Graphics g) {
		// Background first, so the components added in init paint over it.
		pRegist.getFrame(2).paint(g);
		super.draw(g);
	}

	public void showDialog(boolean isNormalMode) {
	}

	public void dismiss() {
	}

	public void clear() {
	}
}
