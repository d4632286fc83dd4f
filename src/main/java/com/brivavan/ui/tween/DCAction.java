package com.brivavan.ui.tween;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenAccessor;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenEquation;

/**
 * A running tween of some of the values in dataObj, started on TP.tweenManager. The manager
 * pools tweens once they end, so the action records its own end and never touches its tween
 * after that.
 */
public class DCAction implements TweenCallback {
	static final int X = 0, Y = 1, ALPHA = 2, SCALE_X = 3;

	public final Data dataObj = new Data();
	private final Tween tween;
	private boolean finished;

	/** Tweens the values from index first on, from the from values (set at once) to the to values. */
	DCAction(int first, float duration, TweenEquation eq, float delay, float[] from, float... to) {
		System.arraycopy(from, 0, dataObj.v, first, from.length);
		tween = Tween.to(dataObj, first << 2 | to.length, duration).target(to).ease(eq).delay(delay)
				.setCallback(this).start(TP.tweenManager);
	}

	public boolean isFinished() {
		return finished;
	}

	/** Stops the action where it is. */
	public void end() {
		if (!finished) tween.kill();
		finished = true;
	}

	@Override
	public void onEvent(int type, BaseTween<?> source) {
		finished = true;
	}

	public static class Data {
		final float[] v = { 0, 0, 1, 1, 1 };

		public float getX() {
			return v[X];
		}

		public float getY() {
			return v[Y];
		}

		public float getAlpha() {
			return v[ALPHA];
		}

		public float getScaleX() {
			return v[SCALE_X];
		}

		public float getScaleY() {
			return v[SCALE_X + 1];
		}
	}

	/** A tween type is the first index shifted left by two, plus the count of values. */
	static class Accessor implements TweenAccessor<Data> {
		@Override
		public int getValues(Data d, int type, float[] values) {
			System.arraycopy(d.v, type >> 2, values, 0, type & 3);
			return type & 3;
		}

		@Override
		public void setValues(Data d, int type, float[] values) {
			System.arraycopy(values, 0, d.v, type >> 2, type & 3);
		}
	}
}
