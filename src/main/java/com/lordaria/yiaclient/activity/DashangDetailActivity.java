/*
 * Lets the user tip an amount. The intent bundle supplies the amount, the target id and the tip
 * type, three tappable rows pick WeChat (2), Alipay (1) or balance (3), and the prepay button
 * sends these through JobApi.payTip. The returned order reaches PrepayHandler, which routes it by
 * the chosen method to AlipayHelper, the WeChat SDK or YuePayActivity. Alipay results arrive on
 * PayResultHandler and end in showRechargeResult, which opens RechargeSuccessActivity and finishes
 * this screen. A local receiver for the WeChat status action is registered in initViews and
 * removed in onDestroy.
 */
package com.lordaria.yiaclient.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.support.v4.content.LocalBroadcastManager;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.yia.yiayule.R;
import com.lordaria.client.api.JobApi;
import com.lordaria.client.bean.OrderInfo;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.util.WeakActivityHandler;
import com.lordaria.client.util.alipay.AlipayHelper;
import com.lordaria.client.util.alipay.PayResult;

/**
 * 打赏详情页面
 */
public class DashangDetailActivity extends BaseActivity {
    /** 选择支付方式区域 */
    @ViewInject(R.id.linearlayout_dashang_plan)
    LinearLayout planLayout;
    /** 打赏金额 */
    @ViewInject(R.id.textview_dashang_money)
    TextView moneyText;
    /** 选微信支付布局 */
    @ViewInject(R.id.relative_weixin)
    RelativeLayout weixinLayout;
    /** 微信支付选择框 */
    @ViewInject(R.id.imageview_weixin_pay)
    ImageView weixinImage;
    /** 选支付宝支付布局 */
    @ViewInject(R.id.relative_zhifubao)
    RelativeLayout zhifubaoLayout;
    /** 支付宝支付选择框 */
    @ViewInject(R.id.imageview_zhifubao_pay)
    ImageView zhifubaoImage;
    /** 选余额支付布局 */
    @ViewInject(R.id.relative_yue)
    RelativeLayout yueLayout;
    /** 余额支付选择框 */
    @ViewInject(R.id.imageview_yue_pay)
    ImageView yueImage;
    /** 准备支付按钮 */
    @ViewInject(R.id.button_dashang_prepay)
    Button prepayButton;

    /**
     * Tip type read from the "type" extra and passed unchanged to payTip; it is separate from
     * selectedPayType, which is the payment method.
     */
    private int payType;
    /**
     * Amount kept as text from the intent; it is shown with a 元 suffix, sent to payTip and
     * forwarded to the balance and result screens.
     */
    private String money;
    private String pid;
    /**
     * Method codes follow onClick: 1 Alipay, 2 WeChat, 3 balance; a prepay sent without tapping
     * any row therefore goes through WeChat.
     */
    private int selectedPayType = 2; // 默认微信支付

    /**
     * Both handlers are built around this activity: PrepayHandler gets payTip's reply and
     * PayResultHandler gets the Alipay result string.
     */
    private BroadcastReceiver payResultReceiver = new DashangPayReceiver(this);
    private PrepayHandler prepayHandler = new PrepayHandler(this);
    private PayResultHandler payHandler = new PayResultHandler(this);
    private IWXAPI wxApi;
    private PayReq payReq;

    @Override
    public void initViews() {
        setContentView(R.layout.activity_dashang_detail);
        ViewUtils.inject(this);
        readIntentArgs();
        showTitle("打赏");
        // This action string must match the WeChat pay status broadcast within the app, or the
        // receiver never fires.
        IntentFilter filter = new IntentFilter("com.yia.yiayule.wxpay.status");
        // Registering through LocalBroadcastManager means only in-process broadcasts with that
        // action reach DashangPayReceiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(payResultReceiver, filter);
    }

    /** 获取导航页的参数 */
    private void readIntentArgs() {
        // Precondition: the launching intent carries an "info" bundle with money, pid and type;
        // without it bundle is null and the next line throws.
        Bundle bundle = getIntent().getBundleExtra("info");
        money = bundle.getString("money");
        pid = bundle.getString("pid");
        // Bundle.getInt yields 0 when "type" is absent.
        payType = bundle.getInt("type");

        moneyText.setText(money + "元");
    }

