/*
 * Gives the carousel pager one centre-cropped ImageView per item. The image is loaded through the
 * shared Universal Image Loader instance with the given options and loading listener. Each view is
 * added to the container when the pager creates its page and removed when the pager destroys it.
 */
package com.lordaria.client.views.autoviewpager;

import java.util.List;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lordaria.client.bean.HomeAutoInfo;
import com.lordaria.client.util.DensityUtil2;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

/**
 * Pages of the home carousel: each shows an item's cover image.
 */
public class AutoPagerAdapter extends PagerAdapter {

	private final Activity activity;
	private final List<HomeAutoInfo> items;
	private final ImageLoadingListener loadingListener;
	private final DisplayImageOptions options;

	public AutoPagerAdapter(Activity activity, List<HomeAutoInfo> items, ImageLoadingListener loadingListener,
			DisplayImageOptions options) {
		this.activity = activity;
		this.items = items;
		this.loadingListener = loadingListener;
		this.options = options;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged; getCount reads
		// the caller's list each time, so changes to that list show after the notify.
		return POSITION_NONE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page object is the ImageView itself, because instantiateItem returns it.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		HomeAutoInfo info = items.get(position);
		ImageView image = new ImageView(activity);
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		ImageLoader.getInstance().displayImage(DensityUtil2.buildImageUrl("http://img.example", info.getFmimg(),
				info.getFmext()), image, options, loadingListener);
		container.addView(image);
		return image;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
