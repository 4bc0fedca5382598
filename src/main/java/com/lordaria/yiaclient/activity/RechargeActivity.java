/*
 * Runs one payment screen in two modes: 110 pays for labels picked on a previous screen, and 111
 * tops up the wallet by an amount the user types. readPayMode sets the mode, and initViews uses it
 * to show either the label summary or the amount input. The pay button then sends a label order
 * request or, after validateAmount passes, a recharge order task. Order results come back through
 * handleOrderInfo, which branches on payType to send a WeChat PayReq, call AlipayHelper with
 * payHandler, or open YuePayActivity for a result. payInProgress is checked before any request and
 * cleared in onResume and on failure, and the local receiver registered in initViews is
 * unregistered in onDestroy.
 */
package com.lordaria.yiaclient.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.support.v4.content.LocalBroadcastManager;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.yia.yiayule.R;
import com.lordaria.client.api.LabelService;
import com.lordaria.client.api.WalletService;
import com.lordaria.client.bean.AuthInfoBean;
import com.lordaria.client.bean.OrderInfo;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.util.CryptoUtil;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.util.ToastUtil;
import com.lordaria.client.util.alipay.AlipayHelper;

import java.io.Serializable;

public class RechargeActivity extends BaseActivity{

	/**
	 * Its errorMessage is what handleOrderInfo shows when an order comes back null.
	 */
	WalletService resultHelper;
	private IWXAPI wxApi;
	private PayReq payReq;
	RelativeLayout progressLayout;
	private String sign;
	private EditText amountInput;
	Button rechargeButton;
	private TextView weixinLabel,zhifubaoLabel,titleText;//微信支付、支付宝按钮和标题
	private ImageView weixinPayIcon,zhifubaoPayIcon;//微信和支付宝选中图标
	private LinearLayout weixinLayout, zhifubaoLayout,chargeCountLayout,labelPayLayout,yuePayLayout;  //支付方式及金额布局
	private RelativeLayout backLayout;
	private TextView labelCountText,labelMoneyText;
	private ImageView yuePayIcon;
	private Context appContext;
	
	/**
	 * Payment method codes used throughout: 1 Alipay, 2 WeChat (the default), 3 balance. The click
	 * handlers set it, and it is sent to the server as a string.
	 */
	private int payType=2;  //支付类型
	/**
	 * amount is set only by validateAmount; mode is 110 (label payment) or 111 (recharge), set by
	 * readPayMode before anything branches on it.
	 */
	int amount,mode;

