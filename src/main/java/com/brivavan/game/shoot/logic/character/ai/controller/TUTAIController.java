/*
 * Tutorial enemy controller: init registers only the idle behaviour, resetAI selects it, and the
 * empty doStrategy and doAir leave it selected every frame.
 */
package com.brivavan.game.shoot.logic.character.ai.controller;

import com.brivavan.game.shoot.logic.character.ai.AIPlayer;
import com.brivavan.game.shoot.logic.character.ai.bahavior.BehaveIdle;

/** The tutorials' enemy: a target that stands still and never fires. */
public class TUTAIController extends AIController {

	public TUTAIController(AIPlayer player) {
		this.player = player;
	}

	@Override
	public void init(String aiProfileName) {
		super.init(aiProfileName);
		behaviors.put(BEHAVIOR_KEY_IDLE, new BehaveIdle());
	}

	@Override
	public void resetAI() {
		super.resetAI();
		setBehaviorStatus(BEHAVE_STATUS_IDLE);
	}

	/**
	 * Empty, so nothing ever moves the controller away from idle.
	 */
	@Override
	public void doStrategy() {
	}

	@Override
	public void doAir() {
	}
}
