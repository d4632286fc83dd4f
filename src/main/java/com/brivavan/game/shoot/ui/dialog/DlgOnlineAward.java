/*
 * Shows an online-time award dialog. init parses Activity.ONLAward.awdStr into parallel id and
 * amount arrays and builds close and claim buttons on frame 59's collision areas. Each draw
 * recomputes the remaining seconds from ONLAward.timeStamp and ONLAward.time, and enables the
 * claim button only when that reaches zero. It paints one slot per award and, while time remains,
 * an hour/minute/second countdown built from digit frames. Pressing claim packs the same arrays
 * into an ActivityDataItem for Activity.getActivityAward and closes the dialog. init must run
 * before draw or onEvent, since both read the arrays and buttons it fills.
 */
package com.brivavan.game.shoot.ui.dialog;

import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.freetype.FairyFont;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.logic.biz.Activity;
import com.brivavan.game.shoot.ui.UIConsts;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.game.shoot.ui.comp.Button;
import com.brivavan.j2me.lcdui.Graphics;

import java.util.ArrayList;

public class DlgOnlineAward extends BaseDialog implements AbsUI.EventListener {

	private Playerr pDialog;
	
	private CollisionArea[] areas;
	
	/**
	 * Parallel to awdAmounts: index i of both comes from the i-th comma-separated entry of the
	 * award string.
	 */
	private int[] awdIds;
	private int[] awdAmounts;
	private String[] awdDatas;
	
	private Button btnClose;
	private Button btnCommand;
	
	
	@Override
	public void showDialog(boolean isNormalMode) {

	}

	@Override
	public void init() {
		super.init();
		// Created once and kept across later init calls; the language check picks the Chinese or
		// the default dialog resource.
		if(pDialog==null){
			if (UIConsts.Lan == UIConsts.LANG_CN) {
				pDialog = new Playerr(Constants.ResKeys.UI_DIALOG_CN, true, true);
			} else {
				pDialog = new Playerr(Constants.ResKeys.UI_DIALOG, true, true);
			}
		}
		// Frame 59's collision areas give the layout: area 6 holds the close button, 4 the claim
		// button, 0 the award row, 5 the countdown, and 7 and 8 the countdown decorations.
		areas = pDialog.getFrame(59).getReformedCollisionAreas();
		
		btnClose = new Button(pDialog, areas[6], 22, 23);
		btnCommand = new Button(pDialog, areas[4], 60, 61);
		btnClose.setEventListener(this);
		
		btnCommand.setEnabled(false);
		btnCommand.setEventListener(this);
		addUIComp(btnCommand);
		addUIComp(btnClose);
		
		// award string format: "id#amount,id#amount,..."
		awdDatas = Activity.ONLAward.awdStr.split(",");
		awdIds = new int[awdDatas.length];
		awdAmounts = new int[awdDatas.length];
		
		for(int i = 0; i < awdDatas.length; i++){
			// Each entry must be an integer, '#', then an integer. An entry without '#' or with
			// non-numeric text makes init throw. An empty awdStr splits into one empty entry and
			// also throws.
			String[] parts = awdDatas[i].split("#");
			awdIds[i] = Integer.parseInt(parts[0]);
			awdAmounts[i] = Integer.parseInt(parts[1]);
		}
		
		// Elapsed seconds are truncated by integer division, so with time 600 the button stays
		// disabled until 600 full seconds have passed.
		btnCommand.setEnabled(!((System.currentTimeMillis()-Activity.ONLAward.timeStamp)/1000<Activity.ONLAward.time));
	}
	public void dismiss() {

	}

	/**
	 * Reused for every award slot in each draw rather than allocated per slot.
	 */
	private CollisionArea slot = new CollisionArea();
	
