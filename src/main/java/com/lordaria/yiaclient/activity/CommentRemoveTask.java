/*
 * Deletes one comment in the background and, on success, updates WeiboDetailActivity in place. It
 * closes deleteResponsePopup, lowers the weibo's string comment count by one and removes the
 * current comment. It then stamps the refresh time and sets isRefresh. Unlike the other comment
 * tasks it builds its own ActionService in doInBackground and reads errors from that instance.
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.lordaria.client.api.ActionService;

import java.util.Date;

class CommentRemoveTask extends AsyncTask<String, Void, Boolean>
{
  final WeiboDetailActivity activity;
  /**
   * Created in removeComment, so it is set by the time onPostExecute reads its error fields.
   */
  private ActionService removeService;

  CommentRemoveTask(WeiboDetailActivity weiboDetailActivity)
  {
    this.activity = weiboDetailActivity;
  }

  protected Boolean doInBackground(String[] params)
  {
    return removeComment(params);
  }

  protected void onPostExecute(Boolean result)
  {
    showCommentRemoveResult(result);
  }

  protected void onPreExecute()
  {
    super.onPreExecute();
  }

  protected void showCommentRemoveResult(Boolean result)
  {
    super.onPostExecute(result);
    if (result.booleanValue())
    {
      this.activity.deleteResponsePopup.dismiss();
      this.activity.weiboBean.setCmnums("" + (-1 + Integer.parseInt(this.activity.weiboBean.getCmnums())));
      this.activity.removeCurrentComment();
      this.activity.commentListView.setRefreshTime(new Date().toLocaleString());
      this.activity.commentAdapter.notifyDataSetChanged();
      this.activity.isRefresh = true;
      return;
    }
    // On failure, codes other than 4 go to handleServerError; the toast shows for every failure.
    if (this.removeService.errorCode != 4)
      this.activity.handleServerError(this.activity, this.removeService.errorCode, this.removeService.errorMsg, this.removeService.errorDetail, this.removeService.errorExtra);
    Toast.makeText(this.activity, "操作过于频繁", Toast.LENGTH_SHORT).show();
  }

  protected Boolean removeComment(String[] params)
  {
    this.removeService = new ActionService(this.activity.getApplicationContext());
    return this.removeService.deleteComment(params[0], params[1], params[2], this.activity.getApplicationContext());
  }
}
