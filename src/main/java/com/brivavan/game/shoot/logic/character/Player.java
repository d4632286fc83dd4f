package com.brivavan.game.shoot.logic.character;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.logic.Buff;
import com.brivavan.game.shoot.logic.Equipment;
import com.brivavan.game.shoot.logic.biz.GameBiz;
import com.brivavan.game.shoot.logic.biz.GameLogic;
import com.brivavan.game.shoot.logic.biz.GameLogic.CurrentLevelStatics.PlayerStatics;
import com.brivavan.game.shoot.logic.biz.PlayerBiz;
import com.brivavan.game.shoot.logic.bullet.Bullet;
import com.brivavan.game.shoot.logic.bullet.Grenade;
import com.brivavan.game.shoot.sys.ShootGameSys;
import com.brivavan.game.shoot.util.AudioHelper;
import com.brivavan.game.shoot.util.EquipmentHelper;
import com.brivavan.game.shoot.util.SkinHelper;
import com.brivavan.j2me.lcdui.Graphics;

/**
 * A fighter of either side. Weapon slots: 3 primary, 4 secondary, 6 a weapon from a bonus box
 * (lost on respawn or when empty), 7 grenades. Side 0 is the hero's team, side 1 the enemy.
 */
public class Player extends Charactor {

	private static final int[] WEAPON_SLOTS = { 3, 4, 6 };

	public int playerSide;
	public boolean isCounterTerrist;
	public Equipment[] equipList = new Equipment[8];
	public int currentUsingWeaponSlot = 3;
	public PlayerStatics playerStatics = new PlayerStatics();
	/** The last player whose hit landed; attackedLastFrame marks a hit since the last logic. */
	public Player lastHitPlayer;
	public boolean attackedLastFrame;
	/** Set PLAYER_RESPAWN_TIME after death: the body may then respawn or go. */
	public boolean needToRemove;
	public boolean spawnEffPlayed;
	public Array<Buff> buffs = new Array<Buff>();

	private String name;
	private float HP, MHP, armorPoint, MarmorPoint;
	private float basicHSpeed;
	private boolean autoRespawnable;
	private long lastShootTime;
	private final Playerr spawnEff = new Playerr(Constants.ResKeys.BUFF, true, true);
	private int spawnEffFrame;

	/**
	 * Back to a fresh life: position, motion and animation state, full health, armour and guns, no
	 * buffs and no name. Side, weapons and the slot in use stay.
	 */
	public void resetPlayer() {
		resetStatus();
		name = null;
		buffs.clear();
		needToRemove = false;
		lastHitPlayer = null;
		attackedLastFrame = false;
		EquipmentHelper.refill(equipList[3]);
		EquipmentHelper.refill(equipList[4]);
		calculateAttr(true);
	}

	/**
	 * Speed from the role's base, the weapon in hand, the carried supply and buffs; freeze and
	 * charm from buffs. refill also restores full health and armour.
	 */
	public void calculateAttr(boolean refill) {
		float sp = basicHSpeed * (1 + Buff.getTotalSpeedPct(this));
		Equipment w = getCurrentWeapon();
		if (w != null) {
			switch (EquipmentHelper.getWeaponType(w.id)) {
			case PISTOL:
				sp *= Constants.WEAPON_PISTOL_BOOST;
				break;
			case SNIPER_RIFLE:
				sp *= Constants.WEAPON_SNIPER_RIFLE_DEC;
				break;
			case HEAVY:
				sp *= Constants.WEAPON_HEAVY_DEC;
				break;
			case ROCKET:
				sp *= Constants.WEAPON_ROCKET_DEC;
				break;
			default:
				break;
			}
		}
		if (GameLogic.GameRule.flag_onPlayer && GameLogic.GameRule.flag_Player == this)
			sp *= Constants.CTF_FLG_ONPLAYER_SP_DES;
		setHSpeed(sp);
		charFreeze = Buff.isFreeze(this);
		charCharmed = Buff.isCharm(this);
		if (refill) {
			HP = MHP;
			armorPoint = MarmorPoint;
		}
	}

	@Override
	public void logic() {
		Buff.update(this);
		if (!charShootingKeyPressed)
			stopShoot();
		Equipment w = getCurrentWeapon();
		if (reloadActionFinish()) {
			// Pistols never run out: their reserve is not spent.
			int take = w.magCapacy - w.currentMagCapacy;
			if (EquipmentHelper.getWeaponType(w.id) != SkinHelper.GunType.PISTOL) {
				take = Math.min(take, w.currentWeaponCapacy);
				w.currentWeaponCapacy -= take;
			}
			w.currentMagCapacy += take;
		}
		setRPGWarhead(w.currentMagCapacy > 0, w.id, 0, 0);
		super.logic();
		attackedLastFrame = false;
	}

