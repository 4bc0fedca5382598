/*
 * Runs one audio download on the panel's thread pool, passing the application context rather than
 * the panel's own context to the downloader.
 */
package com.lordaria.client.adapter;

class DownloadTask2 implements Runnable {
    final CommentPanel adapter;
    final String url;
    final String bid;

    DownloadTask2(CommentPanel panel, String url, String bid) {
        adapter = panel;
        this.url = url;
        this.bid = bid;
    }

    @Override
    public void run() {
        adapter.audioDownloader.download(url, bid, adapter.context.getApplicationContext());
    }
}
