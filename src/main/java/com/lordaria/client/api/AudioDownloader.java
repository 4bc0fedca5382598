package com.lordaria.client.api;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import com.lordaria.client.dao.impl.MusicHistoryImpl;

/**
 * Counts a play (播放) of content pid of type md when its audio starts (Comment/rdplay); called on
 * worker threads, the answer is not needed. A track of the play history is also saved where the
 * history reads it back (<external storage>/1A/<mcid>.mp3), unless it is there already.
 */
public class AudioDownloader extends BaseApi {

	public AudioDownloader(Context context) {
		super(context);
	}

	public void download(String md, String pid, Context context) {
		request("http://api.example/Comment/rdplay", form("md", md, "pid", pid));
		String target = Environment.getExternalStorageDirectory() + "/1A/" + pid + ".mp3";
		String url = new MusicHistoryImpl(context).getMusicPath(pid);
		if (url != null && !url.equals(target)) {
			new FinalHttp().download(url, target, false, new AjaxCallBack<File>() {});
		}
	}

	public void cacheFile(String md, String pid, Context context) {
		download(md, pid, context);
	}

	public void submit(String md, String pid, Context context) {
		download(md, pid, context);
	}
}
