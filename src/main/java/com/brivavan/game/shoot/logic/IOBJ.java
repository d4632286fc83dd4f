/*
 * Keeps a pool of map objects, bonus boxes and destructible colliders, in the static objects
 * array, which the static methods update, draw and debug-draw. newObject either reuses the first
 * entry whose inUse is false or adds a new one, and returns it inactive, so setType must follow to
 * configure and enable it. Each frame, logic moves the object and runs the gravity and platform
 * landing test. It then either hands a bonus to the first touching player or drives the
 * destructible through its hit, pre-explosion and explosion actions. Only entries with inUse set
 * are updated or drawn.
 */
package com.brivavan.game.shoot.logic;

import com.badlogic.gdx.utils.Array;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.ShootGameMain;
import com.brivavan.game.shoot.logic.character.Player;
import com.brivavan.game.shoot.sys.ShootGameSys;
import com.brivavan.game.shoot.util.AudioHelper;
import com.brivavan.game.shoot.util.BonusUtil;
import com.brivavan.j2me.lcdui.Graphics;

public class IOBJ extends BaseObject {

	/**
	 * Entries stay here when retired, with inUse false, so newObject can reuse them; only clearAll
	 * empties the pool.
	 */
	public static final Array<IOBJ> objects = new Array<IOBJ>();

	/**
	 * Idle action. setType sets it to 11 for a destructible; a bonus box plays whatever value it
	 * holds after BonusUtil.resolveBonusBox.
	 */
	public int actionIndex;

	public Playerr player;
	public int type;
	public boolean inUse;
	public int bonusType;
	public boolean useVColl;
	public boolean useSpeed;
	public boolean asCollider;
	public static final int IOBJ_TYPE_UNKNOWN = 0;
	public static final int IOBJ_TYPE_BONUS_BOX = 1;
	public static final int IOBJ_TYPE_DESTRUCTABLE_COLLIDER = 2;

	/**
	 * getCollsion returns this one rectangle on every call, so each call overwrites the area an
	 * earlier caller got.
	 */
	private CollisionArea tempCollsion;

	/**
	 * Set once checkCol lands the object; after that gravity stops and no landing test runs until
	 * reset.
	 */
	private boolean GOnFloor;

	/**
	 * Overlay frame counter for a new bonus box; paint walks it from 62 up to 68.
	 */
	private boolean starAnimationPlaying;
	private int starAnimationFrmIdx;

	public boolean destructable;
	/**
	 * 是否产生过被击事件
	 */
	public boolean d_onHit;
	/**
	 * Once set, this is never cleared; logic then only advances the pre-explosion and explosion
	 * actions.
	 */
	public boolean d_exploding;
	/**
	 * logic starts the explosion only when this is below zero, so exactly 0 hit points still
	 * leaves the object standing.
	 */
	public int d_hp;

	public int d_preExplode_ActionIndex;
	public int d_onHit_ActionIndex;
	public int d_explode_ActionIndex;

	private boolean finishAnimationPlaying;

	public static void renderAll(Graphics g) {
		for (int i = 0; i < objects.size; i++) {
			IOBJ o = objects.get(i);
			if (o.inUse)
				o.paint(g);
		}
	}

	public static void updateAll() {
		for (int i = 0; i < objects.size; i++) {
			IOBJ o = objects.get(i);
			if (o.inUse)
				o.logic();
		}
	}

	/**
	 * The loop stops at the first free entry. reset clears its flags but keeps its sprite and
	 * collision rectangle.
	 */
	public static IOBJ newObject() {
		IOBJ o = null;
		for (int i = 0; i < objects.size; i++) {
			IOBJ iobj = objects.get(i);
			if (!iobj.inUse) {
				o = iobj;
			}
			if (o != null) {
				break;
			}
		}
		if (o != null) {
			o.reset();
		} else {
			o = new IOBJ();
			objects.add(o);
		}
		return o;
	}

	/**
	 * Private, so instances come only from newObject.
	 */
	private IOBJ() {
		reset();
	}

	/**
	 * The meaning of value depends on type: a bonus box hands it to BonusUtil.resolveBonusBox, and
	 * a destructible collider takes it as d_hp (half of it in the tutorial). For any other type
	 * inUse stays false, so the object is neither updated nor drawn.
	 */
	public void setType(int type, int value) {
		this.type = type;
		switch (type) {
		case IOBJ_TYPE_BONUS_BOX:
			BonusUtil.resolveBonusBox(this, value);
			this.inUse = true;
			this.useVColl = true;
			this.useSpeed = true;
			this.starAnimationPlaying = true;
			starAnimationFrmIdx = 62;
			player.setAction(actionIndex, true);
			break;
		case IOBJ_TYPE_DESTRUCTABLE_COLLIDER:
			actionIndex = 11;
			this.destructable = true;
			d_onHit = false;
			d_exploding = false;
			d_hp = Constants.OIL_TANK_HP;
			if (ShootGameSys.instance.gameConfig.isTUT) {
				d_hp = Constants.OIL_TANK_HP / 2;
			}

			this.d_preExplode_ActionIndex = 13;
			this.d_onHit_ActionIndex = 15;
			this.d_explode_ActionIndex = 16;

			this.inUse = true;
			this.useVColl = true;
			this.useSpeed = true;
			this.asCollider = true;
			this.destructable = true;
			// The final hit points come from value, replacing the amount assigned above, and are
			// halved in the tutorial as above; resetMap passes 100.
			this.d_hp = ShootGameSys.instance.gameConfig.isTUT ? value / 2 : value;
			player.setAction(actionIndex, true);
			break;
		}
	}

