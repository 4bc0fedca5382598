/*
 * Second step of performer registration: the user picks an identity, gender and city, and may
 * enter a phone number, before the RegisterBean passed in is submitted. Creation starts two
 * network loads, one for the city list (CityInitTask) and one through loadCategories
 * (CityListTask). A tap on an empty identity or city field repeats the matching load instead of
 * opening a picker. Identity and gender use showPickerDialog, which builds one wheel per option
 * array and shares a WheelView-to-value map with the scroll and confirm listeners. The city uses
 * CityPickerPopup, whose callback is CityChangeListener. validateForm must pass before
 * SubmitRegisterTask runs.
 */
package com.lordaria.yiaclient.activity.register;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.yia.yiayule.R;
import com.lordaria.client.api.ActorApi;
import com.lordaria.client.api.CityListLoader;
import com.lordaria.client.api.UserEngine;
import com.lordaria.client.bean.CityInfoBean;
import com.lordaria.client.bean.RegisterBean;
import com.lordaria.client.bean.UserFenleiBean;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.util.TimeFormatter;
import com.lordaria.client.util.ToastUtil;
import com.lordaria.client.views.CityPickerPopup;
import com.lordaria.client.wheel.WheelView;
import com.lordaria.yiaclient.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 信息设置
 */
public class RegisterYirenGuideSetupTwoActivity extends BaseActivity {
	/** 个人信息 */
	RegisterBean registerBean;
	CityPickerPopup cityPopup;
	/** 身份 */
	String[] identityOptions;
	/** 城市 */
	List<CityInfoBean> cities = new ArrayList<CityInfoBean>();
	List<ArrayList<CityInfoBean>> cityGroups = new ArrayList<ArrayList<CityInfoBean>>();
	/** 数据操作类 */
	UserEngine cityHelper;
	UserEngine dataHelper;
	CityListLoader locationLoader;
	ActorApi categoryLoader;
	/** 分类 */
	List<UserFenleiBean> categories = new ArrayList<UserFenleiBean>();
	/** 初始化Application */
	Context context;
	MyApplication app;
	int screenWidth;
	int screenHeight;
	float density;
	/** 进度条加载布局 */
	LinearLayout progressLayout;
	/** 对话框容器 */
	private FrameLayout layout_dialog;
	/** 是否点击过城市选择 */
	boolean pickCity = false;

	ScrollView scrollView;
	/** 身份 */
	TextView identityTestView;
	/** 城市布局LinearLayout */
	LinearLayout changeCityLinearLayout;
	/** 城市 */
	TextView cityTextView;
	/** 性别 */
	TextView sexTextView;
	/** 电话 */
	EditText phoneEditText;
	/** 提交按钮 */
	Button button;
	Handler handler = new RegisterHandler(this);

	@Override
	public void initViews() {
		setContentView(R.layout.activity_register_yiren_guide_two);
		showTitle("艺人注册");
		// 初始化
		context = getApplicationContext();
		app = (MyApplication) context;
		// Registers this screen with the application object; the photo step's go button later
		// calls app.finishActivities().
		app.addActivity(this);
		// The bean comes from the previous step under the "bean" key; getSerializableExtra gives
		// null if the extra is absent.
		registerBean = (RegisterBean) getIntent().getSerializableExtra("bean");
		// Must run before the CityPickerPopup below is built, since the popup takes the screen
		// width, height and scaled density read here.
		getScreenMetrics();
		progressLayout = (LinearLayout) findViewById(R.id.ly_progress);
		// The progress layout starts hidden.
		progressLayout.setVisibility(View.GONE);
		scrollView = (ScrollView) findViewById(R.id.activity_register_yiren_guide_two_scrollview);
		identityTestView = (TextView) findViewById(R.id.activity_register_yiren_guide_two_textview_identity);
		changeCityLinearLayout = (LinearLayout) findViewById(R.id.activity_register_yiren_guide_two_linearlayout_changecity);
		cityTextView = (TextView) findViewById(R.id.activity_register_yiren_guide_two_textview_city);
		sexTextView = (TextView) findViewById(R.id.activity_register_yiren_guide_two_textview_gendar);
		phoneEditText = (EditText) findViewById(R.id.activity_register_yiren_guide_two_edittext_phonenumber);
		button = (Button) findViewById(R.id.activity_register_yiren_guide_two_btn_go);
		layout_dialog = (FrameLayout) findViewById(R.id.fr_include_dialog);
		cityPopup = new CityPickerPopup(getApplicationContext(), layout_dialog,
				screenWidth, screenHeight, density, 2);
		cityHelper = new UserEngine(getApplicationContext());
		dataHelper = new UserEngine(context);
		locationLoader = new CityListLoader(getApplicationContext());
		// Both loads start at creation, each only when the network is available; otherwise a toast
		// appears and the tap handlers below retry.
		loadCities();
		loadCategories();
	}

