/*
 * Runs the second step of profile completion, which lists recommended artists in an XListView with
 * pull-to-refresh and load-more. loadArtists starts a LoadArtistsTask, and the page counter
 * decides which page is fetched: onRefresh resets it and onLoadMore advances it. The back key is
 * swallowed, so only the buttons leave this step, passing whereFrom on to the step they open.
 */
package com.lordaria.yiaclient.activity.register;

import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yia.yiayule.R;
import com.lordaria.client.adapter.RecomArtistAdapter;
import com.lordaria.client.bean.RecomArtistBean;
import com.lordaria.client.engine.DataHelper;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.TimeFormatter;
import com.lordaria.client.views.GuideHeaderView;
import com.lordaria.client.views.XListView;
import com.lordaria.yiaclient.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 完善信息 页面二
 */
public class RegisterGuideSetupTwoActivity extends BaseActivity implements XListView.OnXListViewListener {

	private Button btnOk;
	private Button btnBack;
	/**
	 * 跳转来源
	 */
	private int whereFrom;

	XListView listView;

	DataHelper helper;
	List<RecomArtistBean> artists;
	private ImageLoader imageLoader;

	RecomArtistAdapter adapter;
	TextView emptyView;

	/**
	 * Page counter starting at 1, with 20 items per page.
	 */
	int page = 1;

	int pageSize = 20;

	@Override
	public void initViews() {
		setContentView(R.layout.activity_register_guide_two);
		whereFrom = getIntent().getIntExtra("where", 0);

		btnOk = (Button) findViewById(R.id.btn_ok);
		btnBack = (Button) findViewById(R.id.btn_back);
		listView = (XListView) findViewById(R.id.xlv_register_man);
		// No dividers, a transparent cache hint and non-focusable rows.
		listView.setDividerHeight(0);
		listView.setCacheColorHint(0);
		listView.setItemsCanFocus(false);
		listView.setClickable(false);
		listView.setLoadMoreEnabled(true);

		artists = new ArrayList<RecomArtistBean>();

		listView.setListViewListener(this);
		imageLoader = ImageLoader.getInstance();

		adapter = new RecomArtistAdapter(getApplicationContext());
		listView.setAdapter(adapter);
		// Pauses image loading while the user drags the list but not during a fling.
		listView.setOnScrollListener(new com.nostra13.universalimageloader.core.assist.PauseOnScrollListener(imageLoader, true, false));

		GuideHeaderView headerView = new GuideHeaderView(RegisterGuideSetupTwoActivity.this);
		// The header row is added after the adapter is set.
		listView.addHeaderView(headerView);

		// A 20-pixel-high TextView that starts invisible.
		emptyView = new TextView(getApplicationContext());
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, 20);
		emptyView.setLayoutParams(params);
		emptyView.setVisibility(View.INVISIBLE);

		loadArtists();
	}

	/**
	 * 加载推荐明星
	 */
	private void loadArtists() {
		new LoadArtistsTask(this).start();
	}

	@Override
	public void bindListeners() {
		btnOk.setOnClickListener(this);
		btnBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The base class handles the click first, then this class dispatches by button id.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_ok:
			gotoSetupThree();
			break;
		case R.id.btn_back:
			gotoSetupOne();
			break;
		default:
			break;
		}
	}

	/**
	 * 跳转到第三个设置页
	 */
	private void gotoSetupThree() {
		ActivityStack.getInstance().finishActivity(this);
		TimeFormatter.launch(this, RegisterGuideSetupThreeActivity.class, whereFrom, "where");
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
	}

	/**
	 * 跳转到第一个设置页
	 */
	private void gotoSetupOne() {
		ActivityStack.getInstance().finishActivity(this);
		TimeFormatter.launch(this, RegisterGuideSetupOneActivity.class, whereFrom, "where");
		overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Returning true consumes the back key, so it neither finishes the activity nor navigates.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRefresh() {
		// Resets to the first page before reloading.
		page = 1;
		loadArtists();
	}

	@Override
	public void onLoadMore() {
		// Advances the page before loading, for example from 1 to 2.
		page++;
		loadArtists();
	}

}
