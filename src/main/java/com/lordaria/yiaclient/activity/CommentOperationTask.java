/*
 * Deletes a comment in the background and updates the activity's comment state on the UI thread.
 * doInBackground puts a fresh ActionService into activity.commentDao and passes params[0..2] to
 * deleteComment. On success it closes the dialog, lowers the comment count, removes the selected
 * comment and redraws the list. On failure it reports the error and shows a toast.
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.lordaria.client.api.ActionService;

import java.util.Date;

class CommentOperationTask extends AsyncTask<String, String, Boolean> {
  final StarAudioDetailActivity activity;

  CommentOperationTask(StarAudioDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();
  }

  @Override
  protected Boolean doInBackground(String... params) {
    // commentDao is replaced before every delete, so the error fields read in showOperationResult
    // belong to this call.
    activity.commentDao = new ActionService(activity.getApplicationContext());
    return activity.commentDao.deleteComment(params[0], params[1], params[2],
        activity.getApplicationContext());
  }

  @Override
  protected void onPostExecute(Boolean result) {
    showOperationResult(result);
  }

  protected void showOperationResult(Boolean result) {
    super.onPostExecute(result);
    if (result) {
      activity.deleteDialog.dismiss();
      // cmnums is a numeric string. For example, "5" becomes "4".
      int count = Integer.parseInt(activity.starAudio.getCmnums());
      activity.starAudio.setCmnums("" + (count - 1));
      activity.removeSelectedComment();
      activity.commentListView.setRefreshTime(new Date().toLocaleString());
      activity.commentAdapter.notifyDataSetChanged();
      // isRefresh tells the activity that its data changed.
      activity.isRefresh = true;
    } else {
      // Error code 4 skips handleServerError. The "操作过于频繁" toast is shown for every failure,
      // whatever the code.
      if (activity.commentDao.errorCode != 4) {
        activity.handleServerError(activity, activity.commentDao.errorCode,
            activity.commentDao.errorMsg, activity.commentDao.errorDetail,
            activity.commentDao.errorTag);
      }
      Toast.makeText(activity, "操作过于频繁", Toast.LENGTH_SHORT).show();
    }
  }
}
