/*
 * Runs one side-scrolling shooter character drawn as two stacked animation players: charPlayer_u
 * for the upper body and charPlayer_d for the lower body, both at pos. Each frame logic() sets
 * horizontal speed and moves, tests the box one step ahead against static scene areas and active
 * IOBJ colliders, applies gravity while airborne, then checkAnimationStatus picks and advances
 * animations. Action starters such as startShooting, startReload and startJump only set flags;
 * checkAnimationStatus turns the flags into animations and clears most of them when a one-shot
 * animation ends. paint() draws the shadow, both halves, then the hurt, combo, crit and
 * muzzle-flash overlays from the gunfire resource.
 */
package com.brivavan.game.shoot.logic.character;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.avatar.TPlayerr;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.logic.BaseObject;
import com.brivavan.game.shoot.logic.Equipment;
import com.brivavan.game.shoot.logic.IOBJ;
import com.brivavan.game.shoot.logic.SceneData;
import com.brivavan.game.shoot.sys.ShootGameSys;
import com.brivavan.game.shoot.util.AudioHelper;
import com.brivavan.game.shoot.util.EquipmentHelper;
import com.brivavan.game.shoot.util.SkinHelper;
import com.brivavan.j2me.lcdui.Graphics;

public class Charactor extends BaseObject {
	/**
	 * Weapon-specific action ids come in groups of five (hold, shoot, reload, switch up, switch
	 * down) for weapon types A to E; they are passed to setAction and compared with currActionId.
	 */
	public static final int ANIKEY_HOLD_A = 0;
	public static final int ANIKEY_SHOOT_A = 1;
	public static final int ANIKEY_RELOAD_A = 2;
	public static final int ANIKEY_SWITCH_UP_A = 3;
	public static final int ANIKEY_SWITCH_DN_A = 4;

	public static final int ANIKEY_HOLD_B = 5;
	public static final int ANIKEY_SHOOT_B = 6;
	public static final int ANIKEY_RELOAD_B = 7;
	public static final int ANIKEY_SWITCH_UP_B = 8;
	public static final int ANIKEY_SWITCH_DN_B = 9;

	public static final int ANIKEY_HOLD_C = 10;
	public static final int ANIKEY_SHOOT_C = 11;
	public static final int ANIKEY_RELOAD_C = 12;
	public static final int ANIKEY_SWITCH_UP_C = 13;
	public static final int ANIKEY_SWITCH_DN_C = 14;

	public static final int ANIKEY_HOLD_D = 15;
	public static final int ANIKEY_SHOOT_D = 16;
	public static final int ANIKEY_RELOAD_D = 17;
	public static final int ANIKEY_SWITCH_UP_D = 18;
	public static final int ANIKEY_SWITCH_DN_D = 19;

	public static final int ANIKEY_HOLD_E = 20;
	public static final int ANIKEY_SHOOT_E = 21;
	public static final int ANIKEY_RELOAD_E = 22;
	public static final int ANIKEY_SWITCH_UP_E = 23;
	public static final int ANIKEY_SWITCH_DN_E = 24;

	/**
	 * Action ids shared by every weapon; JUMP is followed by the looping JUMPM in
	 * checkAnimationStatus.
	 */
	public static final int ANIKEY_THROW = 25;
	public static final int ANIKEY_KNIFE_MELEE = 26;
	public static final int ANIKEY_STAND = 27;
	public static final int ANIKEY_IDLE = 28;
	public static final int ANIKEY_WALK = 29;
	public static final int ANIKEY_JUMP = 31;
	public static final int ANIKEY_JUMPM = 32;
	public static final int ANIKEY_JUMPF = 33;

	/**
	 * setCharDead picks DIE or DIE2; while the upper player shows either one, paint hides the
	 * lower half.
	 */
	public static final int ANIKEY_DIE = 34;
	public static final int ANIKEY_DIE2 = 35;
	public static final int ANIKEY_SHOOT_F = 36;

	/**
	 * Milliseconds after which logic() clears charTrapHurt.
	 */
	private static final long TRAP_HURT_DURATION = 1000;

	/**
	 * Frame index in the gunfire player's resource that paint draws under the character as a
	 * shadow while charOnFloor is set.
	 */
	private static final int SHADOW_FRAME_ID = 72;
	/**
	 * Loaded once when the class initializes, and a libGDX Texture needs the graphics context, so
	 * this class must not be touched before the application has started.
	 */
	private static Texture texFlag = new Texture(Gdx.files.internal(Sys.spriteRoot + "ctf_on.png"));
	private static TextureRegion tr_flag = new TextureRegion(texFlag, 0, 0, texFlag.getWidth(), texFlag.getHeight());

	private static Texture rpg_warhead_sa = new Texture(Gdx.files.internal(Sys.spriteRoot + "rpg_warhead_as.png"));
	private static Texture rpg_warhead_sb = new Texture(Gdx.files.internal(Sys.spriteRoot + "rpg_warhead_bs.png"));

	/**
	 * Each region covers its whole texture; setRPGWarhead attaches one to the upper player.
	 */
	private static TextureRegion tr_rpgwarhead_sa = new TextureRegion(rpg_warhead_sa, 0, 0, rpg_warhead_sa.getWidth(),
			rpg_warhead_sa.getHeight());
	private static TextureRegion tr_rpgwarhead_sb = new TextureRegion(rpg_warhead_sb, 0, 0, rpg_warhead_sb.getWidth(),
			rpg_warhead_sb.getHeight());

	/**
	 * Muzzle offset from pos; paint mirrors x by facing, and changeWeaponModel replaces the whole
	 * vector.
	 */
	public Vector2 charGunPoint = new Vector2(0, 0);
	/**
	 * Reused by getcCollisionWithPos, so each call overwrites the previously returned bounds.
	 */
	private CollisionArea charCollisionWithPos = new CollisionArea();
	/**
	 * Position where the character last left the floor, recorded by setOffFloor and drawn only by
	 * paintDebugInfo.
	 */
	private Vector2 lastPointOnFloor = new Vector2();


