/*
 * Runs the per-frame decisions of an AI player while no fight is under way. doLogic checks its
 * options in a fixed order: survival, then a switch to fight mode, then game-mode objectives
 * (flags in CTF, bomb points in bomb modes), and otherwise roaming between enemy spawn areas. All
 * movement goes through findNAproachPos. It reads the controller's current behave status and then
 * pathfinds to another platform, approaches the spot directly, or falls back to a random search.
 * The random search uses newTask to roll an idle, patrol or walk-to task. It stores the start
 * time, duration or target platform in fields that doRandomSearch checks on later frames.
 */
package com.brivavan.game.shoot.logic.character.ai.strategy;

import com.badlogic.gdx.utils.Array;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.game.shoot.logic.IOBJ;
import com.brivavan.game.shoot.logic.biz.GameLogic;
import com.brivavan.game.shoot.logic.character.Player;
import com.brivavan.game.shoot.logic.character.ai.AIPlayer;
import com.brivavan.game.shoot.logic.character.ai.AIUtil;
import com.brivavan.game.shoot.logic.character.ai.PlatformMapSolver;
import com.brivavan.game.shoot.logic.character.ai.bahavior.BehaveApproach;
import com.brivavan.game.shoot.logic.character.ai.bahavior.BehavePathing;
import com.brivavan.game.shoot.logic.character.ai.bahavior.BehavePatrol;
import com.brivavan.game.shoot.logic.character.ai.controller.AIController;
import com.brivavan.game.shoot.logic.character.ai.controller.DefaulteAIController;
import com.brivavan.game.shoot.sys.ShootGameSys;
import com.brivavan.game.shoot.sys.ShootGameSys.GameConfig;
import com.brivavan.game.shoot.util.BonusUtil;
import com.brivavan.game.shoot.util.EquipmentHelper;
import com.brivavan.game.shoot.util.SkinHelper;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 战斗模式中的巡逻状态
 * 
 *
 */
public class StrategyStandBy implements IStrategy {

	/**
	 * Spawn areas of the opposing side, picked in the constructor by playerSide; goEnemySpawnPoint
	 * roams among them.
	 */
	public Array<CollisionArea> enemySP;
	public int currentGoingSpIdx=0;//当前目标点
	private int currentTask;
	private AIController controller;
	private AIPlayer player;
	/**
	 * Start time and length in milliseconds of the current idle task, set by newTask and compared
	 * in doRandomSearch.
	 */
	public long ai_standby_idle_start_time;
	public long ai_standby_idletime;
	public static final int TASK_IDLE = 1;
	public static final int TASK_PATROL = 2;
	public static final int TASK_WALKTO = 3;
	/**
	 * Platform on which the current patrol began; doRandomSearch starts a new task once the player
	 * stands on a different platform.
	 */
	private int ai_standby_patrol_currentPlatformIndex;
	/**
	 * Target platform of the current walk-to task; reaching it ends the task in doRandomSearch.
	 */
	private int ai_standby_walktoPlatformIndex;

	private IOBJ bonusBox;

	public StrategyStandBy(AIController controller) {
		this.controller = controller;
		player = controller.getPlayer();
		
		// Side 0 uses respawn_t, and every other side value uses respawn_ct.
		if (player.playerSide == 0) {
			enemySP = ShootGameSys.instance.scene.respawn_t;
		} else {
			enemySP = ShootGameSys.instance.scene.respawn_ct;
		}
		// Math.random is in [0,1), so the index falls in 0..size-1; e.g. size 3 and random 0.7
		// give 2.
		currentGoingSpIdx=(int) (Math.random()*enemySP.size);
		
	}

