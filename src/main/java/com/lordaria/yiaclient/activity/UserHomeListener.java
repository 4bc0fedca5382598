package com.lordaria.yiaclient.activity;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.common.AppConfig;

/**
 * Receives the signed-in user's home data: it becomes the cached AppConfig.userInfo and the header,
 * counts and module grid are redrawn from it.
 */
class UserHomeListener implements Response.Listener<String> {
    final VipCenterFragment fragment;

    UserHomeListener(VipCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        if (fragment.loadingLayout != null) {
            fragment.loadingLayout.setVisibility(View.GONE);
        }
        UserInfoBean userInfo = fragment.userInfoService.parseUserInfo(response);
        if (userInfo == null || fragment.getActivity() == null) {
            return;
        }
        AppConfig.userInfo = userInfo;
        fragment.refreshUserInfo();
        fragment.onEvent("refresh_state"); // the grid was rebuilt without its badges: fetch the unread counts again
        new Thread(new Runnable() { // the balance (/Yue/getyue) off the main thread, as the wallet's BalanceFetcher; message 6 shows it
            public void run() {
                String datas = fragment.dataLoader.getBalance();
                fragment.messageHandler.obtainMessage(6, datas.equals("") ? "" : JSON.parseObject(datas).getString("balance")).sendToTarget();
            }
        }).start();
    }
}
