package com.brivavan.game.shoot;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class Util {
	/**
	 * Opens QQ on the page that joins the group with this key; without QQ nothing happens.
	 */
	public static void joinQQGroup(Context context, String key) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (Exception e) {
		}
	}
}
