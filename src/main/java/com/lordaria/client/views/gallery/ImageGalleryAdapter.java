/*
 * Makes a gallery look endless by reporting Integer.MAX_VALUE items and wrapping every position
 * onto the urls array. Each image loads into the recycled row's ImageView through the shared
 * ImageLoader. urls must be non-empty, since every lookup takes the position modulo its length.
 */
package com.lordaria.client.views.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yia.yiayule.R;

public class ImageGalleryAdapter extends BaseAdapter {
	private ImageView[] imageViews;

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Shared by all instances: one placeholder for loading, empty uri and failure, disk caching,
	 * and RGB_565 bitmaps, which use 2 bytes per pixel instead of 4.
	 */
	private static DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.common_tupian)
		.showImageForEmptyUri(R.drawable.common_tupian)
		.showImageOnFail(R.drawable.common_tupian)
		.cacheOnDisc(true)
		.bitmapConfig(Bitmap.Config.RGB_565).build();
	
	private Context context;

	private String[] urls;

	public ImageGalleryAdapter(Context context, String[] urls) {
		this.context = context;
		this.urls = urls;
		imageViews = new ImageView[urls.length];
	}

	public int getCount() {
		return Integer.MAX_VALUE;
	}

	public Object getItem(int position) {
		// With 3 urls, position 7 maps to 1, so getItem, getItemId and getView all agree on which
		// url a position shows.
		return position % urls.length;
	}

	public long getItemId(int position) {
		return position % urls.length;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflates only when no recycled view is given; the ViewHolder saves the findViewById
		// lookup when a view is reused.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.special_gallery_item, null);
			holder = new ViewHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.miv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		imageLoader.displayImage(urls[position % urls.length], holder.imageView, displayOptions);
		return convertView;
	}

	static class ViewHolder {
		ImageView imageView;
	}
}
