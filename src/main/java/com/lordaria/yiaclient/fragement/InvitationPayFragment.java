/*
 * Shows the payment page for an invitation order and starts payment through one of three channels.
 * onCreateView reads the serialized invitation bean and the order id from the arguments.
 * onActivityCreated then looks up the views, routes clicks to onClick and fills the fields and
 * total in bindData. The submit button calls submitPay, which checks the prepaying flag and
 * launches a PrepayTask; that task reads payMethod, totalAmount, prepayService and the other
 * package fields to route the order. Alipay results come back through PayResultHandler, and
 * prepaying is cleared again in onResume or when the order request returns nothing.
 */
package com.lordaria.yiaclient.fragement;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.yia.yiayule.R;
import com.lordaria.client.api.JobApi;
import com.lordaria.client.bean.InvitationBean;
import com.lordaria.client.bean.OrderInfo;
import com.lordaria.client.util.alipay.PayResult;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

public class InvitationPayFragment extends Fragment implements View.OnClickListener {

    InvitationBean invitation;
    JobApi prepayService;
    IWXAPI wxApi;
    PayReq payReq;

    private View rootView;
    /**
     * Selected channel code: 1 is Alipay, 2 is WeChat, 3 is balance, as set in onClick and read by
     * PrepayTask; it starts at 2, so WeChat is used if the user never taps a channel.
     */
    int payMethod = 2;
    /**
     * Given to AlipayHelper.pay by PrepayTask; handleMessage acts only on what == 1, reading
     * msg.obj as the result string.
     */
    PayResultHandler handler = new PayResultHandler(this);
    /**
     * Set when a prepay task starts so repeated taps on submit don't start a second one; cleared
     * in onResume or when the request returns no order.
     */
    boolean prepaying = false;
    private String yqId;

    /**
     * Holds the fragment weakly so a pending message doesn't keep it alive; a result that arrives
     * after the fragment or its activity is gone is dropped.
     */
    static class PayResultHandler extends Handler {
        final WeakReference<InvitationPayFragment> fragmentRef;

