/*
 * Loads the artist categories off the main thread into the fragment's categoryList and
 * categoryMap, passing true for the loader's last flag. On success it goes on to video news. On
 * failure it logs, marks the home load as failed and ends the refresh.
 */
package com.lordaria.yiaclient.fragement;

import android.os.AsyncTask;

import com.lordaria.client.util.LogUtil;

class LoadCategoriesTask extends AsyncTask<String, Void, Boolean> {
    final NewHomeFragment fragment;

    LoadCategoriesTask(NewHomeFragment fragmentArg) {
      fragment = fragmentArg;
    }

    @Override
    protected Boolean doInBackground(String... params) {
      return fragment.teacherLoader.loadCategoriesWithAll(fragment.categoryList, fragment.categoryMap, Boolean.valueOf(true));
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
      super.onPostExecute(aBoolean);
      // Runs on the main thread, so the next load step and finishRefresh can touch views.
      if (aBoolean) {
        fragment.loadVideoNews();
      } else {
        LogUtil.log(fragment.logTag, "\u83b7\u53d6\u827a\u4eba\u5206\u7c7b\u51fa\u9519\uff01");
        fragment.loadSucceeded = false;
        fragment.finishRefresh();
      }
    }
  }
