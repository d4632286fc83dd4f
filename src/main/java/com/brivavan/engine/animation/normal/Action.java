package com.brivavan.engine.animation.normal;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * An action of an archive: steps, each showing a frame for a number of ticks (playAction calls).
 */
public class Action {

	Frame[] steps;
	int[] ticks;

	static Action read(DataInputStream in, Frame[] frames) throws IOException {
		Action a = new Action();
		int n = in.readShort();
		a.steps = new Frame[n];
		a.ticks = new int[n];
		for (int i = 0; i < n; i++) {
			a.steps[i] = frames[in.readShort()];
			a.ticks[i] = in.readByte();
		}
		return a;
	}

	public Frame getFrame(int i) {
		return steps[i];
	}
}
