/*
 * Actions from TweenApi run on pooled tweens in TP.tweenManager. The test checks that an action
 * records its end value and finished state, and that ending an old action later leaves alone the
 * tween the pool gave to a newer one.
 */
package com.brivavan.ui.tween;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import aurelienribon.tweenengine.TweenEquations;

public class DCActionTest {

	@Test
	public void actionRecordsItsEndAndLeavesThePooledTweenAlone() {
		TP.init();
		DCAction slide = TweenApi.moveXY(0, 0, -480, 0, 0.6f, TweenEquations.easeOutExpo);
		assertEquals(-480, slide.dataObj.getY(), 0);
		TP.tweenManager.update(0.7f);
		assertTrue(slide.isFinished());
		assertEquals(0, slide.dataObj.getY(), 0);
		// A zero-length update lets the manager release the finished tween, so the next action
		// picks it up.
		TP.tweenManager.update(0);

		// the next tween reuses the freed one; it holds its from value through its delay
		DCAction rise = TweenApi.alphaToDelay(240, 100, 0.5f, TweenEquations.easeNone, 0.1f);
		TP.tweenManager.update(0.05f);
		assertEquals(240, rise.dataObj.getAlpha(), 0);
		// Ending the old action after its tween was reused must not stop the new one.
		slide.end();
		assertFalse(rise.isFinished());
		TP.tweenManager.update(0.6f);
		assertTrue(rise.isFinished());
		assertEquals(100, rise.dataObj.getAlpha(), 0);
	}
}
