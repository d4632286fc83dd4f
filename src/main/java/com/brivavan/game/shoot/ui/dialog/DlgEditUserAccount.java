/*
 * Lets an account created by quick registration (GameBiz.isAutoReg) choose its own account name
 * and password. For other accounts, the confirm button is hidden, the text fields are not added,
 * and draw shows a hint with the account name as plain text. On confirm, both values are checked
 * with DlgRegist.checkUserPass and sent to the server. After a successful reply, the new pair
 * replaces the stored user, the login credentials and the locally saved auto-user, then DLG_OPTION
 * reopens.
 */
package com.brivavan.game.shoot.ui.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.logic.biz.CommonServerBiz;
import com.brivavan.game.shoot.logic.biz.GameBiz;
import com.brivavan.game.shoot.net.NetCommand;
import com.brivavan.game.shoot.ui.UIConsts;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.game.shoot.ui.comp.Button;
import com.brivavan.game.shoot.ui.comp.Label;
import com.brivavan.game.shoot.ui.comp.TextField;
import com.brivavan.game.shoot.ui.tip.GameTip;
import com.brivavan.game.shoot.util.UserUtil;
import com.brivavan.j2me.lcdui.Graphics;

/**
 * Gives an auto-registered account ("p..." from a quick registration) an account name and
 * password of the player's choice; other accounts only see a hint. Opened from the options dialog
 * and returning to it. Frame 42 areas: 0 close, 1 hint, 2 account label, 3 password label, 4
 * account field, 5 password field, 6 confirm.
 */
public class DlgEditUserAccount extends BaseDialog implements AbsUI.EventListener {
	private Playerr main;
	private CollisionArea[] rcas;
	private Button btnClose, btnComfirm;
	private TextField tfUsername, tfPassword;
	private boolean autoReg;

	@Override
	public void init() {
		super.init();
		if (UIConsts.Lan == UIConsts.LANG_CN) {
			main = new Playerr(Constants.ResKeys.UI_DIALOG_CN, true, true);
		} else {
			main = new Playerr(Constants.ResKeys.UI_DIALOG, true, true);
		}
		rcas = main.getFrame(42).getReformedCollisionAreas();
		// Read once in init; a change in account type during the dialog is not picked up until it
		// is built again.
		autoReg = GameBiz.isAutoReg();
		btnClose = new Button(main, rcas[0], 22, 23);
		btnComfirm = new Button(main, rcas[6], 12, 13);
		btnComfirm.setVisible(autoReg);
		tfUsername = new TextField(main, rcas[4]);
		// The account field is pre-filled, while the password field starts empty and draws masked.
		tfUsername.setStringData(NetCommand.myCommonUser.user_account);
		tfPassword = new TextField(main, rcas[5]);
		tfPassword.isPassword = true;
		btnClose.setEventListener(this);
		btnComfirm.setEventListener(this);
		tfUsername.setEventListener(this);
		tfPassword.setEventListener(this);

		Label lblUser = new Label(main, rcas[2]);
		lblUser.setFontSize(21);
		lblUser.setForeColor(new Color(0xEEEBB6FF));
		lblUser.setStringData(UIConsts.TEXT_STRING.currentLang.UI_LOGIN_USERNAME);
		Label lblPass = new Label(main, rcas[3]);
		lblPass.setFontSize(21);
		lblPass.setForeColor(new Color(0xEEEBB6FF));
		lblPass.setStringData(UIConsts.TEXT_STRING.currentLang.UI_LOGIN_PASSWORD);

		addUIComp(lblUser);
		addUIComp(lblPass);
		// Fields that are not added get no input and are not drawn as components, so non-auto
		// accounts cannot edit them.
		if (autoReg) {
			addUIComp(tfUsername);
			addUIComp(tfPassword);
		}
		addUIComp(btnClose);
		addUIComp(btnComfirm);
	}

	@Override
	public void showDialog(boolean isNormalMode) {
	}

	@Override
	public void dismiss() {
	}

	@Override
	public void clear() {
	}

	@Override
	public void draw(Graphics g) {
		main.getFrame(42).paint(g);
		ShootGame.instance.font.setSize(16);
		g.setColor(1f, 1f, 1f, 1f);
		ShootGame.instance.font.drawString(g, autoReg ? UIConsts.TEXT_STRING.currentLang.UI_REGIST_HINT
				: "只有快速注册的账号可以修改账号和密码", rcas[1].centerX(), rcas[1].centerY(), 3);
		// Non-auto accounts see their account name drawn as text in the account field's area.
		if (!autoReg) {
			ShootGame.instance.font.drawString(g, NetCommand.myCommonUser.user_account, rcas[4].centerX(), rcas[4].centerY(), 3);
		}
		super.draw(g);
	}

	@Override
	public void onEvent(AbsUI source, AbsUI.Event e) {
		// The text event may come from either field, so source decides which field receives the
		// text.
		if (e.id == TextField.UIEVENT_TEXTFIELD_ON_TEXT) {
			((TextField) source).setStringData(String.valueOf(e.arg4));
		} else if (e.id == 3) {
			if (source == btnClose) {
				UIDialog.showDialog("DLG_OPTION", true);
			} else if (source == btnComfirm) {
				final String account = tfUsername.getStringData(), password = tfPassword.getStringData();
				// Account and password pass the same DlgRegist.checkUserPass rule; if either
				// fails, a tip shows and no request is sent.
				if (!DlgRegist.checkUserPass(account) || !DlgRegist.checkUserPass(password)) {
					GameTip.showMessage(UIConsts.TEXT_STRING.currentLang.UI_TIP_BAD_REGISTING_NAME_OR_PASS);
					return;
				}
				NetCommand.changeAccount(account, password, new NetCommand.NetCommandListner() {
					@Override
					public void onNetCmdResult(final boolean isOK, Object obj) {
						// The reply is handled on the render thread. A failure leaves every stored
						// value unchanged and keeps this dialog open.
						Gdx.app.postRunnable(new Runnable() {
							@Override
							public void run() {
								if (isOK) {
									NetCommand.myCommonUser.user_account = account;
									NetCommand.myCommonUser.user_password = password;
									CommonServerBiz.login_account = account;
									CommonServerBiz.login_password = password;
									// Storing the pair here and in CommonServerBiz keeps later
									// logins in step with the server's new credentials.
									UserUtil.saveLocalAutoUser(account, password);
									UIDialog.showDialog("DLG_OPTION", true);
								}
							}
						});
					}
				});
			}
		}
	}
}
