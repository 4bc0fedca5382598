/*
 * Click handler for a dialog shown by ActorHomeActivity: whichever button is pressed, it starts an
 * UnsubscribeTask run against the host activity.
 */
package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;

 class ActorHomeDialogListener implements DialogInterface.OnClickListener {
		final ActorHomeActivity host;

		ActorHomeDialogListener(ActorHomeActivity activity) {
			host = activity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			new UnsubscribeTask(this).executeProxy(host);
		}

	}
