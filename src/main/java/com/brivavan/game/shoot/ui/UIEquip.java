/*
 * init loads the store animation once, builds the buttons, labels and item list into the menu's
 * shared arrUI, and refreshes. Slot buttons call setMode, which rebuilds the list through
 * refreshUI. Each SlidingItem card owns buy, upgrade and equip buttons, keeps them on its centre
 * in update, and paints its state from GameBiz. Purchases refresh the screen through the static
 * instance. The menu drives logic, drawEquip and the pointer methods.
 */
package com.brivavan.game.shoot.ui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Array;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.freetype.FairyFont;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.logic.Defination;
import com.brivavan.game.shoot.logic.Equipment;
import com.brivavan.game.shoot.logic.biz.GameBiz;
import com.brivavan.game.shoot.sys.ShootMenuSys;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.game.shoot.ui.comp.Button;
import com.brivavan.game.shoot.ui.comp.Label;
import com.brivavan.game.shoot.ui.comp.List;
import com.brivavan.game.shoot.ui.dialog.DlgUpgrade;
import com.brivavan.game.shoot.ui.dialog.UIDialog;
import com.brivavan.game.shoot.ui.tip.GameItemTip;
import com.brivavan.game.shoot.ui.tip.GameTip;
import com.brivavan.game.shoot.util.EquipmentHelper;
import com.brivavan.j2me.lcdui.Graphics;

/**
 * Equipment store. The left side shows the four slots (role, primary, pistol, grenade) and the
 * attributes of what is equipped in the current one; the right side lists what the slot can take,
 * to buy, equip or upgrade. Modes: 0 role, 1 pistol, 2 primary, 3 grenade.
 */
public class UIEquip {
	/**
	 * Card purchase callbacks refresh through this, so they reach whichever screen it refers to.
	 */
	public static UIEquip instance;
	/** Frame 0 areas; guides point at the role slot [4] and the pistol slot [6]. */
	public static CollisionArea[] rcas;
	public int sub_state;
	/** State the back button leads to: single play, unless the screen that opened this sets it. */
	public int backState;
	public Playerr pStore;
	/**
	 * Cards for the current mode, rebuilt by refreshUI when asked.
	 */
	public List itemList;

	/** Slot area index per mode: role 4, pistol 6, primary 5, grenade 7. */
	private static final int[] SLOT_AREA = { UIConsts.Store.AREA_ID_CHAR_FIGURE, UIConsts.Store.AREA_ID_SECONDARY_WEAPON, UIConsts.Store.AREA_ID_PRIMARY_WEAPON,
			UIConsts.Store.AREA_ID_GRENADE };
	/**
	 * Indexes SLOT_AREA and btnSlots and picks what the list and the attribute panel show.
	 */
	private int mode;
	private Button btnBack;
	private Button btnMoneyCharge;
	private Button btnDiamondCharge;
	/**
	 * Indexed by mode, so button m selects mode m.
	 */
	private Button[] btnSlots = new Button[4];
	private Label lblExp, lblMoney, lblDiamond;
	private CollisionArea areaCharName, areaCharImage, primaryArea, pistolArea, grenadeArea;
	private CollisionArea[] primaryStars = new CollisionArea[5], pistolStars = new CollisionArea[5];
	private String[] attrTitles;
	/**
	 * Three entries each, parallel to attrTitles; attrTitles is null when the slot is empty or the
	 * role is unknown, which hides the panel.
	 */
	private float[] attrValues, attrMax;

