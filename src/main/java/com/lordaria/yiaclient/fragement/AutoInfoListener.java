/*
 * Receives the home page's carousel items and runs the next load step for NewHomeFragment. A
 * non-null list replaces autoList, resets the page indicator count and redraws the pager, while
 * null marks the load as failed. On the first success the fragment reads its cached home data, and
 * on later successes it goes on to video news. Announcements load after every success, and failure
 * or error only ends the refresh.
 */
package com.lordaria.yiaclient.fragement;

import com.lordaria.client.bean.HomeAutoInfo;
import com.lordaria.client.callback.DataCallback;
import com.lordaria.client.util.LogUtil;

import java.util.List;

class AutoInfoListener implements DataCallback<HomeAutoInfo> {
    final NewHomeFragment fragment;

    AutoInfoListener(NewHomeFragment fragmentArg) {
      fragment = fragmentArg;
    }

    @Override
    public void onSuccess(List<HomeAutoInfo> infos) {
      if (infos != null) {
        if (fragment.autoList != null) {
          fragment.autoList.clear();
        }

        // The indicator count is set from the incoming size, so it matches the list once the items
        // are added.
        fragment.autoViewPagerIndicator.setCount(infos.size());
        fragment.autoList.addAll(infos);
        fragment.autoPagerAdapter.notifyDataSetChanged();
      } else {
        LogUtil.log(fragment.logTag, "\u83b7\u53d6\u8f6e\u64ad\u6570\u636e\uff01");
        fragment.loadSucceeded = false;
      }

      // isFirstLoad is cleared here, so only the first success takes the cached-data branch.
      if (fragment.isFirstLoad) {
        fragment.isFirstLoad = false;
        fragment.loadCachedHomeData();
      } else {
        fragment.loadVideoNews();
      }

      fragment.loadAnnouncements();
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
