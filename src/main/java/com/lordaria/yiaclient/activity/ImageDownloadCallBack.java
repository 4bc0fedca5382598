package com.lordaria.yiaclient.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import net.tsz.afinal.http.AjaxCallBack;

import java.io.File;

/**
 * Result of saving a viewed picture to the SD card folder: the gallery is told about the new file
 * and a toast says where it went, or that the download failed.
 */
class ImageDownloadCallBack extends AjaxCallBack<File> {
    final Activity activity;
    final File folder;

    ImageDownloadCallBack(Activity activity, File folder) {
        this.activity = activity;
        this.folder = folder;
    }

    @Override
    public void onSuccess(File file) {
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        Toast.makeText(activity.getApplicationContext(), "图片已保存到" + folder.getAbsolutePath(),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        Toast.makeText(activity.getApplicationContext(), "下载失败", Toast.LENGTH_SHORT).show();
    }
}