	/**
	 * Body box relative to pos; add pos to get world coordinates.
	 */
	protected CollisionArea charCollision;

	/**
	 * Both players are drawn at the same pos; paint draws the lower one first while alive so the
	 * upper body overlaps it.
	 */
	public TPlayerr charPlayer_u;
	public TPlayerr charPlayer_d;

	/**
	 * Sound and animation keys for the current weapon, filled by changeWeaponModel.
	 */
	protected String charSnd_SwitchKey;
	protected String charSnd_ReloadKey;
	protected String charSnd_ShtKey;
	protected int charAni_HoldKey;
	protected int charAni_ReloadKey;
	protected int charAni_ShtKey;
	protected int charAni_SwitchUpKey;
	protected int charAni_SwitchDnKey;
	protected int charAni_dieKey;

	/**
	 * Reset to -1 at the start of each checkCollision and set to the index (static i, dynamic
	 * i+100) of the last collider that blocked sideways movement that frame.
	 */
	public int charBlockedByCollider;

	/**
	 * When set, logic() skips horizontal movement and animation and most starters return early;
	 * gravity and collision still run.
	 */
	protected boolean charFreeze;
	/**
	 * Swaps the direction goLeft and goRight move.
	 */
	protected boolean charCharmed;

	/**
	 * Horizontal push state consumed by horrizontalMove; addHAcceleration starts it.
	 */
	protected boolean charHAccelerating;
	protected float charHAcceleration;
	protected boolean charHAccelerationIsKnockBack;
	protected float charHAccelerationRate;
	/**
	 * True while standing on a dynamic IOBJ collider, whose index plus 100 is in
	 * char_DPlatformIndex.
	 */
	private boolean charOnDFloor;
	protected boolean charMoving;

	protected int trappedIndex = -1;
	private boolean charDead;
	/**
	 * Upper-body action flags; checkAnimationStatus honours them in the order switching,
	 * reloading, throwing, melee, shooting, so the first set one wins.
	 */
	public boolean charSwitching;
	protected boolean charMeleeing;
	protected boolean charShooting;
	protected boolean charReloading;
	protected boolean charThrowing;
	// 角色移动速度
	private float HorizonSpeed;

	/**
	 * Time of the last accepted startThrow, used for its 1000 ms cooldown.
	 */
	private long charThrowLastTimer;
	/**
	 * Hurt splash state set by charHurt and cleared in paint once its animation reaches the last
	 * frame.
	 */
	private boolean charHurt;
	private boolean charHurtDirection;
	private Playerr charHurtPlayer;
	private Playerr charCritPlayer;
	public Playerr gunfire;

	/**
	 * Set by startGunFire and cleared in paint when the gunfire action ends.
	 */
	public boolean needPlaygunfire;

	/**
	 * Set by charBonus and cleared in paint more than 1000 ms later.
	 */
	private boolean charBonus;
	private long charBonusTime;

	/**
	 * comboNumFrame holds up to three decimal digits, least significant first, with -1 for absent
	 * digits; comboFrame counts paint calls since playHit.
	 */
	private boolean comboShow = false;
	private int comboFrame = 0;
	private int[] comboNumFrame = new int[3];

	/**
	 * Index plus 100 of the dynamic collider stood on; char_PlatformIndex holds a static index
	 * below 100.
	 */
	public int char_DPlatformIndex;
	// 玩家在哪个平台上
	public int char_PlatformIndex;

	/**
	 * Milliseconds at which setCharDead first ran.
	 */
	public long charDieTime;

	// 精灵帧方向
	public boolean charDirectionRight = true;

	/**
	 * Jump counters; setOnFloor clears the three used flags on landing, and canThirdJump enables
	 * the third jump in startJump.
	 */
	public boolean charJumping;
	public boolean secondJumpUsed;
	public boolean canThirdJump;
	public boolean thirdJumpUsed;

	public boolean charShootingKeyPressed;

	/**
	 * Trap-hurt window start and flag; logic() clears both after TRAP_HURT_DURATION.
	 */
	private long charLastTrapHurt;
	private boolean charTrapHurt;
	private boolean charOnFloor;

	private boolean rpg_warhead_attached = false;

	/**
	 * Guards setFlag so a repeated on call does not attach the flag twice.
	 */
	private boolean pack_on = false;
	private boolean charShowCrit;

	private int charFid;

	/**
	 * Both halves load the same avatar file; resetStatus then sets the initial state and pose.
	 */
	public Charactor() {
		charCollision = new CollisionArea(Constants.CHAR_COL_X, Constants.CHAR_COL_Y, Constants.CHAR_COL_W,
				Constants.CHAR_COL_H);
		charPlayer_u = new TPlayerr(Sys.avatarRoot + "baimo.tim");
		charPlayer_d = new TPlayerr(Sys.avatarRoot + "baimo.tim");
		resetStatus();
	}

	/**
	 * Also replaces the hurt, crit and gunfire players with new ones, so any running effect on
	 * them is lost.
	 */
	protected void resetStatus() {
		setSpeed(0, 0);
		// 位置初始化
		setPosition(0, 0);

		charDirectionRight = true;
		charJumping = false;
		charMoving = false;
		charShooting = false;
		charReloading = false;
		charOnFloor = false;

		secondJumpUsed = false;

		charDead = false;

		charMeleeing = false;
		charSwitching = false;

		charHAccelerating = false;
		charHAcceleration = 0;
		charHAccelerationRate = 1.0f;

		charHurt = false;

		charHurtPlayer = new Playerr(Constants.ResKeys.BULLET, true, true);
		charCritPlayer = new Playerr(Constants.ResKeys.BULLET, true, true);
		gunfire = new Playerr(Constants.ResKeys.BULLET, true, true);
		charHurtPlayer.setScale(1.5f, 1.5f);

		// charAni_HoldKey still holds its default 0 (ANIKEY_HOLD_A) until changeWeaponModel runs,
		// so resetPose starts the upper body in the type A hold pose.
		charAni_ShtKey = ANIKEY_SHOOT_A;
		resetPose();
	}

