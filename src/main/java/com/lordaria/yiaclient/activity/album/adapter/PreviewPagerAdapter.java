/*
 * Pages through full-size previews, pairing the page view at each index of views with the photo at
 * the same index of photos; page count follows views, so photos must be at least as long.
 * instantiateItem loads the photo into the page before adding it to the pager, and destroyItem
 * recycles the page's image through ImageViewManager before removing it.
 */
package com.lordaria.yiaclient.activity.album.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.yia.yiayule.R;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.views.photoview.PhotoView;
import com.lordaria.yiaclient.activity.album.util.AlbumDisplayOptions;
import com.lordaria.yiaclient.activity.album.util.AlbumImageLoader;
import com.lordaria.yiaclient.activity.album.model.Photo;
import com.lordaria.yiaclient.cache.ImageViewManager;

import java.util.List;

public class PreviewPagerAdapter extends PagerAdapter{
	private List<View> views;
	private List<Photo> photos;
	private Context context;
	private AlbumImageLoader imageLoader;
	private AlbumDisplayOptions options;

	public PreviewPagerAdapter(Context context,List<View> views,List<Photo> photos){
		this.context=context;
		this.views=views;
		this.photos=photos;
		imageLoader = MyApplication.getInstance().albumImageLoader;
		options = MyApplication.getInstance().albumDisplayOptions;

	}
	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as its key, so an identity comparison
		// matches a page to its key.
		return view==object;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		// The image is recycled before the page is detached, so the view removed from the pager no
		// longer holds it.
		ImageViewManager.getInstance().recycleImageView((ImageView)views.get(position).findViewById(R.id.big_picture_item_image));
		((ViewPager)container).removeView(views.get(position));
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager)container).addView(bindPhoto(views.get(position),position), 0);
		return views.get(position);
	}
	
	private View bindPhoto(View view,int position){
		Photo photo=photos.get(position);
        PhotoView photoView = (PhotoView) view.findViewById(R.id.big_picture_item_image);
        // Tagging with the uri marks which photo this PhotoView is showing before the load starts.
        photoView.setTag(photo.uri);
        imageLoader.displayImage(photoView, photo.path, photo.uri, options);
        return view;
	}

}
