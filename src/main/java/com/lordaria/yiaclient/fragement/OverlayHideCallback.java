/*
 * PlayerCallback for the adapter that hides the owning fragment's controller bar when playback
 * finishes.
 */
package com.lordaria.yiaclient.fragement;

import android.view.View;

import com.lordaria.client.adapter.ActorHomeFragmentAdapter;

class OverlayHideCallback implements ActorHomeFragmentAdapter.PlayerCallback {
	final ActorDynamicFragment owner;

	OverlayHideCallback(ActorDynamicFragment fragment) {
		owner = fragment;
	}

    @Override
    public void onFinished() {
        owner.controllerLayout.setVisibility(View.GONE);
    }
}
