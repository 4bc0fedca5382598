/*
 * Fetches the current user's module list in the background, ignoring the task's params. On success
 * it stores the list on the screen before applyServerStates sets the toggles from it.
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;

import com.lordaria.client.bean.ModItemBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.util.ToastUtil;

import java.util.List;

/**
 * Loads the user's switched-on modules (and the mall status) and sets the toggles from them.
 */
class LoadModulesTask extends AsyncTask<String, Void, List<ModItemBean>> {
    final JiugonggeSettingActivity activity;

    LoadModulesTask(JiugonggeSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<ModItemBean> doInBackground(String... params) {
        return activity.requestHelper.getModules(AppConfig.uid);
    }

    @Override
    protected void onPostExecute(List<ModItemBean> result) {
        // On failure the toggles keep their states and moduleItems is not replaced.
        if (result == null) {
            ToastUtil.show(activity, "模块加载失败");
            return;
        }
        activity.moduleItems = result;
        activity.applyServerStates();
    }
}
