package com.brivavan.game.shoot.logic.character.ai;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.logic.Equipment;
import com.brivavan.game.shoot.logic.IOBJ;
import com.brivavan.game.shoot.logic.SceneData;
import com.brivavan.game.shoot.logic.bullet.BaseBullet;
import com.brivavan.game.shoot.logic.bullet.Bullet;
import com.brivavan.game.shoot.logic.bullet.Grenade;
import com.brivavan.game.shoot.logic.character.Player;
import com.brivavan.game.shoot.sys.ShootGameSys;
import com.brivavan.game.shoot.util.BonusUtil;

import java.io.IOException;
import java.util.Properties;

/**
 * What the AI sees and how it moves. The lists the find… calls fill are shared and refilled on
 * every call.
 *
 * AI profiles are text files Sys.rootSuffix + "ai/" + name + ".conf" (java.util.Properties): one
 * key=value a line, the keys named as the AIProfile fields, e.g. AI_FIRE_DELAY=500. Times are in
 * ms, the _RR values chances from 0 to 1 (rolled every frame where they apply).
 */
public class AIUtil {

	/** An AI sees half a screen each way. */
	private static final float SIGHT_X = 400, SIGHT_Y = 240;
	/** A live grenade this near is a danger. */
	private static final float GRENADE_ALERT = 150;
	/** How near the target or the platform's edge a jump starts. */
	private static final float JUMP_START = 40;

	public static Array<IOBJ> bonusInSight = new Array<IOBJ>();
	public static Array<Player> enemyInSight = new Array<Player>();

	/**
	 * The platform under the area: the nearest top at most 10 px above its bottom among the
	 * platforms below its centre (walls left out), or -1.
	 */
	public static int resolveNearestPlatform(CollisionArea area) {
		Array<CollisionArea> ps = ShootGameSys.instance.scene.objectCollisionDatas;
		float x = area.centerX(), bottom = area.y + area.height;
		int best = -1;
		for (int i = 0; i < ps.size; i++) {
			CollisionArea c = ps.get(i);
			if (c.height <= Constants.CHAR_COL_H && x >= c.x && x <= c.x + c.width && c.y >= bottom - 10
					&& (best == -1 || c.y < ps.get(best).y))
				best = i;
		}
		return best;
	}

	public static Grenade getGrenadeAlert(AIPlayer player) {
		for (int i = 0; i < BaseBullet.bullets.size; i++) {
			Bullet b = BaseBullet.bullets.get(i);
			if (b instanceof Grenade && !b.recycled && b.status == 0 && b.pos.dst(player.pos) < GRENADE_ALERT)
				return (Grenade) b;
		}
		return null;
	}

	/**
	 * Whether target stands within the range of player's weapon, at a height its shots fly at. Also
	 * notes the distance and the box and oil tank (indices into scene.boxes and IOBJ.objects, -1
	 * for none) between them at chest height.
	 */
	public static boolean InRange(Player player, Player target) {
		float dx = Math.abs(target.pos.x - player.pos.x);
		InRangeCheckInfo.inRangeDistanceX = dx;
		InRangeCheckInfo.boxIndex = -1;
		InRangeCheckInfo.oilTankIdx = -1;
		Equipment w = player.getCurrentWeapon();
		if (dx > w.effectiveRange || Math.abs(target.pos.y - player.pos.y) > Constants.CHAR_COL_H / 2)
			return false;
		float left = Math.min(player.pos.x, target.pos.x);
		float y = player.pos.y + Constants.CHAR_COL_Y / 2;
		Array<CollisionArea> boxes = ShootGameSys.instance.scene.boxes;
		for (int i = 0; i < boxes.size; i++) {
			if (boxes.get(i).intersects(left, y, dx, 1))
				InRangeCheckInfo.boxIndex = i;
		}
		for (int i = 0; i < IOBJ.objects.size; i++) {
			IOBJ o = IOBJ.objects.get(i);
			if (o.inUse && o.type == IOBJ.IOBJ_TYPE_DESTRUCTABLE_COLLIDER) {
				CollisionArea c = o.getCollsion();
				if (c != null && c.intersects(left, y, dx, 1))
					InRangeCheckInfo.oilTankIdx = i;
			}
		}
		return true;
	}

	private static boolean isLiveEnemy(Player player, Player p) {
		return p.playerSide != player.playerSide && p.isEnable() && !p.isCharDead();
	}

	private static boolean inSight(Player player, Vector2 pos) {
		return Math.abs(pos.x - player.pos.x) < SIGHT_X && Math.abs(pos.y - player.pos.y) < SIGHT_Y;
	}

