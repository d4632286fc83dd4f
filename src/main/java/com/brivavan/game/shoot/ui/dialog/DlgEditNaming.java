/*
 * Lets the player pick a new nickname, pre-filled with the current one or a random one from
 * Defination.getRandomName. It checks the name locally, then sends it to the server. Only on a
 * successful reply, handled on the render thread, does it update the local user and profile,
 * return to DLG_OPTION and refresh the menu screen. The close button returns to DLG_OPTION without
 * any change.
 */
package com.brivavan.game.shoot.ui.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.logic.Defination;
import com.brivavan.game.shoot.logic.biz.Profile;
import com.brivavan.game.shoot.net.NetCommand;
import com.brivavan.game.shoot.sys.ShootMenuSys;
import com.brivavan.game.shoot.ui.UIConsts;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.game.shoot.ui.comp.Button;
import com.brivavan.game.shoot.ui.comp.Label;
import com.brivavan.game.shoot.ui.comp.TextField;
import com.brivavan.game.shoot.ui.tip.GameTip;
import com.brivavan.game.shoot.util.UserUtil;
import com.brivavan.j2me.lcdui.Graphics;

/**
 * Changes the role's nickname, opened from the options dialog and returning to it. Frame 38
 * areas: 0 close, 1 hint, 2 name label, 3 name field, 4 random name, 5 confirm.
 */
public class DlgEditNaming extends BaseDialog implements AbsUI.EventListener {
	private Playerr main;
	private CollisionArea[] rcas;
	private Button btnClose, btnRandomName, btnComfirm;
	private TextField tfName;

	@Override
	public void init() {
		super.init();
		// Chinese builds load the Chinese dialog resource; all other languages load the default
		// one. Both are read at frame 38.
		if (UIConsts.Lan == UIConsts.LANG_CN) {
			main = new Playerr(Constants.ResKeys.UI_DIALOG_CN, true, true);
		} else {
			main = new Playerr(Constants.ResKeys.UI_DIALOG, true, true);
		}
		rcas = main.getFrame(38).getReformedCollisionAreas();
		btnClose = new Button(main, rcas[0], 22, 23);
		btnRandomName = new Button(main, rcas[4], 6, 7);
		btnComfirm = new Button(main, rcas[5], 4, 5);
		tfName = new TextField(main, rcas[3]);
		// The field starts out holding the nickname the server last confirmed.
		tfName.setStringData(NetCommand.myCommonUser.user_nick);
		btnClose.setEventListener(this);
		btnRandomName.setEventListener(this);
		btnComfirm.setEventListener(this);
		tfName.setEventListener(this);

		Label lblHint = new Label(main, rcas[1]);
		lblHint.setFontSize(18);
		lblHint.setForeColor(Color.WHITE);
		lblHint.setStringData(UIConsts.TEXT_STRING.currentLang.UI_REGIST_HINT_2);
		Label lblName = new Label(main, rcas[2]);
		lblName.setFontSize(21);
		lblName.setForeColor(new Color(0xEEEBB6FF));
		lblName.setStringData(UIConsts.TEXT_STRING.currentLang.UI_REGIST_GAME_NAME);

		addUIComp(lblHint);
		addUIComp(lblName);
		addUIComp(tfName);
		addUIComp(btnRandomName);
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
		main.getFrame(38).paint(g);
		super.draw(g);
	}

	@Override
	public void onEvent(AbsUI source, AbsUI.Event e) {
		if (e.id == TextField.UIEVENT_TEXTFIELD_ON_TEXT && source == tfName) {
			// arg4 of a text event carries the entered text, which replaces the field's contents.
			tfName.setStringData(String.valueOf(e.arg4));
		} else if (e.id == 3) {
			if (source == btnClose) {
				UIDialog.showDialog("DLG_OPTION", true);
			} else if (source == btnRandomName) {
				tfName.setStringData(Defination.getRandomName());
			} else if (source == btnComfirm) {
				final String nick = tfName.getStringData();
				// the rule of DlgNaming: 2 to 7 characters passing the word filter
				if (nick == null || nick.length() <= 1 || nick.length() >= 8 || !UserUtil.canPass(nick)) {
					GameTip.showMessage(UIConsts.TEXT_STRING.currentLang.UI_TIP_BAD_NICKNAME);
					return;
				}
				// The server reply can arrive off the render thread, so postRunnable moves the
				// state changes and dialog switch onto it. On failure nothing changes and this
				// dialog stays open.
				NetCommand.changeNick(nick, new NetCommand.NetCommandListner() {
					@Override
					public void onNetCmdResult(final boolean isOK, Object obj) {
						Gdx.app.postRunnable(new Runnable() {
							@Override
							public void run() {
								if (isOK) {
									// nick and Profile.myprofile.nickname are both updated, so the
									// menu and the next time this dialog opens show the new name.
									NetCommand.myCommonUser.user_nick = nick;
									Profile.myprofile.nickname = nick;
									UIDialog.showDialog("DLG_OPTION", true);
									ShootMenuSys.instance.refreshCurrentUI();
								}
							}
						});
					}
				});
			}
		}
	}
}
