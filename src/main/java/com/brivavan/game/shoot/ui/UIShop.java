/*
 * Runs the shop screen, where the player browses and buys characters, primary and secondary
 * weapons, consumable props and gift packs from a scrolling list. init builds the tab buttons,
 * labels and list into the shared ShootMenuSys arrUI array and loads the shop sprite sheet.
 * refreshUI rebuilds the list for whichever tab is selected, filling it with one of four item
 * classes. Each item class positions its own buttons every update and sends clicks to GameBiz
 * purchase or equip calls, whose callbacks refresh the screen through the static instance.
 * drawShop paints the screen, optionally sliding it in through a frame buffer, and drawRole draws
 * an enlarged character picture on top while one is held.
 */
package com.brivavan.game.shoot.ui;

import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Array;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.avatar.TPlayerr;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.util.Tool;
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
import com.brivavan.game.shoot.ui.comp.RadioButton;
import com.brivavan.game.shoot.ui.comp.StaticImage;
import com.brivavan.game.shoot.ui.dialog.DlgItemShow;
import com.brivavan.game.shoot.ui.dialog.DlgMessage;
import com.brivavan.game.shoot.ui.dialog.DlgUpgrade;
import com.brivavan.game.shoot.ui.dialog.UIDialog;
import com.brivavan.game.shoot.ui.tip.GameItemTip;
import com.brivavan.game.shoot.ui.tip.GameTip;
import com.brivavan.game.shoot.util.EquipmentHelper;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.j2me.lcdui.Image;
import com.brivavan.ui.DCFrameBuffer;
import com.brivavan.ui.tween.DCAction;
import com.brivavan.ui.tween.TweenApi;

import java.util.ArrayList;
import java.util.Comparator;

public class UIShop {
	public int sub_state;
	public static final int SS_SHOP_MAIN = 0;
	/**
	 * Chooses where leaving the shop goes: true returns to the single-play state, false to the
	 * main menu, for both the back button and KeyBack.
	 */
	public boolean EnterFromSingle = false;
	/**
	 * While true, drawShop renders the whole screen into fb and draws it shifted by the dc tween's
	 * Y. drawShop clears it once that tween has finished.
	 */
	public boolean isAction = false;
	/**
	 * Set by drawShop after the slide-in ends so that fb is disposed at the start of the next
	 * drawShop call, after it is no longer drawn.
	 */
	public boolean isDisposeFB = false;
	/**
	 * Vertical slide tween created in init that moves from -480 to 0 over 0.6 seconds; drawShop
	 * reads its current Y each frame.
	 */
	public DCAction dc;
	/**
	 * Shop sprite sheet whose frames supply both the artwork and the collision areas used to lay
	 * out every control and list item. It is loaded once and kept until clear() drops it.
	 */
	public Playerr pShop;
	/**
	 * Layout rectangles taken from frame 0 of pShop in init, indexed by the UIConsts.Shop area
	 * ids.
	 */
	private CollisionArea[] rcas;
	private Button btnShopBack;

	public RadioButton rbShopPackage;
	RadioButton rbShopSecondary;

	/**
	 * List row for one gift pack, with a buy button and a view button. The view button covers the
	 * pack picture area.
	 */
	public class GiftItem extends List.ListItem implements AbsUI.EventListener {
		private String str="";
		/**
		 * Both buttons take their areas from the item frame's collision list, index 7 for buy and
		 * 3 for view. Their real screen positions are set each update once the list offset is
		 * known.
		 */
		public GiftItem(Playerr sourcePlayer, CollisionArea area, List container, int itemFrameId, int itemBgFrameId,
				int itemSelectedFrameId, int itemUnselectedFrameId) {
			super(sourcePlayer, area, container, itemFrameId, itemBgFrameId, itemSelectedFrameId, itemUnselectedFrameId);

			arcas = sourcePlayer.getFrame(itemFrameId).collides;
			CollisionArea btnarea = new CollisionArea(arcas[7].x, arcas[7].x, arcas[7].width, arcas[7].height);
			btnBuy = new Button(sourcePlayer, btnarea, 38, 39);

			CollisionArea btnarea1 = new CollisionArea(arcas[3].x, arcas[3].x, arcas[3].width, arcas[3].height);
			btnView = new Button(sourcePlayer, btnarea1, 38, 39);

			btnBuy.setEventListener(this);
			btnView.setEventListener(this);
		}

		/**
		 * Disables buying for packs that GameBiz reports as pay-only-once; paintItem then draws
		 * frame 97 in place of the button.
		 */
		public void refreshButtonStatus() {
			if (GameBiz.isPayOnlyOnce(gift.id)) {
				btnBuy.setEnabled(false);
			} else {
				btnBuy.setEnabled(true);
			}
		}

		private Defination.GiftBagData gift;
		private Button btnBuy;
		private CollisionArea[] arcas;
		private Button btnView;

		/**
		 * Must be called before the item is painted or clicked, since gift is read by paintItem
		 * and onEvent. It also sets the buy button state for the new pack.
		 */
		public void setData(Defination.GiftBagData g) {
			gift = g;
			str="";

			for(int i=0;i<gift.itemIds.size();i++){
				str +="#fffabb"+gift.itemIds.get(i)+":#ffffff";
				str +="X"+gift.itemNum.get(i);
				gift.itemNum.get(i);
			}
			refreshButtonStatus();
		}

		/**
		 * Frames are chosen from the pack data: gift.index plus 40 for the main picture,
		 * gift.index plus 50 for the view area and quality plus 89 for the quality badge, so
		 * quality 1 uses frame 90.
		 */
		@Override
		public void paintItem(Graphics g, int ox, int oy) {
			sourcePlayer.getFrame(gift.index+ 40).paintFrame(g, arcas[0].centerX() + ocx, arcas[0].centerY() + ocy);
			sourcePlayer.getFrame(gift.index+ 50).paintFrame(g, arcas[3].centerX() + ocx, arcas[3].centerY() + ocy);

			if (btnBuy.isEnabled()) {
				btnBuy.paint(g);
			} else {
				sourcePlayer.getFrame(97).paint(g, arcas[7].centerX() + ocx, arcas[7].centerY() + ocy, false);
			}

			ShootGame.instance.font.setSize(18);
			g.setColor(0xfffabb);
			g.setColor(1, 1, 1, 1);

			ShootGame.instance.font.setSize(13);
			g.setColor(0xfffabb);
			// The description is rewritten in place inside the shared gift data, turning %s and %f
			// into colour codes. Later paints find no markers left, so the text stays the same.
			gift.des = gift.des.replace("%s", "#77d9f5");
			gift.des = gift.des.replace("%f", "#fffabb");
			ShootGame.instance.font.drawStringMultiWithColor(g, gift.des, arcas[2].x + ocx+4,arcas[2].y + ocy-10, Graphics.LEFT, arcas[2].width-4);

			// draw price
			if (!gift.price.equals("0")){
				String splits[] = gift.price.split("#");

				sourcePlayer.getFrame(splits[0].equals("1000")?72:71).paintFrame(g,
						arcas[8].centerX() + ocx,
						arcas[8].centerY() + ocy);
				ShootGame.instance.font.setSize(16);
				drawNumber(g,Integer.parseInt(splits[1]), arcas[5].x+ocx, arcas[5].centerY()+ocy);
			}
			// Any positive discount adds the frame 60 badge; the discount amount itself is not
			// drawn.
			if (gift.discount>0){
				sourcePlayer.getFrame(60).paintFrame(g,
						arcas[6].centerX() + ocx,
						arcas[6].centerY() + ocy);
			}
			sourcePlayer.getFrame(gift.quality + 90-1).paintFrame(g,
					arcas[10].centerX() + ocx,
					arcas[10].centerY() + ocy);
		}

		/**
		 * Draws num with digit frames 61 to 70 from pShop, working from the last digit back. For
		 * num 305 there are 3 digits: 5 is drawn at cx+36, 0 at cx+24 and 3 at cx+12, so the
		 * number starts 12 units right of cx. A negative num would yield a negative digit and a
		 * frame below 61.
		 */
		private void drawNumber(Graphics g, int num, float cx, float cy) {
			int rest = num;
			int digitCount = (rest + "").length();

			float numW = 12;
			for (int i = 0; i < digitCount; i++) {
				int digit = rest % 10;
				pShop.getFrame(digit+61).paintFrame(g, (digitCount-i) * numW + cx, cy);
				rest /= 10;
			}
		}

		/**
		 * Moves the buttons to the row's current offset (ocx, ocy) every tick so their hit areas
		 * follow the list while it scrolls.
		 */
		@Override
		public void update() {
			super.update();
			btnBuy.setArea(ocx + arcas[7].x, ocy + arcas[7].y, arcas[7].width, arcas[7].height);
			btnView.setArea(ocx + arcas[3].x, ocy + arcas[3].y, arcas[3].width, arcas[3].height);

		}

		@Override
		public void HudPointPressed(float x, float y) {
			super.HudPointPressed(x, y);
			btnBuy.HudPointPressed(x, y);
			btnView.HudPointPressed(x, y);
		}