	/** Live bonus boxes in sight, only medic boxes when medicOnly. */
	public static boolean findBonusInSight(AIPlayer player, boolean medicOnly) {
		bonusInSight.clear();
		for (int i = 0; i < IOBJ.objects.size; i++) {
			IOBJ o = IOBJ.objects.get(i);
			if (o.inUse && o.type == IOBJ.IOBJ_TYPE_BONUS_BOX && (!medicOnly || o.bonusType == BonusUtil.BONUS_MEDIC)
					&& inSight(player, o.pos))
				bonusInSight.add(o);
		}
		return bonusInSight.size > 0;
	}

	/** Live enemies in sight; with nearestFirst the nearest is put first. */
	public static boolean findEnemyInSight(AIPlayer player, boolean nearestFirst) {
		enemyInSight.clear();
		Array<Player> ps = ShootGameSys.instance.players;
		for (int i = 0; i < ps.size; i++) {
			Player p = ps.get(i);
			if (isLiveEnemy(player, p) && inSight(player, p.pos)) {
				if (nearestFirst && enemyInSight.size > 0
						&& p.pos.dst2(player.pos) < enemyInSight.first().pos.dst2(player.pos))
					enemyInSight.insert(0, p);
				else
					enemyInSight.add(p);
			}
		}
		return enemyInSight.size > 0;
	}

	public static Player getNearestEnemyInRange(AIPlayer player) {
		Player r = null;
		Array<Player> ps = ShootGameSys.instance.players;
		for (int i = 0; i < ps.size; i++) {
			Player p = ps.get(i);
			if (isLiveEnemy(player, p) && InRange(player, p)
					&& (r == null || p.pos.dst2(player.pos) < r.pos.dst2(player.pos)))
				r = p;
		}
		return r;
	}

	/** The nearest live enemy on the player's platform, or null. */
	public static Player getNearestEnemyOnSamePlatform(AIPlayer player) {
		Player r = null;
		Array<Player> ps = ShootGameSys.instance.players;
		for (int i = 0; i < ps.size; i++) {
			Player p = ps.get(i);
			if (isLiveEnemy(player, p) && p.char_PlatformIndex == player.char_PlatformIndex
					&& (r == null || Math.abs(p.pos.x - player.pos.x) < Math.abs(r.pos.x - player.pos.x)))
				r = p;
		}
		return r;
	}

	/** A live enemy: mode 2 the least health, 5 the weakest (least full health), 6 at random. */
	public static Player pickEnemy(AIPlayer player, byte mode) {
		Player r = null;
		int n = 0;
		Array<Player> ps = ShootGameSys.instance.players;
		for (int i = 0; i < ps.size; i++) {
			Player p = ps.get(i);
			if (!isLiveEnemy(player, p))
				continue;
			n++;
			if (r == null || mode == 2 && p.getHP() < r.getHP() || mode == 5 && p.getMHP() < r.getMHP()
					|| mode == 6 && MathUtils.random(n - 1) == 0)
				r = p;
		}
		return r;
	}

	/**
	 * The move (AIController.doDirection code) that takes a player standing on from towards to: a
	 * jump when to is higher and near, over a gap at the edge, or against a blocking collider; a drop
	 * through from when to lies right below; otherwise a walk.
	 */
	public static byte directReach(CollisionArea from, CollisionArea to, CollisionArea playerBoxWorld,
			boolean blockedByCollider) {
		float x = playerBoxWorld.centerX();
		boolean right = x < to.centerX();
		int dir = right ? 1 : -1;
		// distance to the near edge of the target (negative when over or under it) and to the edge
		// of this platform in the same direction
		float dist = right ? to.x - x : x - to.x - to.width;
		float edge = right ? from.x + from.width - x : x - from.x;
		float rise = from.y - to.y;
		boolean high = rise > PlatformMapSolver.maxJumpHeight;
		if (dist < 0) {
			if (rise > 0)
				return jump(high, 0);
			if (rise < 0 && from.type != SceneData.COL_TYPE_STATIC_PLATFORM && from.type != SceneData.COL_TYPE_BOX)
				return 1;
		} else if (rise > 0 && dist < JUMP_START || blockedByCollider) {
			return jump(high, dir);
		} else if (edge < JUMP_START && dist > edge) {
			return jump(high || dist - edge > PlatformMapSolver.maxJumpWidthHorizon / 2, dir);
		}
		return (byte) (right ? 7 : 8);
	}

