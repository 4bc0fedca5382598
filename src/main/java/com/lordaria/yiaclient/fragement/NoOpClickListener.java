/*
 * Dialog button handler with an empty onClick, so pressing its button runs no code of its own.
 */
package com.lordaria.yiaclient.fragement;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {

	final ActorDynamicFragment fragment;

	NoOpClickListener(ActorDynamicFragment actorDynamicFragment) {
		fragment = actorDynamicFragment;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
	}

}
