/*
 * Drives the player character from input. Each logic tick, unless the character is dead or control
 * is paused, it reads keyboard and virtual-pad state to move, fire, throw grenades, drop through
 * floors, jump and switch weapons, then runs Player logic. Boolean fields remember whether a key
 * was already held on the last tick, so some actions fire only on a new press, and out-of-ammo
 * tips and sounds fire once per hold.
 */
package com.brivavan.game.shoot.logic.character;

import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.sys.ShootGameSys;
import com.brivavan.game.shoot.ui.UIConsts;
import com.brivavan.game.shoot.ui.VirtualJoyPad;
import com.brivavan.game.shoot.ui.tip.GameTip;
import com.brivavan.game.shoot.util.AudioHelper;

public class MyHero extends Player {
	private int testWeaponIndex = 27;
	/**
	 * Makes the empty-magazine sound play once per hold of fire; it resets on release.
	 */
	boolean NO_AMMON_PLAYED;

	protected boolean jumpPressed;
	private boolean jumpUPPressed;
	protected boolean goDownPressed;
	protected boolean changeWeaponKeyPressed;
	/**
	 * Makes the out-of-ammo and out-of-grenade tips show once per hold; each resets when its key
	 * is released.
	 */
	boolean CapacyTip = false;
	boolean CapacyGrenade = false;

	@Override
	public void logic() {
		// A dead character takes no input and runs only logic_dead.
		if (isCharDead()) {
			logic_dead();
		} else {
			// Paused control skips input but still runs Player logic.
			if (!ShootGameSys.instance.pauseCtrl) {
				checkControll();
			}
			super.logic();
		}

	}

	protected void checkControll() {
		// Left wins when both directions are held; with neither held, the character turns idle.
		if (isLeftKeyPressed()) {
			goLeft();
		} else if (isRightKeyPressed()) {
			goRight();
		} else {
			turnIdle();
		}

		charShootingKeyPressed = shootKeyPressed();
		if (charShootingKeyPressed) {

			// The tip needs both the magazine and the reserve to be empty; Attack is still called
			// either way.
			if (getCurrentWeapon().currentMagCapacy <= 0
					&& getCurrentWeapon().currentWeaponCapacy <= 0
					&& !CapacyTip) {
				GameTip.showPlayerMessage(UIConsts.TEXT_STRING.currentLang.GAME_FIRE);
				CapacyTip = true;
			}
			Attack();
			// The click plays once the magazine is below 1, even if reserve ammo remains.
			if (getCurrentWeapon().currentMagCapacy < 1 && !NO_AMMON_PLAYED) {
				AudioHelper.playSound(AudioHelper.SND_KEY_NO_AMMON);
				NO_AMMON_PLAYED = true;
			}
		} else {
			NO_AMMON_PLAYED = false;
			CapacyTip = false;
		}
		if (grenadePressed()) {
			// Slot 7 holds grenades. throwGrenade is called on every tick the key is held.
			if (equipList[7].currentWeaponCapacy <= 0 && !CapacyGrenade) {
				GameTip.showPlayerMessage(UIConsts.TEXT_STRING.currentLang.GAME_GRENADE);
				CapacyGrenade = true;
			}
			throwGrenade();
		} else {
			CapacyGrenade = false;
		}
		if (goDownPressed()) {
			if (isCharOnFloor()) {// 掉落下去
				// With GODOWN_KEY_SINGLE set, a drop needs a fresh press; otherwise it repeats
				// each tick the key is held on a floor. While down is held, jump input is ignored.
				if (Constants.GODOWN_KEY_SINGLE && !goDownPressed || !Constants.GODOWN_KEY_SINGLE) {
					goDownPressed = true;
					goDown();
				}

			}
		} else {
			goDownPressed = false;
			if (jumpPressed()) {
				if (!jumpPressed) {
					jumpPressed = true;
					startJump();
				}
			} else {
				jumpPressed = false;
			}

			if (upPressed()) {
				if (!jumpUPPressed) {
					jumpUPPressed = true;
					startJump();
				} else {
					// Holding up keeps requesting extra jumps while falling, as long as the second
					// or third jump is unused.
					if (charJumping && (!secondJumpUsed || !thirdJumpUsed)
							&& speed.y > 0) {
						startJump();
					}
				}
			} else {
				jumpUPPressed = false;
			}

		}

		if (switchPressed()) {
			if (!changeWeaponKeyPressed) {
				// Weapon switching is edge-triggered: one switch per press.
				SwitchWeapon();

				changeWeaponKeyPressed = true;
			}
		} else {
			changeWeaponKeyPressed = false;
		}

	}

	protected boolean switchPressed() {
		// Each key check counts the keyboard only when the matching pad button is enabled, and
		// counts the pad button's own status regardless.
		return (ShootGameSys.KEY_STATUS[Constants.PC_KEY_SWITCH] && VirtualJoyPad.instance.enable[VirtualJoyPad.VPAD_SWITCH])
				|| VirtualJoyPad.instance.status[VirtualJoyPad.VPAD_SWITCH];
	}

	protected boolean jumpPressed() {
		return (ShootGameSys.KEY_STATUS[Constants.PC_KEY_JUMP] && VirtualJoyPad.instance.enable[VirtualJoyPad.VPAD_JUMP])
				|| VirtualJoyPad.instance.status[VirtualJoyPad.VPAD_JUMP];
	}

	protected boolean upPressed() {
		return (ShootGameSys.KEY_STATUS[Constants.PC_KEY_UP] && VirtualJoyPad.instance.enable[VirtualJoyPad.VPAD_UP])
				|| VirtualJoyPad.instance.status[VirtualJoyPad.VPAD_UP];
	}

	protected boolean goDownPressed() {
		return (ShootGameSys.KEY_STATUS[Constants.PC_KEY_DOWN] && VirtualJoyPad.instance.enable[VirtualJoyPad.VPAD_DN])
				|| VirtualJoyPad.instance.status[VirtualJoyPad.VPAD_DN];
	}

	protected boolean grenadePressed() {
		return (ShootGameSys.KEY_STATUS[Constants.PC_KEY_GRENADE] && VirtualJoyPad.instance.enable[VirtualJoyPad.VPAD_GRENADE])
				|| VirtualJoyPad.instance.status[VirtualJoyPad.VPAD_GRENADE];
	}

	protected boolean shootKeyPressed() {

		return (ShootGameSys.KEY_STATUS[Constants.PC_KEY_SHOOT] && VirtualJoyPad.instance.enable[VirtualJoyPad.VPAD_FIRE])
				|| VirtualJoyPad.instance.status[VirtualJoyPad.VPAD_FIRE];
	}
	
	protected boolean isRightKeyPressed() {
		return (ShootGameSys.KEY_STATUS[Constants.PC_KEY_RIGHT] && VirtualJoyPad.instance.enable[VirtualJoyPad.VPAD_RT])
				|| VirtualJoyPad.instance.status[VirtualJoyPad.VPAD_RT];
	}

	protected boolean isLeftKeyPressed() {
		return (ShootGameSys.KEY_STATUS[Constants.PC_KEY_LEFT] && VirtualJoyPad.instance.enable[VirtualJoyPad.VPAD_LF])
				|| VirtualJoyPad.instance.status[VirtualJoyPad.VPAD_LF];
	}

}
