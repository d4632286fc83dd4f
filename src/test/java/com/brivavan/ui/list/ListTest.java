/*
 * Exercises a vertical List of 100 px items in a pane given by a CollisionArea, driven by pointer
 * calls and paints. A press, drag and release scroll listPos by the drag distance, while a press
 * and release with no move reaches the item under the point. A pull past the start swings back
 * over later paints and reports the finish once. Items that exactly fill the pane leave
 * scrollPercent at zero.
 */
package com.brivavan.ui.list;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.mock;

import java.util.ArrayList;

import org.junit.Test;

import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.j2me.lcdui.Graphics;

public class ListTest {

	@Test
	public void aDragScrollsAndATapReachesTheItemUnderIt() {
		final int[] tapped = { -1 };
		ArrayList<ListItem> items = new ArrayList<ListItem>();
		for (int i = 0; i < 10; i++) {
			final int n = i;
			items.add(new ListItem() {
				public void pointerReleased(float x, float y, boolean tap) {
					if (tap)
						tapped[0] = n;
				}
			});
		}
		List list = new List(new CollisionArea(0, 0, 100, 300)) {
			public void initData() {
			}
		};
		// Items are 100 px long here, which the tap arithmetic below relies on.
		list.setListItems(items, 100, List.VERTICAL, true);

		list.pointerPressed(50, 250);
		list.pointerDragged(50, 100);
		list.pointerReleased(50, 100);
		// Dragging from y 250 to 100 moves the list by −150; a release after a drag is not passed
		// on as a tap.
		assertEquals(-150, list.listPos, 0.5f);
		assertEquals(-1, tapped[0]);
		// 60 px down the pane, 150 px scrolled: 210 into the list, the third item
		list.pointerPressed(50, 60);
		list.pointerReleased(50, 60);
		assertEquals(2, tapped[0]);
	}

	@Test
	public void aPullPastTheStartSwingsBackAndSaysSoOnce() {
		final int[] finished = { 0 };
		ArrayList<ListItem> items = new ArrayList<ListItem>();
		for (int i = 0; i < 10; i++)
			items.add(new ListItem() {
			});
		List list = new List(new CollisionArea(0, 0, 100, 300)) {
			public void initData() {
			}

			public void notifySwingBackFinish() {
				finished[0]++;
			}
		};
		list.setListItems(items, 100, List.VERTICAL, true);

		// a short pull down from the start, let go without a fling
		list.pointerPressed(50, 100);
		list.pointerDragged(50, 115);
		list.pointerReleased(50, 115);
		Graphics g = mock(Graphics.class);
		// Each paint advances the swing-back; a hundred paints bring it to rest at 0, and the
		// count shows the finish notice is not repeated on the paints after that.
		for (int i = 0; i < 100; i++)
			list.paint(g, 0, 0);
		assertEquals(0, list.listPos, 0);
		assertEquals(1, finished[0]);
	}

	@Test
	public void itemsThatJustFillThePaneAreScrolledNoneOfTheWay() {
		ArrayList<ListItem> items = new ArrayList<ListItem>();
		for (int i = 0; i < 4; i++)
			items.add(new ListItem() {
			});
		List list = new List(new CollisionArea(0, 0, 100, 400)) {
			public void initData() {
			}
		};
		list.setListItems(items, 100, List.VERTICAL, true);
		list.paint(mock(Graphics.class), 0, 0);
		// 4×100 = 400 px of items in a 400 px pane leaves nothing to scroll, and the percentage
		// must still read 0.
		assertEquals(0, list.scrollPercent, 0);
	}
}
