package com.brivavan.game.shoot.logic.biz;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.brivavan.game.shoot.net.NetCommand;
import com.brivavan.game.shoot.sys.ShootMenuSys;
import com.brivavan.game.shoot.ui.UIConsts;
import com.brivavan.game.shoot.ui.tip.GameItemTip;
import com.brivavan.game.shoot.ui.tip.GameTip;

import java.util.ArrayList;
import java.util.Date;

/**
 * The operator's activities and today's online-time award, as the server last sent them.
 */
public class Activity {
	public static Array<ActivityDataItem> data = new Array<ActivityDataItem>();
	/** awdStr is null when no online award is left today. */
	public static OnlineAward ONLAward = new OnlineAward();

	public static boolean recievableAcitivities() {
		for (int i = 0; i < data.size; i++) {
			if (data.get(i).progress >= data.get(i).objValue && !data.get(i).finish) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Claims an activity's prizes, or the online award when item.id is ONLAward.id, with
	 * getActivity(1, id); on success the prizes pop up.
	 */
	public static void getActivityAward(final ActivityDataItem item) {
		NetCommand.getActivity(1, item.id, new NetCommand.NetCommandListner() {
			@Override
			public void onNetCmdResult(final boolean isOK, Object obj) {
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						if (isOK) {
							item.finish = true;
							GameTip.showMessage(UIConsts.TEXT_STRING.currentLang.UI_ACTIVITY_MESSAGEOK);
							for (int i = 0; i < item.prizesId.size(); i++) {
								GameItemTip.showMessage(item.prizesId.get(i), item.prizesNum.get(i));
							}
							ShootMenuSys.instance.refreshCurrentUI();
						}
					}
				});
			}
		});
	}

	public static class ActivityDataItem {
		public int id;
		public String name, content;
		public Date sTime, eTime;
		public boolean finish;
		public int objValue, progress;
		/** Where "go" leads: 1 recharge, 2 single play, 3 PVP. */
		public int subtype;
		/** Prize item ids (1000 gold, 1001 diamonds) and their counts. */
		public ArrayList<Integer> prizesId = new ArrayList<Integer>(), prizesNum = new ArrayList<Integer>();
	}

	public static class OnlineAward {
		public int id;
		/** "id#amount,..." */
		public String awdStr;
		/** When the wait started, in ms. */
		public long timeStamp;
		/** Seconds to wait from timeStamp. */
		public long time;
	}
}
