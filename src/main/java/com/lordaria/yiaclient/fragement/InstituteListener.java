/*
 * Shows the home page's training institutions. A non-empty list is passed to
 * showTrainingInstitutions, while null or empty logs and hides both training images. The refresh
 * ends after success, failure and error alike, since no further load step is chained from here.
 */
package com.lordaria.yiaclient.fragement;

import android.view.View;

import com.lordaria.client.bean.HomeAutoInfo;
import com.lordaria.client.callback.DataCallback;
import com.lordaria.client.util.LogUtil;

import java.util.List;

class InstituteListener implements DataCallback<HomeAutoInfo> {
    final NewHomeFragment fragment;

    InstituteListener(NewHomeFragment fragmentArg) {
      fragment = fragmentArg;
    }

    @Override
    public void onSuccess(final List<HomeAutoInfo> infos) {
      if (infos != null && infos.size() > 0) {
        fragment.showTrainingInstitutions(infos);
      } else {
        LogUtil.log(fragment.logTag, "\u83b7\u53d6\u57f9\u8bad\u673a\u6784\uff01");
        // Both images are hidden together, so the section stays consistent when there is no data.
        fragment.trainingTopImage.setVisibility(View.GONE);
        fragment.trainingBottomImage.setVisibility(View.GONE);
      }

      fragment.finishRefresh();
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
