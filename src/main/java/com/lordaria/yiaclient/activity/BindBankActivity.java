/*
 * Screen for binding a bank card. initViews hides the name and id rows that do not apply to the
 * user type and starts the network tasks that load city and bank data; clicks open the city picker
 * or the bank type wheel dialog. The commit button checks the inputs, then starts BindBankCardTask
 * with the card number, the bank id, the province and city codes, and the salted, encoded card
 * number. The index picked among bankTypes is used to index bankCards, so the two lists must be in
 * the same order.
 */
package com.lordaria.yiaclient.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yia.yiayule.R;
import com.lordaria.client.bean.BankCardBean;
import com.lordaria.client.bean.CityInfoBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.api.CityListLoader;
import com.lordaria.client.api.WalletService;
import com.lordaria.client.util.CryptoUtil;
import com.lordaria.client.util.LogUtil;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.util.ToastUtil;
import com.lordaria.client.util.WheelDialogUtil;
import com.lordaria.client.views.CityPickerPopup;

import java.util.ArrayList;
import java.util.List;

/**
 *  
 *  绑定银行卡
 */
public class BindBankActivity extends BaseActivity {
	
	private Button commitButton;   //提交按钮
	TextView phoneView;    //手机号
	TextView personNameView;    //个人用户姓名
	TextView personIdView;    //个人用户身份证
	TextView companyNameView;    //企业客户姓名
	TextView companyIdView;    //企业用户身份证
	TextView cityView;   //城市
	TextView bankView;     //银行
	private EditText bankNumberInput;    //输入的银行卡号
	private TextView rebankNumberInput;     //再次确认银行卡号
	LinearLayout progressLayout;     //银行卡城市进度显示
	/**
	 * Screen size and scaledDensity are kept locally to size the city picker popup.
	 */
	int screenWidth;     //屏幕宽度
	int screenHeight;    //屏幕高度
	float scaledDensity;
	CityPickerPopup cityPicker;     
	String provinceCode;    //省id
	String cityCode;        //市id
	List<String> provinces;  //所有省名
	List<List<String>> cities; //所有的市名
	int provinceIndex;     //选中的省id
	int cityIndex;         //选中的市id
	
	private LinearLayout cityLayout;
	private LinearLayout bankLayout;
	private FrameLayout dialogFrame;
	String salt = "";
	
	//获取到了城市列表
	List<CityInfoBean> cityList = (List<CityInfoBean>) new ArrayList<CityInfoBean>();
	//获取到了银行卡列表
	List<BankCardBean> bankCards;
	List<ArrayList<CityInfoBean>> cityGroups = (List<ArrayList<CityInfoBean>>) new ArrayList<ArrayList<CityInfoBean>>();

	String userType; 
	private RelativeLayout personNameLayout;
	private RelativeLayout personIdLayout;
	private RelativeLayout companyNameLayout;
	private RelativeLayout companyIdLayout;
	CityListLoader cityService;
	WalletService bankService;
	boolean cityPicked = false;
	
   /**
    *  初始化屏幕宽高数据
    */
	private void initScreenMetrics() {
		// scaledDensity also follows the user's font size setting, unlike plain density.
		DisplayMetrics metrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		scaledDensity = this.getResources().getDisplayMetrics().scaledDensity;
	}
	
	@Override
	public void saveScreenMetrics() {
		super.saveScreenMetrics();
	}          

