/*
 * Shows the achievement list, one row per entry in Achievement.progressItems. Each row picks its
 * layout frame from the achievement's state: in progress, receivable or finished. It draws name,
 * info, progress, icon and reward at the row's current offset. A receivable row owns a button that
 * sends the reward event to the platform handler. refList either refreshes the rows in place or
 * rebuilds them, sorts them and keeps the scroll position. init must create the list before the
 * first refList, and logic advances only the list.
 */
package com.brivavan.game.shoot.ui.dialog;

import com.badlogic.gdx.graphics.Texture;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Frame;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.freetype.FairyFont;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.ShootGameMain;
import com.brivavan.game.shoot.logic.biz.Achievement;
import com.brivavan.game.shoot.ui.UIConsts;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.game.shoot.ui.comp.Button;
import com.brivavan.game.shoot.ui.comp.List;
import com.brivavan.j2me.lcdui.Graphics;

import java.util.Comparator;

public class DlgAchievement extends BaseDialog {
	/**
	 * Every layout area is null until refreshItem runs, so the constructor calls it before any
	 * paint or update can happen.
	 */
	public static class AchiItem extends List.ListItem {

		public AchiItem(Playerr sourcePlayer, CollisionArea area, List container, int itemFrameId, int itemBGFrameId,
				int itemSelectedFrameId, int itemUnSelectedFrameId, Achievement.ProgressItem achi) {
			super(sourcePlayer, area, container, itemFrameId, itemBGFrameId, itemSelectedFrameId, itemUnSelectedFrameId);
			this.achiobj = achi;

			// State 1 uses the "incomplete/" variant. refreshItem loads the complete icon once the
			// state has moved on.
			if (achiobj.state == Achievement.STATE_ING) {
				texIcon = ShootGame
						.getTexture(Constants.ResKeys.UI_ICONS_ACHIEVEMENT + "incomplete/" + String.valueOf(achiobj.id));
			} else {
				texIcon = ShootGame.getTexture(Constants.ResKeys.UI_ICONS_ACHIEVEMENT + String.valueOf(achiobj.id));
			}

			refreshItem();
		}

		/**
		 * Three cases follow. With no gold only the diamond is shown, with no diamond only the
		 * gold, and with both the gold sits at a quarter of the width and the diamond at three
		 * fifths. Each amount is drawn 20 to the right of its icon. For example, with a reward
		 * width of 200 the icons sit 50 and 120 from the left edge, and their numbers sit at 70
		 * and 140.
		 */
		private void paintReward(Graphics g) {// 奖励
			g.setColor(6140134);
			f.setSize(16);
			f.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_DLGACHIEVE_AWARD, ocx + rewardCon.x, ocy + rewardCon.centerY(),
					6);

			g.setColor(1.0f, 1.0f, 1.0f, 1.0f);
			g.setColor(-1);
			// Finished rows draw their reward numbers in a dimmer colour than the other states.
			int colorNum = 14341324;
			if (achiobj.state == Achievement.STATE_FINISHED) {
				colorNum = 11250603;
			}
			if (achiobj.dataBean.gold == 0) {
				diamondframe.paintFrame(g, ocx + rewardCon.x + rewardCon.width / 4f, ocy + rewardCon.centerY(), 0.75f);
				g.setColor(colorNum);
				f.drawString(g, String.valueOf(achiobj.dataBean.diamond), ocx + rewardCon.x + rewardCon.width / 4f + 20,
						ocy + rewardCon.centerY(), 6);
				g.setColor(1.0f, 1.0f, 1.0f, 1.0f);
			}

			if (achiobj.dataBean.diamond == 0) {
				goldframe.paintFrame(g, ocx + rewardCon.x + rewardCon.width / 4f, ocy + rewardCon.centerY(), 0.75f);
				g.setColor(colorNum);
				f.drawString(g, String.valueOf(achiobj.dataBean.gold), ocx + rewardCon.x + rewardCon.width / 4f + 20,
						ocy + rewardCon.centerY(), 6);
				g.setColor(1.0f, 1.0f, 1.0f, 1.0f);
			}

			if (achiobj.dataBean.gold != 0 && achiobj.dataBean.diamond != 0) {
				goldframe.paintFrame(g, ocx + rewardCon.x + rewardCon.width / 4f, ocy + rewardCon.centerY(), 0.75f);
				diamondframe.paintFrame(g, ocx + rewardCon.x + rewardCon.width * 3f / 5f, ocy + rewardCon.centerY(), 0.75f);
				g.setColor(colorNum);
				f.drawString(g, String.valueOf(achiobj.dataBean.gold), ocx + rewardCon.x + rewardCon.width / 4f + 20,
						ocy + rewardCon.centerY(), 6);
				f.drawString(g, String.valueOf(achiobj.dataBean.diamond), ocx + rewardCon.x + rewardCon.width * 3f / 5f + 20,
						ocy + rewardCon.centerY(), 6);
				g.setColor(1.0f, 1.0f, 1.0f, 1.0f);
			}
		}

