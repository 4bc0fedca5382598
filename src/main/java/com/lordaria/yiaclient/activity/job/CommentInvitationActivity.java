/*
 * Collects a three-level rating, three one-to-five star scores and free text for one join record,
 * then submits them through SubmitCommentTask. initViews reads the join id and user type from the
 * launching intent and calls findViews. findViews looks up every view, groups the stars into three
 * ordered lists and relabels the three score rows when the user type is "qiye". onClick routes
 * each tap: the level images set ratingLevel, each star calls the matching score setter, and the
 * send button submits only after isScoreValid passes. Leaving by the back key or the back view
 * returns result code 1 with isRefresh false.
 */
package com.lordaria.yiaclient.activity.job;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.yia.yiayule.R;
import com.lordaria.client.api.JobApi;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.yiaclient.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @ClassName: CommentInvitationActivity
 * @Description: 评价
 */
public class CommentInvitationActivity extends BaseActivity {

	ImageView starChangdi3;

	ImageView starChangdi4;

	ImageView starChangdi5;

	ImageView starTaidu1;

	ImageView starTaidu2;

	ImageView starTaidu3;

	ImageView starTaidu4;

	ImageView starTaidu5;

	EditText contentEditText;

	Button sendButton;

	/**
	 * Read from the "joinid" extra and passed unchanged as the first task argument; nothing here
	 * checks it for null.
	 */
	String joinId;

	/**
	 * Read from the "user_type" extra; findViews calls equals on it, so the extra must be present
	 * or the screen fails with a NullPointerException.
	 */
	String userType;
	JobApi helper;

	ImageView goodImageView;
	ImageView mediumImageView;
	ImageView badImageView;

	TextView daiyuTextView;
	TextView changdiTextView;
	TextView taiduTextView;

	ImageView starDaiyu1;
	ImageView starDaiyu2;
	ImageView starDaiyu3;
	ImageView starDaiyu4;
	ImageView starDaiyu5;

	ImageView starChangdi1;
	ImageView starChangdi2;

	/**
	 * Overall level sent to the server: "a", "b" or "c", set by the three level images. It starts
	 * at "a", so that level is submitted if the user never taps one.
	 */
	String ratingLevel = "a";

	/**
	 * Each score stays 0 until its row is tapped, then holds 1 to 5; 0 is the value isScoreValid
	 * rejects.
	 */
	int daiyuScore = 0;
	int changdiScore = 0;
	int taiduScore = 0;

	/**
	 * Stars of each row in display order, filled by findViews; the score setters rely on index i
	 * being star i+1.
	 */
	List<ImageView> daiyuStars = new ArrayList<>();
	List<ImageView> changdiStars = new ArrayList<>();
	List<ImageView> taiduStars = new ArrayList<>();

	@Override
	public void initViews() {
		setContentView(R.layout.activity_comment_invitation);
		showTitle("评价");
		joinId = getIntent().getStringExtra("joinid");
		userType = getIntent().getStringExtra("user_type");
		helper = new JobApi(this);
		// findViews must run after setContentView, since it looks views up in that layout.
		findViews();
	}

	@Override
	public void bindListeners() {
		goodImageView.setOnClickListener(this);
		mediumImageView.setOnClickListener(this);
		badImageView.setOnClickListener(this);

		starDaiyu1.setOnClickListener(this);
		starDaiyu2.setOnClickListener(this);
		starDaiyu3.setOnClickListener(this);
		starDaiyu4.setOnClickListener(this);
		starDaiyu5.setOnClickListener(this);

		starChangdi1.setOnClickListener(this);
		starChangdi2.setOnClickListener(this);
		starChangdi3.setOnClickListener(this);
		starChangdi4.setOnClickListener(this);
		starChangdi5.setOnClickListener(this);

		starTaidu1.setOnClickListener(this);
		starTaidu2.setOnClickListener(this);
		starTaidu3.setOnClickListener(this);
		starTaidu4.setOnClickListener(this);
		starTaidu5.setOnClickListener(this);
		
		sendButton.setOnClickListener(this);

		contentEditText.addTextChangedListener(new CommentTextWatcher(this));

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent data = new Intent();
			data.putExtra("isRefresh", false);
			setResult(1, data);
			ActivityStack.getInstance().finishActivity(CommentInvitationActivity.this);
			overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
			return true;
		}

