/*
 * Runs a step-by-step tutorial over the store screens. It walks the player through opening the
 * primary-weapon store, buying weapon id 10, equipping it and upgrading it in the upgrade dialog,
 * then through the character figure, the item list and a closing speech. The int state holds the
 * current step. nextState advances it and, for the new step, builds the speech bubble (girl), the
 * dimmed overlay texture (alphaArea), the click rectangle passed to UIGuide.setClickColl and the
 * pointer action. TouchUp checks for a hit on the step's target and runs the game action before
 * advancing. init must run before draw or any touch handler, because it creates player and girl.
 */
package com.brivavan.game.shoot.ui.guide;

import com.badlogic.gdx.graphics.Texture;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.logic.biz.GameBiz;
import com.brivavan.game.shoot.sys.ShootMenuSys;
import com.brivavan.game.shoot.ui.UICommonParts;
import com.brivavan.game.shoot.ui.UIConsts;
import com.brivavan.game.shoot.ui.UIEquip;
import com.brivavan.game.shoot.ui.UISingle;
import com.brivavan.game.shoot.ui.dialog.DlgUpgrade;
import com.brivavan.game.shoot.ui.dialog.UIDialog;
import com.brivavan.game.shoot.ui.tip.GameItemTip;
import com.brivavan.game.shoot.ui.tip.GameTip;
import com.brivavan.game.shoot.util.EquipmentHelper;
import com.brivavan.j2me.lcdui.Graphics;

/**
 * 引导介绍武器
 */
public class WeaponGuide implements BaseGuide {
	/**
	 * Pointer animation, loaded in init and painted at the centre of btnarea; action 0 is used for
	 * tap steps and action 1 for the two list-sliding steps.
	 */
	private Playerr player;
	private GuideSpeak girl;
	private String[] speaks1 = { "恭喜您获得胜利。身为一个超级战士，怎么能没有一把拉风的武器呢!点击%c主武器区域%f，即可进入主武器界面。" };
	private String[] speaks2 = { "UMP.45是一把非常适合新手使用的武器!点击%c购买按钮%f即可购买。" };
	private String[] speaks3 = { "点击%c装备%f" };
	private String[] speaks4 = { "要追求更强大的火力，就要对武器进行%c强化%f，武器威力和准确度都将大幅提升，点击%c强化按钮%f进行强化吧！" };
	private String[] speaks5 = { "强化成功！我们将会变得越来越强大了。" };
	private String[] speaks6 = { "此位置显示的为你的%c角色%f，点击即可进入.", "", "%c上下滑动%f即可查看所有角色，还有萌萌的妹子呦！" };
	private String[] speaks7 = { "还有手枪", "各种手机清仓甩卖" };
	private String[] speaks9 = { "将来还有更艰难的战斗和更凶残的敌人等待着你，加油！祝你好运！" };
	/**
	 * Overlay texture drawn at (0,0) before the step's own content; draw skips it when null, which
	 * only the Steps11 branch of nextState sets.
	 */
	private Texture alphaArea;
	/**
	 * Current pointer target; draw and nextState reassign it each step, and TouchDown also uses it
	 * as the hit region while sliding.
	 */
	private CollisionArea btnarea;
	private int state;
	/**
	 * The values are consecutive from 1 to 11, so state++ follows value order, not name order:
	 * Steps3 (3) is followed by Steps5 (4), and Steps9 (8) is followed by Steps10 (9).
	 */
	private static final int Steps1 = 1;
	private static final int Steps2 = 2;
	private static final int Steps3 = 3;
	private static final int Steps5 = 4;
	private static final int Steps6 = 5;
	private static final int Steps7 = 6;
	private static final int Steps8 = 7;
	public static final int Steps9 = 8;
	private static final int Steps10 = 9;
	private static final int Steps11 = 10;
	private static final int Steps12 = 11;

	public WeaponGuide() {
		state = Steps1;
	}

	@Override
	public void init() {
		player = new Playerr(Constants.ResKeys.UI_GUIDE_CN, true, true);
		areas = player.getFrame(0).getReformedCollisionAreas();
		girl = new GuideSpeak(speaks1, true);
		state = Steps1;
		btnarea = UISingle.instance.btnSinglePrimarySwitch.area;
		alphaArea = UIGuide.getAlphaArea(btnarea.centerX(), btnarea.centerY(),
				btnarea.width, btnarea.height);
		// Both UIGuide calls take a centre and then a size, as the centre-based calls here show,
		// so this click rectangle spans (0,0) to (800,480).
		UIGuide.setClickColl(400, 240, 800, 480);
		player.setAction(0, true);
	}