		private void paintIng(Graphics g, int ox, int oy) {// 进行中
			g.setColor(6140134);
			f.setSize(18);
			f.drawString(g, achiobj.dataBean.name, ocx + nameCon.x, ocy + nameCon.centerY(), 6);

			g.setColor(-1);
			f.setSize(16);
			g.setColor(14341324);
			f.drawString(g, achiobj.dataBean.info, ocx + infoCon.x, ocy + infoCon.centerY(), 6);
			g.setColor(1.0f, 1.0f, 1.0f, 1.0f);

			f.setSize(14);
			// The progress reads as "progress/objValue", for example 3/10, with the count and the
			// slash in two colours.
			f.drawStringWithColor(g, "#dad4cc" + achiobj.progress + "#f1a437/" + achiobj.dataBean.objValue, ocx + proCon.centerX(),
					ocy + proCon.centerY(), 3, 1000);

			f.setSize(16);
			g.setColor(15836215);
			// In-progress rows show a "not complete" label where receivable rows show their claim
			// button.
			f.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_DLGACHIEVE_NOT_COMPLETE, ocx + btnCon.centerX(), ocy + btnCon.centerY(),
					3);
			g.setColor(1.0f, 1.0f, 1.0f, 1.0f);

			// The icon is drawn 2 pixels up and left of its frame area's corner.
			g.draw(texIcon, ocx + imgCon.x - 2, ocy + imgCon.y - 2);
		}

		private void paintReceive(Graphics g, int ox, int oy) {// 领取
			g.setColor(6140134);
			f.setSize(18);
			f.drawString(g, achiobj.dataBean.name, ocx + nameCon.x, ocy + nameCon.centerY(), 6);

			g.setColor(-1);
			f.setSize(16);
			g.setColor(14341324);
			f.drawString(g, achiobj.dataBean.info, ocx + infoCon.x, ocy + infoCon.centerY(), 6);
			g.setColor(1.0f, 1.0f, 1.0f, 1.0f);

			g.draw(texIcon, ocx + imgCon.x - 2, ocy + imgCon.y - 2);

			btnFinish.paint(g);

			f.setSize(14);
			f.drawStringWithColor(g, "#dad4cc" + achiobj.progress + "#f1a437/" + achiobj.dataBean.objValue, ocx + proCon.centerX(),
					ocy + proCon.centerY(), 3, 1000);
		}

		private void paintFinish(Graphics g, int ox, int oy) {// 完成
			g.setColor(6140134);
			f.setSize(18);
			f.drawString(g, achiobj.dataBean.name, ocx + nameCon.x, ocy + nameCon.centerY(), 6);

			g.setColor(-5526613);
			f.setSize(16);
			g.setColor(11250603);
			f.drawString(g, achiobj.dataBean.info, ocx + infoCon.x, ocy + infoCon.centerY(), 6);
			g.setColor(1.0f, 1.0f, 1.0f, 1.0f);

			g.setColor(1.0f, 1.0f, 1.0f, 1.0f);

			finishFrame.paintFrame(g, ocx + finishCon.centerX(), ocy + finishCon.centerY());

			g.draw(texIcon, ocx + imgCon.x - 2, ocy + imgCon.y - 2);
		}

		/**
		 * First the background frame for the current state, then the content for that state, then
		 * the reward line, which every row draws.
		 */
		@Override
		public void paintItem(Graphics g, int ox, int oy) {
			AreaFrame.paintFrame(g, ocx, ocy);

			switch (achiobj.state) {
			case Achievement.STATE_ING:
				paintIng(g, ox, oy);
				break;
			case Achievement.STATE_RECEIVABLE:
				paintReceive(g, ox, oy);
				break;
			case Achievement.STATE_FINISHED:
				paintFinish(g, ox, oy);
				break;
			}

			paintReward(g);
		}

		@Override
		public void update() {
			super.update();

			if (btnFinish != null) {
				// The button's hit area is reset each tick from btnCon plus the row's current
				// offset, so it follows the row as the list scrolls; btnarea only holds the offset
				// from when refreshItem ran.
				btnFinish.setArea(btnCon.x + ocx, btnCon.y + ocy, btnCon.width, btnCon.height);
			}
		}

		public void refreshItem() {
			// finishCon always comes from area 4 of frame 5, the finished layout, whatever the
			// current state.
			finishCon = sourcePlayer.getFrame(5).getCollisionArea(4);
			// Any state other than in progress swaps in the completed icon, so a row that moves on
			// updates its icon on refresh.
			if (achiobj.state != Achievement.STATE_ING)
				texIcon = ShootGame.getTexture(Constants.ResKeys.UI_ICONS_ACHIEVEMENT + String.valueOf(achiobj.id));

			switch (achiobj.state) {
			case Achievement.STATE_ING:// 进行中
				AreaFrame = sourcePlayer.getFrame(4);
				nameCon = AreaFrame.getCollisionArea(0);
				infoCon = AreaFrame.getCollisionArea(1);
				rewardCon = AreaFrame.getCollisionArea(2);
				proCon = AreaFrame.getCollisionArea(3);
				btnCon = AreaFrame.getCollisionArea(4);
				imgCon = AreaFrame.getCollisionArea(5);
				break;
			case Achievement.STATE_RECEIVABLE:// 领取
				AreaFrame = sourcePlayer.getFrame(3);
				nameCon = AreaFrame.getCollisionArea(0);
				infoCon = AreaFrame.getCollisionArea(1);
				rewardCon = AreaFrame.getCollisionArea(2);
				proCon = AreaFrame.getCollisionArea(3);
				btnCon = AreaFrame.getCollisionArea(4);
				btnarea = new CollisionArea(btnCon.x + ocx, btnCon.y + ocy, btnCon.width, btnCon.height);
				imgCon = AreaFrame.getCollisionArea(5);
				// The button carries the achievement as its tag, which the press listener reads
				// back from the event's data.
				btnFinish = new Button(sourcePlayer, btnarea, 6, 7);
				btnFinish.setEventListener(itemEvent);
				btnFinish.setTag(achiobj);
				break;
			case Achievement.STATE_FINISHED:// 完成
				AreaFrame = sourcePlayer.getFrame(5);
				nameCon = AreaFrame.getCollisionArea(0);
				infoCon = AreaFrame.getCollisionArea(1);
				rewardCon = AreaFrame.getCollisionArea(2);
				imgCon = AreaFrame.getCollisionArea(3);

				break;
			}

			finishFrame = sourcePlayer.getFrame(8);
			diamondframe = sourcePlayer.getFrame(9);
			goldframe = sourcePlayer.getFrame(10);

			// The font is shared through ShootGame.instance, so its scale is reset here; each
			// paint method sets its own size before drawing.
			f.setScale(1.0f);
		}

		@Override
		public void HudPointPressed(float x, float y) {
			super.HudPointPressed(x, y);
			// A touch is handled by the list item first and then passed to the claim button, if
			// the row has one.
			if (btnFinish != null)
				btnFinish.HudPointPressed(x, y);
		}

		@Override
		public void HudPointReleased(float x, float y) {
			super.HudPointReleased(x, y);
			if (btnFinish != null)
				btnFinish.HudPointReleased(x, y);
		}

		AbsUI.EventListener itemEvent = new AbsUI.EventListener() {

			@Override
			public void onEvent(AbsUI source, AbsUI.Event e) {
				// A press (id 3) that carries data has that data copied into args and sent to the
				// handler as the reward event. A press with no data is ignored.
				if (e.id == 3) {
					if (e.data != null) {
						// 请在这里处理成就列表按钮
						e.args=e.data;
						ShootGameMain.instance.handler.onEvent(Constants.GEventID.EVENTS_ACHI_REWARD, e.args);
					}

				}
			}

		};

		Button btnFinish;
		CollisionArea btnarea;
		/**
		 * Every row shares one font object, so any size or colour change affects later text until
		 * it is set again.
		 */
		FairyFont f = ShootGame.instance.font;
		Constants cons = null;
		private CollisionArea infoCon = null;// 说明
		private CollisionArea nameCon = null;// 成就名字
		private CollisionArea finishCon = null;// 完成标识
		private CollisionArea rewardCon = null;// 奖励
		private CollisionArea proCon = null;// 进度
		private CollisionArea btnCon = null;// 按钮区域
		private CollisionArea imgCon = null;// 图片框
		private Frame finishFrame;
		private Frame AreaFrame;
		private Frame goldframe;
		private Frame diamondframe;
		Achievement.ProgressItem achiobj;
		private Texture texIcon;
	}

	/**
	 * 刷新列表
	 */
	public void refList(boolean itemsStatusOnly) {
		// With itemsStatusOnly, existing rows only re-read their layouts and icons. Nothing is
		// added, removed or resorted.
		if (itemsStatusOnly) {
			// Status-only refresh walks the current rows, so rows for entries added to
			// progressItems since the last rebuild do not appear.
			for (int i = 0; i < achList.items.size; i++) {
				((AchiItem) achList.items.get(i)).refreshItem();
			}
			return;
		}
		// The scroll position is saved before the rows are cleared and put back after reset, so a
		// rebuild does not jump the list to the top.
		float scrollPos = achList.currentLenght;
		achList.items.clear();
		// Every row uses area 5 of frame 5 as its size and item frame 6, with no background or
		// selection frames (-1).
		CollisionArea area = bg.getFrame(5).getReformedCollisionAreas()[5];
		for (int i = 0; i < Achievement.progressItems.size; i++) {
			achList.items.add(new AchiItem(bg, area, achList, 6, -1, -1, -1, Achievement.progressItems.get(i)));
		}
		// Two sorts run in turn. The second sorts by state only, and where the sort is stable,
		// unfinished rows keep the completion order set by the first.
		achList.items.sort(comparator);
		achList.items.sort(comparatorState);
		achList.reset();
		achList.currentLenght = scrollPos;
	}

	/**
	 * Orders rows by progress / objValue as a float, highest first. For example, 5/10 (0.5) comes
	 * before 3/10 (0.3), and equal ratios return 0.
	 */
	private Comparator<List.ListItem> comparator = new Comparator<List.ListItem>() {
		@Override
		public int compare(List.ListItem o1, List.ListItem o2) {
			Achievement.ProgressItem p1 = ((AchiItem) o1).achiobj;
			Achievement.ProgressItem p2 = ((AchiItem) o2).achiobj;
			return (p1.progress + 0.0f) / p1.dataBean.objValue == (p2.progress + 0.0f) / p2.dataBean.objValue ? 0
					: (p1.progress + 0.0f) / p1.dataBean.objValue > (p2.progress + 0.0f) / p2.dataBean.objValue ? -1 : 1;
		}
	};

	/**
	 * Finished maps to 1 and the other states to 0, so in-progress and receivable rows tie and
	 * both come before finished ones. Two finished rows compare by id: ids 7 and 3 give 4, so id 3
	 * comes first.
	 */
	private Comparator<List.ListItem> comparatorState = new Comparator<List.ListItem>() {

		@Override
		public int compare(List.ListItem o1, List.ListItem o2) {
			Achievement.ProgressItem p1 = ((AchiItem) o1).achiobj;
			Achievement.ProgressItem p2 = ((AchiItem) o2).achiobj;

			int finished1 = p1.state == Achievement.STATE_FINISHED ? 1 : 0;
			int finished2 = p2.state == Achievement.STATE_FINISHED ? 1 : 0;
			return p1.state == Achievement.STATE_FINISHED && p2.state == Achievement.STATE_FINISHED ? (p1.id - p2.id) : (finished1 - finished2);
		}

	};

	@Override
	public void init() {
		super.init();

		// Frame 0 of this sheet gives the list and close-button areas and is also painted as the
		// dialog background.
		bg = new Playerr(Constants.ResKeys.UI_DIALOG_ACHIEVE_CN, true, true);

		CollisionArea[] colls = bg.getFrame(0).getReformedCollisionAreas();

		achList = new List(bg, colls[UIConsts.AchievementUI.LIST], 2);
		achList.setShadowFramdId(-1);
		achList.setActionType(List.ActionType.Left);

		btnClose = new Button(bg, colls[UIConsts.AchievementUI.CLOSE], 1, 2);
		btnClose.setEventListener(listener);

		addUIComp(btnClose);
		addUIComp(achList);

		// This runs last, because refList fills achList and needs its frame-5 areas.
		refList(false);
	}

	@Override
	public void draw(Graphics g) {
		// The background is painted before the children so the list and button appear on top.
		bg.getFrame(0).paint(g);

		
		super.draw(g);
	}

	private AbsUI.EventListener listener = new AbsUI.EventListener() {

		@Override
		public void onEvent(AbsUI source, AbsUI.Event e) {
			if (e.id == 3) {
				if (source == btnClose) {
					// Unlike the About dialog, closing here only dismisses the current dialog and
					// opens no other.
					UIDialog.dimissCurrentDialog();
				}
			}
		}
	};

	@Override
	public void showDialog(boolean isNormalMode) {
	}

	@Override
	public void dismiss() {
	}

	@Override
	public void clear() {
	}

	private List achList;
	private Button btnClose;
	private Playerr bg;

	@Override
	public void logic() {
		// Only the list is advanced each tick; the dialog's own superclass logic is not called.
		achList.update();
	}
}
