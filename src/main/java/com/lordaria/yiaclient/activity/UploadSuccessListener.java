package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.yia.yiayule.R;
import com.lordaria.client.util.ActivityStack;

/**
 * After a successful upload, OK closes the profile screen and tells the caller to refresh.
 */
class UploadSuccessListener implements DialogInterface.OnClickListener {
	final GziliaoActivity activity;

	UploadSuccessListener(GziliaoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent resultIntent = new Intent();
		resultIntent.putExtra("isRefresh", true);
		activity.setResult(20, resultIntent);
		ActivityStack.getInstance().finishActivity(activity);
		activity.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
	}
}
