/*
 * Receives a DCWidget's events, touchpad positions and flings, the last two as percentX and
 * percentY values.
 */
package com.brivavan.ui.pub;

import com.brivavan.ui.DCWidget;

/**
 * 自定义控件响应事件接口，
 * 在控件(DCWidget)中添加一个此接口的方法，
 * 如果该自定义控件被触发，则会回调此方法的actionWidget方法
 *
 */
public interface IEventable {
	public void actionWidget(DCWidget source, E.EventType eventType);
	public void actionTouchPad(DCWidget source, float percentX, float percentY);
	public void actionFling(DCWidget source, float percentX, float percentY);
}