        PayResultHandler(InvitationPayFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    InvitationPayFragment fragment = fragmentRef.get();
                    if (fragment == null || fragment.getActivity() == null) {
                        break;
                    }
                    // 支付返回结果
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(fragment.getActivity(), "支付成功", Toast.LENGTH_SHORT).show();
                        // On success the hosting activity returns result code 7 to its caller and
                        // closes.
                        fragment.getActivity().setResult(7);
                        fragment.getActivity().finish();
                    } else {
                        // “8000”代表支付结果确认中
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(fragment.getActivity(), "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值判断为支付失败
                            Toast.makeText(fragment.getActivity(), "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_invitation_letter, container, false);
        Bundle bundle = getArguments();
        // Requires arguments carrying a serialized InvitationBean under "bean" and the order id
        // under "yqid".
        invitation = (InvitationBean) bundle.getSerializable("bean");
        yqId = bundle.getString("yqid");
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up here because rootView is only set once onCreateView has run.
        initViews();
    }

    // 折扣金额
    private TextView couponView;
    // 付款条目1
    private TextView streamIdView;
    // 付款条目2
    private TextView showMoneyView;
    // 付款条目3
    private TextView procedureMoneyView;
    // 付款总金额
    private TextView totalMoneyView;
    // 微信支付
    private RelativeLayout weixinLayout;
    private ImageView weixinCheck;
    // 阿里支付
    private RelativeLayout alipayLayout;
    private ImageView alipayCheck;
    // 余额支付
    private RelativeLayout balanceLayout;
    private ImageView balanceCheck;
    // 提交
    private Button prepayButton;
    private LinearLayout couponLayout;
    private RelativeLayout backLayout;

    private void initViews() {
        couponLayout = (LinearLayout) rootView.findViewById(R.id.ll_invitation_coupon);
        streamIdView = (TextView) rootView.findViewById(R.id.textview_invitation_streamID);
        showMoneyView = (TextView) rootView.findViewById(R.id.textview_invitation_showMoney);
        procedureMoneyView = (TextView) rootView.findViewById(R.id.textview_invitation_procedureMoney);
        totalMoneyView = (TextView) rootView.findViewById(R.id.textview_invitation_allMoney);
        couponView = (TextView) rootView.findViewById(R.id.textview_invitation_coupon);
        weixinLayout = (RelativeLayout) rootView.findViewById(R.id.relative_weixin);
        alipayLayout = (RelativeLayout) rootView.findViewById(R.id.relative_zhifubao);
        balanceLayout = (RelativeLayout) rootView.findViewById(R.id.relative_yue);
        weixinCheck = (ImageView) rootView.findViewById(R.id.imageview_weixin_pay);
        alipayCheck = (ImageView) rootView.findViewById(R.id.imageview_zhifubao_pay);
        balanceCheck = (ImageView) rootView.findViewById(R.id.imageview_yue_pay);
        prepayButton = (Button) rootView.findViewById(R.id.button_invitation_prepay);
        TextView tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
        tvTitle.setText("支付订单");
        backLayout = (RelativeLayout) rootView.findViewById(R.id.rl_back);
        setListeners();
        bindData();
    }

    /**
     * Amount shown as the total and sent to the server, clamped to zero in bindData.
     */
    float totalAmount;

    private void bindData() {
        if (invitation != null) {
            prepayService = new JobApi(getActivity());
            SimpleDateFormat s_yy = new SimpleDateFormat("yyyyMMdd");
            // yq_times is read as seconds since the epoch and multiplied by 1000 for Date; the
            // serial number shown is that day as yyyyMMdd, then "1001", then yqId.
            long animi = Long.parseLong(invitation.datas.yq.yq_times);
            String fileName = s_yy.format(new Date(animi * 1000L)) + "1001" + yqId;
            streamIdView.setText(fileName);
            showMoneyView.setText(invitation.datas.yq.yqprice);
            procedureMoneyView.setText(invitation.datas.yq.yqfee);
            // Total is price plus fee minus discount, e.g. 100 + 5 - 10 = 95.0. Price and fee
            // must be numeric strings here; an empty yqhui means no discount.
            BigDecimal total = new BigDecimal(invitation.datas.yq.yqprice.trim())
                    .add(new BigDecimal(invitation.datas.yq.yqfee.trim()));
            if (!TextUtils.isEmpty(invitation.datas.yq.yqhui))
                total = total.subtract(new BigDecimal(invitation.datas.yq.yqhui.trim()));
            totalAmount = total.floatValue();
            // A discount larger than price plus fee gives a negative total, e.g. 10 + 1 - 20 = -9,
            // which is both shown and sent as 0.
            if (totalAmount < 0) {
                totalMoneyView.setText("0");
                totalAmount = 0;
            } else {
                totalMoneyView.setText(totalAmount + "");
            }
            // An empty coupon id is sent to the server as "0".
            couponId = invitation.datas.yq.yqhuiid;
            if (TextUtils.isEmpty(couponId))
                couponId = "0";
            if (!TextUtils.isEmpty(invitation.datas.yq.yqhui)) {
                // The discount shown is truncated to whole units, e.g. 10.8 shows as 10, and
                // anything under 1 hides the coupon row, while the total above still subtracted
                // the exact amount.
                int coupon = (int) Double.parseDouble(invitation.datas.yq.yqhui);
                if (coupon > 0) {
                    couponView.setText(coupon + "");
                } else {
                    couponLayout.setVisibility(View.GONE);
                }
            } else {
                couponLayout.setVisibility(View.GONE);
            }
        }
    }

    private String couponId;

    private void setListeners() {
        alipayLayout.setOnClickListener(this);
        weixinLayout.setOnClickListener(this);
        balanceLayout.setOnClickListener(this);
        prepayButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                getActivity().finish();
                break;
            case R.id.button_invitation_prepay:
                submitPay();
                break;
            case R.id.relative_weixin:
                payMethod = 2;
                // Each channel tap stores its code and marks its own row as selected while
                // resetting the other two images.
                weixinCheck.setImageResource(R.drawable.xuanzhong2x);
                alipayCheck.setImageResource(R.drawable.weixuanzhong2x);
                balanceCheck.setImageResource(R.drawable.weixuanzhong2x);
                break;
            case R.id.relative_zhifubao:
                payMethod = 1;
                weixinCheck.setImageResource(R.drawable.weixuanzhong2x);
                alipayCheck.setImageResource(R.drawable.xuanzhong2x);
                balanceCheck.setImageResource(R.drawable.weixuanzhong2x);
                break;
            case R.id.relative_yue:
                payMethod = 3;
                weixinCheck.setImageResource(R.drawable.weixuanzhong2x);
                alipayCheck.setImageResource(R.drawable.weixuanzhong2x);
                balanceCheck.setImageResource(R.drawable.xuanzhong2x);
                break;
            default:
                break;
        }
    }

    private void submitPay() {
        if (!prepaying) {
            prepaying = true;
            startPrepayTask();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back to this screen, e.g. from the WeChat app or the balance screen, allows
        // submitting again.
        prepaying = false;
    }

    private void startPrepayTask() {
        PrepayTask task = new PrepayTask(this);
        // Argument order must match the positions requestOrder passes on: id, yqlsid, coupon id,
        // price, fee, total, channel code.
        task.execute(yqId, invitation.datas.yq.yqlsid, couponId, invitation.datas.yq.yqprice, invitation.datas.yq.yqfee, totalAmount + "", payMethod + "");
    }

    /**
     * payReq must already exist; PrepayTask creates it right before calling this.
     */
    final void fillPayReq(OrderInfo info) {
        payReq.appId = "YOUR_WX_APP_ID";
        payReq.prepayId = info.getPrepayId();
        payReq.partnerId = "YOUR_WX_PARTNER_ID";
        payReq.nonceStr = info.getNonceStr();
        payReq.timeStamp = info.getTimeStamp();
        payReq.packageValue = "Sign=WXPay";
        payReq.sign = info.getSign();
    }

    /**
     * Uses the wxApi that PrepayTask created and registers the app id before sending the request.
     */
    final void sendWxPayRequest() {
        wxApi.registerApp("YOUR_WX_APP_ID");
        wxApi.sendReq(payReq);
    }
}