	/** PLAYER_RESPAWN_TIME after death the player may go; an auto-respawnable one respawns then. */
	@Override
	public void logic_dead() {
		super.logic_dead();
		if (!needToRemove && System.currentTimeMillis() - charDieTime > Constants.PLAYER_RESPAWN_TIME) {
			needToRemove = true;
			if (autoRespawnable && isEnable())
				PlayerBiz.spawn(this);
		}
	}

	/** A new life shows the star frames 62-67 of effect_props.bin over the body once. */
	@Override
	public void paint(Graphics g) {
		super.paint(g);
		if (!spawnEffPlayed) {
			spawnEff.getFrame(62 + spawnEffFrame).paint(g, pos.x, pos.y - Constants.CHAR_COL_H / 2, false);
			if (++spawnEffFrame > 5) {
				spawnEffFrame = 0;
				spawnEffPlayed = true;
			}
		}
	}

	public Equipment getCurrentWeapon() {
		return equipList[currentUsingWeaponSlot];
	}

	/** Puts the weapon, raised to level, in the slot with full ammunition. */
	public void arm(int slot, int weaponId, int level) {
		equipList[slot] = EquipmentHelper.getEquipmentUpgraded(weaponId, level);
		EquipmentHelper.refill(equipList[slot]);
	}

	/** The next filled slot of primary, secondary and bonus weapon. */
	public void SwitchWeapon() {
		if (charSwitching)
			return;
		int i = currentUsingWeaponSlot == 3 ? 0 : currentUsingWeaponSlot == 4 ? 1 : 2;
		for (int k = 1; k < WEAPON_SLOTS.length; k++) {
			int slot = WEAPON_SLOTS[(i + k) % WEAPON_SLOTS.length];
			if (equipList[slot] != null) {
				switchWeaponToSlot(slot);
				return;
			}
		}
	}

	public void switchWeaponToSlot(int slot) {
		Equipment last = getCurrentWeapon();
		Equipment next = equipList[slot];
		int lastId = last != null ? last.id : next.id;
		setRPGWarhead(false, lastId, 0, 0);
		currentUsingWeaponSlot = slot;
		changeWeaponModel(lastId, next.id);
		charSnd_ShtKey = "null".equals(next.sndKey) ? null : Sys.soundRoot + "weapon/" + next.sndKey;
		startSwitching();
		calculateAttr(false);
	}

	/**
	 * The fire button is held. An enemy within MELEE_RANGE gets the knife instead; otherwise the
	 * weapon fires at its rate (bulletFreq shots a second): 9 pellets from a shotgun, 3 shells from
	 * launcher 48. An empty magazine reloads; an empty bonus weapon is dropped.
	 */
	public void Attack() {
		Equipment w = getCurrentWeapon();
		if (charFreeze || charSwitching || charReloading || melee())
			return;
		if (w.currentMagCapacy <= 0) {
			reloadOrDrop(w);
			return;
		}
		long now = System.currentTimeMillis();
		if (now - lastShootTime < 1000 / w.bulletFreq)
			return;
		lastShootTime = now;
		startShooting();
		int shots = w.type == 3 || w.type == 8 ? 9 : w.id == 48 ? 3 : 1;
		for (int i = 0; i < shots; i++) {
			Bullet b = Bullet.newObject(this, w.id);
			if (shots > 1)
				b.speed.y = MathUtils.random(-2f, 2f);
		}
		startGunFire(w.gunfire_id);
		if (charSnd_ShtKey != null)
			AudioHelper.playSound(this, charSnd_ShtKey);
		addHAcceleration((charDirectionRight ? -1 : 1) * w.weaponRecoil, false);
		playerStatics.countForOnlyGun(w);
		if (--w.currentMagCapacy <= 0)
			reloadOrDrop(w);
	}

	private void reloadOrDrop(Equipment w) {
		if (w.currentWeaponCapacy > 0) {
			startReload();
		} else if (currentUsingWeaponSlot == 6) {
			equipList[6] = null;
			SwitchWeapon();
		}
	}

