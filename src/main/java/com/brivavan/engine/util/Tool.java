package com.brivavan.engine.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.ObjectMap;
import com.brivavan.j2me.lcdui.Image;

import java.io.DataInputStream;

/**
 * Reads internal assets by full path.
 */
public class Tool {
	private static final ObjectMap<String, Image> images = new ObjectMap<String, Image>();

	public static DataInputStream getDataInputStream(String path) {
		return new DataInputStream(Gdx.files.internal(path).read());
	}

	/** One Image per path, kept for the life of the game: screens ask again on every refresh. */
	public static Image getImage(String path) {
		Image img = images.get(path);
		if (img == null) {
			img = new Image(new Texture(Gdx.files.internal(path)));
			images.put(path, img);
		}
		return img;
	}
}
