/*
 * Handles the Volley response for one page of the notification center. Both refresh indicators
 * stop and the refresh time is updated on every response; a successful one has its "datas" field
 * parsed with fastjson into NotificeInfo items, where page 1 rebuilds the list and adapter and
 * later pages are appended, and a failed one steps the page back and shows an error toast.
 */
package com.lordaria.yiaclient.activity;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.yia.yiayule.R;
import com.lordaria.client.api.ActorApi;
import com.lordaria.client.bean.NotificeInfo;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.util.LogUtil;
import com.lordaria.client.util.ToastUtil;

import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class NotifyResponseListener implements Response.Listener<String> {

    final NotifycenterActivity activity;
    final ActorApi request;

    NotifyResponseListener(NotifycenterActivity notifycenterActivity, ActorApi request2) {
        this.activity = notifycenterActivity;
        this.request = request2;
    }

    @Override
    public void onResponse(String response) {
        activity.listView.stopRefresh();
        activity.listView.stopLoadMore();
        activity.listView.setRefreshTime(new Date().toLocaleString());
        if (request.isSuccess(response)) {
            LogUtil.log("NotifycenterActivity", response);
            JSONObject o;
            try {
                o = new JSONObject(response);
                String info = o.getString("datas");
                // An empty or literal "null" datas field means no items: on page 1 the empty view
                // replaces the content, on later pages only load-more is turned off.
                if (TextUtils.isEmpty(info) || "null".equals(info)) {
                    // 无数据
                    if (activity.pageIndex == 1) {
                        activity.noDataLayout.setVisibility(View.VISIBLE);
                        activity.contentLayout.setVisibility(View.GONE);
                    } else {
                        activity.listView.setPullLoadEnable(false);
                    }
                } else {
                    activity.noDataLayout.setVisibility(View.GONE);
                    activity.contentLayout.setVisibility(View.VISIBLE);
                    if (activity.pageIndex == 1) {
                        activity.notices = JSON.parseArray(info,
                                NotificeInfo.class);
                        activity.adapter = activity.new NotifyAdapter(activity.notices);
                        activity.listView.setAdapter(activity.adapter);
                        activity.listView.setOnItemClickListener(new NotifyItemClickListener(this));
                        // Example: with pageSize 20, a first page of 20 items enables load-more
                        // and 19 disables it.
                        activity.listView.setPullLoadEnable(activity.notices.size() >= activity.pageSize);
                    } else {
                        List<NotificeInfo> page = JSON
                                .parseArray(info, NotificeInfo.class);
                        activity.notices.addAll(page);
                        activity.adapter.setNotices(activity.notices);
                        activity.adapter.notifyDataSetChanged();
                        // This branch never re-enables load-more; a short page, such as 5 of 20,
                        // turns it off.
                        if (page.size() < activity.pageSize) {
                            activity.listView.setPullLoadEnable(false);
                        }
                    }
                }
            } catch (JSONException e) {
                // A missing datas key or malformed JSON is only printed; the list and views keep
                // their previous state.
                e.printStackTrace();
            }
        } else {
            // Stepping a later page back means the next load-more asks for the same page again.
            if (activity.pageIndex > 1) {
                activity.pageIndex--;
            }
            // Only errorType 4 may show the server's own message, and only when it is non-empty;
            // everything else shows the generic network string.
            if (4 == request.errorType) {
                if (TextUtils.isEmpty(request.errorMessage)) {
                    ToastUtil.showMessageRes(MyApplication.getAppContext(),
                            R.string.net_no_cool);
                } else {
                    ToastUtil.showMessage(MyApplication.getAppContext(),
                            request.errorMessage);
                }
            } else {
                ToastUtil.showMessageRes(MyApplication.getAppContext(),
                        R.string.net_no_cool);
            }
        }
    }

}
