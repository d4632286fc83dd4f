/*
 * Walks an AI unit back and forth across whichever platform it currently stands on, reversing at
 * the platform's edges or when a collider blocks it, and now and then returns a drop or jump code
 * instead. set seeds a random starting direction.
 */
package com.brivavan.game.shoot.logic.character.ai.bahavior;

import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.game.shoot.logic.character.ai.AIPlayer;
import com.brivavan.game.shoot.sys.ShootGameSys;

import java.util.Random;

public class BehavePatrol implements IBehavior {

    public static final int AI_PATROL_DIRECTION_LEFT = -1;
    public static final int AI_PATROL_DIRECTION_RIGHT = 1;

    // -1 - left,
    // 1 - right
    private int ai_PatrolDirection;
    private int ai_PatrolLeftBound;
    private int ai_PatrolRightBound;

    private AIPlayer player;

    private int ai_currentPatrolIndex;

    public void set(AIPlayer player) {
        this.player = player;
        this.ai_currentPatrolIndex = player.char_PlatformIndex;
        this.ai_PatrolDirection = new Random().nextBoolean() ? AI_PATROL_DIRECTION_RIGHT
                : AI_PATROL_DIRECTION_LEFT;
        CollisionArea ca = ShootGameSys.instance.scene.objectCollisionDatas.get(ai_currentPatrolIndex);
        ai_PatrolLeftBound = ca.getIntX();
        ai_PatrolRightBound = (int) (ca.getIntX() + ca.getWidth());
    }

    @Override
    public byte getMovementDirection() {
        int dir = 1;
        // Uses the position one speed step ahead, so the turn comes before the unit leaves the
        // platform; x 195 with speed 10 on bounds 100 to 200 gives 205 and flips direction.
        int nextPosX = (int) (this.player.pos.x + this.player.speed.x);

        if (player.char_PlatformIndex != ai_currentPatrolIndex) {
            ai_currentPatrolIndex = player.char_PlatformIndex;
        }

        // Bounds are refreshed on every call, so the patrol follows the unit onto a new platform.
        CollisionArea ca = ShootGameSys.instance.scene.objectCollisionDatas.get(ai_currentPatrolIndex);

        ai_PatrolLeftBound = ca.getIntX();
        ai_PatrolRightBound = (int) (ca.getIntX() + ca.getWidth());

        // 向下跳
        if (Math.random() < player.controller.aiProfile.AI_PATROL_GODOWN_RR) {
            dir = 1;
        }
        // 向上跳
        else if (Math.random() < player.controller.aiProfile.AI_PATROL_JUMPUP_RR) {
            // Codes 15 or 16 are chosen when the unit is right or left of the platform's span, 4
            // when within it.
            if (this.player.pos.x > (ca.x + ca.width)) {
                dir = 15;
            } else if (this.player.pos.x < ca.x) {
                dir = 16;
            } else {
                dir = 4;
            }
        } else {
            // 检测是否到达巡逻边界
            if ((nextPosX < ai_PatrolLeftBound || nextPosX > ai_PatrolRightBound) || player.charBlockedByCollider != -1) {
                ai_PatrolDirection = -ai_PatrolDirection;
            }
            dir = ai_PatrolDirection == AI_PATROL_DIRECTION_RIGHT ? 7 : 8;
        }
        return (byte) dir;
    }

    @Override
    public byte getActionDirection() {
        return 20;
    }

}
