/*
 * Shows featured artists in artistItemLayout when the list is non-empty, and otherwise logs and
 * marks the load as failed. It then goes on to load the home teachers. Failure and error only end
 * the refresh.
 */
package com.lordaria.yiaclient.fragement;

import com.lordaria.client.bean.HomeTeacherInfo;
import com.lordaria.client.callback.DataCallback;
import com.lordaria.client.util.LogUtil;

import java.util.List;

class TalentListener implements DataCallback<HomeTeacherInfo> {
    final NewHomeFragment fragment;

    TalentListener(NewHomeFragment fragmentArg) {
      fragment = fragmentArg;
    }

    @Override
    public void onSuccess(List<HomeTeacherInfo> infos) {
      if (infos != null && infos.size() > 0) {
        fragment.showHomeTeachers(infos, fragment.artistItemLayout);
      } else {
        LogUtil.log(fragment.logTag, "\u83b7\u53d6\u827a\u4eba\u6570\u636e\u5931\u8d25\uff01");
        fragment.loadSucceeded = false;
      }

      fragment.loadHomeTeachers();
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
