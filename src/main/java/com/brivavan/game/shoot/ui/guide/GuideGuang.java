/*
 * Shows one shared pulsing highlight. showScale stores its position and scales and starts a 0.2 s
 * tween from SScale to EScale. Each time a tween finishes, logic starts one in the opposite
 * direction, so the highlight keeps pulsing until hidden. draw paints frame 12 of the guide
 * animation at the tween's current scale.
 */
package com.brivavan.game.shoot.ui.guide;

import aurelienribon.tweenengine.TweenEquations;

import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.game.shoot.Constants;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.ui.tween.DCAction;
import com.brivavan.ui.tween.TweenApi;

public class GuideGuang {
	public static float EScale;
	private static float X,Y;
	private static DCAction dcScale;
	private static Playerr player;
	private static boolean isShowScale = false;
	private static boolean isStartScale;
	public static boolean isCanClose = true;
	public static float SScale = 1;

	static{
		if(player==null) player = new Playerr(Constants.ResKeys.UI_GUIDE_CN,true,true);

	}
	/**
	 * 显示炫光
	 */
	public static void  showScale(float x,float y,float sscale,float escale){
		isShowScale = true;
		X=x;Y=y;EScale=escale;
		SScale=sscale;
		startAction();
	}
	/**
	 * 关闭炫光
	 */
	public static void endScale(){
		// While isCanClose is false this call does nothing, so the highlight stays visible; the
		// tween keeps cycling either way.
		if(isCanClose)
		isShowScale = false;
	}
	/**
	 * 开始动作
	 */
	private static void startAction(){
		isStartScale = true;
		dcScale = TweenApi.scaleXY(SScale, SScale, EScale, EScale, 0.2f, TweenEquations.easeOutQuart);
	}
	private static void endAction(){
		isStartScale = false;
		dcScale = TweenApi.scaleXY(EScale, EScale, SScale, SScale, 0.2f, TweenEquations.easeInQuart);
	}
	/**
	 *动作执行
	 */
	public static void logic(){
		if(dcScale!=null){
			if(dcScale.isFinished()){
				if(isStartScale)
					endAction();
				else
					startAction();
			}
		}
	}

	public static void draw(Graphics g){
		// isShowScale only becomes true in showScale, which also creates dcScale, so the tween is
		// never null here.
		if(isShowScale)
		player.getFrame(12).paintFrame(g, X, Y, dcScale.dataObj.getScaleX());

	}
}
