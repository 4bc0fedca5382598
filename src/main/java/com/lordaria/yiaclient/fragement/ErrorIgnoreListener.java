package com.lordaria.yiaclient.fragement;

/**
 * Any error leaves the fragment's state untouched.
 */
class ErrorIgnoreListener implements com.a.a.r.a_2 {

	final ActorDynamicFragment fragment;

	ErrorIgnoreListener(ActorDynamicFragment actorDynamicFragment) {
		fragment = actorDynamicFragment;
	}

	@Override
	public void a(com.a.a.w error) {

	}
}
