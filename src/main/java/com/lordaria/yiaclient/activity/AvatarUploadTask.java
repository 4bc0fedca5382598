package com.lordaria.yiaclient.activity;

import com.lordaria.client.api.UserEngine;
import com.lordaria.client.task.BaseAsyncTask;
import com.lordaria.client.util.ToastUtil;

/**
 * Uploads the cropped avatar (host.photoFile); on success the profile is fetched again so the
 * header shows the new picture.
 */
class AvatarUploadTask extends BaseAsyncTask<Void, Void, Boolean> {
    final ActorHomeFragment host;
    UserEngine userEngine;

    AvatarUploadTask(ActorHomeFragment host) {
        this.host = host;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        userEngine = new UserEngine(host.appContext);
        return userEngine.uploadAvatar(host.photoFile);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (result != null && result) {
            ToastUtil.show(host.appContext, "头像上传成功");
            host.reloadActorInfo();
        } else {
            ToastUtil.show(host.appContext, "上传头像失败");
        }
    }
}
