/*
 * Shows teachers in teacherItemLayout when the list is non-empty, and otherwise logs and marks the
 * load as failed. onSuccess starts no further load and does not call finishRefresh; only failure
 * and error end the refresh.
 */
package com.lordaria.yiaclient.fragement;

import com.lordaria.client.bean.HomeTeacherInfo;
import com.lordaria.client.callback.DataCallback;
import com.lordaria.client.util.LogUtil;

import java.util.List;

class TeacherListener implements DataCallback<HomeTeacherInfo> {
    final NewHomeFragment fragment;

    TeacherListener(NewHomeFragment fragmentArg) {
      fragment = fragmentArg;
    }

    @Override
    public void onSuccess(List<HomeTeacherInfo> infos) {
      if (infos != null && infos.size() > 0) {
        fragment.showHomeTeachers(infos, fragment.teacherItemLayout);
      } else {
        LogUtil.log(fragment.logTag, "\u83b7\u53d6\u8001\u5e08\u6570\u636e\u51fa\u9519\uff01");
        fragment.loadSucceeded = false;
      }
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
