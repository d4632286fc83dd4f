/*
 * Holds the current notices, rebuilt from a server JSON object whose child keys are the notice
 * ids; the errcode entry is skipped.
 */
package com.brivavan.game.shoot.logic.biz;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;
import com.brivavan.game.shoot.ShootGame;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Notice {
	public static class NoticeItem {
		public int id;
		public String name;
		public String content;
		public Date startDate;
		public Date endDate;
	}
	
	public static SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	public static Array<NoticeItem> notices = new Array<NoticeItem>();
	
	public static void update(JsonValue j){
		notices.clear();
		for(int i = 0;i < j.size;i ++){
			JsonValue data = j.get(i);
			if(data.name.equals("errcode")) continue;
			NoticeItem n = new NoticeItem();
			n.id = Integer.parseInt(data.name);
			n.name = data.getString("name");
			n.content = data.getString("des");
			
			try {
				// A malformed time is printed and ignored, and the notice is still added. Its date
				// stays null, and the end date also stays null if the start date fails.
				n.startDate = df.parse(data.getString("startTime"));
				n.endDate = df.parse(data.getString("endTime"));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			ShootGame.log("SYS","新公告:"+n.content);
			
			notices.add(n);
		}
	}
}
