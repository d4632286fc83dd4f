/*
 * Shows the rank-up screen: it plays a one-shot intro animation, then slides in a static panel
 * that compares the previous and current rank and previews a weapon unlocked at or after the new
 * level. init builds the animation player, the layout areas from frame 13 and a hidden OK button,
 * then initData loads rank data, icons, digit strips and the bonus weapon. draw runs in two phases
 * keyed by isEndUpEffect: while it is true the animation plays, and once the animation ends two
 * bounce tweens are created and every later element is placed relative to their running positions.
 * Pressing OK requests daily mission data and opens the daily mission dialog on success.
 */
package com.brivavan.game.shoot.ui.dialog;

import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.JsonValue;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.util.Tool;
import com.brivavan.freetype.FairyFont;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.logic.Defination;
import com.brivavan.game.shoot.logic.Equipment;
import com.brivavan.game.shoot.logic.biz.DailyMission;
import com.brivavan.game.shoot.logic.biz.GameBiz;
import com.brivavan.game.shoot.net.NetCommand;
import com.brivavan.game.shoot.ui.UIConsts;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.game.shoot.ui.comp.Button;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.j2me.lcdui.Image;
import com.brivavan.ui.pub.UI;
import com.brivavan.ui.tween.DCAction;
import com.brivavan.ui.tween.TweenApi;

public class DlgLevelUp extends BaseDialog implements AbsUI.EventListener {

	/**
	 * Animation player for the level-up resource; it supplies the intro action, the static frames
	 * drawn after it and the layout areas.
	 */
	private Playerr playerGameLevelUp;
	/**
	 * Layout areas taken from frame 13 in init; draw addresses them by index, e.g. 0 and 1 for the
	 * old and new rank digits, 2 and 3 for the rank icons, 10 for the OK button.
	 */
	private CollisionArea[] rcas_gameResultLevelUp;
	private Button btnLevelUpOK;

	/**
	 * Created when the intro ends: upAction moves from above the top edge to the centre of area
	 * 12, upAction1 from below the bottom edge to the centre of area 11; both stay null until
	 * then.
	 */
	private DCAction upAction;
	private DCAction upAction1;
	/**
	 * Digit strips for the rank numbers, each split into ten equal-width cells; ranks above 34 use
	 * the ui_pack_22 strip, others ui_pack_21.
	 */
	private Image curimage, lastImage;

	/** 当前等级 */
	private Defination.Rank gr_currentLevelInfo;
	/** 上一等级 */
	private Defination.Rank gr_lastlevelInfo;
	/** 当前等级图标 */
	private Texture gr_currentLevelIcon;
	/** 上一等级图标 */
	private Texture gr_lastLevelIcon;
	/** 奖励武器 */
	private Equipment gr_bonusWeapon;

	/**
	 * True while the intro animation plays; draw sets it to false once the animation ends and the
	 * panel takes over.
	 */
	private boolean isEndUpEffect = true;

	/**
	 * False when the bonus weapon unlocks exactly at the current level, true when finGrWeapon had
	 * to search later levels; it picks frame 18 or 17 for the unlock label.
	 */
	private boolean isUnlock = true;

	private Texture textWeapon;
	public Texture texNameIcon;