		return false;
	}
	@Override
	public void onClick(View v) {
		// The base class handler runs first for every click, before the ids below are matched.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.rl_back:
			// The intent is only used as result data and its target class is not started; the
			// result matches the back key's.
			Intent data = new Intent(this,GetInvitationLetterDetailActivity.class);
			data.putExtra("isRefresh", false);
			setResult(1, data);
			ActivityStack.getInstance().finishActivity(CommentInvitationActivity.this);
			overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
			break;
		case R.id.activity_comment_invitation_imageview_hao:
			// Each level case sets ratingLevel and repaints all three images, so exactly one shows
			// the selected icon.
			ratingLevel = "a";
			goodImageView.setBackgroundResource(R.drawable.lordaria_invitation_icon_selected);
			mediumImageView.setBackgroundResource(R.drawable.lordaria_invitation_icon_no);
			badImageView.setBackgroundResource(R.drawable.lordaria_invitation_icon_no);
			break;
		case R.id.activity_comment_invitation_imageview_zhong:
			ratingLevel = "b";
			goodImageView.setBackgroundResource(R.drawable.lordaria_invitation_icon_no);
			mediumImageView.setBackgroundResource(R.drawable.lordaria_invitation_icon_selected);
			badImageView.setBackgroundResource(R.drawable.lordaria_invitation_icon_no);
			break;
		case R.id.activity_comment_invitation_imageview_cha:
			ratingLevel = "c";
			goodImageView.setBackgroundResource(R.drawable.lordaria_invitation_icon_no);
			mediumImageView.setBackgroundResource(R.drawable.lordaria_invitation_icon_no);
			badImageView.setBackgroundResource(R.drawable.lordaria_invitation_icon_selected);
			break;
		case R.id.activity_comment_invitation_imageview_star_daiyu_1:
			// Star n sets the score to n; tapping star 2 after star 4 lowers the score to 2 and
			// unfills stars 3 to 5.
			setDaiyuScore(1);
			break;
		case R.id.activity_comment_invitation_imageview_star_daiyu_2:
			setDaiyuScore(2);
			break;
		case R.id.activity_comment_invitation_imageview_star_daiyu_3:
			setDaiyuScore(3);
			break;
		case R.id.activity_comment_invitation_imageview_star_daiyu_4:
			setDaiyuScore(4);
			break;
		case R.id.activity_comment_invitation_imageview_star_daiyu_5:
			setDaiyuScore(5);
			break;
		case R.id.activity_comment_invitation_imageview_star_changdi_1:
			setChangdiScore(1);
			break;
		case R.id.activity_comment_invitation_imageview_star_changdi_2:
			setChangdiScore(2);
			break;
		case R.id.activity_comment_invitation_imageview_star_changdi_3:
			setChangdiScore(3);
			break;
		case R.id.activity_comment_invitation_imageview_star_changdi_4:
			setChangdiScore(4);
			break;
		case R.id.activity_comment_invitation_imageview_star_changdi_5:
			setChangdiScore(5);
			break;
		case R.id.activity_comment_invitation_imageview_star_taidu_1:
			setTaiduScore(1);
			break;
		case R.id.activity_comment_invitation_imageview_star_taidu_2:
			setTaiduScore(2);
			break;
		case R.id.activity_comment_invitation_imageview_star_taidu_3:
			setTaiduScore(3);
			break;
		case R.id.activity_comment_invitation_imageview_star_taidu_4:
			setTaiduScore(4);
			break;
		case R.id.activity_comment_invitation_imageview_star_taidu_5:
			setTaiduScore(5);
			break;
		case R.id.activity_comment_invitation_button_send:
			// Submission is blocked with a toast until all three rows have a score; scores go as
			// decimal strings, so 4 becomes "4", and the text may be empty.
			if(isScoreValid()){
				submitComment(joinId, ratingLevel, daiyuScore+"", changdiScore+"", taiduScore+"", contentEditText.getText().toString());
			}
			break;
		default:
			break;
		}
		
	}
	private void findViews() {
		goodImageView = (ImageView) findViewById(R.id.activity_comment_invitation_imageview_hao);
		mediumImageView = (ImageView) findViewById(R.id.activity_comment_invitation_imageview_zhong);
		badImageView = (ImageView) findViewById(R.id.activity_comment_invitation_imageview_cha);
		
		daiyuTextView = (TextView) findViewById(R.id.activity_comment_invitation_textview_daiyu);
		changdiTextView = (TextView) findViewById(R.id.activity_comment_invitation_textview_changdi);
		taiduTextView = (TextView) findViewById(R.id.activity_comment_invitation_textview_taidu);

		starDaiyu1 = (ImageView) findViewById(R.id.activity_comment_invitation_imageview_star_daiyu_1);
		starDaiyu2 = (ImageView) findViewById(R.id.activity_comment_invitation_imageview_star_daiyu_2);
		starDaiyu3 = (ImageView) findViewById(R.id.activity_comment_invitation_imageview_star_daiyu_3);
		starDaiyu4 = (ImageView) findViewById(R.id.activity_comment_invitation_imageview_star_daiyu_4);
		starDaiyu5 = (ImageView) findViewById(R.id.activity_comment_invitation_imageview_star_daiyu_5);

		starChangdi1 = (ImageView) findViewById(R.id.activity_comment_invitation_imageview_star_changdi_1);
		starChangdi2 = (ImageView) findViewById(R.id.activity_comment_invitation_imageview_star_changdi_2);
		starChangdi3 = (ImageView) findViewById(R.id.activity_comment_invitation_imageview_star_changdi_3);
		starChangdi4 = (ImageView) findViewById(R.id.activity_comment_invitation_imageview_star_changdi_4);
		starChangdi5 = (ImageView) findViewById(R.id.activity_comment_invitation_imageview_star_changdi_5);

		starTaidu1 = (ImageView) findViewById(R.id.activity_comment_invitation_imageview_star_taidu_1);
		starTaidu2 = (ImageView) findViewById(R.id.activity_comment_invitation_imageview_star_taidu_2);
		starTaidu3 = (ImageView) findViewById(R.id.activity_comment_invitation_imageview_star_taidu_3);
		starTaidu4 = (ImageView) findViewById(R.id.activity_comment_invitation_imageview_star_taidu_4);
		starTaidu5 = (ImageView) findViewById(R.id.activity_comment_invitation_imageview_star_taidu_5);

		contentEditText = (EditText) findViewById(R.id.activity_comment_invitation_edittext);
		sendButton = (Button) findViewById(R.id.activity_comment_invitation_button_send);

		daiyuStars.add(starDaiyu1);
		daiyuStars.add(starDaiyu2);
		daiyuStars.add(starDaiyu3);
		daiyuStars.add(starDaiyu4);
		daiyuStars.add(starDaiyu5);

		changdiStars.add(starChangdi1);
		changdiStars.add(starChangdi2);
		changdiStars.add(starChangdi3);
		changdiStars.add(starChangdi4);
		changdiStars.add(starChangdi5);

		taiduStars.add(starTaidu1);
		taiduStars.add(starTaidu2);
		taiduStars.add(starTaidu3);
		taiduStars.add(starTaidu4);
		taiduStars.add(starTaidu5);
		
		// For user type "qiye" the three row labels are replaced; the scores still go to the same
		// three fields.
		if(userType.equals("qiye")){
			daiyuTextView.setText("专        业");
			changdiTextView.setText("表  现  力");
			taiduTextView.setText("配  合  度");
		}
	}
	private boolean isScoreValid(){
		boolean isValid = false;
		// Any row still at 0 fails the check and shows a toast asking the user to tap a score.
		if(daiyuScore==0||changdiScore==0||taiduScore==0){
			
			Toast.makeText(this, "请点击评分", Toast.LENGTH_SHORT).show();
		}else{
			
			isValid = true;
		}
		return isValid;
		
	}
	/**
	 * Stores num and repaints the row: star i+1 gets star_2 when num >= i+1, otherwise star_1. For
	 * num 3, stars 1 to 3 show star_2 and stars 4 and 5 show star_1.
	 */
	private void setDaiyuScore(int num) {
		daiyuScore = num;
		for (int i = 0; i < daiyuStars.size(); i++) {
			if (num >= (i + 1))
				daiyuStars.get(i).setBackgroundResource(R.drawable.star_2);
			else
				daiyuStars.get(i).setBackgroundResource(R.drawable.star_1);
		}

	}

	/**
	 * Same fill rule as setDaiyuScore, applied to the second row and changdiScore.
	 */
	private void setChangdiScore(int num) {
		changdiScore = num;
		for (int i = 0; i < changdiStars.size(); i++) {
			if (num >= (i + 1))
				changdiStars.get(i).setBackgroundResource(R.drawable.star_2);
			else
				changdiStars.get(i).setBackgroundResource(R.drawable.star_1);
		}

	}

	/**
	 * Same fill rule again, for the third row and taiduScore.
	 */
	private void setTaiduScore(int num) {
		taiduScore = num;
		for (int i = 0; i < taiduStars.size(); i++) {
			if (num >= (i + 1))
				taiduStars.get(i).setBackgroundResource(R.drawable.star_2);
			else
				taiduStars.get(i).setBackgroundResource(R.drawable.star_1);
		}

	}
	/**
	 * Offline, it shows the network toast and sends nothing. Otherwise the task receives six
	 * strings in this fixed order: join id, level, the three scores, then the text.
	 */
	private void submitComment(final String joinid,final String rateLevel,final String info0,final String info1,final String info2,final String content){
		if (!NetworkUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
			return;
		}
		new SubmitCommentTask(this).execute(new String[]{joinid,rateLevel,info0,info1,info2,content});
	}
}
