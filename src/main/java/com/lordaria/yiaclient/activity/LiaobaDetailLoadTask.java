/*
 * Fetches one post's detail off the main thread with a new LiaobaEngine, keeping that engine so
 * the failure path can read its error fields. On success the post becomes activity.currentLiaoba,
 * and the task chains into the comment fetch through activity.fetchCommentPage. On failure, a post
 * loaded earlier is redrawn with the comments the activity already holds.
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;

import com.lordaria.client.api.LiaobaEngine;
import com.lordaria.client.bean.LiaobaBean;
import com.lordaria.client.common.AppConfig;

/**
 * 根据给定的id编号查询详细信息的task
 */
class LiaobaDetailLoadTask extends AsyncTask<String, Void, LiaobaBean> {

    final LiaobaDetailActivity activity;

    private LiaobaEngine engine;

    LiaobaDetailLoadTask(LiaobaDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected LiaobaBean doInBackground(String... strings) {
        return fetchDetail(strings);
    }

    @Override
    protected void onPostExecute(LiaobaBean result) {
        showDetail(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected void showDetail(LiaobaBean result) {
        super.onPostExecute(result);
        if (result != null) { //请求成功才有result
            activity.currentLiaoba = result;
            // The delete action appears only when the post's owner id equals the logged-in
            // AppConfig.uid.
            if (activity.currentLiaoba.getU_id().equals(AppConfig.uid)) {
                activity.setTitleBar("聊吧", true, new BaseActivity.ActionButton[] { BaseActivity.ActionButton.DELETE.setText("删除") });
            }
            // A userId already set on the activity is kept; only a missing one falls back to the
            // post owner.
            if (activity.userId == null) {
                activity.userId = activity.currentLiaoba.getU_id();
            }
            activity.fetchCommentPage(activity.pageIndex, activity.pageSize,
                        activity.currentLiaoba.getBid(), 42);
        } else {
            if (activity.currentLiaoba != null) {
                activity.commentAdapter.setData(activity.currentLiaoba, activity.userId);
                activity.commentAdapter.setComments(activity.comments);
                activity.listView.setAdapter(activity.commentAdapter);
                activity.commentAdapter.notifyDataSetChanged();
                activity.listView.setLoadMoreEnabled(false);
                // getCmnums must parse as an int, or parseInt throws NumberFormatException here.
                // Comments are fetched again only when the count is above zero.
                if (Integer.parseInt(activity.currentLiaoba.getCmnums()) > 0) {
                    activity.fetchCommentPage(activity.pageIndex, activity.pageSize,
                                activity.currentLiaoba.getBid(), 42);
                }
            }
            activity.handler.sendEmptyMessage(0x186A4);
            // engine stays null if fetchDetail did not reach its assignment, and error type 4 is
            // not reported.
            if (engine != null && engine.errorType != 4) {
                activity.handleServerError(activity, engine.errorType,
                            engine.code, engine.errorTitle, engine.errorMessage);
            }
        }
    }

    protected LiaobaBean fetchDetail(String... userInfo) {
        LiaobaEngine api = new LiaobaEngine(activity.getApplicationContext());
        engine = api;
        LiaobaBean liaoba = api.getLiaoba(userInfo[0], userInfo[1], activity.getApplicationContext());

        return liaoba;
    }
}
