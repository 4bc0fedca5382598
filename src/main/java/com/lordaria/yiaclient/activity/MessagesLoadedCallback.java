/*
 * Parses a Volley string response into SixinBeans through messageService and merges them according
 * to the activity's pageNumber. Page 1 clears the list and ends pull-to-refresh, while later pages
 * end load-more and append. The adapter is then refreshed and the no-data text follows the whole
 * list.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

import com.android.volley.Response;
import com.lordaria.client.bean.SixinBean;

import java.util.Date;
import java.util.List;

/**
 * Receives one inbox page. Page 1 replaces the list and later pages are appended; an empty inbox
 * shows the no-data text.
 */
class MessagesLoadedCallback implements Response.Listener<String> {
    final ActorCentreSixinActivity activity;

    MessagesLoadedCallback(ActorCentreSixinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        List<SixinBean> page = activity.messageService.parseSixinList(response);
        // The page comes from activity.pageNumber, not from the response, so that field must still
        // hold the requested page when the answer arrives.
        if (activity.pageNumber == 1) {
            activity.messages.clear();
            activity.messageList.stopRefresh();
            activity.messageList.setRefreshTime(new Date().toLocaleString());
        } else {
            activity.messageList.stopLoadMore();
            if (page == null || page.isEmpty()) {
                // An empty or failed later page rolls the number back. For example, an empty page
                // 4 sets pageNumber to 3, so the next load-more asks for page 4 again. On page 1 a
                // null answer still clears the list.
                activity.pageNumber--;
            }
        }
        if (page != null) {
            activity.messages.addAll(page);
        }
        activity.messageAdapter.notifyDataSetChanged();
        activity.noDataText.setVisibility(activity.messages.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
