/*
 * A row or column of fixed-size items with dragging, fling inertia and an elastic swing back past
 * either end. setListItems must run first, because setDirection reads the items and paint reads
 * the cached count. The pointer handlers set listPos, the speeds and the selected item. paint then
 * advances the motion by one frame, draws only the items that overlap the bounds, and updates
 * scrollPercent. The item hit on press gets that gesture's drags and its release.
 */
package com.brivavan.ui.list;

import com.brivavan.engine.Global;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.j2me.lcdui.Graphics;

import java.util.ArrayList;

public abstract class List extends AbstractPanel{
	public static final int HORIZONTAL = 0;
	public static final int VERTICAL = 1;
	
	public float listStart = 0;
	/**
	 * itemSum is cached by setListItems and used in place of items.size(), so new contents need
	 * another setListItems call.
	 */
	public int itemSum, itemSize;
	/**
	 * Offset added to each item: 0 puts the first item at the leading edge, and
	 * -itemSum*itemSize+listPaneSize puts the last one at the far edge.
	 */
	public float listPos;
	
	private float speed = 0, dragPos, tempBufferPos, pressX, pressY, swingBackSpeed;
	private int selectedItem = -1;
	
	private boolean clipRectX = true, clipRectY = true, scrollable, released;
	
	public int direction;
	public float listPaneSize;
	
	public boolean enableSwingBack = true;
	public ArrayList<ListItem> items;
	
	private long pressDownTime = 0;
	private long pressUpTime = 0;
	public long lastDragTime;
	public float pressPos,releasePos;
	public float scrollPercent;
	
	public List(CollisionArea area) {
		super();
		setBounds(area.x, area.y, area.width, area.height);
	}
	
	public abstract void initData();
	
	@Override
	public void clear() {
		if(items!=null) {
			for(int i=0;i<items.size();i++) {
				items.get(i).clear();
			}
			items.clear();
		}
	}
	
	public void setBounds(CollisionArea area) {
		setBounds(area.x, area.y, area.width, area.height);
	}
	
	/**
	 * Picks the axis for listStart, listPaneSize and clipping, and turns scrolling off when the
	 * pane gives each item more than itemSize; it never turns it on.
	 */
	public void setDirection(int direction) {
		this.direction = direction;
		if (this.direction == List.HORIZONTAL) {
			listStart = bounds.x;
			listPaneSize = bounds.width;
			if (bounds.width / items.size() > itemSize) {
				scrollable = false;
			}
			clipRectX = true;
			clipRectY = false;
		} else {
			listStart = bounds.y;
			listPaneSize = bounds.height;
			if (bounds.height / items.size() > itemSize) {
				scrollable = false;
			}
			clipRectX = false;
			clipRectY = true;
		}
	}
	
	public void setListItems(ArrayList items, int itemSize, int direction, boolean scrollable) {
		this.items = items;
		this.itemSum = items.size();
		this.itemSize = itemSize;
		this.scrollable = scrollable;
		setDirection(direction);
	}
	
	public ArrayList<ListItem> getListItems() {
		return items;
	}

