package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;

import com.lordaria.client.bean.VideoBean;
import com.lordaria.client.util.ToastUtil;

/**
 * Opened with only the video's type and id: loads the video (params: type, vid), then shows its
 * page and its comments and loads the owner's info.
 */
class FetchVideoInfoTask extends AsyncTask<String, Void, VideoBean> {
    final VideoDetailActivity activity;
    final String videopageSource;
    final String vid;

    FetchVideoInfoTask(VideoDetailActivity activity, String videopageSource, String vid) {
        this.activity = activity;
        this.videopageSource = videopageSource;
        this.vid = vid;
    }

    void start(String... params) {
        execute(params);
    }

    @Override
    protected VideoBean doInBackground(String... params) {
        return activity.dataManager.getVideoInfo(params[0], params[1], videopageSource);
    }

    @Override
    protected void onPostExecute(VideoBean result) {
        if (result == null) {
            ToastUtil.show(activity, "视频加载失败");
            return;
        }
        activity.video = result;
        activity.loadVideoPage(result);
        activity.loadComments(activity.page, activity.pageSize, result.getVid(), result.getMd());
        activity.loadUserInfo();
    }
}