	/**
	 * While true, the pay button does nothing.
	 */
	boolean payInProgress=false; //支付订单是否正在请求中
	/**
	 * Listens for the local "com.yia.yiayule.wxpay.status" broadcast and holds a reference to this
	 * activity.
	 */
	private BroadcastReceiver payResultReceiver=new PaymentResultReceiver(this);
	/**
	 * Handed to AlipayHelper.pay so the Alipay result is delivered back here.
	 */
	private Handler payHandler=new PayResultHandler(this);
	/**
	 * Label price as text from the "tom" extra; it is forwarded to the order request,
	 * YuePayActivity and the result screen.
	 */
	String  totalMoney;
	private String labelType;
	/**
	 * Decides whether payLabel goes through the auth-info task or a normal label order.
	 */
	boolean  isFirstLabel=false;

	
	@Override
	public void initViews() {
		setContentView(R.layout.activity_recharge);
		// Must run before the mode switch below, because mode starts at 0, which matches neither
		// case.
		readPayMode();
		IntentFilter intentFilter=new IntentFilter("com.yia.yiayule.wxpay.status");
		LocalBroadcastManager.getInstance(this).registerReceiver(payResultReceiver, intentFilter);
		appContext=getApplicationContext();
		resultHelper = new WalletService(appContext);
		titleText=(TextView) findViewById(R.id.tv_title);
		backLayout=(RelativeLayout) findViewById(R.id.rl_back);
		amountInput=(EditText) findViewById(R.id.edittext_recharge);
		rechargeButton=(Button) findViewById(R.id.button_recharge);
		weixinLayout = (LinearLayout) findViewById(R.id.linear_weixin);
		zhifubaoLayout = (LinearLayout) findViewById(R.id.linear_zhifubao);
		weixinLabel= (TextView) findViewById(R.id.textview_weixinzhifu);
		zhifubaoLabel = (TextView) findViewById(R.id.textview_zhifubao);
		weixinPayIcon=(ImageView) findViewById(R.id.imageview_weixin_pay);
		zhifubaoPayIcon=(ImageView) findViewById(R.id.imageview_zhifubao_pay);
		chargeCountLayout=(LinearLayout) findViewById(R.id.ll_charge_count);
		labelPayLayout=(LinearLayout) findViewById(R.id.ll_lable_pay);
		labelMoneyText=(TextView) findViewById(R.id.tv_lable_money);
		labelCountText=(TextView) findViewById(R.id.tv_lable_count);
		yuePayLayout=(LinearLayout) findViewById(R.id.ll_yue_pay);
		yuePayIcon=(ImageView) findViewById(R.id.imageview_yue_pay);
		progressLayout=(RelativeLayout) findViewById(R.id.rl_progress);
		switch (mode) {
			case 110:
				// Mode 110 expects the extras tps, tom, lablenum and isFirst; for example, a count
				// of 3 on a first purchase shows "3个(包含1个免费标签)".
				Bundle bundle=getIntent().getExtras();
				labelType=bundle.getString("tps");
				totalMoney=bundle.getString("tom");
				int lableCount=bundle.getInt("lablenum");
				isFirstLabel=bundle.getBoolean("isFirst",false);
				if (isFirstLabel) {
					labelCountText.setText(""+lableCount+"个(包含1个免费标签)");
				}else {
					labelCountText.setText(""+lableCount+"个");
				}
				labelMoneyText.setText(""+totalMoney+"元");
				rechargeButton.setText("支付");
				chargeCountLayout.setVisibility(View.GONE);
				labelPayLayout.setVisibility(View.VISIBLE);
				yuePayLayout.setVisibility(View.VISIBLE);
				titleText.setText("支付详情");
				break;
			case 111:
				// Recharge mode shows the amount input instead of the label summary.
				titleText.setText("充值");
				labelPayLayout.setVisibility(View.GONE);
				chargeCountLayout.setVisibility(View.VISIBLE);
				break;
		}
		backLayout.setOnClickListener(this);
		// The API is created without an app id and registered on the next line.
		wxApi = WXAPIFactory.createWXAPI(this, null);
		wxApi.registerApp("YOUR_WX_INIT_APP_ID");
	}
	/**
	 * A "ChooseLableActivity" tag gives 110 and missing extras give 111. Extras with any other tag
	 * leave mode unchanged, so neither initViews nor the pay button acts on it.
	 */
	private void readPayMode(){
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if(bundle!=null){
			if("ChooseLableActivity".equals(bundle.getString("tag"))){
				mode= 110;
			}
		}else{
			mode=111;
		}
	}
	
