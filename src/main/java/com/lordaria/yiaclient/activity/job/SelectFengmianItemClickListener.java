/*
 * Returns the tapped cover image to the calling screen and closes
 * SendRecruitingSelectFengmianActivity through ActivityStack.
 */
package com.lordaria.yiaclient.activity.job;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.yia.yiayule.R;
import com.lordaria.client.util.ActivityStack;

class SelectFengmianItemClickListener implements AdapterView.OnItemClickListener {
	final SendRecruitingSelectFengmianActivity activity;
	
	SelectFengmianItemClickListener(SendRecruitingSelectFengmianActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index,
			long id) {
		// The position comes from the Integer tag on the row's ImageView, not from the index
		// argument. The adapter must therefore tag each image with its position in
		// activity.images.
		int indexVal = (Integer)((ImageView)view.findViewById(R.id.imageview)).getTag();
		Intent i = new Intent(activity, SendRecruitingSelectFengmianActivity.class);
		i.putExtra("isRefresh", true);
		i.putExtra("type", "fengmian");
		i.putExtra("select_bean", activity.images.get(indexVal));
		// Result code 1 with isRefresh, type and the chosen bean is set before the activity is
		// finished, so the caller receives it.
		activity.setResult(1, i);
       	ActivityStack.getInstance().finishActivity(activity);
		activity.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
	}
}
