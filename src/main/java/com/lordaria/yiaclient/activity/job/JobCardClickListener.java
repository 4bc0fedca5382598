/*
 * Routes a tap on a job card to one of two screens, depending on whether the card's job is a
 * group, and applies the same left-slide transition either way.
 */
package com.lordaria.yiaclient.activity.job;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.yia.yiayule.R;

class JobCardClickListener implements View.OnClickListener {
    final JobItemView jobItemView;

    JobCardClickListener(JobItemView jobItemView) {
        this.jobItemView = jobItemView;
    }

    public void onClick(View view) {
        // Only the exact string "1" counts as a group, and any other value opens the detail
        // screen; getIs_group must not return null, or equals throws.
        if (jobItemView.job.getIs_group().equals("1")) {
            Intent intent = new Intent(jobItemView.context, RecruitingGroupActivity.class);
            // For a group, the job's own jobid is passed under the "groupid" key rather than
            // "jobid".
            intent.putExtra("groupid", jobItemView.job.getJobid());
            jobItemView.context.startActivity(intent);
            ((Activity) jobItemView.context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            // Returning here keeps the detail-screen launch below from running as well.
            return;
        }
        Intent intent = new Intent(jobItemView.context, RecruitingDetailActivity.class);
        intent.putExtra("jobid", jobItemView.job.getJobid());
        jobItemView.context.startActivity(intent);
        ((Activity) jobItemView.context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }
}
