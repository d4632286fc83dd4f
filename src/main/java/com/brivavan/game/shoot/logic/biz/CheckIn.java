package com.brivavan.game.shoot.logic.biz;

import com.badlogic.gdx.Gdx;
import com.brivavan.game.shoot.logic.Defination;
import com.brivavan.game.shoot.net.NetCommand;
import com.brivavan.game.shoot.sys.ShootMenuSys;
import com.brivavan.game.shoot.ui.UIConsts;
import com.brivavan.game.shoot.ui.dialog.DlgItemShow;
import com.brivavan.game.shoot.ui.tip.GameTip;

import java.util.Calendar;

/**
 * Monthly check-in. The n-th check-in of a month, on the day or made up for a missed day, gets the
 * award of row n of Defination.checkInBeans; a row with specialGiftData is also a cumulative
 * reward, claimable once that many check-ins are reached.
 */
public class CheckIn {
	public static final int TYPE_TODAY = 1;
	public static final int TYPE_MAKE_UP = 2;
	public static final int TYPE_CUMULATIVE = 3;

	public static boolean checkedInToday;
	/** Check-ins this month, in total, make-up check-ins left, and the claimed cumulative rows. */
	public static int count, total, supplyCount;
	public static String rewarded;

	public static void refreshCheckInData() {
		Profile p = Profile.myprofile;
		Calendar now = Calendar.getInstance(), last = Calendar.getInstance();
		last.setTimeInMillis(p.lastSignInTime);
		checkedInToday = last.get(Calendar.YEAR) == now.get(Calendar.YEAR)
				&& last.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
		count = p.checkinCount;
		total = p.addCheckinCount;
		supplyCount = p.sign_supply_count;
		rewarded = p.getCheckinReward == null ? "" : p.getCheckinReward;
	}

	/** Whether a day of this month before today has no check-in. */
	public static boolean canMakeUp() {
		return count - (checkedInToday ? 1 : 0) < Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 1;
	}

	/** The row the next check-in is awarded with, or null when the table has no more. */
	public static Defination.CheckInBean next() {
		return count < Defination.checkInBeans.length ? Defination.checkInBeans[count] : null;
	}

	public static boolean hasGift(Defination.CheckInBean c) {
		return c.specialGiftData != null && !c.specialGiftData.equals("") && !c.specialGiftData.equals("0");
	}

	public static boolean giftDue(Defination.CheckInBean c) {
		return hasGift(c) && count >= c.id && !("," + rewarded + ",").contains("," + c.id + ",");
	}

	/** A row's day award as an item list "id#count". */
	public static String award(Defination.CheckInBean c) {
		if (c.awardId == Defination.CheckInBean.BONUS_TYPE_COIN)
			return "1000#" + c.awardAmount;
		if (c.awardId == Defination.CheckInBean.BONUS_TYPE_DIAMOND)
			return "1001#" + c.awardAmount;
		return c.awardAmount + "#1";
	}

	/**
	 * Checks in today or for a missed day (c is the next row), or claims the cumulative reward of
	 * row c; on success the award is shown and OK returns to the check-in dialog.
	 */
	public static void checkIn(final int type, final Defination.CheckInBean c) {
		NetCommand.checkIn(type, type == TYPE_CUMULATIVE ? c.id : 0, new NetCommand.NetCommandListner() {
			@Override
			public void onNetCmdResult(final boolean isOK, Object obj) {
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						if (isOK) {
							refreshCheckInData();
							if (type == TYPE_TODAY)
								GameTip.showMessage(UIConsts.TEXT_STRING.currentLang.UI_TIP_CHECKIN_SUCESS);
							DlgItemShow.ShowSigin(type == TYPE_CUMULATIVE ? c.specialGiftData : award(c),
									type == TYPE_CUMULATIVE ? 18 : 17, true);
							ShootMenuSys.instance.refreshCurrentUI();
						}
					}
				});
			}
		});
	}
}
