/*
 * Sends a low-health AI toward a bonus in sight, then hands back to stand by. While a bonus is
 * seen, findBonus paths to the platform nearest the first entry of AIUtil.bonusInSight and then
 * approaches the bonus itself. An in-position result, or no bonus in sight, switches to mode 1,
 * and setStmode also drops the current path or approach by going idle.
 */
package com.brivavan.game.shoot.logic.character.ai.strategy;

import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.game.shoot.logic.IOBJ;
import com.brivavan.game.shoot.logic.character.ai.AIPlayer;
import com.brivavan.game.shoot.logic.character.ai.AIUtil;
import com.brivavan.game.shoot.logic.character.ai.bahavior.BehaveApproach;
import com.brivavan.game.shoot.logic.character.ai.bahavior.BehavePathing;
import com.brivavan.game.shoot.logic.character.ai.controller.AIController;
import com.brivavan.game.shoot.logic.character.ai.controller.DefaulteAIController;

public class StrategyNSuvival implements IStrategy {

    private AIController controller;
    private AIPlayer player;

    public StrategyNSuvival(AIController controller) {
        super();
        this.controller = controller;
        this.player = controller.getPlayer();
    }

    @Override
    public void doLogic() {
        // Both losing sight of every bonus and reaching one end this strategy.
        if (AIUtil.findBonusInSight(player, true)) {
            if (findBonus()) {
                this.changeStrategyStandBy();
            }
        } else {
            this.changeStrategyStandBy();
        }
    }

    private boolean findBonus() {
        boolean inPosition = false;
        // While approaching, only the approach behaviour decides; otherwise this call plans the
        // next step and reports whether it is already done.
        switch (controller.behaveStatus) {
        case AIController.BEHAVE_STATUS_APPROACHPOS:
            BehaveApproach bhe = (BehaveApproach) controller.getCurrentBehavior();
            inPosition = bhe.inPosition();
            break;
        default:
            // A null entry or a platform that cannot be resolved (-1) counts as in position, which
            // ends the strategy.
            IOBJ medicBox = AIUtil.bonusInSight.get(0);
            if (medicBox != null) {
                int platformIndex = AIUtil.resolveNearestPlatform(medicBox.getCollsion());
                if (platformIndex != -1) {
                    if (platformIndex != player.char_PlatformIndex) {
                        this.goPath(platformIndex);
                    } else {
                        goApproach(medicBox.getCollsion());
                    }
                    // Only a finished path counts; right after goApproach the status is
                    // APPROACHPOS, so this is false and the approach case takes over on the next
                    // call.
                    inPosition = controller.behaveStatus == AIController.BEHAVE_STATUS_PATHFINDING
                            && ((BehavePathing) controller.getCurrentBehavior()).pathingStatus == BehavePathing.PATHING_STATUS_DONE;
                } else {
                    inPosition = true;
                }
            } else {
                inPosition = true;
            }
            break;
        }

        return inPosition;
    }

    /**
     * The status is set first so that getCurrentBehavior returns the approach behaviour to
     * configure.
     */
    private void goApproach(CollisionArea area) {
        controller.setBehaviorStatus(AIController.BEHAVE_STATUS_APPROACHPOS);
        BehaveApproach bhe = (BehaveApproach) controller.getCurrentBehavior();
        bhe.set(this.player, area);

    }

    private void goPath(int platformIndex) {
        // A path already under way to this platform goes on; set again, it would forget its hop.
        if (controller.behaveStatus == AIController.BEHAVE_STATUS_PATHFINDING
                && ((BehavePathing) controller.getCurrentBehavior()).objectivePlatform == platformIndex)
            return;
        controller.setBehaviorStatus(AIController.BEHAVE_STATUS_PATHFINDING);
        BehavePathing bhe = (BehavePathing) controller.getCurrentBehavior();
        bhe.set(player, platformIndex);
        bhe.autoCorrect = true;
    }

    private void goIdle() {
        controller.setBehaviorStatus(AIController.BEHAVE_STATUS_IDLE);
    }

    /**
     * Also sets the idle behaviour through setStmode.
     */
    private void changeStrategyStandBy() {
        ((DefaulteAIController) controller).setStmode(1);
    }
}
