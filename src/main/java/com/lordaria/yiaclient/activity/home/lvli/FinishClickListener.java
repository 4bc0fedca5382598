/*
 * Dialog button handler that calls finish on LvLiEditActivity for whichever button it is attached
 * to.
 */
package com.lordaria.yiaclient.activity.home.lvli;

import android.content.DialogInterface;

class FinishClickListener  implements DialogInterface.OnClickListener {
	LvLiEditActivity activity;
	FinishClickListener(LvLiEditActivity activity){
		this.activity=activity;
	}
		@Override
		public void onClick(DialogInterface dialog, int which) {

			activity.finish();
		}
	}