	@Override
	public void doLogic() {

		// The first branch that returns true ends this frame's decision. In CTF modes
		// checkCTFSpecMove returns true, so the || short-circuits and the bomb check never runs.
		if (checkSurvival()) {
			goSurvival();
		} else if (checkFight()) {
		} else if (checkCTFSpecMove() || checBombSpecMove()) {
		} else {
			goEnemySpawnPoint();
		}
	}
	private void goEnemySpawnPoint(){
		// findNAproachPos returns true only once the player is in position at the area.
		if (findNAproachPos(enemySP.get(currentGoingSpIdx))){
			//选中下一个目标点
			int lastIdx=currentGoingSpIdx;
			// Redraws until the index differs from the one just reached; with a single spawn area
			// the loop is skipped and the same target is kept.
			while (lastIdx==currentGoingSpIdx && enemySP.size>1) {
				currentGoingSpIdx=(int) (Math.random()*enemySP.size);
			}
		}
	}
	/**
	 * Either 0 or 1: the bomb point a counter-terrorist heads to when neither point is counting
	 * down.
	 */
	private int c4pointToGoIdx=(int) (Math.random()*2);
	private boolean checBombSpecMove(){
		boolean result = false;
		int gameMode = ShootGameSys.instance.gameConfig.GameMode;
		// Returns true for both bomb modes whatever the movement outcome, so doLogic never falls
		// through to spawn-point roaming.
		if (gameMode == GameConfig.GAMEMODE_PVE_BOMB || gameMode == GameConfig.GAMEMODE_PVP_BOMB) {
			result = true;
			if (player.isCounterTerrist) {//反恐模式
				GameLogic.GameRule.C4PointObject op=null;
				// The first of the two bomb points found counting down takes priority over the
				// alternating patrol target.
				for (int i = 0; i < 2; i++) {
					GameLogic.GameRule.C4PointObject cp = GameLogic.GameRule.c4points.get(i);
					if (cp.status==GameLogic.GameRule.C4PointObject.C4_COUNTING_DOWN) {
						op=cp;
						break;
					}
				}
				if (op==null) {
					GameLogic.GameRule.C4PointObject c4o = GameLogic.GameRule.c4points.get(c4pointToGoIdx);
					if (findNAproachPos(c4o.pos)) {
						// On arrival at a point that is not counting down, the index toggles
						// 0→1→0, so the defender alternates between the two sites.
						if(c4o.status!=GameLogic.GameRule.C4PointObject.C4_COUNTING_DOWN){
							c4pointToGoIdx++;
							if(c4pointToGoIdx>1){
								c4pointToGoIdx=0;
							}
						}
					}
				}else{
					if(findNAproachPos(op.pos)){
						System.out.println("!");
					}
				}
				
			} else {
				// This side always heads for bomb point 0.
				GameLogic.GameRule.C4PointObject c4PointObject = GameLogic.GameRule.c4points.get(0);
				if (findNAproachPos(c4PointObject.pos)) {
					// Once the point has left the not-planted state and the planter is someone
					// else, the player patrols there instead of standing still.
					if (c4PointObject.status != GameLogic.GameRule.C4PointObject.C4_NOT_PLANTED && c4PointObject.plantPlayer!=player) {
						doRandomSearch(true);
					}
				}
			}
		}
		return result;
	}
	private boolean checkCTFSpecMove(){
		boolean result=true;
		int gameMode = ShootGameSys.instance.gameConfig.GameMode;
		if (gameMode == GameConfig.GAMEMODE_PVE_CTF || gameMode == GameConfig.GAMEMODE_PVP_CTF) {
			// flag_onPlayer false sends the player to point A and true sends it to point B; result
			// stays true in either case.
			if (!GameLogic.GameRule.flag_onPlayer) {//t的flag
					findNAproachPos(ShootGameSys.instance.scene.flgPointA);
			}else{
				findNAproachPos(ShootGameSys.instance.scene.flgPointB);
			}
		}else{
			result=false;
		}
		return result;
	}
	private void doSpoting() {//黄线巡逻
		// Works like findNAproachPos toward the first spot. The difference is that it keeps
		// reissuing pathfinding until the path is done, and it returns to idle, rather than
		// searching, once in position or off the target platform.
		CollisionArea ca = ShootGameSys.instance.scene.spots.get(0);
		int platformIndex = AIUtil.resolveNearestPlatform(ca);
		switch (controller.behaveStatus) {
		case AIController.BEHAVE_STATUS_IDLE:
		case AIController.BEHAVE_STATUS_PATROL:
			if (platformIndex != player.char_PlatformIndex) {
				goPathfind(platformIndex);
			} else {
				goApproachPos(ca);
			}
			break;
		case AIController.BEHAVE_STATUS_PATHFINDING:
			BehavePathing bp = (BehavePathing) controller.getCurrentBehavior();
			if (bp.pathingStatus != BehavePathing.PATHING_STATUS_DONE) {
				goPathfind(platformIndex);
			} else {
				if (platformIndex == player.char_PlatformIndex) {
					goApproachPos(ca);
				}
			}
			break;
		case AIController.BEHAVE_STATUS_APPROACHPOS:
			BehaveApproach bhe = (BehaveApproach) controller.getCurrentBehavior();
			if (!bhe.inPosition() && player.char_PlatformIndex == bhe.ai_nearestPlatformIndex) {
			} else {
				controller.setBehaviorStatus(AIController.BEHAVE_STATUS_IDLE);
			}
			break;
		}

	}

