/*
 * Runs a thrown grenade. doGrenade spawns one from the thrower's slot 7 (equipList[7]) moving
 * forward and upward. Each logic tick flies it through doBulletFly while status is 0, then
 * checkForGrenade adds gravity and spin, tests the predicted box against scene collision data and
 * in-use destructible colliders to bounce or settle it, and runs a wall-clock fuse. Past
 * grenadeDelay, doExplode sets status 1 and plays the hit animation; doHit affects each target at
 * most once, and updateGrandesCountDownForPause re-bases the fuse timestamp.
 */
package com.brivavan.game.shoot.logic.bullet;

import com.badlogic.gdx.utils.Array;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.ShootGameMain;
import com.brivavan.game.shoot.logic.Buff;
import com.brivavan.game.shoot.logic.IOBJ;
import com.brivavan.game.shoot.logic.character.Player;
import com.brivavan.game.shoot.sys.ShootGameSys;
import com.brivavan.game.shoot.util.AudioHelper;
import com.brivavan.j2me.lcdui.Graphics;

public class Grenade extends Bullet {
	/**
	 * In-air spin angle passed to paintFrame; it grows by 20 each tick until the grenade lands.
	 */
	private int GRotation;

	/**
	 * Goes 0 before any contact, then 2, then 4; once it reaches 4 the next surface contact lands
	 * the grenade.
	 */
	private int bounceDivisor;
	/**
	 * Fuse time in milliseconds, summed from deltas against grenadeLastUpteTime rather than
	 * counted in frames.
	 */
	private long grenadeTime;
	private long grenadeLastUpteTime;
	private long grenadeDelay;
	/**
	 * Frame whose first collision area is used for the landing tests; it is the same frame drawn
	 * while airborne.
	 */
	private int static_frame_id;
	private boolean GOnFloor;
	/**
	 * Targets already hit by this grenade, so repeated checkHit calls damage each player only
	 * once; it is cleared in resetData.
	 */
	public Array<Player>playerHit = new Array<Player>();

	public static void doGrenade(Player sourcePlayer) {
		// The sign of dir mirrors both the 17 px spawn offset and the horizontal speed.
		int dir = sourcePlayer.charDirectionRight ? 1 : -1;
		// The cast requires newObject to return a Grenade for the grenade slot's id.
		Grenade grenade = (Grenade) newObject(sourcePlayer,
				sourcePlayer.equipList[7].id);
		grenade.player = new Playerr(Constants.ResKeys.GRENADE, true, true);
		grenade.grenadeTime = 0;
		// Starting the timestamp at throw time means the first tick adds only the time elapsed
		// since the throw.
		grenade.grenadeLastUpteTime = System.currentTimeMillis();
		grenade.grenadeDelay = Constants.GRENADE_DELAY;
		grenade.bounceDivisor = 0;
		grenade.sourceGun = sourcePlayer.equipList[7];
		grenade.static_frame_id = grenade.sourceGun.gunfire_id;
		grenade.type = 14;
		grenade.player.setAction(grenade.sourceGun.bulletAniId, true);
		grenade.setPosition((int) sourcePlayer.pos.x + dir * 17,
				(int) sourcePlayer.pos.y - 29);
		grenade.setSpeed(grenade.sourceGun.bulletSpeed * dir,
				Constants.GRENADE_VERTICLE_SPEED);

		// Side 1 throwers produce enemy grenades.
		grenade.isEnemy = sourcePlayer.playerSide == 1;
	}

	public Grenade(Player player) {
		super(player);
	}

	public void logic() {
		if (recycled)
			return;

		// Flight runs only before the explosion. checkForGrenade still runs in every status so the
		// explosion can progress to doFinish.
		if (status == 0) {
			doBulletFly();
		}
		checkForGrenade();
	}

	public void paint(Graphics g) {
		if (recycled)
			return;
		if (status == 0) {
			// A landed grenade plays its animation in place; an airborne one draws the static
			// frame rotated by GRotation; after the explosion the base class paints.
			if (GOnFloor) {
				player.paint(g, pos.x, pos.y);
				player.playAction();
			} else {
				player.getFrame(sourceGun.gunfire_id).paintFrame(g, pos.x,
						pos.y, GRotation, true, 1, 1);
			}
			super.drawDebug(g);
		} else {
			super.paint(g);
		}
	}

