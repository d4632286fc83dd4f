/*
 * Dialog for choosing the player's avatar. init fills a five-column grid list with one selectable
 * item per icon texture and sets selectIndex from the saved profile icon. Tapping an item only
 * changes selectIndex, which all items share, and each item draws a marker when its icon matches
 * it. The choice is sent to the server only when the close button is pressed and it differs from
 * the profile value. The static isBackMenu flag then decides whether closing dismisses to the menu
 * or reopens the options dialog.
 */
package com.brivavan.game.shoot.ui.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.logic.biz.Profile;
import com.brivavan.game.shoot.net.NetCommand;
import com.brivavan.game.shoot.sys.ShootMenuSys;
import com.brivavan.game.shoot.ui.UIConsts;
import com.brivavan.game.shoot.ui.UIMainMenu;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.game.shoot.ui.comp.Button;
import com.brivavan.game.shoot.ui.comp.List;
import com.brivavan.game.shoot.ui.tip.GameTip;
import com.brivavan.j2me.lcdui.Graphics;

public class DlgChangeUserIcon extends BaseDialog implements AbsUI.EventListener {
	/**
	 * Because it is static, the value set before opening carries over to every instance. True
	 * dismisses on close; false returns to the options dialog, and after a successful change it
	 * also refreshes the main menu data.
	 */
	public static boolean isBackMenu = true;
	private Playerr main;

	private Button btnClose;
	private List mainlist;

	private CollisionArea[] rcas;
	
	/**
	 * Holds a 1-based icon number that matches the headerN.png texture, not a position in the
	 * list.
	 */
	private int selectIndex;

	@Override
	public void init() {
		super.init();

		if (UIConsts.Lan == UIConsts.LANG_CN) {
			main = new Playerr(Constants.ResKeys.UI_DIALOG_CN, true, true);
		} else {
			main = new Playerr(Constants.ResKeys.UI_DIALOG, true, true);
		}

		rcas = main.getFrame(51).getReformedCollisionAreas();

		mainlist = new List(main, rcas[2], 4);
		// With five per row, the 17 icons fill four rows, and the last row holds two.
		mainlist.setGridSingleLineItemCount(5);

		btnClose = new Button(main, rcas[0], 22, 23);
		btnClose.setEventListener(this);

		this.addUIComp(btnClose);
		this.addUIComp(mainlist);

		refList();
		
		selectIndex = (int)Profile.myprofile.icon;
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
		main.getFrame(51).paintFrame(g);
		super.draw(g);
	}

	private void refList() {
		mainlist.items.clear();
		
		// Items get icons 1 to 17, loading header1.png through header17.png.
		int count = 17;
		for (int i = 0; i < count; i++) {
			UserIconItem item = new UserIconItem(main, main.getFrame(52).collides[0], mainlist, 52, 52, -1, -1);
			item.setIcon(i + 1);
			mainlist.items.add(item);
		}

		mainlist.reset();
	}

	@Override
	public void onEvent(AbsUI source, AbsUI.Event e) {
		if (e.id == 3) {
			if (btnClose == source) {
				if (selectIndex != Profile.myprofile.icon) {
					NetCommand.setIcon(NetCommand.myCommonUser.user_id, selectIndex, new NetCommand.NetCommandListner() {
						@Override
						public void onNetCmdResult(final boolean isOK, Object obj) {
							// the reply comes on a worker thread, and the menu's refresh loads textures
							Gdx.app.postRunnable(new Runnable() { public void run() {
							if (isOK) {
								GameTip.showMessage("设置成功");
								
								if (isBackMenu) {
									ShootMenuSys.instance.refreshCurrentUI();
									UIDialog.dimissCurrentDialog();
								} else {
									UIDialog.showDialog("DLG_OPTION", true);
									UIMainMenu.instance.refreshMainMenuData();
								}
							} else {
								// On failure the dialog stays open and selectIndex keeps the
								// unsaved choice, so pressing close again retries the request.
								GameTip.showMessage("网络出现阻塞");
							}
							}});
						}
					});
				} else {
					if (isBackMenu) {
						UIDialog.dimissCurrentDialog();
					} else {
						UIDialog.showDialog("DLG_OPTION", true);
					}
				}
			}
		}
	}
	
	private class UserIconItem extends List.ListItem implements AbsUI.EventListener {
		private Texture icon;
		private Button btnSelect;
		private CollisionArea btnarea;
		private int index;
		private CollisionArea[] areas;

		public UserIconItem(Playerr sourcePlayer, CollisionArea area, List container, int itemFrameId,
				int itemBGFrameId, int itemSelectedFrameId, int itemUnSelectedFrameId) {
			super(sourcePlayer, area, container, itemFrameId, itemBGFrameId, itemSelectedFrameId, itemUnSelectedFrameId);
			// The same frame-52 area is passed to every item, so the button gets its own copy;
			// moving it in paintItem then leaves the shared area unchanged.
			btnarea = new CollisionArea(area.x, area.y, area.width, area.height);
			btnSelect = new Button(sourcePlayer, btnarea, 1, 1);
			btnSelect.setEventListener(this);
			areas = sourcePlayer.getFrame(52).collides;
		}

		public void setIcon(int index) {
			this.icon = ShootGame.getTexture(Constants.ResKeys.UI_ICONS_HEADER + "header" + index + ".png");
			this.index = index;
		}

		@Override
		public void paintItem(Graphics g, int ox, int oy) {
			float iconx = area.centerX() - icon.getWidth() / 2;
			float icony = area.centerY() - icon.getHeight() / 2;
			float scale = .8f;
			// The pressed icon is drawn at 80% size and moved in by 10% of each dimension. A
			// 60-pixel icon becomes 48 pixels, starting 6 pixels in.
			if (btnSelect.pressed) {
				// shrink the pressed icon around its centre
				g.draw(icon, ocx + iconx + icon.getWidth() * 0.2f / 2, ocy + icony + icon.getHeight() * 0.2f / 2,
						icon.getWidth() * scale, icon.getHeight() * scale);
			} else {
				g.draw(icon, ocx + iconx, ocy + icony);
			}

			// The button's hit area is moved to the item's current offset on every paint, so taps
			// are tested against where the item was last drawn.
			btnSelect.setArea(areas[0].x + ocx, areas[0].y + ocy, areas[0].width, areas[0].height);
			if (selectIndex == index) {
				main.getFrame(56).paintFrame(g, areas[1].centerX() + ocx, areas[1].centerY() + ocy);
			}
		}

		@Override
		public void onEvent(AbsUI source, AbsUI.Event e) {
			if (e.id == 3) {
				if (btnSelect == source) {
					// The selection stays local; the server is told only when the dialog is
					// closed.
					selectIndex = index;
				}
			}
		}

		@Override
		public void HudPointPressed(float x, float y) {
			// The superclass handles the press first, then it goes to the select button only while
			// that button is visible; release follows the same order.
			super.HudPointPressed(x, y);
			if (btnSelect.isVisible())
				btnSelect.HudPointPressed(x, y);
		}

		@Override
		public void HudPointReleased(float x, float y) {
			super.HudPointReleased(x, y);
			if (btnSelect.isVisible())
				btnSelect.HudPointReleased(x, y);
		}

	}
}