	/**
	 * Knifes the first live enemy within MELEE_RANGE on the same level: MELEE_DAMAGE_PCT of his
	 * full health once per knife action, and a MELEE_KNOCKBACK push away.
	 */
	private boolean melee() {
		Array<Player> ps = ShootGameSys.instance.players;
		for (int i = 0; i < ps.size; i++) {
			Player p = ps.get(i);
			if (p.playerSide != playerSide && p.isEnable() && !p.isCharDead()
					&& Math.abs(p.pos.x - pos.x) < Constants.MELEE_RANGE
					&& Math.abs(p.pos.y - pos.y) < Constants.CHAR_COL_H / 2) {
				if (!charMeleeing) {
					startMelee();
					p.addHAcceleration((p.pos.x < pos.x ? -1 : 1) * Constants.MELEE_KNOCKBACK, true);
					p.takeDamage(p.MHP * Constants.MELEE_DAMAGE_PCT, this, -1);
				}
				return true;
			}
		}
		return false;
	}

	/** The hero's grenades are his items, so a throw also spends one of those. */
	public void throwGrenade() {
		Equipment g = equipList[7];
		if (g != null && g.currentWeaponCapacy > 0 && startThrow()) {
			Grenade.doGrenade(this);
			g.currentWeaponCapacy--;
			playerStatics.grenadeCount.addValue(1);
			if (this instanceof MyHero)
				GameBiz.setItemAmount(g.id, GameBiz.getItemAmount(g.id) - 1);
		}
	}

	/**
	 * Spawn protection and dead players take nothing. Buffs take their share off first; armour
	 * then lets HP_ADJUSTMENTVALUE / (HP_ADJUSTMENTVALUE + armour) of the rest through to health
	 * and wears down by what it stopped. weaponId is the weapon's id, -1 the knife.
	 */
	public void takeDamage(float damage, Player source, int weaponId) {
		if (isCharDead() || Buff.isGod(this))
			return;
		if (source != null && source.playerSide != playerSide) {
			lastHitPlayer = source;
			attackedLastFrame = true;
			source.playerStatics.hit();
			source.playHit(source.playerStatics.currentCombo.getValue());
		}
		charHurt(source == null || source.pos.x < pos.x);
		damage *= 1 - Buff.getTotalDamageOff(this);
		float through = damage * Constants.HP_ADJUSTMENTVALUE / (Constants.HP_ADJUSTMENTVALUE + armorPoint);
		armorPoint = Math.max(0, armorPoint - (damage - through));
		HP -= through;
		if (HP <= 0)
			die(source, weaponId);
	}

	/** Counts the death and the kill and writes the battle log. */
	private void die(Player source, int weaponId) {
		HP = 0;
		setCharDead(source != null && (source.pos.x > pos.x) == charDirectionRight);
		stopShoot();
		// Figures 1 and 3 are women.
		AudioHelper.playSound(this, getCharFigureId() % 2 == 1 ? AudioHelper.SND_KEY_WOMAN_DIE : AudioHelper.SND_KEY_MAN_DIE);
		playerStatics.die();
		if (source == null)
			return;
		Player hero = ShootGameSys.instance.gameConfig.a1;
		boolean grenade = source.equipList[7] != null && source.equipList[7].id == weaponId;
		if (grenade && this == hero)
			GameLogic.OverallStatics.grenadeDie();
		if (source != this) {
			source.playerStatics.kill();
			if (weaponId == -1)
				source.playerStatics.knifeKill.addValue(1);
			if (source == hero) {
				if (grenade)
					GameLogic.OverallStatics.grenadeKill();
				int streak = source.playerStatics.currentEvenKillCount.getValue();
				if (streak > 1)
					ShootGameSys.instance.inGameUI.addKillCount(streak);
			}
		}
		ShootGameSys.instance.inGameUI.addBattleLog(source.getName(), getName(), source.playerSide == 0,
				playerSide == 0, weaponId);
	}

	public void setAutoRespawnable(boolean autoRespawnable) {
		this.autoRespawnable = autoRespawnable;
	}

	public void setStatics(PlayerStatics statics) {
		playerStatics = statics;
		statics.p = this;
	}

	/** Skill 1: a third jump. */
	public void setSkill(byte skillId, int skillData) {
		canThirdJump = skillId == 1;
	}

	/** A new role drops the last role's skill; setSkill gives the new one. */
	public void setRoleId(int roleId) {
		canThirdJump = false;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public float getHP() {
		return HP;
	}

	public void setHP(int hp) {
		HP = hp;
	}

	public float getMHP() {
		return MHP;
	}

	public void setMHP(int mhp) {
		MHP = mhp;
	}

	public void setArmorPoint(int armor) {
		armorPoint = armor;
	}

	public void setMarmorPoint(int armor) {
		MarmorPoint = armor;
	}

	public void setBasicHSpeed(float speed) {
		basicHSpeed = speed;
	}
}
