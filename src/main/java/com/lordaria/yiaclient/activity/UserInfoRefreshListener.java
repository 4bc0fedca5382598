/*
 * Parses a user-info response. On success it stores the bean on the host activity and redraws the
 * user info and side buttons for currentYuid; otherwise it reports the profileApi error unless
 * errorType is 4. Unlike AvatarUserInfoListener, it leaves AppConfig.userInfo and the avatar alone
 * and starts no reloads.
 */
package com.lordaria.yiaclient.activity;

import com.lordaria.client.bean.UserInfoBean;

class UserInfoRefreshListener implements com.android.volley.Response.Listener<String> {
    final ActorHomeFragment host;

    UserInfoRefreshListener(ActorHomeFragment par) {
        host = par;
    }

    @Override
    public void onResponse(String resultString) {
        UserInfoBean userInfo = host.actorApi.parseUserInfo(resultString);

        if (userInfo != null) {
            // Stored before showUserInfo and resetSideButtons run, and those two calls receive
            // only currentYuid.
            host.hostActivity.userInfo = userInfo;
            host.showUserInfo(host.currentYuid);
            host.resetSideButtons(host.currentYuid);
        } else {
            if (host.profileApi.errorType != 4)
                ((ActorHomeActivity) host.getActivity()).handleServerError(host.getActivity(), host.profileApi.errorType,
                        host.profileApi.statusCode, host.profileApi.errorMessage, host.profileApi.errorDetail);
        }
    }
}
