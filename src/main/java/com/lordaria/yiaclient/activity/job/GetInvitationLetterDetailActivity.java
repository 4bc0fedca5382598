/*
 * Shows a received invitation letter, identified by the joinid extra, and lets the artist act on
 * it. LoadTask reads the letter and then its status summary with one JobApi. show() then picks the
 * state text and which of the three buttons appear from the summary's isfinish and yaosts fields.
 * Replies go through ReplyTask, while cancelling and rating open other screens for a result. Any
 * successful action sets changed and reloads, and changed is handed back as isRefresh when the
 * screen closes.
 */
package com.lordaria.yiaclient.activity.job;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.yia.yiayule.R;
import com.lordaria.client.api.JobApi;
import com.lordaria.client.bean.InvitationLetterBean;
import com.lordaria.client.bean.InvitationLetterListBean;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.yiaclient.activity.BaseActivity;

/**
 * 收到的邀请函详情 (artist side): the letter and its state. A pending letter is accepted or
 * refused, an accepted one can be cancelled, a finished one rated.
 */
public class GetInvitationLetterDetailActivity extends BaseActivity {
	JobApi api;
	String joinId;
	/**
	 * Set after a successful reply or a child screen returning isRefresh true, and never cleared
	 * while the screen lives.
	 */
	boolean changed;
	InvitationLetterBean letter;
	InvitationLetterListBean summary;
	TextView jobNameText, letterText, stateText;
	Button leftButton, middleButton, rightButton;

	@Override
	public void initViews() {
		setContentView(R.layout.activity_invitation_letter_detail);
		showTitle("邀请函");
		joinId = getIntent().getStringExtra("joinid");
		api = new JobApi(this);
		jobNameText = (TextView) findViewById(R.id.activity_invitation_letter_detail_textview_job);
		letterText = (TextView) findViewById(R.id.activity_invitation_letter_detail_textview_letter);
		stateText = (TextView) findViewById(R.id.activity_invitation_letter_detail_textview_state);
		leftButton = (Button) findViewById(R.id.activity_invitation_letter_detail_button_left);
		middleButton = (Button) findViewById(R.id.activity_invitation_letter_detail_button_middle);
		rightButton = (Button) findViewById(R.id.activity_invitation_letter_detail_button_right);
		// These are only starting labels; show() relabels the right button for each state.
		leftButton.setText("接受");
		middleButton.setText("拒绝");
		rightButton.setText("取消演出");
		load();
	}

	@Override
	public void bindListeners() {
		leftButton.setOnClickListener(this);
		middleButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
	}

	private void load() {
		if (NetworkUtil.isNetworkAvailable(this)) {
			new LoadTask().execute();
		} else {
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
		}
	}

	private void show() {
		// The letter text is set only when the letter loaded. The buttons below are hidden
		// regardless, so a failed reload leaves none visible.
		if (letter != null) {
			jobNameText.setText(letter.getJob_name());
			letterText.setText(letter.getShowtit() + "\n" + letter.getShowtxt() + "\n"
					+ letter.getShowaddr() + "\n" + letter.getShowprice() + "元");
		}
		leftButton.setVisibility(View.GONE);
		middleButton.setVisibility(View.GONE);
		rightButton.setVisibility(View.GONE);
		// Without a summary all three buttons stay hidden and stateText keeps whatever it showed
		// before.
		if (summary == null) {
			return;
		}
		// isfinish is checked before yaosts, so a finished or cancelled letter never offers a
		// reply. For example, isfinish "0" with yaosts "1" gives 待演出 with only 取消演出, and isfinish
		// "1" with pjy_times "2" gives 已评价 with no button.
		if ("1".equals(summary.getIsfinish())) {
			// pjy_times must be an integer string; Integer.parseInt throws on anything else,
			// including null.
			boolean rated = Integer.parseInt(summary.getPjy_times()) > 0;
			stateText.setText(rated ? "已评价" : "待评价");
			rightButton.setText("评价");
			rightButton.setVisibility(rated ? View.GONE : View.VISIBLE);
		} else if ("2".equals(summary.getIsfinish())) {
			stateText.setText("已取消");
		} else if ("1".equals(summary.getYaosts())) {
			stateText.setText("待演出");
			rightButton.setText("取消演出");
			rightButton.setVisibility(View.VISIBLE);
		} else if ("2".equals(summary.getYaosts())) {
			stateText.setText("已拒绝");
		} else {
			stateText.setText("待回复");
			leftButton.setVisibility(View.VISIBLE);
			middleButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.rl_back) {
			finishWithResult();
		} else if (v == leftButton || v == middleButton) {
			// The left button answers "1" and the middle one "2"; the reply runs off the main
			// thread.
			new ReplyTask().execute(v == leftButton ? "1" : "2");
		} else if (v == rightButton) {
			// The right button means 评价 for a finished letter and 取消演出 otherwise, matching how
			// show() labelled it.
			boolean finished = "1".equals(summary.getIsfinish());
			Intent intent = new Intent(this, finished ? CommentInvitationActivity.class : CancelInvitationActivity.class);
			intent.putExtra("joinid", joinId);
			// user_type "yiren" marks this side; the company detail screen passes "qiye".
			intent.putExtra("user_type", "yiren");
			startActivityForResult(intent, 1);
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request and result codes are ignored; only a child returning isRefresh true triggers a
		// reload.
		if (data != null && data.getBooleanExtra("isRefresh", false)) {
			changed = true;
			load();
		}
	}

	@Override
	public void onBackPressed() {
		finishWithResult();
	}

	private void finishWithResult() {
		Intent data = new Intent();
		data.putExtra("isRefresh", changed);
		// Result code 1 carries isRefresh, true only if something changed on this screen.
		setResult(1, data);
		ActivityStack.getInstance().finishActivity(this);
		overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
	}

	private void onFailed() {
		// errorCode 4 gets a plain 操作失败 toast; every other code goes to handleServerError.
		if (api.errorCode != 4) {
			handleServerError(this, api.errorCode, api.code, api.errorMessage, api.errorExtra);
		} else {
			Toast.makeText(this, "操作失败", Toast.LENGTH_SHORT).show();
		}
	}

	/** Reads the letter and its state. */
	class LoadTask extends AsyncTask<Void, Void, Boolean> {
		@Override
		protected Boolean doInBackground(Void... params) {
			// The status is fetched only after the letter succeeds. Both fields are written on the
			// background thread and read in onPostExecute.
			letter = api.fetchInvite(joinId);
			if (letter == null) {
				return false;
			}
			summary = api.fetchInviteStatus(joinId);
			return summary != null;
		}

		@Override
		protected void onPostExecute(Boolean ok) {
			// show() runs on failure too, so the buttons are reset to match whatever loaded.
			show();
			if (!ok) {
				onFailed();
			}
		}
	}

	/** 接受 ("1") or 拒绝 ("2") the invitation. */
	class ReplyTask extends AsyncTask<String, Void, Boolean> {
		@Override
		protected Boolean doInBackground(String... params) {
			return api.sendInvite(joinId, params[0]);
		}

		@Override
		protected void onPostExecute(Boolean ok) {
			// On success the letter is read again, so the state and buttons follow the reply.
			if (ok) {
				changed = true;
				load();
			} else {
				onFailed();
			}
		}
	}
}
