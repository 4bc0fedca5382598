/*
 * Shows recommended news when the list is non-empty, and otherwise logs and marks the load as
 * failed. Either way it goes on to load institutions. Failure and error only end the refresh.
 */
package com.lordaria.yiaclient.fragement;

import com.lordaria.client.bean.NewsBean;
import com.lordaria.client.callback.DataCallback;
import com.lordaria.client.util.LogUtil;

import java.util.List;

class NewsListener implements DataCallback<NewsBean> {
    final NewHomeFragment fragment;

    NewsListener(NewHomeFragment fragmentArg) {
      fragment = fragmentArg;
    }

    @Override
    public void onSuccess(List<NewsBean> infos) {
      if (infos != null && infos.size() > 0) {
        fragment.showNewsList(infos);
      } else {
        LogUtil.log(fragment.logTag, "\u83b7\u53d6\u63a8\u8350\u65b0\u95fb\u6570\u636e\u5931\u8d25\uff01");
        fragment.loadSucceeded = false;
      }

      fragment.loadInstitutions();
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
