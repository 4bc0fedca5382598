/*
 * Volley success callback for the video list. It stops both pull indicators, stamps the refresh
 * time on a refresh and appends the parsed videos. It then scrolls back to a row that was left
 * open in the detail screen.
 */
package com.lordaria.yiaclient.fragement;

import com.lordaria.client.bean.VideoNewsBean;
import com.lordaria.client.json.JsonListParser;

import java.util.Date;
import java.util.List;

class VideoNewsSuccessListener implements com.android.volley.Response.Listener<String> {
    final VideoNewsFragment fragment;

    VideoNewsSuccessListener(VideoNewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        fragment.homeFragment.onHeaderStateChanged(8);
        fragment.listView.stopLoadMore();
        fragment.listView.stopRefresh();
        if (fragment.refreshing) {
            fragment.listView.setRefreshTime(new Date().toLocaleString());
        }
        if (response != null) {
            List<VideoNewsBean> list = new JsonListParser<VideoNewsBean>(VideoNewsBean.class).parseList(response);
            if (list != null) {
                // With pageSize 20, a page of 20 keeps pull-up on, while a page of 15 turns it
                // off.
                if (list.size() < fragment.pageSize)
                    fragment.listView.setPullLoadEnable(false);
                else
                    fragment.listView.setPullLoadEnable(true);
                fragment.videos.addAll(list);
                fragment.adapter.notifyDataSetChanged();
            }
        }
        //当从评论页面返回时，滑动到对应的位置
        if (fragment.selectedPosition != -1) {
            fragment.listView.setSelection(fragment.selectedPosition);
            fragment.selectedPosition = -1;
        }
    }
}
