/*
 * Adapts SendRecruitingListActivity's jobs list, read afresh on every call, to
 * RecruitingListItemView rows. A new item is built only when no view is offered for reuse. The
 * item is kept in the view's tag, so a recycled view is rebound through setJob.
 */
package com.lordaria.yiaclient.activity.job;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lordaria.client.bean.JobOpportunityBean;

/**
 * Rows of the published notices, one RecruitingListItemView each.
 */
class PublishedJobsAdapter extends BaseAdapter {
	final SendRecruitingListActivity activity;

	PublishedJobsAdapter(SendRecruitingListActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// The activity's list is read directly, so new rows appear after notifyDataSetChanged.
		return activity.jobs.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.jobs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		JobOpportunityBean job = activity.jobs.get(position);
		RecruitingListItemView item;
		if (convertView == null) {
			item = new RecruitingListItemView(activity, job);
			convertView = item.getItemView();
			convertView.setTag(item);
		} else {
			// The tag always holds the RecruitingListItemView set when the view was first built.
			item = (RecruitingListItemView) convertView.getTag();
			item.setJob(job);
		}
		return convertView;
	}
}