	@Override
	public void bindListeners() {
		identityTestView.setOnClickListener(this);
		changeCityLinearLayout.setOnClickListener(this);
		sexTextView.setOnClickListener(this);
		button.setOnClickListener(this);
		cityPopup.setCallback(new CityChangeListener(this));
		scrollView.setOnTouchListener(new ScrollTouchListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			ActivityStack.getInstance().finishActivity(this);
			overridePendingTransition(R.anim.tran_pre_in,
					R.anim.tran_pre_out);
			break;
		case R.id.activity_register_yiren_guide_two_textview_identity:
			// Until identityOptions is filled, a tap only starts the category load again, and the
			// user has to tap once more to see the picker.
			if (identityOptions != null) {
				showPickerDialog("身份", identityTestView, identityOptions);
			} else {
				loadCategories();
			}

			break;
		case R.id.activity_register_yiren_guide_two_textview_gendar:
			String[] sexArr2 = new String[2];
			sexArr2[0] = "男";
			sexArr2[1] = "女";
			showPickerDialog("性别", sexTextView, sexArr2);
			break;
		case R.id.activity_register_yiren_guide_two_linearlayout_changecity:

			pickCity = true;
			// The popup opens only once cities is non-empty; the soft keyboard opened by the phone
			// field is hidden when the window's decor view exists.
			if (cities.size() != 0) {
				cityPopup.show();
				if (getWindow().peekDecorView() != null) {
					((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
							.hideSoftInputFromWindow(phoneEditText.getWindowToken(), 0);
				}
			} else {
				loadCities();
			}
			break;
		case R.id.activity_register_yiren_guide_two_btn_go:

			if(validateForm()){
				submitRegister(registerBean);
			}
			break;
		case R.id.bt_back:
			ActivityStack.getInstance().finishActivity(RegisterYirenGuideSetupTwoActivity.this);
			overridePendingTransition(R.anim.tran_pre_in,
					R.anim.tran_pre_out);
			break;
		default:
			break;
		}
	}

	/**
	 * Checks identity, gender and city in that order and toasts only the first empty one. The
	 * phone is optional: for example "" or "   " passes, while "abc" fails
	 * TimeFormatter.isPhoneNumber and returns false.
	 */
	private boolean validateForm(){
		boolean flag=true;
		if(identityTestView.getText().toString()==null||"".equals(identityTestView.getText().toString())){
			ToastUtil.showMessage(RegisterYirenGuideSetupTwoActivity.this,"请选择身份");
			flag=false;
		}else if(sexTextView.getText().toString()==null||"".equals(sexTextView.getText().toString())){
			ToastUtil.showMessage(RegisterYirenGuideSetupTwoActivity.this,"请选择性别");
			flag=false;
		}else if(cityTextView.getText().toString()==null||"".equals(cityTextView.getText().toString())){
			ToastUtil.showMessage(RegisterYirenGuideSetupTwoActivity.this,"请选择城市");
			flag=false;
		}else if(phoneEditText.getText().toString()!=null&&!"".equals(phoneEditText.getText().toString())&&!phoneEditText.getText().toString().trim().equals("")&&!TimeFormatter.isPhoneNumber(phoneEditText.getText().toString())){
			// 手机号码可不填，填写时需格式正确
			ToastUtil.showMessage(RegisterYirenGuideSetupTwoActivity.this,"请输入正确手机号码");
			flag=false;
		}
		return flag;
	}
	/** 提交注册信息 */
	private void submitRegister(RegisterBean bean) {
		// Submits the bean received from the intent as it is; the selections shown on screen are
		// not copied into it here.
		new SubmitRegisterTask(this).start(bean);
	}

	/**
	 * 整理城市信息
	 * 
	 */
	private void loadCities() {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
		} else {
			new CityInitTask(this).execute();
		}
	}

	/** 加载分类 */
	private void loadCategories() {
		if (!NetworkUtil.isNetworkAvailable(context)) {
			Toast.makeText(context, R.string.net_exception, Toast.LENGTH_SHORT).show();
		} else {
			new CityListTask(this).execute();
		}
	}

	/**
	 * <p>
	 * 功能描述 初始化屏幕参数
	 * </p>
	 */
	private void getScreenMetrics() {
		// Width and height come from the default display's metrics, while density is the
		// resources' scaledDensity, which includes the user's font scale.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		density = getResources().getDisplayMetrics().scaledDensity;
	}

	int pendingIndex;
	int pendingCount;
	String pendingValue;
	int wheelIndex;

	// 点击性别、身份时弹出选择dialog
	public void showPickerDialog(final String title, final TextView textView,
			final String[]... argss) {
		// Each call inflates a new layout and dialog, so wheels are added to a fresh container and
		// never pile up across openings.
		final View view = View.inflate(this, R.layout.dialog_sex, null);
		final Dialog dialog = new Dialog(this, R.style.add_dialog);
		dialog.setContentView(view);
		dialog.setCancelable(true);
		dialog.show();
		LinearLayout lin_zhong = (LinearLayout) view
				.findViewById(R.id.ll_dialog_zhong);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		params.weight = 1f;
		// wheelIndex is 0 here; each wheel's map entry starts as its current selection, or its
		// first option when no option matches.
		wheelIndex = 0;
		final Map<WheelView, String> map = new HashMap<WheelView, String>();
		for (String[] strings : argss) {
			// Example: gender text "女" against {"男", "女"} stops at index 1 and stores "女". With
			// empty text the loop runs to the end (2), so the map starts with "男".
			String realVal = textView.getText().toString();
			int index2 = 0;
			// 定位到当前已选值所在的位置
			while (strings.length > index2
					&& (realVal == null || realVal.equals("") || !realVal
							.equals(strings[index2])))
				index2++;
			WheelView pag = new WheelView(this);
			lin_zhong.addView(pag, params);
			// Map keys are the wheels themselves, and WheelSelectionListener and
			// ConfirmClickListener receive this same map, so a scroll updates the value that OK
			// later applies to textView.
			map.put(pag, strings[index2 < strings.length ? index2 : wheelIndex]);
			pag.setViewAdapter(new CityWheelAdapter(this, this, strings, strings));
			pag.setCurrentItem(index2);
			pag.addChangingListener(new WheelScrollListener(this));
			pag.addScrollingListener(new WheelSelectionListener(this, map, strings));
			// Turning off cyclic mode makes the wheel stop at its first and last options instead
			// of wrapping around.
			pag.setCyclic(false);
		}
		Button b_ok = (Button) view.findViewById(R.id.bt_ok);
		Button b_no = (Button) view.findViewById(R.id.bt_no);
		TextView tv_shang = (TextView) view.findViewById(R.id.tv_dialog_shang);
		tv_shang.setText(title);
		// The dialog is passed to both button listeners so either one can close it.
		b_ok.setOnClickListener(new ConfirmClickListener(this, map, textView, dialog));
		b_no.setOnClickListener(new CancelClickListener(this, dialog));
	}
}
