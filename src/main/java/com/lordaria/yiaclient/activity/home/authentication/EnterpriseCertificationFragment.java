/*
 * Collects an enterprise certification form. Certification type and gender come from indexed wheel
 * dialogs, region from a linked province/city wheel, and the licence photo from an album picker or
 * the camera. Every text change or photo pick recomputes completeness and reports it to the host
 * activity. At startup LoadCityDataTask loads the city lists and then triggers the category
 * request answered by CategoryCallback. setSubmitEnabled(true) starts submit, which shows a
 * progress dialog and runs UploadTask; UploadTask sends buildParams with the image, and
 * showErrorCode turns the returned code into a toast or the success screen. Selections are kept as
 * index arrays that WheelSelectionListener replaces on confirm.
 */
package com.lordaria.yiaclient.activity.home.authentication;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yia.yiayule.R;
import com.lordaria.client.anim.PanelAnimUtil;
import com.lordaria.client.api.CityListLoader;
import com.lordaria.client.api.LabelService;
import com.lordaria.client.bean.CityInfoBean;
import com.lordaria.client.bean.UserFenleiBean;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.net.DataApi;
import com.lordaria.client.util.LogUtil;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.util.TimeFormatter;
import com.lordaria.client.util.ToastUtil;
import com.lordaria.client.util.WheelDialogUtil;
import com.lordaria.client.wheel.WheelChangeListener;
import com.lordaria.yiaclient.activity.AuthenticationSuccessActivity;
import com.lordaria.yiaclient.activity.BaseFragment;
import com.lordaria.yiaclient.activity.album.AllPhotosActivity;
import com.lordaria.yiaclient.activity.album.model.AlbumBucket;
import com.lordaria.yiaclient.activity.album.model.Photo;
import com.lordaria.yiaclient.activity.album.util.AlbumUtils;
import com.lordaria.yiaclient.activity.album.util.BitmapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 认证企业Fragment
 * 
 */
