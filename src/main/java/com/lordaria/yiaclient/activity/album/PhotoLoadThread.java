/*
 * Runs on the activity's executor: loads the album into activity.imageInfo, then messages the
 * handler, which finishes setup on the main thread.
 */
package com.lordaria.yiaclient.activity.album;

import com.lordaria.yiaclient.activity.album.util.AlbumUtils;

class PhotoLoadThread extends Thread {
    final AllPhotosActivity activity;

    PhotoLoadThread(AllPhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 加载相册
        activity.imageInfo = AlbumUtils.loadImageInfo(activity);
        // 完成加载
        activity.handler.sendEmptyMessage(0);
    }
}