	/**
	 * Must run after playerGameLevelUp exists, since it restarts action 2 without looping; the
	 * previous rank is always taken as the current level minus one.
	 */
	private void initData() {
		int currentLevel = GameBiz.getCurrentLevel();
		int lastLevel = currentLevel - 1;

		gr_currentLevelInfo = Defination.getRankInfoItem(currentLevel);
		gr_lastlevelInfo = Defination.getRankInfoItem(lastLevel);

		gr_currentLevelIcon = ShootGame.getTexture(Constants.ResKeys.UI_ICON_RANK + gr_currentLevelInfo.iconName);
		gr_lastLevelIcon = ShootGame.getTexture(Constants.ResKeys.UI_ICON_RANK + gr_lastlevelInfo.iconName);

		lastImage = Tool.getImage(
				Sys.spriteRoot + "ui_pack_" + (gr_lastlevelInfo.rank > 34 ? 22 : 21) + ".png");
		curimage = Tool.getImage(
				Sys.spriteRoot + "ui_pack_" + (gr_currentLevelInfo.rank > 34 ? 22 : 21) + ".png");
		gr_bonusWeapon = null;
		// Reset before the search because finGrWeapon only ever sets isUnlock to true, so a value
		// left from an earlier level-up would otherwise stick.
		isUnlock = false;
		isEndUpEffect = true;

		gr_bonusWeapon = finGrWeapon(currentLevel);
		// Weapon textures load only when a weapon was found; with none up to level 70, draw skips
		// the whole weapon section.
		if (gr_bonusWeapon != null) {
			textWeapon = ShootGame.getTexture(Sys.rootSuffix + "icons/b_icon/" + gr_bonusWeapon.b_icon);
			texNameIcon = ShootGame.getTexture(Sys.rootSuffix + "icons/name/" + gr_bonusWeapon.name_icon_cn);
		}

		playerGameLevelUp.setAction(2, false);
	}

	@Override
	public void init() {
		super.init();

		playerGameLevelUp = new Playerr(Constants.ResKeys.UI_INGAME_LEVELUP_CN, true, true);
		// Frame 13 is the static panel; its reformed areas position every element drawn after the
		// intro.
		rcas_gameResultLevelUp = playerGameLevelUp.getFrame(13).getReformedCollisionAreas();
		btnLevelUpOK = new Button(playerGameLevelUp,
				new CollisionArea(rcas_gameResultLevelUp[10].x, rcas_gameResultLevelUp[10].y,
						rcas_gameResultLevelUp[10].width, rcas_gameResultLevelUp[10].height),
				11, 12);
		btnLevelUpOK.setEventListener(this);
		addUIComp(btnLevelUpOK);
		btnLevelUpOK.setVisible(false);

		// initData calls playerGameLevelUp.setAction, so it must come after the player is built.
		initData();
	}

	@Override
	public void showDialog(boolean isNormalMode) {

	}

