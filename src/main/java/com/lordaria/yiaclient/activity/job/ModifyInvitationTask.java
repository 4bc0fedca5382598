/*
 * Sends the edited invitation to the server in the background and reports the outcome.
 * submitModify gathers values from the activity and from the ConfirmModifyClickListener that
 * started the task. showModifyResult then either sets result code 1 and finishes the activity, or
 * toasts the server's error message, or a generic failure text when that message is empty.
 */
package com.lordaria.yiaclient.activity.job;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.lordaria.client.common.MyApplication;
import com.lordaria.client.util.ToastUtil;
import com.lordaria.client.util.WheelDialogUtil;

class ModifyInvitationTask extends AsyncTask {

    ConfirmModifyClickListener holder;

    ModifyInvitationTask(ConfirmModifyClickListener h) {
        holder = h;
    }

    @Override
    protected Object doInBackground(Object[] values) {
        Object object = null;
        object = submitModify((String[])values);
        return object;
    }

    @Override
    protected void onPostExecute(Object result) {
        Boolean success = null;
        success = (Boolean)result;
        showModifyResult(success);
    }

    protected Boolean submitModify(String... values) {
        // dayCount comes from the wheel dialog's zero-based selectedIndex, so index 0 gives 1. It
        // is written on the background thread, just before the request.
        holder.activity.dayCount = WheelDialogUtil.selectedIndex + 1;
        // startCalendar must be non-null here. Its milliseconds are divided by 1000 and sent as
        // text, so 90500 ms becomes "90".
        return holder.activity.apiClient.changeInvite(
                holder.activity.invitationBean.datas.yq.yqlsid,
                holder.activity.checkState, holder.activity.invitationId,
                holder.text1, null, (holder.activity.startCalendar.getTimeInMillis()/1000L) + "",
                "", holder.text2, holder.text3, holder.activity.couponId, holder.text4);
    }

    protected void showModifyResult(Boolean success) {
        if (success) {
            ToastUtil.showToast(MyApplication.getAppContext(), "邀请函更改成功");
            holder.activity.setResult(1);
            holder.activity.finish();
        } else {
            if (TextUtils.isEmpty(holder.activity.apiClient.errorMessage)) {
                ToastUtil.showToast(MyApplication.getAppContext(), "修改邀请函失败,请重试");
            } else {
                ToastUtil.showToast(MyApplication.getAppContext(), holder.activity.apiClient.errorMessage);
            }
        }
    }
}
