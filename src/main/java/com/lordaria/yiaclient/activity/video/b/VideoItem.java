package com.lordaria.yiaclient.activity.video.b;

/**
 * One video found on the device by the media store.
 */
public class VideoItem {
	public long id;
	public String path;
	public String title;
	/** milliseconds */
	public long duration;
	/** bytes */
	public long size;
}
