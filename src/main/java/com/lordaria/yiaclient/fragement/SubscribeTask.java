/*
 * Subscribes to the actor shown in the home activity (its yuid) in the background. Before the call
 * it disables both subscribe controls so a second tap cannot start another request. Success starts
 * the icon animation with 1 and does not re-enable the controls. Failure shows a toast, re-enables
 * them and, except for error type 4, passes the manager's error type, code, message and detail to
 * the host activity's handleServerError.
 */
package com.lordaria.yiaclient.fragement;

import com.lordaria.client.task.BaseAsyncTask;
import com.lordaria.client.util.ToastUtil;
import com.lordaria.yiaclient.activity.HomePageActivity;

class SubscribeTask extends BaseAsyncTask<Void, Void, Boolean> {
    final ActorHomeFragment fragment;

    SubscribeTask(ActorHomeFragment fragmentArg) {
      fragment = fragmentArg;
    }

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      fragment.rightAnimLayout.setClickable(false);
      fragment.quexiaoDingyueView.setEnabled(false);
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
      // Runs off the main thread; the manager's error fields are read in onPostExecute only when
      // this returns false.
      return fragment.subscribeManager.subscribe(fragment.homeActivity.yuid);
    }

    @Override
    protected void onPostExecute(Boolean validity) {
      super.onPostExecute(validity);
      if (validity) {
        fragment.startIconAnimation(1);
      } else {
        ToastUtil.showText(fragment.getActivity(), "\u8ba2\u9605\u5931\u8d25");
        fragment.rightAnimLayout.setClickable(true);
        fragment.quexiaoDingyueView.setEnabled(true);
        // error type 4 is not reported to the user
        if (fragment.subscribeManager.errorType != 4) {
          ((HomePageActivity) fragment.getActivity()).handleServerError(fragment.getActivity(),
                  fragment.subscribeManager.errorType, fragment.subscribeManager.code,
                  fragment.subscribeManager.errorMessage, fragment.subscribeManager.errorDetail);
        }
      }
    }
  }
