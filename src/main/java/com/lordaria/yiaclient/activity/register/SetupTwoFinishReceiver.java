/*
 * A broadcast receiver that finishes the setup-two activity whenever it receives any intent,
 * whatever the intent contains.
 */
package com.lordaria.yiaclient.activity.register;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SetupTwoFinishReceiver extends BroadcastReceiver{
		final YirenRegistSetupTwoActivity activity;

		SetupTwoFinishReceiver(YirenRegistSetupTwoActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			activity.finish();
		}
		
	}
