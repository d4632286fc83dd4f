package com.brivavan.game.shoot.util;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.logic.Buff;
import com.brivavan.game.shoot.logic.Equipment;
import com.brivavan.game.shoot.logic.IOBJ;
import com.brivavan.game.shoot.logic.character.Player;
import com.brivavan.game.shoot.sys.ShootGameSys;

/**
 * Bonus boxes. The type is also the box's action in effect_props.bin: 0 ammo, 1 medic, 2 boost, 3
 * armour, 4 weapon.
 */
public class BonusUtil {

	public static final int BONUS_AMMO = 0;
	public static final int BONUS_MEDIC = 1;
	public static final int BONUS_BOOST = 2;
	public static final int BONUS_ARMOR = 3;
	public static final int BONUS_WEAPON = 4;

	/** Buff.bin rows the boost and armour boxes give. */
	private static final int BUFF_BOOST = 20;
	private static final int BUFF_ARMOR = 21;

	private static Array<CollisionArea> spawnArea;

	/** Takes the bonus points of the map just loaded. */
	public static void getSpawnArea() {
		spawnArea = ShootGameSys.instance.scene.bonusBoxArea;
	}

	/** Drops a box of a random type from the top of a random bonus point. */
	public static IOBJ genBonusBox() {
		CollisionArea a = spawnArea.random();
		IOBJ o = IOBJ.newObject();
		o.setType(IOBJ.IOBJ_TYPE_BONUS_BOX, MathUtils.random(BONUS_WEAPON));
		o.setPosition((int) a.centerX(), (int) a.y);
		o.setSpeed(0, 0);
		AudioHelper.playSound(AudioHelper.SND_KEY_DROP);
		return o;
	}

	public static void resolveBonusBox(IOBJ o, int value) {
		o.bonusType = value;
		o.actionIndex = value;
	}

	public static void getBonus(Player p, int bonusType, String msg) {
		switch (bonusType) {
		case BONUS_AMMO:
			EquipmentHelper.refill(p.equipList[3]);
			EquipmentHelper.refill(p.equipList[4]);
			EquipmentHelper.refill(p.equipList[6]);
			break;
		case BONUS_MEDIC:
			p.setHP((int) Math.min(p.getMHP(), p.getHP() + p.getMHP() * Constants.MEDIC_BOX_HP_RECOVER_PCT));
			break;
		case BONUS_BOOST:
			Buff.addBuff(p, BUFF_BOOST);
			break;
		case BONUS_ARMOR:
			Buff.addBuff(p, BUFF_ARMOR);
			break;
		case BONUS_WEAPON:
			p.equipList[6] = Equipment.mock.getBonusWeapon(p);
			EquipmentHelper.refill(p.equipList[6]);
			p.switchWeaponToSlot(6);
			p.playerStatics.weaponBonus.addValue(1);
			break;
		}
		p.charBonus();
		AudioHelper.playSound(p, AudioHelper.SND_KEY_GET_BONUS);
	}
}
