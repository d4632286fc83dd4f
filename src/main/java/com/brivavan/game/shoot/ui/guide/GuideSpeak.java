/*
 * Shows guide dialogue with a typewriter reveal. Each line has its %c and %f markers swapped for
 * colour strings. Frame-driven draw calls reveal the line character by character, then show it
 * whole with a bobbing triangle. TouchUp first completes the reveal, then advances to the next
 * line, and reports true once the last line has been dismissed.
 */
package com.brivavan.game.shoot.ui.guide;

import com.badlogic.gdx.graphics.Texture;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.ui.UIConsts;
import com.brivavan.j2me.lcdui.Graphics;

public class GuideSpeak {
	private String[] speaks = new String[]{
			"欢迎你踏上荣誉之路，玩家名字！我是你的指挥官-菲碧。下面我将要引导你们如何在这个枪林弹雨的世界中生存。\n\n别掉队呦！菜鸟。",
			};

	private Playerr player;
	private CollisionArea[] areas;
	private int speakIndex = 0;
	private String curSpeak="";
	private String shownSpeak ="";
	public boolean isPlay = false;
	private int playTime = 0;
	private int strLen = 0;
	private boolean isRight=true;
	/**
	 * Static, so hiding the triangle affects every instance.
	 */
	public static boolean isSanJiao = true;
	private int sanJiaoCount;
	private Texture textSanJiao = ShootGame.getTexture(Sys.spriteRoot+"sanjiao.png");
	private int sanJiaooffy;
	private boolean isadd=false;
	
	public GuideSpeak(String[] speaks,boolean isRight){
		this.speaks = speaks;
		player = new Playerr(Constants.ResKeys.UI_GUIDE_CN, true, true);
		// Collision areas of frame 0 give the layout: isRight chooses between mirrored sets, with
		// 0 or 7 for the name, 1 or 8 for the text box, and 3 to 6 for the panel pieces.
		areas = player.getFrame(0).getReformedCollisionAreas();
		setSpeakIndex(0);
		playTime=0;
		strLen=0;
		curSpeak=speaks[getSpeakIndex()];
		// The same marker swap runs in nextSpeak, so every line gets the same colours.
		curSpeak=curSpeak.replace("%c", UIConsts.FontNColors.StrGuideTextColorEx);
		curSpeak=curSpeak.replace("%f", UIConsts.FontNColors.StrGuideTextColor);
		isPlay=true;
		this.isRight=isRight;
	}
	public void setRight(boolean b){
		this.isRight=b;
	}
	private boolean nextSpeak(){
		// Moving to a new line resets playTime and strLen, so the reveal restarts from an empty
		// string.
		if(getSpeakIndex()+1 < speaks.length){
			setSpeakIndex(getSpeakIndex() + 1);
			curSpeak=speaks[getSpeakIndex()];
			curSpeak=curSpeak.replace("%c", UIConsts.FontNColors.StrGuideTextColorEx);
			curSpeak=curSpeak.replace("%f", UIConsts.FontNColors.StrGuideTextColor);
			isPlay=true;
			playTime=0;
			strLen=0;
			return true;
		}
		return false;
	}

	public void draw(Graphics g){
		player.getFrame(7).paintFrame(g, areas[isRight?5:6].centerX(), areas[isRight?5:6].centerY());
		player.getFrame(6).paintFrame(g, areas[isRight?4:3].centerX(), areas[isRight?4:3].centerY());
		g.setColor(0x280b00);
		ShootGame.instance.font.setSize(18);
		ShootGame.instance.font.drawString(g,"尤娜：", areas[isRight?0:7].x, areas[isRight?0:7].centerY(), Graphics.LEFT);
		ShootGame.instance.font.setSize(16);
		if(isPlay){
			playTime++;
			// One character is revealed every second draw call, so the typing speed follows the
			// frame rate; at 60 frames per second that is 30 characters per second.
			if(playTime%2==0){
				strLen++;
				shownSpeak = curSpeak.substring(0,strLen);
				// a '#' starts a 6-digit colour code, reveal it in one step
				if(shownSpeak.lastIndexOf("#")==shownSpeak.length()-1){
					strLen+=6;
					shownSpeak = curSpeak.substring(0,strLen);
				}
				shownSpeak = curSpeak.substring(0,strLen);
				// Reaching the full length switches to the finished branch, which shows curSpeak
				// and the triangle.
				if(strLen>=curSpeak.length())
					isPlay=false;
			}
			ShootGame.instance.font.drawStringMultiWithColor(g,shownSpeak,areas[isRight?1:8].x,areas[isRight?1:8].y-10,6,areas[isRight?1:8].width);
		}else{
			sanjiaoLogic();
			ShootGame.instance.font.drawStringMultiWithColor(g,curSpeak,areas[isRight?1:8].x,areas[isRight?1:8].y-10,6,areas[isRight?1:8].width);
			g.setColor(1,1,1,1);
			if(isSanJiao){
			if(isRight){
				// Both branches position the triangle from area 1, with the left-side variant
				// shifted left by the box width divided by 2.5.
				g.draw(textSanJiao, areas[1].x+areas[1].width, areas[1].y+areas[1].height/2+sanJiaooffy);
			}else{
				g.draw(textSanJiao, areas[1].x-(areas[1].width/2.5f), areas[1].y+areas[1].height/2+sanJiaooffy);
			}
		}
		}
		
		g.setColor(1,1,1,1);
	}
	private void sanjiaoLogic() {
		// The offset moves by 2 on every second call and bounces between -2 and 6, because the
		// direction flips only after it passes 4 or drops below 0.
		sanJiaoCount++;
		if(sanJiaoCount%2==0){
			if(isadd)
				sanJiaooffy+=2;
				else
			sanJiaooffy-=2;
			if(sanJiaooffy>4)
				isadd=false;
			if(sanJiaooffy<0)
				isadd=true;
	}
	}

	/**
	 * A tap while typing only stops the reveal, and the next draw shows the whole line; a tap
	 * after that advances, and the method returns true only when no line remains.
	 */
	public boolean TouchUp(float x, float y){
		if(isPlay){
			isPlay=false;
		}else{
			if(!nextSpeak()){
				return true;
			}
		}
		return false;
	}

	public int getSpeakIndex() {
		return speakIndex;
	}

	public void setSpeakIndex(int speakIndex) {
		this.speakIndex = speakIndex;
	}
}
