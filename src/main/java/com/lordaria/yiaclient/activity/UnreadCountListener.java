package com.lordaria.yiaclient.activity;

import android.os.Bundle;
import android.os.Message;

import com.android.volley.Response;

/**
 * Receives the unread counts [sixin, fwme, c2me, yqme, mmx] and posts each to the fragment's
 * handler (what 0 private messages, 1 fan messages, 2 comments, 3 invitations, 4 wallet). The
 * total also goes to the home screen's "mine" badge (what 102).
 */
class UnreadCountListener implements Response.Listener<String> {
    final VipCenterFragment fragment;

    UnreadCountListener(VipCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        int[] counts = fragment.userInfoService.parseCounts(response);
        if (counts == null || fragment.userInfo == null) {
            return;
        }
        int total = 0;
        for (int i = 0; i < counts.length; i++) {
            total += counts[i];
            fragment.messageHandler.sendMessage(countMessage(i, counts[i]));
        }
        fragment.unreadMessageCount = total;
        if (fragment.getActivity() instanceof ClientHomeActivity) {
            ((ClientHomeActivity) fragment.getActivity()).messageHandler.sendMessage(countMessage(102, total));
        }
    }

    private Message countMessage(int what, int count) {
        Message msg = Message.obtain();
        msg.what = what;
        Bundle bundle = new Bundle();
        bundle.putInt("count", count);
        msg.setData(bundle);
        return msg;
    }
}
