package com.brivavan.game.shoot.util;

import com.badlogic.gdx.math.Vector2;
import com.brivavan.game.shoot.logic.Defination;
import com.brivavan.game.shoot.logic.Equipment;
import com.brivavan.game.shoot.logic.character.Charactor;
import com.brivavan.game.shoot.util.SkinHelper.GunType;

/**
 * Weapon lookups by id (guns.bin). Equipment.type: 1 pistol, 2 sniper rifle, 3 shotgun, 4 assault
 * rifle, 5 rocket or launcher, 6 heavy machine gun, 7 submachine gun, 8 automatic shotgun, 9
 * grenade. Avatar action groups: pistol A, assault B, sniper C, heavy D, rocket E; shotguns hold,
 * reload and switch with B and shoot with F.
 */
public class EquipmentHelper {

	private static final GunType[] TYPES = { GunType.ASSAULT, GunType.PISTOL, GunType.SNIPER_RIFLE, GunType.SHOT_GUN,
			GunType.ASSAULT, GunType.ROCKET, GunType.HEAVY, GunType.ASSAULT, GunType.SHOT_GUN, GunType.ASSAULT };

	// Indexed by GunType ordinal: PISTOL, SNIPER_RIFLE, ROCKET, HEAVY, SHOT_GUN, ASSAULT.
	private static final int[] GROUP = { Charactor.ANIKEY_HOLD_A, Charactor.ANIKEY_HOLD_C, Charactor.ANIKEY_HOLD_E,
			Charactor.ANIKEY_HOLD_D, Charactor.ANIKEY_HOLD_B, Charactor.ANIKEY_HOLD_B };
	private static final String[] RELOAD_SND = { AudioHelper.SND_KEY_PISTOL_RELOAD, AudioHelper.SND_KEY_RIFLE_RELOAD,
			AudioHelper.SND_KEY_RPG_RELOAD, AudioHelper.SND_KEY_MACHINE_RELOAD, AudioHelper.SND_KEY_SHOTGUN_RELOAD,
			AudioHelper.SND_KEY_ASSAULT_RELOAD };
	private static final String[] SWITCH_SND = { AudioHelper.SND_KEY_PISTOL_SWITCH, AudioHelper.SND_KEY_RIFLE_SWITCH,
			AudioHelper.SND_KEY_RPG_SWITCH, AudioHelper.SND_KEY_MACHINE_SWITCH, AudioHelper.SND_KEY_SHOTGUN_SWITCH,
			AudioHelper.SND_KEY_ASSAULT_SWITCH };

	/** The table row itself, not a copy. */
	private static Equipment find(int weaponId) {
		for (int i = 0; i < Defination.EquipmentDatas.length; i++) {
			if (Defination.EquipmentDatas[i].id == weaponId) {
				return Defination.EquipmentDatas[i];
			}
		}
		return null;
	}

	public static GunType getWeaponType(int weaponId) {
		return TYPES[find(weaponId).type];
	}

	public static int getWeaponShootKey(int weaponId) {
		GunType t = getWeaponType(weaponId);
		return t == GunType.SHOT_GUN ? Charactor.ANIKEY_SHOOT_F : GROUP[t.ordinal()] + 1;
	}

	public static int getWeaponHoldKey(GunType t) {
		return GROUP[t.ordinal()];
	}

	public static int getWeaponReloadKey(GunType t) {
		return GROUP[t.ordinal()] + 2;
	}

	public static int getWeaponSwitchUpKey(GunType t) {
		return GROUP[t.ordinal()] + 3;
	}

	public static int getWeaponSwitchDnKey(GunType t) {
		return GROUP[t.ordinal()] + 4;
	}

	public static String getWeaponReloadSndKey(GunType t) {
		return RELOAD_SND[t.ordinal()];
	}

	public static String getWeaponSwitchSndKey(GunType t) {
		return SWITCH_SND[t.ordinal()];
	}

	/** Muzzle offset from the feet for a right-facing character, or null for an unknown id. */
	public static Vector2 getWeaponPoint(int weaponId) {
		for (int i = 0; i < Defination.gunpoint.length; i++) {
			if (Defination.gunpoint[i].id == weaponId) {
				return Defination.gunpoint[i].gPoint;
			}
		}
		return null;
	}

	/** A copy of the weapon raised level times, or null for an unknown id. */
	public static Equipment getEquipmentUpgraded(int id, int level) {
		Equipment e = Equipment.mock.getEquipment(id);
		setEquipmentUpgrade(e, level);
		return e;
	}

	/** Fills the magazine and the reserve; nothing for an empty slot. */
	public static void refill(Equipment e) {
		if (e != null) {
			e.currentMagCapacy = e.magCapacy;
			e.currentWeaponCapacy = e.weaponCapacy;
		}
	}

	/** Each level adds upgradingAttr[0] to the attack and upgradingAttr[1] to the crit rate. */
	public static void setEquipmentUpgrade(Equipment e, int level) {
		// NPCs arm an id-0 secondary, which is no weapon.
		if (e == null)
			return;
		e.attackPower += level * e.upgradingAttr[0];
		e.critRate += level * e.upgradingAttr[1];
	}
}
