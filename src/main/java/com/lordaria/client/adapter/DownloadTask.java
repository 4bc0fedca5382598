/*
 * Runnable that hands one download, identified by type and bid, to the host adapter's downloader
 * and passes it the application context.
 */
package com.lordaria.client.adapter;

class DownloadTask implements Runnable {

    final TopicListAdapter host;

    final String type;

    final String bid;

    DownloadTask(TopicListAdapter host, String type, String bid) {
        this.host = host;
        this.type = type;
        this.bid = bid;
    }

    @Override
    public void run() {
        host.downloader.download(type, bid,
                        host.context.getApplicationContext());
    }

}
