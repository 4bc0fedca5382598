/*
 * Feeds job cards to a list and shows a single "no content" row when it holds no jobs. Each card
 * is a JobItemView stored as its row's tag, so a reused row is rebound through update instead of
 * being inflated again. setData only swaps the list and server time; the caller must call
 * notifyDataSetChanged for the list to redraw.
 */
package com.lordaria.yiaclient.activity.job;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yia.yiayule.R;
import com.lordaria.client.bean.JobOpportunityBean;
import com.lordaria.client.common.AppConfig;

import java.util.ArrayList;
import java.util.List;

public class JobOpportunityAdapter extends BaseAdapter {
    private Context context;
    private List<JobOpportunityBean> jobs = new ArrayList<>();
    String serverTime;

    public JobOpportunityAdapter(Context context) {
        this.context = context;
    }

    public int getCount() {
        // With no jobs one placeholder row is reported so the empty message has a slot; getItem
        // must not be called then, since the list is empty.
        if (jobs.size() == 0)
            return 1;
        return jobs.size();
    }

    public Object getItem(int position) {
        return jobs.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (jobs.size() == 0) {
            // The placeholder is inflated fresh on each call and gets no tag; its text box spans
            // the width and is as tall as the screen is wide.
            convertView = LayoutInflater.from(context).inflate(R.layout.include_nodata, null);
            TextView locTextView = (TextView) convertView.findViewById(R.id.tv_nodata);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) locTextView.getLayoutParams();
            layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = AppConfig.screenWidth;
            locTextView.setLayoutParams(layoutParams);
            locTextView.setText("暂无内容");
            return convertView;
        }

        JobOpportunityBean job = jobs.get(position);
        JobItemView itemView;
        if (convertView == null) {
            itemView = new JobItemView(context, job, serverTime);
            convertView = itemView.getRootView();
            convertView.setTag(itemView);
        } else {
            itemView = (JobItemView) convertView.getTag();
            // A reused view without a JobItemView tag, such as the placeholder row, is replaced by
            // a new card.
            if (itemView == null) {
                itemView = new JobItemView(context, job, serverTime);
                convertView = itemView.getRootView();
                convertView.setTag(itemView);
            }

            itemView.update(job, serverTime);
        }
        // The image is requested on every getView, for new and reused cards alike.
        itemView.loadImage();
        return convertView;
    }

    public void setData(List<JobOpportunityBean> jobs, String serverTime) {
        // The list is kept by reference, not copied, so later changes the caller makes to it
        // appear in the adapter.
        this.jobs = jobs;
        this.serverTime = serverTime;
    }
}
