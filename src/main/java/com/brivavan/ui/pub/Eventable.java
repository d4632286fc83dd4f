/*
 * Objects with an id whose event state can be cleared or reset.
 */
package com.brivavan.ui.pub;

/**
 * 表明对象本身可以响应事件
 *
 */
public interface Eventable {
	public int getid();
	public void clearEvent();
	public void resetEvent();
}