	public void init() {
		// The animation is kept across inits and released only by clear.
		if (pStore == null) {
			if (UIConsts.Lan == UIConsts.LANG_CN) {
				pStore = new Playerr(Constants.ResKeys.UI_STORE_CN, true, true);
			} else {
				pStore = new Playerr(Constants.ResKeys.UI_STORE, true, true);
			}
		}
		Array<AbsUI> arrUI = ShootMenuSys.instance.arrUI;
		// arrUI is the menu's shared control list; it is cleared so only this screen's controls
		// are painted and receive input.
		arrUI.clear();
		// Reset on every init, so a screen that wants another back target must set it after
		// calling init.
		backState = ShootMenuSys.ST_SINGLE_PLAY;
		rcas = pStore.getFrame(0).getReformedCollisionAreas();

		AbsUI.EventListener l = new AbsUI.EventListener() {
			@Override
			public void onEvent(AbsUI source, AbsUI.Event e) {
				// Event 3 makes a control act; a slot button switches mode and rebuilds the list.
				if (e.id == 3) {
					if (source == btnBack) {
						ShootMenuSys.instance.setState(backState);
					} else if (source == btnMoneyCharge) {
						UIDialog.showDialog("DLG_RECHARGE", true);
					} else if (source == btnDiamondCharge) {
						UIDialog.showDialog("DLG_RECHARGE", false);
					}
					for (int m = 0; m < 4; m++) {
						if (source == btnSlots[m]) {
							setMode(m, true);
						}
					}
				} else if (e.id == 4) {
					// a pressed slot shrinks its figure until the release
					for (int m = 0; m < 4; m++) {
						if (source == btnSlots[m]) {
							setSlotScale(m, 0.8f);
						}
					}
				}
			}
		};
		// The two charge buttons share frames 3 and 4; the flag passed to the recharge dialog
		// tells them apart.
		btnBack = new Button(pStore, rcas[UIConsts.Store.AREA_ID_BTN_BACK], 1, 2);
		btnMoneyCharge = new Button(pStore, rcas[UIConsts.Store.AREA_ID_BTN_MONEY_CHARGE], 3, 4);
		btnDiamondCharge = new Button(pStore, rcas[UIConsts.Store.AREA_ID_BTN_DIAMOND_CHARGE], 3, 4);
		for (int m = 0; m < 4; m++) {
			// The role slot uses the figure frame and weapon slots the equipment frame, for both
			// button states.
			btnSlots[m] = new Button(pStore, rcas[SLOT_AREA[m]], m == 0 ? UIConsts.Store.FRAMEID_CHAR_FIGURE : UIConsts.Store.FRAMEID_EQUIPMENT,
					m == 0 ? UIConsts.Store.FRAMEID_CHAR_FIGURE : UIConsts.Store.FRAMEID_EQUIPMENT);
			btnSlots[m].setEventListener(l);
		}
		btnBack.setEventListener(l);
		btnMoneyCharge.setEventListener(l);
		btnDiamondCharge.setEventListener(l);

		// Filled by refreshUI through UICommonParts.refreshUpperPannel.
		lblExp = new Label(pStore, rcas[UIConsts.Store.AREA_ID_LBL_EXP_V]);
		lblMoney = new Label(pStore, rcas[UIConsts.Store.AREA_ID_LBL_MONEY_V]);
		lblDiamond = new Label(pStore, rcas[UIConsts.Store.AREA_ID_LBL_DIAMOND_V]);

		// Slot frames 6 (role: 0 name, 1 figure) and 7 (weapon: 0 figure, 1-5 stars) have areas
		// relative to the slot centre.
		CollisionArea[] sub = pStore.getFrame(UIConsts.Store.FRAMEID_CHAR_FIGURE).collides;
		areaCharName = offset(sub[0], rcas[UIConsts.Store.AREA_ID_CHAR_FIGURE]);
		areaCharImage = offset(sub[1], rcas[UIConsts.Store.AREA_ID_CHAR_FIGURE]);
		sub = pStore.getFrame(UIConsts.Store.FRAMEID_EQUIPMENT).collides;
		primaryArea = offset(sub[0], rcas[UIConsts.Store.AREA_ID_PRIMARY_WEAPON]);
		pistolArea = offset(sub[0], rcas[UIConsts.Store.AREA_ID_SECONDARY_WEAPON]);
		grenadeArea = offset(sub[0], rcas[UIConsts.Store.AREA_ID_GRENADE]);
		// Stars exist only for the primary and pistol slots; the grenade slot gets just its figure
		// area.
		for (int i = 0; i < 5; i++) {
			primaryStars[i] = offset(sub[i + 1], rcas[UIConsts.Store.AREA_ID_PRIMARY_WEAPON]);
			pistolStars[i] = offset(sub[i + 1], rcas[UIConsts.Store.AREA_ID_SECONDARY_WEAPON]);
		}

		itemList = new List(pStore, rcas[11], 2);

		// painted in this order, so the list lies under the rest
		arrUI.add(itemList);
		arrUI.add(btnBack);
		arrUI.add(btnMoneyCharge);
		arrUI.add(btnDiamondCharge);
		for (int m = 0; m < 4; m++) {
			arrUI.add(btnSlots[m]);
		}
		arrUI.add(lblExp);
		arrUI.add(lblMoney);
		arrUI.add(lblDiamond);

		// Builds the list for the mode left from before; init does not reset mode.
		refreshUI(true);
	}

