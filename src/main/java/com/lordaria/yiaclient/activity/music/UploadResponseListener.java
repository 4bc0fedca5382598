/*
 * Handles the server's reply to a music upload request. On success it parses the upload record. If
 * the server reports the upload already complete, it shows a success toast and closes the screen.
 * Otherwise it fills in the local file details, saves the record to UploadDao and opens
 * UploadListActivity for mp3 uploads. A failed reply either shows the server message, sends the
 * user to login, or is ignored, depending on the result code.
 */
package com.lordaria.yiaclient.activity.music;

import android.content.Intent;

import com.lordaria.client.api.ActionApi;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.dao.UploadDao;
import com.lordaria.client.domain.UploadInfo;
import com.lordaria.client.util.FileChunkUtil;
import com.lordaria.client.util.ToastUtil;
import com.lordaria.yiaclient.activity.LoginActivity;

class UploadResponseListener implements com.android.volley.Response.Listener<String> {

    final UploadMusicActivity activity;
    final ActionApi result;
    final String userId;
    final int size;

    UploadResponseListener(UploadMusicActivity activity, ActionApi result, String userId, int size) {
        this.activity = activity;
        this.result = result;
        this.userId = userId;
        this.size = size;
    }

    @Override
    public void onResponse(String response) {
        if (this.result.isSuccess(response)) {
            UploadInfo info = this.result.parseUploadInfo(response);
            // If the success reply cannot be parsed into a record, nothing happens and the screen
            // stays open.
            if (info != null) {
                // The success path creates no local record, because the upload needs no further
                // chunks.
                if ("1".equals(info.upok)) {
                    ToastUtil.showText(MyApplication.getAppContext(), "音乐上传成功");
                    this.activity.finish();
                } else {
                    // The server fills in the chunk size and upload identity; the local values are
                    // added here before the record is saved.
                    info.uid = this.userId;
                    info.filepath = this.activity.musicInfo.getFilePath();
                    info.size = this.size;
                    // Starting at chunk 0 makes UploadAdapter show the upload as not yet begun.
                    info.position = 0;
                    info.imagepath = this.activity.musicInfo.getImagePath();
                    // The total chunk count is computed from the file size and the server's chunk
                    // size. UploadAdapter uses it as the progress bar maximum.
                    info.bsum = FileChunkUtil.countChunks(this.size, info.max);
                    info.type = "mp3";
                    (new UploadDao(MyApplication.getAppContext())).insert(info);
                    Intent intent = new Intent(this.activity, UploadListActivity.class);
                    // These extras mark the list as mp3 uploads, matching info.type, and name this
                    // screen as where the user came from.
                    intent.putExtra("type", "mp3");
                    intent.putExtra("from", UploadMusicActivity.class.getSimpleName());
                    this.activity.startActivity(intent);
                    this.activity.finish();
                }
            }
        } else if (this.result.code == 4) {
            ToastUtil.showText(MyApplication.getAppContext(), this.result.message);
        } else if (this.result.code == 1) {
            ToastUtil.openActivity(this.activity.getApplicationContext(), LoginActivity.class);
        }

    }
}
