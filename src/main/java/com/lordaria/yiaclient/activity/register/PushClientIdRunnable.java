/*
 * Registers the push SDK's client id with the server through PushApi. It then records under
 * cid_tag in the activity's preferences whether that registration succeeded.
 */
package com.lordaria.yiaclient.activity.register;

import com.igexin.sdk.PushManager;
import com.lordaria.client.api.PushApi;

class PushClientIdRunnable implements Runnable {
		final YirenRegistSetupThreeActivity activity;

		PushClientIdRunnable(YirenRegistSetupThreeActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			PushApi registrar = new PushApi(activity);
			String cid = PushManager.getInstance().getClientid(activity);
			if(registrar.register(cid)){
				// The flag is overwritten on every run, so it reflects only the latest attempt.
				activity.preferences.edit().putBoolean("cid_tag", true).commit();
			}else{
				activity.preferences.edit().putBoolean("cid_tag", false).commit();
			}
		}
	}
