package com.lordaria.yiaclient.fragement;

/**
 * Errors are discarded here and no view state is changed.
 */
class IgnoreErrorListener implements com.a.a.r.a_2 {
    final ActorPhotoFragment fragment;

    IgnoreErrorListener(ActorPhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(com.a.a.w error) {
    }
}
