/*
 * Shows the current month's check-in cells and routes button and cell taps to CheckIn. It builds
 * one cell for each day of the month, using the matching Defination.checkInBeans entry, up to the
 * number of beans. Each cell works out its look on every paint from CheckIn.count and
 * CheckIn.checkedInToday, so check-ins made here or in DLG_SIGNINTIP show without rebuilding the
 * list. The make-up button only opens DLG_SIGNINTIP once CheckIn.canMakeUp, CheckIn.next and
 * supplyCount all allow it; the make-up itself happens in that dialog. init must run before draw
 * or onEvent, since it creates the resource, areas, buttons and list they use.
 */
package com.brivavan.game.shoot.ui.dialog;

import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.logic.Defination;
import com.brivavan.game.shoot.logic.Equipment;
import com.brivavan.game.shoot.logic.biz.CheckIn;
import com.brivavan.game.shoot.ui.UIConsts;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.game.shoot.ui.comp.Button;
import com.brivavan.game.shoot.ui.comp.List;
import com.brivavan.game.shoot.ui.tip.GameTip;
import com.brivavan.j2me.lcdui.Graphics;

import java.util.Calendar;

/**
 * Monthly check-in: a cell for each check-in of the month with its award, check-in and make-up
 * buttons, and cumulative rewards on the cells that carry one (a tap claims or shows them). Frame
 * 0 areas: 0 close, 1 check in, 2 make up, 3 month count, 4 make-ups left, 5 total count,
 * UIConsts.SignIn.AREA_ID_LIST the cells.
 */
public class DlgCheckIn extends BaseDialog implements AbsUI.EventListener {
	private Playerr main;
	private CollisionArea[] areas;
	private Button btnClose, btnCheckIn, btnMakeUp;
	private List list;

	/**
	 * Cell frame 10: collides 0 cell, 1 award icon (14 gold, 15 diamond; a weapon's name
	 * is centred on the cell instead), 2 amount, 3 cumulative reward mark (frame 16), 4 check-in number.
	 */
	private class DayItem extends List.ListItem {
		Defination.CheckInBean day;
		/**
		 * Zero-based position of the cell in the month, compared against CheckIn.count to choose
		 * the cell's state frame.
		 */
		int index;

		DayItem(Defination.CheckInBean day, int index) {
			// The cell's bounds come from area 0 of frame 10, and the enclosing main and list must
			// already exist, so cells are only made in init after both are set.
			super(main, main.getFrame(10).collides[0], list, 10, -1, -1, -1);
			this.day = day;
			this.index = index;
		}

		@Override
		public void paintItem(Graphics g, int ox, int oy) {
			CollisionArea[] a = sourcePlayer.getFrame(10).collides;
			// Cells before count paint as checked; the cell at count paints as due only while
			// today is unchecked; all others paint as not checked. With count 3 and no check-in
			// today, indexes 0-2 are checked, 3 is due and 4 onward are not checked; once
			// checkedInToday is true, index 3 also paints as not checked.
			int state = index < CheckIn.count ? UIConsts.SignIn.FRAME_ID_CHECKED
					: index == CheckIn.count && !CheckIn.checkedInToday ? UIConsts.SignIn.FRAME_ID_CHECKIN
							: UIConsts.SignIn.FRAME_ID_NOCHECKIN;
			sourcePlayer.getFrame(state).paintFrame(g, ocx, ocy);
			ShootGame.instance.font.setSize(14);
			g.setColor(-1);
			// For weapon awards, awardAmount holds the equipment id. An id that Equipment.mock
			// does not know draws an empty name instead of failing.
			if (day.awardId == Defination.CheckInBean.BONUS_TYPE_WEAPON) {
				Equipment e = Equipment.mock.getEquipment(day.awardAmount);
				ShootGame.instance.font.drawString(g, e == null ? "" : e.name, ocx + a[0].centerX(), ocy + a[1].centerY(), 3);
			} else {
				// Only coin awards take frame 14; any other non-weapon award type takes the
				// diamond frame 15.
				sourcePlayer.getFrame(day.awardId == Defination.CheckInBean.BONUS_TYPE_COIN ? 14 : 15).paintFrame(g,
						ocx + a[1].centerX(), ocy + a[1].centerY());
				ShootGame.instance.font.drawString(g, "x" + day.awardAmount, ocx + a[2].centerX(), ocy + a[2].centerY(), 3);
			}
			if (CheckIn.hasGift(day)) {
				sourcePlayer.getFrame(16).paintFrame(g, ocx + a[3].centerX(), ocy + a[3].centerY());
			}
			// The check-in number is drawn last, and the colour is then reset to opaque white so
			// later painting is not tinted.
			g.setColor(0xfffffabb);
			ShootGame.instance.font.drawString(g, String.valueOf(day.id), ocx + a[4].centerX(), ocy + a[4].centerY(), 3);
			g.setColor(1f, 1f, 1f, 1f);
		}
	}

