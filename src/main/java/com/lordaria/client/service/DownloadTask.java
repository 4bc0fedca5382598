/*
 * Downloads the update APK for UpdateService, stores the target file in service.apkFile, and
 * reports the result to ProgressCallback through message.what. ProgressCallback then installs or
 * deletes that file.
 */
package com.lordaria.client.service;

import android.os.Environment;
import android.os.Message;

import java.io.File;

/**
 * Downloads the APK of UpdateService into /1A/apk/ and hands the message to the callback:
 * what 1 = downloaded, 0 = failed.
 */
class DownloadTask implements Runnable {

    final UpdateService service;
    final Message message;
    final ProgressCallback callback;

    DownloadTask(UpdateService service, Message message, ProgressCallback callback) {
        this.service = service;
        this.message = message;
        this.callback = callback;
    }

    @Override
    public void run() {
        File dir = new File(Environment.getExternalStorageDirectory(), "/1A/apk/");
        // The result of mkdirs is ignored; a directory that already exists is fine.
        dir.mkdirs();
        // Assigned before the download so that both the install branch and the delete branch of
        // ProgressCallback use this same file.
        service.apkFile = new File(dir, service.getFileName(service.downloadUrl));
        try {
            long size = service.downloadFile(service.downloadUrl, service.apkFile.getPath());
            // A size of 0 or less counts as a failure, the same as any thrown exception.
            message.what = size > 0 ? 1 : 0;
        } catch (Exception e) {
            e.printStackTrace();
            message.what = 0;
        }
        callback.sendMessage(message);
    }
}
