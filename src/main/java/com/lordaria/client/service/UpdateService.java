/*
 * Downloads an APK named by a start intent and opens the system installer for it. onStartCommand
 * looks for the file under /1A/apk on external storage: a non-empty file is handed to an
 * ACTION_VIEW intent at once, otherwise a progress notification is shown and a download thread is
 * started. downloadFile streams the URL to a local path and updates that notification in
 * five-percent steps, so showNotification must have created notificationView and
 * notificationManager first.
 */
package com.lordaria.client.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.RemoteViews;

import com.yia.yiayule.R;
import com.lordaria.client.common.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateService extends Service {

    int notificationId = 0;
    String downloadUrl;
    String appName;
    File apkFile = null;
    NotificationManager notificationManager = null;
    Notification notification = null;
    RemoteViews notificationView;
    PendingIntent pendingIntent = null;


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("UpdateService", "开启服务");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A restart without an intent has nothing to download, so the service stops and asks not
        // to be restarted.
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        appName = intent.getStringExtra("app_name");
        downloadUrl = intent.getStringExtra("down_url");
        // The file name is the last path segment of the download URL, so two URLs ending in the
        // same name share one stored file.
        if (((MyApplication) getApplicationContext()).fileExists("/1A/apk/" + getFileName(downloadUrl))) {
            apkFile = new File(Environment.getExternalStorageDirectory(), "/1A/apk/" + getFileName(downloadUrl));
        }
        // An empty file counts as missing and is downloaded again.
        if (apkFile != null && apkFile.length() > 0) {
            // 如果文件已经存在，则执行安装
            Intent installIntent = new Intent();
            installIntent.setAction(Intent.ACTION_VIEW);
            installIntent.addCategory(Intent.CATEGORY_DEFAULT);
            installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            installIntent.setDataAndType(Uri.fromFile(apkFile),
                    "application/vnd.android.package-archive");
            getApplicationContext().startActivity(installIntent);
            // Stops right after launching the installer, since there is nothing to download.
            stopSelf();
        } else {
            // 如果文件不存在，则下载
            showNotification();
            startDownload();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("UpdateService", "关闭服务");
    }

    public String getFileName(String url) {
        // String.split drops trailing empty strings, so "a/b/app.apk" gives "app.apk" and "a/b/"
        // gives "b"; a URL without a slash comes back whole.
        String[] strings = url.split("/");
        return strings[strings.length - 1];
    }

    public void showNotification() {
        // Must run before downloadFile, which changes this notificationView and re-notifies under
        // notificationId.
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notification = new Notification();
        notification.icon = R.drawable.ic_launcher;
        // 将下载任务添加到任务栏中
        notification.tickerText = appName + "开始下载";
        // 设置通知栏显示内容
        notificationView = new RemoteViews(getPackageName(), R.layout.notification_item);
        notificationView.setTextViewText(R.id.notificationTitle, appName + "正在下载");
        notificationView.setTextViewText(R.id.notificationPercent, "下载中...0%");
        notification.contentView = notificationView;
        // 发出通知
        notificationManager.notify(notificationId, notification);
    }

    public void startDownload() {
        ProgressCallback callback = new ProgressCallback(this);
        Message msg = new Message();
        // The download runs on its own thread so that onStartCommand returns at once; the task
        // receives this service, the Message and the callback.
        Thread downLoadThread = new Thread(new DownloadTask(this, msg, callback));
        downLoadThread.start();
    }

    public long downloadFile(String downloadUrl, String localPath) throws Exception {
        long totalSize = -1;
        URL url = null;
        HttpURLConnection con = null;
        InputStream is = null;
        FileOutputStream fos = null;
        byte[] buffer = new byte[1024];
        int length = -1;
        url = new URL(downloadUrl);

        con = (HttpURLConnection) url.openConnection();
        // Connecting and each read give up with an exception after 8 seconds.
        con.setConnectTimeout(8000);
        con.setReadTimeout(8000);

        long precent = 0;
        long offset = 0;
        try {
            totalSize = con.getContentLength();

            if (con.getResponseCode() == 404) {
                throw new Exception("fail!");
            }

            is = con.getInputStream();

            // false truncates any existing file at localPath.
            fos = new FileOutputStream(localPath, false);

            while ((length = is.read(buffer)) != -1) {
                fos.write(buffer, 0, length);

                offset += length;
                // Example with 1000 bytes in total: after 120 bytes progress is 12, and precent,
                // still 0, becomes 5; at 130 bytes progress 13 is at least 5 above 5, so precent
                // becomes 10. precent rises by only 5 per read, so after a large jump the shown
                // figure catches up over later reads.
                long progress = offset * 100 / totalSize;

                if (precent == 0 || progress - 5 >= precent) {
                    precent += 5;
                    notificationView.setTextViewText(R.id.notificationPercent, "下载中..." + precent + "%");
                    // Re-notifying with the same id is what makes the changed RemoteViews text
                    // visible.
                    notificationManager.notify(notificationId, notification);
                }
            }
        } finally {
            if (con != null) {
                con.disconnect();
            }

            // The nested finally closes the output file even when closing the input stream throws.
            try {
                if (is != null) {
                    is.close();
                }
            } finally {
                if (fos != null) {
                    fos.close();
                }
            }
        }
        // Returns the number of bytes written, not the header length.
        return offset;
    }

    /**
     * 删除下载的apk文件
     */
    final void deleteApk() {
        // The result of delete is not checked.
        if (apkFile.exists()) {
            apkFile.delete();
        }
    }
}
