/*
 * Confirms a make-up check-in. It draws frame 20 of the check-in resource with the current
 * supplyCount, and on confirm calls CheckIn.checkIn with TYPE_MAKE_UP for CheckIn.next(). Either
 * button then reopens DLG_SIGNIN, passing that dialog's own listener so it stays attached.
 */
package com.brivavan.game.shoot.ui.dialog;

import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.logic.biz.CheckIn;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.game.shoot.ui.comp.Button;
import com.brivavan.j2me.lcdui.Graphics;

/**
 * Asks before a make-up check-in, opened from the check-in dialog's make-up button. Frame 20
 * areas: 0 close, 1 text, 2 confirm.
 */
public class DlgCheckInTip extends BaseDialog implements AbsUI.EventListener {
	private Playerr main;
	private CollisionArea[] areas;
	private Button btnClose, btnOK;

	@Override
	public void init() {
		super.init();
		main = new Playerr(Constants.ResKeys.UI_SIGNIN, true, true);
		areas = main.getFrame(20).getReformedCollisionAreas();
		btnClose = new Button(main, areas[0], 1, 2);
		btnOK = new Button(main, areas[2], 21, 22);
		btnClose.setEventListener(this);
		btnOK.setEventListener(this);
		addUIComp(btnOK);
		addUIComp(btnClose);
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
		main.getFrame(20).paint(g);
		ShootGame.instance.font.setSize(18);
		g.setColor(1f, 1f, 1f, 1f);
		// The colour tags switch the text colour inline. supplyCount is read every frame, so the
		// number updates as soon as it changes.
		ShootGame.instance.font.drawStringMultiWithColor(g, "补签一天将消耗#f1a4371#ffffff次补签次数\n剩余补签次数：#f1a437"
				+ CheckIn.supplyCount, areas[1].centerX(), areas[1].y, 3, areas[1].width);
		super.draw(g);
	}

	@Override
	public void onEvent(AbsUI source, AbsUI.Event e) {
		if (e.id == 3) {
			if (source == btnOK) {
				// DlgCheckIn opens this dialog only after CheckIn.next() returned non-null.
				CheckIn.checkIn(CheckIn.TYPE_MAKE_UP, CheckIn.next());
			}
			// Both close and confirm fall through to here, so either one returns to the check-in
			// dialog.
			UIDialog.showDialog("DLG_SIGNIN", true, false, ((BaseDialog) UIDialog.getDialog("DLG_SIGNIN")).getListener());
		}
	}
}
