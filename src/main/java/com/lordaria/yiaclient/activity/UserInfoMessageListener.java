/*
 * Parses a user-info response and on success stores the bean on the host activity and sends
 * message 3 to the fragment's handler. On a parse failure it reports the profileApi error unless
 * errorType is 4, then reloads user info and trends anyway.
 */
package com.lordaria.yiaclient.activity;

import com.lordaria.client.bean.UserInfoBean;

class UserInfoMessageListener implements com.android.volley.Response.Listener<String> {

    final ActorHomeFragment host;

    UserInfoMessageListener(ActorHomeFragment par) {
        host = par;
    }

    @Override
    public void onResponse(String resultString) {
        UserInfoBean userInfo = host.actorApi.parseUserInfo(resultString);

        if (userInfo != null) {
            host.hostActivity.userInfo = userInfo;
            host.handler.sendEmptyMessage(3);
        } else {
            if (host.profileApi.errorType != 4)
                ((ActorHomeActivity) host.getActivity()).handleServerError(host.getActivity(), host.profileApi.errorType,
                        host.profileApi.statusCode, host.profileApi.errorMessage, host.profileApi.errorDetail);
            // These reloads run only on the failure path; the success path leaves further work to
            // the handler.
            host.loadUserInfo(host.currentYuid);
            host.loadTrends(true);
        }
    }
}