	/**
	 * Starts empty, so the bank type dialog has nothing to show until it is filled.
	 */
	String[] bankTypes = new String[]{};
	Handler handler = new BindBankHandler(this);
	@Override
	public void initViews() {
		setContentView(R.layout.activity_bindbank_all);
		
		showTitle("绑定银行卡");
		
		
		bankService = new WalletService(getApplicationContext());
		// AppConfig.userInfo must be set before this screen opens; "0" or "2" hides the company
		// rows, "1" hides the person rows, and any other value hides none.
		userType = AppConfig.userInfo.getUtype();
		
		//判断企业还是个人
		
		if ("0".equals(userType)||"2".equals(userType)) 
		{
			companyNameLayout = (RelativeLayout) findViewById(R.id.ll_name_qiye);
			companyIdLayout = (RelativeLayout) findViewById(R.id.ll_id_qiye);
			companyNameLayout.setVisibility(View.GONE);
			companyIdLayout.setVisibility(View.GONE);
			
		}else if("1".equals(userType)){
			personNameLayout = (RelativeLayout) findViewById(R.id.ll_name_person);
			personIdLayout = (RelativeLayout) findViewById(R.id.ll_id_person);
			personNameLayout.setVisibility(View.GONE);
			personIdLayout.setVisibility(View.GONE);
		}
		
		commitButton = (Button) findViewById(R.id.btn_commit);
		phoneView = (TextView) findViewById(R.id.tv_phoneNumber);
		personNameView = (TextView) findViewById(R.id.tv_name_user);
		personIdView = (TextView) findViewById(R.id.tv_id_person);
		companyNameView = (TextView) findViewById(R.id.tv_name_qiye);
		companyIdView = (TextView) findViewById(R.id.tv_id_qiye);
		bankNumberInput = (EditText) findViewById(R.id.et_bank_number);
		rebankNumberInput = (EditText) findViewById(R.id.et_rebank_number);
		initScreenMetrics();
		
		//城市部分
		cityView = (TextView) findViewById(R.id.tv_chooseCity);
		// 银行卡类型部分
		bankLayout = (LinearLayout) findViewById(R.id.ll_choosebank);
		bankView = (TextView) findViewById(R.id.tv_choosebank);
		
		//进度显示
		progressLayout = (LinearLayout) findViewById(R.id.ly_progress);
		// Hidden at start; the city picker callback and the tasks receive the activity and can
		// change it.
		progressLayout.setVisibility(View.GONE);
		
		cityLayout = (LinearLayout) findViewById(R.id.ll_chooseCity);
		
		//弹出布局
		dialogFrame = (FrameLayout) findViewById(R.id.fr_include_dialog);
		// Built with the application context and the dialog frame it draws into, sized from the
		// metrics read by initScreenMetrics just above.
		cityPicker = new CityPickerPopup(getApplicationContext(), dialogFrame, screenWidth, screenHeight, scaledDensity, 2);
		cityService = new CityListLoader(getApplicationContext());
		//通过接口调用城市数据
		loadCities();
		//通过接口调用银行数据
		loadBanks();
	}
	
	//加载最新的城市数据
	private void loadCities() {
		// Both load methods only toast when offline and start no task, so the lists stay empty
		// until the screen is opened again.
		if (!NetworkUtil.isConnected(this)) {
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
		}else{
			final FetchBankCardInfoTask fetchBankCardInfoTask = new FetchBankCardInfoTask(this);
			fetchBankCardInfoTask.execute();
		}
	}
	//加载最新的银行列表数据
	private void loadBanks(){
		if (!NetworkUtil.isConnected(this)) {
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
		}else{
			final FetchBankListTask fetchBankListTask = new FetchBankListTask(this);
			fetchBankListTask.execute();
		}
	}

	@Override
	public void bindListeners() {
		cityLayout.setOnClickListener(this);
		bankLayout.setOnClickListener(this);
		commitButton.setOnClickListener(this);
		// The callback gets the activity so the picker's selection can be written back to this
		// screen.
		cityPicker.setCallback(new CityPickerCallback(this));
		
	}
	
		@Override 
		public void onClick(View v) { 
		 	// Lets the base class handle the title bar's back layout before this screen's own ids.
		 	super.onClick(v); 
			switch (v.getId()) { 
		
			case R.id.ll_chooseCity: { 
				cityPicked = true;
				// While no cities have arrived, this click only starts loading them and the picker
				// is not opened; it opens on a later click once cityList has entries.
				if (cityList.size() == 0) {
					loadCityList();
				}else{
					cityPicker.show();
					//取消键盘显示
					if(getWindow().peekDecorView() != null){
						// Hides the soft keyboard so it does not cover the picker, only once the
						// window's decor view exists.
						InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(cityView.getWindowToken(), 0);
					}
				}
				break; 
			} 
			
			
		case R.id.ll_choosebank: { 
			
			//弹出选择银行卡类型
			WheelDialogUtil.showColumnsDialog(this, "银行卡类型", bankView, new String[][]{bankTypes});
			break; 
		}
			
			case R.id.btn_commit:{
				submit();
				break;
			}
			default: 
				break; 
			} 
			}
	 
