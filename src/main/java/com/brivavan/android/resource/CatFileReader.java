package com.brivavan.android.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

/**
 * Opens an internal data file. A doubled slash in the path is taken as one.
 */
public class CatFileReader {
	public static FileHandle read(String path) {
		return Gdx.files.internal(path.replace("//", "/"));
	}
}
