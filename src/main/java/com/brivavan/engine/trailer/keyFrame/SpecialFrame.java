package com.brivavan.engine.trailer.keyFrame;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * A key frame of a scene: it runs on movie frame `frame`. Record: short frame, then the
 * subclass's fields.
 */
public abstract class SpecialFrame {
	public int frame;

	public void read(DataInputStream din) throws IOException {
		frame = din.readShort();
	}

	public abstract void execute();
}
