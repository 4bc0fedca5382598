package com.lordaria.yiaclient.fragement;

import com.lordaria.client.util.ToastUtil;

/**
 * Shows a network toast. Both indicators are stopped and a page load-more advanced to is given
 * back, so the list can be pulled again for the same page.
 */
class VideoNewsErrorListener implements com.android.volley.Response.ErrorListener {
    final VideoNewsFragment fragment;

    VideoNewsErrorListener(VideoNewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        ToastUtil.show(fragment.getActivity(), "网络不给力");
        fragment.listView.stopLoadMore();
        fragment.listView.stopRefresh();
        if (fragment.page > 1) {
            fragment.page--;
        }
    }
}
