/*
 * Shows a notice board: a selectable list of Notice.notices entries, plus a scrollable detail view
 * of the selected notice. init builds the buttons and list, fills the list through refList, which
 * selects the first entry, and then starts the shared DCScroll over the areas[15] viewport. logic
 * and every pointer callback pass through to both the base dialog and DCScroll. draw shifts all
 * detail content by the negated scroll value and clips it to the viewport. Picking a list item
 * changes curSelectIndex and restarts the scroll. The dialog itself is the listener for its
 * buttons and its list.
 */
package com.brivavan.game.shoot.ui.dialog;

import aurelienribon.tweenengine.TweenEquations;

import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.logic.biz.Notice;
import com.brivavan.game.shoot.ui.UIConsts;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.game.shoot.ui.comp.Button;
import com.brivavan.game.shoot.ui.comp.List;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.ui.DCScroll;
import com.brivavan.ui.pub.E;
import com.brivavan.ui.tween.DCAction;
import com.brivavan.ui.tween.TweenApi;

public class DlgNotice extends BaseDialog implements AbsUI.EventListener {

	private Playerr main;
	private CollisionArea[] areas;
	private Button btnClose, btnActivity;
	private List list;
	private int curSelectIndex=0;
	private Notice.NoticeItem notice;
	/**
	 * maxy is the scroll range passed to DCScroll.init; offsety is recomputed on each draw from
	 * the scroll value.
	 */
	private float maxy=90, offsety=0;

	public void init() {
		super.init();
		if(UIConsts.Lan == UIConsts.LANG_CN){
		main = new Playerr(Constants.ResKeys.UI_ACTIVIT_CN, true, true);
		} else{
			main = new Playerr(Constants.ResKeys.UI_ACTIVIT, true, true);
		}
		areas = main.getFrame(33).getReformedCollisionAreas();
		btnClose = new Button(main, areas[12], 2, 3);
		btnClose.setEventListener(this);
		btnActivity = new Button(main, areas[2], 29, 28);
		btnActivity.setEventListener(this);

		addUIComp(btnActivity);

		list = new List(main, areas[13], 2);
        list.setSelectable(true);
        list.setEventListener(this);
        addUIComp(list);
		
		addUIComp(btnClose);
		
        refList();
        
		// DCScroll is used through static calls, so this init, and the one on each selection,
		// resets the one shared scroll state.
		DCScroll.init(0, maxy, E.Direction.V, true, areas[15]);
	}

	
	public void draw(Graphics g) {
		 // The whole frame 33 background is painted centred on area 19.
		 main.getFrame(33).paintFrame(g, areas[19].centerX(), areas[19].centerY());
		
		drawCurNotice(g);
		
		super.draw(g);
	}
	
	/**
	 * Digit glyphs are frames 11 to 20; for 12 it paints frame 12 at centre x minus 5 and frame 13
	 * at centre x plus 10, and for 7 it paints frame 18 centred.
	 */
	private void drawNumber(Graphics g, int num, CollisionArea area) {
		if (num >= 10) {
			main.getFrame(11 + (num / 10)).paintFrame(g, area.centerX() - 5, area.centerY()+offsety);
			main.getFrame(11 + (num % 10)).paintFrame(g, area.centerX() + 10, area.centerY()+offsety);
		} else {
			main.getFrame(11 + num).paintFrame(g, area.centerX(), area.centerY()+offsety);
		}
	}
	
