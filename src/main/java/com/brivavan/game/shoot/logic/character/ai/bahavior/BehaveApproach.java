/*
 * Steers an AI unit along its current platform until its x lies strictly inside a target area,
 * using the platform index AIUtil picks for that area when set is called.
 */
package com.brivavan.game.shoot.logic.character.ai.bahavior;

import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.logic.character.ai.AIPlayer;
import com.brivavan.game.shoot.logic.character.ai.AIUtil;

/**
 * <b>靠近机制</b><br/>
 * <code>
 * 根据选择的平台，寻路靠近平台边缘<br/>
 * </code>
 *
 */
public class BehaveApproach implements IBehavior {

    private AIPlayer player;

    private CollisionArea objArea;

    /**
     * 导航至目标平台<br/>
     * 导航至平台紧靠目标点边缘
     */
    public void set(AIPlayer aiPlayer, CollisionArea area) {
        this.player = aiPlayer;
        this.objArea = area;
        ai_nearestPlatformIndex = AIUtil.resolveNearestPlatform(area);
    }

    public int ai_nearestPlatformIndex;

    @Override
    public byte getMovementDirection() {
        int dir = 9;
        // Off that platform, or already in position, the result stays code 9. Otherwise the side
        // is judged from the area's left edge: a player right of objArea.x gets 5 when a collider
        // blocks it, else 8, and one left of it gets 6 or 7.
        if (player.char_PlatformIndex != ai_nearestPlatformIndex) {
            ShootGame.log("AI", "NOT SAME PLATFORM");
        } else if (!inPosition()) {
            dir = player.pos.x - objArea.x > 0 ?
                    player.charBlockedByCollider != -1 ? 5 : 8 :
                    player.charBlockedByCollider != -1 ? 6 : 7;
        }
        return (byte) dir;
    }

    public boolean inPosition() {
        return player != null && objArea != null && player.pos.x < objArea.x + objArea.width && player.pos.x > objArea.x;
    }

    @Override
    public byte getActionDirection() {
        return 20;
    }

}
