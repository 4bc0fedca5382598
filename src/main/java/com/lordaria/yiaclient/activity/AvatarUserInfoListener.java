package com.lordaria.yiaclient.activity;

import com.c.a.b.d_2;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.common.AppConfig;

/**
 * Handles a user-info response for the avatar screen. A parsed bean is published globally and to
 * the host activity, the avatar is reloaded, and trends are reloaded.
 */
class AvatarUserInfoListener implements com.a.a.r.b<String> {
    final ActorHomeFragment host;

    AvatarUserInfoListener(ActorHomeFragment par) {
        host = par;
    }

    @Override
    public void a(String resultString) {
        UserInfoBean userInfo = host.actorApi.parseUserInfo(resultString);
        if (userInfo != null) {
            AppConfig.userInfo = userInfo;
            host.hostActivity.userInfo = userInfo;
            d_2.a().a(userInfo.getUrl(), host.avatarImage, host.displayOptions);
            host.applyUserId(host.currentYuid);
            host.loadTrends(true);
        } else {
            // Every error type except 4 is passed to handleApiError. Type 4 is dropped without a
            // message.
            if (host.profileApi.errorType != 4)
                ((ActorHomeActivity) host.getActivity()).handleApiError(host.getActivity(), host.profileApi.errorType,
                        host.profileApi.statusCode, host.profileApi.errorMessage, host.profileApi.errorDetail);
        }
    }
}
