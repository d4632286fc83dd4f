package com.brivavan.game.shoot.ui.comp;

import com.badlogic.gdx.graphics.Color;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.freetype.FairyFont;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.j2me.lcdui.Graphics;

/**
 * Text in the shared game font. By default it is white, size 18 and centred on its area; with
 * setAlignPointCenter(false) it is anchored at the area's left edge instead.
 */
public class Label extends AbsUI {

	public String stringData = "";
	public boolean isPassword;
	private int fontSize = 18;
	private int foreColor = 0xffffff;
	private boolean alignPointCenter = true;
	private int alignMode = 3;

	public Label(Playerr sourcePlayer, CollisionArea area) {
		super(sourcePlayer, area);
	}

	@Override
	public void update() {
	}

	@Override
	public void paint(Graphics g) {
		if (!visible) {
			return;
		}
		String s = stringData;
		if (isPassword) {
			s = s.replaceAll(".", "*");
		}
		FairyFont f = ShootGame.instance.font;
		f.setSize(fontSize);
		g.setColor(foreColor);
		f.drawString(g, s, alignPointCenter ? area.centerX() : area.x, area.centerY(), alignMode);
		g.setColor(1, 1, 1, 1);
	}

	public void setStringData(String s) {
		stringData = s;
	}

	public String getStringData() {
		return stringData;
	}

	public void setFontSize(int size) {
		fontSize = size;
	}

	/**
	 * The top byte is ignored, as in Graphics.setColor(int).
	 */
	public void setForeColor(int color) {
		foreColor = color;
	}

	public void setForeColor(Color color) {
		foreColor = Color.rgb888(color);
	}

	public void setAlignPointCenter(boolean b) {
		alignPointCenter = b;
	}

	public void setAlignMode(int anchor) {
		alignMode = anchor;
	}
}
