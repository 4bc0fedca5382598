/*
 * Opens a detail screen for a tapped recruiting list row. The screen is chosen from the job's end
 * time and its jobcheck value, and it is started for result with request code 1 from the row's
 * context.
 */
package com.lordaria.yiaclient.activity.job;

import android.content.Intent;
import android.view.View;

import com.yia.yiayule.R;
import com.lordaria.client.util.TimeFormatter;

class RecruitingItemClickListener implements View.OnClickListener {
	final RecruitingListItemView item;
	
	RecruitingItemClickListener(RecruitingListItemView listItemView) {
		item = listItemView;
	}
	
	@Override
	public void onClick(View v) {
		// The raw end time is compared with TimeFormatter.currentTime. A job past that point
		// always opens SendRecruitingDetailActivity, whatever its jobcheck. item.context must be a
		// SendRecruitingListActivity, or the casts throw ClassCastException.
		if (TimeFormatter.currentTime() > Long.parseLong(item.job.getEndtimes())) {
			// 已截止
			Intent i = new Intent(item.context, SendRecruitingDetailActivity.class);
			i.putExtra("jobid", item.job.getJobid());
			((SendRecruitingListActivity)item.context).startActivityForResult(i, 1);
			((SendRecruitingListActivity)item.context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		} else {
			// 未截止
			switch (Integer.parseInt(item.job.getJobcheck())) {
			case 1:
				// 已发布
				Intent i = new Intent(item.context, SendRecruitingDetailActivity.class);
				i.putExtra("jobid", item.job.getJobid());
				((SendRecruitingListActivity)item.context).startActivityForResult(i, 1);
				((SendRecruitingListActivity)item.context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
				break;
			case 0:
				// 编辑中
			case 2:
				// 审核未通过
			case 3:
				// 等待审核
				i = new Intent(item.context, SendRecruitingDetailActivity2.class);
				i.putExtra("jobid", item.job.getJobid());
				((SendRecruitingListActivity)item.context).startActivityForResult(i, 1);
				((SendRecruitingListActivity)item.context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
				break;
			}
		}
	}

}
