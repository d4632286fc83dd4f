package com.brivavan.game.shoot.logic.character.ai.controller;

/**
 * Run by AIPlayer every frame in the order doStrategy, doBehavior, doDirection, doAir: the
 * strategy picks a behaviour, the behaviour gives the move and action codes, doDirection makes
 * them and doAir may fire on top.
 */
public interface IAIController {

	void init(String aiProfileName);

	void resetAI();

	void doBehavior();

	void doDirection();

	void doStrategy();

	void doAir();
}