	@Override
	public void bindListeners() {
		rechargeButton.setOnClickListener(this);
		weixinLabel.setOnClickListener(this);
		zhifubaoLabel.setOnClickListener(this);
		weixinLayout.setOnClickListener(this);
		zhifubaoLayout.setOnClickListener(this);
		yuePayLayout.setOnClickListener(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Clearing the flag when the screen returns, for example from a payment app or
		// YuePayActivity, lets the button work again.
		payInProgress=false;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only resultCode 111 counts as a successful balance payment; the requestCode is not
		// checked. finish() then keeps this screen out of the back stack.
		if(resultCode==111){
			//余额支付成功
			Intent intent=new Intent(this, LablePayResultActivity.class);
			Bundle bundle=new Bundle();
			bundle.putBoolean("result", true);
			bundle.putString("money", totalMoney);
			if (isFirstLabel) {
				bundle.putString("money", totalMoney);
				bundle.putBoolean("isFirst", isFirstLabel);
			}
			intent.putExtras(bundle);
			startActivity(intent);
			finish();
		}
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()){
			case R.id.rl_back:
				finish();
				break;
			// Each option sets its payType and marks only its own icon as selected.
			case R.id.linear_weixin://微信支付
				payType=2;
				weixinPayIcon.setImageResource(R.drawable.xuanzhong2x);
				zhifubaoPayIcon.setImageResource(R.drawable.weixuanzhong2x);
				yuePayIcon.setImageResource(R.drawable.weixuanzhong2x);
				break;
			case R.id.linear_zhifubao://支付宝支付
				payType=1;
				weixinPayIcon.setImageResource(R.drawable.weixuanzhong2x);
				zhifubaoPayIcon.setImageResource(R.drawable.xuanzhong2x);
				yuePayIcon.setImageResource(R.drawable.weixuanzhong2x);
				break;
			case R.id.ll_yue_pay://余额支付
				payType=3;
				weixinPayIcon.setImageResource(R.drawable.weixuanzhong2x);
				zhifubaoPayIcon.setImageResource(R.drawable.weixuanzhong2x);
				yuePayIcon.setImageResource(R.drawable.xuanzhong2x);
				break;
			case R.id.button_recharge:
				// Mode 110 pays for labels directly; mode 111 must first pass validateAmount,
				// which also fills amount.
				if(!payInProgress){
					switch (mode){
						case 110:
								payLabel();
							break;
						case 111:
							if(validateAmount()){
							    requestRechargeOrder();
							}
							break;
					}
				}
				break;
			default:
				break;
		}
	}
	/**
	 * A first label purchase goes through the auth-info task; otherwise a label order is requested
	 * from the server.
	 */
	private void payLabel() {
		if(isFirstLabel){
			payWithAuthInfo();
		}else{
			requestLabelOrder("http://app.example/Userauth/pay_addyiren");
		}
	}
	/**
	 * Reads the AuthInfoBean serialized under "authinfo" in the launching intent and passes eight
	 * of its fields, in order, to AuthInfoPayTask, but only when the network is available.
	 */
	private void payWithAuthInfo() {

		Intent intent=getIntent();
		Serializable serializable=intent.getSerializableExtra("authinfo");
		AuthInfoBean authinfo=(AuthInfoBean) serializable;
		LabelService labelService=new LabelService(getApplicationContext());
		//判断是网络是否可用
		if(!NetworkUtil.isNetworkAvailable(appContext))
		{
			Toast.makeText(appContext, R.string.net_exception, Toast.LENGTH_SHORT).show();
		}else{
			AuthInfoPayTask payTask=new AuthInfoPayTask(this,labelService);
			payTask.execute(authinfo.getGender(),authinfo.getCitya(),authinfo.getCityb(),
                    authinfo.getUtype(),authinfo.getUtype2(),authinfo.getInvcode(),authinfo.getPhotopath(),authinfo.getUfee());
		}
	}

	/**
	 * 请求标签购买订单
	 * @param url 订单请求地址
	 */
	void requestLabelOrder(String url) {
		// The progress overlay and disabled button stay until handleOrderInfo reverses both.
		progressLayout.setVisibility(View.VISIBLE);
		rechargeButton.setEnabled(false);
		LabelService service=new LabelService(MyApplication.getAppContext());
		// payType goes out as text, for example "2"; LabelOrderCallback gets the service so it can
		// report the result.
		service.requestOrder(labelType,totalMoney,""+payType,url,
                new LabelOrderCallback(this,service),"RechargeActivity");
	}

