/*
 * Loads one page of comments off the main thread for either the music comment screen or the video
 * detail screen, picked by which constructor ran. On the video path, doInBackground takes page,
 * page size, vid and md from execute's params and calls commentManager.getComments, remembering
 * the page number. On the music path, it reads page, pageSize and musicId from the activity and
 * calls dataFetcher.fetchComments with "5". onPostExecute routes the list to the matching handler,
 * which merges it into the screen's list and toggles load-more.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

import com.lordaria.client.bean.CommentBean;
import com.lordaria.client.task.BaseAsyncTask;

import java.util.List;

/**
* 加载评论
*/
class LoadCommentsTask extends BaseAsyncTask
	{
	final MusicCommentActivity activity;
	/** Set on the video detail screen; params are page, page size, vid, md. */
	final VideoDetailActivity videoActivity;
	/**
	 * Page parsed from params[0]; page 1 replaces the video comment list, any other page appends
	 * to it.
	 */
	int videoPage;

	LoadCommentsTask(MusicCommentActivity activity)
		{
		this.activity = activity;
		this.videoActivity = null;
		}

	LoadCommentsTask(VideoDetailActivity activity)
		{
		this.activity = null;
		this.videoActivity = activity;
		}
	
	protected List<CommentBean> loadInBackground(Void avoid[])
		{
		List <CommentBean> comments = activity.dataFetcher.fetchComments(
				String.valueOf(activity.page),
				String.valueOf(activity.pageSize),
				activity.musicId,
				"5", activity.getApplicationContext());
		return comments;
		}

	@Override
	protected Object doInBackground(Object[] params){
		if (videoActivity != null) {
			// params[0] must be a numeric string, or parseInt throws NumberFormatException before
			// any request is made.
			videoPage = Integer.parseInt((String) params[0]);
			return videoActivity.commentManager.getComments((String) params[0], (String) params[1],
					(String) params[2], (String) params[3], videoActivity.getApplicationContext());
		}
		return loadInBackground(null);
	}

	/** Page 1 replaces the video's comments, later pages append; the handler ends refresh or load-more. */
	private void onVideoCommentsLoaded(List<CommentBean> list)
		{
		VideoDetailActivity a = videoActivity;
		if (list != null) {
			if (videoPage == 1) {
				a.comments.clear();
			}
			a.comments.addAll(list);
			a.commentAdapter.setComments(a.comments);
			a.commentAdapter.notifyDataSetChanged();
			a.noCommentLayout.setVisibility(a.comments.isEmpty() ? View.VISIBLE : View.GONE);
			// A full page keeps pull-to-load on; with pageSize 10, a result of 7 turns it off,
			// while 10 leaves it on.
			a.listView.setPullLoadEnable(list.size() >= a.pageSize);
			// The message code tells messageHandler whether a first-page refresh or a load-more
			// finished, and whether it worked.
			a.messageHandler.sendEmptyMessage(videoPage == 1 ? 100003 : 100001);
		} else {
			a.messageHandler.sendEmptyMessage(videoPage == 1 ? 100004 : 100002);
		}
		}
	
	protected void onCommentsLoaded(List<CommentBean> list)
		{
		if (list != null)
			{
			activity.commentList.setVisibility(View.VISIBLE);
			activity.emptyLayout.setVisibility(View.GONE);
			activity.hasMore = false;
			// Before the adapter exists, the fetched list itself becomes comments; afterwards the
			// existing list is changed in place so the adapter sees the change.
			if (activity.commentAdapter == null) {
				activity.comments = list;
			} else {
				if (activity.page == 1) {
					activity.comments.clear();
				}
				activity.comments.addAll(list);
				activity.commentAdapter.notifyDataSetChanged();
			}
				if (list.size() < activity.pageSize) {
				    activity.commentList.setLoadMoreEnabled(false);
				} else {
				    activity.commentList.setLoadMoreEnabled(true);
				}
			} else {
			// On failure the empty layout shows only if nothing was loaded earlier, so earlier
			// pages stay visible.
			if (activity. comments == null || activity.comments.size() == 0) {
			    activity.commentList.setVisibility(View.GONE);
			    activity.emptyLayout.setVisibility(View.VISIBLE);
			}
			activity.hasMore = true;
			activity.commentList.setLoadMoreEnabled(false);
			// Error code 4 is not passed to handleServerError.
			if (activity.dataFetcher.errorCode != 4) {
			    activity.handleServerError(activity, activity.dataFetcher.errorCode,
			    		activity.dataFetcher.errorType,
			    		activity. dataFetcher.errorTitle,
			    		activity.dataFetcher.errorSubtitle);
			}
		}

	}
	@Override
	protected void onPostExecute(Object obj)
	{
	if (videoActivity != null) {
		onVideoCommentsLoaded((List<CommentBean>) obj);
		return;
	}
	onCommentsLoaded((List<CommentBean>) obj);
	}
	}