	private CollisionArea[] areas;

	@Override
	public void draw(Graphics g) {
		player.playAction();
		if (alphaArea != null)
			g.draw(alphaArea, 0, 0);
		{
			switch (state) {
			case Steps1:
				// 第一步骤
				girl.draw(g);
				// Re-read every frame, so the pointer tracks the switch button even if its area
				// object changes.
				btnarea = UISingle.instance.btnSinglePrimarySwitch.area;
				player.paint(g, btnarea.centerX(), btnarea.centerY());

				break;
			// 画购买引导接口
			case Steps2:
				girl.draw(g);
				player.paint(g, btnarea.centerX(), btnarea.centerY());
				break;
			// 点击装备阶段
			case Steps3:
				girl.draw(g);
				player.paint(g, btnarea.centerX(), btnarea.centerY());
				break;
			// 强化提示

			case Steps5:
				girl.draw(g);
				player.paint(g, btnarea.centerX(), btnarea.centerY());
				break;
			// 介绍框
			case Steps8:
				btnarea = UIEquip.rcas[UIConsts.Store.AREA_ID_CHAR_FIGURE];
				// speaks6 page 1 is the empty string; on that page the pointer is drawn over
				// the role area instead of the speech.
				if (girl.getSpeakIndex() == 1) {
					player.paint(g, btnarea.centerX(), btnarea.centerY());
				} else
					girl.draw(g);
				break;
			// 聊天框
			case Steps7:
				girl.draw(g);
				break;
			// 点击滑动
			case Steps12:
				// Reaching start index 5 in the list ends the whole guide from inside draw.
				if (UIEquip.instance.itemList.currentStartItemId >= 5) {
					UIGuide.endGuide();
				}
				btnarea = UIEquip.instance.itemList.area;
				player.paint(g, btnarea.centerX() + 160, btnarea.y + 150);
				break;

			case Steps10:
				girl.draw(g);
				break;
			case Steps11:
				girl.draw(g);
				btnarea = UIEquip.rcas[UIConsts.Store.AREA_ID_SECONDARY_WEAPON];
				if (girl.getSpeakIndex() <= 2)
					player.paint(g, btnarea.centerX(), btnarea.centerY());
				break;
			case Steps9:
			{
				// 滑到列表末尾时进入下一步
				if (UIEquip.instance.itemList.currentStartItemId >= UIEquip.instance.itemList.items.size - 3)
					nextState();
				btnarea = UIEquip.instance.itemList.area;
				player.paint(g, btnarea.centerX() + 160, btnarea.y + 150);
			}
				break;

			}
		}

	}

