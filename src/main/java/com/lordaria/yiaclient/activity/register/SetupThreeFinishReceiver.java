/*
 * A broadcast receiver that finishes the setup-three activity whenever it receives any intent,
 * whatever the intent contains.
 */
package com.lordaria.yiaclient.activity.register;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SetupThreeFinishReceiver extends BroadcastReceiver{
		final YirenRegistSetupThreeActivity activity;

		SetupThreeFinishReceiver(YirenRegistSetupThreeActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			activity.finish();
		}
		
	}
