/*
 * Shows one mail handed over in the static mail field: title, wrapped text and a row of attachment
 * slots. The claim button appears only when the bag holds entries. Attachments come from mail.bag,
 * a comma-separated list of "id#count" parts: ids 1000 and 1001 draw icon frames, and all other
 * ids draw a name from itemName. Either button returns to DLG_EMAIL with that dialog's own
 * listener; claiming first calls Mails.getAttchment with the mail's id.
 */
package com.brivavan.game.shoot.ui.dialog;

import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.logic.Defination;
import com.brivavan.game.shoot.logic.Equipment;
import com.brivavan.game.shoot.logic.biz.Mails;
import com.brivavan.game.shoot.ui.UIConsts;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.game.shoot.ui.comp.Button;
import com.brivavan.j2me.lcdui.Graphics;

/**
 * One mail, opened from a row of DLG_EMAIL: title, text and attachments, with a claim button when
 * it has any. Frame 7 areas: 0 close, 1 title, 2 text, 3 attachment row, 4 claim.
 */
public class DlgEmailTip extends BaseDialog implements AbsUI.EventListener {
	/** Set by DlgEmail before showing. */
	public static Mails.MailData mail;

	private Playerr main;
	private CollisionArea[] areas;
	private Button btnClose, btnGet;
	private String[] bag;
	private CollisionArea slot = new CollisionArea();

	@Override
	public void init() {
		super.init();
		if (UIConsts.Lan == UIConsts.LANG_CN) {
			main = new Playerr(Constants.ResKeys.UI_EMAIL_CN, true, true);
		} else {
			main = new Playerr(Constants.ResKeys.UI_EMAIL, true, true);
		}
		areas = main.getFrame(7).getReformedCollisionAreas();
		btnClose = new Button(main, areas[0], 1, 2);
		btnClose.setEventListener(this);
		btnGet = new Button(main, areas[4], 8, 9);
		btnGet.setEventListener(this);
		// A bag of "1000#50,105#1" splits into two entries; an empty bag gives none and hides the
		// claim button.
		bag = mail.bag.equals("") ? new String[0] : mail.bag.split(",");
		btnGet.setVisible(bag.length > 0);
		addUIComp(btnGet);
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
		main.getFrame(7).paint(g);
		ShootGame.instance.font.setSize(20);
		g.setColor(0xfffffabb);
		ShootGame.instance.font.drawString(g, mail.title, areas[1].centerX(), areas[1].centerY(), 3);
		ShootGame.instance.font.setSize(16);
		g.setColor(1f, 1f, 1f, 1f);
		ShootGame.instance.font.drawStringMultiWithColor(g, mail.text, areas[2].centerX(), areas[2].y, 3, areas[2].width);
		// slots of 80x80 at 85 px steps, centred in area 3
		int firstX = (int) (areas[3].x + (areas[3].width - bag.length * 85) / 2.0f);
		for (int i = 0; i < bag.length; i++) {
			String[] parts = bag[i].split("#");
			// Each part is read as id#count; an id that is not an integer throws
			// NumberFormatException out of draw.
			int id = Integer.parseInt(parts[0]);
			slot.set(firstX + i * 85, areas[3].centerY() - 40, 80, 80);
			main.getFrame(10).paint(g, slot.centerX(), slot.centerY(), false);
			if (id == 1000 || id == 1001) {
				main.getFrame(id == 1000 ? 11 : 12).paint(g, slot.centerX(), slot.centerY(), false);
			} else {
				ShootGame.instance.font.setSize(14);
				ShootGame.instance.font.drawString(g, itemName(id), slot.centerX(), slot.centerY(), 3);
			}
			ShootGame.instance.font.setSize(16);
			// The count is drawn at the slot's bottom-right corner, 3 px in from the right edge.
			ShootGame.instance.font.drawString(g, "x" + parts[1], slot.x + slot.width - 3, slot.y + slot.height, 40);
		}
		super.draw(g);
	}

	private static String itemName(int id) {
		// Ids 101 to 116 are role names and ids above 200 are gift-bag names; ids up to 100 and
		// 117 to 200 go to the equipment lookup. For example, 116 is a role, 150 is equipment and
		// 201 is a gift bag.
		if (id > 100 && id <= 116) {
			return Defination.getRoleInfo(id).name_cn;
		} else if (id > 200) {
			return Defination.getGiftBageData(id).name;
		}
		Equipment e = Equipment.mock.getEquipment(id);
		// An unknown equipment id gives an empty name rather than failing.
		return e == null ? "" : e.name;
	}

	@Override
	public void onEvent(AbsUI source, AbsUI.Event e) {
		if (e.id == 3) {
			if (source == btnGet) {
				Mails.getAttchment(mail.id);
			}
			// back to the mail box, keeping the mail box's own listener
			UIDialog.showDialog("DLG_EMAIL", true, false, ((BaseDialog) UIDialog.getDialog("DLG_EMAIL")).getListener());
		}
	}
}
