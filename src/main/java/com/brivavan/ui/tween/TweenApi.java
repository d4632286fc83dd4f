package com.brivavan.ui.tween;

import aurelienribon.tweenengine.TweenEquation;
import aurelienribon.tweenengine.TweenEquations;

/**
 * Starts the tweens the game uses. Values are not clamped: alphaToDelay also carries y positions.
 */
public class TweenApi {

	/** y goes from -> to while alpha fades from 1 to 0. */
	public static DCAction moveYFadeOut(float from, float to, float duration) {
		return new DCAction(DCAction.Y, duration, TweenEquations.easeNone, 0, new float[] { from, 1 }, to, 0);
	}

	public static DCAction alphaToDelay(float from, float to, float duration, TweenEquation eq, float delay) {
		return new DCAction(DCAction.ALPHA, duration, eq, delay, new float[] { from }, to);
	}

	public static DCAction moveXY(float fromX, float toX, float fromY, float toY, float duration, TweenEquation eq) {
		return new DCAction(DCAction.X, duration, eq, 0, new float[] { fromX, fromY }, toX, toY);
	}

	public static DCAction moveY(float from, float to, float duration, TweenEquation eq) {
		return new DCAction(DCAction.Y, duration, eq, 0, new float[] { from }, to);
	}

	public static DCAction scaleXY(float fromX, float fromY, float toX, float toY, float duration, TweenEquation eq) {
		return new DCAction(DCAction.SCALE_X, duration, eq, 0, new float[] { fromX, fromY }, toX, toY);
	}
}
