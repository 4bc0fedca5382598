/*
 * Shows recommended video news when the list is non-empty, and otherwise logs and marks the load
 * as failed. It then goes on to load the news list. Failure and error only end the refresh, so
 * later steps of the home load do not run.
 */
package com.lordaria.yiaclient.fragement;

import com.lordaria.client.bean.VideoNewsBean;
import com.lordaria.client.callback.DataCallback;
import com.lordaria.client.util.LogUtil;

import java.util.List;

class VideoListener implements DataCallback<VideoNewsBean> {
    final NewHomeFragment fragment;

    VideoListener(NewHomeFragment fragmentArg) {
      fragment = fragmentArg;
    }

    @Override
    public void onSuccess(List<VideoNewsBean> data) {
      if (data != null && data.size() > 0) {
        fragment.showVideoNews(data);
      } else {
        LogUtil.log(fragment.logTag, "\u83b7\u53d6\u63a8\u8350\u89c6\u9891\u6570\u636e\u5931\u8d25\uff01");
        fragment.loadSucceeded = false;
      }

      fragment.loadNewsList();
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
