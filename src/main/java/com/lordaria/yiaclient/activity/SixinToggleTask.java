/*
 * Posts the fixed "sixin" request through setTodo on a worker thread. On the main thread it then
 * keeps sixinState in step with the confirmed switch position.
 */
package com.lordaria.yiaclient.activity;

import com.lordaria.client.api.SettingsEngine;
import com.lordaria.client.task.BaseAsyncTask;
import com.lordaria.client.util.ToastUtil;

class SixinToggleTask extends BaseAsyncTask<Void, Void, Boolean> {
    final SixinToggleListener listener;
    final SettingsEngine settings;

    SixinToggleTask(SixinToggleListener listener, SettingsEngine settings) {
        this.listener = listener;
        this.settings = settings;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return saveSixinSetting(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onSixinSaved(result);
    }

    protected Boolean saveSixinSetting(Void... params) {
        return settings.setTodo("sixin");
    }


    protected void onSixinSaved(final Boolean result) {
        super.onPostExecute(result);
        if (!result) {
            ToastUtil.showToast(listener.activity, "设置失败");
            //将ToggleView 还原
            listener.activity.sixinSwitch.setChecked(listener.activity.sixinState);
        } else {
            // sixinState holds the last confirmed position: failure resets the switch to it, and
            // success flips it to follow the toggle.
            listener.activity.sixinState = !listener.activity.sixinState;
        }
    }
}
