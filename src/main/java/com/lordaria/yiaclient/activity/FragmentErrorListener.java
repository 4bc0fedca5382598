package com.lordaria.yiaclient.activity;

/**
 * Error callback for a host fragment request. The error is discarded and nothing on screen
 * changes.
 */
class FragmentErrorListener implements com.a.a.r.a_2 {
    final ActorHomeFragment host;

    FragmentErrorListener(ActorHomeFragment par) {
        host = par;
    }

    @Override
    public void a(com.a.a.w error) {
        // Request errors are ignored.
    }
}