    @Override
    public void bindListeners() {
        prepayButton.setOnClickListener(this);
        weixinLayout.setOnClickListener(this);
        yueLayout.setOnClickListener(this);
        zhifubaoLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.button_dashang_prepay:
                // The plan area is shown and the button disabled, so repeated taps cannot send
                // another payTip before the reply; PrepayHandler undoes both.
                planLayout.setVisibility(View.VISIBLE);
                prepayButton.setClickable(false);

                JobApi api = new JobApi(MyApplication.getAppContext());
                // Sends amount, target id, tip type and chosen method; the reply is delivered to
                // prepayHandler.
                api.payTip(prepayHandler, pid, payType, money, selectedPayType, getClass().getSimpleName());
                break;
            case R.id.relative_weixin:
                // Row taps only record the method and redraw icons; nothing is sent until the
                // prepay button is pressed.
                selectedPayType = 2;
                refreshPayTypeImages();
                break;
            case R.id.relative_zhifubao:
                selectedPayType = 1;
                refreshPayTypeImages();
                break;
            case R.id.relative_yue:
                selectedPayType = 3;
                refreshPayTypeImages();
                break;
        }
    }

    /** 刷新选择支付方式的图标 */
    private void refreshPayTypeImages() {
        // All three icons are reset to unselected first, then the one matching selectedPayType is
        // marked, so exactly one shows selected for codes 1 to 3 and none for any other value.
        weixinImage.setImageResource(R.drawable.weixuanzhong2x);
        zhifubaoImage.setImageResource(R.drawable.weixuanzhong2x);
        yueImage.setImageResource(R.drawable.weixuanzhong2x);

        switch (selectedPayType) {
            case 1:
                zhifubaoImage.setImageResource(R.drawable.xuanzhong2x);
                break;
            case 2:
                weixinImage.setImageResource(R.drawable.xuanzhong2x);
                break;
            case 3:
                yueImage.setImageResource(R.drawable.xuanzhong2x);
                break;
        }
    }

    /** 准备支付后的回调Handler */
    static class PrepayHandler extends WeakActivityHandler<DashangDetailActivity> {

        public PrepayHandler(DashangDetailActivity activity) {
            super(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Runs for every reply, null or not, so the busy area is hidden and the button
            // re-enabled even when no order came back.
            activity.planLayout.setVisibility(View.GONE);
            activity.prepayButton.setClickable(true);
            // A null obj ends handling here; otherwise obj is taken as the OrderInfo to pay.
            if (msg.obj != null) {
                OrderInfo info = (OrderInfo) msg.obj;

                switch (activity.selectedPayType) {
                    case 1: // 支付宝
                        AlipayHelper.pay(info, activity, activity.payHandler);
                        break;
                    case 2: // 微信
                        activity.startWeixinPay(info);
                        activity.prepayButton.setClickable(true);
                        break;
                    case 3: // 余额
                        // Balance payment is handed to YuePayActivity with the order, the amount
                        // as "total", tag 222 and IsDashang set; this screen stays open.
                        Intent payIntent = new Intent(activity, YuePayActivity.class);
                        payIntent.putExtra("info", info);
                        payIntent.putExtra("total", activity.money);
                        payIntent.putExtra("tag", 222);
                        payIntent.putExtra("IsDashang", true);
                        activity.startActivity(payIntent);
                        break;
                }
            }
        }
    }

    static class PayResultHandler extends WeakActivityHandler<DashangDetailActivity> {

        public PayResultHandler(DashangDetailActivity activity) {
            super(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what == 1 is handled; obj is the String that PayResult parses for its status.
            switch (msg.what) {
                case 1:
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        activity.showRechargeResult(true);
                    } else {
                        // “8000”代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            // The pending case only shows a toast and keeps this screen open,
                            // whereas success and failure both finish it.
                            Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值判断为支付失败
                            activity.showRechargeResult(false);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /** 显示支付结果 */
    void showRechargeResult(boolean result) {
        // Passes result, amount, method code and IsDashang, then finish() removes this form so
        // Back does not return to it.
        Intent intent = new Intent(this, RechargeSuccessActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("result", result);
        bundle.putString("money", money);
        bundle.putInt("type", selectedPayType);
        bundle.putBoolean("IsDashang", true);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    /** 启动微信支付 */
    private void startWeixinPay(OrderInfo info) {
        // A null order does nothing; the API object is created anew on each call, and when WeChat
        // is not installed a toast is shown and no request is built.
        if (info != null) {
            wxApi = WXAPIFactory.createWXAPI(this, null);
            if (!wxApi.isWXAppInstalled()) {
                Toast.makeText(this, "请先安装微信", Toast.LENGTH_SHORT).show();
                return;
            }

            payReq = new PayReq();
            fillPayRequest(info);
            sendWeixinRequest();
        }
    }

    /**
     * App id, partner id and the "Sign=WXPay" package value are fixed here; prepay id, nonce,
     * timestamp and signature are copied from the server order.
     */
    private void fillPayRequest(OrderInfo info) {
        payReq.appId = "YOUR_WX_APP_ID";
        payReq.prepayId = info.getPrepayId();
        payReq.partnerId = "YOUR_WX_PARTNER_ID";
        payReq.nonceStr = info.getNonceStr();
        payReq.timeStamp = info.getTimeStamp();
        payReq.packageValue = "Sign=WXPay";
        payReq.sign = info.getSign();
    }

    /** 调起微信app发起支付 */
    private void sendWeixinRequest() {
        // The id registered here is the same value placed in payReq.appId, and registration
        // happens before every sendReq.
        wxApi.registerApp("YOUR_WX_APP_ID");
        wxApi.sendReq(payReq);
    }

    @Override
    protected void onDestroy() {
        // LocalBroadcastManager is a process-wide instance, so without this the receiver would
        // stay registered after the activity is gone.
        super.onDestroy();
        // Pairs with registerReceiver in initView.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(payResultReceiver);
    }
}
