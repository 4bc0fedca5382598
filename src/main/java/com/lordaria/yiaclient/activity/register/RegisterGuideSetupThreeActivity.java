/*
 * Runs the last step of the guide, which shows hot-app recommendations and offers a way back to
 * step two or onward to the home screen. loadRecommends asks SettingsEngine.fetchHotApps for data
 * with response and error listeners, and RecommendAdapter renders the shared recommends list.
 * Requests carry the tag, so onDestroy can cancel any still pending in the RequestManager queue.
 */
package com.lordaria.yiaclient.activity.register;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.yia.yiayule.R;
import com.lordaria.client.api.SettingsEngine;
import com.lordaria.client.bean.RecommendBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.net.RequestManager;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.TimeFormatter;
import com.lordaria.client.views.NOScrollGridView;
import com.lordaria.yiaclient.activity.BaseActivity;
import com.lordaria.yiaclient.activity.ClientHomeActivity;

import java.util.List;

/**
 * 立即加入 页面
 */
public class RegisterGuideSetupThreeActivity extends BaseActivity {
	private Button btnBack;
	private Button btnGoHome;

	/**
	 * Used both in fetchHotApps and in cancelAll in onDestroy; both must use the same string for
	 * cancelling to reach these requests.
	 */
	private final String tag = "RegisterGuideSetupThreeActivity";
	/**
	 * 来源
	 */
	private int whereFrom;
	NOScrollGridView recommendGrid;
	SettingsEngine recommendLoader;
	List<RecommendBean> recommends;
	private DisplayImageOptions imageOptions;

	private RelativeLayout recommendLayout;

	@Override
	public void bindListeners() {
		btnBack.setOnClickListener(this);
		btnGoHome.setOnClickListener(this);
	}

	@Override
	public void initViews() {
		setContentView(R.layout.activity_register_guide_three);
		initImageOptions();
		// Read from "where" and carried back to step two by goBack.
		whereFrom = getIntent().getIntExtra("where", 0);
		btnBack = (Button) findViewById(R.id.btn_back);
		btnGoHome = (Button) findViewById(R.id.btn_go_home);
		recommendLayout = (RelativeLayout) findViewById(R.id.ll_setting_recommend);
		recommendGrid = (NOScrollGridView) findViewById(R.id.gv_setting_recommend);

		recommendLoader = new SettingsEngine(getApplicationContext());
		// Must follow the creation of recommendLoader, which it uses.
		loadRecommends();

	}

	/**
	 * 初始化图片加载配置
	 */
	private void initImageOptions() {
		// RGB_565 takes 2 bytes per pixel instead of the 4 of ARGB_8888, halving icon memory;
		// results are cached in memory and on disk.
		imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:

			goBack();
			break;
		case R.id.btn_go_home:

			goHome();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key runs goBack and then still passes the event to super.
			goBack();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 跳转回第二张设置
	 */
	private void goBack() {
		ActivityStack.getInstance().finishActivity(this);
		TimeFormatter.launch(this, RegisterGuideSetupTwoActivity.class, whereFrom, "where");
		overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
	}

	/**
	 * 立即加入 去首页
	 */
	private void goHome() {
		// Empties the shared artist selection before leaving the guide.
		AppConfig.selectedArtists.clear();
		ActivityStack.getInstance().finishActivity(this);
		Intent i = new Intent(this, ClientHomeActivity.class);
		// Tells ClientHomeActivity, under "show_fragment", which fragment name to show.
		i.putExtra("show_fragment", "PersonalCenterFragment");
		startActivity(i);
		ActivityStack.getInstance().finishActivity(this);
		overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
	}

	/**
	 * 加载热门应用推荐信息
	 */
	private void loadRecommends() {
		recommendLoader.fetchHotApps(new RecommendResponseListener(this), new RecommendErrorListener(this), tag);
	}

	/**
	 * Reads the outer recommends field. The count is 0 while it is null, and getItem and getItemId
	 * return fixed values.
	 */
	class RecommendAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return recommends != null ? recommends.size() : 0;

		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated for every position, and convertView is not reused.
			View view = View.inflate(RegisterGuideSetupThreeActivity.this, R.layout.setting_gvitem, null);
			ImageView appIcon = (ImageView) view.findViewById(R.id.iv_recommend_appicon);
			TextView appName = (TextView) view.findViewById(R.id.tv_recommend_appname);
			RecommendBean recommend = recommends.get(position);
			// Icon address is a fixed base followed by the bean's img value.
			imageLoader.displayImage(new StringBuffer().append("http://res.cdn.example/").append(recommend.getImg()).toString(), appIcon, imageOptions);
			appName.setText(recommend.getName());
			appIcon.setOnClickListener(new RecommendItemClickListener(this, recommend));
			return view;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels outstanding requests carrying this tag so no response arrives after the activity
		// is gone.
		RequestManager.getInstance(this).getRequestQueue().cancelAll(tag);
	}

}