	@Override
	public void init() {
		super.init();
		main = new Playerr(Constants.ResKeys.UI_SIGNIN, true, true);
		areas = main.getFrame(0).getReformedCollisionAreas();
		btnClose = new Button(main, areas[0], 1, 2);
		btnCheckIn = new Button(main, areas[1], 3, 4);
		btnMakeUp = new Button(main, areas[2], 5, 6);
		btnClose.setEventListener(this);
		btnCheckIn.setEventListener(this);
		btnMakeUp.setEventListener(this);
		list = new List(main, areas[UIConsts.SignIn.AREA_ID_LIST], 4);
		// Seven cells to a row, so a 31-day month fills four full rows and three cells of a fifth.
		list.setGridSingleLineItemCount(7);
		list.setEventListener(this);
		// Refreshed before the cells are built, since building and painting them read
		// Defination.checkInBeans and CheckIn state.
		CheckIn.refreshCheckInData();
		// Caps the cell count at both the month length and the bean count: a 28-day month with 31
		// beans gives 28 cells, and a 31-day month with 30 beans gives 30.
		int days = Math.min(Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH), Defination.checkInBeans.length);
		for (int i = 0; i < days; i++) {
			list.items.add(new DayItem(Defination.checkInBeans[i], i));
		}
		// reset is called after all items are added, so the list lays out the full set.
		list.reset();
		addUIComp(list);
		addUIComp(btnCheckIn);
		addUIComp(btnMakeUp);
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
		main.getFrame(0).paint(g);
		ShootGame.instance.font.setSize(16);
		g.setColor(0xfffffabb);
		// Calendar months are zero-based, hence the +1. The three counters are left-aligned at the
		// x of areas 3 to 5 and read fresh on every frame.
		ShootGame.instance.font.drawString(g, (Calendar.getInstance().get(Calendar.MONTH) + 1) + "月已签到" + CheckIn.count + "天",
				areas[3].x, areas[3].centerY(), 6);
		ShootGame.instance.font.drawString(g, "补签次数:" + CheckIn.supplyCount, areas[4].x, areas[4].centerY(), 6);
		ShootGame.instance.font.drawString(g, "累计签到" + CheckIn.total + "天", areas[5].x, areas[5].centerY(), 6);
		g.setColor(1f, 1f, 1f, 1f);
		// Components are drawn after the frame and the text, so the buttons and list paint on top.
		super.draw(g);
	}

	@Override
	public void onEvent(AbsUI source, AbsUI.Event e) {
		// Buttons report event id 3 and list taps report id 2.
		if (e.id == 3) {
			if (source == btnClose) {
				UIDialog.dimissCurrentDialog();
			} else if (source == btnCheckIn) {
				if (CheckIn.checkedInToday) {
					GameTip.showMessage(UIConsts.TEXT_STRING.currentLang.UI_TIP_CHECK_IN_ALREADY);
				} else if (CheckIn.next() != null) {
					CheckIn.checkIn(CheckIn.TYPE_TODAY, CheckIn.next());
				}
			} else if (source == btnMakeUp) {
				// Eligibility is checked before the remaining count, so an ineligible player sees
				// the general message even when supplyCount is zero.
				if (!CheckIn.canMakeUp() || CheckIn.next() == null) {
					GameTip.showMessage(UIConsts.TEXT_STRING.currentLang.UI_CHECKINMESSAGE);
				} else if (CheckIn.supplyCount <= 0) {
					GameTip.showMessage(UIConsts.TEXT_STRING.currentLang.UI_TIP_NO_MORE_SUPPLY_CHECKINCOUNT);
				} else {
					UIDialog.showDialog("DLG_SIGNINTIP", true, false);
				}
			}
		} else if (e.id == 2 && source == list) {
			// arg4 holds the tapped row; every row in this list is a DayItem.
			Defination.CheckInBean day = ((DayItem) e.arg4).day;
			if (CheckIn.giftDue(day)) {
				CheckIn.checkIn(CheckIn.TYPE_CUMULATIVE, day);
			} else if (CheckIn.hasGift(day)) {
				// a cumulative reward not reached or already claimed is only shown
				DlgItemShow.ShowSigin(day.specialGiftData, 18, true, false);
			}
		}
	}
}
