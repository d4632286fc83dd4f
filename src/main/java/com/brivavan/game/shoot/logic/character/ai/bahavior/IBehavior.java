package com.brivavan.game.shoot.logic.character.ai.bahavior;

/**
 * A behaviour gives the controller a movement and an action code each frame (see
 * AIController.doDirection); movement 100 keeps the last one.
 */
public interface IBehavior {

	byte getMovementDirection();

	byte getActionDirection();
}
