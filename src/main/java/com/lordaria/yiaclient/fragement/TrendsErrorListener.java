package com.lordaria.yiaclient.fragement;

import android.view.View;

import com.lordaria.client.util.ToastUtil;
import com.yia.yiayule.R;

/**
 * Ends the loading header and the refresh as a response would, gives back a page that pull-up
 * advanced to, and says that the network failed.
 */
class TrendsErrorListener implements com.android.volley.Response.ErrorListener {
    final ActorDynamicFragment fragment;

    TrendsErrorListener(ActorDynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        fragment.homePageData.onHeaderStateChanged(View.GONE);
        fragment.listView.onRefreshComplete();
        if (fragment.pageIndex > 1) {
            fragment.pageIndex--;
        }
        ToastUtil.showToast(fragment.getActivity(), R.string.net_exception);
    }
}
