/*
 * Dialog for redeeming a gift code. init builds the close button, OK button and text field from
 * the collision areas of frame 47, and onEvent handles their events. OK sends the typed code
 * through NetCommand.UserCDKey, but only if the code has the expected length. On a successful
 * reply, the returned gift string is shown in DlgItemShow and as item tips, and the current menu
 * UI is refreshed. Close goes back to the options dialog.
 */
package com.brivavan.game.shoot.ui.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.JsonValue;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.net.NetCommand;
import com.brivavan.game.shoot.sys.ShootMenuSys;
import com.brivavan.game.shoot.ui.UIConsts;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.game.shoot.ui.comp.Button;
import com.brivavan.game.shoot.ui.comp.TextField;
import com.brivavan.game.shoot.ui.tip.GameItemTip;
import com.brivavan.game.shoot.ui.tip.GameTip;
import com.brivavan.j2me.lcdui.Graphics;

public class DlgCdk extends BaseDialog implements AbsUI.EventListener {
	private Playerr main;
	private CollisionArea[] areas;
	private Button btnClose;
	private Button btnOK;
	private TextField txtCode;

	public void init() {
		super.init();

		if (UIConsts.Lan == UIConsts.LANG_CN) {
			main = new Playerr(Constants.ResKeys.UI_DIALOG_CN, true, true);
		} else {
			main = new Playerr(Constants.ResKeys.UI_DIALOG, true, true);
		}

		// The areas are used by index: 0 is close, 1 is OK, 2 and 3 are the label centres used in
		// draw, and 4 is the text field.
		areas = main.getFrame(47).getReformedCollisionAreas();
		btnClose = new Button(main, areas[0], 22, 23);
		btnOK = new Button(main, areas[1], 48, 49);
		btnClose.setEventListener(this);
		btnOK.setEventListener(this);

		txtCode = new TextField(main, areas[4]);
		txtCode.setEventListener(this);

		this.addUIComp(btnOK);
		this.addUIComp(btnClose);
		this.addUIComp(txtCode);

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
		main.getFrame(47).paintFrame(g);

		ShootGame.instance.font.setSize(16);
		g.setColor(0xfffabb);
		ShootGame.instance.font.drawString(g, UIConsts.TEXT_STRING.currentLang.UICDK_NAME, areas[2].centerX(), areas[2].centerY(), 3);

		g.setColor(1f, 1f, 1f, 1f);
		ShootGame.instance.font.drawString(g, UIConsts.TEXT_STRING.currentLang.UICDK_TITLE, areas[3].centerX(), areas[3].centerY(), 3);
		
		super.draw(g);
	}
	@Override
	public void onEvent(AbsUI source, AbsUI.Event e) {
		// Event id 3 from either button is handled here; any other event from the text field goes
		// to the last branch.
		if (e.id == 3) {
			if (source == btnClose) {
				UIDialog.showDialog("DLG_OPTION", true);
			} else if (source == btnOK) {
				final String code = txtCode.getStringData();
				if (checkCode(code)) {
					NetCommand.UserCDKey(code, new NetCommand.NetCommandListner() {
						@Override
						public void onNetCmdResult(boolean isOK, Object obj) {
							if (isOK) {
								GameTip.showMessage("领取成功");
								final JsonValue json = (JsonValue)obj;
								if (json.has("giftStr")) {
									// Building the dialog and tips inside a posted Runnable makes
									// them run on the libgdx render thread instead of inside the
									// network callback.
									Gdx.app.postRunnable(new Runnable() {
										@Override
										public void run() {
											// comma-separated entries of the form id#count
											String giftStr = json.getString("giftStr");
											
											DlgItemShow.ShowItemShow(giftStr, main.getFrame(93));
											DlgItemShow.setTitle("恭喜你获得");
											
											String[] entries = giftStr.split(",");
											// For "101#2,205#1" this shows two tips: item 101 with
											// count 2 and item 205 with count 1.
											for(int i = 0; i < entries.length; i++) {
												String[] item = entries[i].split("#");
												GameItemTip.showMessage(Integer.parseInt(item[0]), Integer.parseInt(item[1]));
											}
											
											ShootMenuSys.instance.refreshCurrentUI();
										}
									});
								}
							}
						}
					});
				} else {
					GameTip.showMessage(UIConsts.TEXT_STRING.currentLang.UI_GAMETIP_INVALID_CDK);
				}
			}
		} else if (source == txtCode) {
			// Replaces the field text with the event's arg4 value, converted by String.valueOf.
			txtCode.setStringData(String.valueOf(e.arg4));
		}
	}
	/**
	 * Only the length is checked. An 8-character code is sent to the server; anything else shows
	 * the invalid-code tip and makes no request.
	 */
	private boolean checkCode(String code) {
		return code.length() == 8;
	}

}
