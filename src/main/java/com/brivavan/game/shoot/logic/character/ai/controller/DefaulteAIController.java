/*
 * Sets up the default AI by filling the behaviour map with six behaviours and running one of five
 * strategies, chosen by stmode, on each doStrategy call. resetAI rebuilds every strategy object,
 * and each one reads the player from this controller when it is built, so the player has to be set
 * first, as the constructor does. Every stmode change goes through setStmode, which also forces
 * the idle behaviour, so each strategy starts from idle. doAir adds opportunistic shooting while
 * in fight mode.
 */
package com.brivavan.game.shoot.logic.character.ai.controller;

import com.brivavan.game.shoot.logic.character.Player;
import com.brivavan.game.shoot.logic.character.ai.AIPlayer;
import com.brivavan.game.shoot.logic.character.ai.AIUtil;
import com.brivavan.game.shoot.logic.character.ai.bahavior.BehaveApproach;
import com.brivavan.game.shoot.logic.character.ai.bahavior.BehaveCQB;
import com.brivavan.game.shoot.logic.character.ai.bahavior.BehaveEscape;
import com.brivavan.game.shoot.logic.character.ai.bahavior.BehaveIdle;
import com.brivavan.game.shoot.logic.character.ai.bahavior.BehavePathing;
import com.brivavan.game.shoot.logic.character.ai.bahavior.BehavePatrol;
import com.brivavan.game.shoot.logic.character.ai.strategy.StrategyFight;
import com.brivavan.game.shoot.logic.character.ai.strategy.StrategyFollowCover;
import com.brivavan.game.shoot.logic.character.ai.strategy.StrategyNSuvival;
import com.brivavan.game.shoot.logic.character.ai.strategy.StrategyStandBy;
import com.brivavan.game.shoot.logic.character.ai.strategy.StrategySuvival;

public class DefaulteAIController extends AIController {

    /**
     * Strategy number for doStrategy: 0 undecided, 1 stand by, 2 fight, 3 survival, 4 follow, 5
     * seek a bonus.
     */
    public int stmode;
    public StrategyFight strategyGoKill;
    public StrategyFollowCover strategyFollow;
    public StrategyStandBy strategyStandBy;
    public StrategySuvival strategySurvival;
    public StrategyNSuvival strategyNSuvival;

    /**
     * The player is stored before resetAI, because the strategy constructors call getPlayer.
     */
    public DefaulteAIController(AIPlayer player) {
        this.player = player;
    }

    @Override
	public void init(String aiprofile) {
        // Must come first, since super.init replaces behaviors with a new empty map.
        super.init(aiprofile);
        this.behaviors.put(BEHAVIOR_KEY_IDLE, new BehaveIdle());//站立
        this.behaviors.put(BEHAVIOR_KEY_PATHFINDING, new BehavePathing());//寻路
        this.behaviors.put(BEHAVIOR_KEY_PATROL, new BehavePatrol());//自由巡逻行为
        this.behaviors.put(BEHAVIOR_KEY_COMBAT, new BehaveCQB());//战斗行为
        this.behaviors.put(BEHAVIOR_KEY_APPROACH, new BehaveApproach());//接近行为
        this.behaviors.put(BEHAVIOR_KEY_ESCAPE, new BehaveEscape());//逃跑行为
    }

    /**
     * setStmode(0) asks for the idle behaviour, which is found only if init has already filled the
     * map; new strategy objects also drop any fight target and objectiveDone flag.
     */
    @Override
	public void resetAI() {
        super.resetAI();
        this.setStmode(0);
        this.strategyGoKill = new StrategyFight(this);
        this.strategyStandBy = new StrategyStandBy(this);
        this.strategySurvival = new StrategySuvival(this);
        this.strategyFollow = new StrategyFollowCover(this);
        this.strategyNSuvival = new StrategyNSuvival(this);
    }

    // 策略模式：0 未定，1 待机，2 追杀，3 生存，4 跟随，5 寻找补给
    @Override
	public void doStrategy() {
        switch (stmode) {
        // Mode 0 only picks a mode for the next call: side 0 goes to follow (4), others to stand
        // by (1). Values outside 0 to 5 do nothing.
        case 0:
            if (this.player.playerSide == 0) {
                setStmode(4);
            } else {
                setStmode(1);
            }
            break;
        case 1:
            strategyStandBy.doLogic();
            break;
        case 2:
            strategyGoKill.doLogic();
            break;
        case 3:
            strategySurvival.doLogic();
            break;
        case 4:
            strategyFollow.doLogic();
            break;
        case 5:
            strategyNSuvival.doLogic();
            break;
        }
    }

    @Override
	public void doAir() {
        if (stmode == 2) {
            Player nearestEnemy = AIUtil.getNearestEnemyInRange(this.player);
            if (nearestEnemy != null) {
                if (nearestEnemy == this.strategyGoKill.objPlayer || Math.random() > player.controller.aiProfile.AI_ENCOUNTING_SHOOT_RR) {
                    float xOff = nearestEnemy.pos.x - player.pos.x;
                    if (xOff > 0) {
                        player.ai_turnRight();
                    } else {
                        player.ai_turnLeft();
                    }
                    player.ai_startShoot();
                }
            }
        }
    }

    public int getStmode() {
        return stmode;
    }

    /**
     * Forces idle even when the mode does not change.
     */
    public void setStmode(int stmode) {
        this.stmode = stmode;
        this.setBehaviorStatus(AIController.BEHAVE_STATUS_IDLE);
    }

}
