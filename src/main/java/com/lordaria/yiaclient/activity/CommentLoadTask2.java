/*
 * Loads one page of comments off the main thread and merges it into WeiboDetailActivity's comment
 * list. doInBackground passes four strings to actionService.getComments. onPostExecute appends the
 * page when pageNum is above 1 or replaces the list for page 1, then refreshes commentAdapter and
 * sets pull-to-load from the page size. On a null result it steps pageNum back or empties the
 * list, then reports actionService's error unless its code is 4. The task reads and writes the
 * activity's fields directly, so it works against that activity's current pageNum.
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;
import android.view.View;

import com.lordaria.client.bean.CommentBean;

import java.util.Date;
import java.util.List;

class CommentLoadTask2 extends AsyncTask<String, Void, List<CommentBean>>
{
  final WeiboDetailActivity activity;
  final boolean refresh;

  CommentLoadTask2(WeiboDetailActivity weiboDetailActivity, boolean refresh)
  {
    this.activity = weiboDetailActivity;
    this.refresh = refresh;
  }

  protected List<CommentBean> doInBackground(String[] params)
  {
    return loadComments(params);
  }

  protected void onPostExecute(List<CommentBean> comments)
  {
    showComments(comments);
  }

  protected void onPreExecute()
  {
    super.onPreExecute();
    // Only a load that starts while hasMore is true shows progressLayout; hasMore is cleared here,
    // so later loads show it only if hasMore is set true again.
    if (this.activity.hasMore)
    {
      this.activity.progressLayout.setVisibility(View.VISIBLE);
      this.activity.hasMore = false;
    }
  }

  protected void showComments(List<CommentBean> comments)
  {
    super.onPostExecute(comments);
    this.activity.progressLayout.setVisibility(View.GONE);
    if (comments != null)
    {
      // With refresh set, the existing list is emptied before the merge; page 1 replaces the list
      // anyway, so this matters when pageNum is above 1.
      if (this.refresh)
        this.activity.commentList.clear();
      // Later pages are appended, e.g. pageNum 3 adds its items after those of pages 1 and 2; page
      // 1 instead stamps the refresh time and makes the returned list object itself the new
      // commentList.
      if (this.activity.pageNum > 1)
      {
        this.activity.handler.sendEmptyMessage(100001);
        for (int i = 0; i < comments.size(); i++)
          this.activity.commentList.add(comments.get(i));
      }
      else
      {
        this.activity.commentListView.setRefreshTime(new Date().toLocaleString());
        this.activity.handler.sendEmptyMessage(100003);
        this.activity.commentList = comments;
      }
      this.activity.commentAdapter.setWeibo(this.activity.weiboBean);
      this.activity.commentAdapter.setData(this.activity.commentList, this.activity.userInfo, this.activity.pageNum, this.activity.pageSize);
      this.activity.commentAdapter.notifyDataSetChanged();
      // A page shorter than pageSize turns off pull-to-load and shows the footer.
      if (comments.size() < this.activity.pageSize)
      {
        this.activity.showFooter = true;
        this.activity.commentListView.setPullLoadEnable(false);
      }
      else
      {
        this.activity.showFooter = false;
        this.activity.commentListView.setPullLoadEnable(true);
      }
      return;
    }
    this.activity.showFooter = true;
    if (this.activity.pageNum > 1)
    {
      // A failed later page rolls pageNum back by one, e.g. 3 to 2, so it again names the last
      // page that loaded, and pull-to-load stays on.
      this.activity.pageNum = (-1 + this.activity.pageNum);
      this.activity.commentListView.setPullLoadEnable(true);
    }
    else
    {
      // A failed first page leaves an empty list re-attached to the adapter, with pull-to-load
      // off.
      this.activity.commentList.clear();
      this.activity.commentAdapter.setWeibo(this.activity.weiboBean);
      this.activity.commentAdapter.setData(this.activity.commentList, this.activity.userInfo, this.activity.pageNum, this.activity.pageSize);
      this.activity.commentListView.setAdapter(this.activity.commentAdapter);
      this.activity.commentAdapter.notifyDataSetChanged();
      this.activity.commentListView.setPullLoadEnable(false);
    }
    this.activity.handler.sendEmptyMessage(100004);
    // Error code 4 is passed over silently; any other code from actionService goes to
    // handleServerError.
    if (this.activity.actionService.errorCode != 4)
      this.activity.handleServerError(this.activity, this.activity.actionService.errorCode, this.activity.actionService.errorMsg, this.activity.actionService.errorDetail, this.activity.actionService.errorExtra);
  }

  protected List<CommentBean> loadComments(String[] params)
  {
    // Expects at least four execute arguments, passed to getComments in order.
    return this.activity.actionService.getComments(params[0], params[1], params[2], params[3], this.activity.getApplicationContext());
  }
}