	/** 4-6 jump once, 10-12 twice; in place, left or right. */
	private static byte jump(boolean twice, int dir) {
		return (byte) ((twice ? 10 : 4) + (dir < 0 ? 1 : dir > 0 ? 2 : 0));
	}

	public static class InRangeCheckInfo {
		public static int boxIndex = -1;
		public static int oilTankIdx = -1;
		public static float inRangeDistanceX;
	}

	public static class AIProfile {
		/** Time in range before the first shot. */
		public long AI_FIRE_DELAY;
		/** Chance to back off from an enemy within knife range instead of attacking. */
		public float AI_MELEE_ACTION_RR;
		/** Chance an attack is a grenade. */
		public float AI_GRENADE_RR;
		public float AI_PATROL_GODOWN_RR;
		public float AI_PATROL_JUMPUP_RR;
		/** A met enemy other than the target is shot when a roll is above this. */
		public float AI_ENCOUNTING_SHOOT_RR;
		public boolean AI_SURVIVAL_ENABLE;
		public long AI_STANDBY_IDLE_TIME_LOW;
		public long AI_STANDBY_IDLE_TIME_HIGH;

		public void loadFromAIProfile(String name) {
			Properties p = new Properties();
			try {
				p.load(Gdx.files.internal(Sys.rootSuffix + "ai/" + name + ".conf").read());
			} catch (IOException e) {
				e.printStackTrace();
			}
			AI_FIRE_DELAY = Long.parseLong(p.getProperty("AI_FIRE_DELAY", "500"));
			AI_MELEE_ACTION_RR = Float.parseFloat(p.getProperty("AI_MELEE_ACTION_RR", "0.3"));
			AI_GRENADE_RR = Float.parseFloat(p.getProperty("AI_GRENADE_RR", "0.005"));
			AI_PATROL_GODOWN_RR = Float.parseFloat(p.getProperty("AI_PATROL_GODOWN_RR", "0.005"));
			AI_PATROL_JUMPUP_RR = Float.parseFloat(p.getProperty("AI_PATROL_JUMPUP_RR", "0.008"));
			AI_ENCOUNTING_SHOOT_RR = Float.parseFloat(p.getProperty("AI_ENCOUNTING_SHOOT_RR", "0.7"));
			AI_SURVIVAL_ENABLE = Boolean.parseBoolean(p.getProperty("AI_SURVIVAL_ENABLE", "false"));
			AI_STANDBY_IDLE_TIME_LOW = Long.parseLong(p.getProperty("AI_STANDBY_IDLE_TIME_LOW", "500"));
			AI_STANDBY_IDLE_TIME_HIGH = Long.parseLong(p.getProperty("AI_STANDBY_IDLE_TIME_HIGH", "2000"));
		}
	}

	public static class EnvAnlasys {

		public static Array<AnalysisItem> movablePlatforms = new Array<AnalysisItem>();

		/** The player's platform and those one move away, each with the distance of the centres. */
		public static void analysisEnv(AIPlayer player) {
			movablePlatforms.clear();
			Array<CollisionArea> ps = ShootGameSys.instance.scene.objectCollisionDatas;
			int cur = player.char_PlatformIndex;
			CollisionArea c = ps.get(cur);
			for (int i = 0; i < ps.size; i++) {
				if (i == cur || PlatformMapSolver.pathMatrix[cur][i] == PlatformMapSolver.PATH_FOUND) {
					AnalysisItem a = new AnalysisItem();
					a.platformIndex = i;
					a.movingCost = (int) Vector2.dst(c.centerX(), c.y, ps.get(i).centerX(), ps.get(i).y);
					movablePlatforms.add(a);
				}
			}
		}

		/**
		 * A random platform the player has a route to; with facingFirst one in front of him if there
		 * is one. His own platform when there is none.
		 */
		public static int randomPickDirectionPriority(AIPlayer player, boolean facingFirst) {
			Array<CollisionArea> ps = ShootGameSys.instance.scene.objectCollisionDatas;
			int[][] routes = PlatformMapSolver.PathFindingTable[player.char_PlatformIndex];
			Array<Integer> all = new Array<Integer>();
			Array<Integer> ahead = new Array<Integer>();
			for (int i = 0; i < routes.length; i++) {
				if (routes[i] != null) {
					all.add(i);
					if (ps.get(i).centerX() > player.pos.x == player.charDirectionRight)
						ahead.add(i);
				}
			}
			Array<Integer> pick = facingFirst && ahead.size > 0 ? ahead : all;
			return pick.size > 0 ? pick.random() : player.char_PlatformIndex;
		}

		public static class AnalysisItem {
			public int platformIndex;
			public int movingCost;
		}
	}
}
