package com.lordaria.client.api;

import android.content.Context;

/**
 * Counts a play (播放) of content pid of type md when its audio starts (Comment/rdplay); called on
 * worker threads, the answer is not needed.
 */
public class AudioDownloader extends BaseApi {

	public AudioDownloader(Context context) {
		super(context);
	}

	public void download(String md, String pid, Context context) {
		request("http://api.example/Comment/rdplay", form("md", md, "pid", pid));
	}

	public void cacheFile(String md, String pid, Context context) {
		download(md, pid, context);
	}

	public void submit(String md, String pid, Context context) {
		download(md, pid, context);
	}
}
