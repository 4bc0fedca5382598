/*
 * Shows a read-only profile for the uid passed in the fragment arguments, with edit icons only
 * when that uid equals AppConfig.uid. onActivityCreated binds views, sets edit visibility and
 * starts LoadLvliInfoTask. That task stores lvliInfo and calls showBasicInfo, then calls
 * showCityInfo directly or after LoadCitiesTask2 fills cities. The package-private fields are the
 * state those helper classes share with the fragment. Returning from the edit screen with result
 * code 60, or calling refresh, reloads the profile.
 */
package com.lordaria.yiaclient.activity.home.lvli;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.yia.yiayule.R;
import com.lordaria.client.api.ActorApi;
import com.lordaria.client.api.CityListLoader;
import com.lordaria.client.api.UserProfileEngine;
import com.lordaria.client.bean.CityInfoBean;
import com.lordaria.client.bean.LvLiImageBean;
import com.lordaria.client.bean.LvliInfoBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.util.DensityUtil2;
import com.lordaria.client.util.DensityUtil2;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.util.ToastUtil;
import com.lordaria.client.views.observabkeview.ObservableScrollView;
import com.lordaria.yiaclient.activity.HomePageActivity;
import com.lordaria.yiaclient.cache.ImageLoadListener;
import com.lordaria.yiaclient.fragement.ActorBaseFragment;
import com.lordaria.yiaclient.fragement.ActorHomeFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class LvLiSeeFragment extends ActorBaseFragment implements
		View.OnClickListener {

	String uid;
	/**
	 * Set by LoadLvliInfoTask before showBasicInfo runs. showBasicInfo and showCityInfo write the
	 * derived genderStr, imageList and cityAndArea back into it, so later renders reuse them.
	 */
	LvliInfoBean lvliInfo;
	UserProfileEngine lvliService;
	private View rootView;
	private LinearLayout noNetworkLayout;
	private Button noNetworkButton;
	private ImageView editImage1;
	private ImageView editImage2;
	private LinearLayout genderLayout;
	private TextView genderText;
	private LinearLayout residenceLayout;
	private TextView residenceText;
	private LinearLayout heightLayout;
	private TextView heightText;
	private LinearLayout weightLayout;
	private TextView weightText;
	private LinearLayout measurementsLayout;
	private TextView measurementsText;
	private LinearLayout shoesLayout;
	private TextView shoesText;
	private TextView workExperienceTitle;
	private TextView workExperienceText;
	private LinearLayout imageContainer;
	/**
	 * Blocks opening the edit screen twice. startEdit clears it, and onActivityResult and
	 * updateEditVisibility set it again.
	 */
	private boolean editEnabled = true;
	private final int defaultRequestCode = 301;
	CityListLoader cityService;
	/**
	 * Filled by LoadCitiesTask2. When the list is non-empty, LoadLvliInfoTask skips the city
	 * fetch, and showCityInfo passes both lists to DensityUtil2.cityAreaName.
	 */
	List<CityInfoBean> cities;
	List<ArrayList<CityInfoBean>> areas;
	private com.nostra13.universalimageloader.core.assist.ImageLoadingListener displayListener = new ImageLoadListener();
	/**
	 * The same drawable is shown while loading, for an empty URI and on failure. RGB_565 uses two
	 * bytes per pixel instead of four.
	 */
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.video_bottom_background)
			.showImageForEmptyUri(R.drawable.video_bottom_background)
			.showImageOnFail(R.drawable.video_bottom_background)
			.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	ActorHomeFragment homeHost;
	private ActorApi helper;
	ObservableScrollView scrollView;
	boolean visibleToUser = false;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException for any host other than HomePageActivity.
		// LoadLvliInfoTask later uses homeHost to hide the header.
		HomePageActivity host = (HomePageActivity) activity;
		homeHost = host.fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_lvli_see, null);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Order matters: initViews binds the edit icons that updateEditVisibility toggles, and
		// updateEditVisibility reads uid before loadData starts the profile request.
		initViews();
		updateEditVisibility();
		loadData();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lvli_see_edit_image1:
			startEdit();
			break;
		case R.id.lvli_see_edit_image2:
			startEdit();
			break;
		default:
			break;
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any return from the edit screen re-enables editing, but only result code 60 reloads the
		// profile.
		editEnabled = true;
		if (60 == resultCode) {
			loadLvliInfo();
		}
	}

	private void startEdit() {
		// A second tap before the edit screen returns finds editEnabled false and is ignored.
		// Without network the flag stays true, so the user can tap again.
		if (editEnabled) {
			if (!NetworkUtil.isNetworkAvailable(getActivity())) {
				Toast.makeText(getActivity(), R.string.net_exception,
						Toast.LENGTH_SHORT).show();
				return;
			}
			editEnabled = false;
			Intent intent = new Intent(getActivity(), LvLiEditActivity.class);
			intent.putExtra("lvliInfoBean", lvliInfo);
			startActivityForResult(intent, 60);
		}
	}

	public void initViews() {
		noNetworkLayout = (LinearLayout) rootView
				.findViewById(R.id.no_network_layout);
		noNetworkButton = (Button) rootView.findViewById(R.id.no_network_btn);
		editImage1 = (ImageView) rootView
				.findViewById(R.id.lvli_see_edit_image1);
		editImage2 = (ImageView) rootView
				.findViewById(R.id.lvli_see_edit_image2);
		genderLayout = (LinearLayout) rootView
				.findViewById(R.id.lvli_see_gender_layout);
		genderText = (TextView) rootView.findViewById(R.id.lvli_see_gender);
		residenceLayout = (LinearLayout) rootView
				.findViewById(R.id.lvli_see_residence_layout);
		residenceText = (TextView) rootView
				.findViewById(R.id.lvli_see_residence);
		heightLayout = (LinearLayout) rootView
				.findViewById(R.id.lvli_see_heigth_layout);
		heightText = (TextView) rootView.findViewById(R.id.lvli_see_heigth);
		weightLayout = (LinearLayout) rootView
				.findViewById(R.id.lvli_see_weight_layout);
		weightText = (TextView) rootView.findViewById(R.id.lvli_see_weight);
		measurementsLayout = (LinearLayout) rootView
				.findViewById(R.id.lvli_see_measurements_layout);
		measurementsText = (TextView) rootView
				.findViewById(R.id.lvli_see_measurements);
		shoesLayout = (LinearLayout) rootView
				.findViewById(R.id.lvli_see_shoes_layout);
		shoesText = (TextView) rootView.findViewById(R.id.lvli_see_shoes);
		workExperienceTitle = (TextView) rootView
				.findViewById(R.id.lvli_see_work_experience_txt);
		workExperienceText = (TextView) rootView
				.findViewById(R.id.lvli_see_work_experience);
		imageContainer = (LinearLayout) rootView
				.findViewById(R.id.lvli_see_image_lvayout);
		scrollView = (ObservableScrollView) rootView
				.findViewById(R.id.scrollview_lvli);
		scrollView.setOnTouchListener(new ScrollTouchListener(this));
		editImage1.setOnClickListener(this);
		editImage2.setOnClickListener(this);

	}

	public void updateEditVisibility() {
		Bundle data = getArguments();
		// Without arguments, uid keeps its earlier value, which is null at first. A null uid fails
		// the equals check below and hides both icons. AppConfig.uid must be non-null, or equals
		// throws.
		if (null != data) {
			uid = data.getString("uid");
		}
		// only the owner of the profile may edit it
		if (AppConfig.uid.equals(uid)) {
			editImage1.setVisibility(View.VISIBLE);
			editImage2.setVisibility(View.VISIBLE);
		} else {
			editImage1.setVisibility(View.GONE);
			editImage2.setVisibility(View.GONE);
		}
		editEnabled = true;

	}

	/**
	 * lvliService and cityService must be created here before any task runs, since
	 * LoadLvliInfoTask and LoadCitiesTask2 call them through the fragment.
	 */
	public void loadData() {
		lvliService = new UserProfileEngine(getActivity());
		cityService = new CityListLoader(getActivity());
		helper = new ActorApi(getActivity());
		loadLvliInfo();
	}

	private void loadLvliInfo() {
		new LoadLvliInfoTask(this).execute();
	}

	/**
	 * Reached from LoadLvliInfoTask when no cities are cached. Offline, it toasts and closes the
	 * loading indicator itself, because showCityInfo, which normally closes it, will not run.
	 */
	final void loadCities() {
		if (!NetworkUtil.isNetworkAvailable(getActivity())) {
			Toast.makeText(getActivity(), R.string.net_exception,
					Toast.LENGTH_SHORT).show();
			ToastUtil.dismissLoading();
			return;
		} else {
			new LoadCitiesTask2(this).execute();
		}
	}

	final void showBasicInfo() {
		// A cached genderStr wins. Otherwise a gender code that is not empty, "null" or "0" is
		// named once through DensityUtil2.genderName and cached; for example "1" is parsed to 1
		// and its name is stored in genderStr.
		if (!TextUtils.isEmpty(lvliInfo.genderStr)) {
			genderLayout.setVisibility(View.VISIBLE);
			genderText.setText(lvliInfo.genderStr);
		} else if (!TextUtils.isEmpty(lvliInfo.gender)
				&& !"null".equals(lvliInfo.gender)
				&& !"0".equals(lvliInfo.gender)) {
			genderLayout.setVisibility(View.VISIBLE);
			lvliInfo.genderStr = DensityUtil2.genderName(Integer
					.parseInt(lvliInfo.gender));
			genderText.setText(lvliInfo.genderStr);
		} else {
			genderLayout.setVisibility(View.GONE);
		}

		// Height, weight and shoes are hidden when empty, "null" or "0". The text is also cleared,
		// so a reload never keeps an old value. Example: bodyh "170" shows "170 Cm".
		if (!TextUtils.isEmpty(lvliInfo.bodyh) && !"null".equals(lvliInfo.bodyh)
				&& !"0".equals(lvliInfo.bodyh)) {
			heightLayout.setVisibility(View.VISIBLE);
			heightText.setText(lvliInfo.bodyh + " Cm");
		} else {
			heightLayout.setVisibility(View.GONE);
			heightText.setText(null);
		}

		if (!TextUtils.isEmpty(lvliInfo.bodyw) && !"null".equals(lvliInfo.bodyw)
				&& !"0".equals(lvliInfo.bodyw)) {
			weightLayout.setVisibility(View.VISIBLE);
			weightText.setText(lvliInfo.bodyw + " Kg");
		} else {
			weightLayout.setVisibility(View.GONE);
			weightText.setText(null);
		}

		// Measurements skip the "0" check, so bwh "0" is shown as "0 Cm".
		if (!TextUtils.isEmpty(lvliInfo.bwh) && !"null".equals(lvliInfo.bwh)) {
			measurementsLayout.setVisibility(View.VISIBLE);
			measurementsText.setText(lvliInfo.bwh + " Cm");
		} else {
			measurementsLayout.setVisibility(View.GONE);
			measurementsText.setText(null);
		}

		if (!TextUtils.isEmpty(lvliInfo.shoes) && !"null".equals(lvliInfo.shoes)
				&& !"0".equals(lvliInfo.shoes)) {
			shoesLayout.setVisibility(View.VISIBLE);
			shoesText.setText(lvliInfo.shoes);
		} else {
			shoesLayout.setVisibility(View.GONE);
			shoesText.setText(null);
		}
		// Work experience is hidden when empty, "null" or equal to the literal shown. Only the
		// text view is toggled; workExperienceTitle is never changed.
		if (!TextUtils.isEmpty(lvliInfo.expdes)
				&& !"null".equals(lvliInfo.expdes)
				&& !"工作经历".equals(lvliInfo.expdes)) {
			workExperienceText.setVisibility(View.VISIBLE);
			workExperienceText.setText(lvliInfo.expdes);
		} else {
			workExperienceText.setVisibility(View.GONE);
		}

		// Missing images clear the container; otherwise the JSON array in expimg is parsed into
		// imageList. An empty array or a parse error leaves the images already shown in place, and
		// the error is only printed.
		if (TextUtils.isEmpty(lvliInfo.expimg)
				|| "null".equals(lvliInfo.expimg)) {
			imageContainer.removeAllViews();
		} else {
			try {
				com.google.gson.Gson gson = new com.google.gson.Gson();
				lvliInfo.imageList = (List) gson.fromJson(lvliInfo.expimg,
						new ImageListTypeToken(this).getType());
				if (lvliInfo.imageList != null && lvliInfo.imageList.size() > 0) {
					showImages(lvliInfo.imageList);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	final void showCityInfo() {
		// A cached cityAndArea wins. Otherwise the sheng and shi codes are resolved through cities
		// and areas and cached. Both codes "0" hide the row, as do empty or "null" codes.
		if (!TextUtils.isEmpty(lvliInfo.cityAndArea)) {
			residenceLayout.setVisibility(View.VISIBLE);
			residenceText.setText(lvliInfo.cityAndArea);
		} else if (!TextUtils.isEmpty(lvliInfo.sheng)
				&& !"null".equals(lvliInfo.sheng)
				&& !TextUtils.isEmpty(lvliInfo.shi)
				&& !"null".equals(lvliInfo.shi)) {
			if ("0".equals(lvliInfo.sheng) && "0".equals(lvliInfo.shi)) {
				residenceLayout.setVisibility(View.GONE);
			} else {
				residenceLayout.setVisibility(View.VISIBLE);
				lvliInfo.cityAndArea = DensityUtil2.cityAreaName(lvliInfo.sheng,
						lvliInfo.shi, cities, areas);
				residenceText.setText(lvliInfo.cityAndArea);
			}
		} else {
			residenceLayout.setVisibility(View.GONE);
		}

		// Closes the loading indicator opened in LoadLvliInfoTask.onPreExecute at the end of a
		// successful load.
		ToastUtil.dismissLoading();
	}

	private void showImages(List<LvLiImageBean> imgList) {
		// The container is rebuilt on each call. addView at index 0 puts each image before the
		// earlier ones, so beans A, B, C display as C, B, A.
		imageContainer.removeAllViews();
		for (LvLiImageBean bean : imgList) {
			ImageView image = new ImageView(getActivity());
			LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// 11.2dp of top padding is converted to pixels for spacing. Full width with
			// adjustViewBounds and FIT_XY stretches each image across the width.
			image.setPadding(0, DensityUtil2.dipToPx(getActivity(), 11.2f), 0, 0);
			image.setAdjustViewBounds(true);
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			image.setLayoutParams(imgParams);
			String imgUrl = bean.imgurl;
			// The stored URL is rewritten with a fixed host and size segment before loading, and
			// the final URL is kept as the view's tag.
			imgUrl = DensityUtil2.buildSizedImageUrl(imgUrl, "http://images.example",
					"/mp710/");
			image.setTag(imgUrl);
			ImageLoader.getInstance().displayImage(imgUrl, image, displayOptions,
					displayListener);
			imageContainer.addView(image, 0);
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		visibleToUser = isVisibleToUser;
	}

	@Override
	public void scrollToTop() {
		scrollView.fullScroll(View.FOCUS_UP);
		// Posts true on the default EventBus, the same Boolean type that ScrollTouchListener posts
		// for the at-top state.
		EventBus.getDefault().post(true);
	}

	@Override
	public void refresh() {
		// Reloads only the profile; LoadLvliInfoTask reuses the cached cities.
		loadLvliInfo();
	}

}
