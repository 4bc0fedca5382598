/*
 * Loads one page of comments through commentDao.getComments, passing params[0..3] on. On the UI
 * thread it either appends a later page or replaces the list on page 1. It then updates the
 * adapter, the pull-to-load state and showFooter. It tells activity.handler how things went:
 * 100001 for a later page, 100003 for page 1, and 100004 for failure. It relies on
 * activity.pageIndex, pageSize and commentList being shared with whatever started the load.
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;

import com.lordaria.client.bean.CommentBean;

import java.util.Date;
import java.util.List;

class LoadCommentsTask4 extends AsyncTask<String, Void, List<CommentBean>> {
  final StarAudioDetailActivity activity;

  LoadCommentsTask4(StarAudioDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();
  }

  @Override
  protected List<CommentBean> doInBackground(String... params) {
    return activity.commentDao.getComments(params[0], params[1], params[2], params[3],
        activity.getApplicationContext());
  }

  @Override
  protected void onPostExecute(List<CommentBean> result) {
    showComments(result);
  }

  protected void showComments(List<CommentBean> result) {
    super.onPostExecute(result);

    if (result != null) {
      // For pageIndex above 1 the results are appended one by one to the existing list. Page 1
      // instead replaces the list, so pulling to refresh drops stale entries.
      if (activity.pageIndex > 1) {
        activity.handler.sendEmptyMessage(100001);
        for (int i = 0; i < result.size(); i++) {
          activity.commentList.add(result.get(i));
        }
      } else {
        activity.commentListView.setRefreshTime(new Date().toLocaleString());
        activity.handler.sendEmptyMessage(100003);
        // commentList now refers to the returned list itself, and later pages are added to that
        // object.
        activity.commentList = result;
      }
      activity.commentAdapter.setComments(activity.commentList);
      activity.commentAdapter.notifyDataSetChanged();

      // Only this page is compared. With pageSize 10, pages of 10 and then 3 end at the page of 3,
      // which is less than 10, so loading stops.
      if (result.size() < activity.pageSize) {
        // A short page means there is no more data: the footer shows and load-more is turned off.
        activity.showFooter = true;
        activity.commentListView.setPullLoadEnable(false);
      } else {
        activity.showFooter = false;
        activity.commentListView.setPullLoadEnable(true);
      }
    } else {
      activity.showFooter = true;
      // A failed later page lowers pageIndex again. For example, a failed page 3 sets it back to
      // 2, the last page that loaded.
      if (activity.pageIndex > 1) {
        activity.pageIndex--;
        activity.commentListView.setPullLoadEnable(false);
      } else {
        // A failed first page still binds the adapter, with the post and whatever list exists, so
        // the post header shows. Load-more stays off.
        activity.commentAdapter.setStarAudio(activity.starAudio);
        activity.commentAdapter.setUserInfo(activity.userInfo);
        activity.commentAdapter.setComments(activity.commentList);
        activity.commentListView.setAdapter(activity.commentAdapter);
        activity.commentAdapter.notifyDataSetChanged();
        activity.commentListView.setPullLoadEnable(false);
      }
      activity.handler.sendEmptyMessage(100004);
      if (activity.commentDao.errorCode != 4) {
        activity.handleServerError(activity, activity.commentDao.errorCode,
            activity.commentDao.errorMsg, activity.commentDao.errorDetail,
            activity.commentDao.errorTag);
      }
    }
  }
}
