/*
 * Loads one invitation letter by join id and shows its image, job name, description, show times,
 * price, phone, address, show type and reply window. initViews sizes the image view and starts
 * InvitationLetterLoadTask. fillData copies the letter's fields into the views, so letter must be
 * set before it runs. Back, by key or by view, finishes the screen with the slide-back transition.
 */
package com.lordaria.yiaclient.activity.job;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.KeyEvent;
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
import com.lordaria.client.bean.InvitationLetterBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.DensityUtil2;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.util.TimeFormatter;
import com.lordaria.yiaclient.activity.BaseActivity;

import java.util.Date;

/**
 * 
 * @ClassName: InvitationLetterActivity
 * @Description: 接受邀请函
 */
public class InvitationLetterActivity extends BaseActivity {
	TextView timeTextView;
	ImageView imageView;
	TextView jobNameTextView;
	TextView descriptionTextView;
	TextView startTimeTextView;
	TextView endTimeTextView;
	TextView priceTextView;
	TextView phoneTextView;
	TextView addressTextView;
	TextView showTypeTextView;

	LinearLayout progressLayout;

	String joinId;

	JobApi helper;
	InvitationLetterBean letter;

	/**
	 * The same placeholder is used while loading, for an empty URL and on failure; images are
	 * cached on disk, decoded as RGB_565 and stretched to the view's exact size.
	 */
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.lordaria_fans_common_tupian_bg)
			.showImageForEmptyUri(R.drawable.lordaria_fans_common_tupian_bg)
			.showImageOnFail(R.drawable.lordaria_fans_common_tupian_bg).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();

	Handler handler = new InvitationLetterHandler(this);

	@Override
	public void initViews() {
		setContentView(R.layout.activity_invitation_letter);
		showTitle("邀请函");
		// The extra key here is the upper-case "JOINID".
		joinId = getIntent().getStringExtra("JOINID");
		helper = new JobApi(this);
		initView();
		loadData();
	}

	@Override
	public void bindListeners() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			ActivityStack.getInstance().finishActivity(this);
			overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes through ActivityStack with the slide-back animation and consumes
		// the key; other keys return false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ActivityStack.getInstance().finishActivity(this);
			overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
			return true;
		}
		return false;
	}
	private void initView() {

		timeTextView = (TextView) findViewById(R.id.invitation_letter_textview_time);
		imageView = (ImageView) findViewById(R.id.invitation_letter_imageview);
		// Width is the screen width minus what dip2px gives for 20, and height keeps a 600:240
		// ratio: if dip2px returns 60 on a 1080-wide screen, width is 1020 and height is
		// 1020*240/600 = 408.
		int imgWidth = AppConfig.screenWidth - DensityUtil2.dip2px(this, 20.0F);
		int imgHeight = imgWidth * 240 / 600;
		// The cast requires the image's parent in the layout to be a FrameLayout, otherwise a
		// ClassCastException is thrown.
		FrameLayout.LayoutParams ivLp = (FrameLayout.LayoutParams) imageView.getLayoutParams();
		ivLp.width = imgWidth;
		ivLp.height = imgHeight;
		imageView.setLayoutParams(ivLp);
		jobNameTextView = (TextView) findViewById(R.id.invitation_letter_textview_jobname);
		descriptionTextView = (TextView) findViewById(R.id.invitation_letter_textview_description);
		startTimeTextView = (TextView) findViewById(R.id.invitation_letter_textview_starttime);
		endTimeTextView = (TextView) findViewById(R.id.invitation_letter_textview_endtime);
		priceTextView = (TextView) findViewById(R.id.invitation_letter_textview_price);
		phoneTextView = (TextView) findViewById(R.id.invitation_letter_textview_phonenumber);
		addressTextView = (TextView) findViewById(R.id.invitation_letter_textview_address);
		showTypeTextView = (TextView) findViewById(R.id.invitation_letter_textview_showtype);
		progressLayout = (LinearLayout) findViewById(R.id.ly_progress);
	}

	final void fillData() {
		// Requires letter to be loaded, since every value below is read from it.
		timeTextView.setText("回复时效为"+letter.getYq_tout()+"天");
		// Requests the "/mp710/" size variant of the image URL.
		ImageLoader.getInstance().displayImage(letter.getImgUrlOfSize(letter.getImgurl(), "/mp710/"), imageView, displayOptions);
		// The job name is shown only when getImgsys is "1"; any other value blanks it, and a null
		// value throws.
		if(letter.getImgsys().equals("1")){
			jobNameTextView.setText(letter.getJob_name());
		}else{
			jobNameTextView.setText("");
		}
		descriptionTextView.setText(letter.getShowtit());
		// Show times arrive as seconds; appending "000" turns them into milliseconds, so
		// "1500000000" becomes 1500000000000. A non-numeric value throws NumberFormatException.
		Date startDate = new Date(Long.parseLong(letter.getShow_a() + "000"));
		startTimeTextView.setText(TimeFormatter.format(startDate, 8));
		Date endDate = new Date(Long.parseLong(letter.getShow_b() + "000"));
		endTimeTextView.setText(TimeFormatter.format(endDate, 8));
		priceTextView.setText(letter.getShowprice() + "元");
		phoneTextView.setText(letter.getMphone());
		addressTextView.setText(letter.getShowaddr());
		showTypeTextView.setText(letter.getShowtxt());
	}

	/**
	 * Offline, only a toast is shown and the views keep their layout defaults; otherwise the task
	 * is started with an empty argument array.
	 */
	private void loadData() {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
			return;
		}
		new InvitationLetterLoadTask(this).execute(new String[0]);
	}
	
	
}
