package com.brivavan.game.shoot.ui.comp;

import com.badlogic.gdx.utils.Array;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.j2me.lcdui.Graphics;

/**
 * Scrolling list of cells laid out from the area's top-left corner. Type 1 is one horizontal row,
 * type 2 one vertical column, types 3 and 4 a vertical grid of gridCount cells per line. The cell
 * size is the first item's area size. currentLenght is the scroll offset along the scroll axis;
 * dragging moves it, a fling keeps it moving, and past either end it springs back.
 */
public class List extends AbsUI {

	public enum ActionType {
		None, Left
	}

	public Array<ListItem> items = new Array<ListItem>();
	public float currentLenght;
	public int currentStartItemId;

	private int type;
	private int gridCount = 1;
	private boolean selectable;
	private boolean speedSliding = true;
	private int shadowFrameId = -1;
	private ActionType actionType = ActionType.None;
	// horizontal offset of the slide-in started by reset() for ActionType.Left
	private float actionOffset;

	private boolean touching;
	private float lastPos, speed;

	/**
	 * The list keeps a copy of the area: layout areas are shared by every user of the archive, and
	 * setArea moves the list's own.
	 */
	public List(Playerr sourcePlayer, CollisionArea area, int type) {
		super(sourcePlayer, new CollisionArea(area.x, area.y, area.width, area.height));
		this.type = type;
	}

	private boolean horizontal() {
		return type == 1;
	}

	private int perLine() {
		return type == 3 || type == 4 ? gridCount : 1;
	}

	private float cellLength() {
		CollisionArea a = items.get(0).area;
		return horizontal() ? a.width : a.height;
	}

	private float maxLength() {
		if (items.size == 0) {
			return 0;
		}
		int lines = (items.size + perLine() - 1) / perLine();
		return Math.max(0, lines * cellLength() - (horizontal() ? area.width : area.height));
	}

	/**
	 * Scrolls back to the start and places the items again; call it after items changed.
	 */
	public void reset() {
		currentLenght = 0;
		speed = 0;
		touching = false;
		if (actionType == ActionType.Left) {
			actionOffset = -area.width;
		}
		layout();
	}

	@Override
	public void update() {
		if (!touching) {
			if (speed != 0) {
				currentLenght += speed;
				speed *= 0.9f;
				if (Math.abs(speed) < 0.5f) {
					speed = 0;
				}
			}
			// spring back into 0..max
			float target = Math.min(Math.max(currentLenght, 0), maxLength());
			if (target != currentLenght) {
				speed = 0;
				currentLenght += (target - currentLenght) * 0.3f;
				if (Math.abs(target - currentLenght) < 0.5f) {
					currentLenght = target;
				}
			}
		}
		actionOffset *= 0.8f;
		layout();
	}

	private void layout() {
		if (items.size == 0) {
			currentStartItemId = 0;
			return;
		}
		int n = perLine();
		currentStartItemId = Math.min(Math.max((int) (currentLenght / cellLength()) * n, 0), items.size - 1);
		for (int i = 0; i < items.size; i++) {
			ListItem item = items.get(i);
			float w = item.area.width, h = item.area.height;
			int col = horizontal() ? i : i % n;
			int row = horizontal() ? 0 : i / n;
			item.ocx = (int) (area.x + col * w + w / 2 - (horizontal() ? currentLenght : 0) + actionOffset);
			item.ocy = (int) (area.y + row * h + h / 2 - (horizontal() ? 0 : currentLenght));
			item.update();
		}
	}

	@Override
	public void paint(Graphics g) {
		if (!visible) {
			return;
		}
		g.setClipF(area.x, area.y, area.width, area.height);
		for (int i = 0; i < items.size; i++) {
			ListItem item = items.get(i);
			if (Math.abs(item.ocx - area.centerX()) < (area.width + item.area.width) / 2
					&& Math.abs(item.ocy - area.centerY()) < (area.height + item.area.height) / 2) {
				item.paint(g);
			}
		}
		g.clipBack();
		if (shadowFrameId >= 0) {
			sourcePlayer.getFrame(shadowFrameId).paintFrame(g, area.centerX(), area.centerY());
		}
	}

	@Override
	public void HudPointPressed(float x, float y) {
		if (visible && area.contains(x, y)) {
			touching = true;
			speed = 0;
			lastPos = horizontal() ? x : y;
			for (int i = 0; i < items.size; i++) {
				items.get(i).HudPointPressed(x, y);
			}
		}
	}

