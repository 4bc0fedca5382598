package com.lordaria.yiaclient.activity;

/**
 * Error callback for the user-info request. The error is discarded.
 */
class UserInfoErrorListener implements com.a.a.r.a_2 {
    final ActorHomeFragment host;

    UserInfoErrorListener(ActorHomeFragment par) {
        host = par;
    }

    @Override
    public void a(com.a.a.w error) {
        // Request errors are ignored.
    }
}