	private void checkForGrenade() {
		// A landed grenade skips gravity and spin, so its zeroed speed stays zero.
		if(!GOnFloor){
			speed.y+=Constants.GLOBAL_GRAVITY;
			GRotation+=20;
		}
		switch (status) {
			case 0 : {
				CollisionArea GOCollision = player.getFrame(static_frame_id).getCollisionArea(0);
				float nextFrameSpeedX = speed.x;
				// The box is predicted one step ahead, adding GLOBAL_GRAVITY/fps to the vertical
				// speed, so a landing is caught before the grenade sinks into the surface.
				float nextFrameSpeedY = speed.y+Constants.GLOBAL_GRAVITY/ShootGameMain.instance.getFps();
				float GUpY = GOCollision.y + pos.y + nextFrameSpeedY;
				float GLeftX = GOCollision.x + pos.x + nextFrameSpeedX;
				float GRightX = GLeftX + GOCollision.width;
				float GBottomY = GUpY + GOCollision.height;

				for(int i = 0; i < ShootGameSys.instance.scene.objectCollisionDatas.size; i++) {
					CollisionArea objCollision = ShootGameSys.instance.scene.objectCollisionDatas.get(i);					
					goCheckCollision(nextFrameSpeedY, GLeftX, GRightX,
							GBottomY, objCollision);
					
				}
				
				// Destructible colliders in use act as landing surfaces, like the scene's collision
				// data.
				for (int i = 0; i < IOBJ.objects.size; i++) {					
					IOBJ iobj = IOBJ.objects.get(i);
					if (iobj.type == IOBJ.IOBJ_TYPE_DESTRUCTABLE_COLLIDER && iobj.inUse) {
						CollisionArea objCollision = iobj.getCollsion();						
						goCheckCollision(nextFrameSpeedY, GLeftX, GRightX,
								GBottomY, objCollision);
					}
				}
				
				 // Summing real deltas keeps the fuse length independent of frame rate.
				 long t = System.currentTimeMillis();
				grenadeTime += t - grenadeLastUpteTime;
				grenadeLastUpteTime = t;
				ShootGame.log(grenadeTime + "_" + grenadeLastUpteTime);
				//计时
				if (grenadeTime > grenadeDelay) {
					// Switching status to 1 stops flight and sends later ticks to case 1, so this
					// fires once.
					doExplode();
				}
				// Hits are checked during flight as well as during the explosion.
				checkHit();
                break;
            }
			case 1 : {
				checkHit();
				// The status is rechecked after checkHit, and doFinish waits for the explosion
				// animation to end.
				if (status == 1 && player.isEnd) {
					doFinish();
				}
                break;
            }
			case 2 : {
				doFinish();
                break;
            }
		}
	}

	private void goCheckCollision(float nextFrameSpeedY, float GLeftX,
			float GRightX, float GBottomY, CollisionArea objCollision) {
		float objUpY = objCollision.y;
		float objLeftX = objCollision.x;
		float objRightX = objCollision.x + objCollision.width;
		float objBottomY = objCollision.y + objCollision.height;
		// The edges are inclusive: boxes that merely touch still count as overlapping.
		boolean horizontalColl = (!(GRightX < objLeftX) && !(GLeftX > objRightX));
		// Only a falling, airborne grenade reacts, so a rising grenade passes up through
		// platforms.
		if (!GOnFloor && speed.y > 0) {
			if (horizontalColl) {
				// 判断是否从空中掉到表面						
				if (GBottomY >= objUpY && GBottomY <= objBottomY) {
					// Bounce rule: the first contact sets bounceDivisor to 2 and halves the speed;
					// the second sets it to 4 and divides by 4; the third contact lands.
					// Horizontal speed divides cumulatively, e.g. 16 → 8 → 2.
					if(bounceDivisor<4) {
						this.bounceDivisor += 2;
						speed.y=Constants.GRENADE_VERTICLE_SPEED/bounceDivisor;
						speed.x=speed.x/bounceDivisor;
						
					}else {
						float floorLevelY = objCollision.y;
						// Snaps the grenade just above the surface, offset by the frame's
						// collision y.
						pos.y = floorLevelY-1 + player.getFrame(static_frame_id).collides[0].y;
						speed.set(0,0);
						GOnFloor = true;
					}
				}
				// 高速时
				else if (nextFrameSpeedY > objCollision.height) {
					// This is an anti-tunnelling check: when one step is longer than the surface
					// is thick, the bottom (GBottomY - nextFrameSpeedY is the current bottom) may
					// jump from above the top to below the bottom.
					if (GBottomY - nextFrameSpeedY <= objUpY && GBottomY >= objBottomY) {
						if (bounceDivisor < 4) {
							this.bounceDivisor += 2;
							speed.x = speed.x / bounceDivisor;
							speed.y = Constants.GRENADE_VERTICLE_SPEED / bounceDivisor;
	
						} else {
							float floorLevelY = objCollision.y;
							pos.y = floorLevelY - 1 + player.getFrame(static_frame_id).collides[0].y;
							speed.set(0, 0);
							GOnFloor = true;
						}
					}
				}
			}
		}
	}



