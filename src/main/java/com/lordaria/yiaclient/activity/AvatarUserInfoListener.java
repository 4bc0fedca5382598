/*
 * Handles a Volley string response with user info for ActorHomeFragment. The text is parsed
 * through actorApi, and on success the bean is stored in AppConfig and on the host activity, the
 * avatar is shown, and user info and trends are reloaded. On a parse failure the profileApi error
 * is reported unless its errorType is 4.
 */
package com.lordaria.yiaclient.activity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.common.AppConfig;

class AvatarUserInfoListener implements com.android.volley.Response.Listener<String> {
    final ActorHomeFragment host;

    AvatarUserInfoListener(ActorHomeFragment par) {
        host = par;
    }

    @Override
    public void onResponse(String resultString) {
        UserInfoBean userInfo = host.actorApi.parseUserInfo(resultString);
        if (userInfo != null) {
            AppConfig.userInfo = userInfo;
            host.hostActivity.userInfo = userInfo;
            ImageLoader.getInstance().displayImage(userInfo.getUrl(), host.avatarImage, host.displayOptions);
            host.loadUserInfo(host.currentYuid);
            host.loadTrends(true);
        } else {
            // errorType 4 is passed over silently; any other value goes to handleServerError with
            // the status code, message and detail.
            if (host.profileApi.errorType != 4)
                ((ActorHomeActivity) host.getActivity()).handleServerError(host.getActivity(), host.profileApi.errorType,
                        host.profileApi.statusCode, host.profileApi.errorMessage, host.profileApi.errorDetail);
        }
    }
}
