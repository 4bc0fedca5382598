package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.os.AsyncTask;

import com.yia.yiayule.R;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.ToastUtil;

import de.greenrobot.event.EventBus;

/**
 * Deletes the weibo whose id is the first param. On success it removes the local copy, sets result
 * 11 with "comment_theme", posts "fresh" on EventBus and removes the activity from ActivityStack.
 */
class WeiboDeleteTask extends AsyncTask<String, Void, Boolean>
{
  final WeiboDetailActivity activity;

  WeiboDeleteTask(WeiboDetailActivity paramWeiboDetailActivity)
  {
    this.activity = paramWeiboDetailActivity;
  }

  protected Boolean doInBackground(String[] paramArrayOfString)
  {
    return deleteWeibo(paramArrayOfString);
  }

  protected void onPostExecute(Boolean paramBoolean)
  {
    showDeleteResult(paramBoolean);
  }

  protected void onPreExecute()
  {
    super.onPreExecute();
  }

  protected void showDeleteResult(Boolean paramBoolean)
  {
    super.onPostExecute(paramBoolean);
    // Unboxing a null result throws here.
    if (paramBoolean.booleanValue())
    {
      this.activity.deleteLocalWeibo();
      this.activity.isRefresh = true;
      Intent localIntent = new Intent();
      localIntent.putExtra("comment_theme", true);
      this.activity.setResult(11, localIntent);
      EventBus.getDefault().post("fresh");
      ActivityStack.getInstance().removeActivity(this.activity);
      this.activity.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
      ToastUtil.showToast(this.activity, "删除成功");
      return;
    }
    // The failure toast always shows. Only the error handler is skipped for code 4.
    ToastUtil.showToast(this.activity, "删除失败");
    if (this.activity.weiboApi.errorCode == 4)
      return;
    this.activity.handleServerError(this.activity, this.activity.weiboApi.errorCode, this.activity.weiboApi.errorMsg, this.activity.weiboApi.errorDetail, this.activity.weiboApi.errorExtra);
  }

  protected Boolean deleteWeibo(String[] paramArrayOfString)
  {
    return this.activity.weiboApi.removeWeibo(paramArrayOfString[0]);
  }
}