	private void reset() {
		// -1 matches no case in logic or paint, so nothing type-specific runs until setType.
		type = -1;
		this.inUse = false;
		useVColl = false;
		this.asCollider = false;
		this.useSpeed = false;
		GOnFloor = false;
		this.starAnimationPlaying = false;
		this.finishAnimationPlaying = false;
		if (player == null) {
			player = new Playerr(Constants.ResKeys.BUFF, true, true);
		}
		if (tempCollsion == null) {
			tempCollsion = new CollisionArea();
		}
	}

	public void paint(Graphics g) {
		if (type == IOBJ_TYPE_BONUS_BOX && starAnimationPlaying) {
			// Box alpha rises with the overlay frame: 0.5 at 62, about 0.83 at 63, and above 1
			// from 64 on.
			g.setColor(1, 1, 1, (starAnimationFrmIdx - 62) / 3f + 0.5f);
		}
		player.paint(g, pos.x, pos.y);
		// The animation advances here, so it steps once per paint call rather than per logic call.
		player.playAction();
		// Restores opaque white so the fade tint does not reach later draws.
		g.setColor(1, 1, 1, 1);
		if (type == IOBJ_TYPE_BONUS_BOX && starAnimationPlaying) {
			// Draws one overlay frame per call; after frame 67 the counter reaches 68 and the
			// overlay stops.
			player.getFrame(starAnimationFrmIdx++).paint(g, pos.x, pos.y, false);
			if (starAnimationFrmIdx >= 68) {
				starAnimationPlaying = false;
			}
		}
	}

	public void logic() {

		// Position moves by the current speed first; checkCol then changes speed for the next
		// frame.
		if (useSpeed) {
			pos.x += speed.x;
			pos.y += speed.y;
		}
		if (useVColl) {
			checkCol();
		}

		switch (type) {
		case IOBJ_TYPE_BONUS_BOX:
			CollisionArea collsion = getCollsion();
			if (collsion != null && !finishAnimationPlaying) {
				for (int i = 0; i < ShootGameSys.instance.players.size; i++) {
					Player p = ShootGameSys.instance.players.get(i);
					CollisionArea c = p.getcCollisionWithPos();

					// The inUse test inside the loop means only the first touching live player in
					// list order collects the bonus.
					if (collsion.intersects(c) && !p.isCharDead()
							&& inUse) {
						BonusUtil.getBonus(p, bonusType, "");
						inUse = false;
					}
				}
			} else {
				// Reached when the box has no collision area: it retires once its animation ends.
				if (player.isEnd) {
					inUse = false;
				}
			}
			break;
		case IOBJ_TYPE_DESTRUCTABLE_COLLIDER:
			if (inUse) {
				if (d_exploding) {
					// The first exploding frame starts the pre-explosion action; when that ends,
					// the explosion action starts with a scene shake, a white flash and a sound.
					if (player.currActionId == d_explode_ActionIndex
							|| player.currActionId == d_preExplode_ActionIndex) {
						if (player.currActionId == d_preExplode_ActionIndex
								&& player.isEnd) {
							player.setAction(d_explode_ActionIndex, 1, false);
							ShootGameSys.instance.scene.startShock(true);
							AudioHelper
									.playSound(AudioHelper.SND_KEY_C4_EXPLODE);
						} else if (player.currActionId == d_explode_ActionIndex) {
							// Damage is applied on every logic call whose explosion frame has a
							// box, so a player inside it over several frames is hit each time.
							if (player.getCurrFrame().collides.length > 0) {
								CollisionArea c = player.getCurrFrame().collides[0];
								for (int i = 0; i < ShootGameSys.instance.players
										.size; i++) {
									Player p = ShootGameSys.instance.players
											.get(i);
									CollisionArea pc = p.getcCollisionWithPos();
									if (pc.intersects(c.x + pos.x, c.y + pos.y,
											c.width, c.height)
											&& !p.isCharDead()
											&& inUse) {
										p.takeDamage(Constants.OIL_TANK_EXPLODE_DAMAGE,
												null, -3);
										// Pushes the player away from the tank with speed 12,
										// leftward when the tank is to the right; speed.y −10
										// lifts them, since positive y is falling.
										p.addHAcceleration(
												(pos.x > p.pos.x ? -1 : 1) * 12,
												true);
										p.speed.y = -10;
										p.setOffFloor();
										ShootGame
												.log("油桶爆炸!"
														+ p.getName()
														+ "受到"
														+ Constants.OIL_TANK_EXPLODE_DAMAGE
														+ "点伤害!");
									}
								}
							}
							if (player.isEnd) {
								inUse = false; // 爆炸执行完毕,删除
							}
						}
					} else {
						player.setAction(d_preExplode_ActionIndex, 1, false);
					}
				} else {
					if (d_onHit) {
						player.setAction(d_onHit_ActionIndex, false);
						if (d_hp < 0) {
							d_exploding = true;
						}
						d_onHit = false;
					} else
						player.setAction(actionIndex, false);
				}
			}
			break;
		}
	}