	private static CollisionArea offset(CollisionArea a, CollisionArea slot) {
		// Adds the slot centre: an area at x -20 in a slot centred at 300 lands at x 280.
		return new CollisionArea(a.x + slot.centerX(), a.y + slot.centerY(), a.width, a.height);
	}

	/**
	 * Mode 0 goes through a setter, the weapon slots set fields directly, and any other mode does
	 * nothing.
	 */
	private static void setSlotScale(int mode, float scale) {
		switch (mode) {
		case 0:
			UICommonParts.setCharFigureScale(scale);
			break;
		case 1:
			UICommonParts.pistolFigureScale = scale;
			break;
		case 2:
			UICommonParts.primaryFigureScale = scale;
			break;
		case 3:
			UICommonParts.grenadeFigureScale = scale;
			break;
		}
	}

	/**
	 * With refreshList false only buttons, labels and attributes refresh; the list and its
	 * position stay.
	 */
	public void setMode(int mode, boolean refreshList) {
		this.mode = mode;
		refreshUI(refreshList);
	}

	public int getMode() {
		return mode;
	}

	/**
	 * Refreshes the figure, the upper panel, the attribute panel and every item's buttons; with
	 * refreshList the list is rebuilt for the current mode first.
	 */
	public void refreshUI(boolean refreshList) {
		UICommonParts.refreshFigureNWeapon(mode == 1);
		UICommonParts.refreshUpperPannel(lblExp, lblMoney, lblDiamond);
		if (refreshList) {
			// Cards are cleared and rebuilt, then the list is reset.
			itemList.items.clear();
			if (mode == 0) {
				// Reformed area 11 of the card frame gives each card's cell.
				CollisionArea cell = pStore.getFrame(UIConsts.Store.FRAMEID_ITEM_FIGURE).getReformedCollisionAreas()[11];
				for (int i = 0; i < Defination.roleInfo.length; i++) {
					itemList.items.add(new SlidingItem(pStore, cell, itemList, UIConsts.Store.FRAMEID_ITEM_FIGURE, Defination.roleInfo[i], null));
				}
			} else {
				int frame = mode == 3 ? UIConsts.Store.FRAMEID_ITEM_PROP : UIConsts.Store.FRAMEID_ITEM_EQUIPMENT;
				// Mode to equipment class: pistol mode 1 gives class 2, primary mode 2 gives class
				// 1, grenade mode 3 gives class 3.
				int eclass = mode == 1 ? 2 : mode == 2 ? 1 : 3;
				CollisionArea cell = pStore.getFrame(frame).getReformedCollisionAreas()[11];
				// As in the shop: weapons come from the first 57 entries, props (but 55) from all.
				int n = mode == 3 ? Defination.EquipmentDatas.length : 57;
				for (int i = 0; i < n; i++) {
					Equipment d = Defination.EquipmentDatas[i];
					if (d.eclass == eclass && d.id != 55) {
						// Each card holds the item as upgraded to the player's current level.
						Equipment e = EquipmentHelper.getEquipmentUpgraded(d.id, GameBiz.WeaponLevel(d.id));
						itemList.items.add(new SlidingItem(pStore, cell, itemList, frame, null, e));
					}
				}
			}
			itemList.reset();
		}
		// Runs on every refresh, so changes made elsewhere show on the buttons even without
		// rebuilding the list.
		for (int i = 0; i < itemList.items.size; i++) {
			((SlidingItem) itemList.items.get(i)).refreshButtonStatus();
		}
		refreshAttributes();
	}

