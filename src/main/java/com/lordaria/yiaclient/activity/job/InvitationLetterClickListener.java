package com.lordaria.yiaclient.activity.job;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.yia.yiayule.R;

/**
 * Opens GetInvitationLetterDetailActivity for the clicked letter, using request code 1 and a
 * slide-in animation.
 */
class InvitationLetterClickListener implements View.OnClickListener {
	final InvitationLetterItem item;

	InvitationLetterClickListener(InvitationLetterItem item) {
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// item.context must be an Activity, because it is cast for startActivityForResult.
		Intent intent = new Intent(item.context,
				GetInvitationLetterDetailActivity.class);
		intent.putExtra("joinid",item.bean.getJoinid());
		intent.putExtra("jobid",item.bean.getJob_id());
		// The sender name travels under the key "yaoqing".
		intent.putExtra("yaoqing",item.bean.getAsname());
		
		((Activity) item.context).startActivityForResult(intent, 1);
		((Activity) item.context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
	}
}