	@Override
	public void HudPointDragged(float x, float y) {
		if (touching) {
			float pos = horizontal() ? x : y;
			currentLenght -= pos - lastPos;
			speed = lastPos - pos;
			lastPos = pos;
			for (int i = 0; i < items.size; i++) {
				items.get(i).HudPointDragged(x, y);
			}
		}
	}

	@Override
	public void HudPointReleased(float x, float y) {
		if (touching) {
			touching = false;
			if (!speedSliding) {
				speed = 0;
			}
			for (int i = 0; i < items.size; i++) {
				items.get(i).HudPointReleased(x, y);
			}
		}
	}

	/**
	 * A tap on an item: a selectable list selects an enabled item and raises 1, then 2 is raised
	 * for any item.
	 */
	void itemTapped(ListItem item) {
		int index = items.indexOf(item, true);
		if (selectable && item.enabled) {
			item.setSelect();
			fire(1, index, item, null);
		}
		fire(2, index, item, null);
	}

	public void setSelectable(boolean selectable) {
		this.selectable = selectable;
	}

	public void setActionType(ActionType actionType) {
		this.actionType = actionType;
	}

	public void setGridSingleLineItemCount(int count) {
		gridCount = count;
	}

	public void setShadowFramdId(int frameId) {
		shadowFrameId = frameId;
	}

	public void setEnableSpeedSliding(boolean enable) {
		speedSliding = enable;
	}

	/**
	 * One cell. ocx and ocy are the cell's current centre on screen, where its frame's anchor
	 * goes. The hit area is the cell, or collides[clickAreaIndex] of the item frame when set.
	 */
	public static abstract class ListItem extends AbsUI {

		public List container;
		public int itemFrameId, itemBGFrameId, itemSelectedFrameId, itemUnSelectedFrameId;
		public int ocx, ocy;
		public float pressedLength;
		public boolean touchDown;
		public boolean enabled = true;
		public boolean itemSelected;
		public float selectScale = 1;
		private float bgScale = 1;
		private boolean drawBg = true, drawSelect = true;
		private int clickAreaIndex = -1;

		public ListItem(Playerr sourcePlayer, CollisionArea area, List container, int itemFrameId, int itemBGFrameId,
				int itemSelectedFrameId, int itemUnSelectedFrameId) {
			super(sourcePlayer, area);
			this.container = container;
			this.itemFrameId = itemFrameId;
			this.itemBGFrameId = itemBGFrameId;
			this.itemSelectedFrameId = itemSelectedFrameId;
			this.itemUnSelectedFrameId = itemUnSelectedFrameId;
		}

		public abstract void paintItem(Graphics g, int ox, int oy);

		@Override
		public void update() {
		}

		@Override
		public void paint(Graphics g) {
			if (drawBg && itemBGFrameId >= 0) {
				sourcePlayer.getFrame(itemBGFrameId).paintFrame(g, ocx, ocy, bgScale);
			}
			int f = itemSelected ? itemSelectedFrameId : itemUnSelectedFrameId;
			if (drawSelect && f >= 0) {
				sourcePlayer.getFrame(f).paintFrame(g, ocx, ocy, selectScale);
			}
			paintItem(g, ocx, ocy);
		}

		private boolean hit(float x, float y) {
			if (clickAreaIndex >= 0) {
				return sourcePlayer.getFrame(itemFrameId).collides[clickAreaIndex].contains(x - ocx, y - ocy);
			}
			return Math.abs(x - ocx) <= area.width / 2 && Math.abs(y - ocy) <= area.height / 2;
		}

		@Override
		public void HudPointPressed(float x, float y) {
			pressedLength = container.currentLenght;
			touchDown = hit(x, y);
			if (touchDown) {
				container.fire(6, container.items.indexOf(this, true), this, null);
			}
		}

		@Override
		public void HudPointReleased(float x, float y) {
			if (touchDown && hit(x, y) && Math.abs(container.currentLenght - pressedLength) < 20) {
				container.itemTapped(this);
			}
			touchDown = false;
		}

		/**
		 * Marks this item selected and the others not; raises no event.
		 */
		public void setSelect() {
			for (int i = 0; i < container.items.size; i++) {
				container.items.get(i).itemSelected = false;
			}
			itemSelected = true;
		}

		public void setSelectScale(float scale) {
			selectScale = scale;
		}

		public void setBgSale(float scale) {
			bgScale = scale;
		}

		public void setDrawBg(boolean b) {
			drawBg = b;
		}

		public void setDrawSelect(boolean b) {
			drawSelect = b;
		}

		public void setClickAreaIndex(int index) {
			clickAreaIndex = index;
		}
	}
}
