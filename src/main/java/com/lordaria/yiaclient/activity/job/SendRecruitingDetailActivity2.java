/*
 * Shows the details of a job announcement that is under review or was rejected, without a sign-up
 * list. initViews reads the "jobid" extra, looks up the views and immediately starts
 * FetchRecruitingDetailTask when a network is available. Offline, only a toast appears and nothing
 * is retried. updateDetailViews renders the held job, adds a status line for the rejected and
 * pending states, and has loadJobImages rebuild the picture column.
 */
package com.lordaria.yiaclient.activity.job;

import android.graphics.Bitmap;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.yia.yiayule.R;
import com.lordaria.client.bean.JobOpportunityBean;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.util.TimeFormatter;
import com.lordaria.yiaclient.activity.BaseActivity;

import java.util.Date;

/**
 * 正在审核中和被拒绝的，点击通告查看通告详情
 */
public class SendRecruitingDetailActivity2 extends BaseActivity {
	String jobId;
	/**
	 * updateDetailViews reads this without a null check, so it must be set before that method is
	 * called.
	 */
	JobOpportunityBean job;
	com.lordaria.client.api.JobApi jobApi;
	TextView messageText;
	TextView nameText;
	TextView countText;
	TextView timeText;
	TextView priceText;
	TextView areaText;
	TextView jobDateText;
	TextView descriptionText;
	LinearLayout imagesLayout;
	LinearLayout progressLayout;
	/**
	 * Same loading options as the published-job screen, but with the picture placeholder drawable
	 * for loading, an empty URI and failure.
	 */
	private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.lordaria_fans_common_tupian_bg).showImageForEmptyUri(R.drawable.lordaria_fans_common_tupian_bg).showImageOnFail(R.drawable.lordaria_fans_common_tupian_bg).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
	
	@Override
	public void initViews() {
		setContentView(R.layout.activity_send_recruiting_detail_2);
		showTitle("通告详情");
		jobId = getIntent().getStringExtra("jobid");
		jobApi = new com.lordaria.client.api.JobApi(this);
		findViews();
		fetchJobDetail();
	}

	@Override
	public void bindListeners() {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The shared ImageLoader memory cache is cleared for the whole app, not just this screen.
		// The content view is then swapped for an empty layout and a garbage collection is
		// requested.
		ImageLoader.getInstance().clearMemoryCache();
		setContentView(R.layout.view_null);
		System.gc();
	}
	
	private void findViews() {
		confirmButton = (Button) findViewById(R.id.activity_fans_city_bt_add);
		progressLayout = (LinearLayout) findViewById(R.id.ly_progress);
		messageText = (TextView) findViewById(R.id.activity_recruiting_detail_textview_message);
		nameText = (TextView) findViewById(R.id.activity_recruiting_detail_textview_name);
		countText = (TextView) findViewById(R.id.activity_recruiting_detail_textview_count);
		timeText = (TextView) findViewById(R.id.activity_recruiting_detail_textview_time);
		priceText = (TextView) findViewById(R.id.activity_recruiting_detail_textview_price);
		areaText = (TextView) findViewById(R.id.activity_recruiting_detail_textview_citys);
		jobDateText = (TextView) findViewById(R.id.activity_recruiting_detail_textview_jobdate);
		descriptionText = (TextView) findViewById(R.id.activity_recruiting_detail_textview_description);
		imagesLayout = (LinearLayout) findViewById(R.id.activity_recruiting_detail_linearlayout);
	}

	final void updateDetailViews() {
		// jobcheck "2" shows the rejection reason after "拒绝原因：", and "3" shows the fixed pending
		// text. Any other value leaves messageText as the layout defines it. getJobcheck() must
		// not be null, since equals is called on it.
		if (job.getJobcheck().equals("2")) { // 被拒绝
			messageText.setVisibility(TextView.VISIBLE);
			messageText.setText("拒绝原因：" + job.getCheckinfo());
		} else if (job.getJobcheck().equals("3")) { // 等待审核
			messageText.setVisibility(TextView.VISIBLE);
			messageText.setText("等待审核：三日内");
		}
		nameText.setText(job.getJob_name());
		countText.setText(job.getJobnums());
		// 服务端时间为秒，补 "000" 转为毫秒
		Date date = new Date(Long.parseLong(job.getCctimes() + "000"));
		timeText.setText(TimeFormatter.formatDate(date, 9));
		priceText.setText(job.getPay_min() + "元");
		areaText.setText(job.getCitys());
		// jtimes gets the same seconds-to-milliseconds suffix before parsing.
		Date date1 = new Date(Long.parseLong(job.getJtimes() + "000"));
		jobDateText.setText(TimeFormatter.formatDate(date1, 9));
		descriptionText.setText(job.getJob_info());
		loadJobImages();
	}
	
	private void loadJobImages() {
		// Removing index 0 repeatedly empties the layout, because the remaining children shift
		// down after each removal.
		int childCount = imagesLayout.getChildCount();
		for (int i = 0; i < childCount; i++) {
			imagesLayout.removeViewAt(0);
		}
		if (job.getJobImgPublicBeans() != null) {
			for (int i = 0; i < job.getJobImgPublicBeans().size(); i++) {
				ImageView imageView = new ImageView(this);
				LinearLayout.LayoutParams builder = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				// All images but the last get a 20 px bottom margin, so 2 images give one gap.
				if (i != job.getJobImgPublicBeans().size() - 1) {
					builder.bottomMargin = 20;
				}
				imageView.setLayoutParams(builder);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				ImageLoader.getInstance().displayImage(job.getImgUrlOfSize(job.getJobImgPublicBeans().get(i).getImgurl(), "/mp710/"), imageView, imageOptions);
				imagesLayout.addView(imageView);
			}
		}
	}

	private void fetchJobDetail() {
		// Without a network no request is made, and the fields keep their layout defaults.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
			return;
		}
		FetchRecruitingDetailTask task = new FetchRecruitingDetailTask(this);
		task.execute();
	}
}
