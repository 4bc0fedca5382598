/*
 * Streams an HTTP response body into a local file in 8 KB chunks, after creating the target's
 * parent directories. It runs synchronously on whatever thread executes it and reports nothing
 * back to the activity.
 */
package com.lordaria.yiaclient.activity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one file (the picture's voice) from url to targetFilePath on the viewer's pool. A
 * failed download leaves no partial file.
 */
class DownloadRunnable implements Runnable {
    final TupianInfoActivity activity;
    final String url;
    final String targetFilePath;

    DownloadRunnable(TupianInfoActivity activity, String url, String targetFilePath) {
        this.activity = activity;
        this.url = url;
        this.targetFilePath = targetFilePath;
    }

    @Override
    public void run() {
        File target = new File(targetFilePath);
        File parent = target.getParentFile();
        // FileOutputStream does not create missing directories, so the parent is made before the
        // output stream opens.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = conn.getInputStream();
                 OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            target.delete();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
