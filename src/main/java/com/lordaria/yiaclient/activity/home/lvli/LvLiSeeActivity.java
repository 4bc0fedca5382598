/*
 * Shows a user's profile: avatar, name, gender, residence, body measurements, work experience and
 * experience images, with an edit button on the signed-in user's own profile. afterInit creates
 * the services and starts LoadLvLiInfoTask. Its result goes through applyOrientation, then
 * fillResidence once the city list is available (cached or fetched by LoadCitiesTask), and finally
 * loadAreaData. The views bound in initViews must exist before that task returns. Editing happens
 * in LvLiEditActivity, started with request 60, and a result code of 60 reloads the profile.
 */
package com.lordaria.yiaclient.activity.home.lvli;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.yia.yiayule.R;
import com.lordaria.client.api.ActorApi;
import com.lordaria.client.api.UserProfileEngine;
import com.lordaria.client.bean.CityInfoBean;
import com.lordaria.client.bean.LvLiImageBean;
import com.lordaria.client.bean.LvliInfoBean;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.util.DensityUtil2;
import com.lordaria.client.util.DensityUtil2;
import com.lordaria.client.util.LogUtil;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.util.ToastUtil;
import com.lordaria.yiaclient.activity.NewBaseActivity;
import com.lordaria.yiaclient.cache.ImageLoadListener;

import java.util.ArrayList;
import java.util.List;

public class LvLiSeeActivity extends NewBaseActivity {

	/**
	 * Id of the profile shown, read from the "yuid" extra. It is compared with AppConfig.uid to
	 * decide whether editing is offered, and passed to the profile, label and home fetches.
	 */
	String yuid;

	String cachedText = null;

	UserProfileEngine lvliService;

	/**
	 * Profile being shown. LoadLvLiInfoTask replaces it, and it also caches derived text such as
	 * genderStr and cityAndArea.
	 */
	LvliInfoBean lvliInfo;

	/**
	 * 用户地址信息，用于加载用户地址Id转地址
	 */
	List<CityInfoBean> cities;
	/**
	 * Area lists passed together with cities to DensityUtil2.getCityAndArea. Both come from
	 * cityService after LoadCitiesTask succeeds.
	 */
	List<ArrayList<CityInfoBean>> cityAreas;
	com.lordaria.client.api.CityListLoader cityService;
	ActorApi cityAreaLoader;

	private LayoutInflater inflater;

	private ImageView realNameIcon, expertIcon, brokerIcon;

	private SimpleDraweeView headPortrait;
	private TextView nameText, genderText, residenceText;
	TextView authText;
	private LinearLayout heightLayout, weightLayout, measurementsLayout, shoesLayout;// 身高，体重，三围,鞋码layout
	private TextView heightText, weightText, measurementsText, shoesText;
	private TextView workExperienceLabel, workExperienceText;
	private LinearLayout imageLayout;

	/**
	 * Stops the editor from being opened twice. It is cleared when the editor is launched and
	 * restored in onActivityResult for any request and result.
	 */
	private boolean readyToEdit = true;
	private final int selectRequestCode = 301;
	
	@Override
	public int getLayoutId() {
		return R.layout.activity_lvli_see;
	}

	@Override
	public void initBundle(Bundle savedInstanceState) {

	}

	@Override
	public void initVariables() {
		Intent intent = getIntent();
		if (intent != null) {
			yuid = intent.getStringExtra("yuid");
		}
		LogUtil.debug(className, "uid:" + yuid);

	}

