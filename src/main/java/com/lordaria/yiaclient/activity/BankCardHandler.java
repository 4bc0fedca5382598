/*
 * All list changes go through the activity's shared cards list, which the adapter reads; a message
 * 2 always dismisses the dialog that a message 1 showed.
 */
package com.lordaria.yiaclient.activity;

import android.os.Handler;
import android.os.Message;

import com.lordaria.client.bean.BankCardBean;
import com.lordaria.client.util.ToastUtil;

import java.util.List;

/**
 * 1 shows the progress dialog; 2 carries the loaded card list (null when loading failed), which
 * fills the list.
 */
class BankCardHandler extends Handler {
    final GetBindCardActivity activity;

    BankCardHandler(GetBindCardActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            activity.progressDialog.show();
            break;
        case 2:
            activity.progressDialog.dismiss();
            // Unchecked cast: the sender must put a List of BankCardBean, or null, in obj.
            List<BankCardBean> result = (List<BankCardBean>) msg.obj;
            // On failure the break comes before clear, so cards loaded earlier stay in the list.
            if (result == null) {
                ToastUtil.show(activity, "银行卡加载失败");
                break;
            }
            activity.cards.clear();
            activity.cards.addAll(result);
            // The adapter is created on the first successful load and reused; later loads only
            // notify it.
            if (activity.cardAdapter == null) {
                activity.cardAdapter = activity.new BankCardAdapter();
                activity.cardListView.setAdapter(activity.cardAdapter);
            }
            activity.cardAdapter.notifyDataSetChanged();
            break;
        default:
            break;
        }
    }
}
