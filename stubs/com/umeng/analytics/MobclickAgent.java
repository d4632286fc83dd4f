// Stand-in for Umeng analytics (com.umeng.analytics), an outside service that cannot be had here:
// it records the session events in the log instead of sending them.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
	public static void onPause(Context context) {
		Log.i("Umeng", "onPause " + context);
	}

	public static void onResume(Context context) {
		Log.i("Umeng", "onResume " + context);
	}
}
