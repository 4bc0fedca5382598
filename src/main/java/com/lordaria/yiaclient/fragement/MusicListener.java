/*
 * Fills the recommended music list on the home page. A non-empty result replaces musicList with at
 * most the first three items, parsing each item's datas JSON into a nested HomeMusicInfo first. A
 * null or empty result logs and marks the load as failed. Featured teachers load next in both
 * cases, while failure and error only end the refresh.
 */
package com.lordaria.yiaclient.fragement;

import com.lordaria.client.bean.HomeMusicInfo;
import com.lordaria.client.callback.DataCallback;
import com.lordaria.client.util.LogUtil;

import java.util.List;

class MusicListener implements DataCallback<HomeMusicInfo> {
    final NewHomeFragment fragment;

    MusicListener(NewHomeFragment fragmentArg) {
      fragment = fragmentArg;
    }

    @Override
    public void onSuccess(List<HomeMusicInfo> infos) {
      if (infos != null && infos.size() > 0) {
        if (fragment.musicList != null && fragment.musicList.size() > 0) {
          fragment.musicList.clear();
        }
        com.google.gson.Gson gson = new com.google.gson.Gson();
        int i = 0;
        // at most three entries are shown
        for (HomeMusicInfo info : infos) {
          LogUtil.log(fragment.logTag, "Music---datas" + info.getDatas());

          // Each item's datas string is parsed with Gson into a second HomeMusicInfo and stored
          // through setHmi.
          info.setHmi(gson.fromJson(info.getDatas(), HomeMusicInfo.class));
          fragment.musicList.add(info);
          // i counts 0, 1, 2 and the loop breaks right after the third add, so five items give
          // three entries and two items give two.
          if (i == 2) {
            break;
          }
          i++;
        }

        fragment.musicAdapter.notifyDataSetChanged();
      } else {
        LogUtil.log(fragment.logTag, "\u83b7\u53d6\u63a8\u8350\u97f3\u4e50\u6570\u636e\u5931\u8d25\uff01");
        fragment.loadSucceeded = false;
      }

      fragment.loadFeaturedTeachers();
    }

    @Override
    public void onFailure() {
      fragment.finishRefresh();
    }

    @Override
    public void onError() {
      fragment.finishRefresh();
    }
  }
