/*
 * showEquip looks up the equipment, loads its b_icon texture and stores the box position. draw
 * paints nothing while equip is null; otherwise it paints the box, icon, name and four attributes.
 * disposeEquip drops the state so draw stops. All state is static, so only one tooltip shows at a
 * time and a new showEquip replaces the last.
 */
package com.brivavan.game.shoot.ui.tip;

import com.badlogic.gdx.graphics.Texture;
import com.brivavan.engine.Sys;
import com.brivavan.freetype.FairyFont;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.logic.Equipment;
import com.brivavan.game.shoot.ui.UIConsts;
import com.brivavan.j2me.lcdui.Graphics;

/**
 * Tooltip with an equipment's icon, name and main attributes, shown while an award icon is held.
 * Its bottom centre sits at the point given to showEquip.
 */
public class GameShowEquip {

	private static final float W = 240, H = 170;
	private static Equipment equip;
	private static Texture icon;
	private static float x, y;

	public static void showEquip(int equipId, float px, float py) {
		equip = Equipment.mock.getEquipment(equipId);
		icon = ShootGame.getTexture(Sys.rootSuffix + "icons/b_icon/" + equip.b_icon);
		// For a point (400, 300) the box's top left is (280, 130).
		x = px - W / 2;
		y = py - H;
	}

	public static void disposeEquip() {
		equip = null;
		icon = null;
	}

	public static void draw(Graphics g) {
		if (equip == null) {
			return;
		}
		g.setColor(0, 0, 0, 0.8f);
		g.fillRect(x, y, W, H);
		g.setColor(1, 1, 1, 1);
		g.draw(icon, x + W / 2 - 60, y + 10, 120, 60);
		FairyFont f = ShootGame.instance.font;
		f.setSize(18);
		g.setColor(0xfffabb);
		f.drawString(g, UIConsts.Lan == UIConsts.LANG_CN ? equip.name : equip.name_en, x + W / 2, y + 90, 3);
		f.setSize(14);
		g.setColor(UIConsts.FontNColors.AttrColor);
		UIConsts.TEXT_STRING.LANG t = UIConsts.TEXT_STRING.currentLang;
		// Two columns at x + 10 and x + W/2 + 5, with rows at y + 118 and y + 146.
		f.drawString(g, t.ATTR_DMG + ": " + equip.attackPower, x + 10, y + 118, 6);
		f.drawString(g, t.ATTR_RNG + ": " + equip.effectiveRange, x + W / 2 + 5, y + 118, 6);
		f.drawString(g, t.ATTR_RATE + ": " + equip.bulletFreq, x + 10, y + 146, 6);
		f.drawString(g, t.ATTR_CRT + ": " + equip.critRate, x + W / 2 + 5, y + 146, 6);
		g.setColor(1, 1, 1, 1);
	}
}