@SuppressWarnings("deprecation")
public class EnterpriseCertificationFragment extends BaseFragment implements
		View.OnClickListener, TextWatcher, ButtonStateListener {
	private View rootView;
	private LayoutInflater layoutInflater;
	//认证类型
	private TextView typeView;
	//企业名称
	private EditText nameEdit;
	//营业执照注册号
	private EditText registrationNumberEdit;
	//所在地区
	private TextView locationView;
	//联系人
	private EditText contactNameEdit;
	//性别
	private TextView genderView;
	//联系电话
	private TextView contactPhoneView;
	//营业执照图片
	private ImageView photoImageView;
	/**
	 * Hint drawn over the empty licence image; hidden once a photo is picked or taken.
	 */
	private TextView photoTipView;
	// 图片发送功能布局
	// 拍照、相册、取消布局
	private RelativeLayout photoSendLayout;
	private LinearLayout photoSendPanel;
	// 相册
	private Button albumButton;
	// 拍照
	private Button cameraButton;
	// 取消
	private Button cancelButton;
	
	//照片文件
	String imagePath;
	//相机URI
	private Uri cameraImageUri;
	//相册图像
	private AlbumBucket albumImageInfo;
	private Bundle resultExtras;
	
	
	/**
	 * The host activity, cast in onAttach; notifyFormChanged hands it the result of isFormComplete
	 * after every edit or photo pick.
	 */
	private ButtonStateListener buttonStateListener;
	/**
	 * Created in submit and cancelled by UploadTask.finishUpload when the upload returns.
	 */
	ProgressDialog progressDialog;	
	/**
	 * Created in initHelpers; LoadCityDataTask loads into it and then copies its four lists into
	 * the fields below.
	 */
	CityListLoader cityDataLoader;
	/**
	 * Replaced by CategoryCallback and parallel to categoryNames; buildParams reads the id at
	 * typeSelection[0].
	 */
	List<UserFenleiBean> userCategories;
	/**
	 * Guards submission: setSubmitEnabled starts an upload only while this is true and clears it
	 * first. submit restores it when offline, and UploadTask restores it when the upload returns.
	 */
	boolean cityDataIdle = true;
	/**
	 * Items for the type wheel; null until CategoryCallback receives a non-empty list.
	 */
	String[] categoryNames;
	//省名列表
	List<String> provinceNames;
	//县名列表
	List<List<String>> cityNameLists;
	//省对象列表
	List<CityInfoBean> cities;
	//县对象列表
	List<ArrayList<CityInfoBean>> districtLists;
	/**
	 * Sends the form fields and the licence file; called by UploadTask on its background thread.
	 */
	LabelService uploadHelper;
	
	/**
	 * Each idle flag is true while its wheel dialog is not showing. onClick clears it before
	 * opening the dialog, so repeated taps open no second copy, and WheelSelectionListener sets it
	 * back on confirm or cancel.
	 */
	private boolean typeIdle = true;
	/**
	 * Serves both as the dialog title and as the key WheelSelectionListener uses to tell which
	 * dialog confirmed.
	 */
	private String typeLabel = null;
	private final String emptyText = "";
	/**
	 * One-element index into categoryNames and userCategories, replaced by the listener on
	 * confirm.
	 */
	private int[] typeSelection = null;
	
	private boolean locationIdle = true;
	private String locationLabel = null;
	/**
	 * Province index and city index. For example, {2, 5} makes buildParams read cities.get(2) and
	 * districtLists.get(2).get(5).
	 */
	private int[] locationSelection = null;
	private final String separator = " ";
	
	private boolean genderIdle = true;
	private String genderLabel = null;
	private final String emptyGenderText = "";
	/**
	 * Index into genderItems; buildParams sends it plus one.
	 */
	private int[] genderSelection = null;
	private String[] genderItems = null;
	
	/**
	 * A single instance serves all three dialogs and tells them apart by the label passed back.
	 */
	private WheelSelectionListener wheelListener = null;
		
	/**
	 * Request codes that tell the album and camera results apart in onActivityResult; the album
	 * code is also passed to the picker as its pageIndex extra.
	 */
	private final int albumRequestCode = 33;
	private final int cameraRequestCode = 34; 

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		layoutInflater = inflater;
		rootView = inflater.inflate(R.layout.fragment_enterprise_certification,
				null);
		return rootView;
	}

	/**
	 * 在这里实现Fragment视图创建完成后的动作
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Views must be bound before listeners are attached. initData must create the lists and
		// selection arrays before initHelpers starts the loading chain that replaces some of them.
		bindViews();
		bindListeners();
		initData();
		initHelpers();
	}

	/**
	 * 绑定视图 
	 */
	private void bindViews() {
		typeView = (TextView) rootView.findViewById(R.id.enterprise_certification_type_content);
		nameEdit = (EditText) rootView.findViewById(R.id.enterprise_certification_name_content);
		registrationNumberEdit = (EditText) rootView.findViewById(R.id.enterprise_certification_registration_number_content);
		locationView = (TextView) rootView.findViewById(R.id.enterprise_certification_location_content);
		contactNameEdit = (EditText) rootView.findViewById(R.id.enterprise_certification_contact_name_content);
		genderView = (TextView) rootView.findViewById(R.id.enterprise_certification_contact_gender_content);
		contactPhoneView = (TextView) rootView.findViewById(R.id.enterprise_certification_contact_phone_content);
		photoImageView = (ImageView) rootView.findViewById(R.id.enterprise_certification_image);
		photoTipView = (TextView) rootView.findViewById(R.id.enterprise_certification_image_txt);
		//图片窗口
		photoSendLayout = (RelativeLayout) rootView.findViewById(R.id.include_photo_send_relativelayout);
		photoSendPanel = (LinearLayout) rootView.findViewById(R.id.include_photo_send_linearlayout);
		albumButton = (Button) rootView.findViewById(R.id.include_photo_send_button_album);
		cameraButton = (Button) rootView.findViewById(R.id.include_photo_send_button_photo);
		cancelButton = (Button) rootView.findViewById(R.id.include_photo_send_button_cancel);
	}

	/**
	 * 绑定监听事件
	 */
	private void bindListeners() {
		//认证类型_文本视图点击事件
		typeView.setOnClickListener(this);
		
		//所在地区_文本视图点击事件
		locationView.setOnClickListener(this);
		
		//联系人性别_文本视图点击事件
		genderView.setOnClickListener(this);
		
		//营业执照照片图像视图_点击事件
		photoImageView.setOnClickListener(this);
		//照片发送部分图像布局点击事件
		photoSendLayout.setOnClickListener(this);
		//拍照按钮点击事件
		cameraButton.setOnClickListener(this);
		//相册按钮点击事件
		albumButton.setOnClickListener(this);
		//取消按钮点击事件
		cancelButton.setOnClickListener(this);
		
		typeView.addTextChangedListener(this);
		nameEdit.addTextChangedListener(this);
		registrationNumberEdit.addTextChangedListener(this);
		locationView.addTextChangedListener(this);
		contactNameEdit.addTextChangedListener(this);
		genderView.addTextChangedListener(this);
		contactPhoneView.addTextChangedListener(this);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// These three labels are dialog titles and also the keys that
		// WheelSelectionListener.onConfirm compares against, so the three strings must differ.
		typeLabel = getResString(R.string.enterprise_certification_type);
		userCategories = new ArrayList<UserFenleiBean>();
		typeSelection = new int[] { 0 };
		
		genderLabel = getResString(R.string.gender);
		genderSelection = new int[] { 0 };
		genderItems = getResources().getStringArray(R.array.gender_array1);
		
		wheelListener = new WheelSelectionListener();
		
		locationLabel = getResString(R.string.the_current_place_of_residence);
		provinceNames = new ArrayList<String>();
		cityNameLists = new ArrayList<List<String>>();
		cities = new ArrayList<CityInfoBean>();
		districtLists = new ArrayList<ArrayList<CityInfoBean>>();
		// Empty lists until LoadCityDataTask replaces them, so before city data arrives the
		// location dialog is handed empty arrays.
		locationSelection = new int[] { 0, 0 };
		
	}

	/**
	 * 初始化助手
	 */
	private void initHelpers() {
		// 获取数据
		cityDataLoader = new CityListLoader(getActivity());
		// Starts the chain that loads city data first and categories after; when offline only a
		// toast is shown.
		loadCategories();
		// 上传数据
		uploadHelper = new LabelService(getActivity());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.enterprise_certification_type_content:
			// The current selection array is handed to the dialog; categoryNames stays null until
			// categories have loaded.
			if (typeIdle) {
				typeIdle = false;
				WheelDialogUtil.showIndexedDialog(getActivity(), typeLabel, typeView, emptyText,	
						typeSelection, wheelListener, new String[][] { categoryNames });
			}
			break;
		case R.id.enterprise_certification_location_content:
			if (locationIdle) {
				locationIdle = false;
				// Province names are passed as an array and cityNameLists alongside them for the
				// second column, matching the two indices kept in locationSelection.
				String[] provinces = provinceNames.toArray(new String[provinceNames.size()]);
				WheelDialogUtil.showLinkedDialog(getActivity(), locationLabel, locationView, separator,
						locationSelection, wheelListener, provinces, cityNameLists);
			}
			break;
		case R.id.enterprise_certification_contact_gender_content:
			if (genderIdle) {
				genderIdle = false;
				WheelDialogUtil.showIndexedDialog(getActivity(), genderLabel, genderView, emptyGenderText,
						genderSelection, wheelListener, new String[][] { genderItems });
			}
			break;
		case R.id.enterprise_certification_image:
			// Tapping the licence image slides up the album/camera/cancel panel; tapping the
			// surrounding layout hides it again.
			PanelAnimUtil.show(photoSendLayout, photoSendPanel);
			break;
		case R.id.include_photo_send_relativelayout:
			PanelAnimUtil.hide(photoSendLayout, photoSendPanel);
			break;
		case R.id.include_photo_send_button_album:
			/* 相册 */
			/* 判断SD卡是否可用 */
			if(MyApplication.getInstance().isSdCardAvailable()){
				openAlbum();
			}else{
				ToastUtil.showToast(getActivity(), R.string.sd_card_is_not_available);
			}
			/* 消失提示区 */
			PanelAnimUtil.hide(photoSendLayout,photoSendPanel);
			break;
		case R.id.include_photo_send_button_photo:
			/* 照相 */
			/* 判断SD卡是否可用 */
			if(MyApplication.getInstance().isSdCardAvailable()){
				openCamera();
			}else{
				ToastUtil.showToast(getActivity(), R.string.sd_card_is_not_available);
			}
			/* 消失提示区 */
			PanelAnimUtil.hide(photoSendLayout,photoSendPanel);
			break;
		case R.id.include_photo_send_button_cancel:
			/* 取消 */
			/* 消失提示区 */
			PanelAnimUtil.hide(photoSendLayout,photoSendPanel);
			break;	
		}
	}

	@Override
	public void onAttach(Activity activity) {
		try {
			// The host must implement ButtonStateListener, because notifyFormChanged calls it on
			// every edit. A failed cast is rethrown as ClassCastException.
			buttonStateListener = (ButtonStateListener) activity;
		} catch (Exception ex) {
			throw new ClassCastException(activity.toString() + 
					"must implement mbtnListener");
		}
		super.onAttach(activity);
	}
	
	@Override
	public void setSubmitEnabled(boolean enabled) {
		// A false argument is ignored. A true argument is also ignored while an upload is in
		// progress, because cityDataIdle is false then.
		if (cityDataIdle && enabled) {
			cityDataIdle = false;
			submit();
		}
	}
	
	//打开相册
	private void openAlbum() {
		// Created on first use; the picker is told to allow a single photo.
		if(albumImageInfo==null){
			albumImageInfo = new AlbumBucket();
		}
		albumImageInfo.maxSelectable = 1;
		Intent intent = new Intent(getActivity(), AllPhotosActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("optionalNumber", albumImageInfo.maxSelectable);
		bundle.putInt("pageIndex", albumRequestCode);
		intent.putExtras(bundle);
		startActivityForResult(intent, albumRequestCode);
	}

	//打开相机
	private void openCamera() {
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		/* 指定开启系统相机的Action */
		ContentValues values = new ContentValues();
		// A MediaStore row named by the current time in milliseconds plus .jpg gives the camera a
		// content URI to write the full-size image to.
		values.put(Media.DISPLAY_NAME, String.valueOf(System.currentTimeMillis())+".jpg");
		values.put(Media.MIME_TYPE, "image/jpeg");
		// When this is null, onActivityResult falls back to the thumbnail returned in the result
		// data.
		cameraImageUri = getActivity().getContentResolver().insert(Media.EXTERNAL_CONTENT_URI,values);
		/* 设定拍照方向 */
		intent.putExtra("orientation", 0);
			/* 自定义拍摄档名 */
		intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
		//以startActivityForResult的方式启动一个Activity
		startActivityForResult(intent, cameraRequestCode);
	}
	
	//相册、相机返回的图像处理
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == albumRequestCode) {
			//相册图像
			if(data!=null){
				resultExtras = data.getExtras();
				//相册图像
				if (resultExtras != null) {
					albumImageInfo = (AlbumBucket) resultExtras.getSerializable("imageInfoItem");
					if (albumImageInfo != null) {
						List<Photo> photos = AlbumUtils.getSelectedPhotos(albumImageInfo);
						for (Photo photoInfo : photos) {
							imagePath = photoInfo.uri;
							photoImageView.setImageBitmap(AlbumUtils.loadBitmap(photoInfo.uri));
							photoTipView.setVisibility(View.GONE);
							notifyFormChanged();
						}
					}				
				}				
			}
		} else if (requestCode == cameraRequestCode) {
			//相机图像
			if (cameraImageUri == null) {
				/* 从返回的data中取出拍摄的图像 */
				/* / 方法一 */
				resultExtras = data != null ? data.getExtras() : null;
				// With no output URI set up, the only image is the bitmap in the data extra. It is
				// saved to a file to obtain a path for imagePath.
				if (resultExtras != null) {
					Bitmap bitmap = (Bitmap) resultExtras.get("data");
					imagePath = BitmapUtils.saveBitmap(bitmap);
					photoImageView.setImageBitmap(AlbumUtils.loadBitmap(imagePath));
					photoTipView.setVisibility(View.GONE);
					notifyFormChanged();
				}
			} else {
				/* 从拍摄前指定的uri中读取图像 */
				/* / 方法二 */
				Bitmap bitmap = BitmapUtils.decodeUri(getActivity(), cameraImageUri);
				if (bitmap != null) {
					imagePath = BitmapUtils.saveBitmap(bitmap);
					photoImageView.setImageBitmap(AlbumUtils.loadBitmap(imagePath));
					photoTipView.setVisibility(View.GONE);
					notifyFormChanged();
				}
			}
		}
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// A change in any of the seven watched views re-evaluates completeness.
		notifyFormChanged();
	}
	
	//检查提交按钮是否可用
	private void notifyFormChanged() {
		buttonStateListener.setSubmitEnabled(isFormComplete());
	}

	//所有数据输入完成
	private boolean isFormComplete() {
		// True only when all seven text views are non-empty and a photo path is set.
		// TextUtils.isEmpty treats null as empty, so before any photo is chosen imagePath is null
		// and this returns false.
		return !TextUtils.isEmpty(typeView.getText()) 
				&& !TextUtils.isEmpty(nameEdit.getText())
				&& !TextUtils.isEmpty(registrationNumberEdit.getText())
				&& !TextUtils.isEmpty(locationView.getText())
				&& !TextUtils.isEmpty(contactNameEdit.getText())
				&& !TextUtils.isEmpty(genderView.getText())
				&& !TextUtils.isEmpty(contactPhoneView.getText())
				&& !TextUtils.isEmpty(imagePath);
	}

	/**
	 * 加载城市数据，完成后加载类别
	 */
	private void loadCategories() {
		// Starts LoadCityDataTask, which requests categories only from its success path. A failed
		// city load therefore leaves categoryNames null.
		if (!NetworkUtil.isNetworkAvailable(getActivity())) {
			ToastUtil.showToast(getActivity(), R.string.net_exception);
		} else {
			new LoadCityDataTask(this).execute();
		}
	}

	/**
	 * 加载企业类别
	 */
	public void loadCategoryItems(String parentId) {
		// LoadCityDataTask passes null as parentId; results land in the fields through
		// CategoryCallback.
		DataApi.getInstance().loadUserCategories(getActivity(), parentId, new CategoryCallback(this));
	}

	public void submit() {
		// When offline the guard flag is restored at once so a later call can try again; otherwise
		// it stays cleared until UploadTask finishes.
		if (!NetworkUtil.isNetworkAvailable(getActivity())) {
			ToastUtil.showToast(getActivity(), R.string.net_exception);
			cityDataIdle = true;
		} else {
			// Indeterminate and not cancelable, so it stays up until finishUpload cancels it.
			progressDialog = ProgressDialog.show(getActivity(), "Loading...", "数据加载中...", true, false);
			new UploadTask(this).execute();
		}
	}
	
	/**
	 * Maps the form to request fields; it runs on UploadTask's background thread. Selections
	 * become ids by index, so userCategories and the city lists must already hold entries at the
	 * selected indices.
	 */
	final Map<String, Object> buildParams() {
		// Text fields go in as the Editable objects from getText(). Gender is sent as
		// genderSelection[0] + 1, so the first item becomes 1 and the second 2. For a location
		// selection {p, c}, citya comes from cities.get(p) and cityb from
		// districtLists.get(p).get(c).
		Map<String, Object> params = new HashMap<String, Object>();
		// 认证类型
		params.put("utype",userCategories.get(typeSelection[0]).getId());
		// 单位名称
		params.put("orgname", nameEdit.getText());
		// 营业执照注册号
		params.put("idzhuce", registrationNumberEdit.getText());
		// 省
		params.put("citya", cities.get(locationSelection[0]).getCityid());
		// 县
		params.put("cityb", districtLists.get(locationSelection[0]).get(locationSelection[1]).getCityid());
		// 联系人
		params.put("contact", contactNameEdit.getText());
		// 性别
		params.put("gender", genderSelection[0] + 1);
		// 联系电话
		params.put("phone", contactPhoneView.getText());
		LogUtil.info(this.getClass().getSimpleName(), "getParameter：" + params.toString());
		return params;
	}
	
	/**
	 * 显示错误码
	 * 
	 * @param errorCode
	 */
	void showErrorCode(String errorCode) {
		// Codes 401 to 409 name the field that was rejected, 400 asks the user to retry, and 2
		// opens the success screen; any other code shows nothing.
		if (errorCode.equals("401")) {
			ToastUtil.showText(getActivity(), "营业执照注册号输入有误");
		} else if (errorCode.equals("402")) {
			ToastUtil.showText(getActivity(), "组织机构代码输入有误");
		} else if (errorCode.equals("403")) {
			ToastUtil.showText(getActivity(), "单位名称输入有误");
		} else if (errorCode.equals("404")) {
			ToastUtil.showText(getActivity(), "联系人输入有误");
		} else if (errorCode.equals("405")) {
			ToastUtil.showText(getActivity(), "联系电话输入有误");
		} else if (errorCode.equals("406")) {
			ToastUtil.showText(getActivity(), "性别输入有误");
		} else if (errorCode.equals("407")) {
			ToastUtil.showText(getActivity(), "城市输入有误");
		} else if (errorCode.equals("408")) {
			ToastUtil.showText(getActivity(), "企业分类选择有误");
		} else if (errorCode.equals("409")) {
			ToastUtil.showText(getActivity(), "营业执照上传失败");
		} else if ("400".equals(errorCode)) {
			ToastUtil.showText(getActivity(), "请稍后再试");
		} else if ("2".equals(errorCode)) {
			TimeFormatter.openActivity(getActivity(), AuthenticationSuccessActivity.class);
		}
	}
	
	
	/**
	 * 滚轮选择监听器
	 */
	public class WheelSelectionListener implements WheelChangeListener {
		@Override
		public void onConfirm(String label, int[] selection) {
			// Dispatches on the dialog title. The idle flag is always restored, and the selection
			// array is adopted only when an index differs; for location, either index differing is
			// enough.
			if (typeLabel.equals(label)) {
				typeIdle = true;
				if (typeSelection[0] != selection[0]) {
					typeSelection = selection;
				}
			} else if (genderLabel.equals(label)) {
				genderIdle = true;
				if (genderSelection[0] != selection[0]) {
					genderSelection = selection;
				}
			} else if (locationLabel.equals(label)) {
				locationIdle = true;
				if (locationSelection[0] != selection[0]
						|| locationSelection[1] != selection[1]) {
					locationSelection = selection;
				}
			}
		}

		@Override
		public void onCancel() {
			// A cancel does not say which dialog closed, so all three flags are reset.
			typeIdle = true;
			genderIdle = true;
			locationIdle = true;
		}
	}
	
	
}