	@Override
	public void initViews() {
		realNameIcon = (ImageView) findViewById(R.id.lvli_see_isshiming);
		expertIcon = (ImageView) findViewById(R.id.lvli_see_isyiren);
		brokerIcon = (ImageView) findViewById(R.id.lvli_see_isjinjiren);
		headPortrait = (SimpleDraweeView) findViewById(R.id.lvli_see_head_portrait);
		nameText = (TextView) findViewById(R.id.lvli_see_name);
		authText = (TextView) findViewById(R.id.lvli_see_authentication_name);
		genderText = (TextView) findViewById(R.id.lvli_see_gender);
		residenceText = (TextView) findViewById(R.id.lvli_see_residence);
		heightLayout = (LinearLayout) findViewById(R.id.lvli_see_heigth_layout);
		heightText = (TextView) findViewById(R.id.lvli_see_heigth);
		weightLayout = (LinearLayout) findViewById(R.id.lvli_see_weight_layout);
		weightText = (TextView) findViewById(R.id.lvli_see_weight);
		measurementsLayout = (LinearLayout) findViewById(R.id.lvli_see_measurements_layout);
		measurementsText = (TextView) findViewById(R.id.lvli_see_measurements);
		shoesLayout = (LinearLayout) findViewById(R.id.lvli_see_shoes_layout);
		shoesText = (TextView) findViewById(R.id.lvli_see_shoes);
		workExperienceLabel=(TextView) findViewById(R.id.lvli_see_work_experience_txt);
		workExperienceText=(TextView) findViewById(R.id.lvli_see_work_experience);
		imageLayout=(LinearLayout) findViewById(R.id.lvli_see_image_lvayout);
		
		
	}

	@Override
	public void initListeners() {

	}

	@Override
	public void loadData() {
		// On the owner's own profile the title function is made visible with the edit label. Other
		// profiles get a different title, and the button is left as it is.
		if (AppConfig.uid.equals(yuid)) {
			titleText.setText(this.getResString(R.string.personal_data_title));
			titleFunction.setVisibility(View.VISIBLE);
			titleFunction.setText(this.getResString(R.string.edit_str));
		} else {
			titleText.setText(this.getResString(R.string.ta_data_title));
		}
		inflater = LayoutInflater.from(this.getApplicationContext());
		readyToEdit = true;
	}

