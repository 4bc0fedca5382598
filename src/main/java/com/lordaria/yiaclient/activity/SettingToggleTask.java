/*
 * Sends one value to setTudeEnabled on a worker thread. On the main thread it then clears the
 * activity's authorizing flag and either commits the value to AppConfig.tudeEnabled or moves
 * locationSwitch back to match the stored value.
 */
package com.lordaria.yiaclient.activity;

import com.lordaria.client.api.SettingsEngine;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.task.BaseAsyncTask;
import com.lordaria.client.util.ToastUtil;

class SettingToggleTask extends BaseAsyncTask<Void, Void, Boolean> {
    final SettingToggleListener listener;
    final SettingsEngine settings;
    final int value;

    SettingToggleTask(SettingToggleListener listener, SettingsEngine settings, int value) {
        this.listener = listener;
        this.settings = settings;
        this.value = value;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return updateSetting(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onUpdated(result);
    }

    protected Boolean updateSetting(Void... params) {
        return settings.setTudeEnabled(value);
    }

    protected void onUpdated(final Boolean result) {
        super.onPostExecute(result);
        // Cleared before branching, so both outcomes unblock the next toggle.
        listener.activity.authorizing = false;
        if (!result) {
            ToastUtil.showToast(MyApplication.getAppContext(), "设置失败");
            //将ToggleView 还原
            if (AppConfig.tudeEnabled == 0) {
                // tudeEnabled still holds the last confirmed value, so 0 maps back to checked,
                // matching the listener sending 0 for on.
                listener.activity.locationSwitch.setChecked(true);
            } else {
                listener.activity.locationSwitch.setChecked(false);
            }
        } else {
            //保存AppConfig.tudeEnabled值
            AppConfig.tudeEnabled = value;
        }
    }
}
