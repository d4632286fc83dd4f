package com.brivavan.game.shoot.logic.character.ai.strategy;

import com.brivavan.game.shoot.logic.character.ai.AIPlayer;
import com.brivavan.game.shoot.logic.character.ai.bahavior.BehaveEscape;
import com.brivavan.game.shoot.logic.character.ai.controller.AIController;
import com.brivavan.game.shoot.logic.character.ai.controller.DefaulteAIController;

/**
 * Low on health: flees to the platform with the fewest enemies near (BehaveEscape) and stands by
 * again once health is back to 0.3 of full.
 */
public class StrategySuvival implements IStrategy {

	private AIController controller;
	private AIPlayer player;

	public StrategySuvival(AIController controller) {
		this.controller = controller;
		this.player = controller.getPlayer();
	}

	@Override
	public void doLogic() {
		if (player.getHP() / player.getMHP() >= 0.3F) {
			((DefaulteAIController) controller).setStmode(1);
		} else if (controller.behaveStatus != AIController.BEHAVE_STATUS_ESCAPE) {
			controller.setBehaviorStatus(AIController.BEHAVE_STATUS_ESCAPE);
			((BehaveEscape) controller.getCurrentBehavior()).set(player, false, null);
		}
	}
}
