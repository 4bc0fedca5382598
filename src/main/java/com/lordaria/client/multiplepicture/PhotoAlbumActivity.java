/*
 * loadAlbums reads the MediaStore thumbnails into a map keyed by image id, then walks all images
 * newest first and groups them by bucket id into Album objects. Each PhotoItem carries its path,
 * its thumbnail path, and whether PhotoSelection already holds that path. The list shows each
 * album by its toString, and taps go to AlbumItemClickListener, which gets the activity and so
 * reaches albums and fromActivity.
 */
package com.lordaria.client.multiplepicture;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Lists the device's photo albums (gallery buckets); a tap opens the album's photos in
 * ImageGridActivity. Extra "FROM_ACTIVITY" tells which screen asked and is passed on.
 */
public class PhotoAlbumActivity extends Activity {

	/** One gallery bucket and its photos. */
	static class Album {
		String name;
		ArrayList<PhotoItem> photos = new ArrayList<PhotoItem>();

		@Override
		public String toString() {
			// Shown as the list row, e.g. "Camera (12)" for a bucket of twelve photos.
			return name + " (" + photos.size() + ")";
		}
	}

	/**
	 * Null when the extra was not given.
	 */
	String fromActivity;
	List<Album> albums = new ArrayList<Album>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fromActivity = getIntent().getStringExtra("FROM_ACTIVITY");
		albums = loadAlbums();

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		TextView back = new TextView(this);
		back.setText("返回");
		back.setGravity(Gravity.CENTER_VERTICAL);
		back.setPadding(24, 24, 24, 24);
		back.setTextColor(Color.WHITE);
		back.setBackgroundColor(Color.DKGRAY);
		back.setOnClickListener(new BackClickListener(this));
		root.addView(back, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<Album>(this, android.R.layout.simple_list_item_1, albums));
		list.setOnItemClickListener(new AlbumItemClickListener(this));
		root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);
	}

	private List<Album> loadAlbums() {
		// Insertion order is kept and rows come newest first, so the album holding the newest
		// photo is listed first and photos inside each album run from newest to oldest.
		Map<String, Album> byBucket = new LinkedHashMap<String, Album>();
		Map<String, String> thumbs = new LinkedHashMap<String, String>();
		Cursor t = getContentResolver().query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA },
				null, null, null);
		// Thumbnail rows fill a map from image id to thumbnail file, with a later row for the same
		// id replacing an earlier one; a null cursor leaves the map empty.
		if (t != null) {
			while (t.moveToNext()) thumbs.put(t.getString(0), t.getString(1));
			t.close();
		}
		Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
						MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA },
				null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (c != null) {
			while (c.moveToNext()) {
				// Grouped by BUCKET_ID, so two buckets with the same display name stay separate;
				// an album takes its name from its first row.
				Album album = byBucket.get(c.getString(1));
				if (album == null) {
					album = new Album();
					album.name = c.getString(2);
					byBucket.put(c.getString(1), album);
				}
				PhotoItem item = new PhotoItem();
				item.path = c.getString(3);
				// An image with no thumbnail row gets a null thumbnailPath; AsyncImageLoader then
				// keys and decodes it on the full path.
				item.thumbnailPath = thumbs.get(c.getString(0));
				item.selected = PhotoSelection.selectedPaths.contains(item.path);
				album.photos.add(item);
			}
			c.close();
		}
		// A null cursor gives an empty list, shown as an empty album list.
		return new ArrayList<Album>(byBucket.values());
	}
}
