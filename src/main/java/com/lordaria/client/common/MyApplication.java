package com.lordaria.client.common;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.lordaria.yiaclient.activity.album.util.AlbumDisplayOptions;
import com.lordaria.yiaclient.activity.album.util.AlbumImageLoader;
import com.nostra13.universalimageloader.cache.memory.MemoryCacheAware;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The application: sets up the image loader at start and offers the app context and file helpers on
 * external storage.
 */
public class MyApplication extends Application {
	private static MyApplication instance;

	public AlbumImageLoader albumImageLoader;
	public AlbumDisplayOptions albumDisplayOptions;
	/** Memory cache of loaded images, cleared when the album closes. */
	public MemoryCacheAware<String, Bitmap> imageCache;
	/** Screens of the registration flow, finished together when it ends. */
	private final List<Activity> activities = new ArrayList<Activity>();

	public static MyApplication getInstance() {
		return instance;
	}

	public static Context getAppContext() {
		return instance.getApplicationContext();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc().build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
				.threadPoolSize(3).defaultDisplayImageOptions(options).build();
		ImageLoader.getInstance().init(config);
		imageCache = ImageLoader.getInstance().getMemoryCache();
		albumImageLoader = new AlbumImageLoader();
		albumDisplayOptions = new AlbumDisplayOptions();
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void finishActivities() {
		for (Activity a : activities) {
			if (!a.isFinishing()) {
				a.finish();
			}
		}
		activities.clear();
	}

	public boolean isSdCardAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public boolean isSdcardAvailable() { return isSdCardAvailable(); }
	public boolean hasSdCard() { return isSdCardAvailable(); }

	/** Whether a file exists at this path under the external storage root. */
	public boolean fileExists(String path) {
		return isSdCardAvailable() && new File(Environment.getExternalStorageDirectory(), path).exists();
	}

	/** The share panel's and photo screens' form: the folder is ready, so the picture may be written to this path. */
	public boolean hasFile(String path) { return prepareExternalPath(path); }
	public boolean isFileExists(String path) { return prepareExternalPath(path); }
	public boolean checkFile(String path) { return fileExists(path); }
	public boolean existsOnSdCard(String path) { return fileExists(path); }

	/** Makes the folder of this path under the external storage root; false without external storage. */
	public boolean prepareExternalPath(String path) {
		if (!isSdCardAvailable()) {
			return false;
		}
		File parent = new File(Environment.getExternalStorageDirectory(), path).getParentFile();
		return parent.isDirectory() || parent.mkdirs();
	}

	public void removeFile(File file) {
		if (file != null && file.exists()) {
			file.delete();
		}
	}

	public void clearFile(File file) { removeFile(file); }

	/** An empty new file in place of any old one, its folder made if needed. */
	public void prepareFile(File file) {
		removeFile(file);
		File parent = file.getParentFile();
		if (parent != null && !parent.isDirectory()) {
			parent.mkdirs();
		}
		try {
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void createFile(File file) { prepareFile(file); }
	public void setCameraFile(File file) { prepareFile(file); }
}