	@Override
	public void draw(Graphics g) {
		super.draw(g);

		if (!isEndUpEffect) {
			// upoffsety is the gap between area 11's resting centre and the bottom tween's current
			// Y; subtracting it from each Y moves the whole panel with the tween, and it settles
			// when the gap reaches 0.
			float upoffsety = rcas_gameResultLevelUp[11].centerY() - upAction1.dataObj.getY();

			/** 晋级按钮 */
			playerGameLevelUp.getFrame(28).paintFrame(g, rcas_gameResultLevelUp[11].centerX(), upAction1.dataObj.getY());
			playerGameLevelUp.getFrame(27).paintFrame(g, rcas_gameResultLevelUp[12].centerX(), upAction.dataObj.getY());
			playerGameLevelUp.getFrame(13).paint(g);

			/** 前后等级Icon */
			playerGameLevelUp.getFrame(19).paintFrame(g, rcas_gameResultLevelUp[9].centerX(),
					rcas_gameResultLevelUp[9].centerY() - upoffsety);
			playerGameLevelUp.getFrame(16).paintFrame(g, rcas_gameResultLevelUp[6].centerX(),
					rcas_gameResultLevelUp[6].centerY() - upoffsety);

			g.draw(gr_lastLevelIcon, rcas_gameResultLevelUp[2].x, rcas_gameResultLevelUp[2].y - upoffsety);
			g.draw(gr_currentLevelIcon, rcas_gameResultLevelUp[3].x, rcas_gameResultLevelUp[3].y - upoffsety);
			// The button's hit area moves with the panel each frame so clicks land where it is
			// drawn.
			btnLevelUpOK.setArea(rcas_gameResultLevelUp[10].x, rcas_gameResultLevelUp[10].y - upoffsety,
					rcas_gameResultLevelUp[10].width, rcas_gameResultLevelUp[10].height);

			int lastLv = gr_lastlevelInfo.rank;
			int curLv = gr_currentLevelInfo.rank;
			// Digits are drawn least significant first, stepping one cell left per digit, and the
			// source cell is chosen by the digit. Example: rank 12 on a 200-wide strip gives
			// 20-wide cells and a base shift of 200*2/20 = 20, so '2' (source x 40) lands at area
			// x+20 and '1' (source x 20) at area x.
			int digitCount = String.valueOf(lastLv).length();
			int i;
			for (i = 0; i < digitCount; i++) {
				g.draw(lastImage.texture,
						lastImage.getWidth() * digitCount / 20 + rcas_gameResultLevelUp[0].x - (i % 10) * lastImage.getWidth() / 10,
						rcas_gameResultLevelUp[0].y + 2 - upoffsety, 0, 0, lastImage.getWidth() / 10,
						lastImage.getHeight(), 1, 1, 0, (lastLv % 10) * lastImage.getWidth() / 10, 0,
						lastImage.getWidth() / 10, lastImage.getHeight(), false, false);
				lastLv /= 10;
			}
			digitCount = String.valueOf(curLv).length();
			for (i = 0; i < digitCount; i++) {
				g.draw(curimage.texture,
						curimage.getWidth() * digitCount / 20 + rcas_gameResultLevelUp[1].x - (i % 10) * curimage.getWidth() / 10,
						rcas_gameResultLevelUp[1].y + 2 - upoffsety, 0, 0, curimage.getWidth() / 10, curimage.getHeight(), 1, 1,
						0, (curLv % 10) * curimage.getWidth() / 10, 0, curimage.getWidth() / 10, curimage.getHeight(), false,
						false);
				curLv /= 10;
			}
			/** LV字样 */
			playerGameLevelUp.getFrame(gr_lastlevelInfo.rank > 34 ? 15 : 14).paintFrame(g, rcas_gameResultLevelUp[7].centerX(),
					rcas_gameResultLevelUp[7].centerY() + 4 - upoffsety);
			playerGameLevelUp.getFrame(gr_currentLevelInfo.rank > 34 ? 15 : 14).paintFrame(g,
					rcas_gameResultLevelUp[8].centerX(), rcas_gameResultLevelUp[8].centerY() + 4 - upoffsety);
			/** 解锁标签 */
			if (!isUnlock) {
				playerGameLevelUp.getFrame(18).paintFrame(g, rcas_gameResultLevelUp[4].centerX(),
						rcas_gameResultLevelUp[4].centerY() - upoffsety);
			} else {
				playerGameLevelUp.getFrame(17).paintFrame(g, rcas_gameResultLevelUp[4].centerX(),
						rcas_gameResultLevelUp[4].centerY() - upoffsety);
			}
			/** 解锁武器图标 */
			if (gr_bonusWeapon != null) {
				// Shifts the weapon icon right by half the width difference between areas 5 and 4.
				float offx = rcas_gameResultLevelUp[5].width - rcas_gameResultLevelUp[4].width;
				g.draw(textWeapon, rcas_gameResultLevelUp[5].x + offx / 2, rcas_gameResultLevelUp[5].y - upoffsety);

				FairyFont f = ShootGame.instance.font;
				f.setSize(12);
				f.drawString(g, UIConsts.TEXT_STRING.currentLang.ATTR_DMG, rcas_gameResultLevelUp[14].centerX(),
						rcas_gameResultLevelUp[14].centerY() - upoffsety, Graphics.VCENTER | Graphics.HCENTER);
				f.drawString(g, UIConsts.TEXT_STRING.currentLang.ATTR_RNG, rcas_gameResultLevelUp[15].centerX(),
						rcas_gameResultLevelUp[15].centerY() - upoffsety, Graphics.VCENTER | Graphics.HCENTER);
				f.drawString(g, UIConsts.TEXT_STRING.currentLang.ATTR_RATE, rcas_gameResultLevelUp[16].centerX(),
						rcas_gameResultLevelUp[16].centerY() - upoffsety, Graphics.VCENTER | Graphics.HCENTER);
				f.drawString(g, UIConsts.TEXT_STRING.currentLang.ATTR_CRT, rcas_gameResultLevelUp[17].centerX(),
						rcas_gameResultLevelUp[17].centerY() - upoffsety, Graphics.VCENTER | Graphics.HCENTER);

				// Score is attack power times (1 + critRate/100) times bulletFreq, rounded to two
				// decimals by scaling by 100. Example: power 10, crit 20, freq 2 gives 10*1.2*2 =
				// 24.00.
				float attack = (float) Math.round(
						gr_bonusWeapon.attackPower * (1 + gr_bonusWeapon.critRate / 100) * gr_bonusWeapon.bulletFreq * 100) / 100;
				// Types 3 and 8 get nine times the base score and id 48 three times; the id 48
				// case recomputes from the base, so it replaces any type multiplier.
				if (gr_bonusWeapon.type == 3
						|| gr_bonusWeapon.type == 8)
					attack = (float) Math.round(gr_bonusWeapon.attackPower * (1 + gr_bonusWeapon.critRate / 100)
							* gr_bonusWeapon.bulletFreq * 100 * 9) / 100;

				if (gr_bonusWeapon.id == 48)
					attack = (float) Math.round(gr_bonusWeapon.attackPower * (1 + gr_bonusWeapon.critRate / 100)
							* gr_bonusWeapon.bulletFreq * 100 * 3) / 100;

				if (gr_bonusWeapon == null)
					return;

				// Frame 33 is drawn as the backing for each of the four attribute bars in areas 18
				// to 21.
				playerGameLevelUp.getFrame(33).paintFrame(g, rcas_gameResultLevelUp[18].centerX(),
						rcas_gameResultLevelUp[18].centerY() - upoffsety);
				playerGameLevelUp.getFrame(33).paintFrame(g, rcas_gameResultLevelUp[19].centerX(),
						rcas_gameResultLevelUp[19].centerY() - upoffsety);
				playerGameLevelUp.getFrame(33).paintFrame(g, rcas_gameResultLevelUp[20].centerX(),
						rcas_gameResultLevelUp[20].centerY() - upoffsety);
				playerGameLevelUp.getFrame(33).paintFrame(g, rcas_gameResultLevelUp[21].centerX(),
						rcas_gameResultLevelUp[21].centerY() - upoffsety);

				// Full-bar values are attack 300, range 1500, rate 5 and crit 100; attack 150
				// gives a half bar. barFill is not clamped here.
				float barFill = attack / UIConsts.WEAPON_ATTR_MAX_ATK;
				// Each bar starts at its area's left edge and gets the fill fraction; frames 32,
				// 30, 31 and 29 are the attack, range, rate and crit bars.
				playerGameLevelUp.getFrame(32).paintFrame(g, rcas_gameResultLevelUp[18].x,
						rcas_gameResultLevelUp[18].centerY() - upoffsety, 0, true, barFill, 1);
				barFill = gr_bonusWeapon.effectiveRange / UIConsts.WEAPON_ATTR_MAX_RANGE;
				playerGameLevelUp.getFrame(30).paintFrame(g, rcas_gameResultLevelUp[19].x,
						rcas_gameResultLevelUp[19].centerY() - upoffsety, 0, true, barFill, 1);
				barFill = gr_bonusWeapon.bulletFreq / UIConsts.WEAPON_ATTR_MAX_FREQ;
				playerGameLevelUp.getFrame(31).paintFrame(g, rcas_gameResultLevelUp[20].x,
						rcas_gameResultLevelUp[20].centerY() - upoffsety, 0, true, barFill, 1);
				barFill = gr_bonusWeapon.critRate / UIConsts.WEAPON_ATTR_MAX_CRIT;
				playerGameLevelUp.getFrame(29).paintFrame(g, rcas_gameResultLevelUp[21].x,
						rcas_gameResultLevelUp[21].centerY() - upoffsety, 0, true, barFill, 1);

				// Attack and crit print with two decimals, range and rate through String.valueOf.
				f.drawString(g, String.format("%.2f", attack), rcas_gameResultLevelUp[22].x,
						rcas_gameResultLevelUp[22].centerY() - upoffsety, Graphics.LEFT | Graphics.VCENTER);
				f.drawString(g, String.valueOf(gr_bonusWeapon.effectiveRange), rcas_gameResultLevelUp[23].x,
						rcas_gameResultLevelUp[23].centerY() - upoffsety, Graphics.LEFT | Graphics.VCENTER);
				f.drawString(g, String.valueOf(gr_bonusWeapon.bulletFreq), rcas_gameResultLevelUp[24].x,
						rcas_gameResultLevelUp[24].centerY() - upoffsety, Graphics.LEFT | Graphics.VCENTER);
				f.drawString(g, String.format("%.2f", gr_bonusWeapon.critRate), rcas_gameResultLevelUp[25].x,
						rcas_gameResultLevelUp[25].centerY() - upoffsety, Graphics.LEFT | Graphics.VCENTER);

				g.draw(texNameIcon, rcas_gameResultLevelUp[13].centerX() - texNameIcon.getWidth() / 2,
						rcas_gameResultLevelUp[13].centerY() - texNameIcon.getHeight() / 2 - upoffsety);
			}

			btnLevelUpOK.paint(g);
		} else {
			// Intro phase: paint, then advance the animation until isCurrEnd reports the
			// non-looping action finished.
			playerGameLevelUp.paint(g);
			playerGameLevelUp.playAction();

			if (playerGameLevelUp.isCurrEnd) {
				isEndUpEffect = false;
				// Both tweens run 0.6 seconds with a bouncing ease; they are created only once, at
				// the switch, and later frames read their running Y.
				upAction1 = TweenApi.moveY(UI.ch + rcas_gameResultLevelUp[11].height / 2.0F,
						rcas_gameResultLevelUp[11].centerY(), 0.6f, TweenEquations.easeOutBounce);
				upAction = TweenApi.moveY(0 - rcas_gameResultLevelUp[12].height / 2.0F,
						rcas_gameResultLevelUp[12].centerY(), 0.6f, TweenEquations.easeOutBounce);

				btnLevelUpOK.setVisible(true);
			}
		}

	}

