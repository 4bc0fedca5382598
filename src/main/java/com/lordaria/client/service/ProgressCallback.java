/*
 * Handles DownloadTask's result on the main thread. On what 1 it marks the notification done and
 * opens the package installer on service.apkFile; otherwise it marks a failure and deletes the
 * APK. Both paths then stop the service.
 */
package com.lordaria.client.service;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.yia.yiayule.R;

/** Ends the download of UpdateService: installs the APK, or reports the failure. */
class ProgressCallback extends Handler {

    final UpdateService service;

    ProgressCallback(UpdateService service) {
        super(Looper.getMainLooper());
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only 1 means success; 0 and any other value take the failure branch.
        if (msg.what == 1) {
            service.notificationView.setTextViewText(R.id.notificationPercent, "下载完成");
            service.notificationManager.notify(service.notificationId, service.notification);
            Intent installIntent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK is required because the activity is started from a Service context, not
            // from an Activity.
            installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            installIntent.setDataAndType(Uri.fromFile(service.apkFile),
                    "application/vnd.android.package-archive");
            service.startActivity(installIntent);
        } else {
            service.notificationView.setTextViewText(R.id.notificationPercent, "下载失败");
            service.notificationManager.notify(service.notificationId, service.notification);
            service.deleteApk();
        }
        // Runs after either result, so each service run handles exactly one download.
        service.stopSelf();
    }
}
