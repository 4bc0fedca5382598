package com.lordaria.yiaclient.activity;

import com.igexin.sdk.PushManager;
import com.lordaria.client.api.PushApi;

/**
 * Reports the push client id to the server and records in "cid_tag" whether that worked.
 */
class DeviceIdTask implements Runnable {
    final ClientHomeActivity activity;

    DeviceIdTask(ClientHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PushApi pushApi = new PushApi(activity);
        String cid = PushManager.getInstance().getClientid(activity);
        activity.preferences.edit().putBoolean("cid_tag", pushApi.bindClientId(cid)).commit();
    }
}
