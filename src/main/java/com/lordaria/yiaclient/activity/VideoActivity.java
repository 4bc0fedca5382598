/*
 * Video screen with four radio tabs: movie, TV, variety and other. It loads a category list for
 * the "yuid" extra through VideoCategoryTask, which is given this activity and a VideoConfig.
 * showTabs makes a tab visible only if its code appears in the result. initFragments builds four
 * fragments in a fixed order and hands them to FragmentTabSwitcher with the radio group.
 * onActivityResult relies on that order when it routes a result code to one fragment.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yia.yiayule.R;
import com.lordaria.client.adapter.FragmentTabSwitcher;
import com.lordaria.client.api.VideoConfig;
import com.lordaria.client.util.ActivityStack;

import java.util.ArrayList;
import java.util.List;

public class VideoActivity extends BaseActivity {
	// 电影
	private RadioButton movieTab;
	// 电视剧
	private RadioButton tvTab;
	// 综艺
	private RadioButton varietyTab;
	// 其他
	private RadioButton otherTab;
	// tabs group
	private RadioGroup tabGroup;
	// 进度
	LinearLayout progressLayout;
	public String yuId;
	// 碎片
	private List<Fragment> fragments = new ArrayList<Fragment>();

	/**
	 * Static forwarder that lets code outside this class reach the private showTabs method.
	 */
	static void access$2000(VideoActivity activity, List list) {
		activity.showTabs(list);
	}

	@Override
	public void initViews() {
		setContentView(R.layout.activity_video);
		// 标题
		setTitleBar(ActionButton.TITLE.setText("视频"));
		// 综艺
		varietyTab = (RadioButton) this.findViewById(R.id.tab_variety);
		// 电影
		movieTab = (RadioButton) this.findViewById(R.id.tab_movie);
		// 电视剧
		tvTab = (RadioButton) this.findViewById(R.id.tab_tv);
		// 其他
		otherTab = (RadioButton) this.findViewById(R.id.tab_other);
		// 组
		tabGroup = (RadioGroup) findViewById(R.id.tabs_rg);
		// 进度条
		progressLayout = (LinearLayout) this.findViewById(R.id.ly_progress);
		// Read as a Serializable and cast to String; it is the only parameter passed to the
		// category task.
		yuId = (String) getIntent().getSerializableExtra("yuid");
		// 加载Categorys
		loadCategories();
	}

	/**
	 * 加载类目
	 */
	private void loadCategories() {
		VideoConfig videoConfig = new VideoConfig(this.getApplicationContext());
		// 获取类目
		new VideoCategoryTask(this, videoConfig).executeTask(new String[] { this.yuId });
	}

	/**
	 * 根据类目显示对应的标签
	 */
	private void showTabs(List<String> result) {
		// Each tab is only ever switched to visible; a code missing from the result leaves that
		// tab as the layout defines it.
		if (result.contains("14")) {
			this.otherTab.setVisibility(View.VISIBLE);
		}
		if (result.contains("13")) {
			this.varietyTab.setVisibility(View.VISIBLE);
		}
		if (result.contains("12")) {
			this.tvTab.setVisibility(View.VISIBLE);
		}
		if (result.contains("11")) {
			this.movieTab.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 初始化fragment
	 */
	final void initFragments() {
		// The list order, 0 other, 1 variety, 2 movie and 3 TV, is the index mapping that
		// onActivityResult uses.
		fragments.add(new OtherVideoFragment());
		fragments.add(new VideoVarietyFragment());
		fragments.add(new MovieFragment());
		fragments.add(new VideoTvFragment());

		// 注册组件
		FragmentTabSwitcher fragmentTab = new FragmentTabSwitcher(this,
				fragments, R.id.content, tabGroup);

		// 标识变化事件
		fragmentTab.setOnTabChangeListener(new VideoTabChangeListener(this));

	}

	@Override
	public void bindListeners() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			this.closeActivity();
			break;
		default:
			break;
		}
	}

	/**
	 * 关闭Activity
	 */
	private void closeActivity() {
		ActivityStack.getInstance().finishActivity(this);
		this.overridePendingTransition(R.anim.tran_pre_in,
				R.anim.tran_pre_out);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each result code from 11 to 14 goes to one fragment with a rewritten result code; for
		// example, 11 reaches the movie fragment at index 2 as 222. This needs initFragments to
		// have filled the list first. Any other code is ignored.
		switch (resultCode) {
		case 11:
			fragments.get(2).onActivityResult(requestCode, 222, data);
			break;
		case 12:
			fragments.get(3).onActivityResult(requestCode, 223, data);
			break;
		case 13:
			fragments.get(1).onActivityResult(requestCode, 221, data);
			break;
		case 14:
			fragments.get(0).onActivityResult(requestCode, 220, data);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the image loader's in-memory cache after the base class teardown, when the
		// screen's images are no longer needed.
		ImageLoader.getInstance().clearMemoryCache();
	}
}