	public void paint(Graphics g, float offx, float offy) {
		//速度归零，且弹回
		if (released && speed == 0 && enableSwingBack && scrollable) {
			// Swing back waits for release and a stopped fling. It starts at 1/3.5 of the
			// overscroll and decays by 0.8 each frame: listPos 70 gives -20, so -16 is applied and
			// listPos becomes 54.
			if(swingBackSpeed==0) {
				if (listPos > 0) {
					swingBackSpeed = -listPos / 3.5f;
				} else if (listPos < -itemSum * itemSize + listPaneSize) {
					swingBackSpeed = (-itemSum * itemSize + listPaneSize - listPos) / 3.5f;
				}
			}
			if (listPos >= 0) {
				swingBackSpeed *= 0.8f;
				listPos += swingBackSpeed;
				// Landing on the edge stops the swing, so notifySwingBackFinish fires once.
				if (listPos < 0) {
					listPos = 0;
					swingBackSpeed = 0;
					notifySwingBackFinish();
				}
			} else if (listPos < -itemSum * itemSize + listPaneSize) {
				swingBackSpeed *= 0.8f;
				listPos += swingBackSpeed;
				if(listPos > -itemSum * itemSize + listPaneSize) {
					listPos = -itemSum * itemSize + listPaneSize;
					swingBackSpeed = 0;
					notifySwingBackFinish();
				}
			} 
		}

		// Horizontal lists clip only along x over the full screen height, and vertical ones only
		// along y.
		if (clipRectX && clipRectY) {
			g.setClipF(bounds.x + offx, bounds.y + offy, bounds.width, bounds.height);
		} else if (clipRectX)
			g.setClipF(bounds.x + offx, 0, bounds.width, Global.scrHeight);
		else if (clipRectY)
			g.setClipF(0, bounds.y + offy, Global.scrWidth, bounds.height);

		if (this.isHorizontal()) {
			for (int i = 0; i < itemSum; i++) {
				final float itemStart = this.listStart + i * itemSize + (scrollable ? listPos : 0.0f);
				if (itemStart + itemSize < bounds.x) continue;
				// 这里还可以摆放正确时才进行渲染提交提高效率,特别是在有大量顶点数的item渲染时效果更好
				// 原理是这个item不在绘制范围内就不渲染了
				if ( itemStart > bounds.right() ) continue;
				items.get(i).drawItem(g, itemStart + itemSize / 2 + offx, bounds.centerY() + offy);
			}
		} else {
			// Drawn last to first, so where items overlap the earlier one ends up on top.
			for (int i = itemSum - 1; i >= 0; i--) {
				final float itemStart = this.listStart + i * itemSize + (scrollable ? listPos : 0.0f);
				if (itemStart + itemSize < bounds.y) continue;
				if (itemStart > bounds.bottom()) continue;
				items.get(i).drawItem(g, bounds.centerX() + offx, itemStart + itemSize / 2 + offy);
			}
		}

		if (clipRectX || clipRectY) g.resetClip();
		

		// Speed decays by 0.9 while above 3 in size, then by 0.8 with a snap to 0 below 1, and by
		// a further 0.6 while overscrolled: 10 becomes 9, then 8.1.
		if (scrollable && speed != 0) {
			if (speed > 3) {
				speed *= 0.9f;
			} else if (speed < -3) {
				speed *= 0.9f;
			} else {
				speed *= 0.8f;
				if (Math.abs(speed) < 1) {
					speed = 0;
				}
			}
			if (listPos > 0) {
				speed *= 0.6f;
			} else if (listPos < -itemSum * itemSize + listPaneSize) {
				speed *= 0.6f;
			}
			listPos = listPos + speed;
		}
		// Clamped to 0..1, and 0 when the content is no longer than the pane. For example, 10 items
		// of 100 in a pane of 400 with listPos -300 gives 300/600 = 0.5.
		scrollPercent = (-listPos) / (itemSum * itemSize - listPaneSize);
		if( itemSum*itemSize <= listPaneSize) scrollPercent = 0.0f;
		if(scrollPercent<0.0f) scrollPercent = 0.0f;
		else if(scrollPercent>1.0f) scrollPercent = 1.0f;
	}
	
	public void notifySwingBackFinish() {
		
	}
	
	public boolean isHorizontal() {
		return direction == List.HORIZONTAL;
	}

	public void toBegin() {
		listPos = 0;
		tempBufferPos = 0;
	}

	public void toEnd() {
		listPos = -itemSum * itemSize + listPaneSize;
		tempBufferPos = 0;
	}

