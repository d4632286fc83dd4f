package com.brivavan.game.shoot.logic.character.ai.strategy;

/** A strategy runs once a frame and sets the controller's behaviour or its next strategy. */
public interface IStrategy {

	void doLogic();
}
