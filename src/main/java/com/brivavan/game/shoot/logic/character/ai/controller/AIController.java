/*
 * Keeps a map of named behaviours, tracks which one is current, and turns that behaviour's
 * movement and action codes into calls on the AI player. init creates an empty map and loads a
 * profile, and subclasses fill the map after calling it. setBehaviorStatus maps a status number to
 * a key and switches the current behaviour only when that key is in the map. doBehavior copies the
 * current behaviour's codes into two fields, and doDirection acts on those fields, so doBehavior
 * must run before doDirection for new codes to take effect.
 */
package com.brivavan.game.shoot.logic.character.ai.controller;

import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.logic.character.ai.AIPlayer;
import com.brivavan.game.shoot.logic.character.ai.AIUtil;
import com.brivavan.game.shoot.logic.character.ai.bahavior.IBehavior;
import com.brivavan.game.shoot.sys.ShootGameSys;

import java.util.HashMap;

/**
 * <pre>
 * AI控制电脑行为
 * 
 * 	行为
		IDLE
		PATROL
		PATHFINDING
		COMBAT
		ESCAPE
		APPROACH
 * </pre>
 */
public abstract class AIController implements IAIController {

    /**
     * setBehaviorStatus maps each status number to one of the keys below, and any other number
     * falls back to BEHAVIOR_KEY_NO.
     */
    public static final int BEHAVE_STATUS_NO = 0;// 无智能形式,无逻辑下不得移动
    public static final int BEHAVE_STATUS_IDLE = 1;// 站立形式
    public static final int BEHAVE_STATUS_PATROL = 2;// 巡逻形式
    public static final int BEHAVE_STATUS_PATHFINDING = 3;// 寻路形式
    public static final int BEHAVE_STATUS_COMBAT = 4;// 战斗形式
    public static final int BEHAVE_STATUS_ESCAPE = 5;// 躲避形式
    public static final int BEHAVE_STATUS_APPROACHPOS = 6;// 逼近形式

    /**
     * DefaulteAIController puts nothing under BEHAVIOR_KEY_NO, so asking it for status 0 changes
     * behaveStatus but keeps the old current behaviour.
     */
    public static final String BEHAVIOR_KEY_NO = "NULL";// 无智能形式,无逻辑下不得移动
    public static final String BEHAVIOR_KEY_IDLE = "IDLE";
    public static final String BEHAVIOR_KEY_PATROL = "PATROL";
    public static final String BEHAVIOR_KEY_PATHFINDING = "PATH";
    public static final String BEHAVIOR_KEY_COMBAT = "COMBAT";
    public static final String BEHAVIOR_KEY_ESCAPE = "ESCAPE";
    public static final String BEHAVIOR_KEY_APPROACH = "APPROACH";

    /**
     * init replaces this with a new empty map, so anything put into it before init is lost.
     */
    public HashMap<String, IBehavior> behaviors;

    public long LastJumpActionTime = 0;
    public long LastShootActionTime = 0;

    protected AIPlayer player;

    /**
     * Strategy and controller code reads its values, e.g. AI_ENCOUNTING_SHOOT_RR in
     * DefaulteAIController.doAir and AI_SURVIVAL_ENABLE in StrategyFight.
     */
    public AIUtil.AIProfile aiProfile;

    /**
     * Holds the last number passed to setBehaviorStatus, even when no behaviour was found for it,
     * and strategies branch on this value rather than on currentBehavior.
     */
    public int behaveStatus;// 行为状态

    private IBehavior currentBehavior;// 当前行为
    /**
     * -1 means no movement; the value is kept across ticks whenever the behaviour returns 100.
     */
    private byte movementDirection;// 当前移动趋势
    /**
     * Replaced on every doBehavior with no keep value; 21 shoots and 22 throws a grenade.
     */
    private byte actionDirection;// 当前操作趋势

    public boolean debugAI = true;

    /**
     * A named profile is loaded as given; with null, the game config's PVP flag picks
     * "ai_default_pvp" or "ai_default".
     */
    @Override
	public void init(String aiProfileName) {
        behaviors = new HashMap<String, IBehavior>();
        this.aiProfile = new AIUtil.AIProfile();
        if (aiProfileName != null) {
            System.out.println(aiProfileName);
            this.aiProfile.loadFromAIProfile(aiProfileName);
        } else {
            if (ShootGameSys.instance.gameConfig.isPVPMode) {
                this.aiProfile.loadFromAIProfile("ai_default_pvp");
            } else {
                this.aiProfile.loadFromAIProfile("ai_default");
            }
        }
    }

    /**
     * With both codes at -1, doDirection neither moves nor acts until doBehavior brings new codes.
     */
    @Override
	public void resetAI() {
        this.behaveStatus = BEHAVE_STATUS_NO;
        this.currentBehavior = null;
        this.actionDirection = -1;
        this.movementDirection = -1;
    }

    // 从当前行为取得移动趋势和操作趋势，100 表示保持原移动趋势
    @Override
	public void doBehavior() {
        IBehavior currentBehavior = getCurrentBehavior();
        // With no current behaviour both codes keep their last values, so doDirection repeats the
        // previous move and action.
        if (currentBehavior != null) {
            byte dir = currentBehavior.getMovementDirection();
            if (dir != 100) {
                this.movementDirection = dir;
            }
            // The action code is copied unconditionally, so a behaviour that stops returning 21
            // stops the ai_startShoot calls on the next tick.
            this.actionDirection = currentBehavior.getActionDirection();
        }
    }

