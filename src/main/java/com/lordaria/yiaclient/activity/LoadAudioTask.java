/*
 * Loads the audio post for activity.pid in the background, ignoring the task parameters, through a
 * fresh StarAudioEngine held in bankDao. On success the bean becomes activity.starAudio, the
 * adapter gets the post, the user and the current comment list, and only then does the first
 * comment load start. On failure handler message 100004 is sent and the error is reported.
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;

import com.lordaria.client.bean.StarAudioBean;
import com.lordaria.client.api.StarAudioEngine;

class LoadAudioTask extends AsyncTask<String, Void, StarAudioBean> {
  final StarAudioDetailActivity activity;

  LoadAudioTask(StarAudioDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();
  }

  @Override
  protected StarAudioBean doInBackground(String... params) {
    activity.bankDao = new StarAudioEngine(activity.getApplicationContext());
    return activity.bankDao.getStarAudio(activity.pid);
  }

  @Override
  protected void onPostExecute(StarAudioBean result) {
    showAudio(result);
  }

  protected void showAudio(StarAudioBean result) {
    super.onPostExecute(result);
    if (result != null) {
      activity.starAudio = result;
      activity.commentAdapter.setStarAudio(activity.starAudio);
      activity.commentAdapter.setUserInfo(activity.userInfo);
      activity.commentAdapter.setComments(activity.commentList);
      activity.commentListView.setAdapter(activity.commentAdapter);
      // Comments load only after the post has arrived, because the adapter needs starAudio.
      activity.loadComments(activity.pageIndex, activity.pageSize, activity.pid, 21);
    } else {
      activity.handler.sendEmptyMessage(100004);
      // Error code 4 is not passed to handleServerError.
      if (activity.bankDao.errorCode != 4) {
        activity.handleServerError(activity, activity.bankDao.errorCode,
            activity.bankDao.errorMsg, activity.bankDao.errorDetail,
            activity.bankDao.errorTag);
      }
    }
  }
}
