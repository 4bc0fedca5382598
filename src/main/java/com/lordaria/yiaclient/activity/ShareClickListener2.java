/*
 * Builds a share title from the poster's name and a voice-detail link from the post's user id and
 * vid. It opens shareDialog with these, the post's md, its vid and its image URL. The comment list
 * is then made not clickable.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

class ShareClickListener2 implements View.OnClickListener {
  final StarAudioDetailActivity activity;

  ShareClickListener2(StarAudioDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // The title is used twice, as both the first and second arguments of shareDialog.show.
    String shareTitle = activity.starAudio.getAsname() + " 发了一个声音，很有趣，快来听一下吧。 >>";
    activity.shareDialog.show(shareTitle,
        shareTitle,
        "http://m.audio-share.example/p/" + activity.starAudio.getU_id() + "/voicedetail/id/"
            + activity.starAudio.getVid() + "?sfrom=app",
        null, activity.starAudio.getMd(),
        activity.starAudio.getVid(), activity.starAudio.getImgUrl());
    // The list stays non-clickable after the dialog opens. Nothing in this class makes it
    // clickable again.
    activity.commentListView.setClickable(false);
  }
}