	/**
	 * Predicts next frame's box from frame 0's first collision area, plus speed and an extra
	 * gravity/fps step. It lands on any platform it overlaps horizontally while falling, with
	 * touching edges counting as overlap.
	 */
	private void checkCol() {
		if (!GOnFloor) {
			speed.y += Constants.GLOBAL_GRAVITY;
		}
		if (player.getCurrAction().getFrame(0).collides.length > 0) {
			CollisionArea GOCollision = player.getCurrAction().getFrame(0)
					.getCollisionArea(0);
			float nextFrameSpeedX = speed.x;
			float nextFrameSpeedY = speed.y
					+ Constants.GLOBAL_GRAVITY / ShootGameMain.instance.getFps(); // 考虑了重力作用
			// 参考点为 rectSprite 静态CollisionData的 左上点和右上点
			float GUpY = GOCollision.y + pos.y + nextFrameSpeedY;
			float GLeftX = GOCollision.x + pos.x + nextFrameSpeedX;
			float GRightX = GLeftX + GOCollision.width;
			float GBottomY = GUpY + GOCollision.height;

			Array<CollisionArea> sd = ShootGameSys.instance.scene.objectCollisionDatas;
			for (int i = 0; i < sd.size; i++) {
				CollisionArea objCollision = sd.get(i);

				// 障碍物碰撞参考点 的 左顶点和 右顶点
				float objUpY = objCollision.y;
				float objLeftX = objCollision.x;
				float objRightX = objCollision.x + objCollision.width;
				float objBottomY = objCollision.y + objCollision.height;

				// 检查GameObject 和障碍物( 只检查顶面及其所在水平线 )
				boolean horizontalColl;
				if (GRightX < objLeftX || GLeftX > objRightX) {
					horizontalColl = false;
				} else {
					horizontalColl = true;
				}
				if (!GOnFloor) {
					if (speed.y > 0 && horizontalColl) { // 下落时才检查碰撞
						if (GBottomY >= objUpY && GBottomY <= objBottomY) {
							// 窜入平台 , 停止下落
							float floorLevelY = sd.get(i).y;
							pos.y = floorLevelY - 1;
							speed.set(0, 0);
							GOnFloor = true;
						} else if (nextFrameSpeedY > objCollision.height) { // 有飞过平台的可能
							if (GBottomY - nextFrameSpeedY <= objUpY
									&& GBottomY >= objBottomY) { // 成功检测到飞行跨过平台
								float floorLevelY = sd.get(i).y;
								pos.y = floorLevelY - 1;
								speed.set(0, 0);
								GOnFloor = true;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Any exception, such as a frame without collision areas, leaves area null and is swallowed,
	 * so callers must allow null.
	 */
	public CollisionArea getCollsion() {
		CollisionArea area = null;
		try {
			CollisionArea ca = player.getCurrAction().getFrame(0)
					.getCollisionArea(0);
			tempCollsion.setBounds(ca.x + pos.x, ca.y + pos.y, ca.width,
					ca.height);
			if (type == IOBJ_TYPE_DESTRUCTABLE_COLLIDER && this.inUse) {
				// Marked as an oil tank while the tank is live.
				tempCollsion.type = SceneData.COL_TYPE_OILTANK;
			} else {
				tempCollsion.type = 0;
			}
			area = tempCollsion;
		} catch (Exception e) {
		}
		return area;
	}

	public static void clearAll() {
		objects.clear();
	}

	public static void drawDebug(Graphics g) {
		g.setColor(1, 1, 1, 0.5f);
		for (int i = 0; i < objects.size; i++) {
			IOBJ o = objects.get(i);
			if (o.inUse && o.asCollider) {
				CollisionArea c = o.getCollsion();
				g.fillRect(c.x, c.y, c.width, c.height);
			}
		}
		g.setColor(1, 1, 1, 1);
	}

}
