/*
 * Screen for composing and publishing an announcement with a title, date, cover image, category,
 * address, price, head count, and a detail text with optional photos. Simple fields are typed in,
 * date and category open in-screen dialogs, and cover, address and detail come back from child
 * activities through onActivityResult. Every watched text change, and every result outside the
 * address branch, runs updateSubmitState, which sets readyToSubmit and recolours the release
 * button. Tapping release needs both readyToSubmit and canSubmit, clears canSubmit, runs
 * validateInput and then hands thirteen string fields to SendAnnouncementTask.
 */
package com.lordaria.yiaclient.activity.personalpage.announcement;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mapsdk.raster.model.LatLng;
import com.yia.yiayule.R;
import com.lordaria.client.api.CityListLoader;
import com.lordaria.client.api.JobApi;
import com.lordaria.client.api.UserEngine;
import com.lordaria.client.bean.CategoryBean;
import com.lordaria.client.bean.CityInfoBean;
import com.lordaria.client.bean.RecruitingFengmianImgBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.multiplepicture.ImageSelectionCache;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.CoordinateUtil;
import com.lordaria.client.util.TimeFormatter;
import com.lordaria.client.util.DensityUtil2;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.util.ToastUtil;
import com.lordaria.client.views.CityPickerPopup;
import com.lordaria.client.wheel.WheelView;
import com.lordaria.yiaclient.activity.NewBaseActivity;
import com.lordaria.yiaclient.activity.album.model.AlbumBucket;
import com.lordaria.yiaclient.activity.album.model.Photo;
import com.lordaria.yiaclient.activity.album.util.AlbumUtils;
import com.lordaria.yiaclient.activity.job.SendRecruitingSelectFengmianActivity;
import com.lordaria.yiaclient.activity.job.SendRecruitingWorkDetailActivity;
import com.lordaria.yiaclient.activity.map.ChooseAddressActivity;
import com.lordaria.yiaclient.cache.ImageViewManager;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发布公告
 * 
 */
public class AnnouncementActivity extends NewBaseActivity implements TextWatcher
{
	
