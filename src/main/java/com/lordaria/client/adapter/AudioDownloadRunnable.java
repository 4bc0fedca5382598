/*
 * Queued by StarAudioDetailAdapter.downloadAudio onto its thread pool, it calls the adapter's
 * AudioDownloader with the stored url and name and the application context of the adapter's
 * context.
 */
package com.lordaria.client.adapter;

class AudioDownloadRunnable implements Runnable {
	final StarAudioDetailAdapter adapter;
	final String url;
	final String name;

	AudioDownloadRunnable(StarAudioDetailAdapter adapter, String url,
			String name) {
		this.adapter = adapter;
		this.url = url;
		this.name = name;
	}

	@Override
	public void run() {
		this.adapter.audioDownloader.download(url, name,
				this.adapter.context.getApplicationContext());
	}
}
