/*
 * Static integer constants and two mutable zoom factors, both starting at 1.
 */
package com.brivavan.ui.pub;

public class UI {
	public static final int cw = 800;
	public static final int ch = 480;
	public static float zoom_cw = 1, zoom_ch = 1;
}
