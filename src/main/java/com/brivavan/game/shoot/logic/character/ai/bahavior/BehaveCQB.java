/*
 * Decides movement and attack codes for close combat against one player, either fixed by set or
 * re-chosen on every call as the nearest enemy on the AI's own platform. getMovementDirection runs
 * first each tick: it updates combatStatus, facing and range and sets ai_doAttack, which
 * getActionDirection turns into an attack code. A fire-delay timer makes the AI hold fire for a
 * while after a target first comes into range.
 */
package com.brivavan.game.shoot.logic.character.ai.bahavior;

import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.logic.character.Player;
import com.brivavan.game.shoot.logic.character.ai.AIPlayer;
import com.brivavan.game.shoot.logic.character.ai.AIUtil;

/**
 * <b>近距战斗</b><br/>
 * <code>
 * 用于摧毁指定可破坏物体<br/>
 * 或接近玩家进行攻击/近战<br/>
 * </code>
 *
 */
public class BehaveCQB implements IBehavior {

    public static final byte OBJECT_STATIC_ENEMY = 0x1;
    public static final byte OBJECT_NEAREST_ENEMY = 0x2;
    public byte objectEnemyMode = OBJECT_STATIC_ENEMY;

    private AIPlayer player;

    private boolean ai_FaceDirectionRight;

    public Player ai_chasingPlayer;

    public int ai_PlayerRange;

    public int ai_PlayerRangeMin;

    public static final byte COMBAT_STATUS_NOENEMY = 0x0;
    public static final byte COMBAT_STATUS_FIGHT = 0x1;
    public static final byte COMBAT_STATUS_CHASING = 0x2;
    public static final byte COMBAT_STATUS_OUTRANGE = 0x3;
    public static final byte COMBAT_STATUS_DIED = 0x4;

    /**
     * Last status written by getMovementDirection; COMBAT_STATUS_DIED is also used when the target
     * cannot be chased.
     */
    public byte combatStatus = COMBAT_STATUS_NOENEMY;
    private boolean ai_doAttack;

    /**
     * -1 means the timer is not running; otherwise the millisecond time the target was first seen
     * in range.
     */
    private long ai_FireDelayStart = -1;
    public boolean ai_nochasing;

    /**
     * 攻击目标敌人
     *
     * @param aiPlayer
     * @param objPlayer 为 null 时攻击同平台最近的敌人
     */
    public void set(AIPlayer aiPlayer, Player objPlayer) {
        // A non-null objPlayer switches to static mode; a null one keeps the previous
        // ai_chasingPlayer until the first movement call replaces it.
        this.player = aiPlayer;
        NOT_P6_JUMPED = false;
        NOT_P3_JUMPED = false;
        if (objPlayer != null) {
            this.ai_chasingPlayer = objPlayer;
            this.objectEnemyMode = OBJECT_STATIC_ENEMY;
        } else {
            this.objectEnemyMode = OBJECT_NEAREST_ENEMY;
        }
    }

    private boolean NOT_P6_JUMPED = false;
    private boolean NOT_P3_JUMPED = false;

