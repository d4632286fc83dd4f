/*
 * Picks an enemy target and alternates between pathfinding to its platform and close combat. Each
 * doLogic call checks in order: low health with a bonus in sight switches to mode 5, then a
 * grenade alert, then a finished objective hands off to follow or stand by; otherwise it may
 * retarget and then acts on the controller's behaviour status. The target and the done flag are
 * the shared state, and DefaulteAIController.doAir also reads objPlayer.
 */
package com.brivavan.game.shoot.logic.character.ai.strategy;

import com.brivavan.game.shoot.logic.character.Player;
import com.brivavan.game.shoot.logic.character.ai.AIPlayer;
import com.brivavan.game.shoot.logic.character.ai.AIUtil;
import com.brivavan.game.shoot.logic.character.ai.bahavior.BehaveCQB;
import com.brivavan.game.shoot.logic.character.ai.bahavior.BehavePathing;
import com.brivavan.game.shoot.logic.character.ai.controller.AIController;
import com.brivavan.game.shoot.logic.character.ai.controller.DefaulteAIController;

public class StrategyFight implements IStrategy {

    /**
     * resolveObjPlayer has no case for SEARCH_MODE_STATIC, so in that mode the target stays as set
     * and fightFinish looks for no other.
     */
    public static final byte SEARCH_MODE_LOWESTHP = 0;
    public static final byte SEARCH_MODE_LOWESTLEVEL = 1;
    public static final byte SEARCH_MODE_RANDOMPICK = 2;
    public static final byte SEARCH_MODE_NEAREST = 3;
    public static final byte SEARCH_MODE_STATIC = 4;

    private AIPlayer player;
    private AIController controller;

    /**
     * Null until a search or encounter sets it.
     */
    public Player objPlayer;
    public byte searchMode = SEARCH_MODE_LOWESTLEVEL;
    /**
     * While true, doLogic skips all targeting and only switches strategy.
     */
    public boolean objectiveDone;
    /**
     * When true, each doLogic call may retarget to the last player who hit this one.
     */
    public boolean attackedChange = true;
    /**
     * When true, each doLogic call may retarget to the nearest enemy in range.
     */
    public boolean encounterSearchChange = true;

    public StrategyFight(AIController controller) {
        this.controller = controller;
        this.player = controller.getPlayer();
    }

    @Override
    public void doLogic() {
        // Fetched on every call, because both checkEncounting and the pathfinding branch use it.
        BehavePathing behavePathing = (BehavePathing) controller.behaviors.get(AIController.BEHAVIOR_KEY_PATHFINDING);
        // The order sets priority: survival beats grenades, and both beat finishing the objective.
        if (checkSurvival()) {
            changeStrategySurvial();
        } else if (AIUtil.getGrenadeAlert(player) != null) {
            getOffGrenade();
        } else if (objectiveDone) {
            if (player.playerSide == 0) {
                changeStrategyFollow();
            } else {
                changeStrategyStandBy();
            }
        } else {
            if (attackedChange) {
                DynamicChangeObjective();
            }
            if (encounterSearchChange) {
                checkEncounting(behavePathing);
            }

            switch (controller.behaveStatus) {
            case AIController.BEHAVE_STATUS_PATHFINDING:
                // Combat starts when both share a platform and the player is not on a DFloor, or
                // whenever the target is in range. Otherwise a finished path is set again toward
                // the target's platform, while a path under way only gets a new goal, so it is not
                // restarted.
                if ((objPlayer.char_PlatformIndex == player.char_PlatformIndex && !player.isCharOnDFloor())|| AIUtil.InRange(player, objPlayer)) {
                    goCombat();
                } else {
                    if (behavePathing.pathingStatus == BehavePathing.PATHING_STATUS_DONE) {
                        behavePathing.set(player, objPlayer.char_PlatformIndex);
                    } else {
                        behavePathing.objectivePlatform = objPlayer.char_PlatformIndex;
                    }
                }
                break;
            case AIController.BEHAVE_STATUS_COMBAT:
                // Combat ends when the target is gone or dead, and a target on another platform
                // sends the player back to pathfinding.
                if (objPlayer == null || objPlayer.isCharDead()) {
                    fightFinish();
                } else if (objPlayer.char_PlatformIndex != player.char_PlatformIndex) {
                    goPathFinding();
                }
                break;
            // Idle and any other status pick a target, then choose combat or pathfinding by the
            // same platform test as above, without the range check.
            default:
                controller.log(objectiveDone ? "目标已经清除" : "目标未清除");
                if (!objectiveDone) {
                    resolveObjPlayer();
                    if (objPlayer == null || objPlayer.isCharDead()) {
                        fightFinish();
                    } else {
                        if ((objPlayer.char_PlatformIndex == player.char_PlatformIndex && !player.isCharOnDFloor())) {
                            goCombat();
                        } else {
                            goPathFinding();
                        }
                    }
                }
                break;
            }
        }
    }

    private void getOffGrenade() {
        AIUtil.getGrenadeAlert(this.player);
    }

