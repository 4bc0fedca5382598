package com.lordaria.yiaclient.activity.job;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.yia.yiayule.R;

class JobCardClickListener implements View.OnClickListener {
    final JobItemView jobItemView;

    JobCardClickListener(JobItemView paramJobItemView) {
        jobItemView = paramJobItemView;
    }

    public void onClick(View paramView) {
        // getIs_group must be non-null. Group cards pass the job id as "groupid". The context must
        // be an Activity for the transition cast.
        if (jobItemView.job.getIs_group().equals("1")) {
            Intent localIntent1 = new Intent(jobItemView.context, RecruitingGroupActivity.class);
            localIntent1.putExtra("groupid", jobItemView.job.getJobid());
            jobItemView.context.startActivity(localIntent1);
            ((Activity) jobItemView.context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            return;
        }
        Intent localIntent2 = new Intent(jobItemView.context, RecruitingDetailActivity.class);
        localIntent2.putExtra("jobid", jobItemView.job.getJobid());
        jobItemView.context.startActivity(localIntent2);
        ((Activity) jobItemView.context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }
}
