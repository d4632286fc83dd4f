/*
 * Keeps the client's list of daily-mission progress, built from server JSON whose keys are mission
 * type numbers written as strings. init rebuilds the list for the ten types and looks each mission
 * up in Defination.dailyMissons. update changes existing items in place, then sorts them by type.
 * getBonus sends a claim and, on success, adds the reward to the user's gold or diamonds on the
 * application thread. recievableMission reports whether any achieved mission is still unclaimed.
 */
package com.brivavan.game.shoot.logic.biz;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;
import com.brivavan.game.shoot.logic.Defination;
import com.brivavan.game.shoot.net.NetCommand;
import com.brivavan.game.shoot.ui.tip.GameTip;

import java.util.Comparator;

public class DailyMission
{
	/**
	 * Each type number doubles as its JSON key through String.valueOf, for example "3" for the
	 * bomb mission.
	 */
	public static final int DM_TYPE_KILL = 1;
	public static final int DM_TYPE_DEATHMATCH = 2;
	public static final int DM_TYPE_BOMB = 3;
	public static final int DM_TYEP_CTF = 4;
	public static final int DM_TYPE_PK = 5;

	public static final int DM_TYPE_SHARE = 6;
	public static final int DM_TYPE_UPGRADE = 7;
	public static final int DM_TYPE_EVENKILL3 = 8;
	public static final int DM_TYPE_EVENKILL5 = 9;
	public static final int DM_TYPE_DIAMOND = 10;

	public static Array<ProgressItem> progressItems = new Array<ProgressItem>();

	public static void init(JsonValue json)
	{
		progressItems.clear();
		initForType(DM_TYPE_KILL, json);
		initForType(DM_TYPE_DEATHMATCH, json);
		initForType(DM_TYPE_BOMB, json);
		initForType(DM_TYEP_CTF, json);
		initForType(DM_TYPE_PK, json);

		initForType(DM_TYPE_SHARE, json);
		initForType(DM_TYPE_UPGRADE, json);
		initForType(DM_TYPE_EVENKILL3, json);
		initForType(DM_TYPE_EVENKILL5, json);
		initForType(DM_TYPE_DIAMOND, json);

	}

	/**
	 * If the type key is present but its missionId matches no defined mission, no item is added
	 * for that type. A missing comNum leaves progress at 0. Example: comNum 5 with objValue 5
	 * gives achieved true. A finish value above 0 marks the reward as already claimed.
	 */
	private static void initForType(int type, JsonValue json)
	{
		JsonValue type_json = json.get(String.valueOf(type));
		if (type_json != null)
		{
			int id = type_json.getInt("missionId");
			Defination.DailymissionBean[] dailyMissons = Defination.dailyMissons;
			for (int i = 0; i < dailyMissons.length; i++)
			{
				if (id == dailyMissons[i].id)
				{
					ProgressItem pi = new ProgressItem(dailyMissons[i]);
					if (type_json.has("comNum"))
					{
						pi.progress = type_json.getInt("comNum");
					}
					pi.achieved = pi.progress >= pi.dataBean.objValue;
					pi.bonused = (type_json.has("finish") && type_json.getInt("finish") > 0);
					progressItems.add(pi);
					break;
				}
			}
		}
		else
		{
			// When the type is absent, the first defined mission of that type is added with zero
			// progress.
			Defination.DailymissionBean[] dailyMissons = Defination.dailyMissons;
			for (int i = 0; i < dailyMissons.length; i++)
			{
				if (type == dailyMissons[i].type)
				{
					ProgressItem item = new ProgressItem(dailyMissons[i]);
					progressItems.add(item);
					break;
				}

			}
		}
	}

	/**
	 * Expects the list from init; a type with no item in the list is skipped. The update order
	 * differs from init, but the sort at the end restores type order.
	 */
	public static void update(JsonValue json)
	{
		updateForType(DM_TYPE_KILL, json);
		updateForType(DM_TYPE_DEATHMATCH, json);
		updateForType(DM_TYPE_BOMB, json);
		updateForType(DM_TYEP_CTF, json);
		updateForType(DM_TYPE_PK, json);

		updateForType(DM_TYPE_UPGRADE, json);
		updateForType(DM_TYPE_SHARE, json);
		updateForType(DM_TYPE_EVENKILL3, json);
		updateForType(DM_TYPE_EVENKILL5, json);
		updateForType(DM_TYPE_DIAMOND, json);
		progressItems.sort(new Comparator<DailyMission.ProgressItem>()
		{
			@Override
			public int compare(ProgressItem o1, ProgressItem o2)
			{
				return o1.type - o2.type;
			}
		});
	}

