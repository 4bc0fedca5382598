/*
 * Collects the details for the account verification step: city, gender, performance-fee range and
 * an invitation code. The "category" intent extra picks one of two flows. For "broker", the pay
 * and identity rows are hidden, and the next button submits gender and city straight away through
 * SubmitBrokerAuthTask. For any other category, the fee zones are requested, and the next button
 * packs everything into an AuthInfoBean and opens ChooseLableActivity. WheelDialogUtil's static
 * selected index and callback are shared with the fee-zone dialog, and onDestroy resets both. The
 * activity closes itself when the "AUTH_UPLOAD_SUCCESS" string event arrives on EventBus.
 */
package com.lordaria.yiaclient.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yia.yiayule.R;
import com.lordaria.client.api.CityListLoader;
import com.lordaria.client.api.LabelService;
import com.lordaria.client.api.UserEngine;
import com.lordaria.client.bean.AuthInfoBean;
import com.lordaria.client.bean.CityInfoBean;
import com.lordaria.client.bean.PayZoneBean;
import com.lordaria.client.bean.UserFenleiBean;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.net.RequestManager;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.util.ToastUtil;
import com.lordaria.client.util.WheelDialogUtil;
import com.lordaria.client.views.CityPickerPopup;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 认证的要求
 * 
 */
public class YirenAuthActivityOne extends BaseActivity {
	private RelativeLayout backLayout;
	private TextView titleText, identityLabelText;
	private LinearLayout cityLayout, identityLayout;
	private Button nextButton;
	private FrameLayout cityDialogFrame,categoryDialogFrame;
	TextView chooseCityText;
	TextView identityText;
	/**
	 * Set to true each time the city row is tapped, whether or not the city list has loaded yet.
	 */
	boolean cityPickerOpen = false;
	boolean loaded = false; // 是否已经加载了城市
	CityPickerPopup cityPopup;
	CityPickerPopup categoryPopup;
	EditText invitationCode;
	
	CityListLoader categoryRequest;

	private LinearLayout invitationLayout, progressLayout;
	private RadioButton manRadio, womanRadio, ladyboyRadio;
	/**
	 * Recomputed from the radio buttons on every next-button tap: "1" for manRadio, "2" for
	 * womanRadio, "3" otherwise. The broker flow only ever produces "1" or "2".
	 */
	private String gender = "1";// 用户性别，默认为男
	/**
	 * Read once in initViews; the value "broker" switches both the layout and the submit path.
	 */
	private String category;
	private Context appContext;
	
	private LinearLayout payZoneLayout,payLayout;
	private TextView payZoneText;

	/**
	 * Stays null until the next button is tapped with a fee zone chosen; submitAuth refuses to
	 * continue while it is empty.
	 */
	String payZoneId;

	/**
	 * Both type fields start empty and are copied into the AuthInfoBean as they are.
	 */
	String utype = "";
	String utype2 = "";
	int screenWidth;
	int screenHeight;
	float scaledDensity;

	List<PayZoneBean> payZones;
	/**
	 * Shown as the single column of the fee-zone wheel dialog, so its order must match payZones
	 * for the index lookup on the next button to pick the right zone.
	 */
	String[] payZoneNames;
	int selectedPayZone = -1; //-1がまだ選ばれていないという意味
	UserEngine payZoneRequest;
	
	
	//城市
	List<String> cityNames;
	List<List<String>> districtNames;

	/**
	 * Whether this list is empty decides what a tap on the city row does: with items it opens the
	 * picker, without them it retries loadData.
	 */
	List<CityInfoBean> cities = new ArrayList<CityInfoBean>();
	List<ArrayList<CityInfoBean>> districts = new ArrayList<ArrayList<CityInfoBean>>();
	List<UserFenleiBean> categoryList = new ArrayList<UserFenleiBean>();
	
	String cityA,cityB;//所在的城市
	LabelService authRequest;
	
	int selectedCityIndex,selectedCategoryIndex;
	int pendingIndex, currentIndex;
	
	List<UserFenleiBean> categories = new ArrayList<UserFenleiBean>();
	Map<String,List<UserFenleiBean>> bigcategories = new HashMap<String,List<UserFenleiBean>>();
	
	/**
	 * Handler that shows or hides progressLayout; see ProgressHandler for the message codes.
	 */
	ProgressHandler progressHandler = new ProgressHandler(this);
	
