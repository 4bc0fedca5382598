/*
 * Dialog button handler that starts LoginActivity from the fragment's activity, putting the
 * integer extra "source" set to 2 on the intent before starting it.
 */
package com.lordaria.yiaclient.fragement;

import android.content.DialogInterface;
import android.content.Intent;

import com.lordaria.yiaclient.activity.LoginActivity;

class LoginClickListener2 implements DialogInterface.OnClickListener {

	final ActorDynamicFragment fragment;

	LoginClickListener2(ActorDynamicFragment actorDynamicFragment) {
		fragment = actorDynamicFragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent login = new Intent(fragment.getActivity(), LoginActivity.class);
		login.putExtra("source", 2);
		fragment.startActivity(login);
	}

}