	public float getHSpeed() {
		return HorizonSpeed;
	}

	protected void setHSpeed(float hSpeed) {
		HorizonSpeed = hSpeed;
	}

	/**
	 * Drawing order gives layering: shadow, body, then overlays on top.
	 */
	public void paint(Graphics g) {

		if (charOnFloor) {
			gunfire.getFrame(SHADOW_FRAME_ID).paint(g, pos.x, pos.y, false);
		}

		// Dead: the upper player is always drawn, and the lower half only until the upper player
		// has switched to a die animation.
		if (charDead) {
			if (charDirectionRight)
				charPlayer_u.paint(g, pos.x, pos.y);
			else
				charPlayer_u.paintFlipX(g, pos.x, pos.y);
			if (charPlayer_u.currActionId != ANIKEY_DIE && charPlayer_u.currActionId != ANIKEY_DIE2) {
				if (charDirectionRight)
					charPlayer_d.paint(g, pos.x, pos.y);
				else
					charPlayer_d.paintFlipX(g, pos.x, pos.y);
			}
		} else {
			if (charDirectionRight) {
				charPlayer_d.paint(g, pos.x, pos.y);
				charPlayer_u.paint(g, pos.x, pos.y);
			} else {
				charPlayer_d.paintFlipX(g, pos.x, pos.y);
				charPlayer_u.paintFlipX(g, pos.x, pos.y);
			}
		}

		// Resets the tint to opaque white before the overlays.
		g.setColor(1, 1, 1, 1);
		// 角色受伤
		if (charHurt) {
			// The splash sits 20 px to the side chosen by charHurtDirection and jitters up to 20
			// px upward each call; it advances per paint call, not per logic tick.
			charHurtPlayer.paint(g, pos.x + (charHurtDirection ? -20 : 20), (int) (pos.y - Math.random() * 20));
			charHurtPlayer.playAction();
			if (charHurtPlayer.isLastFrame) {
				charHurt = false;
			}
		}

		if (charBonus) {
			if (System.currentTimeMillis() - charBonusTime > 1000)
				charBonus = false;
		}

		// Calls with comboFrame 0 to 2 draw digit frames 75+d with label frame 73, and call 3
		// draws 84+d with frame 74; the increment to 4 then hides it, so a combo shows for four
		// paint calls. Digit i sits at pos.x-(i+2)*18, so units are at -36 and tens at -54.
		if (comboShow) {
			if (comboFrame <= 2) {
				for (int i = 0; i < comboNumFrame.length; i++) {
					if (comboNumFrame[i] == -1)
						continue;
					gunfire.getFrame(75 + comboNumFrame[i]).paint(g, pos.x - (i + 2) * 18, pos.y - 90, false);
				}
				gunfire.getFrame(73).paint(g, pos.x, pos.y - 90, false);
				comboFrame++;
			} else if (comboFrame <= 4) {
				for (int i = 0; i < comboNumFrame.length; i++) {
					if (comboNumFrame[i] == -1)
						continue;
					gunfire.getFrame(84 + comboNumFrame[i]).paint(g, pos.x - (i + 2) * 18, pos.y - 90, false);
				}
				gunfire.getFrame(74).paint(g, pos.x, pos.y - 90, false);
				comboFrame++;

				if (comboFrame == 4) {
					comboShow = false;
				}

			}
		}

		// Played each paint call until isCurrEnd.
		if (charShowCrit) {
			charCritPlayer.paint(g, pos.x, pos.y - 90);
			charCritPlayer.playAction();

			if (charCritPlayer.isCurrEnd) {
				charShowCrit = false;
			}
		}

		if (ShootGame.debug) {
			paintDebugInfo(g);
		}

		// For gunfire actions 19 and 20 the flash sits 50 px behind pos on the facing side;
		// otherwise it uses charGunPoint with x mirrored for left facing.
		if (needPlaygunfire && charGunPoint != null) {
			if (gunfire.currActionId == 19 || gunfire.currActionId == 20)
				gunfire.paint(g, pos.x + (charDirectionRight ? 1 : -1) * -50, pos.y + charGunPoint.y);
			else
				gunfire.paint(g, pos.x + (charDirectionRight ? 1 : -1) * charGunPoint.x, pos.y + charGunPoint.y);

			gunfire.playAction();
			if (gunfire.isEnd) {
				needPlaygunfire = false;
			}

		}

	}

	/**
	 * horrizontalMove runs before checkCollision, so collision projects the box one more step
	 * ahead from the already moved position.
	 */
	public void logic() {
		if (!charFreeze) {
			if (charMoving) {
				// speed.x is rebuilt each tick, so any push added by horrizontalMove lasts only
				// for that tick's step.
				speed.x = HorizonSpeed * (charDirectionRight ? 1 : -1);
			} else {
				speed.x = 0;
			}
			horrizontalMove();
		
		}

		checkCollision();
		// On the floor speed.y stays at the 0 set by setOnFloor; startJump sets charJumping so
		// gravity resumes on takeoff.
		if (!charOnFloor || charJumping) {
			speed.y += Constants.GLOBAL_GRAVITY;
			pos.y += speed.y;
		}

		if (!charFreeze) {
			checkAnimationStatus();
		}

		if (charTrapHurt && System.currentTimeMillis() - charLastTrapHurt > TRAP_HURT_DURATION) {
			charTrapHurt = false;
			charLastTrapHurt = 0;
		}
	}

	/**
	 * Dead variant ignoring charFreeze: gravity runs before collision here, and speed.x is zeroed
	 * so only an active push still moves the body.
	 */
	public void logic_dead() {
		if (!charOnFloor || charJumping) {
			speed.y += Constants.GLOBAL_GRAVITY;
			pos.y += speed.y;
		}
		speed.x = 0;
		horrizontalMove();
		checkCollision();
		checkAnimationStatus();
	}