	private void refreshAttributes() {
		UIConsts.TEXT_STRING.LANG t = UIConsts.TEXT_STRING.currentLang;
		// Cleared first so a failed lookup below leaves the panel hidden rather than stale.
		attrTitles = null;
		if (mode == 0) {
			// An unknown role id leaves attrTitles null.
			Defination.Role r = Defination.getRoleInfo(GameBiz.getCurentRoldId());
			if (r != null) {
				attrTitles = new String[] { t.ATTR_HP, t.ATTR_AC, t.ATTR_SPD };
				attrValues = new float[] { r.hp, r.armor, r.speed };
				attrMax = new float[] { UIConsts.CHAR_ATTR_MAX_HP, UIConsts.CHAR_ATTR_MAX_ARMOR,
						UIConsts.CHAR_ATTR_MAX_SPEED };
			}
		} else {
			int id = mode == 1 ? GameBiz.getSceondayWeaponId()
					: mode == 2 ? GameBiz.getPrimaryWeaponId() : GameBiz.getGrenadeId();
			// Id 0 is taken as an empty slot: no panel.
			if (id != 0) {
				Equipment e = EquipmentHelper.getEquipmentUpgraded(id, GameBiz.WeaponLevel(id));
				attrTitles = new String[] { t.ATTR_DMG, t.ATTR_RNG, t.ATTR_RATE };
				attrValues = new float[] { e.attackPower, e.effectiveRange, e.bulletFreq };
				attrMax = new float[] { UIConsts.WEAPON_ATTR_MAX_ATK, UIConsts.WEAPON_ATTR_MAX_RANGE,
						UIConsts.WEAPON_ATTR_MAX_FREQ };
			}
		}
	}

	/**
	 * Lets the list scroll and move its cards each frame.
	 */
	public void logic() {
		itemList.update();
	}

	public void drawEquip(Graphics g) {
		g.setColor(1, 1, 1, 1);
		// Background frame first, then controls in arrUI order, then figures and icons on top.
		pStore.getFrame(0).paint(g);
		UICommonParts.drawUpperInfo(g, rcas[UIConsts.Store.AREA_ID_IMG_LV], rcas[21]);

		for (int i = 0; i < ShootMenuSys.instance.arrUI.size; i++) {
			ShootMenuSys.instance.arrUI.get(i).paint(g);
		}

		// The figure is anchored 40% across and 80% down the role image area.
		UICommonParts.drawFigure(g, areaCharImage.x + areaCharImage.width * 0.4f,
				areaCharImage.y + areaCharImage.height * 0.8f);
		UICommonParts.drawPrimaryIcon(g, primaryArea.x - 5, primaryArea.y - 3, pStore, 8, primaryStars);
		UICommonParts.drawPistolIcon(g, pistolArea.x, pistolArea.y, pStore, 8, pistolStars);
		UICommonParts.drawGrenade(g, grenadeArea.x, grenadeArea.y, false);
		if (UICommonParts.texRoleName != null) {
			g.draw(UICommonParts.texRoleName, areaCharName.x, areaCharName.y);
		}

		// marker on the current slot's right edge
		CollisionArea slot = rcas[SLOT_AREA[mode]];
		pStore.getFrame(9).paintFrame(g, slot.x + slot.width, slot.centerY());

		if (attrTitles != null) {
			FairyFont f = ShootGame.instance.font;
			f.setSize(16);
			// Exactly three rows, matching the three-entry arrays set in refreshAttributes.
			for (int i = 0; i < 3; i++) {
				g.setColor(UIConsts.FontNColors.AttrColor);
				f.drawString(g, attrTitles[i], rcas[UIConsts.Store.AREA_ID_LBL_ATTR_TITLE_A + i].centerX(), rcas[UIConsts.Store.AREA_ID_LBL_ATTR_TITLE_A + i].centerY(), 3);
				float v = attrValues[i];
				// Whole values print without a decimal: 120.0 shows as 120, while 0.5 stays 0.5.
				f.drawString(g, v == (int) v ? String.valueOf((int) v) : String.valueOf(v), rcas[UIConsts.Store.AREA_ID_LBL_ATTR_VALUE_A + i].centerX(),
						rcas[UIConsts.Store.AREA_ID_LBL_ATTR_VALUE_A + i].centerY(), 3);
				g.setColor(1, 1, 1, 1);
				// The bar fills value over max, capped at 1: 150 against a max of 100 draws full.
				pStore.getFrame(20).paintFrame(g, rcas[UIConsts.Store.AREA_ID_LBL_ATTR_BAR_A + i].x, rcas[UIConsts.Store.AREA_ID_LBL_ATTR_BAR_A + i].centerY(), 0, true,
						Math.min(v / attrMax[i], 1), 1);
			}
		}
	}

