/*
 * Builds and fills one row view of a recruiting job list from a JobOpportunityBean. The
 * constructor inflates send_recruiting_list_item with no parent, finds its three text views,
 * attaches a RecruitingItemClickListener and binds the data. setJob swaps the bean and rebinds,
 * and callers add the row to a list through getItemView.
 */
package com.lordaria.yiaclient.activity.job;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yia.yiayule.R;
import com.lordaria.client.bean.JobOpportunityBean;
import com.lordaria.client.util.TimeFormatter;

import java.util.Calendar;

public class RecruitingListItemView {
	private LayoutInflater inflater;
	private TextView nameView, dateView, infoView;
	private LinearLayout itemView;
	
	/**
	 * Read by RecruitingItemClickListener at click time, so a bean swapped in by setJob is the one
	 * the click uses.
	 */
	JobOpportunityBean job;
	Context context;
	
	public RecruitingListItemView(Context c, JobOpportunityBean bean) {
		context = c;
		job = bean;
		
		inflater = LayoutInflater.from(context);
		
		initViews();
		refresh();
	}
	
	private void initViews() {
		itemView = (LinearLayout)inflater.inflate(R.layout.send_recruiting_list_item, null);
		nameView = (TextView)itemView.findViewById(R.id.send_recruiting_list_item_textview_name);
		dateView = (TextView)itemView.findViewById(R.id.send_recruiting_list_item_textview_date);
		infoView = (TextView)itemView.findViewById(R.id.send_recruiting_list_item_textview_info);
		
		itemView.setOnClickListener(new RecruitingItemClickListener(this));
	}
	
	private void refresh() {
		bindData();
		
		itemView.requestLayout();
		itemView.invalidate();
	}
	
	private void bindData() {
		// name
		nameView.setText(job.getJob_name());
		
		// date
		Calendar ca = Calendar.getInstance();
		// cctimes is treated as seconds and scaled by 1000 for Calendar. For example, "1400000000"
		// becomes 1400000000000 milliseconds.
		ca.setTimeInMillis(Long.parseLong(job.getCctimes()) * 1000L);
		dateView.setText(TimeFormatter.formatDate(ca.getTime(), 9));
		
		// statistic
		if (TimeFormatter.currentTime() > Long.parseLong(job.getEndtimes())) {
			infoView.setTextColor(0xff999999);
			infoView.setText("已截止");
		} else if (job.getJobcheck().equals("3")) {
			infoView.setTextColor(0xff999999);
			infoView.setText("等待审核");
		} else if (job.getJobcheck().equals("2")) {
			infoView.setTextColor(0xff999999);
			infoView.setText("审核被拒绝");
		} else if (job.getJobcheck().equals("1")) {
			infoView.setTextColor(0xff007aff);
			infoView.setText(job.getBaonums() + "人参与");
		} else if (job.getJobcheck().equals("0")) {
			infoView.setTextColor(0xff999999);
			infoView.setText("编辑中");
		}
	}
	
	public void setJob(JobOpportunityBean bean) {
		// A null bean keeps the current job, but the views are still rebound.
		if (bean != null)
			job = bean;
		refresh();
	}
	
	public LinearLayout getItemView() {
		return itemView;
	}
}
