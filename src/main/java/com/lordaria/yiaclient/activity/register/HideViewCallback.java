/*
 * When the view callback completes, it hides the activity's photo layout with GONE, so the layout
 * no longer takes space.
 */
package com.lordaria.yiaclient.activity.register;

import android.view.View;

import com.lordaria.client.util.ViewCallback;

class HideViewCallback extends ViewCallback {
		final YirenRegistSetupThreeActivity activity;

		HideViewCallback(YirenRegistSetupThreeActivity activity) {
			this.activity = activity;
		}
		@Override
		public void onComplete() {
			activity.photoLayout.setVisibility(View.GONE);
		}
	}