	/**
	 * Request code shared by the cover selector and the detail editor; onActivityResult tells
	 * their results apart by the "type" extra, not by this code.
	 */
	private static final int SELECT_POSITION = 1;
	/**
	 * Request code of the address chooser, the only result handled in its own branch.
	 */
	private static final int SELECT_ADDRESS = 1000;
	private EditText priceEdit;
	private RelativeLayout addressLayout;
	TextView addressText;
	private LinearLayout detailLayout;
	private TextView detailHintText;
	private TextView detailContentText;
	private LinearLayout detailImageLayout;
	/**
	 * Set in loadData to tomorrow at 00:00:00.
	 */
	Calendar calendar;
	JobApi recruitingHelper;
	UserEngine announcementRequest;
	private FrameLayout dialogContainer;
	CityPickerPopup cityPicker;
	private CityListLoader imageLoaderHelper;
	/**
	 * Cover picked in the cover selector; its id is sent on submit, and both updateSubmitState and
	 * validateInput require it.
	 */
	private RecruitingFengmianImgBean coverBean;
	/**
	 * Names shown by the category wheel; while null, tapping the category row only shows a
	 * network-error toast.
	 */
	String[] classificationNames;
	Context appContext;
	File photoFile;
	/**
	 * Detail photos sent to the detail editor and replaced by its result; an empty selectedPhotos
	 * list makes release send "1" as the images argument, otherwise null.
	 */
	AlbumBucket imageInfo;
	/**
	 * Millisecond time of an earlier picked date; when positive, showDatePicker reopens on that
	 * day, otherwise the picker keeps its own starting value.
	 */
	long selectedTime;
	private View dividerLine;
	/**
	 * Set only from the address chooser's result; validateInput refuses to submit while it is
	 * null.
	 */
	private LatLng location;
	/**
	 * Region ids copied from the address chooser's extras and sent as the two region arguments on
	 * submit.
	 */
	private String provinceId;
	private String cityId;
	LinearLayout progressLayout;
	private EditText titleEdit;
	private RelativeLayout dateLayout;
	TextView dateText;
	private TextView coverText;
	private ImageView coverImageView;
	private RelativeLayout categoryLayout;
	private TextView categoryText;
	private EditText countEdit;
	/**
	 * Values of the "type" result extra that mark a detail-editor result and a cover-selector
	 * result.
	 */
	String detailType = "detail";
	String coverType = "fengmian";
	/**
	 * One placeholder drawable serves while loading, for an empty URI and on failure; images are
	 * cached on disk and decoded as RGB_565, two bytes per pixel.
	 */
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.lordaria_fans_common_tupian_bg)
			.showImageForEmptyUri(R.drawable.lordaria_fans_common_tupian_bg).showImageOnFail(R.drawable.lordaria_fans_common_tupian_bg).cacheOnDisc(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();
	/**
	 * Stays null until the detail editor returns non-empty text; both submit checks require it, so
	 * photos alone are not enough.
	 */
	private String detailContent = null;
	/**
	 * Index into categories read at submit; -1 means nothing picked.
	 */
	int categoryIndex = -1;
	/**
	 * Reset to 0 each time a picker dialog is built and used to pick each wheel's first recorded
	 * value.
	 */
	int dialogIndex = 0;
	boolean cityPickerShowing = false;
	/**
	 * Province list and per-province city lists that CityPickerCallback indexes with the picker's
	 * province and city indexes.
	 */
	List<CityInfoBean> provinces = new ArrayList<CityInfoBean>();
	List<ArrayList<CityInfoBean>> citiesByProvince = new ArrayList<ArrayList<CityInfoBean>>();
	int provinceIndex = -1;
	int cityIndex = -1;
	List<CategoryBean> categories = new ArrayList<CategoryBean>();
	// 公告id
	String announcementId = null;
	/**
	 * Gets one false per thumbnail removed in showImages and is not cleared, so it grows with each
	 * rebuild.
	 */
	List<Boolean> imageRemovedFlags = new ArrayList<Boolean>();
	int pendingCount = 0;
	boolean hasChanged = false;
	/**
	 * Written only by setSubmitEnabled; a release tap does nothing while it is false.
	 */
	private boolean readyToSubmit = false;
	/**
	 * Cleared when a release tap starts so repeated taps cannot start a second submission; set
	 * back when validation fails or there is no network.
	 */
	boolean canSubmit = true;

	@Override
	public int getLayoutId()
	{
		return R.layout.activity_announcement;
	}

	@Override
	public void initBundle(Bundle bundle)
	{

	}

	@Override
	public void initVariables()
	{

	}

	@Override
	public void initViews()
	{
		titleEdit = (EditText) this.findViewById(R.id.activity_send_recruiting_edittext_title);
		countEdit = (EditText) this.findViewById(R.id.activity_send_recruiting_edittext_count);
		priceEdit = (EditText) this.findViewById(R.id.activity_send_recruiting_edittext_pricemix);
		progressLayout = (LinearLayout) this.findViewById(R.id.ly_progress);
		progressLayout.setBackgroundColor(Color.TRANSPARENT);
		dateLayout = (RelativeLayout) this.findViewById(R.id.activity_send_recruiting_linearlayout_date);
		dateText = (TextView) this.findViewById(R.id.activity_send_recruiting_textview_date);
		coverText = (TextView) this.findViewById(R.id.activity_send_recruiting_textview_fengmian);
		coverImageView = (ImageView) this.findViewById(R.id.activity_send_recruiting_imageview_fengmian);
		categoryLayout = (RelativeLayout) this.findViewById(R.id.activity_send_recruiting_linearlayout_fenlei);
		categoryText = (TextView) this.findViewById(R.id.activity_send_recruiting_textview_fenlei);
		addressLayout = (RelativeLayout) this.findViewById(R.id.activity_send_recruiting_linearlayout_address);
		addressText = (TextView) this.findViewById(R.id.activity_send_recruiting_textview_address);
		detailLayout = (LinearLayout) this.findViewById(R.id.activity_send_recruiting_linearlayout_detail);
		detailHintText = (TextView) this.findViewById(R.id.activity_send_recruiting_textview_detail);
		detailContentText = (TextView) this.findViewById(R.id.activity_send_recruiting_textview_detail_text);
		detailImageLayout = (LinearLayout) this.findViewById(R.id.activity_send_recruiting_linearlayout_detail_image);
		dividerLine = findViewById(R.id.activity_send_recruiting_line);
		dialogContainer = (FrameLayout) this.findViewById(R.id.fr_include_dialog);
		cityPicker = new CityPickerPopup(getApplicationContext(), dialogContainer, AppConfig.screenWidth,
				AppConfig.screenHeight, AppConfig.statusBarHeight, 2);
	}

	@Override
	public void initListeners()
	{
		dateLayout.setOnClickListener(this);
		coverText.setOnClickListener(this);
		categoryLayout.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
		detailLayout.setOnClickListener(this);
		titleEdit.addTextChangedListener(this);
		dateText.addTextChangedListener(this);
		categoryText.addTextChangedListener(this);
		addressText.addTextChangedListener(this);
		priceEdit.addTextChangedListener(this);
		countEdit.addTextChangedListener(this);
		cityPicker.setCallback(new CityPickerCallback(this));
	}

	@Override
	public void loadData()
	{
		titleText.setText(getResString(R.string.announcement_title));
		titleFunction.setVisibility(View.VISIBLE);
		titleFunction.setText(getResString(R.string.release_btn));
		titleFunction.setTextColor(getColorValue(R.color.descriptive_text_color));
		appContext = getApplicationContext();
		// E.g. at 14:30 on the 10th, add gives the 11th at 14:30 and set turns it into the 11th at
		// 00:00:00, with month and year rolling over as needed.
		calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, 1);
		calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0,
				0, 0);
		recruitingHelper = new JobApi(this);
		announcementRequest = new UserEngine(appContext);
		imageLoaderHelper = new CityListLoader(getApplicationContext());
		imageInfo = new AlbumBucket();
		// DEFAULT_COLUMNS is static, so the value 8 applies to every AlbumBucket, not only
		// imageInfo.
		AlbumBucket.DEFAULT_COLUMNS = 8;
	}

	@Override
	public void afterInit()
	{
		loadCategories();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		// Title back button drops the shared image selection, finishes through ActivityStack and
		// plays the reverse transition, the same steps as the back key.
		case R.id.new_title_back_layout:
			ImageSelectionCache.clear();
			ActivityStack.getInstance().finishActivity(this);
			overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
			break;
		case R.id.new_title_function:
			// Both flags must hold; canSubmit is cleared before validation so a second tap while
			// the task runs is ignored.
			if (readyToSubmit && canSubmit)
			{
				canSubmit = false;
				if (validateInput())
				{
					// With no detail photos the images argument is "1", with photos it is null;
					// all other arguments match, and validateInput has already ensured coverBean
					// and location are non-null.
					if (imageInfo.selectedPhotos.size() == 0)
					{
						submitAnnouncement(announcementId, titleEdit.getText().toString(), dateText.getText().toString(),
								coverBean.getId(), categories.get(categoryIndex).getCid(), countEdit.getText()
										.toString(), priceEdit.getText().toString(), provinceId, cityId, detailContent,
								"1", location.getLatitude() + "", location.getLongitude() + "");
					} else
					{
						submitAnnouncement(announcementId, titleEdit.getText().toString(), dateText.getText().toString(),
								coverBean.getId(), categories.get(categoryIndex).getCid(), countEdit.getText()
										.toString(), priceEdit.getText().toString(), provinceId, cityId, detailContent,
								null, location.getLatitude() + "", location.getLongitude() + "");
					}
				} else
				{
					canSubmit = true;
				}
			}
			break;
		case R.id.activity_send_recruiting_linearlayout_date:
			showDatePicker();
			break;
		case R.id.activity_send_recruiting_textview_fengmian:
			// The selector receives the current cover id, or "-1" when none has been picked yet.
			Intent coverIntent = new Intent(this, SendRecruitingSelectFengmianActivity.class);
			if (coverBean != null)
			{
				coverIntent.putExtra("select_id", coverBean.getId());
			} else
			{
				coverIntent.putExtra("select_id", "-1");
			}
			applyOrientation();
			startActivityForResult(coverIntent, SELECT_POSITION);
			break;
		case R.id.activity_send_recruiting_linearlayout_fenlei:
			// classificationNames stays null until categories are loaded, so a tap before then, or
			// after loadCategories found no network, only reports a network error.
			if (classificationNames != null)
			{
				showOptionPicker("身份", categoryText, classificationNames);
			} else
			{
				ToastUtil.show(MyApplication.getAppContext(), R.string.net_error);
			}
			break;
		case R.id.activity_send_recruiting_linearlayout_address:
			Intent addressIntent = new Intent(this, ChooseAddressActivity.class);
			applyOrientation();
			startActivityForResult(addressIntent, SELECT_ADDRESS);
			break;
		case R.id.activity_send_recruiting_linearlayout_detail:
			// The editor gets the current bucket and text; its result is used only if it carries
			// type "detail".
			Intent detailIntent = new Intent(this, SendRecruitingWorkDetailActivity.class);
			Bundle detailBundle = new Bundle();
			detailBundle.putSerializable("imageInfoItem", imageInfo);
			detailBundle.putString("text", detailContent);
			detailIntent.putExtras(detailBundle);
			applyOrientation();
			startActivityForResult(detailIntent, SELECT_POSITION);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back runs the same exit steps as the title back button and consumes the event; every
		// other key returns false without reaching the superclass handler.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			ImageSelectionCache.clear();
			ActivityStack.getInstance().finishActivity(this);
			overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
			return true;
		}

		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (requestCode == SELECT_ADDRESS)
		{
			if (data != null)
			{
				// The chooser's lng and lat, 0 when absent, go to CoordinateUtil longitude first,
				// and its map is read by the keys "lon" and "lat".
				Map<String, Double> googleCoords = CoordinateUtil.convert(data.getDoubleExtra("lng", 0),
						data.getDoubleExtra("lat", 0));
				Double googleLongitude = googleCoords.get("lon");
				Double googleLatitude = googleCoords.get("lat");
				// LatLng takes latitude first, then longitude.
				location = new LatLng(googleLatitude, googleLongitude);
				provinceId = data.getStringExtra("province_id");
				cityId = data.getStringExtra("city_id");
				// This branch does not call updateSubmitState itself; setText fires the
				// TextWatcher on addressText, which does.
				addressText.setText(data.getStringExtra("address"));
				addressText.setTextColor(Color.BLACK);
			}
		} else
		{
			if (data != null)
			{
				Bundle bundle = data.getExtras();
				if (bundle != null)
				{
					// A result counts only when isRefresh is true; otherwise nothing changes apart
					// from the final updateSubmitState.
					boolean isRefresh = bundle.getBoolean("isRefresh", false);
					String type = bundle.getString("type");
					String text = bundle.getString("text");
					if (isRefresh)
					{
						if (detailType.equals(type))
						{
							// The returned bucket replaces imageInfo entirely.
							imageInfo = (AlbumBucket) data.getSerializableExtra("imageInfoItem");
							// Non-empty text is stored and shown in place of the hint and divider;
							// empty text hides the text view.
							if (text != null && !text.equals(""))
							{
								detailContent = text;
								detailHintText.setVisibility(View.INVISIBLE);
								detailContentText.setVisibility(View.VISIBLE);
								detailContentText.setText(text);
								dividerLine.setVisibility(View.GONE);
							} else
							{
								detailContentText.setVisibility(View.GONE);
								dividerLine.setVisibility(View.VISIBLE);
							}
							// With photos, the thumbnail strip is rebuilt; without any, it is
							// hidden and the shared ImageSelectionCache is cleared.
							if (imageInfo != null && imageInfo.selectedPhotos != null
									&& imageInfo.selectedPhotos.size() > 0)
							{
								detailHintText.setVisibility(View.INVISIBLE);
								showImages();
							} else
							{
								if (TextUtils.isEmpty(text))
								{
									detailContentText.setVisibility(View.INVISIBLE);
									dividerLine.setVisibility(View.VISIBLE);
								}
								detailImageLayout.setVisibility(View.GONE);
								ImageSelectionCache.clear();
							}
							// The hint comes back only when both the text and the photo list are
							// empty.
							if ((text == null || text.equals("")) && imageInfo.selectedPhotos.size() == 0)
							{
								detailHintText.setVisibility(View.VISIBLE);
							}
						} else if (type.equals(coverType))
						{
							RecruitingFengmianImgBean bean = (RecruitingFengmianImgBean) data
									.getSerializableExtra("select_bean");
							if (bean != null)
							{
								// The picked cover replaces the placeholder text and background
								// and is loaded at the "/mp710/" size with displayOptions.
								coverBean = bean;
								coverText.setText("");
								coverText.setBackgroundColor(Color.TRANSPARENT);
								ImageLoader.getInstance().displayImage(
										coverBean.getImgUrlOfSize(coverBean.getUrl(), "/mp710/"), coverImageView,
										displayOptions);
							}
						}
					}
				}
			}
			// Runs for every result outside the address branch, including ones with no data.
			updateSubmitState();
		}
	}

	/** Hides the soft keyboard before leaving for another screen. */
	private void applyOrientation()
	{
		// peekDecorView returns null when the window has no decor yet; then there is no window
		// token and nothing to hide.
		View decorView = getWindow().peekDecorView();
		if (decorView != null)
		{
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
		}
	}

	
	private void showDatePicker()
	{
		// 3600*1000*24L*3 is 259,200,000 ms, three days, and the L keeps the product in long; the
		// maximum adds 27 more days, so from noon on the 1st the range runs from noon on the 4th
		// to noon on the 31st.
		long afterThreeDate = new Date(System.currentTimeMillis() + (3600 * 1000 * 24L * 3)).getTime();
		// The 1990 starting date (month 1 is February) lies far below the minimum set below.
		DatePickerDialog dialog = new DatePickerDialog(this, new AnnouncementDateSetListener(this),
				1990, 1, 1);
		dialog.setCanceledOnTouchOutside(true);
		DatePicker datePicker = dialog.getDatePicker();
		// Blocking descendant focus stops the spinners' text fields from taking focus and opening
		// the keyboard.
		datePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
		// Own listeners replace the default button handling for confirm and cancel.
		dialog.setButton(DatePickerDialog.BUTTON_POSITIVE, "确定", new DateConfirmListener(this,
				datePicker));
		dialog.setButton(DatePickerDialog.BUTTON_NEGATIVE, "取消", new DateCancelListener(this));
		datePicker.setMinDate(afterThreeDate);
		datePicker.setMaxDate(afterThreeDate + 27 * 24 * 3600 * 1000L);
		dialog.show();
		// Reopens on a previously picked day: the TimeFormatter pattern 10 string is split on "-"
		// and read as year, month, day, with month lowered by one because DatePicker months start
		// at 0.
		if (selectedTime > 0L)
		{
			String[] array = TimeFormatter.format(new Date(selectedTime), 10).split("-");
			int year = Integer.parseInt(array[0]);
			int month = Integer.parseInt(array[1]) - 1;
			int day = Integer.parseInt(array[2]);
			datePicker.updateDate(year, month, day);
			array = TimeFormatter.format(new Date(afterThreeDate + 27 * 24 * 3600 * 1000L), 10).split("-");
			int max_year = Integer.parseInt(array[0]);
			int max_month = Integer.parseInt(array[1]) - 1;
			// Only when the restored day equals the maximum day is the day spinner nudged.
			if (day == Integer.parseInt(array[2]) && month == max_month && year == max_year)
			{
				scrollDaySpinner(datePicker);
			}
		}
	}

	
	/**
	 * Reads the picker's private mDaySpinner field by reflection, scrolls it by one pixel and
	 * redraws it; if the field is missing or unreadable, the exception is only printed.
	 */
	private void scrollDaySpinner(DatePicker datePicker)
	{
		Class<? extends DatePicker> dClass = datePicker.getClass();
		try
		{
			Field dpSpinnerF = dClass.getDeclaredField("mDaySpinner");
			dpSpinnerF.setAccessible(true);
			NumberPicker mDaySpinner = (NumberPicker) dpSpinnerF.get(datePicker);
			if (mDaySpinner != null)
			{
				mDaySpinner.scrollBy(0, 1);
				mDaySpinner.invalidate();
			}
		} catch (IllegalAccessException e)
		{
			e.printStackTrace();
		} catch (NoSuchFieldException e)
		{
			e.printStackTrace();
		}
	}

	
	/**
	 * Checks fields in screen order and stops at the first failure with its toast, so each tap
	 * shows at most one message.
	 */
	private boolean validateInput()
	{
		boolean result = false;
		// This string is the placeholder of the date and category rows, so a row still showing it
		// counts as not picked.
		String defaultCategoryText = getResString(R.string.please_choose);
		if (TextUtils.isEmpty(titleEdit.getText()))
		{
			ToastUtil.show(this, R.string.please_enter_the_title);
		} else if (titleEdit.getText().toString().length() < 4 || titleEdit.getText().toString().length() > 16)
		{
			ToastUtil.show(this, R.string.title_must_be_between_four_sixteen_words);
		} else if (TextUtils.isEmpty(dateText.getText()) || defaultCategoryText.equals(dateText.getText().toString()))
		{
			ToastUtil.show(this, R.string.please_select_the_active_date);
		} else if (coverBean == null)
		{
			ToastUtil.show(this, R.string.please_choose_the_cover_chart);
		} else if (TextUtils.isEmpty(categoryText.getText())
				|| defaultCategoryText.equals(categoryText.getText().toString()))
		{
			ToastUtil.show(this, R.string.please_choose_classification);
		} else if (location == null)
		{
			ToastUtil.show(this, R.string.please_select_area);
		} else if (TextUtils.isEmpty(priceEdit.getText()))
		{
			ToastUtil.show(this, R.string.please_enter_the_salary_range);
		} else if (priceEdit.getText().toString().length() > 8
				|| Integer.parseInt(priceEdit.getText().toString()) > 1000000)
		{
			ToastUtil.show(this, R.string.pay_no_more_than_one_million_yuan);
		} else if (TextUtils.isEmpty(countEdit.getText()))
		{
			ToastUtil.show(this, R.string.please_enter_a_number);
		} else if (Integer.parseInt(countEdit.getText().toString()) > 100)
		{
			ToastUtil.show(this, R.string.the_number_of_people_can_not_exceed_one_hundred);
		} else if (TextUtils.isEmpty(detailContent))
		{
			ToastUtil.show(this, R.string.please_fill_out_the_details);
		} else
		{
			result = true;
		}
		return result;
	}

	
	private void loadCategories()
	{
		// With no network only a toast shows and no task starts, so classificationNames keeps its
		// value.
		if (!NetworkUtil.isConnected(appContext))
		{
			Toast.makeText(appContext, R.string.net_exception, Toast.LENGTH_SHORT).show();
		} else
		{
			LoadCategoriesTask task = new LoadCategoriesTask(this);
			task.execute();
		}
	}

	
	/**
	 * Builds a dialog with one WheelView per array passed in, all sharing selectionMap, which maps
	 * each wheel to its recorded string.
	 */
	public void showOptionPicker(String titleText, TextView textView, String[]... arrays)
	{
		View pickerView = View.inflate(this, R.layout.dialog_sex, null);
		final Dialog dialog = new Dialog(this, R.style.add_dialog);
		dialog.setContentView(pickerView);
		dialog.setCancelable(true);
		dialog.show();
		LinearLayout container = (LinearLayout) pickerView.findViewById(R.id.ll_dialog_zhong);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		params.weight = 1;
		dialogIndex = 0;
		final Map<WheelView, String> selectionMap = new HashMap<WheelView, String>();
		for (String[] dataList : arrays)
		{
			// selectedIndex becomes the position of the entry equal to the field's current text,
			// e.g. 2 when the text equals dataList[2].
			String currentValue = textView.getText().toString();
			int selectedIndex = 0;
			while (selectedIndex < dataList.length && (currentValue == null || currentValue.equals("")
					|| !currentValue.equals(dataList[selectedIndex])))
			{
				selectedIndex++;
			}
			WheelView wheelView = new WheelView(this);
			container.addView(wheelView, params);
			// The map starts each wheel at the entry at dialogIndex, 0 here; the scrolling
			// listener gets the same map and array.
			selectionMap.put(wheelView, dataList[dialogIndex]);
			wheelView.setViewAdapter(new StringWheelAdapter(this, this, dataList, dataList));
			wheelView.setCurrentItem(selectedIndex);
			wheelView.addChangingListener(new WheelChangeListener(this));
			wheelView.addScrollingListener(new WheelSelectionListener(this, selectionMap, dataList));
			wheelView.setCyclic(false);

		}
		Button okButton = (Button) pickerView.findViewById(R.id.bt_ok);
		Button cancelButton = (Button) pickerView.findViewById(R.id.bt_no);
		TextView titleTextView = (TextView) pickerView.findViewById(R.id.tv_dialog_shang);
		titleTextView.setText(titleText);
		// OK gets the map, the target TextView and the dialog; cancel only dismisses.
		okButton.setOnClickListener(new SelectionConfirmListener(this, selectionMap, textView, dialog));
		cancelButton.setOnClickListener(new CancelDialogListener(this, dialog));
	}

	private void showImages()
	{
		detailImageLayout.setVisibility(View.VISIBLE);
		// Existing children are removed one at a time from index 0, each adding false to
		// imageRemovedFlags, and then one thumbnail is added per selected photo.
		int count = detailImageLayout.getChildCount();
		for (int i = 0; i < count; i++)
		{
			detailImageLayout.removeViewAt(0);
			imageRemovedFlags.add(false);
		}
		for (Photo photo : imageInfo.selectedPhotos)
		{
			ImageView imageView = new ImageView(this);
			// Each view is registered with ImageViewManager under this class's simple name.
			ImageViewManager.getInstance().addImageView(AnnouncementActivity.class.getSimpleName(), imageView);

			
			// Width is the screen width less 22.4 dp, the two 11.2 dp side margins, and height
			// keeps the bitmap's aspect ratio with integer division: width 1058 and an 800×600
			// bitmap give 1058×600/800 = 793 px.
			int width = AppConfig.screenWidth - DensityUtil2.dip2px(this, 22.4f);
			Bitmap bitmap = AlbumUtils.loadBitmap(photo.uri);
			int height = width * bitmap.getHeight() / bitmap.getWidth();
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
			params.leftMargin = DensityUtil2.dip2px(this, 11.2f);
			params.bottomMargin = DensityUtil2.dip2px(this, 11.2f);
			params.rightMargin = DensityUtil2.dip2px(this, 11.2f);
			imageView.setLayoutParams(params);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setImageBitmap(bitmap);
			detailImageLayout.addView(imageView);
		}
	}

	
	private void submitAnnouncement(String announcementId, String announcementTiele, String announcementDate,
			String coverImageId, String categoryId, String numberWanted, String priceRange, String diquId,
			String erjidiquId, String detailText, String detailImages, String latitude, String longitude)
	{
		// Without a connection canSubmit is restored so release can be tapped again; otherwise the
		// thirteen arguments go to SendAnnouncementTask in parameter order.
		if (!NetworkUtil.isConnected(this))
		{
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_LONG).show();
			canSubmit = true;
		} else
		{
			SendAnnouncementTask task = new SendAnnouncementTask(this);
			task.execute(announcementId, announcementTiele, announcementDate, coverImageId, categoryId, numberWanted,
					priceRange, diquId, erjidiquId, detailText, detailImages, latitude, longitude);
		}
	}

	void fetchDetail(String announcementId)
	{
		// Same network guard as submitAnnouncement, but it starts UploadImagesTask with the id.
		if (!NetworkUtil.isConnected(this))
		{
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_LONG).show();
			canSubmit = true;
		} else
		{
			UploadImagesTask task = new UploadImagesTask(this);
			task.execute(announcementId);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence sequence, int start, int count, int after)
	{
	}

	@Override
	public void onTextChanged(CharSequence sequence, int start, int before, int count)
	{
		// Every change in a watched field re-evaluates the release button.
		updateSubmitState();
	}

	
	private void updateSubmitState()
	{
		// Checks run only while the detail text view is VISIBLE; otherwise it is forced INVISIBLE
		// with the divider shown, and readyToSubmit keeps its last value. onActivityResult shows
		// that view only for non-empty detail text, so the button cannot turn on before detail
		// text exists.
		if (detailContentText.getVisibility() != View.GONE && detailContentText.getVisibility() != View.INVISIBLE)
		{
			if (TextUtils.isEmpty(titleEdit.getText()))
			{
				setSubmitEnabled(false);
			} else
			{
				// These checks only look for empty or placeholder values; lengths and ranges are
				// left to validateInput at tap time.
				String defaultCategoryText = getResString(R.string.please_choose);
				if (defaultCategoryText.equals(dateText.getText()))
				{
					setSubmitEnabled(false);
				} else if (coverBean == null || TextUtils.isEmpty(coverBean.getId()))
				{
					setSubmitEnabled(false);
				} else if (defaultCategoryText.equals(categoryText.getText()))
				{
					setSubmitEnabled(false);
				} else if (defaultCategoryText.equals(addressText.getText()))
				{
					setSubmitEnabled(false);
				} else if (TextUtils.isEmpty(priceEdit.getText()))
				{
					setSubmitEnabled(false);
				} else if (TextUtils.isEmpty(countEdit.getText()))
				{
					setSubmitEnabled(false);
				} else if (TextUtils.isEmpty(detailContent))
				{
					setSubmitEnabled(false);
				} else
				{
					setSubmitEnabled(true);
				}
			}
		} else
		{
			detailContentText.setVisibility(View.INVISIBLE);
			dividerLine.setVisibility(View.VISIBLE);
		}
	}

	private void setSubmitEnabled(boolean enabled)
	{
		// Enabled uses the highlight colour, disabled the same colour loadData sets at start.
		readyToSubmit = enabled;
		if (readyToSubmit)
		{
			titleFunction.setTextColor(getColorValue(R.color.all_photos_fragment_selected_color));
		} else
		{
			titleFunction.setTextColor(getColorValue(R.color.descriptive_text_color));
		}
	}

	@Override
	public void afterTextChanged(Editable editable)
	{
	}
}
