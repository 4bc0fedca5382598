/*
 * Posts a text comment for WeiboDetailActivity through actionService.sendComment in the background
 * and applies the outcome on the main thread. On success it bumps the weibo's comment count and
 * reloads comments from page 1 with refresh on. It also hides the keyboard and clears the input.
 * On failure it reports the server error unless its code is 4, then shows a failure toast. Either
 * way isOwnerView and replyComment are reset.
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

class CommentPostTask2 extends AsyncTask<String, Void, Boolean>
{
  final WeiboDetailActivity activity;

  CommentPostTask2(WeiboDetailActivity weiboDetailActivity)
  {
    this.activity = weiboDetailActivity;
  }

  protected Boolean doInBackground(String[] params)
  {
    return postComment(params);
  }

  protected void onPostExecute(Boolean result)
  {
    showPostResult(result);
  }

  protected void onPreExecute()
  {
    super.onPreExecute();
  }

  protected void showPostResult(Boolean result)
  {
    super.onPostExecute(result);
    this.activity.isOwnerView = false;
    if (result.booleanValue())
    {
      Toast.makeText(this.activity, "评论成功", Toast.LENGTH_SHORT).show();
      // cmnums is stored as a string, so it is parsed, incremented and written back, e.g. "7"
      // becomes "8".
      this.activity.weiboBean.setCmnums("" + (1 + Integer.parseInt(this.activity.weiboBean.getCmnums())));
      this.activity.pageNum = 1;
      // The constant 31 is the same one every comment load and upload in these files passes;
      // refresh true makes CommentLoadTask2 clear the list before merging.
      this.activity.loadCommentList(this.activity.pageNum, this.activity.pageSize, this.activity.weiboPid, 31, true);
      if (this.activity.getWindow().peekDecorView() != null)
        ((InputMethodManager)this.activity.getSystemService("input_method")).hideSoftInputFromWindow(this.activity.commentEditText.getWindowToken(), 0);
      this.activity.commentEditText.setText("");
      this.activity.commentEditText.setHint("请输入内容");
    }
    else
    {
      if (this.activity.actionService.errorCode != 4)
        this.activity.handleServerError(this.activity, this.activity.actionService.errorCode, this.activity.actionService.errorMsg, this.activity.actionService.errorDetail, this.activity.actionService.errorExtra);
      Toast.makeText(this.activity, "评论失败", Toast.LENGTH_SHORT).show();
    }
    this.activity.replyComment = null;
  }

  protected Boolean postComment(String[] params)
  {
    // Needs seven execute arguments: params[0] comes before the activity's yuid, params[1] and
    // params[2] follow it, and params[3] to params[6] fill the slots around the application
    // context.
    return this.activity.actionService.sendComment(params[0], this.activity.yuid, params[1], params[2], null, params[3], this.activity.getApplicationContext(), params[4], params[5], params[6]);
  }
}
