/*
 * Draws an integer from a strip image of ten equal digit cells laid side by side, chosen by digit
 * value. load must run first: it sets the image that setValue and setAnchorH read, then counts the
 * digits and places the number. draw paints the digits from the lowest one, moving left each step.
 */
package com.brivavan.ui;

import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.j2me.lcdui.Image;
import com.brivavan.ui.pub.E;

public class DCNumber extends DCWidget {
	/**
	 * Anchor bits with the usual lcdui values; only VCENTER is passed on, to drawPartImage.
	 */
	public static final int BOTTOM = 32;
	public static final int HCENTER = 1;
	public static final int LEFT = 4;
	public static final int RIGHT = 8;
	public static final int TOP = 16;
	public static final int VCENTER = 2;
	private Image image;
	private int value = 0;
	private int digitCount = 0;
	private int picWidth = 0;
	private float drawOffsetX = 0f;
	private float numDistance = 0f;

	public DCNumber(DCWidget p, int id) {
		super(p.ui, p, id);
	}

	public void load(int collindex, Image numberimage, int value) {
		DCWindow dw = (DCWindow) this.parent;
		super.load(dw.bgFrame.getCollisionAreas()[collindex]);
		image = numberimage;
		// Each digit cell is one tenth of the strip, so a 200 px strip gives 20 px cells.
		picWidth = image.getWidth() / 10;
		this.value = value;
		drawOffsetX = picWidth;
		anchorH = E.AnchorH.Middle;
		setValue(value);
		parent.AddChild(this);
	}

	/**
	 * Adds extra spacing between digits, and shifts the location and centre from the base position
	 * by that distance.
	 */
	public void setNumDistance(float distance) {
		numDistance = distance;
		S_LocationX = baseX + distance;
		S_CenterX = baseCenterX + distance;
	}

	protected void draw(Graphics g) {
		super.draw(g);
		int num = value;
		// Integer division: with 20 px cells and 2 digits the start is centre+5, while a single
		// digit starts at centre-5.
		float x = S_CenterX + picWidth / (digitCount * 2);
		if (digitCount == 1) {
			x = S_CenterX - picWidth / 4;
		}
		// digits are drawn from the lowest one, moving left each step
		for (int i = 0; i < digitCount; i++) {
			// Cell num%10 of the strip is copied; for 305 with 20 px cells and no extra spacing, 5
			// lands at x, 0 at x-20 and 3 at x-40.
			this.drawPartImage(g, image, num % 10 * picWidth, 0, picWidth,
					image.getHeight(), x - (drawOffsetX + numDistance) * i,
					S_LocationY, picWidth, image.getHeight(), VCENTER, 0);
			num /= 10;
		}
	}

	protected boolean touchDown(float x, float y, int pointer) {
		return false;
	}

	protected boolean touchMove(float x, float y, int pointer) {
		return false;
	}

	protected boolean touchUp(float x, float y, int pointer) {
		return false;
	}

	protected void onResume() {
	}

	protected void onPause() {
	}

	/**
	 * Copies the source rectangle of the texture into the destination rectangle at scale 1, with
	 * no rotation or flip.
	 */
	public void drawPartImage(Graphics g, Image img, int src_x, int src_y,
			int src_w, int src_h, float dest_x, float dest_y, float dest_w,
			float dest_h, int dest_anchor, int renderFlags) {
		g.draw(img.texture, dest_x, dest_y, 0, 0, dest_w, dest_h, 1, 1, 0,
				src_x, src_y, src_w, src_h, false, false);
	}

	protected void updateSize() {
	}

	public void setValue(int value) {
		this.value = value;
		// Digit count of the decimal text, for example 305 -> 3 and 0 -> 1, so zero still draws
		// one digit. Counted first: setAnchorH sizes the number from it.
		digitCount = String.valueOf(value).length();
		setAnchorH(anchorH);
	}

	/**
	 * Keeps the anchor in the anchorH field. S_Width is digits*picWidth, and S_CenterX is placed by
	 * the anchor. For example, 3 digits of 20 px anchored Middle put the centre at location+30.
	 */
	public void setAnchorH(E.AnchorH anchor) {
		this.anchorH = anchor;
		this.S_LocationY = this.S_CenterY - this.image.getHeight() / 2 + 2;
		this.S_Width = digitCount * this.picWidth;
		switch (this.anchorH) {
		case Left:
			this.S_CenterX = this.S_LocationX;
			return;
		case Middle:
			this.S_CenterX = this.S_LocationX + this.S_Width / 2f;
			return;
		case Right:
			this.S_CenterX = this.S_LocationX + this.S_Width;
			return;
		}
	}

	protected void updateLocation() {
		super.updateLocation();
		S_CenterX = parent.S_CenterX + baseCenterX + parent.offsetX;
		S_CenterY = parent.S_CenterY + baseCenterY + parent.offsetY;
		S_LocationX = parent.S_LocationX + baseCenterX - width / 2f
				+ parent.offsetX;
		S_LocationY = parent.S_LocationY + baseCenterY - height / 2f
				+ parent.offsetY;
	}
}
