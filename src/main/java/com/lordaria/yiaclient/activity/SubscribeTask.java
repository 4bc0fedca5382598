/*
 * Runs the subscribe call for an artist page in the background, for either ActorHomeActivity on
 * its own or an ActorHomeFragment inside it. The constructor that is used decides which
 * ArtistService instance does the work and which control is locked: the fragment's rightAnimLayout
 * or the activity's subscribeButton. The control is disabled before the request and enabled again
 * afterwards. On failure, the same service's error fields are passed to handleServerError.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

import com.lordaria.client.api.ArtistService;
import com.lordaria.client.task.BaseAsyncTask;
import com.lordaria.client.util.ToastUtil;

/**
 * Subscribes the signed-in user to the artist whose page is shown, from the old home page
 * (ActorHomeActivity) or its fragment. On success the page switches to the unsubscribe state.
 */
class SubscribeTask extends BaseAsyncTask<Void, Void, Boolean> {
    final ActorHomeActivity activity;
    /**
     * Null when the task is built from the activity; every branch tests this field to choose
     * between fragment and activity behaviour.
     */
    final ActorHomeFragment fragment;

    SubscribeTask(ActorHomeActivity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    SubscribeTask(ActorHomeFragment fragment) {
        // yuid, the toasts and the error handler are still read from the activity, so the fragment
        // must already have hostActivity set.
        this.activity = fragment.hostActivity;
        this.fragment = fragment;
    }

    private ArtistService service() {
        // onPostExecute calls service() again and gets the same instance that doInBackground used,
        // so the error fields it reads belong to this request.
        return fragment != null ? fragment.subscribeApi : activity.subscribeHelper;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Locking the control keeps a second tap from starting a parallel subscribe while this one
        // is running.
        if (fragment != null) {
            fragment.rightAnimLayout.setClickable(false);
        } else {
            activity.subscribeButton.setEnabled(false);
        }
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return service().subscribe(activity.yuid);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        if (fragment != null) {
            fragment.rightAnimLayout.setClickable(true);
        } else {
            activity.subscribeButton.setEnabled(true);
        }
        if (result) {
            ToastUtil.showText(activity, "订阅成功");
            if (fragment != null) {
                fragment.setSideVisibility(0, View.INVISIBLE);
            } else {
                // On the activity path, success only records the state "1" and does not change any
                // view here.
                activity.subscribeState = "1";
            }
        } else {
            ToastUtil.showText(activity, "订阅失败");
            ArtistService service = service();
            // Error type 4 skips handleServerError; the failure toast has already been shown for
            // every type.
            if (service.errorType != 4) {
                activity.handleServerError(activity, service.errorType, service.code, service.errorMessage,
                        service.errorDetail);
            }
        }
    }
}
