package com.lordaria.yiaclient.activity;

/**
 * Error callback for the refresh request. The error is discarded.
 */
class RefreshErrorListener implements com.a.a.r.a_2 {
    final ActorHomeFragment host;

    RefreshErrorListener(ActorHomeFragment par) {
        host = par;
    }

    @Override
    public void a(com.a.a.w error) {
        // Request errors are ignored.
    }
}
