/*
 * Fetches the logged-in user's profile for the VIP center fragment and fills its header. A loading
 * layout is shown before the fetch and hidden after it whatever the outcome; a non-null result is
 * also stored in AppConfig.userInfo, drives the name, avatar and module grid, and then the follow
 * and fan counts are formatted.
 */
package com.lordaria.yiaclient.activity;

import android.net.Uri;
import android.view.View;

import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.task.BaseAsyncTask;
import com.lordaria.client.util.LogUtil;

// 加载用户信息任务
class LoadUserInfoTask extends BaseAsyncTask<String, Void, UserInfoBean> {

    final VipCenterFragment fragment;

    LoadUserInfoTask(VipCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected UserInfoBean doInBackground(String... params) {
        return loadUserInfo(params);
    }

    /**
     * Runs off the UI thread and writes fragment.userInfo there, so the field changes before
     * onPostExecute. The execute params are ignored, and AppConfig.uid is used.
     */
    protected UserInfoBean loadUserInfo(String...params){
        fragment.userInfo = fragment.userInfoService.fetchUserInfo(AppConfig.uid);
        return fragment.userInfo;
    }

    @Override
    protected void onPostExecute(UserInfoBean result) {
        showUserInfo(result);
    }

    protected void showUserInfo(UserInfoBean result){
        if (result != null) {
            AppConfig.userInfo = result;
            fragment.nameView.setText(result.getAsname());
            fragment.headDraweeView.setImageURI(Uri.parse(fragment.userInfo.getUrl()));
            fragment.loadAvatar(fragment.userInfo.getUrl());
            LogUtil.logValue("头像地址", fragment.userInfo.getUrl());
            // 初始化模块
            fragment.setupModuleGrid();
        }
        // 隐藏 加载图标
        fragment.loadingLayout.setVisibility(View.GONE);
        // Reading fragment.userInfo here works because loadUserInfo stored the same object the
        // task returned; a null profile stops before the counts are touched.
        if (fragment.userInfo == null) {
            return;
        }

        // Counts arrive as strings and must parse as integers. Values of 10000 or more are shown
        // in units of 10000 with integer division, so 25300 becomes "2万"; 1 to 9999 is shown as
        // received, and zero or below as " 0".
        if (Integer.parseInt(fragment.userInfo.getFfnums()) > 0) {
            if (Integer.parseInt(fragment.userInfo.getFfnums()) >= 10000) {
                fragment.guanzhuCountView.setText(Integer
                        .parseInt(fragment.userInfo.getFfnums()) / 10000 + "万");
            } else {
                fragment.guanzhuCountView.setText(fragment.userInfo.getFfnums());
            }
        } else {
            fragment.guanzhuCountView.setText(" 0");
        }
        // The fan count follows the same rules as the follow count above.
        if (Integer.parseInt(fragment.userInfo.getFwnums()) > 0) {
            if (Integer.parseInt(fragment.userInfo.getFwnums()) >= 10000) {
                fragment.fensiCountView.setText(Integer
                        .parseInt(fragment.userInfo.getFwnums()) / 10000 + "万");
            } else {
                fragment.fensiCountView.setText(fragment.userInfo.getFwnums());
            }
        } else {
            fragment.fensiCountView.setText(" 0");
        }
    }

    @Override
    protected void onPreExecute() {
        fragment.loadingLayout.setVisibility(View.VISIBLE);
    }

}
