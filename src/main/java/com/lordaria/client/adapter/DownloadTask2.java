package com.lordaria.client.adapter;

/**
 * One audio download, run on CommentPanel's executor rather than the UI thread. It is given the
 * application context rather than the activity.
 */
class DownloadTask2 implements Runnable {
    final CommentPanel adapter;
    final String url;
    final String bid;

    DownloadTask2(CommentPanel paramCommentPanel, String paramString1, String paramString2) {
        adapter = paramCommentPanel;
        url = paramString1;
        bid = paramString2;
    }

    @Override
    public void run() {
        adapter.audioDownloader.download(url, bid, adapter.context.getApplicationContext());
    }
}
