/*
 * Album creation task. Callers go through start, which rejects an empty name before execute, and
 * the engine is created on the activity during the background step.
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.lordaria.client.api.AlbumEngine;
import com.lordaria.client.bean.AlbumBean;
import com.lordaria.client.util.ToastUtil;

/**
 * Creates an album with the given name; the new album goes back to the caller as "bean".
 */
class CreateAlbumTask extends AsyncTask<String, Void, AlbumBean> {
    final CreateAlbumActivity activity;

    CreateAlbumTask(CreateAlbumActivity activity) {
        this.activity = activity;
    }

    void start(String... params) {
        // Only params[0], the album name, is checked. A null or empty name shows a prompt and the
        // task is never executed.
        if (TextUtils.isEmpty(params[0])) {
            ToastUtil.show(activity, "请输入相册名称");
            return;
        }
        execute(params);
    }

    @Override
    protected AlbumBean doInBackground(String... params) {
        activity.albumApi = new AlbumEngine(activity.getApplicationContext());
        return activity.albumApi.getAlbum(params[0]);
    }

    @Override
    protected void onPostExecute(AlbumBean result) {
        // A null bean means failure. On success, album is set before finishWithResult is called.
        if (result != null) {
            activity.album = result;
            ToastUtil.show(activity, "相册创建成功");
            activity.finishWithResult();
        } else {
            ToastUtil.show(activity, "创建相册失败");
        }
    }
}
