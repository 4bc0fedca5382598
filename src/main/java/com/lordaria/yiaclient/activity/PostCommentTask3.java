/*
 * Posts a text comment or reply in the background through commentDao.postComment. The call passes
 * activity.ownerId and the app context, with null in a fixed slot and params[0..6] placed around
 * them. Whatever the result, reply mode and tempComment are cleared. On success it raises the
 * comment count, reloads page 1, hides the keyboard and resets the box. On failure it reports the
 * error and shows "评论失败".
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;
import android.widget.Toast;

class PostCommentTask3 extends AsyncTask<String, String, Boolean> {
  final StarAudioDetailActivity activity;

  PostCommentTask3(StarAudioDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();
  }

  @Override
  protected Boolean doInBackground(String... params) {
    return activity.commentDao.postComment(params[0], activity.ownerId, params[1], params[2],
        null, params[3], activity.getApplicationContext(), params[4], params[5], params[6]);
  }

  @Override
  protected void onPostExecute(Boolean result) {
    showPostResult(result);
  }

  protected void showPostResult(Boolean result) {
    super.onPostExecute(result);
    // isTitleOwnerView is reset before the result is checked, so the next send is top-level unless
    // a reply is chosen again.
    activity.isTitleOwnerView = false;
    if (result) {
      Toast.makeText(activity, "评论成功", Toast.LENGTH_SHORT).show();
      int count = Integer.parseInt(activity.starAudio.getCmnums());
      // For example, cmnums "7" becomes "8".
      activity.starAudio.setCmnums("" + (count + 1));
      // pageIndex is reset to 1 before loading, so LoadCommentsTask4 replaces the list and the new
      // comment shows in place.
      activity.pageIndex = 1;
      activity.loadComments(activity.pageIndex, activity.pageSize, activity.pid, 21);
      activity.inputMethodManager.hideSoftInputFromWindow(
          activity.commentEditText.getWindowToken(), 0);
      activity.commentEditText.setText("");
      activity.commentEditText.clearFocus();
      activity.commentEditText.setHint("请输入内容");
    } else {
      // Failure reporting here uses errorSubCode, errorMessage and errorExtra, not the errorMsg,
      // errorDetail and errorTag fields that the delete tasks use.
      if (activity.commentDao.errorCode != 4) {
        activity.handleServerError(activity, activity.commentDao.errorCode, activity.commentDao.errorSubCode, activity.commentDao.errorMessage, activity.commentDao.errorExtra);
      }
      Toast.makeText(activity, "评论失败", Toast.LENGTH_SHORT).show();
    }
    // tempComment is cleared on both paths, so a failed reply loses its target.
    activity.tempComment = null;
  }
}
