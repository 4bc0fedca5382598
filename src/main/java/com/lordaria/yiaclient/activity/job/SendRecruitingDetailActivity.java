/*
 * Shows one published job announcement in two tabs: a paged list of users who signed up for it,
 * and the job's full details. initViews reads the id from the "jobid" extra, looks up the views
 * and starts loading page 1 of sign-ups. The detail tab renders the held job when it is set and
 * otherwise starts fetchJobDetail. The fields pageIndex, users and job are shared by the click
 * handler, the pull-to-refresh callbacks and the background tasks started from loadPage and
 * fetchJobDetail. Both back paths start ClientHomeActivity first when the screen was opened with
 * the "notification_in" flag.
 */
package com.lordaria.yiaclient.activity.job;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;
import com.yia.yiayule.R;
import com.lordaria.client.bean.JobOpportunityBean;
import com.lordaria.client.bean.RecruitingBaomingUserBean;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.LogUtil;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.util.TimeFormatter;
import com.lordaria.client.views.XListView;
import com.lordaria.yiaclient.activity.BaseActivity;
import com.lordaria.yiaclient.activity.ClientHomeActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 已发布通告的报名用户列表和通告详情
 */
public class SendRecruitingDetailActivity extends BaseActivity implements XListView.OnXListViewListener {
	/**
	 * Id of the announcement from the "jobid" extra; getStringExtra returns null when the extra is
	 * absent.
	 */
	String jobId;
	/**
	 * Job details; while this is null, opening the detail tab fetches them instead of rendering.
	 */
	JobOpportunityBean job;
	com.lordaria.client.api.JobApi jobApi;
	RecruitingUserAdapter adapter;
	/**
	 * Sign-up users shown in the state tab; it starts empty and is set to null in onDestroy.
	 */
	List<RecruitingBaomingUserBean> users = new ArrayList<RecruitingBaomingUserBean>();
	/**
	 * 1-based page number of the sign-up list; onRefresh resets it to 1 and onLoadMore advances
	 * it.
	 */
	int pageIndex = 1;
	int pageSize = 20;
	TextView stateText;
	TextView detailText;
	ImageView stateImage;
	ImageView detailImage;
	LinearLayout stateLayout;
	LinearLayout emptyLayout;
	ScrollView scrollView;
	XListView listView;
	TextView footerView;
	TextView messageText;
	View spaceView;
	TextView nameText;
	TextView countText;
	TextView timeText;
	TextView priceText;
	TextView areaText;
	TextView jobDateText;
	TextView descriptionText;
	LinearLayout imagesLayout;
	/**
	 * The same round portrait drawable is shown while loading, for an empty URI and on failure.
	 * Images are cached on disk and decoded as RGB_565, which uses 2 bytes per pixel instead of
	 * the 4 of ARGB_8888.
	 */
	private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.lordaria_defualt_portrait_round)
			.showImageForEmptyUri(R.drawable.lordaria_defualt_portrait_round)
			.showImageOnFail(R.drawable.lordaria_defualt_portrait_round).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
	Handler handler = new DetailHandler(this);

	@Override
	public void initViews() {
		// The layout must be set before findViews, because every lookup reads this layout.
		setContentView(R.layout.activity_send_recruiting_detail);
		showTitle("通告");
		jobId = getIntent().getStringExtra("jobid");
		LogUtil.log("jobid---", jobId);
		jobApi = new com.lordaria.client.api.JobApi(this);
		findViews();
		// The first load always asks for page 1 with 20 rows.
		loadPage(pageIndex, pageSize);
	}

	@Override
	public void bindListeners() {
		// Both tab labels go to onClick, which switches the visible panel.
		stateText.setOnClickListener(this);
		detailText.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		// After super.onDestroy, references to the views, the API object, the adapter and the data
		// are dropped. Because users becomes null here, any code that touches it after destruction
		// must handle null.
		super.onDestroy();
		stateText = null;
		detailText = null;
		stateImage = null;
		detailImage = null;
		stateLayout = null;
		scrollView = null;
		emptyLayout = null;
		listView = null;
		footerView = null;
		messageText = null;
		spaceView = null;
		nameText = null;
		countText = null;
		timeText = null;
		priceText = null;
		areaText = null;
		jobDateText = null;
		descriptionText = null;
		imagesLayout = null;
		job = null;
		jobApi = null;
		adapter = null;
		users = null;
	}

	private void findViews() {
		stateText = (TextView) findViewById(R.id.activity_send_recruiting_detail_textview_state);
		detailText = (TextView) findViewById(R.id.activity_send_recruiting_detail_textview_detail);
		stateImage = (ImageView) findViewById(R.id.activity_send_recruiting_detail_imageview_state);
		detailImage = (ImageView) findViewById(R.id.activity_send_recruiting_detail_imageview_detail);
		stateLayout = (LinearLayout) findViewById(R.id.activity_send_recruiting_detail_linearlayout_stateview);
		emptyLayout = (LinearLayout) findViewById(R.id.ll_nodata);
		scrollView = (ScrollView) findViewById(R.id.activity_send_recruiting_detail_scrollview_detailview);

		messageText = (TextView) findViewById(R.id.activity_send_recruiting_detail_textview_message);
		spaceView = findViewById(R.id.activity_send_recruiting_detail_view_space);
		nameText = (TextView) findViewById(R.id.activity_send_recruiting_detail_textview_name);
		countText = (TextView) findViewById(R.id.activity_send_recruiting_detail_textview_count);
		timeText = (TextView) findViewById(R.id.activity_send_recruiting_detail_textview_time);
		priceText = (TextView) findViewById(R.id.activity_send_recruiting_detail_textview_price);
		areaText = (TextView) findViewById(R.id.activity_send_recruiting_detail_textview_quyu);
		jobDateText = (TextView) findViewById(R.id.activity_send_recruiting_detail_textview_jobdate);
		descriptionText = (TextView) findViewById(R.id.activity_send_recruiting_detail_textview_description);
		imagesLayout = (LinearLayout) findViewById(R.id.activity_send_recruiting_detail_linearlayout);

		listView = (XListView) findViewById(R.id.xlv);
		listView.setDividerHeight(0);
		listView.setCacheColorHint(0);
		listView.setItemsCanFocus(false);
		listView.setClickable(false);
		// Pull-to-load is on, so reaching the bottom calls onLoadMore, and this activity receives
		// both onRefresh and onLoadMore.
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		// An invisible TextView with a background is the list footer. INVISIBLE rather than GONE,
		// so it still takes up space.
		footerView = new TextView(this);
		footerView.setBackgroundResource(R.drawable.lordaria_person_main_navigation_top);
		footerView.setVisibility(TextView.INVISIBLE);
		listView.addFooterView(footerView);

		adapter = new RecruitingUserAdapter(this);
		listView.setAdapter(adapter);
		// Image loading pauses while the user drags the list but continues during a fling
		// (pauseOnScroll true, pauseOnFling false).
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, false));

		// The initial styling marks the state tab as selected: black text and indicator, with the
		// detail tab grey. It must match the state case in onClick.
		stateText.setTextColor(0xFF000000);
		detailText.setTextColor(0xFF999999);
		stateImage.setBackgroundColor(0xFF000000);
		detailImage.setBackgroundColor(0xFFBFBFBF);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.rl_back:
			// When entered from a notification, ClientHomeActivity is started with show_fragment
			// set before this screen finishes.
			if (getIntent().getBooleanExtra("notification_in", false)) {
				Intent intent = new Intent(this, ClientHomeActivity.class);
				intent.putExtra("show_fragment", "ClientHomeActivity");
				startActivity(intent);
			}
			// Finishing goes through ActivityStack, followed by the reverse transition animation.
			ActivityStack.getInstance().finishActivity(this);
			overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
			break;
		case R.id.activity_send_recruiting_detail_textview_state:
			stateText.setTextColor(0xFF000000);
			detailText.setTextColor(0xFF999999);
			stateImage.setBackgroundColor(0xFF000000);
			detailImage.setBackgroundColor(0xFFBFBFBF);
			// With no sign-ups loaded, the empty placeholder is shown and the current pageIndex
			// (not reset to 1) is requested again. Otherwise the list panel is shown.
			if (users == null || users.size() == 0) {
				scrollView.setVisibility(View.GONE);
				stateLayout.setVisibility(View.GONE);
				emptyLayout.setVisibility(View.VISIBLE);
				loadPage(pageIndex, pageSize);
			} else {
				scrollView.setVisibility(View.GONE);
				stateLayout.setVisibility(View.VISIBLE);
				emptyLayout.setVisibility(View.GONE);
			}
			break;
		case R.id.activity_send_recruiting_detail_textview_detail:
			stateText.setTextColor(0xFF999999);
			detailText.setTextColor(0xFF000000);
			stateImage.setBackgroundColor(0xFFBFBFBF);
			detailImage.setBackgroundColor(0xFF000000);
			// The detail tab hides both list panels and shows the scroll view before its content
			// is filled.
			stateLayout.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.GONE);
			scrollView.setVisibility(View.VISIBLE);
			// Details are fetched only while job is null; later switches render from the held
			// object.
			if (job != null) {
				updateDetailViews();
			} else {
				fetchJobDetail();
			}
			break;
		}
	}

	final void updateDetailViews() {
		// endtimes is parsed as a long and compared with TimeFormatter.currentTimeSeconds(). When
		// the current value is larger, the "已截止" banner replaces the spacer. parseLong throws
		// NumberFormatException if endtimes is null or not numeric.
		if (TimeFormatter.currentTimeSeconds() > Long.parseLong(job.getEndtimes())) {
			messageText.setText("已截止");
			messageText.setVisibility(TextView.VISIBLE);
			spaceView.setVisibility(View.GONE);
		} else {
			messageText.setVisibility(TextView.GONE);
			spaceView.setVisibility(View.VISIBLE);
		}
		nameText.setText(job.getJob_name());
		countText.setText(job.getJobnums());
		// 服务端时间为秒，补 "000" 转为毫秒
		Date date = new Date(Long.parseLong(job.getCctimes() + "000"));
		timeText.setText(TimeFormatter.formatDate(date, 9));
		// The minimum pay is followed by 元, so "300" is shown as "300元".
		priceText.setText(job.getPay_min() + "元");
		areaText.setText(job.getCitys());
		// jtimes gets the same seconds-to-milliseconds suffix. A null value becomes "null000" and
		// parseLong throws.
		Date date1 = new Date(Long.parseLong(job.getJtimes() + "000"));
		jobDateText.setText(TimeFormatter.formatDate(date1, 9));
		descriptionText.setText(job.getJob_info());
		// The picture column is rebuilt each time the details are rendered.
		loadJobImages();
	}

	@Override
	public void onRefresh() {
		// A refresh starts again from page 1.
		pageIndex = 1;
		loadPage(pageIndex, pageSize);
	}

	@Override
	public void onLoadMore() {
		// While still on page 1 with nothing loaded, load-more retries page 1 instead of moving
		// on. Otherwise pageIndex is incremented only when a network is available, so an offline
		// attempt does not skip a page. From page 2 online, page 3 is requested; offline, 2 is
		// passed and loadPage only shows the toast.
		if (pageIndex == 1 && users.size() == 0) {
			loadPage(pageIndex, pageSize);
		} else {
			loadPage(NetworkUtil.isNetworkAvailable(this) ? ++pageIndex : pageIndex, pageSize);
		}
	}

	private void loadJobImages() {
		// Removing index 0 childCount times empties the layout, because each removal shifts the
		// remaining children down.
		int childCount = imagesLayout.getChildCount();
		for (int i = 0; i < childCount; i++) {
			imagesLayout.removeViewAt(0);
		}
		// With no image list, no pictures are added. A list of n entries yields n full-width
		// ImageViews stretched with FIT_XY.
		if (job.getJobImgPublicBeans() != null) {
			for (int i = 0; i < job.getJobImgPublicBeans().size(); i++) {
				ImageView imageView = new ImageView(this);
				LinearLayout.LayoutParams builder = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				// Every image except the last gets a 20 px bottom margin. With 3 images, the first
				// two are spaced and the last sits flush.
				if (i != job.getJobImgPublicBeans().size() - 1) {
					builder.bottomMargin = 20;
				}
				imageView.setLayoutParams(builder);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				// The URL comes from getImgUrlOfSize with "/mp710/". ImageLoader fills the view
				// asynchronously after it is added.
				ImageLoader.getInstance().displayImage(job.getImgUrlOfSize(job.getJobImgPublicBeans().get(i).getImgurl(), "/mp710/"), imageView, imageOptions);
				imagesLayout.addView(imageView);
			}
		}
	}

	private void fetchJobDetail() {
		// Offline, only a toast is shown and job stays unset, so the next detail-tab click tries
		// again.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
			return;
		}
		FetchJobDetailTask task = new FetchJobDetailTask(this);
		task.execute();
	}

	private void loadPage(int pageIndex, int pageSize) {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			// Offline, both XListView indicators are stopped so a pull the user started does not
			// stay in its loading state, and no task runs.
			listView.stopRefresh();
			listView.stopLoadMore();
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
			return;
		}
		FetchBaomingUsersTask task = new FetchBaomingUsersTask(this);
		// The page number and size are passed to the task as strings.
		task.execute("" + pageIndex, "" + pageSize);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Hardware back mirrors the title back button but calls finish() directly, without
		// ActivityStack or the transition override. It returns true to consume the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (getIntent().getBooleanExtra("notification_in", false)) {
				Intent intent = new Intent(this, ClientHomeActivity.class);
				intent.putExtra("show_fragment", "ClientHomeActivity");
				startActivity(intent);
			}
			SendRecruitingDetailActivity.this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
