/*
 * init loads the layout for the current language, keeps the rows of Defination.rechargeData whose
 * page matches isGold, and adds the list and the close button as components. draw paints the
 * frame-0 background and the page title, then super.draw paints those components. onEvent either
 * closes the dialog or hands a tapped row to GameBiz along with a callback that shows the reward
 * and refreshes the menu. Each row's paint and draw read isGold again, so it must keep its init
 * value or the icons and prices stop matching the rows.
 */
package com.brivavan.game.shoot.ui.dialog;

import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.logic.Defination;
import com.brivavan.game.shoot.logic.biz.GameBiz;
import com.brivavan.game.shoot.sys.ShootMenuSys;
import com.brivavan.game.shoot.ui.UIConsts;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.game.shoot.ui.comp.Button;
import com.brivavan.game.shoot.ui.comp.List;
import com.brivavan.game.shoot.ui.tip.GameItemTip;
import com.brivavan.game.shoot.ui.tip.GameTip;
import com.brivavan.j2me.lcdui.Graphics;

/**
 * Buys gold (page 1 of Defination.rechargeData, paid in diamonds) or diamonds (page 2, paid in
 * money). Frame 0 areas: 0 close, 1 list, 2 page title. A tap on a row buys it.
 */
public class DlgRecharge extends BaseDialog implements AbsUI.EventListener {
	/** Set by UIDialog.showDialog from isNormalMode before init. */
	public boolean isGold;

	/**
	 * Layout player: frame 0 is the dialog, 1 a row, 4 or 5 the row icon, 6 the buy mark, and 7 or
	 * 8 the title.
	 */
	private Playerr main;
	private CollisionArea[] areas;
	private Button btnClose;
	private List list;

	/**
	 * Row frame 1: collides 0 cell, 1 icon, 2 description, 3 price, 4 buy mark (frame 6).
	 */
	private class RechargeItem extends List.ListItem {
		Defination.RechargeBean ri;

		RechargeItem(Defination.RechargeBean ri) {
			super(main, main.getFrame(1).collides[0], list, 1, -1, -1, -1);
			this.ri = ri;
		}

		@Override
		public void paintItem(Graphics g, int ox, int oy) {
			CollisionArea[] c = sourcePlayer.getFrame(1).collides;
			sourcePlayer.getFrame(1).paintFrame(g, ocx, ocy);
			sourcePlayer.getFrame(isGold ? 4 : 5).paintFrame(g, ocx + c[1].centerX(), ocy + c[1].centerY());
			sourcePlayer.getFrame(6).paintFrame(g, ocx + c[4].centerX(), ocy + c[4].centerY());
			ShootGame.instance.font.setSize(18);
			g.setColor(0xfffffabb);
			ShootGame.instance.font.drawString(g, ri.des, ocx + c[2].x, ocy + c[2].centerY(), 6);
			g.setColor(-1);
			// Gold rows show the price followed by the diamond word, and diamond rows put ￥ in
			// front, so a price of 6 reads "6" plus TIP_diamond or "￥6".
			ShootGame.instance.font.drawString(g, isGold ? ri.price + UIConsts.TEXT_STRING.currentLang.TIP_diamond : "￥" + ri.price,
					ocx + c[3].centerX(), ocy + c[3].centerY(), 3);
			// Back to opaque white so that components drawn after this row are not tinted.
			g.setColor(1f, 1f, 1f, 1f);
		}
	}

	@Override
	public void init() {
		super.init();
		if (UIConsts.Lan == UIConsts.LANG_CN) {
			main = new Playerr(Constants.ResKeys.UI_RECHARGE_CN, true, true);
		} else {
			main = new Playerr(Constants.ResKeys.UI_RECHARGE, true, true);
		}
		areas = main.getFrame(0).getReformedCollisionAreas();
		btnClose = new Button(main, areas[0], 2, 3);
		btnClose.setEventListener(this);
		list = new List(main, areas[1], 2);
		list.setEventListener(this);
		for (int i = 0; i < Defination.rechargeData.length; i++) {
			// Page 1 when isGold, else page 2; the rows keep their table order.
			if (Defination.rechargeData[i].page == (isGold ? 1 : 2)) {
				list.items.add(new RechargeItem(Defination.rechargeData[i]));
			}
		}
		list.reset();
		addUIComp(list);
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
		main.getFrame(isGold ? 7 : 8).paintFrame(g, areas[2].centerX(), areas[2].centerY());
		super.draw(g);
	}

	@Override
	public void onEvent(AbsUI source, AbsUI.Event e) {
		if (e.id == 3 && source == btnClose) {
			UIDialog.dimissCurrentDialog();
		} else if (e.id == 2 && source == list) {
			// A list event carries the tapped row in arg4.
			final Defination.RechargeBean ri = ((RechargeItem) e.arg4).ri;
			Runnable r = new Runnable() {
				@Override
				public void run() {
					// The callback shows item 1000 with the gold count when the row gives gold and
					// a toast when it gives diamonds, then refreshes the menu; GameBiz decides
					// when it runs.
					if (ri.gold > 0)
						GameItemTip.showMessage(1000, ri.gold);
					if (ri.diamond > 0)
						GameTip.showMessage(UIConsts.TEXT_STRING.currentLang.UI_RECHARGE_OK);
					ShootMenuSys.instance.refreshCurrentUI();
				}
			};
			if (isGold) {
				GameBiz.chargeMoney(ri.ID, r);
			} else {
				GameBiz.chargeDiamond(ri, r);
			}
		}
	}
}