	/**
	 * A knockback starts at rate 0 and rises by 0.2 per call, so the push grows from 0 to about
	 * 0.8 times the acceleration; a normal push starts at 1 and falls (1, 0.8, 0.6, 0.4, 0.2). The
	 * push stops once the rate leaves the open range 0 to 1.
	 */
	private void horrizontalMove() {
		if (charHAccelerating) {
			speed.x += charHAcceleration * charHAccelerationRate;
			if (charHAccelerationIsKnockBack) {
				charHAccelerationRate += 0.2f;
			} else {
				charHAccelerationRate -= 0.2f;
			}
			if (charHAccelerationRate <= 0 || charHAccelerationRate >= 1) {
				charHAcceleration = 0;
				charHAccelerating = false;
				charHAccelerationIsKnockBack = false;
			}
		}
		pos.x += speed.x;
	}

	/**
	 * Uses speed.y plus one gravity step so landings are caught a frame early. Static indices must
	 * stay below 100 for setOnFloor to route them to objectCollisionDatas.
	 */
	protected void checkCollision() {

		SceneData sceneData = ShootGameSys.instance.scene;
		// 下一帧的速度
		float nextFrameSpeedX = speed.x;
		float nextFrameSpeedY = speed.y + Constants.GLOBAL_GRAVITY;

		float charUpY = charCollision.y + pos.y + nextFrameSpeedY;
		float charLeftX = charCollision.x + pos.x + nextFrameSpeedX;
		float charRightX = charLeftX + charCollision.width;
		float charBottomY = charUpY + charCollision.height;
		charBlockedByCollider = -1;
		for (int i = 0; i < sceneData.objectCollisionDatas.size; i++) {
			CollisionArea objCollision = sceneData.objectCollisionDatas.get(i);

			// BOX areas are treated like dynamic colliders; other static types go through the
			// platform and wall branch.
			_checkCol(i, objCollision, charLeftX, charRightX, charUpY, charBottomY, nextFrameSpeedX, nextFrameSpeedY,
					objCollision.type == SceneData.COL_TYPE_BOX);

		}

		// 动态碰撞体的索引从100开始
		for (int i = 0; i < IOBJ.objects.size; i++) {
			IOBJ o = IOBJ.objects.get(i);
			if (!o.inUse)
				continue;
			if (!o.asCollider)
				continue;
			CollisionArea objCollision = o.getCollsion();
			_checkCol(i + 100, objCollision, charLeftX, charRightX, charUpY, charBottomY, nextFrameSpeedX,
					nextFrameSpeedY, true);
		}

	}

	/**
	 * verticalColl means the vertical spans overlap and the box bottom is no more than 10 px below
	 * the object's bottom; horizontalColl means the horizontal spans overlap or touch.
	 */
	private void _checkCol(int index, CollisionArea objCollision, float charLeftX, float charRightX, float charUpY,
			float charBottomY, float nextFrameSpeedX, float nextFrameSpeedY, boolean asCollider) {
		float objUpY = objCollision.y;
		float objLeftX = objCollision.x;
		float objRightX = objLeftX + objCollision.width;
		float objBottomY = objUpY + objCollision.height;

		boolean verticalColl = !(charBottomY < objUpY || charUpY > objBottomY)
				&& charBottomY <= objBottomY + 10.0f;
		boolean horizontalColl = !(charRightX < objLeftX || charLeftX > objRightX);
		if (asCollider) {

			// An active collider, or a static type-7 area, blocks sideways movement unless the
			// character is standing on that same object; in the air every one blocks.
			if (charOnDFloor && char_DPlatformIndex != index) {
				if (_horizontalColCheck(charLeftX, charRightX, objLeftX, objRightX, verticalColl))
					charBlockedByCollider = index;
			} else {
				if (!charOnDFloor && (!charOnFloor || char_PlatformIndex != index)) {
					if (_horizontalColCheck(charLeftX, charRightX, objLeftX, objRightX, verticalColl))
						charBlockedByCollider = index;
				}
			}

			// Landing is tested only while falling and not on a floor; otherwise, if this is the
			// platform being stood on, the character drops off once the predicted box no longer
			// overlaps it or the platform is gone.
			if (!charOnFloor && speed.y > 0 && horizontalColl) {
				_verticalColCheck(index, objCollision, charBottomY, nextFrameSpeedY, objUpY, objBottomY);
			} else if (char_PlatformIndex == index || (charOnDFloor && char_DPlatformIndex == index)) {
				CollisionArea c = getCurrentStandingPlatformCollsion();
				if (c == null || charRightX < c.x || charLeftX > c.x + c.width)
					setOffFloor();
			}

		} else {
			// A static area taller than the body acts as a wall; a shorter one acts as a platform
			// to land on or walk off.
			if (objCollision.height > charCollision.height) {
				_horizontalColCheck(charLeftX, charRightX, objLeftX, objRightX, verticalColl);
			} else if (!charOnFloor && speed.y > 0 && horizontalColl) {
				_verticalColCheck(index, objCollision, charBottomY, nextFrameSpeedY, objUpY, objBottomY);
			} else if (char_PlatformIndex == index || (charOnDFloor && char_DPlatformIndex == index)) {
				CollisionArea c = getCurrentStandingPlatformCollsion();
				if (c == null || charRightX < c.x || charLeftX > c.x + c.width)
					setOffFloor();

			}
		}

	}

