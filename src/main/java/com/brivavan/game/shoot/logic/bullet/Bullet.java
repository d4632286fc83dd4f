package com.brivavan.game.shoot.logic.bullet;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Frame;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.logic.Buff;
import com.brivavan.game.shoot.logic.Equipment;
import com.brivavan.game.shoot.logic.IOBJ;
import com.brivavan.game.shoot.logic.character.Player;
import com.brivavan.game.shoot.sys.ShootGameSys;
import com.brivavan.game.shoot.util.AudioHelper;
import com.brivavan.game.shoot.util.EquipmentHelper;
import com.brivavan.j2me.lcdui.Graphics;

/**
 * A shot in flight. Status 0 flies for bulletLife frames and hits with area 0 of its current frame
 * (effect_attack.bin): the first player of the other side, a box or an oil tank stops it. Status 1
 * plays the hit action once, and rockets and launcher shells (bulletType 2 and 3) explode then.
 * Status 2 finishes.
 */
public class Bullet extends BaseBullet {

	public Playerr player;
	public Equipment sourceGun;
	public Player sourcePlayer;
	public byte type;
	public boolean isEnemy;
	public boolean recycled;
	public int status;
	private int life;
	private final CollisionArea hitBox = new CollisionArea();

	public Bullet(Player sourcePlayer) {
		player = new Playerr(Constants.ResKeys.BULLET, true, true);
		resetData(sourcePlayer);
	}

	/**
	 * Reuses a recycled pool entry of the right kind or adds one. A grenade (equipment class 3)
	 * comes back as a Grenade for Grenade.doGrenade to set up; a shot leaves the shooter's muzzle
	 * in his facing. The weapon is the shooter's own, upgrades included.
	 */
	public static Bullet newObject(Player source, int weaponId) {
		Equipment gun = null;
		for (int i = 0; i < source.equipList.length; i++) {
			if (source.equipList[i] != null && source.equipList[i].id == weaponId)
				gun = source.equipList[i];
		}
		boolean grenade = gun.eclass == Equipment.EQUIPMENT_CLASS_GRENADE;
		Bullet b = null;
		for (int i = 0; i < bullets.size && b == null; i++) {
			Bullet o = bullets.get(i);
			if (o.recycled && (o instanceof Grenade) == grenade) {
				b = o;
				b.resetData(source);
			}
		}
		if (b == null) {
			b = grenade ? new Grenade(source) : new Bullet(source);
			bullets.add(b);
		}
		b.sourceGun = gun;
		if (!grenade) {
			int dir = source.charDirectionRight ? 1 : -1;
			Vector2 muzzle = EquipmentHelper.getWeaponPoint(weaponId);
			b.type = gun.bulletType;
			b.isEnemy = source.playerSide == 1;
			b.setPosition(source.pos.x + dir * muzzle.x, source.pos.y + muzzle.y);
			b.setSpeed(dir * gun.bulletSpeed, 0);
			b.player.setAction(gun.bulletAniId, 0, true);
		}
		return b;
	}

	public void resetData(Player sourcePlayer) {
		this.sourcePlayer = sourcePlayer;
		recycled = false;
		status = 0;
		life = 0;
		setSpeed(0, 0);
	}

	public void logic() {
		if (recycled)
			return;
		if (status == 0) {
			doBulletFly();
			checkHit();
			if (status == 0 && ++life > sourceGun.bulletLife) {
				if (isExplosive())
					doExplode();
				else
					doFinish();
			}
		} else if (player.isEnd) {
			doFinish();
		}
	}

	/** The frame is mirrored for a shot flying left; the animation advances once per paint. */
	public void paint(Graphics g) {
		if (recycled)
			return;
		player.getCurrFrame().paint(g, pos.x, pos.y, speed.x < 0);
		player.playAction();
		drawDebug(g);
	}

