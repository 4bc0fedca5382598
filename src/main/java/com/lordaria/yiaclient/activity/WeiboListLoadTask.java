/*
 * Loads a page of weibos for WeiboActivity in the background and merges it into weiboBeans.
 * doInBackground creates a fresh WeiboApi, stores it as weiboController and takes userInfo from it
 * after the fetch. onPostExecute appends later pages, replaces the list on page 1 and sets
 * pull-to-load from the page size. When the fetch returns null it shows the no-data layout if
 * nothing is listed and steps page back or falls back to loadLocalWeibo. It then reports the error
 * unless its code is 4.
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;
import android.view.View;

import com.lordaria.client.api.WeiboApi;
import com.lordaria.client.bean.WeiboBean;

import java.util.Date;
import java.util.List;

class WeiboListLoadTask extends AsyncTask<String, Void, List<WeiboBean>>
{
  final WeiboActivity activity;

  WeiboListLoadTask(WeiboActivity activity)
  {
    this.activity = activity;
  }

  protected List<WeiboBean> doInBackground(String[] params)
  {
    return loadWeibos(params);
  }

  protected void onPostExecute(List<WeiboBean> weibos)
  {
    showWeiboList(weibos);
  }

  protected void onPreExecute()
  {
    // Sets loadEnabled to false if it was true; this task never sets it back.
    if (this.activity.loadEnabled)
      activity.loadEnabled = false;
  }

  protected void showWeiboList(List<WeiboBean> weibos)
  {
    super.onPostExecute(weibos);
    if (weibos != null)
    {
      this.activity.noDataLayout.setVisibility(View.GONE);
      this.activity.listView.setVisibility(View.VISIBLE);
      // Later pages are appended, e.g. page 2's items follow page 1's; page 1 stamps the refresh
      // time and makes the returned list object itself the new weiboBeans.
      if (this.activity.page > 1)
      {
        this.activity.handler.sendEmptyMessage(100001);
        for (int i = 0; i < weibos.size(); i++)
          activity.weiboBeans.add(weibos.get(i));
      }
      else
      {
        this.activity.listView.setRefreshTime(new Date().toLocaleString());
        this.activity.handler.sendEmptyMessage(100003);
        this.activity.weiboBeans = weibos;
        // loadCacheAsync runs only after a successful first page.
        this.activity.loadCacheAsync();
      }
      this.activity.weiboAdapter.setData(this.activity.weiboBeans, this.activity.userInfo);
      this.activity.weiboAdapter.notifyDataSetChanged();
      // A page shorter than pageSize means there is nothing more to pull, so the footer shows and
      // pull-to-load is off.
      if (weibos.size() < this.activity.pageSize)
      {
        this.activity.showFooter = true;
        this.activity.listView.setPullLoadEnable(false);
      }
      else
      {
        activity.showFooter = false;
        this.activity.listView.setPullLoadEnable(true);
      }
      return;
    }
    if ((this.activity.weiboBeans == null) || (this.activity.weiboBeans.size() == 0))
    {
      this.activity.listView.setVisibility(View.GONE);
      this.activity.noDataLayout.setVisibility(View.VISIBLE);
    }
    this.activity.showFooter = true;
    if (this.activity.page > 1)
    {
      // A failed later page rolls page back by one, e.g. 3 to 2, and turns pull-to-load off.
      this.activity.page = (-1 + this.activity.page);
      this.activity.listView.setPullLoadEnable(false);
    }
    else if (this.activity.loadLocalWeibo())
    {
      this.activity.weiboAdapter.setData(this.activity.weiboBeans, this.activity.userInfo);
      this.activity.weiboAdapter.notifyDataSetChanged();
      if (this.activity.weiboBeans.size() < this.activity.pageSize)
        this.activity.listView.setPullLoadEnable(false);
      else
        this.activity.listView.setPullLoadEnable(true);
    }
    this.activity.handler.sendEmptyMessage(100004);
    // Error fields come from the WeiboApi created in loadWeibos; code 4 is passed over silently.
    if (this.activity.weiboController.errorCode != 4)
      this.activity.handleServerError(this.activity, this.activity.weiboController.errorCode, this.activity.weiboController.errorMsg, this.activity.weiboController.errorDetail, this.activity.weiboController.errorExtra);
  }

  protected List<WeiboBean> loadWeibos(String[] params)
  {
    // Each load creates its own WeiboApi and stores it on the activity, where onPostExecute reads
    // its error fields.
    this.activity.weiboController = new WeiboApi(this.activity.getApplicationContext());
    List weibos = this.activity.weiboController.getWeibos(params[0], params[1], params[2]);
    // userInfo is taken after getWeibos returns, and both the adapter and WeiboSaveTask read it
    // from the activity.
    this.activity.userInfo = this.activity.weiboController.getUserInfo();
    return weibos;
  }
}
