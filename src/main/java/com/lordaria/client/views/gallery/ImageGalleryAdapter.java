package com.lordaria.client.views.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.c.a.b.c_2;
import com.c.a.b.d_2;
import com.yia.yiayule.R;

public class ImageGalleryAdapter extends BaseAdapter {
	private ImageView[] imageViews;

	protected d_2 imageLoader = d_2.a();
	private static com.c.a.b.c_2 displayOptions = new c_2.a_2()
		.a(R.drawable.common_tupian)
		.b(R.drawable.common_tupian)
		.c(R.drawable.common_tupian)
		.b(true)
		.a(Bitmap.Config.RGB_565).b();
	
	private Context context;

	private String[] urls;

	/**
	 * urls must be non-empty, or every modulo below throws ArithmeticException.
	 */
	public ImageGalleryAdapter(Context context, String[] urls) {
		this.context = context;
		this.urls = urls;
		imageViews = new ImageView[urls.length];
	}

	/**
	 * A near-endless count makes the gallery loop. Every position wraps onto urls by modulo.
	 */
	public int getCount() {
		return Integer.MAX_VALUE;
	}

	public Object getItem(int position) {
		// With 7 urls, position 9 maps to 2.
		return position % urls.length;
	}

	public long getItemId(int position) {
		return position % urls.length;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			// The layout must have an ImageView with id miv, which GalleryFlow casts to
			// InvertedImageView.
			convertView = View.inflate(context, R.layout.special_gallery_item, null);
			holder = new ViewHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.miv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Rebinds on every call so a recycled view shows the image for its new position.
		imageLoader.a(urls[position % urls.length], holder.imageView, displayOptions);
		return convertView;
	}

	static class ViewHolder {
		ImageView imageView;
	}
}
