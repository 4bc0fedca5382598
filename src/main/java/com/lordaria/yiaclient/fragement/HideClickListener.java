/*
 * Click handler that first hides the fragment's controller layout and then tells the fragment's
 * adapter that the controller is hidden.
 */
package com.lordaria.yiaclient.fragement;

import android.view.View;

class HideClickListener implements View.OnClickListener {

	final ActorDynamicFragment fragment;

	HideClickListener(ActorDynamicFragment actorDynamicFragment) {
		fragment = actorDynamicFragment;
	}

	@Override
	public void onClick(View v) {
		fragment.controllerLayout.setVisibility(View.GONE);
		fragment.adapter.onControllerHidden();
	}

}
