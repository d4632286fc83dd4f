/*
 * A dialog that shows one equipment item's stats and upgrades it, paid for with gold below level 3
 * and with diamonds from level 3 up to the cap of 5. init lays out the close and two upgrade
 * buttons on collision areas taken from frame 9 of the upgrade animation, and stores the dialog in
 * the static instance. Each draw recomputes the stat bars and value texts from weaponItem and the
 * level read from GameBiz, and resets button visibility. When an upgrade goes through GameBiz, its
 * callback refreshes the buttons, starts the level-up effect and refreshes the shop or equipment
 * screen that is open.
 */
package com.brivavan.game.shoot.ui.dialog;

import com.badlogic.gdx.graphics.Texture;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.logic.Equipment;
import com.brivavan.game.shoot.logic.biz.GameBiz;
import com.brivavan.game.shoot.sys.ShootMenuSys;
import com.brivavan.game.shoot.ui.UIConsts;
import com.brivavan.game.shoot.ui.UIEquip;
import com.brivavan.game.shoot.ui.UIShop;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.game.shoot.ui.comp.Button;
import com.brivavan.game.shoot.ui.tip.GameTip;
import com.brivavan.j2me.lcdui.Graphics;

public class DlgUpgrade extends BaseDialog {
    /**
     * Assigned at the end of init, so it holds the most recently initialised upgrade dialog.
     */
    public static DlgUpgrade instance;
    private Texture weaponIcon;// 武器图片
    public Equipment weaponItem;// 武器
    /**
     * Layout rectangles read from frame 9. Indices 0 to level-1 are the level pips; the others
     * place the icon, name, labels, bars, values, buttons and cost.
     */
    public CollisionArea[] rcas;
    public Button btnUpgrade;
    private Button btnClose;
    private Texture weaponName;
    public Playerr pUpgrade;
    private Playerr page;
    private Button btnDiamondUpgrade;
    private Playerr upEffect;// 升级特效
    /**
     * Set by the upgrade callback and cleared in draw once the effect's action ends, so the effect
     * plays once per upgrade.
     */
    private boolean isplayEffect = false;

    @Override
    public void init() {
        super.init();
        pUpgrade = new Playerr(Constants.ResKeys.UI_UPGRADE_CN, true, true);
        upEffect = new Playerr(Constants.ResKeys.Upgrade, true, true);
        upEffect.setAction(0, 1, false);
        isplayEffect = false;
        rcas = pUpgrade.getFrame(9).getReformedCollisionAreas();

        btnClose = new Button(pUpgrade, rcas[7], 19, 20);
        btnClose.setEventListener(listener);

        btnUpgrade = new Button(pUpgrade, rcas[21], 10, 11);
        btnUpgrade.setEventListener(listener);

        // Both upgrade buttons share rcas[21], and at most one is visible at a time, so they never
        // overlap on screen.
        btnDiamondUpgrade = new Button(pUpgrade, rcas[21], 12, 13);
        btnDiamondUpgrade.setEventListener(listener);

        addUIComp(btnDiamondUpgrade);
        addUIComp(btnClose);
        addUIComp(btnUpgrade);

        // This reads weaponItem.id, so a weapon must already be assigned through setWeaponItem
        // before init runs.
        refreshButtonStatus();

        instance = this;
    }

    /**
     * Only event id 3 is handled, and it is dispatched by which button sent it.
     */
    private AbsUI.EventListener listener = new AbsUI.EventListener() {
        @Override
        public void onEvent(AbsUI source, AbsUI.Event e) {
            if (e.id == 3) {
                if (source == btnClose) {
                    UIDialog.dimissCurrentDialog();
                } else if (source == btnUpgrade) {// 金币升级
                    upGrade(weaponItem, false);
                } else if (source == btnDiamondUpgrade) {// 钻石升级
                    upGrade(weaponItem, true);
                }
            }

        }

        // Hands the weapon and the payment kind to GameBiz.doUpgrade; all follow-up UI work is in
        // the Runnable passed along.
        private void upGrade(Equipment weapon, boolean withDiamond) {
            GameBiz.doUpgrade(weapon, withDiamond, new Runnable() {
                public void run() {
                    refreshButtonStatus();
                    upEffect.setAction(0, 1, true); // 播放升级特效
                    isplayEffect = true;
                    GameTip.showMessage(upEffect.getFrame(7), 190);
                    // Refreshes whichever menu screen is active so it shows the new level, and
                    // skips a screen that has no instance.
                    if (ShootMenuSys.instance.state == ShootMenuSys.ST_SHOP) {
                        if (UIShop.instance != null)
                            UIShop.instance.refreshUI(false);
                    } else if (ShootMenuSys.instance.state == ShootMenuSys.ST_STORE) {
                        if (UIEquip.instance != null)
                            UIEquip.instance.refreshUI(false);
                    }
                }
            });
        }
    };