	@Override
	public void initViews() {
		setContentView(R.layout.activity_yirenauth_one);
		EventBus.getDefault().register(this);

		appContext = getApplicationContext();
		// Must run before the two CityPickerPopup constructors below, which take the screen width,
		// height and scaled density.
		initScreenSize();

		chooseCityText =  (TextView) findViewById(R.id.tv_chooseCity);
		invitationCode =  (EditText) findViewById(R.id.et_invitationcode);
		
		category = this.getIntent().getStringExtra("category");

		invitationLayout =  (LinearLayout) findViewById(R.id.ll_invitation);
		progressLayout =  (LinearLayout) findViewById(R.id.ly_progress);
		progressLayout.setVisibility(View.GONE);
		cityLayout = (LinearLayout) findViewById(R.id.ll_chooseCity);
		identityLayout =  (LinearLayout) findViewById(R.id.ll_shenfen);
		nextButton =  (Button) findViewById(R.id.btn_next);
		identityLabelText = (TextView) findViewById(R.id.tv_shenfen);
		backLayout =  (RelativeLayout) findViewById(R.id.rl_back);
		titleText =  (TextView) findViewById(R.id.tv_title);
		titleText.setText("认证");
		cityDialogFrame =  (FrameLayout) findViewById(R.id.fr_include_dialog);
		identityText =  (TextView) findViewById(R.id.tv_identity);
		
		categoryDialogFrame =  (FrameLayout) findViewById(R.id.fr_include_dialog_fenlei);
		
		cityPopup = new CityPickerPopup(this.getApplicationContext(), cityDialogFrame, screenWidth, screenHeight, scaledDensity,2);
		
		categoryPopup = new CityPickerPopup(this.getApplicationContext(), categoryDialogFrame, screenWidth, screenHeight, scaledDensity,2);
		
		categoryRequest = new CityListLoader(this.getApplicationContext());

		payZoneRequest= new UserEngine(appContext);
		
		manRadio =  (RadioButton) findViewById(R.id.rb_man);
		womanRadio =  (RadioButton) findViewById(R.id.rb_woman);
		ladyboyRadio =  (RadioButton) findViewById(R.id.rb_ladyboy);
		
		payZoneLayout =  (LinearLayout) findViewById(R.id.ll_pay_zone);
	
		payLayout =  (LinearLayout) findViewById(R.id.ll_pay);
		payZoneText =  (TextView) findViewById(R.id.tv_pay);
		
		// The broker flow needs no identity, no third gender option and no fee range, so it hides
		// those rows and labels the button as the final step.
		if ("broker".equals(category)) {
			nextButton.setText("完成");
			identityLayout.setVisibility(View.GONE);
			ladyboyRadio.setVisibility(View.GONE);
			payLayout.setVisibility(View.GONE);
			ladyboyRadio.setVisibility(View.GONE);
		}else{
			ladyboyRadio.setVisibility(View.VISIBLE);
			payLayout.setVisibility(View.VISIBLE);
		
			// The list is created before the fee-zone request is sent. The request's tag string
			// matches the one cancelAll uses in onDestroy.
			payZones = new ArrayList<PayZoneBean>();
			payZoneRequest.getFeeZone(new PayZoneResponseListener2(this),"YirenAuthActivityOne");

		}
		loadData();
	}

	@Override
	protected void onDestroy() {
		// Cancels any still-queued requests tagged for this activity, so their listeners do not
		// run after it is gone.
		RequestManager.getInstance(MyApplication.getAppContext()).getRequestQueue().cancelAll("YirenAuthActivityOne");
		EventBus.getDefault().unregister(this);
		// WheelDialogUtil holds its index and callback statically. Resetting them stops the next
		// screen from inheriting this selection and releases the callback that references this
		// activity.
		WheelDialogUtil.selectedIndex = 0;
		WheelDialogUtil.setCallback(null);
		super.onDestroy();
	}