	public void HUDPointerPressed(float x, float y) {
	}

	public void HUDPointerDragged(float x, float y) {
	}

	/**
	 * Any release restores the slot figures shrunk on press.
	 */
	public void HUDPointerReleased(float x, float y) {
		// Any release restores all four slots, whichever was pressed.
		for (int m = 0; m < 4; m++) {
			setSlotScale(m, 1);
		}
	}

	public void KeyBack() {
		// Same target as the back button.
		ShootMenuSys.instance.setState(backState);
	}

	public void clear() {
		// Dropping pStore makes the next init load it again.
		if (pStore != null) {
			pStore.clear();
			pStore = null;
		}
	}

	/**
	 * One role or equipment card. Card frames 40 (weapon), 43 (role) and 48 (prop) share one
	 * layout of areas relative to the card centre: 0 name, 1 picture, 2 price, 3 buy / upgrade
	 * button, 4 equip button and equipped mark, 5-9 level stars, 10 amount held; reformed area 11
	 * is the cell. Props stay buyable while held, and only weapons are upgraded.
	 */
	public static class SlidingItem extends List.ListItem implements AbsUI.EventListener {
		public Button btnBuy;
		public Button btnEquip;
		public Button btnUpgrade;
		/**
		 * Only one of role and equip is given by refreshUI; role != null marks a role card
		 * throughout.
		 */
		private Defination.Role role;
		private Equipment equip;
		private Texture picture, nameIcon;
		private CollisionArea[] areas;

		public SlidingItem(Playerr sourcePlayer, CollisionArea area, List container, int itemFrameId,
				Defination.Role role, Equipment equip) {
			// The trailing -1 values are passed as they stand to ListItem.
			super(sourcePlayer, area, container, itemFrameId, -1, -1, -1);
			this.role = role;
			this.equip = equip;
			areas = sourcePlayer.getFrame(itemFrameId).collides;
			// Card-relative copies of the frame's areas; update moves them to the card's screen
			// position.
			btnBuy = new Button(sourcePlayer, new CollisionArea(areas[3].x, areas[3].y, areas[3].width, areas[3].height), 10, 11);
			btnUpgrade = new Button(sourcePlayer, new CollisionArea(areas[3].x, areas[3].y, areas[3].width, areas[3].height), 14, 15);
			btnEquip = new Button(sourcePlayer, new CollisionArea(areas[4].x, areas[4].y, areas[4].width, areas[4].height), 12, 13);
			btnBuy.setEventListener(this);
			btnUpgrade.setEventListener(this);
			btnEquip.setEventListener(this);
			if (role != null) {
				// Role cards load the role icon and name textures; the name file is picked by
				// UIConsts.Lan.
				picture = ShootGame.getTexture(Sys.rootSuffix.concat("icons/role/").concat(role.icon));
				nameIcon = ShootGame.getTexture(Sys.rootSuffix.concat("icons/rolename/")
						.concat(UIConsts.Lan == UIConsts.LANG_CN ? role.name_icon_cn : role.name_icon_en));
			} else {
				// Equipment cards use b_icon and the weapon-name path, again choosing the CN or EN
				// name file.
				picture = ShootGame.getTexture(Sys.rootSuffix.concat("icons/b_icon/").concat(equip.b_icon));
				nameIcon = ShootGame.getTexture(Constants.ResKeys.UI_ICON_WNAME
						.concat(UIConsts.Lan == UIConsts.LANG_CN ? equip.name_icon_cn : equip.name_icon_en));
			}
		}