	private boolean checkSpoting() {
		// True only for a heavy or assault weapon while the scene has at least one spot.
		SkinHelper.GunType type = EquipmentHelper.getWeaponType(player.getCurrentWeapon().id);
		if ((type == SkinHelper.GunType.HEAVY || type == SkinHelper.GunType.ASSAULT)
				&& ShootGameSys.instance.scene.spots.size > 0) {
			return true;
		}
		return false;
	}

	/**
	 * Drives one frame of movement toward pos according to the current behave status and returns
	 * whether the approach behavior reports being in position. It returns false at once when no
	 * nearest platform exists (-1).
	 */
	private boolean findNAproachPos(CollisionArea pos) {
		boolean result = false;
		int platformIndex = AIUtil.resolveNearestPlatform(pos);
		if (platformIndex == -1) {
			return result;
		}
		// Taken from the behaviors map rather than from the current behavior, so the set and
		// inPosition calls at the end work even while pathfinding is active.
		BehaveApproach bhe = (BehaveApproach) controller.behaviors.get(AIController.BEHAVIOR_KEY_APPROACH);
		switch (controller.behaveStatus) {
		case AIController.BEHAVE_STATUS_IDLE:
		case AIController.BEHAVE_STATUS_PATROL:
			if (platformIndex != player.char_PlatformIndex) {
				goPathfind(platformIndex);
			} else {
				goApproachPos(pos);
			}
			break;
		case AIController.BEHAVE_STATUS_PATHFINDING:
			BehavePathing bp = (BehavePathing) controller.getCurrentBehavior();
			// Once the player is on the target's platform it switches straight to a direct
			// approach, even if the path is not marked done.
			if (platformIndex == player.char_PlatformIndex) {
				goApproachPos(pos);
			} else {
				if (bp.pathingStatus != BehavePathing.PATHING_STATUS_DONE) {
					goPathfind(platformIndex);
				} else {
					// The path finished but the player is still on another platform, so a random
					// search takes over.
					doRandomSearch(false);
				}
			}
			break;
		case AIController.BEHAVE_STATUS_APPROACHPOS:
			// Arrived, or knocked off the target platform: patrol; otherwise the approach simply
			// continues.
			if (bhe.inPosition() || player.char_PlatformIndex != bhe.ai_nearestPlatformIndex) {
				doRandomSearch(true);
			} else {
			}
			break;
		}

		// Retargets the approach to pos on every frame, so the returned value always refers to pos
		// even after a status change above.
		bhe.set(player, pos);
		result = bhe.inPosition();
		return result;
	}

	private void goApproachPos(CollisionArea pos) {
		if (pos != null) {
			// The status is set first, so getCurrentBehavior returns the behavior the cast
			// expects.
			controller.setBehaviorStatus(AIController.BEHAVE_STATUS_APPROACHPOS);
			BehaveApproach bhe = (BehaveApproach) controller.getCurrentBehavior();
			bhe.set(player, pos);
		}
	}

	private void goPathfind(int platformIndex) {
		controller.setBehaviorStatus(AIController.BEHAVE_STATUS_PATHFINDING);
		BehavePathing bhe = (BehavePathing) controller.getCurrentBehavior();
		bhe.set(player, platformIndex);
		// Auto-correction is turned on after set has been called.
		bhe.autoCorrect = true;
	}

	/**
	 * Decides whether the current idle, patrol or walk-to task is over. Any other behave status,
	 * such as approaching, starts a new task immediately.
	 */
	private void doRandomSearch(boolean patrolOnly) {
		switch (controller.behaveStatus) {
		case AIController.BEHAVE_STATUS_IDLE:
			// Idle ends once more than ai_standby_idletime ms have passed since
			// ai_standby_idle_start_time.
			if (System.currentTimeMillis() - ai_standby_idle_start_time > ai_standby_idletime) {
				newTask(patrolOnly);
			}
			break;
		case AIController.BEHAVE_STATUS_PATROL:
			if (ai_standby_patrol_currentPlatformIndex != player.char_PlatformIndex) {
				newTask(patrolOnly);
			}
			break;
		case AIController.BEHAVE_STATUS_PATHFINDING:
			// Still on the way to the walk-to platform, so nothing changes.
			if (ai_standby_walktoPlatformIndex != player.char_PlatformIndex) {
			} else {
				newTask(patrolOnly);
			}
			break;
		default:
			newTask(patrolOnly);
			break;
		}
	}

