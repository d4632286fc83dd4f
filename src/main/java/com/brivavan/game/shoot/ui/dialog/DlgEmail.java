/*
 * Mailbox: one row per entry in Mails.mails, each with its title, date and an attachment mark.
 * Tapping a row passes that mail to DlgEmailTip through its static field and opens DLG_EMAIL_TIP.
 * "Claim all" calls Mails.GetAllMails; refresMailList can then rebuild the rows from Mails.mails
 * on the render thread. dismiss refreshes the menu screen underneath.
 */
package com.brivavan.game.shoot.ui.dialog;

import com.badlogic.gdx.Gdx;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.logic.biz.Mails;
import com.brivavan.game.shoot.sys.ShootMenuSys;
import com.brivavan.game.shoot.ui.UIConsts;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.game.shoot.ui.comp.Button;
import com.brivavan.game.shoot.ui.comp.List;
import com.brivavan.j2me.lcdui.Graphics;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Mail box: the list of Mails.mails; a tap on a mail opens it in DLG_EMAIL_TIP, "claim all" takes
 * every attachment. Frame 0 areas: 0 close, 1 list, 2 header text, 3 claim all.
 */
public class DlgEmail extends BaseDialog implements AbsUI.EventListener {
	private Playerr main;
	private CollisionArea[] areas;
	private Button btnClose, btnGetAll;
	private List list;
	/**
	 * Used only from paintItem, on the render thread, to show dates as year-month-day.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * Row frame 5: collides 0 cell, 1 title, 2 date, 3 attachment mark (frame 6).
	 */
	private class MailItem extends List.ListItem {
		Mails.MailData mail;

		MailItem(Mails.MailData mail) {
			super(main, main.getFrame(5).collides[0], list, 5, -1, -1, -1);
			this.mail = mail;
		}

		@Override
		public void paintItem(Graphics g, int ox, int oy) {
			CollisionArea[] c = sourcePlayer.getFrame(5).collides;
			sourcePlayer.getFrame(5).paintFrame(g, ocx, ocy);
			// An empty bag string means the mail has no attachments, so no mark is drawn.
			if (!mail.bag.equals("")) {
				sourcePlayer.getFrame(6).paintFrame(g, ocx + c[3].centerX(), ocy + c[3].centerY());
			}
			ShootGame.instance.font.setSize(18);
			g.setColor(0xfffffabb);
			ShootGame.instance.font.drawString(g, mail.title, ocx + c[1].x, ocy + c[1].centerY(), 6);
			ShootGame.instance.font.setSize(14);
			g.setColor(14341324);
			// mail.time is taken as milliseconds since the epoch, as the Date constructor expects.
			ShootGame.instance.font.drawString(g, dateFormat.format(new Date(mail.time)), ocx + c[2].centerX(), ocy + c[2].centerY(), 3);
			g.setColor(1f, 1f, 1f, 1f);
		}
	}

	@Override
	public void init() {
		super.init();
		if (UIConsts.Lan == UIConsts.LANG_CN) {
			main = new Playerr(Constants.ResKeys.UI_EMAIL_CN, true, true);
		} else {
			main = new Playerr(Constants.ResKeys.UI_EMAIL, true, true);
		}
		areas = main.getFrame(0).getReformedCollisionAreas();
		btnClose = new Button(main, areas[0], 1, 2);
		btnClose.setEventListener(this);
		btnGetAll = new Button(main, areas[3], 3, 4);
		btnGetAll.setEventListener(this);
		list = new List(main, areas[1], 2);
		list.setEventListener(this);
		refList();
		addUIComp(list);
		addUIComp(btnGetAll);
		addUIComp(btnClose);
	}

	/**
	 * Old rows are cleared first, so mails removed from Mails.mails disappear. reset then lays out
	 * the new set.
	 */
	private void refList() {
		list.items.clear();
		for (int i = 0; i < Mails.mails.size; i++) {
			list.items.add(new MailItem(Mails.mails.get(i)));
		}
		list.reset();
	}

	/**
	 * Rebuilds the rows from Mails.mails after a claim; called from the network thread.
	 */
	public void refresMailList() {
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				// The check covers a call that arrives before init has created the list. The
				// rebuild runs inside postRunnable because it changes UI state.
				if (list != null)
					refList();
			}
		});
	}

	@Override
	public void showDialog(boolean isNormalMode) {
	}

	/** Claims change gold and diamonds: the screen below shows them anew. */
	@Override
	public void dismiss() {
		ShootMenuSys.instance.refreshCurrentUI();
	}

	@Override
	public void clear() {
	}

	@Override
	public void draw(Graphics g) {
		main.getFrame(0).paint(g);
		ShootGame.instance.font.setSize(16);
		g.setColor(0xfffffabb);
		ShootGame.instance.font.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_EMAIL_TITLE, areas[2].centerX(), areas[2].centerY(), 3);
		g.setColor(1f, 1f, 1f, 1f);
		super.draw(g);
	}

	@Override
	public void onEvent(AbsUI source, AbsUI.Event e) {
		if (e.id == 3) {
			if (source == btnClose) {
				UIDialog.dimissCurrentDialog();
			} else if (source == btnGetAll) {
				Mails.GetAllMails();
			}
		} else if (e.id == 2 && source == list) {
			// DlgEmailTip reads this static field in its init, so it must be set before the dialog
			// is shown.
			DlgEmailTip.mail = ((MailItem) e.arg4).mail;
			UIDialog.showDialog("DLG_EMAIL_TIP", true, false);
		}
	}
}