	@Override
	public void afterInit() {
		lvliService = new UserProfileEngine(this.getApplicationContext());
		cityService = new com.lordaria.client.api.CityListLoader(
				this.getApplicationContext());
		cityAreaLoader = new ActorApi(this);

		loadInfo();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.new_title_function:
			if (readyToEdit) {

				// When offline the editor is not opened, and readyToEdit stays true so a later tap
				// can try again.
				if (!(NetworkUtil.isConnected(this))) {

					Toast.makeText(this, R.string.net_exception,
							Toast.LENGTH_SHORT).show();
				} else {
					readyToEdit = false;
					Intent intent = new Intent(this.getApplicationContext(),
							LvLiEditActivity.class);

					intent.putExtra("lvliInfoBean", lvliInfo);
					startActivityForResult(intent, 60);
				}
			}
			break;
		}

	}

	// 根据解析后信息填充各个view
	final void applyOrientation() {

		// The avatar is set only when both the image name and its extension are present.
		if (!TextUtils.isEmpty(lvliInfo.img) && !TextUtils.isEmpty(lvliInfo.imgext)) {
			
			String url = DensityUtil2.buildImageUrl("http://avatar.example", lvliInfo.img, lvliInfo.imgext);
			
			headPortrait.setImageURI(Uri.parse(url));
		}
		nameText.setText(lvliInfo.asname);
		//性别
		if (!TextUtils.isEmpty(lvliInfo.genderStr)) {
			genderText.setText(lvliInfo.genderStr);
		}else if(!TextUtils.isEmpty(lvliInfo.gender)&&!"null".equals(lvliInfo.gender)){
			// Gender arrives as a number string. Its text is derived once and cached in genderStr,
			// so later fills take the first branch.
			lvliInfo.genderStr=DensityUtil2.getGenderText(Integer.parseInt(lvliInfo.gender));
			genderText.setText(lvliInfo.genderStr);
		}
		//身高
		if (!TextUtils.isEmpty(lvliInfo.bodyh)&&!"null".equals(lvliInfo.bodyh)&&!"0".equals(lvliInfo.bodyh)) {
			// Height shows only for a value other than empty, the text "null" or "0"; for example,
			// "170" becomes "170 Cm". Otherwise the row is hidden and its text cleared.
			heightLayout.setVisibility(View.VISIBLE);
			heightText.setText(lvliInfo.bodyh + " Cm");
		}else{
			heightLayout.setVisibility(View.GONE);
			heightText.setText(null);
		}
		//体重
		if (!TextUtils.isEmpty(lvliInfo.bodyw)&&!"null".equals(lvliInfo.bodyw)&&!"0".equals(lvliInfo.bodyw)) {
			weightLayout.setVisibility(View.VISIBLE);
			weightText.setText(lvliInfo.bodyw + " Kg");
		}else{
			weightLayout.setVisibility(View.GONE);
			weightText.setText(null);
		}
		//三围
		if (!TextUtils.isEmpty(lvliInfo.bwh)&&!"null".equals(lvliInfo.bwh)) {
			// Measurements use the same test without the "0" check, so "0" is shown as "0 Cm".
			measurementsLayout.setVisibility(View.VISIBLE);
			measurementsText.setText(lvliInfo.bwh + " Cm");
		}else{
			measurementsLayout.setVisibility(View.GONE);
			measurementsText.setText(null);
		}
		//鞋码
		if (!TextUtils.isEmpty(lvliInfo.shoes)&&!"null".equals(lvliInfo.shoes)&&!"0".equals(lvliInfo.shoes)) {
			shoesLayout.setVisibility(View.VISIBLE);
			shoesText.setText(lvliInfo.shoes);
		}else{
			shoesLayout.setVisibility(View.GONE);
			shoesText.setText(null);
		}
		//工作经验
		if (!TextUtils.isEmpty(lvliInfo.expdes)&&!"null".equals(lvliInfo.expdes)&&!"工作经历".equals(lvliInfo.expdes)) {
			// Work experience is hidden when it is missing, "null", or equal to the literal 工作经历.
			// The label view is left as it is.
			workExperienceText.setVisibility(View.VISIBLE);
			workExperienceText.setText(lvliInfo.expdes);
		}else{
			workExperienceText.setVisibility(View.GONE);
		}
		//图片expimg
		if (!TextUtils.isEmpty(lvliInfo.expimg)&&!"null".equals(lvliInfo.expimg)) {
			try {
				Gson gson = new Gson();
				// The expimg JSON array is parsed into imageList. A parse error is only printed
				// and leaves the image area untouched, and so does an empty list.
				lvliInfo.imageList= gson.fromJson(lvliInfo.expimg, new SeeImageListTypeToken(this).getType());
				if (lvliInfo.imageList!=null&&lvliInfo.imageList.size()>0) {
					showImages(lvliInfo.imageList);
				}
			} catch (Exception e) {

				e.printStackTrace();
			}
			
		} else {
			// Without expimg, any images from an earlier fill are removed.
			imageLayout.removeAllViews();
		}

	}

	/**
	 * 加载履历信息
	 */
	private void loadInfo() {
		new LoadLvLiInfoTask(this).execute();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		readyToEdit = true;
		// The editor's SaveInfoTask sets result 60 after a reply with ret 2, so only that case
		// triggers a reload.
		if (60 == resultCode) {
			loadInfo();
		}
	}

	/**
	 * 加载城市数据
	 */
	final void loadCities() {
		// The loading dialog opened by LoadLvLiInfoTask is closed here, since no task will run to
		// close it.
		if (!(NetworkUtil.isConnected(this))) {
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT)
					.show();
			ToastUtil.dismissLoading();
		} else {

			new LoadCitiesTask(this).execute();

		}
	}

	final void loadUserInfo() {
		// Requests labels for yuid with the argument "1". The reply goes to ActorLabelListener.
		new com.lordaria.client.api.LabelService(MyApplication.getAppContext())
				.fetchLabels(yuid, "1", new ActorLabelListener(this), className);

	}

	final void fillResidence() {
		// Cached residence text wins. Without it, a blank or "null" province or city leaves the
		// view unchanged. Otherwise the name is resolved from the city lists and cached, which
		// needs cities and cityAreas loaded.
		if(!TextUtils.isEmpty(lvliInfo.cityAndArea)){
			residenceText.setText(lvliInfo.cityAndArea);
		}else if(TextUtils.isEmpty(lvliInfo.sheng)||"null".equals(lvliInfo.sheng)||TextUtils.isEmpty(lvliInfo.shi)||"null".equals(lvliInfo.shi)){
			
		}else{
			lvliInfo.cityAndArea=DensityUtil2.getCityAndArea(lvliInfo.sheng, lvliInfo.shi, cities, cityAreas);
			residenceText.setText(lvliInfo.cityAndArea);
		}
		
		
		

	}

	final void loadAreaData() {

		cityAreaLoader = new ActorApi(this);
		// Fetches home data for yuid. Success goes to UserInfoListener and failure to
		// ErrorListener.
		cityAreaLoader.fetchHome(new UserInfoListener(this),
				new ErrorListener(this), className, yuid);

	}

	public void showUserTags(UserInfoBean user) {

		// For utype "0" the broker flag wins over real-name, so at most one icon and label appear.
		// For "2" the expert icon always shows, plus the broker icon when flagged. Other types
		// change nothing, and this method only ever shows icons, never hides them.
		if (user.getUtype().equals("0")) {//普通用户
			if ("1".equals(user.getVbroker())) {
				brokerIcon.setVisibility(View.VISIBLE);
				authText.setText("经纪人");
			} else if ("1".equals(user.getVrname())) {
				realNameIcon.setVisibility(View.VISIBLE);
				authText.setText("实名");
			}
		} else if (user.getUtype().equals("2")) {//艺人
			expertIcon.setVisibility(View.VISIBLE);
			if ("1".equals(user.getVbroker())) {
				brokerIcon.setVisibility(View.VISIBLE);
				authText.setText("艺人、经纪人");
			} else {
				authText.setText("艺人");
			}

		}

	}
	
	private void showImages(List<LvLiImageBean> imageList){
		// Each image is inserted at index 0, so the list appears reversed: [a, b, c] ends up as c,
		// b, a.
		imageLayout.removeAllViews();
		for (LvLiImageBean image : imageList) {
			ImageView iv = LinearBolckImageAdd(image.imgurl);
			imageLayout.addView(iv, 0);
		}
	}
    
	private com.nostra13.universalimageloader.core.assist.ImageLoadingListener imageLoader = new ImageLoadListener();
	/**
	 * All three placeholder cases use the same drawable. Images are cached on disk and decoded as
	 * RGB_565, which takes 2 bytes per pixel instead of 4.
	 */
	private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.video_bottom_background)
			.showImageForEmptyUri(R.drawable.video_bottom_background)
			.showImageOnFail(R.drawable.video_bottom_background).cacheOnDisc(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();
	
	private ImageClickListener imageClickListener=new ImageClickListener();
	
	private ImageView LinearBolckImageAdd(String imgurl) {
		ImageView imgView = new ImageView(this.getApplicationContext());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// 11.2dp of top padding, converted to pixels for this screen's density, separates
		// consecutive images.
		imgView.setPadding(0, DensityUtil2.dip2px(this, 11.2f), 0, 0);
		imgView.setAdjustViewBounds(true);
		imgView.setScaleType(ImageView.ScaleType.FIT_XY);
		imgView.setLayoutParams(params);
		imgView.setOnClickListener(imageClickListener);
		// The stored image path becomes a full URL with the photo host and the "/mp710/" segment,
		// and that URL is kept as the view's tag.
		String url=DensityUtil2.buildSizedImageUrl(imgurl,
				"http://photo.example", "/mp710/");
		imgView.setTag(url);
		ImageLoader.getInstance().displayImage(url, imgView,
				this.imageOptions, imageLoader);
		return imgView;
	}
	
	public class ImageClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			
		}
		
	}
}
