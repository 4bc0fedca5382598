/*
 * Lets the artist give a star rating for the show with the joinid extra. At start, with network,
 * JobLoadTask is started with this screen, and showJob writes the job's name once job is set. Send
 * checks the rating and the network, then starts CommentSubmitTask with the joinid and the score.
 * Every close goes through finishWithResult, which returns result code 46 and an isRefresh flag.
 */
package com.lordaria.yiaclient.activity.job;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.yia.yiayule.R;
import com.lordaria.client.api.JobApi;
import com.lordaria.client.bean.JobOpportunityBean;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.yiaclient.activity.BaseActivity;

/**
 * 评价: the artist rates the company of a finished show with one to five stars. Returns
 * isRefresh so the show list reloads after a rating.
 */
public class RecruitingCommentActivity extends BaseActivity {
	JobApi api;
	String joinId;
	/**
	 * Must be set before showJob runs, since it reads the job's name.
	 */
	JobOpportunityBean job;
	TextView jobNameText;
	RatingBar ratingBar;
	Button sendButton;

	@Override
	public void initViews() {
		setContentView(R.layout.activity_recruiting_comment);
		showTitle("评价");
		joinId = getIntent().getStringExtra("joinid");
		api = new JobApi(this);
		jobNameText = (TextView) findViewById(R.id.activity_recruiting_comment_textview_name);
		ratingBar = (RatingBar) findViewById(R.id.activity_recruiting_comment_ratingbar);
		sendButton = (Button) findViewById(R.id.activity_recruiting_comment_button_send);
		if (NetworkUtil.isNetworkAvailable(this)) {
			// Without network nothing loads and no message is shown, so the name stays blank.
			new JobLoadTask(this).execute(new String[0]);
		}
	}

	@Override
	public void bindListeners() {
		sendButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.rl_back) {
			finishWithResult(false);
		} else if (v == sendButton) {
			// Fractions are cut off: a 3.5 rating sends 3, and anything below 1 becomes 0 and is
			// refused.
			int score = (int) ratingBar.getRating();
			if (score == 0) {
				Toast.makeText(this, "请选择评分", Toast.LENGTH_SHORT).show();
			} else if (!NetworkUtil.isNetworkAvailable(this)) {
				Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
			} else {
				// params[0] is the joinid and params[1] the score as a string, for example "4".
				new CommentSubmitTask(this).execute(new String[] { joinId, score + "" });
			}
		}
	}

	@Override
	public void onBackPressed() {
		finishWithResult(false);
	}

	void showJob() {
		jobNameText.setText(job.getJob_name());
	}

	/**
	 * Puts refresh into isRefresh under result code 46 and closes through ActivityStack with the
	 * back transition; this class itself passes false.
	 */
	void finishWithResult(boolean refresh) {
		Intent data = new Intent();
		data.putExtra("isRefresh", refresh);
		setResult(46, data);
		ActivityStack.getInstance().finishActivity(this);
		overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
	}

	/**
	 * Arguments are passed to handleServerError unchanged and in the same order.
	 */
	void handleError(Context context, int code, int subCode, String message, String extra) {
		handleServerError(context, code, subCode, message, extra);
	}
}
