/*
 * Shows photo folders from an AlbumBucket passed in the "imageInfoItem" argument and reports the
 * tapped folder's name to a listener. onActivityCreated finds the ListView and then binds a
 * FolderAdapter over photosByFolder. A click looks up the folder name by row position and forwards
 * it to whatever listener was set with setItemListener. onDestroy detaches the adapter and drops
 * the data.
 */
package com.lordaria.yiaclient.activity.album;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.yia.yiayule.R;
import com.lordaria.yiaclient.activity.BaseFragment;
import com.lordaria.yiaclient.activity.album.adapter.FolderAdapter;
import com.lordaria.yiaclient.activity.album.model.AlbumBucket;

/**
 * 用于显示个人相册，let user 选择相册分类
 **/
public class AlbumFragment extends BaseFragment {

	private View rootView;
	private ListView listView;
	private AlbumBucket imageInfo;
	private FolderAdapter adapter;
	/**
	 * Set by the host activity through setItemListener; while it is null, folder taps are ignored.
	 */
	private OnAlbumItemSelectedListener itemListener = null;


	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.album_fragment, null);

		return rootView;
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// initViews must run first because initData sets the adapter on listView.
		initViews();
		initData();
	}

	/** 初始化| 查找相册ListView **/
	public void initViews() {
		listView = (ListView) rootView.findViewById(R.id.album_fragment_listview);
	}

	/** 从Bundle中获取相册分类信息，并初始化数据(listview变更) **/
	public void initData() {

		Bundle extBundle = getArguments();
		// 获取包含相册分类信息的imageInfo
		if (extBundle != null) {
			imageInfo = (AlbumBucket) extBundle.getSerializable("imageInfoItem");

		}

		// Without arguments or folder data the list stays empty and gets no click listener.
		if (imageInfo != null && imageInfo.photosByFolder != null) {


			adapter = new FolderAdapter(getActivity(), imageInfo.photosByFolder);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new AlbumItemClickListener());

		}
	}

	void setItemListener(OnAlbumItemSelectedListener listener) {
		this.itemListener = listener;
	}

	public class AlbumItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

			// The adapter maps the tapped row's position to its folder name.
			FolderAdapter folderAdapter = (FolderAdapter) ((AdapterView<?>) adapterView).getAdapter();
			String folderName = folderAdapter.getFolderName(position);
			if (itemListener != null) {
				itemListener.onItemSelected(folderName);
			}
		}
	}

	interface OnAlbumItemSelectedListener {

		void onItemSelected(String folderName);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		imageInfo = null;
		listView.setAdapter(null);
		listView = null;
		adapter = null;

	}
}
