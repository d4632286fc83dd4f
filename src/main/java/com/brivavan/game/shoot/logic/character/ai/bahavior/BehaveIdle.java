/*
 * A behaviour that returns fixed codes: no movement and no action.
 */
package com.brivavan.game.shoot.logic.character.ai.bahavior;

/** Stands still and does nothing. */
public class BehaveIdle implements IBehavior {

	@Override
	public byte getMovementDirection() {
		// BehavePathing returns the same 9 once arrived or without a route.
		return 9;
	}

	@Override
	public byte getActionDirection() {
		return 20;
	}
}
