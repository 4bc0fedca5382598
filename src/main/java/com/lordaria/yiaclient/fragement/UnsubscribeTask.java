/*
 * Unsubscribes from the viewed profile. The unsubscribe button and its badge are locked first, and
 * doInBackground sends the request. The result then either starts the icon-swap animation or
 * unlocks the button and reports the error.
 */
package com.lordaria.yiaclient.fragement;

import com.lordaria.client.task.BaseAsyncTask;
import com.lordaria.client.util.ToastUtil;
import com.lordaria.yiaclient.activity.HomePageActivity;

import de.greenrobot.event.EventBus;

class UnsubscribeTask extends BaseAsyncTask<Void, Void, Boolean> {
    final UnsubscribeClickListener listener;

    UnsubscribeTask(UnsubscribeClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        listener.host.leftAnimLayout.setClickable(false);   // 开始动画前不响应点击
        listener.host.dingyueView.setEnabled(false);
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // Depends on the subscribeManager that the fragment's onClick created before showing the
        // confirm dialog.
        return listener.host.subscribeManager.unsubscribe(listener.host.homeActivity.yuid);
    }

    @Override
    protected void onPostExecute(Boolean isSuccess) {
        super.onPostExecute(isSuccess);
        if (isSuccess) {
            listener.host.startIconAnimation(0);             // type 0 左边Icon动画
            EventBus.getDefault().post("DYfresh");
        } else {
            ToastUtil.showToast(listener.host.getActivity(), "取消订阅失败");
            listener.host.leftAnimLayout.setClickable(true);
            listener.host.dingyueView.setEnabled(true);
            // Error code 4 gets only the toast; any other code also goes to the activity's shared
            // server-error handling.
            if (listener.host.subscribeManager.errorCode != 4) {
                ((HomePageActivity)listener.host.getActivity()).handleServerError(listener.host.getActivity(), listener.host.subscribeManager.errorCode, listener.host.subscribeManager.errorMsg, listener.host.subscribeManager.errorDetail, listener.host.subscribeManager.errorData);
            }
        }
    }
}
