package com.brivavan.game.shoot.logic.character.ai;

import com.brivavan.game.shoot.logic.character.Player;
import com.brivavan.game.shoot.logic.character.ai.controller.AIController;
import com.brivavan.game.shoot.logic.character.ai.controller.DefaulteAIController;
import com.brivavan.game.shoot.sys.ShootGameSys;

/**
 * A computer-driven player. The controller is made on the first spawn, not here: PVP builds its AI
 * players in the menu, before any scene is loaded. The ai_ methods are the moves
 * AIController.doDirection makes.
 */
public class AIPlayer extends Player {

	public AIController controller;
	/** AI profile name (npc.bin); null takes the default. */
	public String ai_profile;

	private int jumpsWanted;
	private int jumpsDone;

	/** Keeps a controller put in place from outside (the tutorials' own) and restarts it. */
	public void resetAI() {
		if (controller == null) {
			controller = new DefaulteAIController(this);
			controller.init(ai_profile);
		}
		controller.resetAI();
	}

	/** A disabled player does nothing; the AI also rests while a tutorial message holds the game. */
	@Override
	public void logic() {
		if (!isEnable())
			return;
		if (isCharDead()) {
			logic_dead();
			return;
		}
		charShootingKeyPressed = false;
		if (!ShootGameSys.instance.pauseCtrl) {
			controller.doStrategy();
			controller.doBehavior();
			controller.doDirection();
			controller.doAir();
		}
		super.logic();
	}

	public void ai_godown() {
		goDown();
	}

	public void ai_movement_goLeft() {
		goLeft();
	}

	public void ai_movement_goRight() {
		goRight();
	}

	/**
	 * Asked every frame while a move wants the jump. From the floor it takes off; types 0 and 1 jump
	 * once, 2 adds the second jump at the top of the first and 3 the third too (with the skill).
	 */
	public void ai_startJump(byte type) {
		if (isCharOnFloor() && !charJumping) {
			jumpsWanted = type == 2 ? 2 : type == 3 ? 3 : 1;
			jumpsDone = 1;
			startJump();
		} else if (charJumping && jumpsDone < jumpsWanted && speed.y >= 0) {
			jumpsDone++;
			startJump();
		}
	}

	public void ai_turnIdle() {
		turnIdle();
	}

	public void ai_turnRight() {
		turnRight();
	}

	public void ai_turnLeft() {
		turnLeft();
	}

	/** Fires; a weapon with nothing left to fire is changed for the next one. */
	public void ai_startShoot() {
		charShootingKeyPressed = true;
		if (getCurrentWeapon().currentMagCapacy <= 0 && getCurrentWeapon().currentWeaponCapacy <= 0) {
			SwitchWeapon();
		} else {
			Attack();
		}
	}

	public void ai_grenade() {
		throwGrenade();
	}
}