	/**
	 * Static platforms skip the obstruction scan; other types refuse a landing while the current
	 * box intersects a box or active collider whose top is at or below the box top.
	 */
	private void _verticalColCheck(int index, CollisionArea objCollision, float charBottomY, float nextFrameSpeedY,
			float objUpY, float objBottomY) {
		// 是不是上下没有障碍物
		if (objCollision.type != SceneData.COL_TYPE_STATIC_PLATFORM) {
			CollisionArea cpos = getcCollisionWithPos();
			// 判断是不是撞到障碍物
			for (int x = 0; x < ShootGameSys.instance.scene.boxes.size; x++) {
				CollisionArea ca = ShootGameSys.instance.scene.boxes.get(x);
				if (cpos.intersects(ca)) {
					if (cpos.y <= ca.y)
						return;
				}
			}
			for (int x = 0; x < IOBJ.objects.size; x++) {
				IOBJ iobj = IOBJ.objects.get(x);
				if (!iobj.inUse)
					continue;
				if (!iobj.asCollider)
					continue;
				CollisionArea ca = iobj.getCollsion();

				if (cpos.intersects(ca)) {
					if (cpos.y <= ca.y)
						return;
				}
			}
		}

		// Normal landing: the predicted bottom falls inside the object's vertical span.
		if (charBottomY >= objUpY && charBottomY <= objBottomY) {

			setOnFloor(index);
		} else {
			// Fast-fall landing: the box passed the whole object in one step. Example: top 100,
			// height 10, predicted bottom 112 and speed 15 give 15 > 10, 112-15=97 <= 100 and 112
			// >= 110, so it lands. Boxes use 0.2 of the height as the threshold.
			float height = objCollision.height;
			float coef = (objCollision.type == SceneData.COL_TYPE_BOX ? 0.2f : 1.0f);
			if (nextFrameSpeedY > height * coef && charBottomY - nextFrameSpeedY <= objUpY
					&& charBottomY >= objBottomY) {
				setOnFloor(index);
			}
		}
	}

	/**
	 * Returns true if either edge blocked; a block also stops walking through turnIdle, so speed.x
	 * stays 0 until goLeft or goRight is called again.
	 */
	private boolean _horizontalColCheck(float charLeftX, float charRightX, float objLeftX, float objRightX,
			boolean verticalColl) {

		boolean blocked = false;

		// Straddling the object's left edge, or, when HorizonSpeed is at least the box width,
		// already past it after a single step.
		boolean leftBounded = (charRightX >= objLeftX && charLeftX < objLeftX);
		// 左边的边界碰撞测试
		if (!leftBounded) {
			leftBounded = Math.abs(HorizonSpeed) >= (charRightX - charLeftX) && charLeftX >= objLeftX;
		}
		if (verticalColl && speed.x > 0 && leftBounded) {
			turnIdle();
			blocked = true;
			// Snaps the box's right edge 1 px left of the object; with objLeftX 200, box x -10 and
			// width 20, pos.x becomes 189 and the box spans 179 to 199.
			pos.x = objLeftX - 1 - charCollision.x - charCollision.width;
		}
		// 右边边界碰撞测试
		boolean rightBounded = (charLeftX <= objRightX && charRightX > objRightX);
		if (!rightBounded) {
			rightBounded = Math.abs(HorizonSpeed) >= (charRightX - charLeftX) && charRightX <= objRightX;
		}
		if (verticalColl && speed.x < 0 && rightBounded) {
			turnIdle();
			blocked = true;
			// Mirror case: the box's left edge sits 1 px right of the object.
			pos.x = objRightX + 1 - charCollision.x;
		}

		return blocked;

	}

	/**
	 * Returns null for a dynamic platform that is no longer in use or no longer a collider; the
	 * static lookup assumes char_PlatformIndex is a valid index.
	 */
	protected CollisionArea getCurrentStandingPlatformCollsion() {
		CollisionArea area;
		if (!charOnDFloor) {
			area = ShootGameSys.instance.scene.objectCollisionDatas.get(char_PlatformIndex);
		} else {
			IOBJ iobj = IOBJ.objects.get(char_DPlatformIndex - 100);
			area = iobj.asCollider && iobj.inUse ? iobj.getCollsion() : null;
		}

		return area;
	}

	/**
	 * Has no effect unless currently on a floor, so the takeoff point is kept from the first call.
	 */
	public void setOffFloor() {
		if (charOnFloor) {
			charOnFloor = false;
			charOnDFloor = false;
			lastPointOnFloor.x = pos.x;
			lastPointOnFloor.y = pos.y;
		}
	}

	/**
	 * Indices below 100 are static areas; 100 and up map to IOBJ.objects[index-100].
	 */
	protected void setOnFloor(int objectIndex) {
		CollisionArea ca = null;
		float floorLevelY;
		if (objectIndex < 100) {
			charOnDFloor = false;
			char_PlatformIndex = objectIndex;
			SceneData sceneData = ShootGameSys.instance.scene;
			ca = sceneData.objectCollisionDatas.get(objectIndex);
		} else {
			charOnDFloor = true;
			char_DPlatformIndex = objectIndex;
			IOBJ iobj = IOBJ.objects.get(objectIndex - 100);
			if (iobj.asCollider && iobj.inUse)
				ca = iobj.getCollsion();
			if (ca == null) {
				return;
			}
		}
		floorLevelY = ca.y;
		// pos sits one pixel above the surface top, and landing resets all jump counts.
		pos.y = floorLevelY - 1;
		speed.y = 0;

		charJumping = false;
		secondJumpUsed = false;
		thirdJumpUsed = false;

		charOnFloor = true;

	}

	/**
	 * Ignored when frozen or already switching; it cancels reload, throw and shot so the switching
	 * branch of checkAnimationStatus takes over.
	 */
	protected void startSwitching() {
		if (charFreeze)
			return;

		if (charSwitching)
			return;

		if (charSnd_SwitchKey != null) {
			AudioHelper.playSound(this, charSnd_SwitchKey);
		}

		charReloading = false;
		charThrowing = false;
		charShooting = false;
		charSwitching = true;
	}

