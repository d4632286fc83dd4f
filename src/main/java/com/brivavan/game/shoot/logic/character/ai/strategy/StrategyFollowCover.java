/*
 * Each frame doLogic scans for enemies, then takes one branch by priority: the enemy that hit this
 * player last frame, then the first enemy in sight, then following the hero. Fighting hands the
 * target to the controller's kill strategy through fight. Following drives either the controller's
 * pathing behaviour or its approach behaviour.
 */
package com.brivavan.game.shoot.logic.character.ai.strategy;

import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.game.shoot.logic.character.Player;
import com.brivavan.game.shoot.logic.character.ai.AIPlayer;
import com.brivavan.game.shoot.logic.character.ai.AIUtil;
import com.brivavan.game.shoot.logic.character.ai.bahavior.BehaveApproach;
import com.brivavan.game.shoot.logic.character.ai.bahavior.BehavePathing;
import com.brivavan.game.shoot.logic.character.ai.controller.AIController;
import com.brivavan.game.shoot.logic.character.ai.controller.DefaulteAIController;
import com.brivavan.game.shoot.sys.ShootGameSys;

/**
 * A teammate's default: keeps within FOLLOW_DISTANCE of the hero, by path when he stands on
 * another platform, and fights (stmode 2) an enemy that hits him or comes into sight. While the
 * hero is dead or in the air it keeps what it was doing.
 */
public class StrategyFollowCover implements IStrategy {

	private static final float FOLLOW_DISTANCE = 80;

	private AIController controller;
	private AIPlayer player;
	/**
	 * Reused every frame as the approach target, so no area is allocated per frame.
	 */
	private CollisionArea nearHero = new CollisionArea();

	public StrategyFollowCover(AIController controller) {
		this.controller = controller;
		this.player = controller.getPlayer();
	}

	@Override
	public void doLogic() {
		Player hero = ShootGameSys.instance.gameConfig.a1;
		// Must run before the checks below, which read AIUtil.enemyInSight.
		AIUtil.findEnemyInSight(player, true);
		if (player.attackedLastFrame) {
			fight(player.lastHitPlayer);
		} else if (AIUtil.enemyInSight.size > 0) {
			fight(AIUtil.enemyInSight.get(0));
		} else if (!hero.isCharDead() && hero.isCharOnFloor()) {
			if (hero.char_PlatformIndex != player.char_PlatformIndex) {
				BehavePathing bp = (BehavePathing) controller.behaviors.get(AIController.BEHAVIOR_KEY_PATHFINDING);
				// A new path starts only when not pathing yet or the last path is done; mid-path
				// only the goal platform changes, so a hero who changes platform does not restart
				// the search.
				if (controller.behaveStatus != AIController.BEHAVE_STATUS_PATHFINDING || bp.pathingStatus == BehavePathing.PATHING_STATUS_DONE) {
					controller.setBehaviorStatus(AIController.BEHAVE_STATUS_PATHFINDING);
					bp.set(player, hero.char_PlatformIndex);
					bp.autoCorrect = true;
				} else {
					bp.objectivePlatform = hero.char_PlatformIndex;
				}
			} else {
				// A strip 1 high spanning FOLLOW_DISTANCE each side of the hero, just above his y:
				// a hero at (500, 200) gives x 420, y 199, width 160.
				nearHero.set(hero.pos.x - FOLLOW_DISTANCE, hero.pos.y - 1, FOLLOW_DISTANCE * 2, 1);
				// The status is set only on a change, but the target is set every frame so it
				// tracks the hero as he moves.
				if (controller.behaveStatus != AIController.BEHAVE_STATUS_APPROACHPOS)
					controller.setBehaviorStatus(AIController.BEHAVE_STATUS_APPROACHPOS);
				((BehaveApproach) controller.getCurrentBehavior()).set(player, nearHero);
			}
		}
	}

	private void fight(Player p) {
		// Stmode 2 is given the target with objectiveDone cleared and a static search, so the kill
		// strategy takes it up as a fresh objective.
		DefaulteAIController c = (DefaulteAIController) controller;
		c.setStmode(2);
		c.strategyGoKill.objectiveDone = false;
		c.strategyGoKill.searchMode = StrategyFight.SEARCH_MODE_STATIC;
		c.strategyGoKill.objPlayer = p;
	}
}
