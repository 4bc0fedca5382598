/*
 * Posts a recorded voice comment: the file given to the constructor plus params[0..6] go to
 * commentDao.postVoiceComment. It follows the same success and failure steps as PostCommentTask3,
 * except that it does not hide the keyboard or clear focus. Reply mode and tempComment are cleared
 * whatever the outcome.
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;

class PostVoiceCommentTask extends AsyncTask<String, Void, Boolean> {
  final StarAudioDetailActivity activity;
  /**
   * This is the recorded audio file. It is fixed for the task's life and passed as the fourth
   * argument of postVoiceComment.
   */
  final File file;

  PostVoiceCommentTask(StarAudioDetailActivity activity, File file) {
    this.activity=activity;
    this.file = file;
  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();
  }

  @Override
  protected Boolean doInBackground(String... params) {
    return activity.commentDao.postVoiceComment(params[0],
        params[1],
        params[2],
        file,
        params[3],
        activity.getApplicationContext(),
        params[4],
        params[5],
        params[6]);
  }

  @Override
  protected void onPostExecute(Boolean result) {
    showVoiceCommentResult(result);
  }

  protected void showVoiceCommentResult(Boolean result) {
    super.onPostExecute(result);
    activity.isTitleOwnerView = false;
    // On success the count goes up by one, for example "2" to "3". The box is reset, and comments
    // reload from page 1.
    if (result) {
      Toast.makeText(activity, "评论成功", Toast.LENGTH_SHORT).show();
      int count = Integer.parseInt(activity.starAudio.getCmnums());
      activity.starAudio.setCmnums("" + (count + 1));
      activity.pageIndex = 1;
      activity.commentEditText.setText("");
      activity.commentEditText.setHint("请输入内容");
      activity.loadComments(activity.pageIndex,
          activity.pageSize, activity.pid, 21);
    } else {
      // Error code 4 skips handleServerError. The failure toast is still shown.
      if (activity.commentDao.errorCode != 4){
        activity.handleServerError(activity, activity.commentDao.errorCode, activity.commentDao.errorSubCode, activity.commentDao.errorMessage, activity.commentDao.errorExtra);
      }
      Toast.makeText(activity, "评论失败", Toast.LENGTH_SHORT).show();
    }
    activity.tempComment = null;
  }

}
