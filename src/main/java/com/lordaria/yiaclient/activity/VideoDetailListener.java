/*
 * Fills the video detail screen from a Volley response. It parses the reply into a VideoDetailBean
 * and stores it on the activity with the play, comment and like counts. It then updates the
 * counters, the description, the like icon and the player view.
 */
package com.lordaria.yiaclient.activity;

import com.android.volley.Response;
import com.yia.yiayule.R;
import com.lordaria.client.bean.VideoDetailBean;
import com.lordaria.client.json.JsonListParser;

class VideoDetailListener implements Response.Listener<String> {
    final NewVideoDetailActivity activity;

    VideoDetailListener(NewVideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        VideoDetailBean bean = new JsonListParser<>(
                VideoDetailBean.class).parse(response);
        if (null != bean) {
            activity.videoDetail = bean;
            // The counts arrive as strings, and a non-numeric or null value makes parseInt throw.
            // The like and comment handlers later change these stored ints in place.
            activity.playCount = Integer.parseInt(bean.getPlaynums());
            activity.commentCount = Integer.parseInt(bean.getCmnums());
            activity.supportCount = Integer.parseInt(bean.getZannums());
            activity.browseCountView.setText(activity.formatCount(activity.playCount));
            activity.commentCountView.setText(activity
                    .formatCount(activity.commentCount));
            activity.supportCountView.setText(activity
                    .formatCount(activity.supportCount));
            activity.descriptionView.setText(bean.getVinfos());
            // Sets supported, which the like response listeners also change, and picks the
            // selected or plain icon to match it.
            activity.supported = bean.isZan();
            if (activity.supported) {
                activity.supportButton
                        .setImageResource(R.drawable.btn_videodetails_like_selected);
            } else {
                activity.supportButton
                        .setImageResource(R.drawable.btn_videodetails_like);
            }
            // Passes the description, the cover image address and the video address to the player
            // view.
            activity.videoView.setVideoInfo(bean.getVinfos());
            activity.videoView.setCoverUrl(bean.getImgUrl());
            activity.videoView.setVideoUrl(bean.getVideourl());
        }
    }
}