	/**
	 * Stops any fling or swing and records the press for pointerReleased. Touches on or outside
	 * the bounds select nothing. For a vertical list with listStart 100, listPos -250, y 180 and
	 * itemSize 100, clickPos is 330, which selects item 3.
	 */
	public boolean pointerPressed(float x, float y) {
		pressX = x;
		pressY = y;
		released = false;
		pressPos = isHorizontal()?x:y;
		speed = 0;
		swingBackSpeed = 0;
		if (scrollable) {
			dragPos = isHorizontal() ? x : y;
			tempBufferPos = listPos;
		}
		pressDownTime = System.currentTimeMillis();

		// 快速选择
		if (x<=bounds.x || x >= bounds.right() || y<=bounds.y || y >= bounds.bottom()) {
			return true;
		}
		final float clickPos = (isHorizontal() ? x : y) - listStart - listPos;
		final int clickItem = (int) clickPos / itemSize;
		if (clickItem >= 0 && clickItem < itemSum) {
			selectedItem = clickItem;
			items.get(selectedItem).pointerPressed(x, y);
		}
		return true;
	}

	/**
	 * Moves go in 0.1 steps. A step is 0.05 while listPos is above 0, or below the far limit on a
	 * negative move, when swing back is on, so a 10-pixel pull past the start adds about 5.
	 */
	public boolean pointerDragged(float x, float y) {
		if (released) return false;
		lastDragTime = System.currentTimeMillis();

		if (scrollable) {
			float move = (isHorizontal() ? x : y) - dragPos;
			dragPos = isHorizontal() ? x : y;
			if (move > 0) {
				while (move > 0) {
					move -= 0.1f;
					if (listPos > 0 && enableSwingBack) {
						listPos += 0.05f;
					} else {
						listPos += 0.1f;
					}
				}
			} else {
				while (move < 0) {
					move += 0.1f;
					if (listPos < -itemSum * itemSize + listPaneSize && enableSwingBack) {
						listPos -= 0.05f;
					} else if (listPos > 0 && enableSwingBack) {
						listPos -= 0.05f;
					} else {
						listPos -= 0.1f;
					}
				}
			}
		}

		if (selectedItem >= 0 && selectedItem < itemSum) {
			items.get(selectedItem).pointerDragged(x, y);
		}
		return true;
	}

	public boolean pointerReleased(float x, float y) {
		released = true;
		pressUpTime = System.currentTimeMillis();
		releasePos = isHorizontal()?x:y;
		
		float dis = releasePos - pressPos;
		int time = (int) (pressUpTime - pressDownTime);
		float speed = dis/time;
		
		// A move over 20 pixels flings only if it averaged over 0.8 px/ms, took under 1800 ms and
		// the last drag was under 50 ms ago. Only a move of 20 or less reports actionPerformed
		// true.
		if(Math.abs(dis)>20) {
			if(Math.abs(speed)>0.8f && time < 1800 && System.currentTimeMillis()-lastDragTime<50) {//速度
				// 1000/(time+1) is integer division: dis 200 over 199 ms gives 200/28*5, about
				// 35.7 per frame.
				this.speed = dis / 28.0f *(1000/ (time+1));
				if (selectedItem >= 0 && selectedItem < itemSum) {
					items.get(selectedItem).pointerReleased(x, y, false);
				}
			} else {
				this.speed = 0.0f;
				if (selectedItem >= 0 && selectedItem < itemSum) {
					items.get(selectedItem).pointerReleased(x, y, false);
				}
			}
		} else {
			if (selectedItem >= 0 && selectedItem < itemSum) {
				items.get(selectedItem).pointerReleased(x, y, true);
			}
		}
		selectedItem = -1;
		return true;
	}

	/**
	 * Truncates listPos toward 0 onto a multiple of itemSize, then moves toward the start, capped
	 * at 0: -250 becomes -200, then -100 for one line.
	 */
	public void scrollUp(int line) {
		listPos = (int) listPos / itemSize * itemSize;
		listPos += (itemSize * line);
		if (listPos > 0) listPos = 0;
		System.out.println(listPos);
	}

	/**
	 * Same snap, then moves toward the end and clamps to the far limit: -250 becomes -200, then
	 * -300.
	 */
	public void scrollDown(int line) {
		listPos = (int) listPos / itemSize * itemSize;
		listPos -= (itemSize * line);
		if (listPos < -itemSum * itemSize + listPaneSize) listPos = -itemSum * itemSize + listPaneSize;
		System.out.println(listPos);
	}

}
