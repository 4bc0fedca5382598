/*
 * Click handler that opens HomePageActivity for targetId, passed with the key "yuid", with a slide
 * transition. When the network is not connected it only shows the network error toast and opens
 * nothing.
 */
package com.lordaria.yiaclient.fragement;

import android.view.View;

import com.yia.yiayule.R;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.util.TimeFormatter;
import com.lordaria.client.util.ToastUtil;
import com.lordaria.yiaclient.activity.HomePageActivity;

class OpenActivityClickListener implements View.OnClickListener {
    final NewHomeFragment fragment;
    final String targetId;

    OpenActivityClickListener(NewHomeFragment fragmentArg, String idArg) {
      fragment = fragmentArg;
      targetId = idArg;
    }

    @Override
    public void onClick(View v) {
      if (!NetworkUtil.isConnected(fragment.getActivity())) {
        ToastUtil.showResText(fragment.getActivity(), R.string.net_exception);
      } else {
        // targetId and the "yuid" key go to TimeFormatter.openActivity, which starts
        // HomePageActivity.
        TimeFormatter.openActivity(fragment.getActivity(), HomePageActivity.class, targetId, "yuid");
        fragment.getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
      }
    }
  }
