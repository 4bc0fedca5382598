/*
 * Builds the grid in code: a done button on top and a three-column GridView fed by
 * PhotoGridAdapter. The adapter reports tick counts through OnCountChangedListener, which relabels
 * the button, and it is given the handler, whose message 0 shows the limit toast. Only the done
 * button writes to PhotoSelection; leaving any other way drops the ticks.
 */
package com.lordaria.client.multiplepicture;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lordaria.yiaclient.cache.ImageViewManager;

/**
 * The photos of one album (extra "imagelist", a list of PhotoItem) in a grid to tick; the done
 * button adds the ticked paths to PhotoSelection.
 */
public class ImageGridActivity extends Activity {

	private PhotoGridAdapter adapter;
	private Button doneButton;

	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				Toast.makeText(ImageGridActivity.this, "最多选择" + PhotoSelection.maxCount + "张图片",
						Toast.LENGTH_SHORT).show();
			}
		}
	};

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing extra yields an empty grid instead of a crash.
		List<PhotoItem> items = (List<PhotoItem>) getIntent().getSerializableExtra("imagelist");
		if (items == null) items = new ArrayList<PhotoItem>();

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		doneButton = new Button(this);
		// Runs before the adapter exists, so the first label counts only paths already in
		// PhotoSelection.selectedPaths.
		showCount(0);
		doneButton.setTextColor(Color.WHITE);
		doneButton.setBackgroundColor(Color.DKGRAY);
		doneButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The values of the adapter's selected map are the ticked paths; the contains
				// checks keep both shared lists free of duplicates when an album is opened again.
				for (String path : adapter.selected.values()) {
					if (!PhotoSelection.selectedPaths.contains(path)) PhotoSelection.selectedPaths.add(path);
					if (!PhotoSelection.imagePaths.contains(path)) PhotoSelection.imagePaths.add(path);
				}
				// Raises the shared flag in PhotoSelection once the new paths are in place.
				PhotoSelection.needRefresh = true;
				finish();
			}
		});
		root.addView(doneButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		GridView grid = new GridView(this);
		grid.setNumColumns(3);
		adapter = new PhotoGridAdapter(this, items, handler);
		adapter.setSelectionListener(new PhotoGridAdapter.OnCountChangedListener() {
			@Override
			public void onCountChanged(int count) {
				showCount(count);
			}
		});
		grid.setAdapter(adapter);
		root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);
	}

	private void showCount(int count) {
		// Adds the ticks here to picks made before: with 2 paths in selectedPaths, 3 ticked and
		// maxCount 9, the button reads 完成(5/9).
		doneButton.setText("完成(" + (PhotoSelection.selectedPaths.size() + count) + "/" + PhotoSelection.maxCount + ")");
	}

	@Override
	protected void onDestroy() {
		// Releases what ImageViewManager holds under this screen's simple class name before the
		// activity goes.
		ImageViewManager.getInstance().clearImages(ImageGridActivity.class.getSimpleName());
		super.onDestroy();
	}
}
