/*
 * Shows a comment action sheet whose menu slides up from the bottom over a fading background, and
 * reads the parent id, mode and target id that the caller puts in the intent under "pid", "md" and
 * "id". animateMenu drives both directions: flag 0 plays the entry animation from initViews, and
 * any other value plays the exit used by the background, the cancel button, the back key and
 * onDestroy. The delete button starts DeleteCommentTask with this activity, and MenuShowListener
 * and MenuHideListener handle what follows each animation.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.yia.yiayule.R;
import com.lordaria.client.api.ActionService;

public class CommentMenuActivity extends BaseActivity {

	String parentId;

	ActionService commentApi;

	String targetId;
	
	String mode;

	boolean menuVisible;
	RelativeLayout menuBackground;
	LinearLayout menuLayout;

	private Button answerButton;

	private Button deleteButton;

	private Button cancelButton;

	@Override
	public void initViews() {
		setContentView(R.layout.activity_comment_menu);
		showTitle("评论");

		menuBackground = (RelativeLayout) findViewById(R.id.rl_comment_menu_background);
		menuLayout = (LinearLayout) findViewById(R.id.ll_comment_memu);
		answerButton = (Button) findViewById(R.id.bt_answer);
		deleteButton = (Button) findViewById(R.id.bt_del);
		cancelButton = (Button) findViewById(R.id.bt_cancel);

		commentApi = new ActionService(getApplicationContext());

		// The entry animation only needs the two views found above, so it can start before the
		// extras are read.
		animateMenu(menuBackground, menuLayout, 0);

		Intent intent = getIntent();
		parentId = intent.getStringExtra("pid");
		mode = intent.getStringExtra("md");
		targetId = intent.getStringExtra("id");
		
	}

	@Override
	protected void onResume() {
		super.onResume();
	};

	// 弹出菜单动画
	private void animateMenu(View background, View menu, int lose) {

		// Flag 0 fades the background from alpha 0 to 1 and moves the menu from one full menu
		// height below its place (Y delta 1.0 relative to itself) up to 0, both over 600 ms; any
		// other flag reverses this in 300 ms.
		if (lose == 0) {
			AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1.0f);
			alphaAnimation.setDuration(600);
			background.startAnimation(alphaAnimation);
			TranslateAnimation animation = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
					0f, Animation.RELATIVE_TO_SELF, 1.0f,
					Animation.RELATIVE_TO_SELF, 0f);

			animation.setDuration(600);
			menu.startAnimation(animation);

			// 动画监听者，开始做动画
			animation.setAnimationListener(new MenuShowListener(this));
		} else {
			AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0f);
			alphaAnimation.setDuration(300);
			background.startAnimation(alphaAnimation);
			TranslateAnimation animation = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
					0f, Animation.RELATIVE_TO_SELF, 0f,
					Animation.RELATIVE_TO_SELF, 1.0f);
			animation.setDuration(300);
			menu.startAnimation(animation);
			// 动画监听者，结束做动画
			animation.setAnimationListener(new MenuHideListener(this));
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void bindListeners() {
		answerButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		menuBackground.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		animateMenu(menuBackground, menuLayout, 1);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// BaseActivity's onClick runs first, then only these ids get local handling; tapping the
		// dimmed background behaves exactly like cancel.
		switch (v.getId()) {
		case R.id.rl_comment_menu_background:
			animateMenu(menuBackground, menuLayout, 1);
			break;
		case R.id.bt_del:
			new DeleteCommentTask(this).executeProxy(this);
			break;
		case R.id.bt_cancel:
			animateMenu(menuBackground, menuLayout, 1);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean stopDefaultAction = false;
		// Back plays the exit animation and returns true so the system does not run its own back
		// handling; other keys return false without reaching super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			animateMenu(menuBackground, menuLayout, 1);
			stopDefaultAction = true;
		}
		return stopDefaultAction;
	}

}