	public void drawDebug(Graphics g) {
		if (ShootGame.debug && getHitBox() != null) {
			g.setColor(1, 0, 0, 0.5f);
			g.fillRect(hitBox.x, hitBox.y, hitBox.width, hitBox.height);
			g.setColor(1, 1, 1, 1);
		}
	}

	public void doBulletFly() {
		pos.add(speed);
	}

	/**
	 * A grenade hits only while it explodes, and then every player when GRENADE_FRIEND_FIRE is
	 * on; its doHit keeps each player to one hit.
	 */
	public void checkHit() {
		boolean grenade = this instanceof Grenade;
		if (status != (grenade ? 1 : 0) || getHitBox() == null)
			return;
		boolean anySide = grenade && Constants.GRENADE_FRIEND_FIRE;
		Array<Player> ps = ShootGameSys.instance.players;
		for (int i = 0; i < ps.size; i++) {
			Player p = ps.get(i);
			if (p.isEnable() && !p.isCharDead() && (anySide || p.playerSide != sourcePlayer.playerSide)
					&& hitBox.intersects(p.getcCollisionWithPos())) {
				doHit(p, false);
				if (!grenade) {
					stop();
					return;
				}
			}
		}
		if (grenade)
			return;
		Array<CollisionArea> boxes = ShootGameSys.instance.scene.boxes;
		for (int i = 0; i < boxes.size; i++) {
			if (hitBox.intersects(boxes.get(i))) {
				AudioHelper.playSound(sourcePlayer, AudioHelper.SND_KEY_BOX_HIT);
				stop();
				return;
			}
		}
		for (int i = 0; i < IOBJ.objects.size; i++) {
			IOBJ o = IOBJ.objects.get(i);
			if (o.inUse && o.type == IOBJ.IOBJ_TYPE_DESTRUCTABLE_COLLIDER && !o.d_exploding) {
				CollisionArea c = o.getCollsion();
				if (c != null && hitBox.intersects(c)) {
					o.d_hp -= sourceGun.attackPower;
					o.d_onHit = true;
					AudioHelper.playSound(sourcePlayer, AudioHelper.SND_KEY_OIL_HIT);
					stop();
					return;
				}
			}
		}
	}

	/** Area 0 of the current frame placed in the world, or null when the frame has none. */
	private CollisionArea getHitBox() {
		CollisionArea[] cs = player.getCurrFrame().collides;
		return cs.length == 0 ? null : Frame.place(cs[0], pos.x, pos.y, speed.x < 0, 1, 1, hitBox);
	}

	/** Ends the flight where it is: the hit action, or an explosion. */
	private void stop() {
		if (isExplosive()) {
			doExplode();
		} else {
			status = 1;
			player.setAction(sourceGun.hitAniId, 1, true);
		}
	}

	private boolean isExplosive() {
		return sourceGun.bulletType == 2 || sourceGun.bulletType == 3;
	}

	public void doFinish() {
		status = 2;
		recycled = true;
	}

	/**
	 * Damage is the weapon's attack, doubled on a crit (critRate is a percentage). The knockback
	 * pushes the way the shot flies.
	 */
	public void doHit(Player target, boolean noKnockback) {
		float damage = sourceGun.attackPower;
		if (Math.random() * 100 < sourceGun.critRate) {
			damage *= 2;
			target.crit();
		}
		target.takeDamage(damage, sourcePlayer, sourceGun.id);
		if (!noKnockback) {
			target.addHAcceleration((speed.x < 0 ? -1 : 1) * sourceGun.weaponKnockback
					* (1 + Buff.getTotalKnockBackPct(sourcePlayer)), true);
		}
	}

	public void doExplode() {
		status = 1;
		player.setAction(sourceGun.hitAniId, 1, true);
		ShootGameSys.instance.scene.startShock(false);
		AudioHelper.playSound(sourcePlayer, AudioHelper.SND_KEY_RPG_EXPLODE);
	}
}
