/*
 * Shows the detail page of one job posting and lets the user open the poster's home page, sign up
 * for the job or share it. initViews registers with EventBus, reads the "jobid" extra and asks
 * JobApi to load that job under this screen's request tag. A JobOpportunityBean that reaches
 * onEvent is kept in job and written into the views, including a freshly rebuilt image list. Click
 * handlers do nothing with the job until one has arrived. onDestroy cancels the tagged requests
 * and unregisters from EventBus.
 */
package com.lordaria.yiaclient.activity.job;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.facebook.drawee.view.SimpleDraweeView;
import com.yia.yiayule.R;
import com.lordaria.client.api.JobApi;
import com.lordaria.client.bean.JobOpportunityBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.net.RequestManager;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.util.TimeFormatter;
import com.lordaria.client.util.ToastUtil;
import com.lordaria.client.views.ShareDialog;
import com.lordaria.yiaclient.activity.BaseActivity;
import com.lordaria.yiaclient.activity.HomePageActivity;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.math.BigDecimal;
import java.util.Date;

/**
 * <p>
 * Title:招聘通告详情
 * </p>
 */
public class RecruitingDetailActivity extends BaseActivity {

    private SimpleDraweeView companyLogo;
    private TextView companyNameView;
    private RatingBar ratingBar;
    private TextView positionView, jobCountView, timeView, priceView;
    private TextView cityView, descriptionView;
    private LinearLayout imageLayout;
    Button signUpButton;

