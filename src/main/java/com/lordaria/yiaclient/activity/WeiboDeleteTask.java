/*
 * Deletes the current weibo through weiboApi.removeWeibo. On success it removes the local copy,
 * sets result code 11 with a true "comment_theme" extra and posts "fresh" on the default EventBus.
 * It then removes the activity from ActivityStack with the back transition and shows a success
 * toast. On failure it shows a failure toast and passes any error code other than 4 to
 * handleServerError.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.os.AsyncTask;

import com.yia.yiayule.R;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.ToastUtil;

import de.greenrobot.event.EventBus;

class WeiboDeleteTask extends AsyncTask<String, Void, Boolean>
{
  final WeiboDetailActivity activity;

  WeiboDeleteTask(WeiboDetailActivity activity)
  {
    this.activity = activity;
  }

  protected Boolean doInBackground(String[] params)
  {
    return deleteWeibo(params);
  }

  protected void onPostExecute(Boolean success)
  {
    showDeleteResult(success);
  }

  protected void onPreExecute()
  {
    super.onPreExecute();
  }

  protected void showDeleteResult(Boolean success)
  {
    super.onPostExecute(success);
    if (success.booleanValue())
    {
      this.activity.deleteLocalWeibo();
      this.activity.isRefresh = true;
      Intent intent = new Intent();
      intent.putExtra("comment_theme", true);
      this.activity.setResult(11, intent);
      EventBus.getDefault().post("fresh");
      ActivityStack.getInstance().removeActivity(this.activity);
      this.activity.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
      ToastUtil.showToast(this.activity, "删除成功");
      return;
    }
    ToastUtil.showToast(this.activity, "删除失败");
    if (this.activity.weiboApi.errorCode == 4)
      return;
    this.activity.handleServerError(this.activity, this.activity.weiboApi.errorCode, this.activity.weiboApi.errorMsg, this.activity.weiboApi.errorDetail, this.activity.weiboApi.errorExtra);
  }

  protected Boolean deleteWeibo(String[] params)
  {
    // params[0] is the only argument read and is handed to removeWeibo as is.
    return this.activity.weiboApi.removeWeibo(params[0]);
  }
}
