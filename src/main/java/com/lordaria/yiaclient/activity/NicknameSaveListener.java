package com.lordaria.yiaclient.activity;

import com.android.volley.Response;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.util.ToastUtil;

/**
 * Answer to an in-place nickname change: on success the new name is shown and kept in the cached
 * profile; otherwise the server's reason (format error, name taken) is shown.
 */
class NicknameSaveListener implements Response.Listener<String> {
    final VipCenterFragment fragment;
    final String name;

    NicknameSaveListener(VipCenterFragment fragment, String name) {
        this.fragment = fragment;
        this.name = name;
    }

    @Override
    public void onResponse(String response) {
        if (fragment.userInfoService.isSuccess(response)) {
            fragment.nameView.setText(name);
            if (AppConfig.userInfo != null) {
                AppConfig.userInfo.setAsname(name);
            }
            ToastUtil.showToast(fragment.appContext, "修改成功");
        } else {
            ToastUtil.showToast(fragment.appContext, "修改失败");
        }
    }
}
