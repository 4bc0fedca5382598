/*
 * Hub of the artist's shows. Each time the screen resumes with the network up, MyOpportunityTask
 * is started with this activity. showStatistics writes each row as its label plus a count, and
 * handleError forwards to handleServerError. Tapping one of four rows opens WaitInviteActivity
 * with an ACTIVITY_TYPE that picks its list. 我的报名 opens ApplyActivity instead, and the ratings row
 * gets no click listener.
 */
package com.lordaria.yiaclient.activity.job;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.yia.yiayule.R;
import com.lordaria.client.api.JobApi;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.yiaclient.activity.BaseActivity;

/**
 * 我的演出: counts of pending invitations, waiting, finished and cancelled shows, applications and
 * ratings; each list opens from its row.
 */
public class MyOpportunityActivity extends BaseActivity {
	JobApi dataLoader;
	String yaoCount, showWaitCount, showDoneCount, showCancelCount, baoCount, jobStarCount;
	TextView yaoText, showWaitText, showDoneText, showCancelText, baoText, jobStarText;

	@Override
	public void initViews() {
		setContentView(R.layout.activity_my_opportunity);
		showTitle("我的演出");
		dataLoader = new JobApi(this);
		yaoText = (TextView) findViewById(R.id.activity_my_opportunity_textview_yao);
		showWaitText = (TextView) findViewById(R.id.activity_my_opportunity_textview_showw);
		showDoneText = (TextView) findViewById(R.id.activity_my_opportunity_textview_showed);
		showCancelText = (TextView) findViewById(R.id.activity_my_opportunity_textview_showc);
		baoText = (TextView) findViewById(R.id.activity_my_opportunity_textview_bao);
		jobStarText = (TextView) findViewById(R.id.activity_my_opportunity_textview_jobstar);
	}

	@Override
	public void bindListeners() {
		yaoText.setOnClickListener(this);
		showWaitText.setOnClickListener(this);
		showDoneText.setOnClickListener(this);
		showCancelText.setOnClickListener(this);
		baoText.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The counts change after acting on a list, so they are read each time the screen shows.
		if (NetworkUtil.isNetworkAvailable(this)) {
			// Runs on every resume, not only the first, so returning from a list starts the task
			// again.
			new MyOpportunityTask(this).execute(new String[0]);
		} else {
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(View v) {
		// The base class sees every click before the row checks below.
		super.onClick(v);
		// 我的报名 opens its own screen, with no ACTIVITY_TYPE and no slide transition.
		if (v == baoText) {
			startActivity(new Intent(this, ApplyActivity.class));
			return;
		}
		String type = null;
		if (v == yaoText) {
			type = WaitInviteActivity.TYPE_WAIT_INVITE;
		} else if (v == showWaitText) {
			type = WaitInviteActivity.TYPE_WAIT_SHOW;
		} else if (v == showDoneText) {
			type = WaitInviteActivity.TYPE_FINISH_SHOW;
		} else if (v == showCancelText) {
			type = WaitInviteActivity.TYPE_CANCEL_SHOW;
		}
		if (type != null) {
			Intent intent = new Intent(this, WaitInviteActivity.class);
			intent.putExtra("ACTIVITY_TYPE", type);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		}
	}

	/**
	 * Each label is the row name followed by the count string as given; for example, yao "3" shows
	 * 待处理邀请 3.
	 */
	void showStatistics(String yao, String showWait, String showDone, String showCancel, String bao, String jobStar) {
		yaoText.setText("待处理邀请 " + yao);
		showWaitText.setText("等待演出 " + showWait);
		showDoneText.setText("完成演出 " + showDone);
		showCancelText.setText("取消演出 " + showCancel);
		baoText.setText("我的报名 " + bao);
		jobStarText.setText("收到评价 " + jobStar);
	}

	/**
	 * Arguments are passed to handleServerError unchanged and in the same order.
	 */
	void handleError(Context context, int code, int subCode, String message, String extra) {
		handleServerError(context, code, subCode, message, extra);
	}
}
