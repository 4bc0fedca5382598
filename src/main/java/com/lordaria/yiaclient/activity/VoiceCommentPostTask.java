/*
 * Uploads a recorded voice comment file for WeiboDetailActivity through
 * actionService.sendVoiceComment and handles the result on the main thread. Success bumps the
 * string comment count, clears the input and reloads comments from page 1 with refresh on. Failure
 * reports the server error unless its code is 4, then shows a failure toast. isOwnerView and
 * replyComment are reset in both cases.
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;

class VoiceCommentPostTask extends AsyncTask<String, Void, Boolean>
{
  final WeiboDetailActivity activity;
  /**
   * Set at construction and passed to sendVoiceComment right after params[2].
   */
  final File file;

  VoiceCommentPostTask(WeiboDetailActivity activity, File file)
  {
    this.activity = activity;
    this.file = file;
  }

  protected Boolean doInBackground(String[] params)
  {
    return postVoiceComment(params);
  }

  protected void onPostExecute(Boolean success)
  {
    showVoicePostResult(success);
  }

  protected void onPreExecute()
  {
    super.onPreExecute();
  }

  protected void showVoicePostResult(Boolean success)
  {
    super.onPostExecute(success);
    this.activity.isOwnerView = false;
    if (success.booleanValue())
    {
      Toast.makeText(this.activity, "评论成功", Toast.LENGTH_SHORT).show();
      this.activity.weiboBean.setCmnums("" + (1 + Integer.parseInt(this.activity.weiboBean.getCmnums())));
      this.activity.commentEditText.setText("");
      this.activity.commentEditText.setHint("请输入内容");
      this.activity.pageNum = 1;
      this.activity.loadCommentList(this.activity.pageNum, this.activity.pageSize, this.activity.weiboPid, 31, true);
    }
    else
    {
      if (this.activity.actionService.errorCode != 4)
        this.activity.handleServerError(this.activity, this.activity.actionService.errorCode, this.activity.actionService.errorSubCode, this.activity.actionService.errorMessage, this.activity.actionService.errorExtra);
      Toast.makeText(this.activity, "评论失败", Toast.LENGTH_SHORT).show();
    }
    this.activity.replyComment = null;
  }

  protected Boolean postVoiceComment(String[] params)
  {
    // Needs seven execute arguments; params[3] follows the file, and params[4] to params[6] follow
    // the application context.
    return this.activity.actionService.sendVoiceComment(params[0], params[1], params[2], this.file, params[3], this.activity.getApplicationContext(), params[4], params[5], params[6]);
  }
}