		private boolean isProp() {
			// Class 3 is a prop, as in refreshUI's grenade mode.
			return equip != null && equip.eclass == 3;
		}

		private boolean owned() {
			if (role != null) {
				return GameBiz.roleOwing(role.id);
			}
			// Props count as owned while at least one is held; weapons go by GameBiz.weaponOwing.
			return isProp() ? GameBiz.getItemAmount(equip.id) > 0 : GameBiz.weaponOwing(equip.id);
		}

		private boolean equipped() {
			if (role != null) {
				return role.id == GameBiz.getCurentRoldId();
			}
			// Class 1 is compared with the primary, 2 with the pistol, and any other class with
			// the grenade slot.
			switch (equip.eclass) {
			case 1:
				return equip.id == GameBiz.getPrimaryWeaponId();
			case 2:
				return equip.id == GameBiz.getSceondayWeaponId();
			default:
				return equip.id == GameBiz.getGrenadeId();
			}
		}

		private boolean locked() {
			// Only equipment can be locked; role cards never are.
			return equip != null && equip.unLockLevel > GameBiz.getCurrentLevel();
		}

		public void refreshButtonStatus() {
			// Buy and upgrade share area 3 but never show together: buy needs a prop or an unowned
			// item, upgrade an owned non-prop. An owned weapon that is not equipped shows upgrade
			// and equip.
			btnBuy.setVisible((isProp() || !owned()) && !locked());
			btnUpgrade.setVisible(equip != null && !isProp() && owned());
			btnEquip.setVisible(owned() && !equipped());
		}

		@Override
		public void update() {
			// Keeps the buttons on the card as the list scrolls; ocx and ocy are the card centre.
			btnBuy.setArea(ocx + areas[3].x, ocy + areas[3].y, areas[3].width, areas[3].height);
			btnUpgrade.setArea(ocx + areas[3].x, ocy + areas[3].y, areas[3].width, areas[3].height);
			btnEquip.setArea(ocx + areas[4].x, ocy + areas[4].y, areas[4].width, areas[4].height);
		}

		@Override
		public void paintItem(Graphics g, int ox, int oy) {
			sourcePlayer.getFrame(itemFrameId).paintFrame(g, ocx, ocy);
			g.draw(picture, ocx + areas[1].x, ocy + areas[1].y, areas[1].width, areas[1].height);
			g.draw(nameIcon, ocx + areas[0].x, ocy + areas[0].y);
			FairyFont f = ShootGame.instance.font;
			if (equip != null && !isProp()) {
				int level = GameBiz.WeaponLevel(equip.id);
				// Level stars: at level 3, stars 0 to 2 use frame 8 and stars 3 and 4 frame 19.
				for (int i = 0; i < 5; i++) {
					sourcePlayer.getFrame(i < level ? 8 : 19).paintFrame(g, ocx + areas[5 + i].centerX(),
							ocy + areas[5 + i].centerY());
				}
			}
			if (isProp()) {
				f.setSize(14);
				g.setColor(0xfffabb);
				// The held amount is drawn for props only, after the UI_EQUIP_YY text.
				f.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_EQUIP_YY + GameBiz.getItemAmount(equip.id),
						ocx + areas[10].x, ocy + areas[10].centerY(), 6);
				g.setColor(1, 1, 1, 1);
			}
			// A locked item darkens its picture and shows the unlock level where the price would
			// go; the price shows only when unlocked and buy is visible.
			if (locked()) {
				g.setColor(0, 0, 0, 0.5f);
				g.fillRect(ocx + areas[1].x, ocy + areas[1].y, areas[1].width, areas[1].height);
				f.setSize(14);
				g.setColor(0xe43411);
				f.drawString(g, String.format(UIConsts.TEXT_STRING.currentLang.UI_UNLOCK_HINT, equip.unLockLevel),
						ocx + areas[2].centerX(), ocy + areas[2].centerY(), 3);
				g.setColor(1, 1, 1, 1);
			} else if (btnBuy.isVisible()) {
				int purchaseType = role != null ? role.purchaseType : equip.purchaseType;
				int price = role != null ? role.price : equip.price;
				// The currency icon uses frame 17 for purchaseType 1 and frame 16 otherwise, left
				// of the price text.
				sourcePlayer.getFrame(purchaseType == 1 ? 17 : 16).paintFrame(g, ocx + areas[2].x + 10,
						ocy + areas[2].centerY());
				f.setSize(16);
				g.setColor(0xfffabb);
				f.drawString(g, String.valueOf(price), ocx + areas[2].x + 25, ocy + areas[2].centerY(), 6);
				g.setColor(1, 1, 1, 1);
			}
			// The equipped mark sits in the equip button's area, which is free then because
			// refreshButtonStatus hides equip for an equipped item.
			if (owned() && equipped()) {
				sourcePlayer.getFrame(18).paintFrame(g, ocx + areas[4].centerX(), ocy + areas[4].centerY());
			}
			// Buttons are painted last so they lie over the card art.
			btnBuy.paint(g);
			btnUpgrade.paint(g);
			btnEquip.paint(g);
		}

