/*
 * Shows a sent invitation letter from the company side, identified by the joinid and jobid extras,
 * in the layout the artist screen also uses. At start, with network, it launches separate loaders
 * for the notice, the letter and the letter's status summary. showJob, showLetter and
 * showLetterSummary read job, letter and letterSummary, which must be set first. Completing runs
 * CompletePerformanceTask here, while cancelling and rating open other screens for a result. A
 * child returning isRefresh true reloads the letter and marks the screen changed for its caller.
 */
package com.lordaria.yiaclient.activity.job;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.yia.yiayule.R;
import com.lordaria.client.api.JobApi;
import com.lordaria.client.bean.InvitationLetterBean;
import com.lordaria.client.bean.InvitationLetterListBean;
import com.lordaria.client.bean.JobOpportunityBean;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.yiaclient.activity.BaseActivity;

/**
 * 已发邀请函详情 (company side): the notice, the letter and its state. An accepted letter can be
 * completed (完成演出) or cancelled; a completed one can be rated.
 */
public class SendInvitationLetterDetailActivity extends BaseActivity {
	JobApi requestHelper;
	/**
	 * Set in onActivityResult whenever a child returns isRefresh true; sent back as isRefresh on
	 * close.
	 */
	boolean performanceCompleted;
	String letterId, jobId, serverTime;
	JobOpportunityBean job;
	InvitationLetterBean letter;
	InvitationLetterListBean letterSummary;
	TextView jobNameText, letterText, stateText;
	Button completeButton, cancelButton, commentButton;

	@Override
	public void initViews() {
		setContentView(R.layout.activity_invitation_letter_detail);
		showTitle("邀请函");
		letterId = getIntent().getStringExtra("joinid");
		jobId = getIntent().getStringExtra("jobid");
		requestHelper = new JobApi(this);
		jobNameText = (TextView) findViewById(R.id.activity_invitation_letter_detail_textview_job);
		letterText = (TextView) findViewById(R.id.activity_invitation_letter_detail_textview_letter);
		stateText = (TextView) findViewById(R.id.activity_invitation_letter_detail_textview_state);
		// The shared layout's left, middle and right buttons become complete, cancel and comment
		// here.
		completeButton = (Button) findViewById(R.id.activity_invitation_letter_detail_button_left);
		cancelButton = (Button) findViewById(R.id.activity_invitation_letter_detail_button_middle);
		commentButton = (Button) findViewById(R.id.activity_invitation_letter_detail_button_right);
		completeButton.setText("完成演出");
		cancelButton.setText("取消演出");
		commentButton.setText("评价");
		if (NetworkUtil.isNetworkAvailable(this)) {
			// Notice and letter loads start together and can finish in any order; each show method
			// touches only its own views.
			new JobOpportunityLoadTask(this).execute();
			loadLetter(letterId);
		} else {
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void bindListeners() {
		completeButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		commentButton.setOnClickListener(this);
	}

	void loadLetter(String joinId) {
		// The letter text and its status are both fetched again; the notice is not reloaded.
		new LetterDetailLoadTask(this).execute(joinId);
		new LetterListLoadTask(this).execute(joinId);
	}

	void showJob() {
		jobNameText.setText(job.getJob_name());
	}

	void showLetter() {
		letterText.setText(letter.getShowtit() + "\n" + letter.getShowtxt() + "\n" + letter.getShowaddr()
				+ "\n" + letter.getShowprice() + "元");
	}

	/** Same states as the list row; the buttons follow the state. */
	void showLetterSummary() {
		// All buttons start hidden, so a reload never leaves a button from the old state.
		completeButton.setVisibility(View.GONE);
		cancelButton.setVisibility(View.GONE);
		commentButton.setVisibility(View.GONE);
		if ("1".equals(letterSummary.getIsfinish())) {
			// For example, pjy_times "0" gives 待评价 with 评价 shown, and "1" gives 已评价 with no
			// button; the value must parse as an int.
			boolean rated = Integer.parseInt(letterSummary.getPjy_times()) > 0;
			stateText.setText(rated ? "已评价" : "待评价");
			commentButton.setVisibility(rated ? View.GONE : View.VISIBLE);
		} else if ("2".equals(letterSummary.getIsfinish())) {
			stateText.setText("已取消");
		} else if ("1".equals(letterSummary.getYaosts())) {
			stateText.setText("待演出");
			completeButton.setVisibility(View.VISIBLE);
			cancelButton.setVisibility(View.VISIBLE);
		} else if ("2".equals(letterSummary.getYaosts())) {
			stateText.setText("已拒绝");
		} else {
			// Unlike the artist screen, a letter still awaiting a reply can only be cancelled from
			// this side.
			stateText.setText("待回复");
			cancelButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.rl_back) {
			finishWithRefresh();
		} else if (v == completeButton) {
			// Completing runs in place, with no child screen and no result.
			new CompletePerformanceTask(this).execute(letterId);
		} else if (v == cancelButton || v == commentButton) {
			Intent intent = new Intent(this, v == cancelButton ? CancelInvitationActivity.class : CommentInvitationActivity.class);
			intent.putExtra("joinid", letterId);
			// user_type "qiye" marks this side; the artist screen passes "yiren".
			intent.putExtra("user_type", "qiye");
			startActivityForResult(intent, 1);
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request and result codes are ignored; only the isRefresh extra decides.
		if (data != null && data.getBooleanExtra("isRefresh", false)) {
			performanceCompleted = true;
			loadLetter(letterId);
		}
	}

	@Override
	public void onBackPressed() {
		finishWithRefresh();
	}

	/** The list reloads when something changed here. */
	private void finishWithRefresh() {
		Intent data = new Intent();
		data.putExtra("isRefresh", performanceCompleted);
		setResult(1, data);
		ActivityStack.getInstance().finishActivity(this);
		overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
	}

	/**
	 * Takes message before subCode and reorders them for handleServerError, so callers must follow
	 * this order.
	 */
	void handleRequestError(Context context, int code, String message, int subCode, String extra) {
		handleServerError(context, code, subCode, message, extra);
	}
}
