/*
 * Reads the serialized picture list from the intent and gives it to a ViewPager whose pages are
 * plain ImageViews filled by Universal Image Loader. A "n/total" label follows the current page
 * through the page-change listener.
 */
package com.lordaria.yiaclient.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yia.yiayule.R;
import com.lordaria.client.bean.PublicImageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pictures of a post, one per page, starting at extra "index" of the list in extra
 * "mArrayList". A tap on a picture closes the viewer.
 */
public class PhotoViewActivity extends Activity {

	private List<PublicImageBean> images;
	private TextView indexText;

	@Override
	@SuppressWarnings("unchecked")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_view);
		images = (List<PublicImageBean>) getIntent().getSerializableExtra("mArrayList");
		// A missing extra becomes an empty list, so the adapter's count and showIndex need no null
		// checks; the pager then simply has no pages.
		if (images == null) {
			images = new ArrayList<PublicImageBean>();
		}
		int index = getIntent().getIntExtra("index", 0);
		indexText = (TextView) findViewById(R.id.tv_photo_view_index);
		ViewPager pager = (ViewPager) findViewById(R.id.vp_photo_view);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return images.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Each page is built fresh here and dropped in destroyItem, so no views are
				// recycled. Each page's own click listener finishes the activity.
				ImageView imageView = new ImageView(PhotoViewActivity.this);
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
				// Loading is asynchronous: the ImageView is added to the container before its
				// bitmap arrives.
				ImageLoader.getInstance().displayImage(images.get(position).getImgUrl(), imageView);
				container.addView(imageView);
				return imageView;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// The page object is the ImageView itself, which is why isViewFromObject compares
				// by identity.
				container.removeView((View) object);
			}
		});
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndex(position);
			}
		});
		// An out-of-range index is ignored and the pager stays on the first page; for example,
		// index 5 with 3 images opens at the first picture.
		if (index >= 0 && index < images.size()) {
			pager.setCurrentItem(index);
		}
		// Setting item 0, which is already current, does not call onPageSelected, so the label is
		// filled here for the starting page.
		showIndex(pager.getCurrentItem());
	}

	private void showIndex(int position) {
		// The label shows a 1-based position: position 2 of 5 pictures reads "3/5". An empty list
		// leaves the label blank.
		indexText.setText(images.isEmpty() ? "" : (position + 1) + "/" + images.size());
	}
}
