/*
 * Runs the unsubscribe call in the background for an artist page. It is built either from the
 * activity's dialog listener or from the fragment's confirm listener. The constructor decides
 * which ArtistService is used, and whether success updates the fragment's side view or the
 * activity's subscribeState. Failures pass that service's error fields to handleServerError unless
 * the error type is 4.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

import com.lordaria.client.api.ArtistService;
import com.lordaria.client.task.BaseAsyncTask;
import com.lordaria.client.util.ToastUtil;

/**
 * Cancels the subscription to the shown artist once the user confirmed it, from the old home page
 * dialog (ActorHomeDialogListener) or the fragment's (UnsubscribeConfirmListener).
 */
class UnsubscribeTask extends BaseAsyncTask<Void, Void, Boolean> {
    final ActorHomeActivity activity;
    final ActorHomeFragment fragment;

    UnsubscribeTask(ActorHomeDialogListener listener) {
        // This is the activity path, so fragment stays null and service() picks subscribeHelper.
        this.activity = listener.host;
        this.fragment = null;
    }

    UnsubscribeTask(UnsubscribeConfirmListener listener) {
        // The fragment path still needs hostActivity for yuid, the toasts and error handling.
        this.activity = listener.fragment.hostActivity;
        this.fragment = listener.fragment;
    }

    private ArtistService service() {
        return fragment != null ? fragment.subscribeApi : activity.subscribeHelper;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return service().unsubscribe(activity.yuid);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // Unlike SubscribeTask, this task disables no control around the request.
        if (result) {
            ToastUtil.showText(activity, "已取消订阅");
            if (fragment != null) {
                fragment.setSideVisibility(0, View.VISIBLE);
            } else {
                // The state "0" mirrors the "1" that SubscribeTask records on success.
                activity.subscribeState = "0";
            }
        } else {
            ToastUtil.showText(activity, "取消订阅失败");
            ArtistService service = service();
            if (service.errorType != 4) {
                activity.handleServerError(activity, service.errorType, service.code, service.errorMessage,
                        service.errorDetail);
            }
        }
    }
}
