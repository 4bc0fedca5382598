package com.lordaria.yiaclient.activity;

import android.content.pm.ActivityInfo;

/**
 * Plays an MV page (extra "PLAY_URL") in landscape, otherwise like WebViewActivityPortrait.
 */
public class WebViewActivityLandscape extends WebViewActivityPortrait {

	@Override
	int orientation() {
		return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
	}
}
