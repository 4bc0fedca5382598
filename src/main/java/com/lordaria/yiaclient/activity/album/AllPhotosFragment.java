/*
 * Shows the bucket's photos in a grid, tracks how many are selected, and enables preview and "all"
 * actions once anything is selected. It reads the AlbumBucket from the "imageInfoItem" argument on
 * creation and registers a forwarder so AllPhotosActivity can later push an updated bucket or
 * folder filter through setImageInfo. Taps open BigPictureActivity, whose mode and start index
 * travel inside the bucket.
 */
package com.lordaria.yiaclient.activity.album;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.yia.yiayule.R;
import com.lordaria.client.util.ToastUtil;
import com.lordaria.yiaclient.activity.BaseFragment;
import com.lordaria.yiaclient.activity.album.adapter.PhotoGridAdapter;
import com.lordaria.yiaclient.activity.album.model.AlbumBucket;

/**
 * 用于显示用户当前所选相册分类的图片，let user 选择相册内图片 or 显示所有图片
 **/
public class AllPhotosFragment extends BaseFragment implements View.OnClickListener {

	private View rootView;
	private GridView gridView;
	private PhotoGridAdapter adapter;
	/**
	 * The Bundle supplied as arguments; the bucket is written back into it before each preview
	 * launch or result.
	 */
	private Bundle extras;

	// 预览、已选择数、全部
	private TextView previewButton, selectionCountView, allButton;

	/** activity bundle通过intent过来的数据 **/
	private AlbumBucket imageInfo;

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.all_photos_fragment, null);

		return rootView;
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();

		initData();
		// Closes the loading notice that AllPhotosActivity shows while the album loads.
		ToastUtil.dismissLoading();
	}

	/** 初始化| 为上图的对应控件初始化 **/
	private void initViews() {
		gridView = (GridView) rootView.findViewById(R.id.all_photos_fragment_gridview);
		previewButton = (TextView) rootView.findViewById(R.id.all_photos_fragment_preview_id);
		allButton = (TextView) rootView.findViewById(R.id.all_photos_fragment_all_id);
		selectionCountView = (TextView) rootView.findViewById(R.id.all_photos_fragment_selection_number_id);

	}

	/**
	 * 初始化绑定界面控件的数据，此处分为两个步骤：
	 * <ol>
	 * <li>初始化全局的ImageInfo的值</li>
	 * <li>注册AllPhotoActivity：选取具体tab后，触发此处的二次绑定</li>
	 * </ol>
	 *
	 */
	private void initData() {
		extras = getArguments();
		if (extras != null) {
			imageInfo = (AlbumBucket) extras.getSerializable("imageInfoItem");
		}
		if (imageInfo != null && imageInfo.photos != null) {
			// Each fresh bind starts with no selected photos counted.
			imageInfo.selectedCount = 0;
			// A bucket without a folder name gets a new adapter over all photos; one with a name
			// goes through setImageInfo, which relies on the existing adapter.
			if (imageInfo.name == null) {
				// 初次存放后，photos为相册的所有图片集合
				adapter = new PhotoGridAdapter(getActivity(), imageInfo);
				adapter.setListener(new AllPhotosCallback());
				gridView.setAdapter(adapter);
			} else {
				setImageInfo(imageInfo);
			}
		}
		((AllPhotosActivity) getActivity()).setSelectionListener(new AllPhotosSelectionForwarder(this));
	}

	public void setImageInfo(AlbumBucket imageInfo) {
		this.imageInfo = imageInfo;
		// 当前加载的是相册指定的具体分类
		if (this.imageInfo.name != null) {
			adapter.setData(this.imageInfo, this.imageInfo.photosByFolder.get(this.imageInfo.name));
		} else {
			adapter.setData(this.imageInfo, this.imageInfo.photos);
		}
		updateButtons();
	}

    @Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.all_photos_fragment_preview_id:
			// Mode 1 previews only the selected photos, starting at the first one.
			openBigPicture(1, 0);
			break;

		case R.id.all_photos_fragment_all_id:
			Intent intent = new Intent();
			// The bucket with its selection flags goes to AllPhotosActivity, which hands it to its
			// caller.
			extras.putSerializable("imageInfoItem", imageInfo);
			intent.putExtras(extras);

			// 回传已选图片并关闭AllPhotosActivity
			AllPhotosActivity activity = ((AllPhotosActivity) getActivity());
			activity.finishWithResult(intent);
			break;
		}
	}

	private void updateButtons() {
		// 如果选择了照片
		if (imageInfo.selectedCount > 0) {
			previewButton.setOnClickListener(this);
			allButton.setOnClickListener(this);
			previewButton.setTextColor(getResources().getColor(R.color.all_photos_fragment_selected_color));
			allButton.setTextColor(getResources().getColor(R.color.all_photos_fragment_selected_color));
			selectionCountView.setVisibility(View.VISIBLE);
			selectionCountView.setText(String.valueOf(imageInfo.selectedCount));
		} else {
			previewButton.setTextColor(getResources().getColor(R.color.all_photos_fragment_unselected_color));
			allButton.setTextColor(getResources().getColor(R.color.all_photos_fragment_unselected_color));
			previewButton.setOnClickListener(null);
			allButton.setOnClickListener(null);
			selectionCountView.setVisibility(View.GONE);
		}
	}

	/**
	 * 打开大图模式查看图
	 * 
	 * @param mode
	 *            0代表浏览全部图片，1代表只预览已选图片
	 * @param position
	 *            图片位置
	 */
	private void openBigPicture(int mode, int position) {

		Intent intent = new Intent(getActivity(), BigPictureActivity.class);
		// loadedCount carries the start page and photoCount the mode, both read by
		// BigPictureActivity. Tapping grid cell 5 sends loadedCount 5 and photoCount 0.
		imageInfo.loadedCount = position;
		imageInfo.photoCount = mode;

        extras.putSerializable("imageInfoItem", imageInfo);


        intent.putExtras(extras);
		// Request code 1; AllPhotosActivity.onActivityResult acts on the result code alone.
		startActivityForResult(intent, 1);
		getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
	}

	/** 辅助类，处理图片点击事件 **/
	public class AllPhotosCallback implements PhotoGridAdapter.OnPhotoListener {

		public AllPhotosCallback() {

		}


		public void onPhotoClick(int position) {
			openBigPicture(0, position);
		}

		/**
		 * The adapter reports the changed bucket, and the counter and buttons follow its
		 * selectedCount.
		 */
		public void onSelectionChanged(AlbumBucket imageInfo) {
			AllPhotosFragment.this.imageInfo = imageInfo;
			updateButtons();
		}
	}
	
	@Override
	public void onDestroy() {
	    super.onDestroy();
	    imageInfo = null;
        extras = null;
        gridView.setAdapter(null);
        adapter = null;
        gridView = null;
	}

}
