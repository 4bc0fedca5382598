/*
 * Opens the detail screen for one job inside the loaded group, using a left-slide transition.
 */
package com.lordaria.yiaclient.activity.job;

import android.content.Intent;
import android.view.View;

import com.yia.yiayule.R;

class GroupJobClickListener implements View.OnClickListener {
    final RecruitingGroupActivity activity;

    GroupJobClickListener(RecruitingGroupActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // The clicked view's tag must hold an Integer index into activity.group's job list; a
        // missing or non-Integer tag throws here, and the index picks the jobid sent as the
        // "jobid" extra.
        int i = ((Integer) view.getTag()).intValue();
        Intent intent = new Intent(activity, RecruitingDetailActivity.class);
        intent.putExtra("jobid", activity.group.getJobOpportunityBeans().get(i).getJobid());
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }
}
