/*
 * Shows the final screen of artist registration, with the portrait and name taken from
 * AppConfig.artistInfo. When the name is empty, it checks the network and runs LoadUserTask
 * instead. One button opens JiugonggeSettingActivity after registering this activity with the
 * application. The other opens the home screen and then finishes the activities the application
 * tracks, along with this one.
 */
package com.lordaria.yiaclient.activity.register;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yia.yiayule.R;
import com.lordaria.client.api.ActorApi;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.yiaclient.activity.BaseActivity;
import com.lordaria.yiaclient.activity.ClientHomeActivity;
import com.lordaria.yiaclient.activity.JiugonggeSettingActivity;

/*
 * 入驻 
 */
public class RegisterYirenGuideSetupFiveActivity extends BaseActivity {
	Context context;
	MyApplication app;
	ActorApi userHelper;

	ImageView portraitView;
	TextView nameView;
	Button btnOk;
	Button btnGoSetting;

	@Override
	public void initViews() {
		setContentView(R.layout.activity_register_yiren_guide_five);
		initImageOptions();
		// Title bar whose back action is disabled, so the buttons are the way out.
		setTitleBar("艺人注册", BaseActivity.ActionButton.BACK.setEnabled(false));

		context = getApplicationContext();
		app = (MyApplication) context;
		portraitView = (ImageView) findViewById(R.id.activity_open_member_stepfour_imageview_touxiang);
		nameView = (TextView) findViewById(R.id.activity_open_member_stepfour_textview_name);
		btnOk = (Button) findViewById(R.id.activity_open_member_stepfour_button_ok);
		btnGoSetting = (Button) findViewById(R.id.activity_open_member_stepfour_button_gosetting);

		// The image is shown only when both name and img are non-empty. Its address is a fixed
		// base plus img plus imgext; for example, img "abc" and ext ".jpg" give base + "abc.jpg".
		if (AppConfig.artistInfo.getAsname() != null && !AppConfig.artistInfo.getAsname().equals("")) {
			if (AppConfig.artistInfo.getImg() != null && !AppConfig.artistInfo.getImg().equals("")) {
				ImageLoader.getInstance().displayImage("http://img.cdn.example/" + AppConfig.artistInfo.getImg() + AppConfig.artistInfo.getImgext(), portraitView, imageOptions);
			}
			nameView.setText(AppConfig.artistInfo.getAsname());

		} else {
			// No stored name, so the data is fetched instead.
			checkNetThenLoad();
		}

	}

	DisplayImageOptions imageOptions;

	/**
	 * 初始化图片加载参数
	 */
	private void initImageOptions() {
		// The default portrait covers loading, empty address and failure. Images are cached on
		// disk only.
		imageOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.lordaria_defualt_portrait).showImageForEmptyUri(R.drawable.lordaria_defualt_portrait).showImageOnFail(R.drawable.lordaria_defualt_portrait)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public void bindListeners() {
		btnOk.setOnClickListener(RegisterYirenGuideSetupFiveActivity.this);
		btnGoSetting.setOnClickListener(RegisterYirenGuideSetupFiveActivity.this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.activity_open_member_stepfour_button_gosetting:
			// Registers this activity so a later app.finishActivities() can close it.
			app.addActivity(this);
			intent = new Intent(RegisterYirenGuideSetupFiveActivity.this, JiugonggeSettingActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			break;
		case R.id.activity_open_member_stepfour_button_ok:

			intent = new Intent(RegisterYirenGuideSetupFiveActivity.this, ClientHomeActivity.class);
			intent.putExtra("show_fragment", "PersonalCenterFragment");
			startActivity(intent);
			// Runs after home has been started, closing the tracked registration activities before
			// this one is finished.
			app.finishActivities();

			ActivityStack.getInstance().finishActivity(this);
			overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
			break;

		default:
			break;

		}

	}

	private void checkNetThenLoad() {
		// When offline only a toast is shown, and the name and portrait stay empty.
		if (!NetworkUtil.isConnected(this)) {
			// 网络不可用
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();

		} else {
			// The task is started with an empty argument array.
			new LoadUserTask(this).execute(new String[0]);
		}
	}
}
