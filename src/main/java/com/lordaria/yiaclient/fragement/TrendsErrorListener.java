package com.lordaria.yiaclient.fragement;

/**
 * Ignores the error. Loading and refresh state are left as they were.
 */
class TrendsErrorListener implements com.a.a.r.a_2 {
    final ActorDynamicFragment fragment;

    TrendsErrorListener(ActorDynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(com.a.a.w error) {
    }
}
