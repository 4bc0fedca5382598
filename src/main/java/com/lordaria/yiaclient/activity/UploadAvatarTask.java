/*
 * Saves a cropped avatar bitmap to a file and uploads it for VipCenterFragment, then refreshes the
 * profile views. The file arrives as the only execute argument. doInBackground creates the parent
 * folders, writes the bitmap with BitmapUtil2.saveBitmap and calls UserEngine.uploadAvatar.
 * onPostExecute updates the views only when every one of these steps succeeds.
 */
package com.lordaria.yiaclient.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.lordaria.client.api.UserEngine;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.util.BitmapUtil2;
import com.lordaria.client.util.ToastUtil;

import java.io.File;

/**
 * Writes the cropped avatar into the given file and uploads it. On success the new picture is
 * shown and the cached profile is dropped and reloaded, with the new avatar address.
 */
class UploadAvatarTask extends AsyncTask<File, Void, Boolean> {
    final VipCenterFragment fragment;
    final Bitmap bitmap;

    UploadAvatarTask(VipCenterFragment fragment, Bitmap bitmap) {
        this.fragment = fragment;
        this.bitmap = bitmap;
    }

    @Override
    protected void onPreExecute() {
        ToastUtil.showToast(fragment.appContext, "正在上传头像");
    }

    @Override
    protected Boolean doInBackground(File... files) {
        File file = files[0];
        // Missing folders are created first so that saveBitmap can write into a path that does not
        // exist yet.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        file = BitmapUtil2.saveBitmap(bitmap, file);
        // A failed save returns false before any network call, which leads to the failure toast.
        if (file == null) {
            return false;
        }
        return new UserEngine(fragment.appContext).uploadAvatar(file);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (result) {
            fragment.headDraweeView.setImageBitmap(bitmap);
            // The background gets a blurred copy of the same bitmap, so both views show the
            // uploaded picture without waiting for the server.
            fragment.avatarView.setImageBitmap(BitmapUtil2.blur(bitmap, 15, false));
            // Clearing the cached AppConfig.userInfo before refreshUserInfo forces the profile to
            // be fetched again rather than reused with the old avatar address.
            AppConfig.userInfo = null;
            fragment.refreshUserInfo();
            ToastUtil.showToast(fragment.appContext, "上传头像成功");
        } else {
            ToastUtil.showToast(fragment.appContext, "上传头像失败");
        }
    }
}