		@Override
		public void HudPointPressed(float x, float y) {
			super.HudPointPressed(x, y);
			// Every press is forwarded to all three buttons, visible or not.
			btnBuy.HudPointPressed(x, y);
			btnUpgrade.HudPointPressed(x, y);
			btnEquip.HudPointPressed(x, y);
		}

		@Override
		public void HudPointReleased(float x, float y) {
			// The list handles its own release first, and its scroll is then compared with
			// pressedLength.
			super.HudPointReleased(x, y);
			// a release after the list scrolled 20 or more is a drag, not a click
			if (Math.abs(container.currentLenght - pressedLength) < 20) {
				btnBuy.HudPointReleased(x, y);
				btnUpgrade.HudPointReleased(x, y);
				btnEquip.HudPointReleased(x, y);
			} else {
				// A drag drops the buttons' pressed state instead of delivering the release to
				// them.
				btnBuy.pressed = false;
				btnUpgrade.pressed = false;
				btnEquip.pressed = false;
			}
		}

		@Override
		public void onEvent(AbsUI source, AbsUI.Event e) {
			if (e.id != 3) {
				return;
			}
			// Buy and upgrade share one area, but only one of them is visible at a time.
			if (source == btnBuy) {
				if (role != null) {
					// Roles and equipment pass different third arguments (2 and 1) to doPurchase;
					// on success the callback shows the new item and refreshes without rebuilding
					// the list.
					GameBiz.doPurchase(role.id, 1, 2, new Runnable() {
						@Override
						public void run() {
							GameItemTip.showRole(role);
							UIEquip.instance.refreshUI(false);
						}
					});
				} else {
					GameBiz.doPurchase(equip.id, 1, 1, new Runnable() {
						@Override
						public void run() {
							if (isProp()) {
								GameItemTip.showMessage(equip.id, 1);
							} else {
								GameItemTip.showWeapon(equip);
							}
							UIEquip.instance.refreshUI(false);
						}
					});
				}
			} else if (source == btnEquip) {
				// Checked again here, since an owned item can still sit above the player's level.
				if (locked()) {
					GameTip.showMessage(UIConsts.TEXT_STRING.currentLang.UI_TIP_EQUIP_LEVEL_NOT_REACH);
				} else if (role != null) {
					// Roles and each equipment class go to their own GameBiz equip call, chosen by
					// eclass as in equipped().
					GameBiz.equipRole(role.id);
				} else if (equip.eclass == 1) {
					GameBiz.equipPrimary(equip.id);
				} else if (equip.eclass == 2) {
					GameBiz.equipSecodary(equip.id);
				} else {
					GameBiz.equipGrenade(equip.id);
				}
			} else if (source == btnUpgrade) {
				// The dialog gets the weapon as upgraded to its current level.
				DlgUpgrade.instance.setWeaponItem(
						EquipmentHelper.getEquipmentUpgraded(equip.id, GameBiz.WeaponLevel(equip.id)));
				UIDialog.showDialog("DLG_UPGRADE", true);
			}
		}
	}
}
