package com.lordaria.yiaclient.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.yia.yiayule.R;
import com.lordaria.client.adapter.AlbumAdapter;
import com.lordaria.client.api.AlbumEngine;
import com.lordaria.client.bean.AlbumBean;
import com.lordaria.yiaclient.activity.album.model.AlbumBucket;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooses the album a photo post goes into. The "DATA_PIC" bundle carries "edit" (the post text),
 * "bean" (the current album) and "imageInfoItem" (the selected photos); all three go back with
 * result code 2 and the chosen album. The list header opens album creation, after which the list
 * is reloaded.
 */
public class SelectAblumActivity extends BaseActivity {

	AlbumEngine albumLoader;
	List<AlbumBean> albums = new ArrayList<AlbumBean>();
	AlbumAdapter albumAdapter;
	AlbumBean selectedAlbum;
	String editFlag;
	AlbumBucket imageInfo;
	private ListView albumList;

	@Override
	public void initViews() {
		setContentView(R.layout.activity_select_album);
		showTitle("选择相册");
		Bundle bundle = getIntent().getBundleExtra("DATA_PIC");
		if (bundle != null) {
			editFlag = bundle.getString("edit");
			selectedAlbum = (AlbumBean) bundle.getSerializable("bean");
			imageInfo = (AlbumBucket) bundle.getSerializable("imageInfoItem");
		}
		albumList = (ListView) findViewById(R.id.lv_select_album);
		TextView createHeader = new TextView(this);
		createHeader.setText("+ 新建相册");
		createHeader.setTextSize(16);
		createHeader.setPadding(30, 30, 30, 30);
		createHeader.setOnClickListener(new SelectAlbumClickListener(this));
		albumList.addHeaderView(createHeader, null, false);
		albumAdapter = new AlbumAdapter(this);
		albumList.setAdapter(albumAdapter);
		loadAlbums();
	}

	@Override
	public void bindListeners() {
		albumList.setOnItemClickListener(new SelectAlbumItemClickListener(this));
	}

	private void loadAlbums() {
		new SelectAlbumLoadTask(this).execute();
	}

	final void openCreateAlbum() {
		Intent intent = new Intent(this, CreateAlbumActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("edit", editFlag);
		bundle.putSerializable("bean", selectedAlbum);
		bundle.putSerializable("imageInfoItem", imageInfo);
		intent.putExtra("DATA_PIC", bundle);
		startActivityForResult(intent, 1);
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == 1) {
			loadAlbums();
		}
	}

	/**
	 * Reports a failed album load through the shared server-error handling.
	 */
	public void handleApiError(Context context, int level, int code, String text, String detail) {
		handleServerError(context, level, code, text, detail);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
