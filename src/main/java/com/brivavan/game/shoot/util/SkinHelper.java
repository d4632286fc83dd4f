package com.brivavan.game.shoot.util;

/**
 * Weapon families. A family picks a character's avatar actions and reload and switch sounds, and
 * its name keys the single-gun statistics.
 */
public class SkinHelper {

	public enum GunType {
		PISTOL, SNIPER_RIFLE, ROCKET, HEAVY, SHOT_GUN, ASSAULT
	}
}