	private void drawCurNotice(Graphics g) {
		// Skipping an empty list also keeps get(curSelectIndex) from running with no items.
		if (list.items.size > 0) {
			g.setColor(1,1,1,1);
			// A larger scroll value moves the content upward by the same amount.
			offsety=0-DCScroll.getValue();
			notice = ((ActiveItem)list.items.get(curSelectIndex)).dataBean;
			int fontsize = 20;
			ShootGame.instance.font.setSize(fontsize);
			g.setColor(0xFFC770);
			// The title is drawn before the clip and without offsety, so it stays fixed while the
			// body scrolls.
			ShootGame.instance.font.drawString(g, notice.name, areas[0].centerX(), areas[0].centerY(), 3);
			// Everything until resetClip is clipped to the scroll viewport.
			g.setClip((int)areas[15].x, (int)areas[15].y, (int)areas[15].width, (int)areas[15].height);
			main.getFrame(32).paintFrame(g, areas[16].centerX(), areas[16].centerY()+offsety);
			main.getFrame(32).paintFrame(g, areas[17].centerX(), areas[17].centerY()+offsety);
			fontsize = 18;
			ShootGame.instance.font.setSize(fontsize);
			g.setColor(0xEC9744);
			ShootGame.instance.font.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_NOTICE_INFO, areas[14].x, areas[14].centerY()+offsety, 6);
			ShootGame.instance.font.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_NOTICE_NAME, areas[11].x, areas[11].centerY()+offsety, 6);
			g.setColor(1,1,1,1);
			g.setColor(0x5DB0E6);
			fontsize = 16;
			ShootGame.instance.font.setSize(fontsize);
			ShootGame.instance.font.drawStringMultiWithColor(g, notice.content, 5+areas[18].x, 8+areas[18].y+offsety, 6, areas[18].width);
			g.setColor(1,1,1,1);
			if (notice.startDate != null) {
				ShootGame.instance.font.setSize(fontsize);
				main.getFrame(7).paintFrame(g, areas[3].centerX(), areas[3].centerY()+offsety);
				main.getFrame(8).paintFrame(g, areas[5].centerX(), areas[5].centerY()+offsety);
				// The month gets 1 added before drawing, so a getMonth() of 0 is shown as 1.
				drawNumber(g, notice.startDate.getMonth()+1, areas[1]);
				drawNumber(g, notice.startDate.getDate(), areas[4]);
			}
			g.resetClip();
		}
	}
	
	//刷新列表
    public void refList(){
        // The list is rebuilt from scratch; the first notice (index 0) becomes selected, and with
        // no notices curSelectIndex keeps its old value.
        list.items.clear();
        boolean isSelect=false;
        for (int i=0;i<Notice.notices.size;i++) {
            // Every item is placed with area 1 of frame 4 and draws its label from frame 4's
            // collision areas.
            ActiveItem ai=new ActiveItem(main, main.getFrame(4).getReformedCollisionAreas()[1],list,5,-1,4,5);
            ai.setName(Notice.notices.get(i));
            if (!isSelect) {
                ai.setSelect();
                curSelectIndex=i;
                isSelect=true;
            }
            list.items.add(ai);
        }
        list.reset();
    }

	

	public void showDialog(boolean isNormalMode) {
		
	}

	public void dismiss() {

	}

	public void clear() {

	}
	
	/**
	 * Called once per tick so the shared scroll can advance.
	 */
	public void logic() {
		super.logic();
		DCScroll.logic();
	}

	//鼠标离开屏幕
	public void HUDPointerReleased(float x, float y) {
		super.HUDPointerReleased(x, y);
		// The base dialog sees the touch first so buttons and the list still react, then the
		// scroll tracks the same point.
		DCScroll.touchUp(x, y);
	}
	//拖动触屏
	public void HUDPointerDragged(float x, float y) {
		super.HUDPointerDragged(x, y);
		DCScroll.touchMove(x, y);
	}
	//鼠标按下屏幕
	public void HUDPointerPressed(float x, float y) {
		super.HUDPointerPressed(x, y);
		DCScroll.touchDown(x, y);
	}
	
	public void onEvent(AbsUI source, AbsUI.Event e) {
		// id 4 shrinks the activity button to 0.95 and id 3 restores scale 1 after opening the
		// activity dialog, giving press feedback.
		if (e.id == 3) {
			if (source == btnClose) {
				UIDialog.dimissCurrentDialog();
			} else if (source == btnActivity) {
				UIDialog.showDialog("DLG_ACTIVITY", true, false);
				btnActivity.setScale(1);
			}
		} else if (e.id == 4) {
			if (source == btnActivity) {
				btnActivity.setScale(0.95f);
			}
		} else if (e.id == 1) {
			if (source==list&&list.items.size>0) {
                // arg1 holds the selected item's index and arg4 the item itself; the scroll
                // restarts so the new notice is shown from the top.
                curSelectIndex=e.arg1;
                DCScroll.init(0, maxy, E.Direction.V, true, areas[15]);
                ((ActiveItem)e.arg4).setSelectScale(1.0f);
            }
		} else if (e.id == 6) {
			if (source==list) {
				((ActiveItem)e.arg4).setSelectScale(0.95f);
			}
		}
	}
	
	//活动条目
	 private class ActiveItem extends List.ListItem {
	        /**
	         * Holds the alpha tween that startAlpha creates when the item is built.
	         */
	        private DCAction dcAlpha;
	        private CollisionArea[] area;
	        private String name;
	        private Notice.NoticeItem dataBean;

	        private void startAlpha(){
	            dcAlpha= TweenApi.alphaToDelay(1f, 0.3f, 0.65f, TweenEquations.easeInSine, 0);
	        }

	        public ActiveItem(Playerr sourcePlayer, CollisionArea ca, List container, int itemFrameId,
	                          int itemBGFrameId, int itemSelectedFrameId, int itemUnSelectedFrameId) {
	            super(sourcePlayer, ca, container, itemFrameId, itemBGFrameId, itemSelectedFrameId, itemUnSelectedFrameId);
	            // Uses the raw collides of frame 4; the name is drawn at area 0's centre, offset
	            // by the item origin ocx/ocy.
	            area = sourcePlayer.getFrame(4).collides;
	            startAlpha();
	        }

	        public void setName(Notice.NoticeItem item) {
	            this.name = item.name;
	            dataBean = item;
	        }

	        public void paintItem(Graphics g, int x, int y) {
	            int fontsize = 16;
	            ShootGame.instance.font.setSize(fontsize);
	            if (!this.itemSelected) {
	                g.setColor(0xD3FEFF);
	            }else {
	                // The int product truncates, e.g. 16 * 0.95 = 15.2 gives size 15 while the
	                // item is pressed.
	                fontsize *= selectScale;
	                ShootGame.instance.font.setSize(fontsize);
	                g.setColor(0x104651);
	                // A selected name is drawn twice in dark teal, one pixel up-left and one pixel
	                // down-right, then in orange on top, for an outlined look.
	                ShootGame.instance.font.drawString(g, this.name, this.ocx
	                        + area[0].centerX()-1, this.ocy
	                        + area[0].centerY()-1, 3);
	                ShootGame.instance.font.drawString(g, this.name, this.ocx
	                        + area[0].centerX() + 1, this.ocy
	                        + area[0].centerY() + 1, 3);
	                g.setColor(0xFFBC5D);
	                
	            }
	            ShootGame.instance.font.drawString(g, this.name, this.ocx
	                    + area[0].centerX(), this.ocy
	                    + area[0].centerY(), 3);
	            // White is restored so later drawing does not inherit the item text colour.
	            g.setColor(1, 1, 1, 1);
	        }
	    }


}
