package com.lordaria.yiaclient.activity.job;

import android.content.Intent;
import android.view.View;

import com.yia.yiayule.R;
import com.lordaria.client.bean.JobOpportunityBean;

class GroupJobClickListener implements View.OnClickListener {
    final RecruitingGroupActivity activity;

    GroupJobClickListener(RecruitingGroupActivity paramRecruitingGroupActivity) {
        activity = paramRecruitingGroupActivity;
    }

    /**
     * The clicked view's tag must be an Integer position into group's job list. A missing tag or
     * an out-of-range position throws before the detail screen opens.
     */
    public void onClick(View paramView) {
        int i = ((Integer) paramView.getTag()).intValue();
        Intent localIntent = new Intent(activity, RecruitingDetailActivity.class);
        localIntent.putExtra("jobid", activity.group.getJobOpportunityBeans().get(i).getJobid());
        activity.startActivity(localIntent);
        activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }
}