    /**
     * Both textures load from paths built from Sys.rootSuffix, a fixed folder and a file name on
     * the equipment; the name image always uses the _cn field.
     */
    public void setWeaponItem(Equipment weapon) {
        weaponItem = weapon;
        weaponIcon = ShootGame.getTexture(Sys.rootSuffix.concat("icons/b_icon/").concat(weapon.b_icon));
        weaponName = ShootGame.getTexture(Sys.rootSuffix.concat("icons/name/").concat(weapon.name_icon_cn));
    }

    @Override
    public void showDialog(boolean isNormalMode) {
        // draw() resets both buttons' visibility every frame from the level, so this only matters
        // until the first draw; gold pays only below level 3, as there.
        btnUpgrade.setVisible(GameBiz.WeaponLevel(weaponItem.id) < 3);
    }

    /**
     * Level 3 and 4 show the diamond button, and so does level 5 here, but draw hides both buttons
     * at level 5 on every frame.
     */
    public void refreshButtonStatus() {
        if (GameBiz.WeaponLevel(weaponItem.id) < 3) {
            btnUpgrade.setVisible(true);
            btnDiamondUpgrade.setVisible(false);
        } else {
            btnUpgrade.setVisible(false);
            btnDiamondUpgrade.setVisible(true);
        }
    }

    @Override
    public void dismiss() {

    }

    @Override
    public void clear() {

    }

