/*
 * Shows one group of job postings: a header with the group's title, time and description, then one
 * image card per job in the group. initViews reads the "groupid" extra, creates a JobApi and calls
 * loadData, which starts LoadGroupTask only when the network is available. bindGroupData needs
 * group to be set first. It fills the header and then adds the cards. onDestroy empties the shared
 * image memory cache and replaces the content view.
 */
package com.lordaria.yiaclient.activity.job;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.yia.yiayule.R;
import com.lordaria.client.api.JobApi;
import com.lordaria.client.bean.JobOpportunityGroupBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.DensityUtil2;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.util.TimeFormatter;
import com.lordaria.yiaclient.activity.BaseActivity;

import java.util.Date;

public class RecruitingGroupActivity extends BaseActivity {

	LinearLayout progressLayout;
	TextView positionView;
	TextView timeView;
	TextView descriptionView;
	LinearLayout jobContainer;

	
	JobApi jobLoader;
	String groupId;
	JobOpportunityGroupBean group;
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.lordaria_fans_common_tupian_bg)
			.showImageForEmptyUri(R.drawable.lordaria_fans_common_tupian_bg)
			.showImageOnFail(R.drawable.lordaria_fans_common_tupian_bg).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
	Handler handler = new GroupHandler(this);

	@Override
	public void initViews() {
		setContentView(R.layout.activity_recruiting_group);
		showTitle("详情");

		findViews();

		groupId = getIntent().getStringExtra("groupid");

		jobLoader = new JobApi(this);

		loadData();

	}

	@Override
	public void bindListeners() {

	}

	@Override
	public void onClick(View v) {
		
		switch(v.getId()){
		case R.id.rl_back:
            ActivityStack.getInstance().finishActivity(this);
			overridePendingTransition(R.anim.tran_pre_in,R.anim.tran_pre_out);
			break;
		}
        
	}

	@Override
	protected void onDestroy() {
		// clearMemoryCache empties the whole memory cache of the ImageLoader singleton, not only
		// the images from this screen.
		super.onDestroy();
		
		ImageLoader.getInstance().clearMemoryCache();
		setContentView(R.layout.view_null);
		System.gc();
	}

	private void findViews() {
		progressLayout = (LinearLayout) findViewById(R.id.ly_progress);
		positionView = (TextView) findViewById(R.id.activity_recruiting_group_textview_position);
		timeView = (TextView) findViewById(R.id.activity_recruiting_group_textview_time);
		descriptionView = (TextView) findViewById(R.id.activity_recruiting_group_textview_description);
		jobContainer = (LinearLayout) findViewById(R.id.activity_recruiting_group_linearlayout);

	}

	 final void bindGroupData() {
		positionView.setText(group.getJob_name());
		
		// cctimes holds seconds; appending "000" converts it to milliseconds for Date.
		Date date = new Date(Long.parseLong(group.getCctimes()+"000"));
		timeView.setText(TimeFormatter.format(date, 9));
		descriptionView.setText(group.getJob_info());

		addJobItems();
	}
	 private void addJobItems() {
		 // Cards span the screen width minus 30dp and keep a 600:240 ratio; example: width 1050px
		 // gives height 1050 * 240 / 600 = 420px.
		 int imgWidth = AppConfig.screenWidth - DensityUtil2.dip2px(this, 30f);
		  	int imgHeight = imgWidth * 240 /600;
			if (group.getJobOpportunityBeans() != null) {
				for (int i = 0; i < group.getJobOpportunityBeans().size(); i++) {
					LinearLayout linear = (LinearLayout) LayoutInflater.from(
							this).inflate(R.layout.recruiting_home_item, null);
					
					ImageView itemImage = (ImageView) linear
							.findViewById(R.id.recruiting_home_item_imageview);
					// The cast needs the image's parent in recruiting_home_item to be a
					// FrameLayout, or it throws ClassCastException.
					FrameLayout.LayoutParams parmas = (FrameLayout.LayoutParams) itemImage.getLayoutParams();
					parmas.width = imgWidth;
					parmas.height = imgHeight;
					itemImage.setLayoutParams(parmas);
					TextView textView = (TextView) linear
							.findViewById(R.id.recruiting_home_item_textview);
					
					ImageLoader.getInstance().displayImage(group.getImgUrlOfSize(group.getJobOpportunityBeans().get(i).getImgurl(),"/mp710/"),itemImage,displayOptions);
					// The job name is shown as a caption only when imgsys is "1"; otherwise the
					// caption is set to empty.
					if(group.getJobOpportunityBeans().get(i).getImgsys().equals("1")){
						textView.setText(group.getJobOpportunityBeans().get(i).getJob_name());
					}else{
					textView.setText("");}
					
					// The view tag holds this card's index into getJobOpportunityBeans, and each
					// card gets its own GroupJobClickListener.
					itemImage.setTag(i);
					itemImage.setOnClickListener(new GroupJobClickListener(
							this));
					jobContainer.addView(linear);
				}

			}
}
	
	private void loadData(){
	    // With no network only a toast is shown, LoadGroupTask never starts and the page stays
	    // empty.
	    if(!NetworkUtil.isNetworkAvailable(this)){
            Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
        }else{
            new LoadGroupTask(this).execute();
        }

	}
}