	@Override
	public void dismiss() {

	}

	@Override
	public void clear() {

	}

	@Override
	public void onEvent(AbsUI source, AbsUI.Event e) {
		// Only clicks (event id 3) on the OK button act.
		if (e.id == 3) {
			if (source == btnLevelUpOK) {
				/** 每日挑战 */
				NetCommand.getDailyMission(-1, new NetCommand.NetCommandListner() {

					@Override
					public void onNetCmdResult(boolean isOK, Object obj) {
						if (isOK) {
							JsonValue mdata = ((JsonValue) obj).get("missionData");
							if (mdata != null && !mdata.isNull())
								DailyMission.init(mdata);
							UIDialog.showDialog("DLG_DAILYMISSION", true);
						}
					}
				});
			}
		}
	}

	/**
	 * Returns the first equipment whose unLockLevel equals the level, else retries the next level,
	 * giving up with null past 70. Example: nothing at 12 but a weapon at 14 recurses to 13 and
	 * 14, sets isUnlock to true and returns that weapon.
	 */
	private Equipment finGrWeapon(int unLockLevel) {
		for (int i = 0; i < Defination.EquipmentDatas.length; i++) {
			if (Defination.EquipmentDatas[i].unLockLevel == unLockLevel)
				return Defination.EquipmentDatas[i];
		}

		unLockLevel += 1;
		if (unLockLevel > 70)
			return null;
		
		isUnlock = true;
		return finGrWeapon(unLockLevel);
	}

}