		/**
		 * A release is passed to the buttons only when currentLenght and pressedLength differ by
		 * less than 20. Otherwise the pressed flags are cleared so that ending a drag does not
		 * fire a purchase.
		 */
		@Override
		public void HudPointReleased(float x, float y) {
			super.HudPointReleased(x, y);
			if (Math.abs(container.currentLenght - pressedLength) < 20) {
				btnBuy.HudPointReleased(x, y);
				btnView.HudPointReleased(x, y);
			} else {
				btnBuy.pressed = false;
				btnView.pressed = false;
			}
		}

		/**
		 * Only event id 3 is handled here. The buy path first looks for a level tied to the pack
		 * id; the view path opens the item dialog in either owned state.
		 */
		@Override
		public void onEvent(AbsUI source, AbsUI.Event e) {
			if (e.id == 3) {
				if (source == btnBuy) {
					String lv="";
					// Pack ids 204 to 209 map to levels 10, 20, ... 60; any other id leaves lv
					// empty and skips the confirmation dialog.
					switch (gift.id){
						case 204:
							lv="10";
							break;
						case 205:
							lv="20";
							break;
						case 206:
							lv="30";
							break;
						case 207:
							lv="40";
							break;
						case 208:
							lv="50";
							break;
						case 209:
							lv="60";
							break;
					}
					// For the level packs the text UI_SHOPMESSAGE is formatted with the level, and
					// the purchase only starts after the player answers yes. Its callback
					// refreshes the upper panel without rebuilding the list, so this row object
					// stays in the list.
					if (lv != "") {
						String message = String.format(UIConsts.TEXT_STRING.currentLang.UI_SHOPMESSAGE, lv);
						((DlgMessage) UIDialog.getDialog("DLG_MESSAGE")).setMessage(message, false,
								new DlgMessage.DialogResultLister() {
									@Override
									public void onResult(DlgMessage dlg, boolean isYes) {

										if (isYes) {
											GameBiz.doPurchase(gift.id, 1, 3, new Runnable() {
												@Override
												public void run() {
													UIShop.instance.refreshUI(false);
													GameItemTip.showMessage(gift.award);
													refreshButtonStatus();
												}
											});
										}
									}
								});
						UIDialog.showDialog("DLG_MESSAGE", true);
					} else {
						// Direct purchase for all other packs; the callback rebuilds the whole
						// list, then shows the award tip and updates this row's buy button.
						GameBiz.doPurchase(gift.id, 1, 3, new Runnable() {
							@Override
							public void run() {
								UIShop.instance.refreshUI(true);
								GameItemTip.showMessage(gift.award);
								refreshButtonStatus();
							}
						});
					}

				} else if (source==btnView){
					// Both branches open the same dialog with the pack picture. setView receives
					// true only when the pack is already marked pay-only-once.
					if (!GameBiz.isPayOnlyOnce(gift.id)) {
						DlgItemShow.ShowItemShow(gift.award, sourcePlayer.getFrame(gift.index + 40));
						DlgItemShow.setView(false);
						DlgItemShow.setInfo(gift);
					} else {
						DlgItemShow.ShowItemShow(gift.award, sourcePlayer.getFrame(gift.index + 40));
						DlgItemShow.setView(true);
						DlgItemShow.setInfo(gift);
					}
				}
			}
		}

	}

	/**
	 * List row for a consumable item. Plus and minus buttons set a quantity, and buy purchases
	 * that quantity, with a hold-to-repeat feature driven from update.
	 */
	public class PropItem extends List.ListItem implements AbsUI.EventListener {

		public Equipment weaponItem;
		private Texture icon;
		private Texture nameIcon;


		private CollisionArea[] areas;
		private Button btnReduce;
		private Button btnAdd;
		private CollisionArea btnaddres;
		private CollisionArea btnres;
		private Button btnBuy;

		/**
		 * Quantity to buy; it starts at 1, and reduce never lowers it below 1.
		 */
		private int Num = 1;

		/**
		 * Layout always comes from frame 73's collision list, whatever itemFrameId is passed;
		 * refreshUI builds every prop row with frame 73.
		 */
		public PropItem(Playerr sourcePlayer, CollisionArea area, List container, int itemFrameId, int itemBgFrameId,
						int itemSelectedFrameId, int itemUnselectedFrameId) {

			super(sourcePlayer, area, container, itemFrameId, itemBgFrameId, itemSelectedFrameId, itemUnselectedFrameId);
			areas = sourcePlayer.getFrame(73).collides;

			btnaddres = new CollisionArea(areas[13].x, areas[13].y, areas[13].width, areas[14].height);
			btnAdd = new Button(sourcePlayer, btnaddres, 74, 75);

			btnres = new CollisionArea(areas[12].x, areas[12].y, areas[12].width, areas[12].height);
			btnReduce = new Button(sourcePlayer, btnres, 76, 77);

			btnres = new CollisionArea(areas[10].x, areas[10].y, areas[10].width, areas[10].height);
			btnBuy = new Button(sourcePlayer, btnres, 13, 14);


			btnAdd.setEventListener(this);
			btnReduce.setEventListener(this);
			btnBuy.setEventListener(this);

		}

		/**
		 * Loads the big icon and the name image for the current language. Must be called before
		 * paintItem, which draws both textures and reads weaponItem.
		 */
		public void setData(Equipment weapon) {
			weaponItem = weapon;
			icon = ShootGame.getTexture(Sys.rootSuffix.concat("icons/b_icon/").concat(weaponItem.b_icon));
			String tn;
			if (UIConsts.Lan == UIConsts.LANG_CN) {
				tn = Sys.rootSuffix.concat("icons/name/").concat(weaponItem.name_icon_cn);
			} else {
				tn = Sys.rootSuffix.concat("icons/name/").concat(weaponItem.name_icon_en);
			}
			nameIcon = ShootGame.getTexture(tn);

		}

		@Override
		public void paintItem(Graphics g, int ox, int oy) {

			// The card background is frame 95 for purchaseType 0 or 1 and frame 96 for any other
			// type; the same rule is used by the role and weapon rows.
			sourcePlayer
					.getFrame(weaponItem.purchaseType == 1 || weaponItem.purchaseType == 0 ? 95 : 96).paintFrame(g,
					areas[14].centerX() + ocx, areas[14].centerY() + ocy);
			sourcePlayer.getFrame(itemFrameId).paintFrame(g, areas[14].centerX() + ocx, areas[14].centerY() + ocy);

			g.draw(icon, areas[1].x + ocx - 10, areas[1].y + ocy - 30);
			g.draw(nameIcon, areas[0].x + ocx, areas[0].y + ocy - 5);

			ShootGame.instance.font.setSize(12);
			g.setColor(UIConsts.FontNColors.AttrColor);
			ShootGame.instance.font.drawString(g, UIConsts.TEXT_STRING.currentLang.ATTR_DMG, areas[7].centerX()+ocx,
					areas[7].centerY()+ocy, 3);
			ShootGame.instance.font.drawString(g, UIConsts.TEXT_STRING.currentLang.ATTR_SCOPE, areas[8].centerX()+ocx,
					areas[8].centerY()+ocy, 3);

			g.setColor(1, 1, 1, 1);
			// Shown damage is attackPower × (1 + critRate/100) × bulletFreq, rounded to two
			// decimals. For example 10 × 1.05 × 1.5 = 15.75, stored as Math.round(1575)/100. The
			// bar fill is that value over WEAPON_ATTR_MAX_ATK.
			float attack = Math.round((weaponItem.attackPower * (1+weaponItem.critRate/100f) * weaponItem.bulletFreq)*100)/100f;
			float barFill = attack / UIConsts.WEAPON_ATTR_MAX_ATK;

			sourcePlayer.getFrame(88).paintFrame(g, areas[6].x + ocx,
					areas[6].centerY() + ocy, 0, true, barFill, 1);

			barFill = weaponItem.effectiveRange / UIConsts.WEAPON_ATTR_MAX_RANGE;
			sourcePlayer.getFrame(11).paintFrame(g, areas[5].x + ocx,
					areas[5].centerY() + ocy, 0, true, barFill, 1);

			barFill =  weaponItem.bulletFreq / UIConsts.WEAPON_ATTR_MAX_FREQ;

			g.setColor(UIConsts.FontNColors.AttrColor);
			ShootGame.instance.font.drawString(g, String.valueOf(attack), areas[2].centerX()+ocx,
					areas[2].centerY()+ocy, 3);
			ShootGame.instance.font.drawString(g, String.valueOf(weaponItem.effectiveRange), areas[3].centerX()+ocx,
					areas[3].centerY()+ocy, 3);

			g.setColor(1, 1, 1, 1);
			ShootGame.instance.font.setSize(16);
			g.setColor(16775867);
			ShootGame.instance.font.drawString(g, String.valueOf(Num),  areas[11].centerX()+ocx,
					areas[11].centerY()+ocy, 3);

			g.setColor(1, 1, 1, 1);
			// Currency icon is frame 19 when purchaseType is 1 and frame 18 otherwise. The price
			// drawn next to it is the unit price times Num, so 3 units at 50 shows 150.
			sourcePlayer.getFrame(weaponItem.purchaseType == 1 ? 19 : 18).paint(g, areas[4].x + ocx - 20,
					areas[4].centerY() + ocy, false);

			ShootGame.instance.font.drawString(g,String.valueOf(weaponItem.price  * Num), areas[4].centerX() + ocx - 25,
					areas[4].centerY() + ocy, 6);

			// Marks the row with frame 33 when this item is the currently equipped grenade.
			if (weaponItem.id == GameBiz.getGrenadeId()) {
				sourcePlayer.getFrame(33).paint(g, areas[1].x + 30 + ocx, areas[1].y + ocy + 10, false);
			}
			g.setColor(16775867);
			ShootGame.instance.font.setSize(12);
			ShootGame.instance.font.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_EQUIP_YY+GameBiz.getItemAmount(weaponItem.id), areas[16].x + ocx+5,
					areas[16].centerY() + ocy-5, 6);
			g.setColor(1, 1, 1, 1);
			int descColor = UIConsts.FontNColors.AttrColor;
			// The description is drawn in AttrColor only when it equals the UI_EQUIP_PROP text and
			// in SkillColor otherwise. The language then picks description or description_en.
			if (!weaponItem.description.equals(UIConsts.TEXT_STRING.currentLang.UI_EQUIP_PROP)) {
				descColor = UIConsts.FontNColors.SkillColor;
			}