    LinearLayout progressLayout;
    private RelativeLayout companyLayout;
    /**
     * Used as the request tag for loadJobDetail and again in onDestroy's cancelAll, so both calls
     * must see the same value.
     */
    private final String tag = "RecruitingDetailActivity";
    String jobId;
    JobApi jobLoader;
    /**
     * Stays null until onEvent stores a result, which is why the company, sign-up and share
     * branches in onClick check it first.
     */
    JobOpportunityBean job;
    /**
     * Created in findViews; the share branch of onClick calls show on it, so findViews must have
     * run before any click.
     */
    private ShareDialog shareDialog;
    // 设置图片显示相关参数
    private final DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.lordaria_fans_common_tupian_bg)
            .showImageForEmptyUri(R.drawable.lordaria_fans_common_tupian_bg)
            .showImageOnFail(R.drawable.lordaria_fans_common_tupian_bg).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();

	@Override
	public void initViews() {
        // Registration comes before loadJobDetail so the subscriber is already in place when a
        // result is posted.
        EventBus.getDefault().register(this);
		setContentView(R.layout.activity_recruiting_detail);
		showTitle("通告详情");

		findViews();
	
		jobId = getIntent().getStringExtra("jobid");

		jobLoader = new JobApi(MyApplication.getAppContext());
        jobLoader.loadJobDetail(jobId, tag);

	}

    @SuppressWarnings("unused")
    @Subscribe
    public void onEvent(JobOpportunityBean job){
        // A null event is ignored, so the previous job and its bound views stay as they were.
        if(job!=null){
            this.job = job;
            bindJobData();
        }
    }

	@Override
	public void bindListeners() {
		// shareButton2 is assigned in findViews; binding before findViews has run would throw a
		// NullPointerException.
		shareButton2.setOnClickListener(this);
		companyLayout.setOnClickListener(this);
		signUpButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		
		switch(v.getId()){
		case R.id.rl_back:
			finish();
			// Applied right after finish so that leaving this screen uses the back-style
			// transition.
			overridePendingTransition(R.anim.tran_pre_in,R.anim.tran_pre_out);
			break;
		case R.id.activity_recruiting_detail_linearlayout_company:
			if(job != null){
		
				Intent intent = new Intent(this,HomePageActivity.class);
				// The poster's u_id from the loaded job is passed under "yuid" to the home page
				// screen.
				intent.putExtra("yuid", job.getU_id());
				startActivity(intent);
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);

			}
			break;
		case R.id.activity_recruiting_detail_button_baoming:
			// Sign-up rules in order: logged out shows the login dialog; no job loaded yet does
			// nothing; the user's own posting shows a toast; utype "2" signs up unless is_join is
			// already "1"; any other utype gets a toast. Example: a logged-in utype "2" user on
			// someone else's job with is_join "0" reaches signUp("1").
			if(AppConfig.isLogin == true){
				if(job == null){
					break;
				}
				if(AppConfig.userInfo.getU_id().equals(job.getU_id())){
                    ToastUtil.showToast(MyApplication.getAppContext(), R.string.you_can_sign_up_for_your_announcement);
					break;
				}
				if(AppConfig.userInfo.getUtype().equals("2")){
					if(!job.getIs_join().equals("1")){
						signUp("1");
					}
				}else{
                    ToastUtil.showToast(MyApplication.getAppContext(), R.string.the_feature_is_only_open_to_the_artist_users);
				}
			}else{
				showLoginDialog();
			}
			break;
		case R.id.title_bt_share:
		   if(job != null){
              // Title is the job name plus a fixed suffix, the body is the job description, the
              // link is built from jobid, and the thumbnail is a bundled drawable decoded on each
              // click.
              shareDialog.show(
                      (job.getJob_name()+"-Acme通告"),
                      job.getJob_info(),
                      ("http://m.share-site.example//jobs/jobdetail/id/"+ job.getJobid() + "?sfrom=app"),
                      BitmapFactory.decodeResource(getResources(), R.drawable.lordaria_tonggao),
                      null,null,null);
           }
            break;
		}
		
	}

	@Override
	protected void onDestroy() {
		// Cancelling by tag stops a pending detail request from answering after the screen is
		// gone, and unregistering stops EventBus from calling onEvent on a destroyed activity.
		RequestManager.getInstance(MyApplication.getAppContext()).getRequestQueue().cancelAll(tag);
        EventBus.getDefault().unregister(this);
        shareDialog= null;
        companyLogo = null;
        ratingBar= null;
        job = null;
        jobLoader = null;
		super.onDestroy();
	}

	private void findViews(){
        shareButton2 = (Button)findViewById(R.id.title_bt_share);
        shareButton2.setVisibility(View.VISIBLE);
		progressLayout = (LinearLayout) findViewById(R.id.ly_progress);
		companyLayout = (RelativeLayout) findViewById(R.id.activity_recruiting_detail_linearlayout_company);
        companyLogo = (SimpleDraweeView) findViewById(R.id.iv_home_icon);
		companyNameView = (TextView) findViewById(R.id.activity_recruiting_detail_textview_companyname);
		ratingBar =(RatingBar) findViewById(R.id.activity_recruiting_detail_ratingbar);
		positionView = (TextView) findViewById(R.id.activity_recruiting_detail_textview_position);
		jobCountView = (TextView) findViewById(R.id.activity_recruiting_detail_textview_count);
		timeView = (TextView) findViewById(R.id.activity_recruiting_detail_textview_time);
		priceView = (TextView) findViewById(R.id.activity_recruiting_detail_textview_price);
		cityView = (TextView) findViewById(R.id.activity_recruiting_detail_textview_citys);
		descriptionView = (TextView) findViewById(R.id.activity_recruiting_detail_textview_description);
		imageLayout = (LinearLayout) findViewById(R.id.activity_recruiting_detail_linearlayout);
        signUpButton = (Button) findViewById(R.id.activity_recruiting_detail_button_baoming);
        RelativeLayout homeHeader = (RelativeLayout) findViewById(R.id.my_share_dialog_relativelayout_share);
        // The dialog is bound to the share header layout from this screen's content view and to
        // wxApi.
        shareDialog = new ShareDialog(this,getApplication(),homeHeader,this,wxApi);
	}
	
	private void bindJobData(){
		// An already joined job greys the button and makes it unclickable; otherwise it gets the
		// orange sign-up look and can be clicked again.
		if(job.getIs_join().equals("1")){
			 signUpButton.setBackgroundColor(0xffd7d7d7);
			 signUpButton.setText("已报名");
			 signUpButton.setClickable(false);
		}else{
			signUpButton.setBackgroundColor(0xffFCA442);
			signUpButton.setText("报名");
			signUpButton.setClickable(true);
		}
		// job_star must be a whole-number string; Integer.parseInt throws NumberFormatException on
		// anything else, including null or empty.
		showRating(Integer.parseInt(job.getJob_star()));
		
		companyLogo.setImageURI(Uri.parse(job.getTouxiangUrl()));
		companyNameView.setText(job.getAsname());
		positionView.setText(job.getJob_name());
		jobCountView.setText(job.getJobnums());
		
		// checktimes holds seconds; appending "000" turns it into milliseconds for Date, e.g.
		// "1500000000" becomes 1500000000000.
		Date date = new Date(Long.parseLong(job.getChecktimes()+"000"));
		timeView.setText(TimeFormatter.format(date, 9));
		priceView.setText(job.getPay_min()+"元");
		cityView.setText(job.getCitys());
		
		descriptionView.setText(job.getJob_info());
		
		addJobImages();
		
}
	
	private void addJobImages(){
		// Removing index 0 once per original child empties the layout, so binding a second job
		// does not stack its images under the old ones.
		int count = imageLayout.getChildCount();
		for(int i=0;i < count; i++){
			imageLayout.removeViewAt(0);
		}

			if(job.getJobImgPublicBeans()!=null){
				for(int i = 0; i < job.getJobImgPublicBeans().size(); i++){
					ImageView itemImage = new ImageView(this);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					
					// Every image except the last gets a 20px bottom gap. Example: with 3 images,
					// indexes 0 and 1 get the margin and index 2 does not.
					if(i != job.getJobImgPublicBeans().size() -1)
						params.bottomMargin = 20;
					itemImage.setLayoutParams(params);
					itemImage.setScaleType(ImageView.ScaleType.FIT_XY);
					// The "/mp710/" size variant of each image URL is loaded, with the placeholder
					// drawable shown while loading, for an empty URI and on failure.
					ImageLoader.getInstance().displayImage(job.getImgUrlOfSize(job.getJobImgPublicBeans().get(i).getImgurl(),"/mp710/"),itemImage,displayOptions);
					imageLayout.addView(itemImage);
				}
		}
	}

	
	private void signUp(String str){
	    // With no network only a toast is shown and no request is made; otherwise JoinJobTask runs
	    // with the given argument.
	    if(!NetworkUtil.isNetworkAvailable(MyApplication.getAppContext())){
          Toast.makeText(MyApplication.getAppContext(),R.string.net_exception, Toast.LENGTH_SHORT).show();
      }else{
          new JoinJobTask(this).execute(str);
      }

	}
	
	private void showRating(int star){
		// The stored star value is halved with integer division before it is set on the bar;
		// example: star 7 gives 7/2 = 3, so the bar shows 3.
		BigDecimal bd = new BigDecimal(star/2 + "");
		bd = bd.setScale(0,BigDecimal.ROUND_HALF_UP);
		int n = bd.intValue();
		ratingBar.setRating(n);

}
	/**
	 * Shown when sign-up is pressed while logged out; the confirm button is handled by
	 * LoginRedirectListener and the cancel button by NoOpDialogListener.
	 */
	private void showLoginDialog(){
		AlertDialog.Builder d = new AlertDialog.Builder(this).setTitle("温馨提示");
		d.setMessage("您还未进行登录，不能进行报名，是否登录？");
		d.setPositiveButton("确定", new LoginRedirectListener(this));
		d.setNegativeButton("取消",new NoOpDialogListener(this));
		d.show();
}
}