    @Override
    public void draw(Graphics g) {
        // Background first, then content, and super.draw last so the buttons paint on top.
        pUpgrade.getFrame(9).paint(g);
        // Centres the icon in rcas[6]; for example, a 100-wide area and a 60-wide icon give an x
        // offset of 20.
        g.draw(weaponIcon, rcas[6].x + (rcas[6].width - weaponIcon.getWidth()) / 2, rcas[6].y + (rcas[6].height - weaponIcon.getHeight()) / 2);
        ShootGame.instance.font.setSize(15);

        g.draw(weaponName, rcas[5].x, rcas[5].y);
        ShootGame.instance.font.drawString(g, UIConsts.TEXT_STRING.currentLang.ATTR_DMG, rcas[8].centerX(),
                rcas[8].centerY(), 3);
        ShootGame.instance.font.drawString(g, UIConsts.TEXT_STRING.currentLang.ATTR_RNG, rcas[11].centerX(),
                rcas[11].centerY(), 3);
        ShootGame.instance.font.drawString(g, UIConsts.TEXT_STRING.currentLang.ATTR_RATE, rcas[12].centerX(),
                rcas[12].centerY(), 3);
        ShootGame.instance.font.drawString(g, UIConsts.TEXT_STRING.currentLang.ATTR_CRT, rcas[13].centerX(),
                rcas[13].centerY(), 3);

        byte level = GameBiz.WeaponLevel(weaponItem.id);

        // Effective damage is power × (1 + crit/100) × fire rate, rounded to two decimals. Power
        // 10, crit 20 and rate 2 give 24.00; with upgradingAttr of +5 power and +10 crit, upAttack
        // is 15 × 1.3 × 2 = 39.00.
        float attack = (Math.round(weaponItem.attackPower * (1 + weaponItem.critRate / 100f) * weaponItem.bulletFreq
                * 100f)) / 100f;
        float upAttack = (Math.round((weaponItem.attackPower + weaponItem.upgradingAttr[0])
                * (1 + (weaponItem.critRate + weaponItem.upgradingAttr[1]) / 100f) * weaponItem.bulletFreq * 100f))
                / 100f;
        if (weaponItem.type == 3 || weaponItem.type == 8) {
            // 散弹枪一次会打9发子弹
            attack *= 9;
            upAttack *= 9;
        }
        if (weaponItem.id == 48) {
            // 3联装榴弹炮一次会打3发子弹特殊处理一下
            attack *= 3;
            upAttack *= 3;
        }
        float per;
        // Below level 5 a green preview bar for the upgraded value is drawn first, and the white
        // current-value bar is painted over it, so only the gain stays green.
        if (level < 5) {
            // 升级后攻击力
            per = upAttack / UIConsts.WEAPON_ATTR_MAX_ATK;
            pUpgrade.getFrame(6).paintFrame(g, rcas[9].x, rcas[9].centerY(), 0, true, per, 1);
        }
        // 攻击力白色基准bar
        per = attack / UIConsts.WEAPON_ATTR_MAX_ATK;
        pUpgrade.getFrame(5).paintFrame(g, rcas[9].x, rcas[9].centerY(), 0, true, per, 1);

        if (level < 5) {
            // per now holds the current-attack ratio, so this marker sits at the right end of the
            // white bar.
            pUpgrade.getFrame(7).paintFrame(g, rcas[9].x + (per * rcas[9].width), rcas[9].centerY(), 0, true, 1, 1);
        }
        // Range and fire rate are not changed by upgrading, so they get only the base bar.
        per = weaponItem.effectiveRange / UIConsts.WEAPON_ATTR_MAX_RANGE;
        // 射程基准条
        pUpgrade.getFrame(5).paintFrame(g, rcas[14].x, rcas[14].centerY(), 0, true, per, 1);
        per = weaponItem.bulletFreq / UIConsts.WEAPON_ATTR_MAX_FREQ;
        // 射速基准条
        pUpgrade.getFrame(5).paintFrame(g, rcas[15].x, rcas[15].centerY(), 0, true, per, 1);
        if (level < 5) {
            // 暴击率升级基准绿色
            per = (weaponItem.critRate + weaponItem.upgradingAttr[1]) / UIConsts.WEAPON_ATTR_MAX_CRIT;
            pUpgrade.getFrame(6).paintFrame(g, rcas[16].x, rcas[16].centerY(), 0, true, per, 1);
        }

        // 暴击白色基准条
        per = weaponItem.critRate / UIConsts.WEAPON_ATTR_MAX_CRIT;
        pUpgrade.getFrame(5).paintFrame(g, rcas[16].x, rcas[16].centerY(), 0, true, per, 1);

        if (level < 5) {
            per = weaponItem.critRate / UIConsts.WEAPON_ATTR_MAX_CRIT;
            pUpgrade.getFrame(7).paintFrame(g, rcas[16].x + (per * rcas[16].width), rcas[16].centerY(), 0, true, 1, 1);
        }

        // One pip per reached level, at rcas[0] through rcas[level-1].
        for (int i = 0; i < level; i++) {
            pUpgrade.getFrame(8).paint(g, rcas[i].centerX(), rcas[i].centerY(), false);
        }
        // The text after the colour tag is the gain, for example "24.00#00FFFF+15.00" for the
        // numbers above.
        String valueText = String.format("%.2f", attack);
        if (level < 5) {
            valueText = valueText.concat("#00FFFF+").concat(String.format("%.2f", (upAttack - attack)));
        }
        ShootGame.instance.font.setSize(12);
        ShootGame.instance.font.drawStringWithColor(g, valueText, rcas[10].x, rcas[10].centerY(), 6, 100);
        ShootGame.instance.font.drawStringWithColor(g, String.valueOf(weaponItem.effectiveRange), rcas[17].x,
                rcas[17].centerY(), 6, 100);
        ShootGame.instance.font
                .drawStringWithColor(g, String.valueOf(weaponItem.bulletFreq), rcas[18].x, rcas[18].centerY(),
                        6, 100);
        valueText = String.format("%.2f", weaponItem.critRate);
        if (level < 5) {
            valueText = valueText.concat("#00FFFF+").concat(String.format("%.2f", weaponItem.upgradingAttr[1]));
        }
        ShootGame.instance.font.drawStringWithColor(g, valueText, rcas[19].x, rcas[19].centerY(), 6, 100);
        ShootGame.instance.font.setSize(18);
        if (level < 5) {
            // The cost of the next upgrade is indexed by the current level (0 to 4), so both cost
            // arrays need at least five entries.
            String goldText = "#f0ebafX" + weaponItem.upgrading[level];
            String diamondText = "#f0ebafX" + weaponItem.upgradingDiamond[level];
            // Visibility is set again on every frame, which keeps the buttons in step with the
            // level even without refreshButtonStatus.
            if (level < 3) {
                btnUpgrade.setVisible(true);
                btnDiamondUpgrade.setVisible(false);
                pUpgrade.getFrame(15).paint(g, rcas[26].centerX(), rcas[26].centerY(), false);// 金币图标
                pUpgrade.getFrame(14).paint(g, rcas[27].centerX(), rcas[27].centerY(), false);
                ShootGame.instance.font.drawStringWithColor(g, goldText, rcas[23].x, rcas[23].centerY(),
                        6, rcas[23].width + 100);
            } else {
                btnUpgrade.setVisible(false);
                btnDiamondUpgrade.setVisible(true);
                pUpgrade.getFrame(16).paint(g, rcas[26].centerX(), rcas[26].centerY(), false);// 钻石图标
                pUpgrade.getFrame(17).paint(g, rcas[27].centerX(), rcas[27].centerY(), false);
                ShootGame.instance.font.drawStringWithColor(g, diamondText, rcas[23].x, rcas[23].centerY(),
                        6, rcas[23].width + 100);
            }
        } else {
            // At level 5 no upgrade is offered: both buttons are hidden and frame 18 is shown at
            // rcas[28].
            btnDiamondUpgrade.setVisible(false);
            btnUpgrade.setVisible(false);
            pUpgrade.getFrame(18).paint(g, rcas[28].centerX(), rcas[28].centerY(), false);
        }

        if (GameBiz.WeaponLevel(weaponItem.id) <= 5 && isplayEffect) {
            // The effect plays on the pip of the current level, which after an upgrade is the pip
            // just gained.
            upEffect.paint(g, rcas[GameBiz.WeaponLevel(weaponItem.id) - 1].centerX(),
                    rcas[GameBiz.WeaponLevel(weaponItem.id) - 1].centerY());
            upEffect.playAction();
        }
        // Stops painting the effect once its action has finished.
        if (upEffect.isCurrEnd && isplayEffect) {
            isplayEffect = false;
        }
        super.draw(g);
    }
}