	protected void startJump() {
		if (charFreeze)
			return;
		// 三段跳
		boolean cant3rdJump = !canThirdJump || thirdJumpUsed;
		// Presses go: ground jump, second jump (secondJumpUsed), then a third only if
		// canThirdJump; the next press returns here. Without canThirdJump the third press returns.
		if (charJumping && secondJumpUsed && cant3rdJump) {
			return;
		}

		// With NO_GODOWN_JUMP, walking off a ledge and falling without having jumped blocks any
		// jump.
		if (Constants.NO_GODOWN_JUMP && !charOnFloor && speed.y > 0 && !charJumping) {
			return;
		}

		if (charJumping && !secondJumpUsed) {
			secondJumpUsed = true;
		} else if (charJumping && secondJumpUsed) {
			if (canThirdJump && !thirdJumpUsed) {
				ShootGame.log("PLAY", "技能三段跳使用");
				thirdJumpUsed = true;
			}
		}
		// 腾空速度
		speed.y = Constants.PLAYER_UP_JUMP_SPEED;
		charJumping = true;
		setOffFloor();
	}

	/**
	 * Collects at most one new upper and one lower action, applies them, then advances both
	 * players on every call.
	 */
	protected void checkAnimationStatus() {
		// 获取上行
		int charAni_UpperKey = -1;
		boolean charAni_UpperLoop = false;
		boolean charAni_UpperNeedUpdate = false;
		// 获取下行
		int charAni_LowerKey = -1;
		boolean charAni_LowerLoop = false;
		boolean charAni_LowerNeedUpdate = false;

		if (charDead) {

			// 如果角色在地上并且不在死亡状态

			if (charOnFloor && charPlayer_u.currActionId != ANIKEY_DIE && charPlayer_u.currActionId != ANIKEY_DIE2) {
				charAni_UpperKey = charAni_dieKey;
				charAni_UpperLoop = false;
				charAni_UpperNeedUpdate = true;
			}
		} else {
			// 判断是不是在切换武器
			if (charSwitching) {
				// Switch sequence: switch up for the old weapon, then switch down for the new one,
				// then the looping hold, which also clears charSwitching.
				if (charPlayer_u.currActionId != charAni_SwitchUpKey
						&& charPlayer_u.currActionId != charAni_SwitchDnKey) {
					// 设置播放武器切换动作
					charAni_UpperKey = charAni_SwitchUpKey;
					charAni_UpperLoop = false;
					charAni_UpperNeedUpdate = true;
				} else if (charPlayer_u.isEnd) {
					if (charPlayer_u.currActionId == charAni_SwitchUpKey) {
						// 获取武器切换下来动作，设置0帧
						charAni_UpperKey = charAni_SwitchDnKey;
						charAni_UpperLoop = false;
						charAni_UpperNeedUpdate = true;
					} else if (charPlayer_u.currActionId == charAni_SwitchDnKey) {
						charSwitching = false;
						// 获取手持武器动作，设置0帧
						charAni_UpperKey = charAni_HoldKey;
						charAni_UpperLoop = true;
						charAni_UpperNeedUpdate = true;
					}
				}
				// 判断动作是不是在换弹
			} else if (charReloading) {
				if (charPlayer_u.currActionId != charAni_ReloadKey) {

					charAni_UpperKey = charAni_ReloadKey;
					charAni_UpperLoop = false;
					charAni_UpperNeedUpdate = true;
				} else if (charPlayer_u.isEnd) {
					charReloading = false;
					// 设置手持动画
					charAni_UpperKey = charAni_HoldKey;
					charAni_UpperLoop = true;
					charAni_UpperNeedUpdate = true;
				}
				// 判断是不是在投掷
			} else if (charThrowing) {
				if (charPlayer_u.currActionId != ANIKEY_THROW) {
					charAni_UpperKey = ANIKEY_THROW;
					charAni_UpperLoop = false;
					charAni_UpperNeedUpdate = true;
				} else if (charPlayer_u.isEnd) {

					charThrowing = false;
					charAni_UpperKey = charAni_HoldKey;
					charAni_UpperLoop = true;
					charAni_UpperNeedUpdate = true;
				}
				// 判断是不是在近战
			} else if (charMeleeing) {
				if (charPlayer_u.currActionId != ANIKEY_KNIFE_MELEE) {
					charAni_UpperKey = ANIKEY_KNIFE_MELEE;
					charAni_UpperLoop = false;
					charAni_UpperNeedUpdate = true;
				} else if (charPlayer_u.isEnd) {

					charAni_UpperKey = charAni_HoldKey;
					charAni_UpperLoop = false;
					charAni_UpperNeedUpdate = true;
					charMeleeing = false;
				}
				// 判断是不是在射击
			} else if (charShooting) {
				// charShooting is not cleared here: when the shot animation ends a hold is set,
				// and on the next call the shot restarts, so holding fire repeats the shot until
				// stopShoot.
				if (charPlayer_u.currActionId != charAni_ShtKey) {

					charAni_UpperKey = charAni_ShtKey;
					charAni_UpperLoop = false;
					charAni_UpperNeedUpdate = true;
				} else if (charPlayer_u.isEnd) {
					charAni_UpperKey = charAni_HoldKey;
					charAni_UpperLoop = false;
					charAni_UpperNeedUpdate = true;
				}

			} else {
				if (charPlayer_u.currActionId != charAni_HoldKey) {
					charAni_UpperKey = charAni_HoldKey;
					charAni_UpperLoop = true;
					charAni_UpperNeedUpdate = true;
				}
			}

			// 角色在空中
			if (charJumping) {
				// JUMP plays once and then changes to the looping JUMPM; JUMPF is accepted as an
				// airborne action but is not set here.
				if (charPlayer_d.currActionId != ANIKEY_JUMP && charPlayer_d.currActionId != ANIKEY_JUMPF
						&& charPlayer_d.currActionId != ANIKEY_JUMPM) {
					charAni_LowerKey = ANIKEY_JUMP;
					charAni_LowerLoop = false;
					charAni_LowerNeedUpdate = true;
				} else if (charPlayer_d.isEnd) {

					if (charPlayer_d.currActionId == ANIKEY_JUMP) {
						charAni_LowerKey = ANIKEY_JUMPM;
						charAni_LowerLoop = true;
						charAni_LowerNeedUpdate = true;
					}
				}
			} else {
				// 设置步行动画
				if (charMoving) {
					if (charPlayer_d.currActionId != ANIKEY_WALK) {
						charAni_LowerKey = ANIKEY_WALK;
						charAni_LowerLoop = true;
						charAni_LowerNeedUpdate = true;
					}
					// 设置站立动画
				} else {
					if (charPlayer_d.currActionId != ANIKEY_STAND) {
						charAni_LowerKey = ANIKEY_STAND;
						charAni_LowerLoop = true;
						charAni_LowerNeedUpdate = true;
					}
				}
			}
		}

		if (charAni_UpperNeedUpdate) {
			if (charAni_UpperLoop) {
				charPlayer_u.setAction(charAni_UpperKey, true);
			} else {
				charPlayer_u.setAction(charAni_UpperKey, 1);
			}
		}

		if (charAni_LowerNeedUpdate) {
			if (charAni_LowerLoop) {
				charPlayer_d.setAction(charAni_LowerKey, true);
			} else {
				charPlayer_d.setAction(charAni_LowerKey, 1);
			}
		}

		charPlayer_u.playAction();
		charPlayer_d.playAction();
	}

