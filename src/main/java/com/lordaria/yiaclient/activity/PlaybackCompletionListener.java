/*
 * Loops the fragment's video: when playback ends, it starts videoView again and gives it focus.
 */
package com.lordaria.yiaclient.activity;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
  final ActorGuanWangFragment fragment;

  PlaybackCompletionListener(ActorGuanWangFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onCompletion(MediaPlayer mp) {
    fragment.videoView.start();// 当视频播放完毕，继续重新播放
    fragment.videoView.requestFocus();// 重新获得焦点
  }
}
