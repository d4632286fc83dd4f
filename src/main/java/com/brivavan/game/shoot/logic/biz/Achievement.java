package com.brivavan.game.shoot.logic.biz;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;
import com.brivavan.game.shoot.logic.Defination;
import com.brivavan.game.shoot.net.NetCommand;
import com.brivavan.game.shoot.sys.ShootMenuSys;
import com.brivavan.game.shoot.ui.UIConsts;
import com.brivavan.game.shoot.ui.dialog.DlgAchievement;
import com.brivavan.game.shoot.ui.dialog.UIDialog;
import com.brivavan.game.shoot.ui.tip.GameItemTip;
import com.brivavan.game.shoot.ui.tip.GameTip;

/**
 * Achievement progress from the server, one item per row of Defination.achieveDatas.
 */
public class Achievement {
	public static final int STATE_ING = 1;
	public static final int STATE_RECEIVABLE = 2;
	public static final int STATE_FINISHED = 3;

	public static Array<ProgressItem> progressItems = new Array<ProgressItem>();

	/**
	 * Reads a GetArchieve reply: {"<achievement id>":{"comNum":progress,"finish":1 once claimed}}.
	 * Achievements missing from it have no progress yet.
	 */
	public static void init(JsonValue json) {
		progressItems.clear();
		for (int i = 0; i < Defination.achieveDatas.length; i++) {
			ProgressItem pi = new ProgressItem(Defination.achieveDatas[i]);
			JsonValue j = json.get(String.valueOf(pi.id));
			if (j != null) {
				pi.progress = j.getInt("comNum", 0);
				if (j.getInt("finish", 0) > 0) {
					pi.state = STATE_FINISHED;
				} else if (pi.progress >= pi.dataBean.objValue) {
					pi.state = STATE_RECEIVABLE;
				}
			}
			progressItems.add(pi);
		}
	}

	public static boolean recievableAchi() {
		for (int i = 0; i < progressItems.size; i++) {
			if (progressItems.get(i).state == STATE_RECEIVABLE) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Claims the reward of a reached achievement with GetArchieve(id); on success the item is
	 * finished and the achievement list is rebuilt (a refusal is shown by NetCommand).
	 */
	public static void getBonus(final ProgressItem pi) {
		NetCommand.GetArchieve(pi.id, new NetCommand.NetCommandListner() {
			@Override
			public void onNetCmdResult(final boolean isOK, Object obj) {
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						if (isOK) {
							pi.state = STATE_FINISHED;
							GameTip.showMessage(UIConsts.TEXT_STRING.currentLang.UI_TIP_AWARD_RECED);
							if (pi.dataBean.gold > 0)
								GameItemTip.showMessage(1000, pi.dataBean.gold);
							if (pi.dataBean.diamond > 0)
								GameItemTip.showMessage(1001, pi.dataBean.diamond);
							((DlgAchievement) UIDialog.getDialog("DLG_ACHIEVEMENT")).refList(false);
							ShootMenuSys.instance.refreshCurrentUI();
						}
					}
				});
			}
		});
	}

	public static class ProgressItem {
		public Defination.AchievementBean dataBean;
		public int id;
		/** STATE_ING, STATE_RECEIVABLE or STATE_FINISHED. */
		public int state = STATE_ING;
		public int progress;

		public ProgressItem(Defination.AchievementBean ab) {
			dataBean = ab;
			id = ab.id;
		}
	}
}
