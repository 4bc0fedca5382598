/*
 * Builds the pager and toolbar in code, with one page per path in selectedPhotos. The helper
 * listeners (PagePositionListener, DeleteClickListener, and the toolbar hide and show listeners)
 * receive the activity and work through its package-level members: pageState, selectedPhotos,
 * positions, pagerAdapter and setToolbarVisible. finishWithResult matches the received Photo
 * objects against selectedPhotos by uri, so whatever that list holds when the screen closes
 * decides what goes back.
 */
package com.lordaria.client.multiplepicture;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lordaria.yiaclient.activity.album.model.AlbumBucket;
import com.lordaria.yiaclient.activity.album.model.Photo;

/**
 * Full-screen preview of the picked photos (extra "imageInfoItem", an AlbumBucket) in a pager,
 * with a toolbar to delete the shown photo. On leaving, the bucket goes back with the photos kept.
 */
public class PhotoActivity extends Activity {

	/** The page on show, kept by PagePositionListener. */
	static class PageState {
		int currentPosition;
	}

	/**
	 * Shared by the adapter, which reads currentPosition and resets it in refresh, and by the page
	 * listener that receives the activity.
	 */
	final PageState pageState = new PageState();
	/** Paths of the photos still kept, one page each. */
	final List<String> selectedPhotos = new ArrayList<String>();
	/** Index in the received list of each page still shown. */
	final List<Integer> positions = new ArrayList<Integer>();
	/**
	 * It is package-visible, as are pageState and the lists above, which lets the listener classes
	 * of this package reach them through the activity.
	 */
	PhotoPagerAdapter pagerAdapter;
	private AlbumBucket bucket;
	private List<Photo> photos;
	private ViewPager pager;
	private LinearLayout toolbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		// A missing extra or bucket leaves a fresh AlbumBucket, so the pager opens empty and
		// leaving still hands back a bucket.
		bucket = extras != null ? (AlbumBucket) extras.getSerializable("imageInfoItem") : null;
		if (bucket == null) bucket = new AlbumBucket();
		photos = bucket.selectedPhotos != null ? bucket.selectedPhotos : new ArrayList<Photo>();
		// Builds selectedPhotos and positions side by side: three photos give paths p0, p1, p2 and
		// positions 0, 1, 2, so entry k of both lists describes the same page until something
		// removes from them.
		for (int i = 0; i < photos.size(); i++) {
			selectedPhotos.add(photos.get(i).uri);
			positions.add(i);
		}

		FrameLayout root = new FrameLayout(this);
		root.setBackgroundColor(Color.BLACK);
		pager = new ViewPager(this);
		pagerAdapter = new PhotoPagerAdapter();
		// setPhotos copies the list, so removing a path from selectedPhotos changes no page until
		// setPhotos runs again and refresh follows.
		pagerAdapter.setPhotos(selectedPhotos);
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(new PagePositionListener(this));
		root.addView(pager);

		toolbar = new LinearLayout(this);
		toolbar.setBackgroundColor(0xCC333333);
		Button back = new Button(this);
		back.setText("返回");
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishWithResult();
			}
		});
		Button delete = new Button(this);
		delete.setText("删除");
		delete.setOnClickListener(new DeleteClickListener(this));
		toolbar.addView(back);
		toolbar.addView(delete);
		toolbar.setOnClickListener(new ToolbarHideClickListener(this));
		root.addView(toolbar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		setContentView(root);
	}

	void setToolbarVisible(boolean visible) {
		toolbar.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key takes the same exit as the back button, so both hand the trimmed bucket
			// back.
			finishWithResult();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/** Hands back the bucket holding only the photos still kept. */
	private void finishWithResult() {
		List<Photo> kept = new ArrayList<Photo>();
		for (Photo p : photos) {
			// Keeps the received order and tests by uri, so two photos sharing a uri are kept or
			// dropped together.
			if (selectedPhotos.contains(p.uri)) kept.add(p);
		}
		bucket.selectedPhotos = kept;
		bucket.selectedCount = kept.size();
		// maxSelectable is what remains of AlbumBucket.DEFAULT_COLUMNS after the kept photos; with
		// 3 kept it is DEFAULT_COLUMNS minus 3.
		bucket.maxSelectable = AlbumBucket.DEFAULT_COLUMNS - kept.size();
		Bundle bundle = new Bundle();
		bundle.putSerializable("imageInfoItem", bucket);
		// The bucket goes back under "imageInfoItem" with result code RESULT_CANCELED, so the
		// receiving screen reads the data under that code.
		setResult(RESULT_CANCELED, new Intent().putExtras(bundle));
		finish();
	}

	/** One page per kept path. */
	class PhotoPagerAdapter extends PagerAdapter {
		private List<String> paths = new ArrayList<String>();

		void setPhotos(List<String> list) {
			paths = new ArrayList<String>(list);
		}

		void refresh() {
			// notifyDataSetChanged runs first so that the pager has settled its current item
			// before it is stored.
			notifyDataSetChanged();
			pageState.currentPosition = pager.getCurrentItem();
		}

		/** Path of the page on show. */
		String currentPath() {
			int i = pageState.currentPosition;
			// An out-of-range position, such as after the last page was removed, gives null.
			return i >= 0 && i < paths.size() ? paths.get(i) : null;
		}

		void removeAllViews() {
			pager.removeAllViews();
		}

		@Override
		public int getCount() {
			return paths.size();
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged,
			// so a removed path leaves no stale view behind.
			return POSITION_NONE;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView image = new ImageView(PhotoActivity.this);
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// Sample size 2 decodes at half width and half height, a quarter of the pixels; an
			// unreadable file leaves the page blank.
			opts.inSampleSize = 2;
			image.setImageBitmap(BitmapFactory.decodeFile(paths.get(position), opts));
			// Tapping the photo hands the activity to ToolbarShowClickListener.
			image.setOnClickListener(new ToolbarShowClickListener(PhotoActivity.this));
			container.addView(image);
			return image;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