	/**
	 * 请求充值订单
	 */
	private void requestRechargeOrder() {
		// The signed text is uid#amount#payType## followed by the key; for example, uid 7, amount
		// 300 and payType 1 give "7#300#1##" and then the key.
		sign=CryptoUtil.encrypt(AppConfig.uid+"#"+amount+"#"+payType+"#"+"#"+"YOUR_PAY_KEY");

		RechargeOrderTask orderTask=new RechargeOrderTask(this);
		// The task receives amount, payType and sign as strings, in that order.
		orderTask.execute(""+amount, ""+payType,sign);
	}
	/**
	 * 处理订单信息，根据支付方式不同来处理
	 * @param info 订单信息
	 */
	void handleOrderInfo(OrderInfo info) {
		progressLayout.setVisibility(View.GONE);
		rechargeButton.setEnabled(true);
		if(info!=null){
			if(payType==2){
				// Checks that WeChat is installed before building the request; without it,
				// payInProgress is cleared so another method can be tried.
				wxApi = WXAPIFactory.createWXAPI(this, null);
				if(wxApi.isWXAppInstalled()){
					payReq = new PayReq();
					fillPayReq(info);//填充数据
					sendWxPayRequest(); //发送微信支付请求
				}else{
					payInProgress=false;
					Toast.makeText(this, "请先安装微信", Toast.LENGTH_SHORT).show();
				}
			}else if(payType==1){
				// The Alipay outcome arrives on payHandler, not here.
				AlipayHelper.pay(info, this, payHandler);//支付宝支付
			}else if(payType==3){
				// Balance payment continues in YuePayActivity with tag 111 and the total; its
				// result returns to onActivityResult.
				Intent intent=new Intent(this,YuePayActivity.class);
				intent.putExtra("info",info);
				intent.putExtra("tag",111);
				intent.putExtra("total", totalMoney);
				startActivityForResult(intent, 411);
			}
		}else{
			payInProgress=false;
			// The server's message is shown when present; otherwise the generic network error is
			// shown.
			if(TextUtils.isEmpty(resultHelper.errorMessage))
				ToastUtil.showToast(this, R.string.net_error);
			else
				ToastUtil.showToast(this, resultHelper.errorMessage);
		}
	}

	/**
	 * 填充微信支付请求信息
	 * @param info 订单信息
	 */
	private void fillPayReq(OrderInfo info) {
		// appId, partnerId and packageValue are fixed, while prepayId, nonceStr, timeStamp and
		// sign come from the server's order.
		payReq.appId = "YOUR_WX_PAY_APP_ID";
		payReq.prepayId = info.getPrepayId();
		payReq.partnerId = "YOUR_WX_PARTNER_ID";
		payReq.nonceStr = info.getNonceStr();
		payReq.timeStamp = info.getTimeStamp();
		payReq.packageValue = "Sign=WXPay";
		payReq.sign = info.getSign();
	}
	/**
	 * 发送微信支付信息
	 */
	private void sendWxPayRequest() {
		// The pay app id is registered just before sending, after the init id used in initViews.
		wxApi.registerApp("YOUR_WX_PAY_APP_ID");
		wxApi.sendReq(payReq);
	}

	/**
	 * 验证充值金额是否合法
	 * @return 金额合法时为true
	 */
	private boolean validateAmount() {
		// Accepts only non-empty integer text that is a multiple of 100 and in 1..100000. For
		// example, 300 passes, 250 fails the multiple check, 0 passes the multiple check but fails
		// the range, and 100100 fails the range.
		boolean resultFlag=false;
		if(!amountInput.getText().toString().equals("")){
			try{
				// Text that is not an integer, or is beyond int range, throws here and shows the
				// range message.
				amount=Integer.parseInt(amountInput.getText().toString());
			}catch(NumberFormatException e){
				Toast.makeText(this, "充值金额不能多余100000元", Toast.LENGTH_SHORT).show();
				return false;
			}
			if((amount%100)==0){
				if(amount>0 && amount<=100000){
					resultFlag=true;
				}else{
					Toast.makeText(this, "充值金额不能多余100000元", Toast.LENGTH_SHORT).show();
				}
			}else{
				Toast.makeText(this, "充值金额必须为100的整数倍", Toast.LENGTH_SHORT).show();
			}
		}else{
			Toast.makeText(this, "请输入充值金额", Toast.LENGTH_SHORT).show();
		}
		return resultFlag;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registration in initViews.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(payResultReceiver);
	}

}