    /**
     * Reads only the two stored codes, so repeated calls replay the same move until doBehavior
     * changes them; logging is limited to side 0 players.
     */
    @Override
	public void doDirection() {
        if (this.player.playerSide == 0) {
            log("movementDirection=" + movementDirection);
        }
        // 按移动趋势执行移动、转身与跳跃
        switch (movementDirection) {
        // -1 does nothing, while codes with no case, such as 0, 9 or 100, fall to default and turn
        // the player idle.
        case -1:
            break;

        case 1:
            player.ai_godown();
            break;

        case 2:
            player.ai_movement_goLeft();
            break;

        case 3:
            player.ai_movement_goRight();
            break;

        // 10 passes jump type 2 and 4 passes type 0; both jump in place and then turn idle.
        case 4:
        case 10:
            if (movementDirection == 10) {
                player.ai_startJump((byte) 2);
            } else {
                player.ai_startJump((byte) 0);
            }
            player.ai_turnIdle();
            break;

        // 5, 11 and 15 start jump types 0, 2 and 3 before moving left; 6, 12 and 16 below do the
        // same to the right.
        case 5:
        case 11:
        case 15:
            if (movementDirection == 11) {
                player.ai_startJump((byte) 2);
            } else if (movementDirection == 15) {
                player.ai_startJump((byte) 3);
            } else {
                player.ai_startJump((byte) 0);
            }
            player.ai_movement_goLeft();
            break;

        case 6:
        case 12:
        case 16:
            if (movementDirection == 12) {
                player.ai_startJump((byte) 2);
            } else if (movementDirection == 16) {
                player.ai_startJump((byte) 3);
            } else {
                player.ai_startJump((byte) 0);
            }
            player.ai_movement_goRight();
            break;

        case 7:
            player.ai_movement_goRight();
            break;

        case 8:
            player.ai_movement_goLeft();
            break;

        // Both codes use jump type 3; the odd code goes left and the even one right, and 17 and 18
        // follow the same rule with jump type 1.
        case 13:
        case 14:
            player.ai_startJump((byte) 3);
            if (movementDirection == 13) {
                player.ai_movement_goLeft();
            } else {
                player.ai_movement_goRight();
            }
            break;

        case 17:
        case 18:
            player.ai_startJump((byte) 1);
            if (movementDirection == 17) {
                player.ai_movement_goLeft();
            } else {
                player.ai_movement_goRight();
            }
            break;

        // 19 and 20 only turn, right or left, then go idle without moving.
        case 19:
            player.ai_turnRight();
            player.ai_turnIdle();
            break;

        case 20:
            player.ai_turnLeft();
            player.ai_turnIdle();
            break;

        default:
            player.ai_turnIdle();
            break;
        }

        // 按操作趋势射击或投掷手雷
        switch (actionDirection) {
        // Any other action code, including -1, triggers nothing.
        case 21:
            player.ai_startShoot();
            break;
        case 22:
            player.ai_grenade();
            break;
        }
    }

    /**
     * behaveStatus is written before the lookup and the behaviour is not configured here, so
     * callers fetch getCurrentBehavior afterwards and call its set method, as the strategies do.
     */
    public void setBehaviorStatus(int status) {
        this.behaveStatus = status;
        String nextBehavior = BEHAVIOR_KEY_NO;
        switch (status) {
        case BEHAVE_STATUS_IDLE:
            nextBehavior = BEHAVIOR_KEY_IDLE;
            break;
        case BEHAVE_STATUS_PATROL:
            nextBehavior = BEHAVIOR_KEY_PATROL;
            break;
        case BEHAVE_STATUS_PATHFINDING:
            nextBehavior = BEHAVIOR_KEY_PATHFINDING;
            break;
        case BEHAVE_STATUS_COMBAT:
            nextBehavior = BEHAVIOR_KEY_COMBAT;
            break;
        case BEHAVE_STATUS_ESCAPE:
            nextBehavior = BEHAVIOR_KEY_ESCAPE;
            break;
        case BEHAVE_STATUS_APPROACHPOS:
            nextBehavior = BEHAVIOR_KEY_APPROACH;
            break;
        }
        if (behaviors.containsKey(nextBehavior)) {
            this.currentBehavior = behaviors.get(nextBehavior);
            log("BEHAVIOR CHANGED" + nextBehavior);
        } else {
            log("NOT FOUND BEHAVIOR" + nextBehavior);
        }
    }

    /**
     * Prefixes the player's name, so player must be set before any call while debugAI is true.
     */
    public void log(String log) {
        if (this.debugAI) {
            ShootGame.log("AI", player.getName() + "_" + log);
        }
    }

    public IBehavior getCurrentBehavior() {
        return this.currentBehavior;
    }

    public AIPlayer getPlayer() {
        return player;
    }

    public void setPlayer(AIPlayer player) {
        this.player = player;
    }

    public byte getMovementDirection() {
        return movementDirection;
    }

    public byte getActionDirection() {
        return actionDirection;
    }
}
