/*
 * Loads an actor's home data in the background and applies it to ActorHomeActivity on the main
 * thread. doInBackground hands args[0] to the activity's dataHelper, and onPostExecute passes the
 * result to onActorLoaded. On success it stores the bean, sets the subscribe state and the side
 * buttons, and for type "1" or "2" also builds the title bar, layout, background and subscribe
 * button. On a null result it reports the dataHelper's error, except for error code 4.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

import com.yia.yiayule.R;
import com.lordaria.client.bean.ActorMainBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.task.BaseAsyncTask;

class ActorHomeLoadTask extends BaseAsyncTask<String, Void, ActorMainBean> {

    /**
     * Host activity whose fields and views this task reads and writes; onActorLoaded touches it
     * only on the main thread.
     */
    final ActorHomeActivity activity;
    /**
     * Screen mode from the caller; only "1" and "2" get the full layout, title bar and subscribe
     * button setup.
     */
    final String type;

    ActorHomeLoadTask(ActorHomeActivity activity, String type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    protected ActorMainBean doInBackground(String... args) {
        return loadActor(args);
    }

    @Override
    protected void onPostExecute(ActorMainBean actorMain) {
        onActorLoaded(actorMain);
    }

    protected ActorMainBean loadActor(String... args) {
        // Precondition: execute must be given at least one argument, or args[0] throws.
        return activity.dataHelper.getActorMain(args[0]);
    }

    protected void onActorLoaded(ActorMainBean actorMain) {
        // A null bean means the load failed, and the dataHelper's error fields then describe why.
        if (actorMain != null) {
            activity.actorMain = actorMain;
            activity.removeHiddenModules();
            // Side buttons are reset from getIsfw on every successful load, including types other
            // than "1" and "2".
            activity.subscribeState = activity.actorMain.getIsfw();
            activity.actorHomeFragment.resetSideButtons(activity.subscribeState);
            if ("2".equals(type)||"1".equals(type)) {
                activity.setTitleBar(BaseActivity.ActionButton.HOME_MAIN.setEnabled(true),BaseActivity.ActionButton.CONFIRM.setBackgroundRes(R.drawable.empty).setEnabled(true).setText("分享"));
                activity.initLayout();
                //背景处理
                String jpgString = activity.actorMain.getWenben().toString();
                activity.loadBackground("http://images.app-cdn.example/" + jpgString);

                // Logged out, the button always shows subscribe with the count from getFwnums, for
                // example "订阅（12）".
                if (!AppConfig.isLogin) {
                    activity.subscribeButton.setVisibility(View.VISIBLE);
                    activity.subscribeButton.setText("订阅（" + activity.actorMain.getFwnums() + "）");
                } else {
                    // The owner viewing their own page gets an invisible button; otherwise getIsfw
                    // "1" shows the cancel text and any other value shows subscribe.
                    if (AppConfig.uid.equals(activity.yuid)) {
                        activity.subscribeButton.setVisibility(View.INVISIBLE);
                    } else if ("1".equals(activity.actorMain.getIsfw())) {
                        activity.subscribeButton.setVisibility(View.VISIBLE);
                        activity.subscribeButton.setText("取消订阅（" + activity.actorMain.getFwnums() + "）");
                    } else {
                        activity.subscribeButton.setVisibility(View.VISIBLE);
                        activity.subscribeButton.setText("订阅（" + activity.actorMain.getFwnums() + "）");
                    }
                }
            }
        } else {
            // Error code 4 is skipped, and every other failure goes to handleServerError with the
            // full error details.
            if (activity.dataHelper.errorCode != 4) {
                activity.handleServerError(activity,activity.dataHelper.errorCode,activity.dataHelper.errorMsg,activity.dataHelper.errorDetail, activity.dataHelper.errorExtra);
            }
        }

        // Called last, after both the success and the failure branches.
        super.onPostExecute(actorMain);
    }

}
