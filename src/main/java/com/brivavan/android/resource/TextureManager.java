package com.brivavan.android.resource;

/**
 * Restores textures after the GL context is lost. The engine loads its textures from files and
 * fonts, and libGDX reloads those itself when the surface is created again, so nothing is left
 * to do here; the method keeps the host's call in one place.
 */
public class TextureManager {
	public static void reloadTexture() {
	}
}
