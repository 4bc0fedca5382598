/*
 * Shows one job posting: the company, a star rating, position details, a sign-up button and a
 * column of pictures. onActivityCreated calls loadData, which reads the "jobid" argument, binds
 * the views, creates the JobApi and starts JobDetailLoadTask. That task sets job and calls showJob
 * on the main thread. The order matters because the task reads jobService and jobId, and showJob
 * writes to the bound views.
 */
package com.lordaria.yiaclient.activity.job;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.yia.yiayule.R;
import com.lordaria.client.api.JobApi;
import com.lordaria.client.bean.JobOpportunityBean;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.util.TimeFormatter;
import com.lordaria.client.views.HomeImage;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 招聘详情的Fragment
 *
 */
public class JobDetailFragment extends Fragment {
	private View rootView;
	LinearLayout progressLayout;
	LinearLayout companyLayout;
	HomeImage companyIcon;
	TextView companyName;
	ImageView starView1;
	ImageView starView2;
	ImageView starView3;
	ImageView starView4;
	ImageView starView5;
	TextView positionView;
	TextView countView;
	TextView timeView;
	TextView priceView;
	TextView citysView;
	TextView descriptionView;
	LinearLayout pictureContainer;
	Button signUpButton;

	JobApi jobService;

	/**
	 * Shared by the company icon and every job picture: the same placeholder is shown while
	 * loading, for an empty URI and on failure, and images are cached on disc.
	 */
	private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.lordaria_fans_common_tupian_bg)
			.showImageForEmptyUri(R.drawable.lordaria_fans_common_tupian_bg)
			.showImageOnFail(R.drawable.lordaria_fans_common_tupian_bg)
			.cacheOnDisc(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
			.build();

	String jobId;
	JobOpportunityBean job;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent, so the fragment's container gives no layout params.
		rootView = View.inflate(getActivity(), R.layout.fragment_detailinfo, null);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Loading waits until the activity exists, because getActivity is needed for JobApi, the
		// toast and the image views.
		loadData();
	}

	public void loadData() {
		// The arguments bundle must be set and should carry "jobid"; otherwise jobId is null.
		jobId = this.getArguments().getString("jobid");
		bindViews();
		jobService = new JobApi(getActivity());
		requestJob();
	}

	private void bindViews() {
		progressLayout = (LinearLayout) rootView.findViewById(R.id.ly_progress);
		companyLayout = (LinearLayout)rootView.findViewById(R.id.activity_recruiting_detail_linearlayout_company);
		companyIcon = (HomeImage) rootView.findViewById(R.id.iv_home_icon);
		companyName = (TextView) rootView.findViewById(R.id.activity_recruiting_detail_textview_companyname);
		starView1 = (ImageView) rootView.findViewById(R.id.activity_recruiting_detail_imageview_star_1);
		starView2 = (ImageView) rootView.findViewById(R.id.activity_recruiting_detail_imageview_star_2);
		starView3 = (ImageView) rootView.findViewById(R.id.activity_recruiting_detail_imageview_star_3);
		starView4 = (ImageView) rootView.findViewById(R.id.activity_recruiting_detail_imageview_star_4);
		starView5 = (ImageView) rootView.findViewById(R.id.activity_recruiting_detail_imageview_star_5);
		positionView = (TextView) rootView.findViewById(R.id.activity_recruiting_detail_textview_position);
		countView = (TextView) rootView.findViewById(R.id.activity_recruiting_detail_textview_count);
		timeView = (TextView) rootView.findViewById(R.id.activity_recruiting_detail_textview_time);
		priceView = (TextView) rootView.findViewById(R.id.activity_recruiting_detail_textview_price);
		citysView = (TextView) rootView.findViewById(R.id.activity_recruiting_detail_textview_citys);
		descriptionView = (TextView) rootView.findViewById(R.id.activity_recruiting_detail_textview_description);
		pictureContainer = (LinearLayout)rootView.findViewById(R.id.activity_recruiting_detail_linearlayout);
		signUpButton = (Button) rootView.findViewById(R.id.activity_recruiting_detail_button_baoming);
	}

	/**
	 * 显示详情数据
	 */
	final void showJob() {
		// is_join "1" shows a grey, unclickable button marked as already registered; any other
		// value shows the orange sign-up button.
		if (job.getIs_join().equals("1")) {
			signUpButton.setBackgroundColor(0xffd7d7d7);
			signUpButton.setText("已报名");
			signUpButton.setClickable(false);
		} else {
			signUpButton.setBackgroundColor(0xfffca442);
			signUpButton.setText("报名");
			signUpButton.setClickable(true);
		}

		setStars(Integer.parseInt(job.getJob_star()));
		ImageLoader.getInstance().displayImage(job.getTouxiangUrl(), companyIcon,imageOptions);
		companyName.setText(job.getAsname());
		positionView.setText(job.getJob_name());
		countView.setText(job.getJobnums());
		// checktimes is in seconds; appending "000" gives the milliseconds that Date expects.
		Date date = new Date(Long.parseLong(job.getChecktimes() + "000"));
		timeView.setText(TimeFormatter.formatDate(date, 9));
		// Only the minimum pay is shown, with the yuan suffix.
		priceView.setText(job.getPay_min() + "元");
		citysView.setText(job.getCitys());
		descriptionView.setText(job.getJob_info());
		showPictures();
	}

	private void showPictures() {
		// The child count is taken first, and then index 0 is removed that many times, which
		// empties the container before it is filled again.
		int count =pictureContainer.getChildCount();
		for(int i=0;i<count;i++){
			pictureContainer.removeViewAt(0);
		}
		if (job.getJobImgPublicBeans() != null) {
			for (int i = 0; i < job.getJobImgPublicBeans().size(); i++) {
				ImageView image = new ImageView(getActivity());
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				// Every picture except the last gets a 20 px bottom margin, so there is no gap
				// under the final one.
				if (i != job.getJobImgPublicBeans().size() - 1) {
					layoutParams.setMargins(0, 0, 0, 20);
				}
				image.setLayoutParams(layoutParams);
				image.setScaleType(ImageView.ScaleType.FIT_XY);
				// Each image URL is asked for in the "/mp710/" size through getImgUrlOfSize.
				ImageLoader.getInstance().displayImage(job.getImgUrlOfSize(job.getJobImgPublicBeans()
								.get(i).getImgurl(), "/mp710/"), image,imageOptions);
				pictureContainer.addView(image);
			}
		}
	}

	/**
	 * 加载详情数据
	 */
	private void requestJob() {
		// With no network only a toast is shown, and job stays unset.
		if (!NetworkUtil.isNetworkAvailable(getActivity())) {
			Toast.makeText(getActivity(), R.string.net_exception,
					Toast.LENGTH_SHORT).show();
		} else {
			JobDetailLoadTask loadTask = new JobDetailLoadTask(this);
			// The empty params are never read; the task takes jobId from this fragment.
			loadTask.execute(new String[0]);
		}
	}

	private void setStars(int star) {
		// Integer division runs first, so 9 becomes 4, and the half-up rounding then has no
		// fraction to round.
		star = star / 2;
		BigDecimal bd = new BigDecimal("" + star);
		bd = bd.setScale(0, BigDecimal.ROUND_HALF_UP);
		// For n from 0 to 5, the first n views get star_2 and the rest get star_1; a value outside
		// that range, such as 12 giving 6, matches no case and leaves the stars as they were.
		switch (bd.intValue()) {
		case 0:
			starView1.setBackgroundResource(R.drawable.star_1);
			starView2.setBackgroundResource(R.drawable.star_1);
			starView3.setBackgroundResource(R.drawable.star_1);
			starView4.setBackgroundResource(R.drawable.star_1);
			starView5.setBackgroundResource(R.drawable.star_1);
			break;
		case 1:
			starView1.setBackgroundResource(R.drawable.star_2);
			starView2.setBackgroundResource(R.drawable.star_1);
			starView3.setBackgroundResource(R.drawable.star_1);
			starView4.setBackgroundResource(R.drawable.star_1);
			starView5.setBackgroundResource(R.drawable.star_1);
			break;
		case 2:
			starView1.setBackgroundResource(R.drawable.star_2);
			starView2.setBackgroundResource(R.drawable.star_2);
			starView3.setBackgroundResource(R.drawable.star_1);
			starView4.setBackgroundResource(R.drawable.star_1);
			starView5.setBackgroundResource(R.drawable.star_1);
			break;
		case 3:
			starView1.setBackgroundResource(R.drawable.star_2);
			starView2.setBackgroundResource(R.drawable.star_2);
			starView3.setBackgroundResource(R.drawable.star_2);
			starView4.setBackgroundResource(R.drawable.star_1);
			starView5.setBackgroundResource(R.drawable.star_1);
			break;
		case 4:
			starView1.setBackgroundResource(R.drawable.star_2);
			starView2.setBackgroundResource(R.drawable.star_2);
			starView3.setBackgroundResource(R.drawable.star_2);
			starView4.setBackgroundResource(R.drawable.star_2);
			starView5.setBackgroundResource(R.drawable.star_1);
			break;
		case 5:
			starView1.setBackgroundResource(R.drawable.star_2);
			starView2.setBackgroundResource(R.drawable.star_2);
			starView3.setBackgroundResource(R.drawable.star_2);
			starView4.setBackgroundResource(R.drawable.star_2);
			starView5.setBackgroundResource(R.drawable.star_2);
		}
	}
}