	/**
	 * Only the first item of the type is touched. Same missionId: progress is taken from comNum,
	 * kept as it was if comNum is absent. Different id with finish above 0: the item is marked
	 * claimed and keeps its old id and progress. Otherwise the item takes the new id; if no bean
	 * has that id, dataBean and progress stay unchanged. A missing missionId reads as -1.
	 */
	private static void updateForType(int type, JsonValue json)
	{

		JsonValue type_json = json.get(String.valueOf(type));

		if (type_json != null)
		{
			for (int i = 0; i < progressItems.size; i++)
			{
				ProgressItem pi = progressItems.get(i);
				if (type == pi.type)
				{
					int id = type_json.getInt("missionId", -1);
					if (pi.id == id)// 任务没有变化
					{
						pi.progress = type_json.getInt("comNum", pi.progress);
						pi.achieved = pi.progress >= pi.dataBean.objValue;
						break;
					}
					else if (type_json.getInt("finish", 0) > 0)// 任务已经完成
					{
						pi.bonused = true;
						break;
					}
					else
					// 新任务
					{
						pi.id = id;
						pi.bonused = false;
						for (int j = 0; j < Defination.dailyMissons.length; j++)
						{
							if (Defination.dailyMissons[j].id == id)
							{
								pi.dataBean = Defination.dailyMissons[j];
								pi.progress = type_json.getInt("comNum", 0);
								pi.achieved = pi.progress >= pi.dataBean.objValue;
								break;
							}
						}
						break;
					}
				}
			}
		}
	}

	/**
	 * 1001 selects diamonds and 1000 gold, as the reply handler reads them.
	 */
	static int itemId = 1001;
	static int itemAmount = 0;

	/**
	 * Diamonds win whenever diamondBonus is above 0. Example: diamondBonus 0 and goldBonus 200
	 * give itemId 1000 and amount 200, so 200 gold is added. The item's bonused flag is not set
	 * here; it changes only through a later update.
	 */
	public static void getBonus(ProgressItem pi)
	{
		if (pi.dataBean.diamondBonus > 0)
		{
			itemId = 1001;
			itemAmount = pi.dataBean.diamondBonus;
		}
		else
		{
			itemId = 1000;
			itemAmount = pi.dataBean.goldBonus;
		}
		// this claim's reward, kept for its reply: a later claim overwrites the fields above
		final int bonusId = itemId, bonusAmount = itemAmount;
		NetCommand.getDailyMission(pi.id, new NetCommand.NetCommandListner()
		{
			@Override
			public void onNetCmdResult(final boolean isOK, final Object obj)
			{
				// Posted so the tip and the user's totals change on the application thread.
				Gdx.app.postRunnable(new Runnable()
				{
					@Override
					public void run()
					{
						if (isOK)
						{
							GameTip.showMessage("获得 " + (bonusId == 1001 ? " 钻石 " : " 金币 ") + bonusAmount);
							NetCommand.myCommonUser.diamond += (bonusId == 1001 ? bonusAmount : 0);
							NetCommand.myCommonUser.gold += (bonusId == 1000 ? bonusAmount : 0);
						}
						else
						{
							GameTip.showMessage("领取失败");
						}
					}
				});
			}
		});
	}

	/**
	 * Returns false for an empty list.
	 */
	public static boolean recievableMission()
	{
		for (int i = 0; i < progressItems.size; i++)
		{
			if (progressItems.get(i).achieved && !progressItems.get(i).bonused)
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * id and type are copied from the bean so that update can switch the item to a new mission
	 * while keeping it in the list.
	 */
	public static class ProgressItem
	{
		public Defination.DailymissionBean dataBean;
		public int id;
		public int type;
		public int progress;
		public boolean achieved;
		public boolean bonused;

		public ProgressItem(Defination.DailymissionBean dmb)
		{
			this.dataBean = dmb;
			id = dmb.id;
			type = dmb.type;
			progress = 0;
			achieved = false;
			bonused = false;
		}

		@Override
		public String toString()
		{
			return "ProgressItem [id=" + id + ", type=" + type + ", progress=" + progress + ", achieved=" + achieved + ", bonused=" + bonused + "]";
		}

	}

}
