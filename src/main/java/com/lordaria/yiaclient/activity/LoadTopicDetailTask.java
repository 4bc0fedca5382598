/*
 * Loads a topic's detail in the background from LiaobaEngine with two string arguments, and on the
 * UI thread chains into loading its comments. On success the topic becomes topicBean. If the topic
 * belongs to the logged-in uid, a delete action is added to the title bar. userId falls back to
 * the topic's author, and the current comment page is requested. On failure a topic loaded earlier
 * is still shown with its comments and pull-up is turned off. Comments are fetched again when the
 * count is positive, and the cache's error is reported unless its code is 4.
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;

import com.lordaria.client.api.LiaobaEngine;
import com.lordaria.client.bean.LiaobaBean;
import com.lordaria.client.common.AppConfig;

class LoadTopicDetailTask extends AsyncTask {
    final MyTopicDetailActivity activity;

    LoadTopicDetailTask(MyTopicDetailActivity myTopicDetailActivity) {
        super();
        activity = myTopicDetailActivity;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // Only the first two params are read, and each is cast to String.
        return loadTopic(new String[] { (String) params[0], (String) params[1] });
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onPostExecute(Object result) {
        onTopicLoaded((LiaobaBean) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected void onTopicLoaded(LiaobaBean topic) {
        super.onPostExecute(topic);

        if (topic != null) {
            activity.topicBean = topic;
            if (activity.topicBean.getU_id().equals(AppConfig.uid))
                activity.setTitleBar("话题", true,
                        new BaseActivity.ActionButton[]{BaseActivity.ActionButton.DELETE.setText("删除")});

            // A userId that is already set is kept; only a null one takes the topic author's id.
            if (activity.userId == null)
                activity.userId = activity.topicBean.getU_id();

            activity.fetchComments(activity.page, activity.pageSize, activity.topicBean.getBid(), 42);
        } else {
            if (activity.topicBean != null) {
                activity.commentAdapter.setData(activity.topicBean, activity.topicUser, activity.userId);
                activity.commentAdapter.setComments(activity.comments);
                activity.commentList.setAdapter(activity.commentAdapter);
                activity.commentAdapter.notifyDataSetChanged();

                // 禁止上拉更多
                activity.commentList.setPullLoadEnable(false);

                // 大于0时，尝试重新获取评论
                if (Integer.parseInt(activity.topicBean.getCmnums()) > 0) {
                    activity.fetchComments(activity.page, activity.pageSize, activity.topicBean.getBid(), 42);
                }
            }

            activity.handler.sendEmptyMessage(100004);

            // 弹出错误消息
            if (activity.commentCache.errorCode != 4)
                activity.handleServerError(activity,
                        activity.commentCache.errorCode, activity.commentCache.errorMsg,
                        activity.commentCache.errorDetail, activity.commentCache.errorTag);
        }
    }

    protected LiaobaBean loadTopic(String params[]) {
        return new LiaobaEngine(activity.getApplicationContext()).getLiaoba(params[0], params[1], activity.getApplicationContext());
    }
}