	@Override
	public boolean TouchDown(float x, float y) {
		// TouchUp and TouchMove also return false during these two steps; here false is returned
		// only for touches inside the list area.
		if (state == Steps9 || state == Steps12) {
			if (btnarea.contains(x, y)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * The first list entry, cached by TouchUp during the buy and equip steps.
	 */
	private UIEquip.SlidingItem item;

	/**
	 * Increments state first and then configures the step it lands on, so the branches below test
	 * the new value.
	 */
	private void nextState() {
		state++;
		if (state == Steps2) {
			player.setAction(0, true);
			girl = new GuideSpeak(speaks2, true);
			// 购买按钮
			btnarea = ((UIEquip.SlidingItem) UIEquip.instance.itemList.items
					.get(0)).btnBuy.area;
			CollisionArea area = UIEquip.instance.itemList.items
					.get(0).area;
			// Because the area is passed as centre plus size, this places the first item's
			// top-left corner at (396,104).
			alphaArea = UIGuide.getAlphaArea(area.width / 2f + 396,
					area.height / 2f + 104, area.width, area.height);
			UIGuide.setClickColl(700, 242, btnarea.width, btnarea.height);
			// The whole guide ends if weapon 10 already has level 1 or more.
			if (GameBiz.WeaponLevel(10) >= 1) {
				UIGuide.endGuide();
				return;
			}
			// Presetting state before the recursive call makes state++ skip ahead. Setting Steps3
			// lands on Steps5 (the upgrade step) when weapon 10 is already equipped, and the
			// branch for Steps5 overwrites the buy-step girl, btnarea and overlay set above.
			if (GameBiz.getPrimaryWeaponId() == 10) {
				state = Steps3;
				ShootMenuSys.instance.setState(ShootMenuSys.ST_STORE);
				UIEquip.instance.setMode(2, true);
				nextState();
				return;
			}
			// Owned but not equipped: presetting Steps2 makes the recursive call land on Steps3,
			// the equip step.
			if (GameBiz.weaponOwing(10)) {
				state = Steps2;
				ShootMenuSys.instance.setState(ShootMenuSys.ST_STORE);
				UIEquip.instance.setMode(2, true);
				nextState();
				return;
			}

		}

		else if (state == Steps3) {
			// 装备提示
			btnarea = ((UIEquip.SlidingItem) UIEquip.instance.itemList.items
					.get(0)).btnEquip.area;
			CollisionArea area = UIEquip.instance.itemList.items
					.get(0).area;
			alphaArea = UIGuide.getAlphaArea(area.width / 2f + 396,
					area.height / 2f + 104, area.width, area.height);
			UIGuide.setClickColl(583, 241, btnarea.width, btnarea.height);
			girl = new GuideSpeak(speaks3, true);
		}

		else if (state == Steps5) {
			btnarea = ((UIEquip.SlidingItem) UIEquip.instance.itemList.items
					.get(0)).btnUpgrade.area;
			CollisionArea area = UIEquip.instance.itemList.items
					.get(0).area;

			alphaArea = UIGuide.getAlphaArea(area.width / 2f + 396,
					area.height / 2f + 104, area.width, area.height);
			UIGuide.setClickColl(700, 242, btnarea.width, btnarea.height);
			girl = new GuideSpeak(speaks4, true);
			player.setAction(0, true);
		}
		// 点击升级框里升级按钮
		else if (state == Steps6) {
			// The upgrade-dialog animation is loaded twice. Collision area 29 of frame 9 gives the
			// overlay cut-out, and area 21 gives the click rectangle.
			CollisionArea btnUpgrade = new Playerr(Constants.ResKeys.UI_UPGRADE_CN,
					true, true).getFrame(9).getReformedCollisionAreas()[29];
			alphaArea = UIGuide.getAlphaArea(btnUpgrade.centerX(),
					btnUpgrade.centerY(), btnUpgrade.width, btnUpgrade.height);
			btnUpgrade = new Playerr(Constants.ResKeys.UI_UPGRADE_CN, true,
					true).getFrame(9).getReformedCollisionAreas()[21];

			UIGuide.setClickColl(btnUpgrade.centerX(), btnUpgrade.centerY(),
					btnUpgrade.width, btnUpgrade.height);
		}
		// 强化成功提示
		else if (state == Steps7) {
			girl = new GuideSpeak(speaks5, false);
			// A zero-size overlay and click rectangle are used while the success speech shows.
			alphaArea = UIGuide.getAlphaArea(0, 0, 0, 0);
			UIGuide.setClickColl(0, 0, 0, 0);
		}
		// 描述角色栏
		else if (state == Steps8) {
			girl = new GuideSpeak(speaks6, false);
			alphaArea = UIGuide.getAlphaArea(127, 220, 168, 224);

			UIGuide.setClickColl(0, 0, 0, 0);
		}
		// 上下滑动提示
		else if (state == Steps9) {
			alphaArea = UIGuide.getAlphaArea(577, 264, 362, 321);
			UIGuide.setClickColl(0, 0, 0, 0);
			// Switches the pointer to action 1 for the list-sliding prompt; draw advances this
			// step, not a touch.
			player.setAction(1, true);
		}
		// 结束提示
		else if (state == Steps10) {
			girl = new GuideSpeak(speaks9, false);
			UIGuide.setClickColl(0, 0, 0, 0);
		} else if (state == Steps11) {
			girl = new GuideSpeak(speaks7, false);
			player.setAction(0, true);
			// A null overlay makes draw skip the overlay entirely for this step.
			alphaArea = null;
		} else if (state == Steps12) {
			alphaArea = UIGuide.getAlphaArea(577, 264, 362, 321);
			UIGuide.setClickColl(577, 264, 362, 321);
			player.setAction(1, true);
		}
	}

	@Override
	public boolean TouchUp(float x, float y) {
		if (state == Steps1) {
			// 第一步骤
			if (girl.isPlay) {
				girl.TouchUp(x, y);
			}
			if (UISingle.instance.btnSinglePrimarySwitch.area
					.contains(x, y)) {
				ShootMenuSys.instance.setState(ShootMenuSys.ST_STORE);
				UIEquip.instance.setMode(2, true);
				nextState();
			}
		} else if (state == Steps2) {
			// Each tap re-reads item 0 rather than keeping a reference from an earlier step.
			item = (UIEquip.SlidingItem) UIEquip.instance.itemList.items.get(0);
			if (item.btnBuy.area.contains(x, y)) {
				// 点击购买
				GameBiz.doPurchase(10, 1, 1, new Runnable() {
					public void run() {
						GameItemTip.showMessage(10, 1);
						UIEquip.instance.refreshUI(false);
					}
				});
				// Advances as soon as doPurchase returns, without waiting for its success
				// callback. The equip step then checks weaponOwing(10) itself.
				nextState();
			}
		} else if (state == Steps3) {
			item = (UIEquip.SlidingItem) UIEquip.instance.itemList.items.get(0);
			btnarea = item.btnEquip.area;
			// A tap on Equip is ignored until weapon 10 is owned.
			if (item.btnEquip.area.contains(x, y)
					&& GameBiz.weaponOwing(10)) {
				// 点击装备
				GameBiz.equipPrimary(10);
				UIEquip.instance.refreshUI(false);
				UICommonParts.refreshFigureNWeapon(UIEquip.instance.getMode() == 1);
				nextState();
			}
		} else if (state == Steps5) {
			// The upgrade dialog opens only when weapon 10 is the equipped primary, using its
			// current level to build the upgrade item.
			if (GameBiz.getPrimaryWeaponId() == 10) {
				DlgUpgrade.instance
						.setWeaponItem(EquipmentHelper.getEquipmentUpgraded(
								10,
								GameBiz.WeaponLevel(10)));
				UIDialog.showDialog("DLG_UPGRADE", true);
				nextState();
			}

		}

		else if (state == Steps6) {
			// The step advances only inside the upgrade success callback, so a tap that does not
			// produce that callback leaves the guide on this step.
			if (DlgUpgrade.instance.btnUpgrade.area.contains(x, y)) {
				// 点击升级
				GameBiz.doUpgrade(DlgUpgrade.instance.weaponItem, false,
						new Runnable() {
							public void run() {
								GameTip.showMessage("强化成功");
								UIDialog.dimissCurrentDialog();
								nextState();
							}
						});
			}
		} else if (state == Steps7) {
			// Advances only when the speech bubble reports true for the tap, then dismisses the
			// open dialog after the new step is set up.
			if (girl.TouchUp(x, y)) {
				// 介绍框的点击
				nextState();
				UIDialog.dimissCurrentDialog();
			}
		}
		// 处理描述栏透过点击效果
		else if (state == Steps8) {
			// The first page is only paged through; after that only a tap on the role area advances
			// and switches the equip mode to 0.
			if (girl.getSpeakIndex() == 0) {
				girl.TouchUp(x, y);
			} else {
				if (UIEquip.rcas[UIConsts.Store.AREA_ID_CHAR_FIGURE].contains(x, y)) {
					girl.setRight(false);
					girl.TouchUp(x, y);
					UIEquip.instance.setMode(0, true);
					UIGuide.setClickColl(0, 0, 0, 0);
					nextState();

				}
			}
		} else if (state == Steps10)
		{
			// Final step: the guide ends once the closing speech reports true.
			if (girl.TouchUp(x, y))
				UIGuide.endGuide();
		} else if (state == Steps9 || state == Steps12) {
			return false;
		}
		// 介绍框
		else if (state == Steps11) {
			// A tap on the pistol area can call girl.TouchUp twice in one touch: once here and once
			// in the check below.
			if (UIEquip.rcas[UIConsts.Store.AREA_ID_SECONDARY_WEAPON].contains(x, y)) {
				girl.setRight(true);
				girl.TouchUp(x, y);
				UIEquip.instance.setMode(1, true);
			}
			if (girl.getSpeakIndex() > 0 && girl.TouchUp(x, y))
				nextState();
		}
		return true;
	}

	@Override
	public boolean TouchMove(float x, float y) {
		if (state == Steps9 || state == Steps12) {
			return false;
		}
		return true;
	}

	@Override
	public void drawup(Graphics g) {

		// During Steps6 the pointer is painted here on the dialog's upgrade button, because draw
		// has no case for that step. The null checks skip painting until the dialog and its button
		// exist.
		switch (state) {
		// 升级并显示升级后的属性变换
		case Steps6:

			if (DlgUpgrade.instance != null) {
				if (DlgUpgrade.instance.btnUpgrade != null) {
					btnarea = DlgUpgrade.instance.btnUpgrade.area;
					player.paint(g, btnarea.centerX(), btnarea.centerY());
				}
			}
			break;
		default:

			break;
		}

	}

	/**
	 * Exposes the raw step value, one of the Steps constants (1 to 11).
	 */
	public int getState() {
		return state;
	}

}
