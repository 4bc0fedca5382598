/*
 * Deletes the whole audio post by id (params[0]) with a fresh StarAudioEngine held in
 * activity.bankDao. On success it removes the post locally, marks a refresh, returns result code
 * 12 with "comment_theme" true, posts the string "fresh" on the default EventBus, and closes the
 * activity with a slide animation. On failure it shows "删除失败" and sends any error except code 4 to
 * handleServerError.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.yia.yiayule.R;
import com.lordaria.client.api.StarAudioEngine;
import com.lordaria.client.util.ActivityStack;

import de.greenrobot.event.EventBus;

class DeleteCommentTask6 extends AsyncTask<String, Void, Boolean> {
  final StarAudioDetailActivity activity;

  DeleteCommentTask6(StarAudioDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();
  }

  @Override
  protected Boolean doInBackground(String... params) {
    activity.bankDao = new StarAudioEngine(activity.getApplicationContext());
    return activity.bankDao.deleteAudio(params[0]);
  }

  @Override
  protected void onPostExecute(Boolean result) {
    showDeleteResult(result);
  }

  protected void showDeleteResult(Boolean result) {
    super.onPostExecute(result);

    if (result) {
      activity.deleteStarAudio();
      activity.isRefresh = true;
      Intent intent = new Intent();
      intent.putExtra("comment_theme", true);
      // Result code 12 and the "comment_theme" extra are what the calling screen receives when
      // this activity finishes.
      activity.setResult(12, intent);
      // Any EventBus subscriber for String events gets "fresh".
      EventBus.getDefault().post("fresh");
      Toast.makeText(activity, "删除成功", Toast.LENGTH_SHORT).show();

      ActivityStack.getInstance().finishActivity(activity);
      // overridePendingTransition runs after finishActivity, so the exit uses the tran_pre
      // animations.
      activity.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
    } else {
      Toast.makeText(activity, "删除失败", Toast.LENGTH_SHORT).show();
      if (activity.bankDao.errorCode != 4) {
        activity.handleServerError(activity, activity.bankDao.errorCode,
            activity.bankDao.errorMsg, activity.bankDao.errorDetail,
            activity.bankDao.errorTag);
      }
    }
  }

}
