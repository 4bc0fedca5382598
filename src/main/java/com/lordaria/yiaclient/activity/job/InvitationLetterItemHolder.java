/*
 * Wraps an InvitationLetterItem row built from the bean and send date, and makes the whole row
 * open SendInvitationLetterDetailActivity with the letter's joinid and jobid. The context must be
 * an Activity, since the tap starts the detail for a result and sets its transition.
 */
package com.lordaria.yiaclient.activity.job;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.yia.yiayule.R;
import com.lordaria.client.bean.InvitationLetterListBean;

/**
 * Row of a sent invitation letter: the same row as InvitationLetterItem, but a tap opens the
 * sent letter's detail.
 */
class InvitationLetterItemHolder extends InvitationLetterItem implements View.OnClickListener {

	InvitationLetterItemHolder(Context context, InvitationLetterListBean bean, String sendDate) {
		super(context, bean, sendDate);
		// The click listener is attached only when the parent built a row view.
		if (rootView != null) {
			rootView.setOnClickListener(this);
		}
	}

	View getView() {
		return rootView;
	}

	void setData(InvitationLetterListBean bean, String sendDate) {
		// A recycled row is rebound through the parent's update with the new bean and date.
		update(bean, sendDate);
	}

	void updateView() {
		loadImage();
	}

	@Override
	public void onClick(View v) {
		// Started for a result with request code 1; the detail screen returns isRefresh to the
		// hosting activity when it closes.
		Intent intent = new Intent(context, SendInvitationLetterDetailActivity.class);
		intent.putExtra("joinid", bean.getJoinid());
		intent.putExtra("jobid", bean.getJob_id());
		((Activity) context).startActivityForResult(intent, 1);
		((Activity) context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
	}
}
