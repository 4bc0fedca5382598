// Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent). There is no analytics service
// here, so page resume/pause are accepted and nothing is recorded or sent.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
