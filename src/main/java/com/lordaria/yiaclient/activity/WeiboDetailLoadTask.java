/*
 * Fetches one weibo's detail by id in the background and wires it into WeiboDetailActivity. With a
 * result it stores weiboBean and shows its comment count. It then attaches commentAdapter, starts
 * the first comment load and switches to voice input. Without a result it falls back to a
 * weiboBean the activity already holds, loading comments only when that copy's count is above
 * zero. It then sends message 100004 and reports weiboApi's error unless its code is 4.
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;

import com.lordaria.client.bean.WeiboBean;

 class WeiboDetailLoadTask extends AsyncTask<String, Void, WeiboBean>
{
  final WeiboDetailActivity activity;

  WeiboDetailLoadTask(WeiboDetailActivity activity)
  {
    this.activity = activity;
  }

  protected WeiboBean doInBackground(String[] params)
  {
    return loadWeiboDetail(params);
  }

  protected void onPostExecute(WeiboBean bean)
  {
    showWeiboDetail(bean);
  }

  protected void onPreExecute()
  {
    super.onPreExecute();
  }

  protected void showWeiboDetail(WeiboBean bean)
  {
    super.onPostExecute(bean);
    if (bean != null)
    {
      this.activity.weiboBean = bean;
      this.activity.commentCountText.setText(this.activity.weiboBean.getCmnums());
      this.activity.commentAdapter.setWeibo(this.activity.weiboBean);
      this.activity.commentAdapter.setData(this.activity.commentList, this.activity.userInfo, this.activity.pageNum, this.activity.pageSize);
      this.activity.commentListView.setAdapter(this.activity.commentAdapter);
      // Comments load only after weiboBean is set, since the adapter is given it first; refresh is
      // false for this first load.
      this.activity.loadCommentList(this.activity.pageNum, this.activity.pageSize, this.activity.weiboPid, 31, false);
      this.activity.switchToVoiceInput();
      return;
    }
    // A weiboBean held from before lets a failed fetch still show that weibo, with pull-to-load
    // off until comments arrive.
    if (this.activity.weiboBean != null)
    {
      this.activity.commentAdapter.setWeibo(this.activity.weiboBean);
      this.activity.commentAdapter.setData(this.activity.commentList, this.activity.userInfo, this.activity.pageNum, this.activity.pageSize);
      this.activity.commentListView.setAdapter(this.activity.commentAdapter);
      this.activity.commentAdapter.notifyDataSetChanged();
      this.activity.commentListView.setPullLoadEnable(false);
      // cmnums is a string count, so "0" skips the comment request entirely.
      if (Integer.parseInt(this.activity.weiboBean.getCmnums()) > 0)
        this.activity.loadCommentList(this.activity.pageNum, this.activity.pageSize, this.activity.weiboPid, 31, false);
    }
    this.activity.handler.sendEmptyMessage(100004);
    if (this.activity.weiboApi.errorCode != 4)
      this.activity.handleServerError(this.activity, this.activity.weiboApi.errorCode, this.activity.weiboApi.errorMsg, this.activity.weiboApi.errorDetail, this.activity.weiboApi.errorExtra);
  }

  protected WeiboBean loadWeiboDetail(String[] params)
  {
    return this.activity.weiboApi.getWeiboDetail(params[0]);
  }
}