			ShootGame.instance.font.setSize(11);
			if (UIConsts.Lan == UIConsts.LANG_CN) {
				ShootGame.instance.font.drawStringMulti(g, weaponItem.description, areas[9].x + ocx + 3,
						areas[9].y + ocy + 4, 6, descColor, areas[9].width - 5);
			} else {
				ShootGame.instance.font.drawStringMulti(g, weaponItem.description_en, areas[9].x + ocx + 3,
						areas[9].y + ocy + 4, 6, descColor, areas[9].width - 5);
			}

			btnAdd.paint(g);
			btnReduce.paint(g);
			btnBuy.paint(g);
		}

		@Override
		public void HudPointPressed(float x, float y) {
			super.HudPointPressed(x, y);

			this.btnAdd.HudPointPressed(x, y);
			this.btnReduce.HudPointPressed(x, y);
			this.btnBuy.HudPointPressed(x, y);
		}

		@Override
		public void HudPointReleased(float x, float y) {
			super.HudPointReleased(x, y);
			// Any release on this row stops the hold-to-repeat, even one that ends a drag, before
			// the tap check decides whether the buttons see it.
			isDown=false;
			if (Math.abs(container.currentLenght - pressedLength) < 20) {
				this.btnBuy.HudPointReleased(x, y);
				this.btnAdd.HudPointReleased(x, y);
				this.btnReduce.HudPointReleased(x, y);
			} else {
				this.btnAdd.pressed = false;
				this.btnReduce.pressed = false;
				this.btnBuy.pressed = false;
			}
		}

		/**
		 * Besides moving the three buttons to the row offset, each update runs logicNum, which is
		 * what makes hold-to-repeat advance once per tick.
		 */
		@Override
		public void update() {
			super.update();
			btnReduce.setArea(areas[12].x + ocx, areas[12].y + ocy, areas[12].width, areas[12].height);
			btnAdd.setArea(areas[13].x + ocx, areas[13].y + ocy, areas[13].width, areas[13].height);
			btnBuy.setArea(areas[10].x + ocx, areas[10].y + ocy, areas[10].width, areas[10].height);
			logicNum();

		}

		/**
		 * Steps by 1 below 10 and by 10 from 10 upward, for example 9 becomes 10, 10 becomes 20,
		 * then 30.
		 */
		private void add() {
			if (Num < 10) {
				Num++;
			} else {
				Num += 10;
			}
		}

		/**
		 * Mirror of add: above 10 it steps down by 10, from 2 to 10 by 1, and at 1 it does
		 * nothing, for example 20 becomes 10 and then 9.
		 */
		private void reduce() {
			if (Num > 1) {
				if (Num <= 10) {
					Num--;
				} else {
					Num -= 10;
				}
			}
		}

		/**
		 * Set when a plus or minus button sends event 4 and cleared on event 5, on any release of
		 * this row and by UIShop.HUDPointerReleased for every prop row.
		 */
		public boolean isDown = false;
		private boolean isadd = false;
		private int downCount = 0;

		// repeats add/reduce while a button is held down
		private void logicNum() {
			if (isDown) {
				downCount++;
				// The first 30 ticks of a hold do nothing, then every fifth tick repeats the step.
				// A hold from downCount 0 first repeats at 35, then at 40, 45 and so on, on top of
				// the single step from the click itself.
				if (downCount > 30 && downCount % 5 == 0) {
					if (isadd) {
						add();
					} else {
						reduce();
					}
				}
			}
		}