	@Override
	public void resetData(Player player) {
		// Clears landing, spin and hit history for reuse. The bounce count and fuse are reset in
		// doGrenade instead.
		super.resetData(player);
		this.GOnFloor = false;
		this.GRotation = 0;
		if(this.playerHit==null){
			this.playerHit = new Array<Player>();
		}
		this.playerHit.clear();
	}

	@Override
	public void doHit(Player target,boolean NoKnowback) {
		if(playerHit.contains(target, true))return;
		playerHit.add(target);
		super.doHit(target,NoKnowback);
		// For example, a 0.5 knock-back buff gives 1.5, raising the maximum sideways push from 30
		// to 45.
		float totalKnockBackPct = (Buff.getTotalKnockBackPct(sourcePlayer)+1);
		// Gun 53 adds buff 22; gun 54 adds buff 25 and flips the target's facing.
		if (sourceGun.id == 53) {
			Buff.addBuff(target, 22);
		} else if (sourceGun.id == 54) {
			Buff.addBuff(target, 25);
			target.charDirectionRight = !target.charDirectionRight;
		}
		if (!NoKnowback) {
			//弹飞角色
			int px = (int) target.getcCollisionWithPos().centerX();
	
			// The aim point sits half the collision height from the box centre.
			int py = (int) (target.getcCollisionWithPos().centerY() - (target.getcCollisionArea().height / 2f));
	
	
			// For example, hd = 30 and vd = 30 give atan(1) = π/4, so with a multiplier of 1, ha ≈
			// 21.2 and va ≈ 14.1.
			float hd = (int) (pos.x - px);
			float vd = (int) (pos.y - py);
	
			// The angle is taken from the vertical: a blast level with the player (vd 0, hd/vd
			// infinite, ±π/2) pushes fully sideways, one right below (hd 0) fully upward. Because
			// cos(atan(x)) is never negative, va is never negative and speed.y = -va always
			// pushes upward.
			float ha = (float) (30 * Math.sin(Math.atan(hd / vd))
					* totalKnockBackPct);
			float va = (float) (20 * Math.cos(Math.atan(hd / vd))
					* totalKnockBackPct);
	
	
			target.addHAcceleration(-ha, true);
			// The target is taken off the floor before its upward speed is set, so it actually
			// leaves the ground.
			target.setOffFloor();
			target.speed.y = -va;
		}
	}

	@Override
	public void doExplode() {		
			status = 1;
			player.setAction(sourceGun.hitAniId, 1, true);
			// Shakes the scene and plays the explosion sound once, at the moment the fuse ends.
			ShootGameSys.instance.scene.startShock(true);
			AudioHelper.playSound(sourcePlayer, AudioHelper.SND_KEY_GRENADE_EXPLODE);
		}

	/**
	 * Sets every live grenade's timestamp to now, so time since its last tick, such as a pause, is
	 * not added to its fuse.
	 */
	public static void updateGrandesCountDownForPause() {
		for(int i=0;i<BaseBullet.bullets.size;i++){
			Bullet b =BaseBullet.bullets.get(i);
			if(b instanceof Grenade){
				((Grenade) b).grenadeLastUpteTime = System.currentTimeMillis();
			}
		}
	}
}
