package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;

import com.lordaria.client.common.MyApplication;
import com.lordaria.client.util.ToastUtil;

/**
 * Loads all categories with their labels, drops the ones already chosen, and counts as the second
 * of the two loads the category views wait for.
 */
class CategoriesLoadTask extends AsyncTask<Void, Void, Boolean> {
    final ChooseLableActivity activity;

    CategoriesLoadTask(ChooseLableActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        activity.categories.clear();
        activity.labelsByCategory.clear();
        return activity.labelCache.loadCategories(activity.categories, activity.labelsByCategory);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (result != null && result) {
            activity.mergeLabels(activity.categories, activity.labelsByCategory);
            activity.loadHandler.sendEmptyMessage(1);
        } else {
            ToastUtil.show(MyApplication.getAppContext(), "标签分类加载失败");
        }
    }
}