    @Override
    public byte getMovementDirection() {
        int dir = 9;
        if (objectEnemyMode == OBJECT_NEAREST_ENEMY) {
            // In nearest mode the target is looked up again on every call, so it may change or
            // become null between ticks.
            ai_chasingPlayer = AIUtil.getNearestEnemyOnSamePlatform(player);
        }
        if (ai_chasingPlayer == null || ai_chasingPlayer.isCharDead()) {
            ai_doAttack = false;
            if (ai_chasingPlayer == null) {
                combatStatus = COMBAT_STATUS_NOENEMY;
            } else if (ai_chasingPlayer.isCharDead()) {
                combatStatus = COMBAT_STATUS_DIED;
            }
        } else {
            boolean charOnDFloor = player.isCharOnDFloor();
            boolean chasingPlayerOnDFloor = ai_chasingPlayer.isCharOnDFloor();

            boolean needJump = false;
            calcCombatRange();
            if (AIUtil.InRange(ai_chasingPlayer, player)) {
                // 如果有可破坏物，先摧毁可破坏物
                if (AIUtil.InRangeCheckInfo.boxIndex != -1 ||
                        AIUtil.InRangeCheckInfo.oilTankIdx != -1) {
                    player.controller.log("Collider In Range");
                    if (player.charBlockedByCollider != -1) {
                        player.controller.log("Blocked By Collider,jump");
                        dir = ai_FaceDirectionRight ? 6 : 5;
                    } else {
                        player.controller.log("bullet blocked, go");
                        dir = ai_FaceDirectionRight ? 7 : 8;
                    }
                } else {
                    combatStatus = COMBAT_STATUS_FIGHT;
                    // The first in-range call only starts the timer; attacking begins once more
                    // than AI_FIRE_DELAY milliseconds have passed, e.g. with a delay of 500 and a
                    // start at 1000, a call at 1400 does not attack and one at 1600 does.
                    if (ai_FireDelayStart == -1) {
                        ai_FireDelayStart = System.currentTimeMillis();
                    } else if ((System.currentTimeMillis() - ai_FireDelayStart) > player.controller.aiProfile.AI_FIRE_DELAY) {
                        ai_doAttack = true;
                    }
                    if (charOnDFloor) {
                        if (needJump) {
                            dir = ai_FaceDirectionRight ? 6 : 5;
                        } else {
                            dir = ai_FaceDirectionRight ? 7 : 8;
                        }
                    } else if (chasingPlayerOnDFloor && ai_chasingPlayer.pos.y < player.pos.y) {
                        dir = ai_FaceDirectionRight ? 18 : 17;
                    } else if (needJump) {
                        dir = 4;
                    } else {
                        // A moving target yields move codes 7 or 8 when its horizontal distance
                        // exceeds a random 50 to 75 percent of the weapon range; with range 200
                        // the cut-off lies between 100 and 150, so a distance of 160 always moves.
                        // Otherwise the code is 19 or 20.
                        dir =
                                ai_chasingPlayer != null
                                        && ai_chasingPlayer.isCharMoving()
                                        && AIUtil.InRangeCheckInfo.inRangeDistanceX > player
                                        .getCurrentWeapon().effectiveRange * (0.5 + 0.25 * Math.random()) ?
                                        ai_FaceDirectionRight ? 7 : 8 :
                                        ai_FaceDirectionRight ? 19 : 20;
                    }
                }
            } else {
                // Leaving range resets the timer, so the full delay applies again on re-entry.
                ai_FireDelayStart = -1;
                if (!ai_nochasing && player.char_PlatformIndex == ai_chasingPlayer.char_PlatformIndex) {
                    combatStatus = COMBAT_STATUS_CHASING;
                    int absDis = (int) Math.abs(player.pos.x - ai_chasingPlayer.pos.x);
                    // Beyond weapon range the AI walks toward the target; inside MELEE_RANGE it
                    // steps away with probability AI_MELEE_ACTION_RR or faces the target and
                    // attacks; between the two it returns code 100.
                    if (absDis >= ai_PlayerRange) {
                        ai_doAttack = false;
                        boolean mustJump = false;
                        if (ai_FaceDirectionRight) {
                            dir = mustJump ? 6 : 7;
                        } else {
                            dir = mustJump ? 5 : 8;
                        }

                    } else {
                        if (absDis < Constants.MELEE_RANGE) {
                            boolean mustJump = false;
                            boolean shouldMoveAway = Math.random() < player.controller.aiProfile.AI_MELEE_ACTION_RR;
                            if (shouldMoveAway) {
                                if (ai_FaceDirectionRight) {
                                    dir = mustJump ? 6 : 8;
                                } else {
                                    dir = mustJump ? 5 : 7;
                                }
                            } else {
                                dir = ai_FaceDirectionRight ? 19
                                        : 20;
                                ai_doAttack = true;
                            }
                        } else {
                            dir = 100;
                        }
                    }
                } else {
                    // 不追击或不在同一平台
                    ai_doAttack = false;
                    combatStatus = COMBAT_STATUS_DIED;
                }
            }
        }
        return (byte) dir;
    }

    @Override
    public byte getActionDirection() {
        int dir = 20;
        // A random draw is made on every call; when attacking it gives code 22 with probability
        // AI_GRENADE_RR and 21 otherwise, and without an attack the result is 20.
        if (Math.random() < player.controller.aiProfile.AI_GRENADE_RR) {
            if (ai_doAttack) {
                dir = 22;
            }
        } else {
            if (ai_doAttack) {
                dir = 21;
            }
        }
        return (byte) dir;
    }

    /**
     * Faces right when the target's x is greater. With no current weapon, ai_PlayerRange keeps its
     * previous value, which starts at 0.
     */
    private void calcCombatRange() {
        this.ai_FaceDirectionRight = player.pos.x - ai_chasingPlayer.pos.x < 0;

        if (player.getCurrentWeapon() != null) {
            this.ai_PlayerRange = player.getCurrentWeapon().effectiveRange;
        }
    }


}
