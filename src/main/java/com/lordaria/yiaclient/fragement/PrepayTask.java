/*
 * Sends the invitation payment order request off the main thread and routes the returned order to
 * the channel chosen on the fragment. doInBackground passes the seven string parameters to the
 * fragment's JobApi, and onPostExecute hands the OrderInfo to handleResult on the main thread. A
 * non-null order starts Alipay, WeChat or the balance payment screen, depending on payMethod. A
 * null order clears the fragment's prepaying flag and shows a message chosen from the JobApi
 * status code.
 */
package com.lordaria.yiaclient.fragement;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.yia.yiayule.R;
import com.lordaria.client.bean.OrderInfo;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.util.ToastUtil;
import com.lordaria.client.util.alipay.AlipayHelper;
import com.lordaria.yiaclient.activity.YuePayActivity;

class PrepayTask extends AsyncTask<String, Void, OrderInfo> {

    final InvitationPayFragment fragment;

    PrepayTask(InvitationPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected OrderInfo doInBackground(String... params) {
        return requestOrder(params);
    }

    @Override
    protected void onPostExecute(OrderInfo info) {
        handleResult(info);
    }


    /**
     * Runs on the background thread; prepayService is created in bindData, which runs before any
     * click can start this task.
     */
    protected OrderInfo requestOrder(String... params) {
        return fragment.prepayService.payInvitationOrder(
                params[0],
                params[1],
                params[2],
                params[3],
                params[4],
                params[5],
                params[6]
        );
    }

    protected void handleResult(OrderInfo info) {
        if (info != null) {
            if (fragment.payMethod == 1) {
                AlipayHelper.pay(info, fragment.getActivity(), fragment.handler);
            } else if (fragment.payMethod == 2) {
                // A WeChat API object is created for each attempt; without the WeChat app
                // installed only a toast is shown, and prepaying stays set until onResume.
                fragment.wxApi = WXAPIFactory.createWXAPI(fragment.getActivity(), null);
                boolean installed = fragment.wxApi.isWXAppInstalled();
                if (installed) {
                    fragment.payReq = new PayReq();
                    fragment.fillPayReq(info);
                    fragment.sendWxPayRequest();
                } else {
                    Toast.makeText(fragment.getActivity(), "请先安装微信", Toast.LENGTH_SHORT).show();
                }
            } else if (fragment.payMethod == 3) { // 余额支付
                Intent intent = new Intent(fragment.getActivity(), YuePayActivity.class);
                intent.putExtra("info", info);
                intent.putExtra("yqlsid", fragment.invitation.datas.yq.yqlsid);
                intent.putExtra("total", fragment.totalAmount + "");
                // The balance screen receives the order, yqlsid and total; it is started from the
                // activity, so request 411's result goes to the activity's onActivityResult.
                fragment.getActivity().startActivityForResult(intent, 411);
            }
        } else {
            fragment.prepaying = false;
            // The status code comes from the request this JobApi just made; any code other than
            // the four checked shows the network error text.
            if (fragment.prepayService.statusCode == 401) {
                ToastUtil.showMessage(fragment.getActivity(), "付款时间已过");
            } else if ( fragment.prepayService.statusCode == 402) {
                ToastUtil.showMessage(fragment.getActivity(), "对方还未接受");
            } else if ( fragment.prepayService.statusCode == 403) {
                ToastUtil.showMessage(fragment.getActivity(), "活动已过期");
            } else if ( fragment.prepayService.statusCode == 400) {
                ToastUtil.showMessage(MyApplication.getAppContext(), "余额不足，请更换其他支付方式");
            } else {
                ToastUtil.showMessageRes(fragment.getActivity(), R.string.net_error);
            }
        }
    }
}