	/**
	 * True from the playAction that ends the reload until the next checkAnimationStatus clears
	 * charReloading, so it must be checked before the next logic() call.
	 */
	protected boolean reloadActionFinish() {
		return charReloading && charPlayer_u.currActionId == charAni_ReloadKey && charPlayer_u.isEnd;
	}

	/**
	 * Same window for the end of the switch-up animation, before checkAnimationStatus moves on to
	 * switch down.
	 */
	protected boolean gunSwitchingFrameReach() {
		return charSwitching && charPlayer_u.currActionId == charAni_SwitchUpKey && charPlayer_u.isEnd;
	}

	public void resetPose() {
		charPlayer_u.setAction(charAni_HoldKey, true);
		charPlayer_d.setAction(ANIKEY_IDLE, true);
	}

	public void turnIdle() {
		charMoving = false;
	}

	/**
	 * Turning only changes facing and stops walking; goLeft and goRight set charMoving afterwards.
	 */
	protected void turnRight() {
		charDirectionRight = true;
		charMoving = false;
	}

	protected void turnLeft() {
		charDirectionRight = false;
		charMoving = false;
	}

	protected void goLeft() {
		if (charCharmed) {
			turnRight();
		} else {
			turnLeft();
		}
		charMoving = true;
	}

	protected void goRight() {
		if (charCharmed) {
			turnLeft();
		} else {
			turnRight();
		}
		charMoving = true;
	}

	/**
	 * Drops through only static platforms whose type is neither STATIC_PLATFORM nor BOX, by moving
	 * below them by their height plus 1; dynamic floors are excluded.
	 */
	protected void goDown() {
		if (charFreeze)
			return;
		if (charOnFloor) {
			CollisionArea c = getCurrentStandingPlatformCollsion();
			if (c != null && c.type != SceneData.COL_TYPE_STATIC_PLATFORM && c.type != SceneData.COL_TYPE_BOX
					&& !charOnDFloor) {
				pos.y += c.height + 1;
				charOnFloor = false;
				charOnDFloor = false;
			}
		}
	}

	protected void paintDebugInfo(Graphics g) {
		// debug 角色模型
		g.setColor(1, 0, 0, 0.5f);
		g.fillRect(pos.x + charCollision.x, pos.y + charCollision.y, charCollision.width, charCollision.height);
		g.fillArc(lastPointOnFloor.x, lastPointOnFloor.y, 2, 2, 0, 360);

		// Debug 角色下边界线
		g.setColor(0, 1, 0, 0.5f);
		float x = getcCollisionWithPos().x;
		float y = getcCollisionWithPos().y;
		g.fillArc(x, getcCollisionWithPos().height + y, 2, 2, 0, 360);
		g.setColor(Color.WHITE);
		
		if (charPlayer_u.getCurrFrame().collides.length > 0) {
			g.setColor(1, 0.5f, 0.5f, 0.5f);
			CollisionArea ca = charPlayer_u.getCurrFrame().collides[0];
			g.fillRect(pos.x + ca.x, pos.y + ca.y, ca.width, ca.height);
			g.setColor(Color.WHITE);
		}

	}

	public CollisionArea getcCollisionArea() {
		return charCollision;
	}

	/**
	 * Updates and returns the shared charCollisionWithPos rather than a new object.
	 */
	public CollisionArea getcCollisionWithPos() {
		charCollisionWithPos.setBounds(pos.x + charCollision.x, pos.y + charCollision.y, charCollision.width,
				charCollision.height);
		return charCollisionWithPos;
	}

	public boolean isCharDead() {
		return charDead;
	}

	public boolean isCharMoving() {
		return charMoving;
	}

	/**
	 * Ignores calls after the first; the die animation itself starts only once
	 * checkAnimationStatus sees the character on the floor.
	 */
	public void setCharDead(boolean useBackDie) {
		if (charDead)
			return;
		charDead = true;

		charAni_dieKey = useBackDie ? ANIKEY_DIE2 : ANIKEY_DIE;
		charDieTime = System.currentTimeMillis();
	}

	/**
	 * Throw and melee do not block shooting here; reload and switching do.
	 */
	public void startShooting() {
		if (charFreeze)
			return;

		if (charShooting)
			return;

		if (charReloading)
			return;

		if (charReloading)
			return;
		if (charSwitching)
			return;

		charShooting = true;
	}

	public void stopShoot() {
		charShooting = false;
	}

	/**
	 * No freeze check; clearing charShootingKeyPressed stops a held trigger from restarting the
	 * shot.
	 */
	public void startReload() {

		if (charReloading) {
			return;
		}
		stopShoot();
		charShootingKeyPressed = false;
		if (charSnd_ReloadKey != null)
			AudioHelper.playSound(this, charSnd_ReloadKey);
		charReloading = true;
		ShootGame.log("reload");
	}