	 //提交数据
	 private void submit(){
			// Chooses the check by user type; for any type other than "0", "1" or "2" nothing is
			// submitted.
			if ("0".equals(userType)||"2".equals(userType)) 
			{
				submitCompany();
			}else if("1".equals(userType)){
				submitPerson();
			}
	 }
	 private void submitPerson(){
			String name = companyNameView.getText().toString().trim();
			String banknum = companyIdView.getText().toString().trim();
			String bankNumber = bankNumberInput.getText().toString().trim();
			String rebankNumber = rebankNumberInput.getText().toString().trim();
			String bankType = bankView.getText().toString().trim();
			String city = cityView.getText().toString().trim();
			// Any empty field stops with a toast; otherwise both card number entries must match
			// exactly after trimming before binding.
			if (TextUtils.isEmpty(name)||TextUtils.isEmpty(banknum)||TextUtils.isEmpty(bankNumber)||TextUtils.isEmpty(rebankNumber)||TextUtils.isEmpty(bankType)) {
				ToastUtil.showMessage(this, "用户信息不完整");
				
			}else if(!bankNumber.equals(rebankNumber)){
				ToastUtil.showMessage(this, "银行卡号输入不一致");
				
			}else{
				//银行卡的id已经存在类中，需要传的值，银行卡号，银行卡id，省id和市id
				bindBankCard(bankNumber, bankType, provinceCode, cityCode,salt);
			}
	 }
	 
     private void submitCompany(){
		String name = personNameView.getText().toString().trim();
		String banknum = personIdView.getText().toString().trim();
		String bankNumber = bankNumberInput.getText().toString().trim();
		String rebankNumber = rebankNumberInput.getText().toString().trim();
		String bankType = bankView.getText().toString().trim();
		String city = cityView.getText().toString().trim();
		// Same checks as submitPerson, with a different message for missing input.
		if (TextUtils.isEmpty(name)||TextUtils.isEmpty(banknum)||TextUtils.isEmpty(bankNumber)||TextUtils.isEmpty(rebankNumber)||TextUtils.isEmpty(bankType)) {
			ToastUtil.showMessage(this, "信息输入不完整");
			
		}else if(!bankNumber.equals(rebankNumber)){
			ToastUtil.showMessage(this, "银行卡号输入不一致");
			
		}else{
			//银行卡的id已经存在类中，需要传的值，银行卡号，银行卡id，省id和市id
			bindBankCard(bankNumber, bankType, provinceCode, cityCode,salt);
		}
	}

	//绑定银行卡的接口
   private void bindBankCard(String userCardNumber,String bankType,String provinceCode,String cityCode,String salt){
		// The bank id comes from the wheel dialog's shared selected index: if bankTypes were
		// {"A","B"} and "B" was picked, selectedIndex is 1 and bankCards.get(1) supplies bkid.
		int type = WheelDialogUtil.selectedIndex;
		String bkid = bankCards.get(type).getBkid();
		// The salt is put in front of the card number before encoding; the task receives both the
		// plain number and this encoded form.
		String bankApk = salt + userCardNumber;
		bankApk = CryptoUtil.encode(bankApk);
		LogUtil.log("传参值:" , bkid+"---"+provinceCode+"---"+cityCode);
		if (!NetworkUtil.isConnected(this)) {
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
		}else{
			final BindBankCardTask bindBankCardTask = new BindBankCardTask(this);
			bindBankCardTask.execute(userCardNumber,bkid,provinceCode,cityCode,bankApk);
		}
   }
	  
	/**
	 *  拉取列表数据 Task
	 * 
	 *  获取银行城市 —— Task
	 */
	private void loadCityList() {
		    // Starts BindBankTask only when online; offline it just shows the network error toast.
		    if (!NetworkUtil.isConnected(this)) {
				Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
			}else{
				final BindBankTask bindBankTask = new BindBankTask(this);
				bindBankTask.execute();
			}
		}
	
	
	
}
