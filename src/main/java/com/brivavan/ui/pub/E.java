/*
 * Shared enums for widgets: background image fill styles, event kinds, orientation, paging unit,
 * border styles, label placement, and horizontal and vertical anchors.
 */
package com.brivavan.ui.pub;

public class E {

	public static enum BackImageStyle {
		Center		//不做图片拉伸
		,Tile		//图片x,y轴复制
		,TileH		//图片y轴复制
		,TileV		//图片x轴复制
		,Stretch	//图片放大缩小到满屏
	}
	
	public static enum EventType {
		Click
		,LongPress
		,Slide
		,TurnPage
		,Focus
		,Input
		,Zoom
		,Touchpad
		,SelectedIndexChanged
		,TouchDown
		,TouchUP
		,SelectedIndexChangedWithEvent
	}
	
	public static enum Direction {
		H, V
	}
	
	public static enum PageType {
		Line, Page
	}
	
	public static enum BorderStyle {
		NONE, Image, RoundRect, Rect
	}
	
	public static enum LableStyles {
		Top_Left,	Top_Center,	Center,	Center_Left;
	}
	public static enum AnchorH {
		Left, Middle, Right;
	}
	public static enum AnchorV {
		Top, Middle, Bottom;
	}
}