	public boolean startThrow() {
		boolean thrown = false;
		if (charFreeze)
			return thrown;

		if (charReloading)
			return thrown;

		if (charShooting)
			return thrown;

		if (charThrowing)
			return thrown;

		// 1000 ms cooldown from the last accepted throw; at 400 ms after it this returns false
		// without resetting the timer.
		if (System.currentTimeMillis() - charThrowLastTimer < 1000)
			return thrown;

		charThrowLastTimer = System.currentTimeMillis();

		charThrowing = true;
		thrown = true;
		return thrown;
	}

	public void startMelee() {
		if (charFreeze)
			return;
		if (charMeleeing)
			return;
		AudioHelper.playSound(this, AudioHelper.SND_KEY_KNIFE);
		charMeleeing = true;
	}

	/**
	 * Action 21 or 22 is chosen by direction.
	 */
	protected void charHurt(boolean direction) {
		charHurt = true;
		charHurtDirection = direction;
		charHurtPlayer.setAction(direction ? 21 : 22, true);
	}

	public void charBonus() {
		charBonus = true;
		charBonusTime = System.currentTimeMillis();
	}

	/**
	 * Replaces any push already in progress.
	 */
	public void addHAcceleration(float acceleration, boolean isKnockBack) {
		charHAccelerating = true;
		charHAccelerationIsKnockBack = isKnockBack;
		if (isKnockBack) {
			charHAccelerationRate = 0;
		} else {
			charHAccelerationRate = 1;
		}
		charHAcceleration = acceleration;
	}

	public void changeWeaponModel(int lastWeaponId, int weaponId) {
		SkinHelper.GunType type = EquipmentHelper.getWeaponType(weaponId);
		this.charAni_ShtKey = EquipmentHelper.getWeaponShootKey(weaponId);
		this.charSnd_ReloadKey = EquipmentHelper.getWeaponReloadSndKey(type);
		this.charSnd_SwitchKey = EquipmentHelper.getWeaponSwitchSndKey(type);
		this.charAni_HoldKey = EquipmentHelper.getWeaponHoldKey(type);
		this.charAni_ReloadKey = EquipmentHelper.getWeaponReloadKey(type);

		// The switch-up animation belongs to the previous weapon's type and every other key to the
		// new one, matching the switching sequence.
		this.charAni_SwitchUpKey = EquipmentHelper.getWeaponSwitchUpKey(EquipmentHelper.getWeaponType(lastWeaponId));
		this.charAni_SwitchDnKey = EquipmentHelper.getWeaponSwitchDnKey(type);
		this.charGunPoint = EquipmentHelper.getWeaponPoint(weaponId);

		Equipment equipment = Equipment.mock.getEquipment(weaponId);

		charPlayer_u.coverScheme(equipment.schemeGID, equipment.schemeID);

		// Applies the new keys at once, which also advances both players one step.
		checkAnimationStatus();
	}

	public void setFlag(boolean on) {
		if (on) {
			if (!pack_on) {
				charPlayer_u.attach(tr_flag, 6, -20, -20, 0);
				pack_on = true;
			}
		} else {
			// Detaches even when nothing is attached and always clears pack_on.
			charPlayer_u.deattach(tr_flag);
			pack_on = false;
		}
	}

	/**
	 * 展示榴弹附着物
	 * 
	 * @param on
	 * @param weaponId
	 * @param offset_x
	 * @param offset_y
	 */
	public void setRPGWarhead(boolean on, int weaponId, int offset_x, int offset_y) {
		// Only weapon ids 49 and 51 attach or detach a warhead; other ids leave the state
		// unchanged.
		if (on) {
			if (!rpg_warhead_attached) {
				switch (weaponId) {
				case 49:
					charPlayer_u.attach(tr_rpgwarhead_sa, 15, offset_x, offset_y, 0);
					rpg_warhead_attached = true;
					break;
				case 51:
					charPlayer_u.attach(tr_rpgwarhead_sb, 15, offset_x, offset_y, 0);
					rpg_warhead_attached = true;
					break;
				}

			}

		} else {
			switch (weaponId) {
			case 49:
				charPlayer_u.deattach(tr_rpgwarhead_sa);
				rpg_warhead_attached = false;
				break;
			case 51:
				charPlayer_u.deattach(tr_rpgwarhead_sb);
				rpg_warhead_attached = false;
				break;
			}

		}
	}

	/**
	 * 开始枪火动画
	 * 
	 * @param actionId
	 */
	public void startGunFire(int actionId) {
		needPlaygunfire = true;
		// The left-facing variant is the next action id, so actionId must name the right-facing
		// one.
		gunfire.setAction(actionId + (charDirectionRight ? 0 : 1), 1, true);
	}

	/**
	 * setOnFloor sets charOnFloor for dynamic floors too, so this usually equals charOnFloor.
	 */
	public boolean isCharOnFloor() {
		return (charOnDFloor || charOnFloor);
	}

	public boolean isCharOnDFloor() {
		return charOnDFloor;
	}

	public void crit() {
		charShowCrit = true;
		charCritPlayer.setAction(23, true);
	}

	/**
	 * Both halves switch to scheme fid in group 0.
	 */
	public void setFigure(int fid) {
		charFid = fid;

		charPlayer_u.setCurrScheme(0, fid);
		charPlayer_d.setCurrScheme(0, fid);
	}

	protected void playHit(int currentCombo) {
		String digits = String.valueOf(currentCombo);
		for (int i = 0; i < comboNumFrame.length; i++) {
			comboNumFrame[i] = -1;
			if (i < digits.length()) {
				// Subtracting 48 turns a digit character into its value; 47 gives [7, 4, -1], and
				// 1234 keeps only its lowest three digits as [4, 3, 2].
				comboNumFrame[i] = digits.charAt(digits.length() - 1 - i) - 48;
			}
		}
		comboShow = true;
		comboFrame = 0;
	}

	public int getCharFigureId() {
		return charFid;
	}
}
