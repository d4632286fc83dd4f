/*
 * Lists the day's missions from DailyMission.progressItems, one row each, with progress, bonus and
 * a claim state, and claims a bonus when a reached, unclaimed row is tapped. Rows wrap the same
 * ProgressItem objects as DailyMission, so a flag set in onEvent shows on the next paint. dismiss
 * asks the menu system to refresh the screen underneath.
 */
package com.brivavan.game.shoot.ui.dialog;

import com.badlogic.gdx.graphics.Texture;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.logic.biz.DailyMission;
import com.brivavan.game.shoot.sys.ShootMenuSys;
import com.brivavan.game.shoot.ui.UIConsts;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.game.shoot.ui.comp.Button;
import com.brivavan.game.shoot.ui.comp.List;
import com.brivavan.j2me.lcdui.Graphics;

/**
 * The day's missions from DailyMission.progressItems with progress and bonus. Frame 0 areas: 0
 * close, 1 list. A tap on a reached, unclaimed row claims its bonus.
 */
public class DlgDailyMission extends BaseDialog implements AbsUI.EventListener {
	private Playerr main;
	private Button btnClose;
	private List list;

	/**
	 * Row frame 3: collides 0 cell, 1 icon, 2 name, 3 description, 4 progress, 5 bonus, 6 claim
	 * (frame 4) or claimed mark (frame 5).
	 */
	private class MissionItem extends List.ListItem {
		DailyMission.ProgressItem pi;
		Texture icon;

		MissionItem(DailyMission.ProgressItem pi) {
			// Row bounds come from area 0 of frame 3, which also serves as the row background.
			super(main, main.getFrame(3).collides[0], list, 3, -1, -1, -1);
			this.pi = pi;
			// The icon texture is looked up once per row, by the data bean's icon name appended to
			// the mission-icon key.
			icon = ShootGame.getTexture(Constants.ResKeys.UI_ICONS_MISSION + pi.dataBean.icon);
		}

		@Override
		public void paintItem(Graphics g, int ox, int oy) {
			CollisionArea[] c = sourcePlayer.getFrame(3).collides;
			sourcePlayer.getFrame(3).paintFrame(g, ocx, ocy);
			g.draw(icon, ocx + c[1].centerX() - icon.getWidth() / 2, ocy + c[1].centerY() - icon.getHeight() / 2);
			ShootGame.instance.font.setSize(18);
			g.setColor(6140134);
			ShootGame.instance.font.drawString(g, pi.dataBean.name, ocx + c[2].x, ocy + c[2].centerY(), 6);
			ShootGame.instance.font.setSize(16);
			g.setColor(14341324);
			ShootGame.instance.font.drawString(g, pi.dataBean.des, ocx + c[3].x, ocy + c[3].centerY(), 6);
			// Progress is capped at the objective: progress 12 with objValue 10 shows "10/10".
			// Inline tags colour the count and the "/total" part differently.
			ShootGame.instance.font.drawStringWithColor(g, "#dad4cc" + Math.min(pi.progress, pi.dataBean.objValue) + "#f1a437/"
					+ pi.dataBean.objValue, ocx + c[4].centerX(), ocy + c[4].centerY(), 3, 1000);
			g.setColor(6140134);
			ShootGame.instance.font.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_DAILYMISSION_BONUS, ocx + c[5].x,
					ocy + c[5].centerY(), 6);
			// A positive diamondBonus takes precedence: the row shows only the diamond icon and
			// amount, even if goldBonus is also set.
			boolean diamond = pi.dataBean.diamondBonus > 0;
			g.setColor(1f, 1f, 1f, 1f);
			sourcePlayer.getFrame(diamond ? 7 : 6).paintFrame(g, ocx + c[5].centerX(), ocy + c[5].centerY());
			g.setColor(14341324);
			ShootGame.instance.font.drawString(g, String.valueOf(diamond ? pi.dataBean.diamondBonus : pi.dataBean.goldBonus),
					ocx + c[5].centerX() + 20, ocy + c[5].centerY(), 6);
			g.setColor(1f, 1f, 1f, 1f);
			// bonused is tested before achieved, so a claimed mission shows the claimed mark and
			// never the claim button.
			if (pi.bonused) {
				sourcePlayer.getFrame(5).paintFrame(g, ocx + c[6].centerX(), ocy + c[6].centerY());
			} else if (pi.achieved) {
				sourcePlayer.getFrame(4).paintFrame(g, ocx + c[6].centerX(), ocy + c[6].centerY());
			} else {
				g.setColor(15836215);
				ShootGame.instance.font.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_DLGACHIEVE_NOT_COMPLETE,
						ocx + c[6].centerX(), ocy + c[6].centerY(), 3);
				g.setColor(1f, 1f, 1f, 1f);
			}
		}
	}

	@Override
	public void init() {
		super.init();
		main = new Playerr(Constants.ResKeys.UI_DAILY_MISSION_CN, true, true);
		CollisionArea[] areas = main.getFrame(0).getReformedCollisionAreas();
		btnClose = new Button(main, areas[0], 1, 2);
		btnClose.setEventListener(this);
		list = new List(main, areas[1], 2);
		list.setEventListener(this);
		// The rows reflect progressItems as they stand when init runs; items added later need a
		// new init to appear.
		for (int i = 0; i < DailyMission.progressItems.size; i++) {
			list.items.add(new MissionItem(DailyMission.progressItems.get(i)));
		}
		list.reset();
		addUIComp(list);
		addUIComp(btnClose);
	}

	@Override
	public void showDialog(boolean isNormalMode) {
	}

	/** Claims change gold, diamonds and experience: the screen below shows them anew. */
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
		super.draw(g);
	}

	@Override
	public void onEvent(AbsUI source, AbsUI.Event e) {
		if (e.id == 3 && source == btnClose) {
			UIDialog.dimissCurrentDialog();
		} else if (e.id == 2 && source == list) {
			DailyMission.ProgressItem pi = ((MissionItem) e.arg4).pi;
			// The guard allows one claim per mission: unreached rows and already-claimed rows
			// ignore taps.
			if (pi.achieved && !pi.bonused) {
				DailyMission.getBonus(pi);
				// getBonus leaves the item as it is; marked here so the row shows claimed
				pi.bonused = true;
			}
		}
	}
}
