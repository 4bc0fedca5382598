/*
 * Fills the upload list screen's transcoding section from a list of videos. A non-empty result
 * shows the section and binds its list. A null or empty result hides the label and the list.
 */
package com.lordaria.yiaclient.activity.music;

import android.view.View;

import com.lordaria.client.bean.VideoNewsBean;
import com.lordaria.client.callback.DataCallback;

import java.util.List;

class VideoListCallback implements DataCallback<VideoNewsBean> {

    final UploadListActivity activity;

    VideoListCallback(UploadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onLoaded(List<VideoNewsBean> videos) {
        if (videos != null && videos.size() > 0) {
            this.activity.transcodeText.setVisibility(View.VISIBLE);
            this.activity.listContainer.setVisibility(View.VISIBLE);
            // The adapter is created once, as an inner instance of the activity, and is then
            // reused with the new videos. setAdapter still runs on every load.
            if (this.activity.videoAdapter == null) {
                this.activity.videoAdapter = this.activity.new TranscodingAdapter(videos);
            } else {
                this.activity.videoAdapter.setVideos(videos);
            }

            this.activity.listContainer.setAdapter(this.activity.videoAdapter);
        } else {
            this.activity.transcodeText.setVisibility(View.GONE);
            this.activity.listContainer.setVisibility(View.GONE);
        }

    }

    @Override
    public void onFinish() {
    }
}