    /**
     * 根据最近的攻击者更改目标
     */
    private void DynamicChangeObjective() {
        // The switch happens only when the last hitter differs from the target and is not side 0;
        // since it then becomes the target, the same hitter does not trigger again.
        if (controller.getPlayer().lastHitPlayer != null) {
            // 最新的攻击目标并非当前目标
            if (objPlayer != controller.getPlayer().lastHitPlayer) {
                // 并非友方
                if (controller.getPlayer().lastHitPlayer.playerSide != 0) {
                    objPlayer = controller.getPlayer().lastHitPlayer;
                    controller.log("Objective Changed" + objPlayer.getName());
                    int pi = controller.getPlayer().char_PlatformIndex;
                    // 在同一层
                    if (pi == objPlayer.char_PlatformIndex) {
                        goCombat();
                    } else {
                        goPathFinding();
                    }
                }
            }
        }
    }

    private void changeStrategyFollow() {
        ((DefaulteAIController) controller).setStmode(4);
    }

    private void changeStrategyStandBy() {
        ((DefaulteAIController) controller).setStmode(1);
    }

    private void changeStrategySurvial() {
        ((DefaulteAIController) controller).setStmode(5);
    }

    /**
     * True only when survival is enabled, getHP() / getMHP() is below 0.3F, a bonus is in sight
     * and the player is on side 1; any other side never takes this branch.
     */
    private boolean checkSurvival() {
        boolean survival = false;
        if (controller.aiProfile.AI_SURVIVAL_ENABLE) {
            if ((player.getHP() / player.getMHP()) < 0.3F) {
                survival = true;
            } else {
                survival = false;
            }
            if (survival) {
                if (survival && AIUtil.findBonusInSight(this.player, true)) {
                    if (player.playerSide == 1) {
                        survival = true;
                    } else {
                        survival = false;
                    }
                } else {
                    survival = false;
                }
            }
        }
        return survival;
    }

    /**
     * Outside static mode a new target is searched at once, and finding one clears the done flag
     * again; the idle status then lets the next call's default branch choose combat or
     * pathfinding.
     */
    private void fightFinish() {
        this.objectiveDone = true;
        this.controller.setBehaviorStatus(AIController.BEHAVE_STATUS_IDLE);
        if (searchMode != SEARCH_MODE_STATIC) {
            this.resolveObjPlayer();
            if (objPlayer != null) {// 仍然有目标存在
                objectiveDone = false;
            }
        }
    }

    /**
     * A new nearest enemy always starts pathfinding, even on the same platform; the status switch
     * later in the same doLogic call can turn that into combat at once.
     */
    private void checkEncounting(BehavePathing behavePathing) {
        // 如果玩家有接触到的人，确认敌我
        Player nearestEnemy = AIUtil.getNearestEnemyInRange(player);
        if (nearestEnemy != null) {
            if (objPlayer != nearestEnemy) {// 与现有目标不同
                this.controller.log("Encounted" + nearestEnemy.getName());
                objPlayer = nearestEnemy;
                this.goPathFinding();
            }
        }

    }

    /**
     * The status is set first so that the behaviour's pathing state is fresh; set restarts the
     * path before autoCorrect is turned on.
     */
    private void goPathFinding() {
        BehavePathing behavePathing = (BehavePathing) this.controller.behaviors.get(AIController.BEHAVIOR_KEY_PATHFINDING);
        controller.setBehaviorStatus(AIController.BEHAVE_STATUS_PATHFINDING);
        behavePathing.set(player, objPlayer.char_PlatformIndex);
        behavePathing.autoCorrect = true;
    }

    private void goCombat() {
        BehaveCQB behaveCombat = (BehaveCQB) this.controller.behaviors.get(AIController.BEHAVIOR_KEY_COMBAT);
        controller.setBehaviorStatus(AIController.BEHAVE_STATUS_COMBAT);
        behaveCombat.set(player, objPlayer);
    }

    /**
     * Only clears objectiveDone; it never sets it, so a search that finds no living target leaves
     * the flag as it was.
     */
    private void resolveObjPlayer() {
        switch (searchMode) {
        case SEARCH_MODE_LOWESTHP:
            objPlayer = AIUtil.pickEnemy(player, (byte) 2);
            break;
        case SEARCH_MODE_LOWESTLEVEL:
            objPlayer = AIUtil.pickEnemy(player, (byte) 5);
            break;
        case SEARCH_MODE_NEAREST:
            objPlayer = AIUtil.getNearestEnemyOnSamePlatform(player);
            break;
        case SEARCH_MODE_RANDOMPICK:
            objPlayer = AIUtil.pickEnemy(player, (byte) 6);
            break;
        }
        if (objPlayer != null && !objPlayer.isCharDead()) {
            objectiveDone = false;
        }
    }

    private void changeChasingPlayer(Player p) {
        ((DefaulteAIController) controller).strategyGoKill.searchMode = SEARCH_MODE_STATIC;
        ((DefaulteAIController) controller).strategyGoKill.objPlayer = p;
    }

}