	public void draw(Graphics g) {
		pDialog.getFrame(59).paint(g);
		ShootGame.instance.font.setSize(14);
		g.setColor(1.0f,1.0f,1.0f,1.0f);
	
		FairyFont font = ShootGame.instance.font;
		font.setSize(16);
		g.setColor(1.0f,1.0f,1.0f,1.0f);
		
		int passed = (int) ((System.currentTimeMillis()-Activity.ONLAward.timeStamp)/1000);
		int timedown = (int) (Activity.ONLAward.time - passed);
		
		// Once passed reaches time the countdown is over, so the button is enabled from that
		// second on, as init does.
		if(timedown<=0){
			timedown = 0;
			btnCommand.setEnabled(true);
		}else{
			btnCommand.setEnabled(false);
		}
		
		for(int i = 0; i < awdIds.length; i++){
			
			// Centres the row of 85-pixel steps (an 80-pixel slot plus a 5-pixel gap) in area 0:
			// with width 300 and two awards, the first slot starts (300 - 170) / 2 = 65 pixels in.
			int firstX = (int) (areas[0].x+(areas[0].width - awdIds.length*85)/2.0f);
			
			slot.set(firstX + i*85,areas[0].y-3,80,80);
			
			pDialog.getFrame(62).paint(g,slot.centerX(),slot.centerY(),false);
			
			// Only ids 1000 and 1001 get an icon frame; any other id shows just the empty slot and
			// its amount.
			if(awdIds[i] == 1000){
				pDialog.getFrame(74).paint(g,slot.centerX(),slot.centerY(),false);
			}else if(awdIds[i] == 1001){
				pDialog.getFrame(73).paint(g,slot.centerX(),slot.centerY(),false);
			}			
			font.drawString(g, "x"+String.valueOf(awdAmounts[i]), slot.x+slot.width-3, slot.y +slot.height, 40);
		}
		

		if (timedown > 0) {
			pDialog.getFrame(85).paint(g,areas[7].centerX(),areas[7].centerY(),false);
			pDialog.getFrame(94).paint(g,areas[8].centerX(),areas[8].centerY(),false);
			 
			// Example: 3725 seconds gives hour 1, minute 62 - 60 = 2 and second 5, shown as 01,
			// 02, 05. Below 3600 seconds hour stays 0 and minute is already under 60.
			int hour = 0;
			int minute = timedown / 60;
			int second;
			if (timedown / 3600 > 0) {
				hour = timedown / 3600;
				minute = timedown / 60 - hour * 60;
			}
			second = timedown % 60;
			String hourStr = String.valueOf(hour);
			if (hour < 10)
				hourStr = "0".concat(hourStr);
			String minuteStr = String.valueOf(minute);
			if (minute < 10)
				minuteStr = "0".concat(minuteStr);
			String secondStr = String.valueOf(second);
			if (second < 10)
				secondStr = "0".concat(secondStr);
			int startX, startY;
			// Area 5 holds the countdown.
			CollisionArea ca = areas[5];
			// digit glyphs start at frame 63
			if (hour > 0) {
				// Hours are drawn only when nonzero, left of area 5's x with 14 pixels per digit,
				// and frame 75 is painted at x as their separator.
				startX = (int) (ca.x-27 );
				startY = (int) (ca.centerY()+3);
				
				for(int i = 0; i < hourStr.length(); i++){
					// Each character is a decimal digit, so n runs 0 to 9 and selects frames 63 to
					// 72.
					int n= hourStr.charAt(i) - '0';
					pDialog.getFrame(63+ n).paint(g, i*14+startX , startY,false );
				}
				
				pDialog.getFrame(75).paint(g,ca.x, startY,false);
			}
			startX = (int) (ca.centerX()-27);
			startY = (int) (ca.centerY() +3);
			
			for(int i = 0; i < minuteStr.length(); i++){
				int n= minuteStr.charAt(i) - '0';
				pDialog.getFrame(63+ n).paint(g, i*14+startX , startY,false );
			}
			startX = (int) (ca.centerX()+12);
			startY = (int) (ca.centerY() +3);
			for(int i = 0; i < secondStr.length(); i++){
				int n= secondStr.charAt(i) - '0';
				pDialog.getFrame(63+ n).paint(g, i*14+startX , startY,false );
			}
			pDialog.getFrame(75).paint(g,ca.centerX(), startY,false);
		}
		
		super.draw(g);
	}

	public void clear() {

	}

	@Override
	public void onEvent(AbsUI source, AbsUI.Event e) {
		// Only events with id 3 act; any other id is ignored.
		if (e.id == 3) {
			if (source == btnClose) {
				UIDialog.dimissCurrentDialog();
			}else if(source == btnCommand){
				// The lists keep the parsed order, so prizesId.get(i) pairs with prizesNum.get(i).
				Activity.ActivityDataItem item = new Activity.ActivityDataItem();
				item.id = Activity.ONLAward.id;
				item.prizesId = new ArrayList<Integer>();
				item.prizesNum = new ArrayList<Integer>();
				for(int i = 0; i < awdIds.length; i++){
					item.prizesId.add(awdIds[i]);
					item.prizesNum.add(awdAmounts[i]);
				}
				Activity.getActivityAward(item);
				UIDialog.dimissCurrentDialog();

			}
		}
	}

}