		/**
		 * Event 3 performs one step or the purchase. Event 4 starts a hold on plus or minus and
		 * resets the counter; event 5 ends it.
		 */
		@Override
		public void onEvent(AbsUI source, AbsUI.Event e) {
			if (e.id == 3) {
				if (source == btnAdd) {

					add();
				} else if (source == btnReduce) {
					reduce();

				} else if (source == btnBuy) {
					// Num cannot be below 1 through add and reduce, so this message only appears
					// if Num is set some other way. Purchase type 1 is the same one the weapon
					// rows pass.
					if (Num<=0)
						GameTip.showMessage(UIConsts.TEXT_STRING.currentLang.UI_EQUIP_NUM0);
					else
						GameBiz.doPurchase(weaponItem.id, Num, 1, new Runnable() {
							@Override
							public void run() {
								// Calls the outer refreshUI without rebuilding the list, then
								// shows the tip with Num as it is when the callback runs.
								refreshUI(false);
								GameItemTip.showMessage(weaponItem.id, Num);
							}
						});
				}
			} else if (e.id == 4) {
				if (source == btnAdd) {
					isDown = true;
					downCount = 0;
					isadd = true;
				} else if (source == btnReduce) {
					isadd = false;
					isDown = true;
					downCount = 0;
				}
			} else if (e.id == 5) {
				if (source == btnAdd) {
					isDown = false;
					downCount = 0;
				} else if (source == btnReduce) {
					isDown = false;
					downCount = 0;
				}
			}
		}
	}

	/**
	 * List row for one character. Owned characters get an equip button, unowned ones a buy button,
	 * and the portrait acts as a press-and-hold view button that opens the large picture.
	 */
	public static class ShopRoleItem extends List.ListItem {

		public Defination.Role roleItem;
		public Texture icon;
		public Texture nameIcon;
		Button btnBuy;
		Button btnEquip;
		Button btnView;
		/**
		 * Static, so every constructor overwrites it for all role rows; it stays consistent
		 * because refreshUI builds every role row from frame 34.
		 */
		static CollisionArea[] rca;
		public TPlayerr charFigure_d;
		public TPlayerr charFigure_u;

		/**
		 * Buy and equip share the area of rect 13, and refreshButtonStatus shows at most one of
		 * them. The view button covers the portrait rect 1.
		 */
		public ShopRoleItem(Playerr sourcePlayer, CollisionArea area, List container, int itemFrameId,
				int itemBgFrameId, int itemSelectedFrameId, int itemUnselectedFrameId) {
			super(sourcePlayer, area, container, itemFrameId, itemBgFrameId, itemSelectedFrameId, itemUnselectedFrameId);
			rca = sourcePlayer.getFrame(itemFrameId).collides;
			CollisionArea btnarea = new CollisionArea(rca[13].x, rca[13].x, rca[13].width, rca[13].height);
			btnBuy = new Button(sourcePlayer, btnarea, 13, 14);
			btnBuy.setEventListener(buttonListener);
			btnEquip = new Button(sourcePlayer, btnarea, 28, 29);
			btnEquip.setEventListener(buttonListener);

			CollisionArea btnarea1 = new CollisionArea(rca[1].x, rca[1].x, rca[1].width, rca[1].height);
			btnView = new Button(sourcePlayer, btnarea1, 28, 29);
			btnView.setEventListener(buttonListener);
		}

		/**
		 * The role is stored as the buy button's tag so the listener can read it back. The two
		 * animated figures are created only on the first call; later calls just switch their
		 * scheme to the new role's figureId.
		 */
		public void setItem(Defination.Role r) {
			roleItem = r;
			btnBuy.setTag(roleItem);
			refreshButtonStatus();
			if (charFigure_u == null) {
				charFigure_u = new TPlayerr(Sys.avatarRoot.concat("baimo.tim"));
				charFigure_u.setAction(0, true);
				charFigure_d = new TPlayerr(Sys.avatarRoot.concat("baimo.tim"));
				charFigure_d.setAction(27, true);
			}
			charFigure_u.setCurrScheme(0, r.figureId);
			charFigure_d.setCurrScheme(0, r.figureId);
		}

		/**
		 * Unowned shows buy. Owned shows equip, except for the role already in use, which shows
		 * neither button.
		 */
		public void refreshButtonStatus() {
			boolean roleOwing = GameBiz.roleOwing(roleItem.id);
			btnBuy.setVisible(!roleOwing);
			btnEquip.setVisible(roleOwing);
			if (roleOwing && roleItem.id == GameBiz.getCurentRoldId()) {
				btnEquip.setVisible(false);
			}
		}

		@Override
		public void paintItem(Graphics g, int ox, int oy) {
			ShootGame.instance.font.setSize(12);
			sourcePlayer
					.getFrame(roleItem.purchaseType == 1 || roleItem.purchaseType == 0 ? 95 : 96).paintFrame(g,
					rca[16].centerX() + ocx, rca[16].centerY() + ocy);
			sourcePlayer.getFrame(itemFrameId).paintFrame(g, rca[16].centerX() + ocx, rca[16].centerY() + ocy);
			g.draw(nameIcon, rca[0].x + ocx, rca[0].y + ocy - 5);

			// Description colour follows the same rule as props: AttrColor when des_cn equals
			// UI_EQUIP_ROLE, SkillColor otherwise.
			if (roleItem.des_cn.equals(UIConsts.TEXT_STRING.currentLang.UI_EQUIP_ROLE)) {
				g.setColor(UIConsts.FontNColors.AttrColor);
			} else {
				g.setColor(UIConsts.FontNColors.SkillColor);
			}
			ShootGame.instance.font.drawString(g, roleItem.des_cn, rca[11].x + ocx, rca[11].centerY() + ocy, 6);
			g.setColor(1, 1, 1, 1);
			g.setColor(UIConsts.FontNColors.AttrColor);
			ShootGame.instance.font.drawString(g, UIConsts.TEXT_STRING.currentLang.ATTR_HP, rca[8].x + ocx,
					rca[8].centerY() + ocy, 6);
			ShootGame.instance.font.drawString(g, UIConsts.TEXT_STRING.currentLang.ATTR_AC, rca[9].x + ocx,
					rca[9].centerY() + ocy, 6);
			ShootGame.instance.font.drawString(g, UIConsts.TEXT_STRING.currentLang.ATTR_SPD, rca[10].x + ocx,
					rca[10].centerY() + ocy, 6);

			ShootGame.instance.font.drawString(g, String.valueOf(roleItem.hp), rca[2].centerX() + ocx,
					rca[2].centerY() + ocy, 3);
			ShootGame.instance.font.drawString(g, String.valueOf(roleItem.armor), rca[3].centerX() + ocx,
					rca[3].centerY() + ocy, 3);

			ShootGame.instance.font.drawString(g, String.valueOf(roleItem.speed), rca[4].centerX() + ocx,
					rca[4].centerY() + ocy, 3);
			ShootGame.instance.font.setSize(16);
			g.setColor(1, 1, 1, 1);

			// Each stat bar fills by value over its UIConsts maximum, for example hp over
			// CHAR_ATTR_MAX_HP, and frames 88, 85 and 87 are drawn with that fill.
			float barFill = roleItem.hp / UIConsts.CHAR_ATTR_MAX_HP;

			sourcePlayer.getFrame(88).paintFrame(g, rca[7].x + ocx,
					rca[7].centerY() + ocy, 0, true, barFill, 1);

			barFill = roleItem.armor / UIConsts.CHAR_ATTR_MAX_ARMOR;

			sourcePlayer.getFrame(85).paintFrame(g, rca[6].x + ocx,
					rca[6].centerY() + ocy, 0, true, barFill, 1);

			barFill = roleItem.speed / UIConsts.CHAR_ATTR_MAX_SPEED;

			sourcePlayer.getFrame(87).paintFrame(g, rca[5].x + ocx,
					rca[5].centerY() + ocy, 0, true, barFill, 1);

			// Unowned roles show the currency icon (frame 19 for purchaseType 1, else 18), the
			// price and the buy button. Owned roles draw the equip button and a frame 32 mark, or
			// frames 33 and 78 when the role is the current one.
			if (!GameBiz.roleOwing(roleItem.id)) {

				sourcePlayer.getFrame(roleItem.purchaseType == 1 ? 19 : 18).paint(g, rca[14].x + ocx + 10,
						rca[14].centerY() + ocy, false);

				ShootGame.instance.font.drawString(g, String.valueOf(roleItem.price), rca[14].x + ocx + 25,
						rca[14].centerY() + ocy, 6);

				btnBuy.paint(g);
			} else {

				btnEquip.paint(g);
				if (roleItem.id != GameBiz.getCurentRoldId()) {
					sourcePlayer.getFrame(32).paint(g, rca[12].centerX() + ocx,
							rca[12].centerY() + ocy, false);
				} else {
					sourcePlayer.getFrame(33).paintFrame(g, rca[12].centerX() + ocx,
							rca[12].centerY() + ocy, 1);
					sourcePlayer.getFrame(78).paintFrame(g,
							ocx + rca[13].centerX(),
							ocy + rca[13].centerY(), 0, true, 1,
							1);
				}
			}

			// Frame 79 marks team 0 and frame 80 any other team.
			sourcePlayer.getFrame(roleItem.teamId == 0 ? 79 : 80).paintFrame(g, rca[15].centerX() + ocx,
					rca[15].centerY() + ocy);

			// The current role is drawn as the lower then upper animated figure at the bottom of
			// the portrait area. Each paint also advances their animation, so they only move while
			// the row is painted; other roles show a static icon.
			if (GameBiz.getCurentRoldId() == roleItem.id) {
				charFigure_d.paint(g, rca[1].centerX() + ocx, rca[1].centerY() + rca[1].height / 2f + ocy - 10);
				charFigure_d.playAction();

				charFigure_u.paint(g, rca[1].centerX() + ocx, rca[1].centerY() + rca[1].height / 2f + ocy - 10);
				charFigure_u.playAction();

			} else {
				g.draw(icon, rca[1].x + ocx + 10, rca[1].y + ocy + 10);
			}

		}

		@Override
		public void update() {
			super.update();
			btnBuy.setArea(ocx + rca[13].x, ocy + rca[13].y, rca[13].width, rca[13].height);
			btnEquip.setArea(ocx + rca[13].x, ocy + rca[13].y, rca[13].width, rca[13].height);
			btnView.setArea(ocx + rca[1].x, ocy + rca[1].y, rca[1].width, rca[1].height);
		}

		@Override
		public void HudPointPressed(float x, float y) {
			super.HudPointPressed(x, y);
			btnBuy.HudPointPressed(x, y);
			btnEquip.HudPointPressed(x, y);
			btnView.HudPointPressed(x, y);
		}

		/**
		 * Same tap rule as the other rows: a release moving 20 or more from pressedLength clears
		 * all three pressed flags instead of forwarding the release.
		 */
		@Override
		public void HudPointReleased(float x, float y) {
			super.HudPointReleased(x, y);
			if (Math.abs(container.currentLenght - pressedLength) < 20) {
				btnBuy.HudPointReleased(x, y);
				btnEquip.HudPointReleased(x, y);
				btnView.HudPointReleased(x, y);
			} else {
				btnBuy.pressed = false;
				btnEquip.pressed = false;
				btnView.pressed = false;
			}
		}

		/**
		 * Event 3 handles buy, equip and the release of the portrait; event 4 handles pressing the
		 * portrait.
		 */
		private final AbsUI.EventListener buttonListener = new AbsUI.EventListener() {

			@Override
			public void onEvent(AbsUI source, AbsUI.Event e) {
				if (e.id == 3) {
					if (source == btnBuy) {
						// Reads the role back from the buy button tag set in setItem. Purchase
						// type 2 is used only by role rows here.
						Defination.Role r = (Defination.Role) ((Button) source).getTag();
						GameBiz.doPurchase(r.id, 1, 2, new Runnable() {

							@Override
							public void run() {
								refreshButtonStatus();
								UIShop.instance.refreshUI(false);
								GameItemTip.showRole(r);

							}
						});
					}
					if (source == btnEquip) {
						// Equipping changes no visible state here; the button visibility is
						// updated when refreshButtonStatus runs again.
						GameBiz.equipRole(roleItem.id);
					}else if(source==btnView){
						// Releasing the portrait drops the large picture and disposes its frame
						// buffer. UIShop.HUDPointerReleased performs the same cleanup when txtRole
						// is still set.
						txtRole=null;
						fb1.dispose();

						fb1 = null;
					}
				}else if (e.id == 4){
					// holding the portrait shows the large role picture
					if(source==btnView) {
						txtRole = ShootGame.getTexture(Sys.rootSuffix.concat("icons/roleinfo/").concat(roleItem.icon));

						// The picture is centred on (400, 240), the middle of the 800 by 480 area
						// used by the shop frame buffer, for example a 200 by 100 image goes at
						// (300, 190).
						rolex=400-txtRole.getWidth()/2;
						roley=240-txtRole.getHeight()/2;
						fb1 = new DCFrameBuffer(rolex, roley, txtRole.getWidth(), txtRole.getHeight(), false);
						// Starts a scale tween from 0 to 1 over 0.6 seconds, with fb1 starting at
						// scale 0, so drawRole grows the picture out of nothing while isAction1 is
						// set.
						dc1 = TweenApi.scaleXY(0, 0, 1, 1, 0.6f, TweenEquations.easeOutCubic);
						fb1.setScale(0, 0);
						isfb1=false;
						fb1.setPosition(rolex,roley);
						isAction1 = true;
					}
				}
			}
		};
	}

	private Label lblExp;
	private Label lblDiamond;
	private Label lblMoney;
	private Button btnMoneyCharge;
	private Button btnDiamondCharge;

	private RadioButton rbShopPrimary;
	public RadioButton rbShopProp;
	public List shopList;
	private int currentLevel;
	private Image numimage;
	private Image imgExp;
	private Image imgExpEdge;
	private RadioButton rbShopRole;
	private Texture bgTex;
	private StaticImage newimg;
	private DCFrameBuffer fb;

	/**
	 * The order matters: the background and fb.begin must come before any screen painting so it
	 * all lands in the buffer, and fb.end and draw come after the last control. drawRole runs last
	 * so the enlarged role picture sits above everything, outside the slide buffer.
	 */
	public void drawShop(Graphics g) {

		g.setColor(1, 1, 1, 1);


		if (isAction) {
			g.draw(bgTex,0, 0);
			fb.begin(g);
		}
		// Disposing here, one frame after the tween ended, is safe because isAction is already
		// false and the buffer is not drawn again.
		if (isDisposeFB) {
			fb.dispose();
			isDisposeFB = false;
		}

		pShop.getFrame(0).paint(g);
		UICommonParts.drawUpperInfo(g, rcas[UIConsts.Shop.AREA_ID_IMG_LV], rcas[16]);

		// Controls are painted in the order init added them, so the list comes first and the
		// buttons and labels lie on top of it.
		for (int i = 0; i < ShootMenuSys.instance.arrUI.size; i++) {
			ShootMenuSys.instance.arrUI.get(i).paint(g);
		}
		if (isAction) {
			fb.end(g);
			fb.draw(g);
			// The buffer is shifted to the tween's current Y, so the screen slides from -480 down
			// to 0.
			fb.setPosition(0, dc.dataObj.getY());
		}
		if (dc.isFinished() && isAction) {
			isAction = false;
			isDisposeFB = true;
		}
		drawRole(g);
	}

	/**
	 * State of the enlarged role picture shared by all role rows; it is static because the rows'
	 * listener sets it and the UIShop instance draws it.
	 */
	public static DCAction dc1;
	public static boolean isAction1 = false;
	public static boolean isfb1 = false;
	static float rolex;
	static float roley;
	static Texture txtRole;

	/**
	 * Draws nothing unless a portrait is being held, which is when txtRole is set.
	 */
	private void drawRole(Graphics g) {


		if (txtRole!=null) {

			// While isAction1 is set, the picture goes through fb1 and is drawn at dc1's current
			// scale; otherwise it is drawn directly at (rolex, roley).
			if (isAction1) {

				fb1.begin(g);
			}

			if (isDisposeFB1) {

				fb1.dispose();
				isDisposeFB1 = false;
			}
			if (!isfb1)
			g.draw(txtRole, rolex, roley);
			if (isAction1 ) {
				fb1.end(g);
				fb1.draw(g);
				fb1.setScale(dc1.dataObj.getScaleX(), dc1.dataObj.getScaleY());
			}
			if (dc1.isFinished()) {
			}
		}
	}
	static DCFrameBuffer fb1;
	/**
	 * Used by the item rows' purchase callbacks to refresh the screen; it must point at the live
	 * shop before any of those callbacks run.
	 */
	public static UIShop instance;
	public boolean isDisposeFB1 = false;

	/**
	 * Prepares the slide tween and buffer, loads the sprite sheet if needed, then rebuilds arrUI
	 * from scratch. It must run before drawShop, logic or refreshUI, which use shopList, the tabs
	 * and rcas.
	 */
	public void init() {

		isDisposeFB = false;
		// A new full-screen buffer and tween are made on every call, positioned at -480 to match
		// the tween's start value.
		fb = new DCFrameBuffer(0, 0, 800, 480, true);
		fb.setPosition(0, -480);
		dc = TweenApi.moveY(-480, 0, 0.6f, TweenEquations.easeOutExpo);

		// The sheet is loaded in the current language only when missing; clear() sets it to null
		// so the next init reloads it.
		if (pShop == null) {
			if (UIConsts.Lan == UIConsts.LANG_CN) {
				pShop = new Playerr(Constants.ResKeys.UI_SHOP_CN, true, true);
			} else {
				pShop = new Playerr(Constants.ResKeys.UI_SHOP, true, true);
			}
		}

		// add group uis
		Array<AbsUI> arrUI = ShootMenuSys.instance.arrUI;
		// arrUI is shared with ShootMenuSys, so clearing it removes controls from any previous
		// screen before the shop's are added.
		arrUI.clear();

		rcas = pShop.getFrame(0).getReformedCollisionAreas();

		// Handles event 3 from the back button and the two recharge buttons; DLG_RECHARGE gets
		// false for the diamond button and true for the money button.
		AbsUI.EventListener l = new AbsUI.EventListener() {

			@Override
			public void onEvent(AbsUI source, AbsUI.Event e) {
				if (e.id == 3) {
					if (source == btnShopBack) {

						if (EnterFromSingle)
							ShootMenuSys.instance.setState(ShootMenuSys.ST_SINGLE_PLAY);
						else ShootMenuSys.instance.setState(ShootMenuSys.ST_MAIN_MENU);
					} else if (source == btnDiamondCharge) {
						UIDialog.showDialog("DLG_RECHARGE", false);
					} else if (source == btnMoneyCharge) {
						UIDialog.showDialog("DLG_RECHARGE", true);
					}
				}
			}
		};

		btnShopBack = new Button(pShop, rcas[UIConsts.Shop.AREA_ID_BTN_BACK], 1, 2);
		btnShopBack.setEventListener(l);

		shopList = new List(pShop, rcas[UIConsts.Shop.AREA_ID_MAIN_AREA], 3);
		shopList.setGridSingleLineItemCount(2);
		shopList.setShadowFramdId(17);

		lblExp = new Label(pShop, rcas[UIConsts.Shop.AREA_ID_LBL_EXP_V]);
		lblExp.setFontSize(18);
		lblExp.setForeColor(UIConsts.FontNColors.tx_foreColor);

		lblDiamond = new Label(pShop, rcas[UIConsts.Shop.AREA_ID_LBL_DIAMOND_V]);
		lblDiamond.setFontSize(18);
		lblDiamond.setForeColor(UIConsts.FontNColors.tx_foreColor);

		lblMoney = new Label(pShop, rcas[UIConsts.Shop.AREA_ID_LBL_MONEY_V]);
		lblMoney.setFontSize(18);
		lblMoney.setForeColor(UIConsts.FontNColors.tx_foreColor);

		btnMoneyCharge = new Button(pShop, rcas[UIConsts.Shop.AREA_ID_BTN_MONEY_CHARGE], 15, 16);
		btnMoneyCharge.setEventListener(l);
		btnDiamondCharge = new Button(pShop, rcas[UIConsts.Shop.AREA_ID_BTN_DIAMOND_CHARGE], 15, 16);
		btnDiamondCharge.setEventListener(l);

		// Any of the five tabs raising event 30 rebuilds the list for whichever tab is now
		// selected.
		AbsUI.EventListener tabListener = new AbsUI.EventListener() {
			@Override
			public void onEvent(AbsUI source, AbsUI.Event e) {
				if (source == rbShopPrimary || source == rbShopRole || source == rbShopSecondary
						|| source == rbShopPackage || source == rbShopProp) {
					if (e.id == 30) {
						refreshUI(true);
					}
				}
			}
		};

		// All five tabs share one group so selecting one can deselect the others.
		Array<RadioButton> rbg = new Array<RadioButton>();

		rbShopRole = new RadioButton(pShop, rcas[UIConsts.Shop.AREA_ID_RB_ROLE], 4, 3);
		rbShopRole.setEventListener(tabListener);
		rbShopPrimary = new RadioButton(pShop, rcas[UIConsts.Shop.AREA_ID_RB_PRIMARY], 6, 5);
		rbShopPrimary.setEventListener(tabListener);
		rbShopSecondary = new RadioButton(pShop, rcas[UIConsts.Shop.AREA_ID_RB_SECONDARY], 8, 7);
		rbShopSecondary.setEventListener(tabListener);
		rbShopProp = new RadioButton(pShop, rcas[UIConsts.Shop.AREA_ID_BTN_XIAOHAOPIN],23, 22);
		rbShopProp.setEventListener(tabListener);
		rbShopPackage = new RadioButton(pShop, rcas[UIConsts.Shop.AREA_ID_BTN_LIBAO], 25, 24);
		rbShopPackage.setEventListener(tabListener);
		newimg =new StaticImage(pShop, rcas[UIConsts.Shop.AREA_ID_IMG_LIBAO], 26);

		rbg.add(rbShopRole);
		rbg.add(rbShopPrimary);
		rbg.add(rbShopSecondary);
		rbg.add(rbShopProp);
		rbg.add(rbShopPackage);
		rbShopRole.setRadioButtonGroup(rbg);
		rbShopPrimary.setRadioButtonGroup(rbg);
		rbShopSecondary.setRadioButtonGroup(rbg);
		rbShopProp.setRadioButtonGroup(rbg);
		rbShopPackage.setRadioButtonGroup(rbg);
		// The role tab is selected before refreshUI runs, so the first list built is the role
		// list.
		rbShopRole.setSelected();

		// The list is added first so it is painted under every other control.
		arrUI.add(shopList);

		arrUI.add(btnShopBack);
		arrUI.add(rbShopRole);
		arrUI.add(rbShopPrimary);
		arrUI.add(rbShopSecondary);
		arrUI.add(rbShopProp);
		arrUI.add(rbShopPackage);
		arrUI.add(lblExp);
		arrUI.add(lblDiamond);
		arrUI.add(lblMoney);
		arrUI.add(btnMoneyCharge);
		arrUI.add(btnDiamondCharge);
		arrUI.add(newimg);

		// Must come after the tabs and list exist, since it reads their selection and fills
		// shopList. The images loaded afterwards are not used by the list.
		refreshUI(true);
		currentLevel = GameBiz.getCurrentLevel();
		// Picks ui_pack_27 from level 34 on and ui_pack_26 below it.
		numimage = Tool.getImage(Sys.spriteRoot + "ui_pack_" + (currentLevel >= 34 ? 27 : 26) + ".png");
		imgExp =  Tool.getImage(Sys.spriteRoot + "ui_pack_86.png");
		imgExpEdge =  Tool.getImage(Sys.spriteRoot + "ui_pack_87.png");
		bgTex =  ShootGame.getTexture(Sys.spriteRoot.concat("mainbg.jpg"));
	}

	/**
	 * Always refreshes the shared figure and weapon state and the exp, money and diamond labels.
	 * With refreshList false the current rows are kept; with true the list is cleared and rebuilt
	 * for the selected tab, then reset.
	 */
	public void refreshUI(boolean refreshList) {

		UICommonParts.refreshFigureNWeapon(false);
		UICommonParts.refreshUpperPannel(lblExp, lblMoney, lblDiamond);

		if (refreshList) {
			shopList.items.clear();
			// Role and weapon rows all use area 22 of frame 27 as their row size.
			CollisionArea itemArea = pShop.getFrame(27).getReformedCollisionAreas()[22];

			if (rbShopRole.isSelected()) {

				// Lists roleInfo indexes in display order. Slot 0 keeps its default 0, so the
				// order is 0, 4, 1, 5, 2, 6, 3, 7, 8, 10, 9, 11, 12, 13, 14, 15, covering all 16
				// entries once.
				int[] roleIndex = new int[16];
				roleIndex[1] = 4;
				roleIndex[2] = 1;
				roleIndex[3] = 5;
				roleIndex[4] = 2;
				roleIndex[5] = 6;
				roleIndex[6] = 3;
				roleIndex[7] = 7;
				roleIndex[8] = 8;
				roleIndex[9] = 10;
				roleIndex[10] = 9;
				roleIndex[11] = 11;
				roleIndex[12] = 12;
				roleIndex[13] = 13;
				roleIndex[14] =14;
				roleIndex[15] = 15;

				ArrayList<ShopRoleItem> TRole=new ArrayList<UIShop.ShopRoleItem>();
				ArrayList<ShopRoleItem> CTRole=new ArrayList<UIShop.ShopRoleItem>();


				// Builds a row per index with its portrait and language-specific name image, then
				// splits the rows by teamId: team 0 goes to TRole, every other team to CTRole.
				for (int i = 0; i < roleIndex.length; i++) {
					int index = roleIndex[i];
					ShopRoleItem sri = new ShopRoleItem(pShop, itemArea, shopList, 34, -1, -1, -1);
					sri.setItem(Defination.roleInfo[index]);
					sri.icon = ShootGame.getTexture(Sys.rootSuffix.concat("icons/role/").concat(sri.roleItem.icon));
					String tn;
					if (UIConsts.Lan == UIConsts.LANG_CN) {
						tn = Sys.rootSuffix.concat("icons/rolename/").concat(sri.roleItem.name_icon_cn);
					} else {
						tn = Sys.rootSuffix.concat("icons/rolename/").concat(sri.roleItem.name_icon_en);
					}
					sri.nameIcon = ShootGame.getTexture(tn);
					if (Defination.roleInfo[index].teamId == 0) {
						TRole.add(sri);
					} else {
						CTRole.add(sri);
					}
				}
				int tindex = 0;
				int ctindex = 0;
				int num = TRole.size() + CTRole.size();

				// alternate the two teams in the list
				for (int i = 0; i < num; i++) {
					// Odd list positions (1, 3, ...) take from TRole and even ones from CTRole,
					// and whichever list runs out is filled by the other. With TRole a, b, c and
					// CTRole x the order becomes a, x, b, c.
					int index = i + 1;
					if (index % 2 == 0) {
						if (ctindex < CTRole.size()) {
							shopList.items.add(CTRole.get(ctindex));
							ctindex++;
						} else {
							shopList.items.add(TRole.get(tindex));
							tindex++;
						}
					} else {
						if (tindex < TRole.size()) {
							shopList.items.add(TRole.get(tindex));
							tindex++;
						} else {
							shopList.items.add(CTRole.get(ctindex));
							ctindex++;
						}
					}
				}

				shopList.reset();
			} else if (rbShopPrimary.isSelected()) {

				// Scans only the first 57 equipment entries, keeps class 1 and shows each with
				// stats upgraded to its current weapon level. Locked weapons also get the rank
				// icon for their unlock level.
				for (int i = 0; i < 57; i++) {
					if (Defination.EquipmentDatas[i].eclass == 1) {
						Equipment e = EquipmentHelper.getEquipmentUpgraded(Defination.EquipmentDatas[i].id,
								GameBiz.WeaponLevel(Defination.EquipmentDatas[i].id));
						ShopWeaponItem sri = new ShopWeaponItem(pShop, itemArea, shopList, 27, -1, -1, -1, e);
						sri.setItem(e);
						sri.icon = ShootGame.getTexture(
								Sys.rootSuffix.concat("icons/b_icon/").concat(sri.weaponItem.b_icon));

						if (sri.weaponItem.unLockLevel > GameBiz.getCurrentLevel()) {
							sri.unlockLevelIcon = ShootGame
									.getTexture(Constants.ResKeys.UI_ICON_RANK
											.concat(Defination.getRankInfoItem(sri.weaponItem.unLockLevel).iconName));
						}
						shopList.items.add(sri);

						String tn;
						if (UIConsts.Lan == UIConsts.LANG_CN) {
							tn = Constants.ResKeys.UI_ICON_WNAME.concat(sri.weaponItem.name_icon_cn);
						} else {
							tn = Constants.ResKeys.UI_ICON_WNAME.concat(sri.weaponItem.name_icon_en);
						}
						sri.nameIcon = ShootGame.getTexture(tn);
					}
				}
				// Sorts rows by unlock level, lowest first, by subtracting the two levels.
				Comparator<List.ListItem> c = new Comparator<List.ListItem>() {
					@Override
					public int compare(List.ListItem o1, List.ListItem o2) {
						return ((ShopWeaponItem) o1).weaponItem.unLockLevel - (((ShopWeaponItem) o2).weaponItem.unLockLevel);
					}
				};
				Array<List.ListItem> goldWeap=new Array<List.ListItem>();
				Array<List.ListItem> zuanshiWeap=new Array<List.ListItem>();
				int num = shopList.items.size;
				for (int i = 0; i < num; i++) {
					// purchaseType 0 or 1 goes to one group and 2 to the other; a row of any other
					// type ends up in neither and drops out of the list when it is cleared below.
					if(((ShopWeaponItem) shopList.items.get(i)).weaponItem.purchaseType<=1)
						zuanshiWeap.add(shopList.items.get(i));
					if(((ShopWeaponItem) shopList.items.get(i)).weaponItem.purchaseType==2)
					goldWeap.add(shopList.items.get(i));
				}
				goldWeap.sort(c);
				zuanshiWeap.sort(c);
				// The casts above are valid because the list was just cleared and filled only with
				// weapon rows.
				shopList.items.clear();
				int zindex = 0;
				int gindex = 0;
				num = goldWeap.size + zuanshiWeap.size;
				// alternate diamond and gold weapons in the list
				for (int i = 0; i < num; i++) {
					// Even positions take from zuanshiWeap and odd ones from goldWeap, each
					// already sorted by unlock level; once one group is used up the rest comes
					// from the other.
					if (i % 2 == 0) {
						if (zindex < zuanshiWeap.size) {
							shopList.items.add(zuanshiWeap.get(zindex));
							zindex++;
						} else {
							shopList.items.add(goldWeap.get(gindex));
							gindex++;
						}
					} else {
						if (gindex < goldWeap.size) {
							shopList.items.add(goldWeap.get(gindex));
							gindex++;
						} else {
							shopList.items.add(zuanshiWeap.get(zindex));
							zindex++;
						}
					}
				}
				shopList.reset();
			} else if (rbShopSecondary.isSelected()) {
				// Secondary weapons (class 2) are built the same way as primaries but are not
				// regrouped or sorted, so they keep table order.
				for (int i = 0; i < 57; i++) {
					if (Defination.EquipmentDatas[i].eclass == 2) {
						Equipment e = EquipmentHelper.getEquipmentUpgraded(Defination.EquipmentDatas[i].id,
								GameBiz.WeaponLevel(Defination.EquipmentDatas[i].id));
						ShopWeaponItem sri = new ShopWeaponItem(pShop, itemArea, shopList, 27, -1, -1, -1, e);
						sri.setItem(e);
						sri.icon = ShootGame.getTexture(
								Sys.rootSuffix.concat("icons/b_icon/").concat(sri.weaponItem.b_icon));

						if (sri.weaponItem.unLockLevel > GameBiz.getCurrentLevel()) {
							sri.unlockLevelIcon = ShootGame
									.getTexture(Constants.ResKeys.UI_ICON_RANK
											.concat(Defination.getRankInfoItem(sri.weaponItem.unLockLevel).iconName));
						}
						shopList.items.add(sri);

						String tn;
						if (UIConsts.Lan == UIConsts.LANG_CN) {
							tn = Constants.ResKeys.UI_ICON_WNAME.concat(sri.weaponItem.name_icon_cn);
						} else {
							tn = Constants.ResKeys.UI_ICON_WNAME.concat(sri.weaponItem.name_icon_en);
						}
						sri.nameIcon = ShootGame.getTexture(tn);
					}

				}
				shopList.reset();
			} else if (rbShopPackage.isSelected()) {

				// Only packs with id below 210 are listed, in table order, each laid out from
				// frame 37.
				for (int i = 0; i < Defination.giftBags.length; i++) {
					if(Defination.giftBags[i].id<210){
					GiftItem item = new GiftItem(pShop,
							pShop.getFrame(37).getReformedCollisionAreas()[9], shopList, 37, -1, -1, -1);
						item.setData(Defination.giftBags[i]);
						shopList.items.add(item);
					}
				}
				shopList.reset();
			} else if (rbShopProp.isSelected()) {

				// Lists every class 3 equipment except id 55, using the whole table length rather
				// than the first 57 entries.
				for (int i = 0; i < Defination.EquipmentDatas.length; i++) {
					if (Defination.EquipmentDatas[i].eclass == 3&& Defination.EquipmentDatas[i].id!=55) {
						PropItem item = new PropItem(pShop, pShop.getFrame(73).getReformedCollisionAreas()[14],
								shopList, 73, 73, -1, -1);
						Equipment e = EquipmentHelper.getEquipmentUpgraded(Defination.EquipmentDatas[i].id,
								GameBiz.WeaponLevel(Defination.EquipmentDatas[i].id));
						item.setData(e);
						shopList.items.add(item);
					}

				}
				shopList.reset();
			}

		}
	}

	/**
	 * Any release on the screen drops the enlarged role picture and, on the prop tab, stops every
	 * row's hold-to-repeat. The cast holds because the prop tab list contains only prop rows.
	 */
	public void HUDPointerReleased(float x, float y) {
		if (txtRole!=null){
			txtRole=null;
			fb1.dispose();
			fb1 = null;
		}

		if (rbShopProp.isSelected()) {
			for (int i = 0; i < shopList.items.size; i++) {
				((PropItem) shopList.items.get(i)).isDown = false;
			}
		}

	}

	public void HUDPointerPressed(float x, float y) {

	}

	/**
	 * Drives the list each tick, which in turn runs each row's update, where buttons are
	 * repositioned and prop hold-repeat advances.
	 */
	public void logic() {
		shopList.update();
	}

	/**
	 * Releases the sprite sheet so a later init loads it again; other fields keep their values.
	 */
	public void clear() {
		if (pShop != null) {
			pShop.clear();
			pShop = null;
		}
	}

	/**
	 * Same destination rule as the back button in init.
	 */
	public void KeyBack() {
		if (EnterFromSingle)
			ShootMenuSys.instance.setState(ShootMenuSys.ST_SINGLE_PLAY);
		else ShootMenuSys.instance.setState(ShootMenuSys.ST_MAIN_MENU);
	}

	/**
	 * List row for a primary or secondary weapon, with buy, equip and upgrade buttons and a lock
	 * image for weapons above the player's level.
	 */
	public static class ShopWeaponItem extends List.ListItem {

		public Equipment weaponItem;
		private Texture icon;
		public Texture nameIcon;
		public Texture unlockLevelIcon;
		private StaticImage img;

		Button btnBuy;
		Button btnEquip;
		Button btnUpgrade;
		/**
		 * Static and overwritten by every constructor; consistent because refreshUI builds all
		 * weapon rows from frame 27.
		 */
		static CollisionArea[] rca;

		/**
		 * The constructor areas are only placeholders; update moves buy, the lock image and
		 * upgrade to rect 20 and equip to rect 21 before the buttons can receive input.
		 */
		public ShopWeaponItem(Playerr sourcePlayer, CollisionArea area, List container, int itemFrameId,
				int itemBgFrameId, int itemSelectedFrameId, int itemUnselectedFrameId, Equipment eq) {
			super(sourcePlayer, area, container, itemFrameId, itemBgFrameId, itemSelectedFrameId, itemUnselectedFrameId);
			rca = sourcePlayer.getFrame(itemFrameId).collides;
			CollisionArea btnarea = new CollisionArea(rca[20].x, rca[20].x, rca[20].width, rca[20].height);
			btnBuy = new Button(sourcePlayer, btnarea, 13, 14);
			// Frame 98 is shown in the buy position instead of the buy button while the weapon is
			// locked.
			img=new StaticImage(sourcePlayer, btnarea, 98);
			CollisionArea btnarea1 = new CollisionArea(rca[20].x, rca[20].x, rca[20].width, rca[20].height);
			btnEquip = new Button(sourcePlayer, btnarea1, 28, 29);

			CollisionArea btnarea2 = new CollisionArea(rca[21].x, rca[21].x, rca[21].width, rca[21].height);
			btnUpgrade = new Button(sourcePlayer, btnarea2, 30, 31);

			btnBuy.setEventListener(buttonListener);
			btnEquip.setEventListener(buttonListener);
			btnUpgrade.setEventListener(buttonListener);
		}

		/**
		 * The weapon is stored as the buy button tag for the listener. Must be called before
		 * painting, since paintItem and the button state read weaponItem.
		 */
		public void setItem(Equipment w) {
			weaponItem = w;
			btnBuy.setTag(weaponItem);
			refreshButtonStatus();
		}

		public void refreshButtonStatus() {
			if (!GameBiz.weaponOwing(weaponItem.id)) {

				// An unowned weapon shows buy once unLockLevel is at or below the current level,
				// and the lock image otherwise; equip and upgrade stay hidden.
				btnBuy.setVisible(weaponItem.unLockLevel <= GameBiz.getCurrentLevel());
				img.setVisible(weaponItem.unLockLevel > GameBiz.getCurrentLevel());

				btnEquip.setVisible(false);
				btnUpgrade.setVisible(false);
			} else {
				btnBuy.setVisible(false);

				// Owned weapons can be upgraded unless they are class 3. Equip is hidden when the
				// weapon is already the primary, secondary or grenade, or is still above the
				// current level.
				btnUpgrade.setVisible(weaponItem.eclass != 3);
				btnEquip.setVisible(!(weaponItem.id == GameBiz.getPrimaryWeaponId()
						|| weaponItem.id == GameBiz.getSceondayWeaponId()
						|| weaponItem.id == GameBiz.getGrenadeId()
						|| weaponItem.unLockLevel > GameBiz.getCurrentLevel()));
			}
		}

		@Override
		public void paintItem(Graphics g, int ox, int oy) {
			ShootGame.instance.font.setSize(12);
			sourcePlayer
					.getFrame(weaponItem.purchaseType == 1 || weaponItem.purchaseType == 0 ? 95 : 96).paintFrame(g,
					rca[22].centerX() + ocx, rca[22].centerY() + ocy);
			sourcePlayer.getFrame(itemFrameId).paintFrame(g, rca[22].centerX() + ocx, rca[22].centerY() + ocy);

			g.draw(icon, rca[1].x + ocx - 10, rca[1].y + ocy - 10);
			// Locked weapons get a half-transparent black cover, frame 21 and the rank icon and
			// unlock hint, placed using frame 21's own collision areas 0 and 1.
			if (weaponItem.unLockLevel > GameBiz.getCurrentLevel()) {
				g.setColor(0, 0, 0, 0.5f);
				g.fillRect(rca[1].x + ocx, rca[1].y + ocy, rca[1].width, rca[1].height);
				g.setColor(1, 1, 1, 1);
				sourcePlayer.getFrame(21).paint(g, rca[1].centerX() + ocx, rca[1].centerY() + ocy, false);
				CollisionArea ca = sourcePlayer.getFrame(21).collides[0];
				g.draw(unlockLevelIcon, rca[1].centerX() + ca.x + ocx - 20, rca[1].centerY() + ca.y + ocy);
				ca = sourcePlayer.getFrame(21).collides[1];
				ShootGame.instance.font.setSize(14);
				ShootGame.instance.font.drawString(g, String.format(UIConsts.TEXT_STRING.currentLang.UI_UNLOCK_HINT,weaponItem.unLockLevel),
						ca.x + rca[1].centerX() + ocx, ca.centerY() + rca[1].centerY() + ocy, 3);
			}

			g.draw(nameIcon, rca[0].x + ocx, rca[0].y + ocy - 5);

			g.setColor(UIConsts.FontNColors.AttrColor);

			ShootGame.instance.font.drawString(g, UIConsts.TEXT_STRING.currentLang.ATTR_DMG, rca[15].centerX()+ocx,
					rca[15].centerY()+ocy, 3);
			ShootGame.instance.font.drawString(g, UIConsts.TEXT_STRING.currentLang.ATTR_RNG, rca[16].centerX()+ocx,
					rca[16].centerY()+ocy, 3);
			ShootGame.instance.font.drawString(g, UIConsts.TEXT_STRING.currentLang.ATTR_RATE, rca[17].centerX()+ocx,
					rca[17].centerY()+ocy, 3);
			ShootGame.instance.font.drawString(g, UIConsts.TEXT_STRING.currentLang.ATTR_CRT, rca[18].centerX()+ocx,
					rca[18].centerY()+ocy, 3);

			g.setColor(1, 1, 1, 1);

			// Same damage formula as the prop rows, for example 15.75 for 10 × 1.05 × 1.5.
			float attack = Math.round((weaponItem.attackPower * (1+weaponItem.critRate/100f) * weaponItem.bulletFreq)*100)/100f;
			// Types 3 and 8 multiply the value by 9 before rounding, so 15.75 shows as 141.75. Id
			// 48 is checked afterwards with a factor of 3, so for id 48 it replaces the type
			// result.
			if(weaponItem.type==3||weaponItem.type==8)
				attack = Math.round((weaponItem.attackPower * (1+weaponItem.critRate/100f) * weaponItem.bulletFreq)*100*9)/100f;

			if(weaponItem.id==48)
				attack = Math.round((weaponItem.attackPower * (1+weaponItem.critRate/100f) * weaponItem.bulletFreq)*100*3)/100f;
			float barFill = attack / UIConsts.WEAPON_ATTR_MAX_ATK;

			sourcePlayer.getFrame(88).paintFrame(g, rca[11].x + ocx,
					rca[11].centerY() + ocy, 0, true, barFill, 1);

			barFill = weaponItem.effectiveRange / UIConsts.WEAPON_ATTR_MAX_RANGE;
			sourcePlayer.getFrame(86).paintFrame(g, rca[12].x + ocx,
					rca[12].centerY() + ocy, 0, true, barFill, 1);

			barFill = weaponItem.bulletFreq / UIConsts.WEAPON_ATTR_MAX_FREQ;
			sourcePlayer.getFrame(87).paintFrame(g, rca[13].x + ocx,
					rca[13].centerY() + ocy, 0, true, barFill, 1);
			barFill = weaponItem.critRate / UIConsts.WEAPON_ATTR_MAX_CRIT;
			sourcePlayer.getFrame(85).paintFrame(g, rca[14].x + ocx,
					rca[14].centerY() + ocy, 0, true, barFill, 1);
			g.setColor(UIConsts.FontNColors.AttrColor);

			ShootGame.instance.font.drawString(g, String.valueOf(attack), rca[5].centerX()+ocx,
					rca[5].centerY()+ocy, 3);
			ShootGame.instance.font.drawString(g, String.valueOf(weaponItem.effectiveRange), rca[2].centerX()+ocx,
					rca[2].centerY()+ocy, 3);

			ShootGame.instance.font.drawString(g, String.valueOf(weaponItem.bulletFreq), rca[3].centerX()+ocx,
					rca[3].centerY()+ocy, 3);
			ShootGame.instance.font.drawString(g, String.valueOf(weaponItem.critRate), rca[4].centerX()+ocx,
					rca[4].centerY()+ocy, 3);
			g.setColor(1, 1, 1, 1);
			// Five empty level slots (frame 94) fill rects 6 to 10, then one filled mark (frame
			// 12) per current weapon level is drawn over them, starting at rect 6.
			for (int i = 0; i < 5; i++) {
				sourcePlayer.getFrame(94).paint(g, rca[i + 6].centerX() + ocx, rca[i + 6].centerY() + ocy, false);
			}
			for (int i = 0; i < GameBiz.WeaponLevel(weaponItem.id); i++) {
				sourcePlayer.getFrame(12).paint(g, rca[i + 6].centerX() + ocx, rca[i + 6].centerY() + ocy, false);
			}
			ShootGame.instance.font.setSize(16);
			// Unowned weapons show the currency icon (frame 19 for purchaseType 1, else 18), the
			// price, buy and the lock image, whose visibility decides which of the two appears.
			// Owned weapons show frame 33 when equipped as primary or secondary, else 32, plus
			// equip and upgrade.
			if (!GameBiz.weaponOwing(weaponItem.id)) {

				sourcePlayer.getFrame(weaponItem.purchaseType == 1 ? 19 : 18).paint(g, rca[21].x + ocx + 8,
						rca[21].centerY() + ocy, false);

				ShootGame.instance.font.drawString(g, String.valueOf(weaponItem.price), rca[21].x + ocx + 25,
						rca[21].centerY() + ocy, 6);

				btnBuy.paint(g);
				img.paint(g);
			} else {
				if (weaponItem.id != GameBiz.getPrimaryWeaponId()
						&& weaponItem.id != GameBiz.getSceondayWeaponId()) {
					sourcePlayer.getFrame(32).paint(g, rca[19].centerX() + ocx, rca[19].centerY() + ocy, false);
				} else {
					sourcePlayer.getFrame(33).paint(g, rca[19].centerX() + ocx, rca[19].centerY() + ocy, false);
				}
				btnEquip.paint(g);
				btnUpgrade.paint(g);
			}

		}

		/**
		 * Buy, the lock image and upgrade share rect 20 and equip uses rect 21;
		 * refreshButtonStatus never shows buy together with upgrade.
		 */
		@Override
		public void update() {
			super.update();
			btnBuy.setArea(ocx + rca[20].x, ocy + rca[20].y, rca[20].width, rca[20].height);
			img.setArea(ocx + rca[20].x, ocy + rca[20].y, rca[20].width, rca[20].height);
			btnEquip.setArea(ocx + rca[21].x, ocy + rca[21].y, rca[21].width, rca[21].height);
			btnUpgrade.setArea(ocx + rca[20].x, ocy + rca[20].y, rca[20].width, rca[20].height);
		}

		@Override
		public void HudPointPressed(float x, float y) {
			super.HudPointPressed(x, y);
			btnBuy.HudPointPressed(x, y);
			btnEquip.HudPointPressed(x, y);
			btnUpgrade.HudPointPressed(x, y);
		}

		@Override
		public void HudPointReleased(float x, float y) {
			super.HudPointReleased(x, y);
			if (Math.abs(container.currentLenght - pressedLength) < 20) {
				btnBuy.HudPointReleased(x, y);
				btnEquip.HudPointReleased(x, y);
				btnUpgrade.HudPointReleased(x, y);
			} else {
				btnBuy.pressed = false;
				btnEquip.pressed = false;
				btnUpgrade.pressed = false;
			}
		}

		/**
		 * Handles only event 3. Buy purchases one unit with purchase type 1, equip sets the weapon
		 * slot by class, and upgrade opens the upgrade dialog.
		 */
		private final AbsUI.EventListener buttonListener = new AbsUI.EventListener() {

			@Override
			public void onEvent(AbsUI source, AbsUI.Event e) {
				if (e.id == 3) {
					if (source == btnBuy) {
						Equipment weapon = (Equipment) ((Button) source).getTag();
						// The callback updates this row's buttons and the upper panel without
						// rebuilding the list, then shows the bought weapon tip.
						GameBiz.doPurchase(weapon.id, 1, 1, new Runnable() {
							@Override
							public void run() {
								refreshButtonStatus();
								UIShop.instance.refreshUI(false);
								GameItemTip.showWeapon(weapon);

							}
						});

					}
					if (source == btnEquip) {
						// Equipping a primary also sets the secondary slot to -1; equipping a
						// secondary leaves the primary alone. Other classes do nothing.
						if (weaponItem.eclass == 1) {
							GameBiz.equipPrimary(weaponItem.id);
							GameBiz.equipSecodary(-1);

						} else if (weaponItem.eclass == 2) {
							GameBiz.equipSecodary(weaponItem.id);
						}
					}

					if (source == btnUpgrade) {
						// Consumables (class 3) never open the upgrade dialog; for others the
						// dialog is given this row's weapon before it is shown.
						if (weaponItem.eclass != 3) {
							DlgUpgrade.instance.setWeaponItem(weaponItem);
							UIDialog.showDialog("DLG_UPGRADE", false);
						}
					}
				}
			}
		};

	}
}
