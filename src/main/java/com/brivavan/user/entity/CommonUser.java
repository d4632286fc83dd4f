package com.brivavan.user.entity;

/**
 * An account with its role as the server sends it: identity, currencies, check-ins, loadout
 * ("primary,secondary,grenade,role"), tutorial bits, match record and rankings.
 */
public class CommonUser {
	public int user_id;
	public String user_account;
	public String user_password;
	public String user_nick;
	public int lv;
	public long coin;
	public long crystal;
	public long exp;
	public int addCheckinCount;
	public int checkinCount;
	public String getCheckinReward = "";
	public String equiped;
	public long user_avatar;
	public long guide;
	public int istest;
	public int score_rank;
	public int score_rank_week;
	public int score_rank_month;
	public int win_sum;
	public int lose_sum;
	public int win_week;
	public int lose_week;
	public int win_month;
	public int lose_month;
	public String lastMonthReward;
	public String lastWeekReward;
	public long diamond;
	public long gold;
}
