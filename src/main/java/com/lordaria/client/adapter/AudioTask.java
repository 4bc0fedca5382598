/*
 * Runnable queued by the adapter's downloadAudio; on an executor thread it hands the type and bid
 * to the shared downloader with the application context.
 */
package com.lordaria.client.adapter;

class AudioTask implements Runnable {

    final LiaobaListAdapter adapter;

   final String type;
   final String bid;

    AudioTask(LiaobaListAdapter adapter,String type,String bid){
        this.adapter = adapter;
        this.type = type;
        this.bid = bid;
    }

    @Override
    public void run() {
        adapter.audioDownloader.download(type, bid, adapter.context.getApplicationContext());
    }
}