	/**
	 * 初始化屏幕大小
	 */
	private void initScreenSize() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		scaledDensity = getResources().getDisplayMetrics().scaledDensity;
	}

	/**
	 * Starts LoadCityTask only when the network is reachable; otherwise it shows a toast and
	 * leaves cities empty. A later tap on the city row calls it again.
	 */
	private void loadData() {
		if (NetworkUtil.isNetworkAvailable(this)) {
			LoadCityTask curTask = new LoadCityTask(this);
			curTask.execute();
		} else {
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
		}
	}

	
	@Override
	public void bindListeners() {
		nextButton.setOnClickListener(this);

		backLayout.setOnClickListener(this);
		cityLayout.setOnClickListener(this);
		payZoneLayout.setOnClickListener(this);
		cityPopup.setCallback(new CityPopupCallback(this));
		categoryPopup.setCallback(new CategoryPopupCallback(this));
		// Replaces the single static wheel callback; onDestroy sets it back to null.
		WheelDialogUtil.setCallback(new WheelSelectCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			ActivityStack.getInstance().finishActivity(this);
			overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
			break;
		case R.id.ll_chooseCity:
			cityPickerOpen = true;
			// The picker opens only once cities have been loaded; an empty list triggers another
			// load instead of an empty picker.
			if (cities.size() != 0) {
				cityPopup.show();

				if (getWindow().peekDecorView() != null) {
					InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				}
			} else {
				loadData();
			}
			break;
		case R.id.ll_pay_zone:
			WheelDialogUtil.showColumnsDialog(this,"演出费区间",payZoneText, new String[][]{payZoneNames});
			break;
		case R.id.btn_next:
			if ("broker".equals(category)) {
				submitBrokerAuth();
			} else {
				if (manRadio.isChecked()) {
					gender = "1";
				} else if (womanRadio.isChecked()) {
					gender = "2";
				} else {
					gender = "3";
				}

				if (selectedPayZone != -1) {
					// The zone is looked up by WheelDialogUtil.selectedIndex, not by
					// selectedPayZone. Its numeric id is turned into a string by appending "": an
					// id of 3 becomes "3".
					payZoneId = payZones.get(WheelDialogUtil.selectedIndex).keyValue.id + "";
				}

				submitAuth();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Requires a fee zone. It builds the AuthInfoBean from the current fields, takes "photopath"
	 * from the intent extra set by the photo step, and hands the bean to ChooseLableActivity with
	 * isFirst set. This activity is not finished here; it waits for the upload-success event.
	 */
	private void submitAuth() {
		if (TextUtils.isEmpty(payZoneId)) {
			ToastUtil.show(appContext, "请选择演出费用区间");
		} else {
			String invitation = invitationCode.getText().toString().trim();
			String photopath = this.getIntent().getStringExtra("photopath");

			AuthInfoBean authInfo = new AuthInfoBean();
			authInfo.setCitya(cityA);
			authInfo.setCityb(cityB);
			authInfo.setGender(gender);
			authInfo.setInvcode(invitation);
			authInfo.setPhotopath(photopath);
			
			authInfo.setUfee(payZoneId);

			authInfo.setUtype(utype);
			authInfo.setUtype2(utype2);
			Intent intent = new Intent(this, ChooseLableActivity.class);
			intent.putExtra("isFirst", true);
			intent.putExtra("authinfo", authInfo);
			YirenAuthActivityOne.this.startActivity(intent);
		}
	}

	@Subscribe
	public void onEvent(String event) {
		if (event.equals("AUTH_UPLOAD_SUCCESS")) {
			this.finish();
		}
	}

	/**
	 * 经纪人提交认证信息
	 */
	private void submitBrokerAuth() {
		// Brokers have no third option, so anything other than manRadio is sent as "2".
		if (manRadio.isChecked()) {
			gender = "1";
		} else {
			gender = "2";
		}
				
		authRequest = new LabelService(this.getApplicationContext());
		if (NetworkUtil.isNetworkAvailable(appContext)) {	
			// The arguments are passed in the order gender, city A, city B.
			new SubmitBrokerAuthTask(this).execute(gender,cityA,cityB);
		} else {
			Toast.makeText(appContext, R.string.net_exception, Toast.LENGTH_SHORT).show();
		}
	}


	/**
	 * Holds the activity only weakly, so pending messages do not keep it alive. Messages that
	 * arrive after it has been collected are dropped.
	 */
	static class ProgressHandler extends Handler {
		private WeakReference<YirenAuthActivityOne> activityRef;
		private YirenAuthActivityOne activity;
		public ProgressHandler(YirenAuthActivityOne activity) {
			activityRef = new WeakReference<YirenAuthActivityOne>(activity) ;
		}
		@Override
		public void handleMessage(Message msg) {
			activity = activityRef.get();

			if(activity != null){
				switch (msg.what) {
				// what 100005 shows progressLayout and 100006 hides it; any other code does
				// nothing.
				case 100005:
					activity.progressLayout.setVisibility(View.VISIBLE);
					break;
				case 100006:
					activity.progressLayout.setVisibility(View.GONE);
					break;
					
					
				default:
					break;
				}
			}
			
		}
	}

}