	private boolean checkMyWeapaon() {
		// True only while holding a pistol and a weapon bonus box exists, which is kept in
		// bonusBox.
		SkinHelper.GunType type = EquipmentHelper.getWeaponType(player.getCurrentWeapon().id);
		if (type == SkinHelper.GunType.PISTOL) {
			bonusBox = ShootGameSys.instance.scene.getBonusBox(BonusUtil.BONUS_WEAPON);
			if (bonusBox != null) {
				return true;
			}
		}
		return false;
	}

	private boolean checkFight() {
		boolean result = false;
		AIUtil.findEnemyInSight(player, true);
		// A hit last frame from a side-1 player outranks enemies in sight; otherwise the first
		// entry of AIUtil.enemyInSight, filled by the call above, becomes the target.
		if (player.attackedLastFrame && player.lastHitPlayer.playerSide == 1) {
			changeStrategyFight(player.lastHitPlayer);
			result = true;
		} else if (AIUtil.enemyInSight.size > 0) {
			changeStrategyFight(AIUtil.enemyInSight.get(0));
			result = true;
		}
		return result;

	}

	private void goSurvival() {
		((DefaulteAIController) controller).setStmode(3);
	}

	private boolean checkSurvival() {
		return false;
	}

	/**
	 * Sets controller mode 2 and primes strategyGoKill with the target, static search and an
	 * unfinished objective.
	 */
	private void changeStrategyFight(Player p) {
		((DefaulteAIController) controller).setStmode(2);
		((DefaulteAIController) controller).strategyGoKill.objectiveDone = false;
		((DefaulteAIController) controller).strategyGoKill.searchMode = StrategyFight.SEARCH_MODE_STATIC;
		((DefaulteAIController) controller).strategyGoKill.objPlayer = p;
	}

	private void newTask(boolean patrolOnly) {
		// roll is 1..10. 9–10 (20%) give patrol; 5–8 (40%) give idle, or walk-to if the last task
		// was idle; 1–4 (40%) give walk-to. E.g. roll 6 right after an idle task gives walk-to.
		int roll = (int) (1.0f + Math.random() * 10);
		if (roll <= 10 && roll >= 9) {
			this.currentTask = TASK_PATROL;
		} else if (roll < 9 && roll >= 5) {
			if (this.currentTask != TASK_IDLE) {
				this.currentTask = TASK_IDLE;
			} else {
				this.currentTask = TASK_WALKTO;
			}
		} else {
			this.currentTask = TASK_WALKTO;
		}
		// patrolOnly overrides the roll entirely.
		if (patrolOnly) {
			this.currentTask = TASK_PATROL;
		}
		switch (currentTask) {
		case TASK_WALKTO:
			// The chosen platform is stored so doRandomSearch can detect arrival.
			this.ai_standby_walktoPlatformIndex = AIUtil.EnvAnlasys.randomPickDirectionPriority(player, true);
			controller.setBehaviorStatus(AIController.BEHAVE_STATUS_PATHFINDING);
			((BehavePathing) controller.getCurrentBehavior()).set(player, ai_standby_walktoPlatformIndex);
			break;
		case TASK_IDLE:
			this.ai_standby_idle_start_time = System.currentTimeMillis();
			// Uniform in [LOW, HIGH) ms; e.g. LOW 1000, HIGH 3000 and random 0.5 give 2000.
			this.ai_standby_idletime = (long) (Math.random() * (player.controller.aiProfile.AI_STANDBY_IDLE_TIME_HIGH - player.controller.aiProfile.AI_STANDBY_IDLE_TIME_LOW)
					+ player.controller.aiProfile.AI_STANDBY_IDLE_TIME_LOW);
			controller.setBehaviorStatus(AIController.BEHAVE_STATUS_IDLE);
			break;
		case TASK_PATROL:
			// The patrol is bound to the platform the player stands on now.
			this.ai_standby_patrol_currentPlatformIndex = player.char_PlatformIndex;
			controller.setBehaviorStatus(AIController.BEHAVE_STATUS_PATROL);
			((BehavePatrol) controller.getCurrentBehavior()).set(player);
			break;
		}
	}

	/**
	 * Collects every platform other than the current one that pathMatrix marks PATH_FOUND from it,
	 * shuffles the list and returns the first entry, a random reachable platform.
	 */
	private int getReachablePlatformIndex() {
		Array<CollisionArea> datas = ShootGameSys.instance.scene.objectCollisionDatas;
		ArrayList<Integer> list = new ArrayList<Integer>();
		for (int i = 0; i < datas.size; i++) {
			if (i != player.char_PlatformIndex) {
				if (PlatformMapSolver.pathMatrix[player.char_PlatformIndex][i] == PlatformMapSolver.PATH_FOUND) {
					list.add(i);
				}
			}
		}
		Collections.shuffle(list);
		return list.get(0);
	}

}
