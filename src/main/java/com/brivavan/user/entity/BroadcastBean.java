package com.brivavan.user.entity;

/**
 * One scrolling broadcast; uuid tells broadcasts already shown apart.
 */
public class BroadcastBean {
	public String uuid;
	public String info;
}
