/*
 * Hosts the photo picker: it loads the device album on a background executor, then swaps a photo
 * grid fragment and a folder list fragment in one container, and returns the chosen photos to its
 * caller. PhotoLoadThread fills imageInfo and messages PhotoLoadHandler, which puts the bucket
 * into extras and calls switchFragment(0). Both fragments receive the same extras Bundle as their
 * arguments. imageInfo carries the selection state that folder picks, the back key and
 * BigPictureActivity results change, and its id becomes the result code.
 */
package com.lordaria.yiaclient.activity.album;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yia.yiayule.R;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.util.ToastUtil;
import com.lordaria.yiaclient.activity.BaseActivity;
import com.lordaria.yiaclient.activity.album.model.AlbumBucket;
import com.lordaria.yiaclient.activity.album.model.Photo;
import com.lordaria.yiaclient.activity.album.util.AlbumUtils;
import com.lordaria.yiaclient.cache.ImageViewManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 显示所有图片的Activity
 **/
public class AllPhotosActivity extends BaseActivity implements View.OnClickListener {

	private TextView titleView;
	private String titleText;
	private ImageView backButton;
	private TextView cancelButton;
    /** 当前Fragment */
    public String currentTag = null;
	private FragmentTransaction transaction;
	private FragmentManager fragmentManager;
	/**
	 * A single thread runs PhotoLoadThread; it is shut down in onDestroy.
	 */
	private ExecutorService executor = Executors.newSingleThreadExecutor();
	/**
	 * True while the photo grid is shown, so the back key goes to the folder list instead of
	 * leaving.
	 */
	private boolean listShowing = true;
	Bundle extras;
	/**
	 * Created during activity construction on the main thread, so its messages are handled there.
	 */
	Handler handler = new PhotoLoadHandler(this);
    Thread loadThread = new PhotoLoadThread(this);
	AlbumBucket imageInfo;
	private OnPhotoSelectedListener selectionListener = null;

	@Override
    public void initViews() {
		setContentView(R.layout.all_photos);
        // loadImages only queues the load; the handler's call to switchFragment, which uses the
        // title views, runs later on the main thread after findViews has set them.
        loadImages();
		findViews();
	}

    @Override
    public void bindListeners() {
        // 无
    }

	/** 异步地加载所有图片 **/
	private void loadImages() {
		extras = getIntent().getExtras();
		if (extras == null) {
			// An empty Bundle keeps the handler's getInt and putSerializable calls working without
			// intent extras; getInt then returns its default.
			extras = new Bundle();
		}
		ToastUtil.showLoading(this, getResources().getString(R.string.image_list_loading));
		executor.execute(loadThread);
	}

	private void findViews() {
		titleText = getResources().getString(R.string.title_content_all_photos);
		backButton = (ImageView) findViewById(R.id.new_title_back);
		titleView = (TextView) findViewById(R.id.new_title_content);

		titleView.setText(titleText);
		cancelButton = (TextView) findViewById(R.id.new_title_function);
		cancelButton.setVisibility(View.VISIBLE);
		cancelButton.setText("取消");

		backButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	/** 跳转相册fragment **/
	public void switchFragment(int fragmentMode, boolean hasAnimation) {
		// 获取当前fragment manager
		fragmentManager = this.getSupportFragmentManager();
		// Each call builds and commits one transaction that hides the previous fragment and shows
		// or adds the requested one.
		transaction = fragmentManager.beginTransaction();
        // 隐藏当前fragment
        if(currentTag != null){
            Fragment lastFragment = fragmentManager.findFragmentByTag(currentTag);
            if (lastFragment != null) {
                transaction.hide(lastFragment);
            }
        }

		String tag = null;
		Fragment newFragment = null;

		// 显示图片列表fragment
		if (fragmentMode == 0) {
			listShowing = true;
			backButton.setVisibility(View.VISIBLE);
			tag = AllPhotosFragment.class.getSimpleName();
			newFragment = fragmentManager.findFragmentByTag(tag);
			// An existing grid is refreshed through selectionListener with the current bucket and
			// a matching title; a new grid reads the bucket from extras instead. After picking a
			// folder, name is set, so the title shows the formatted folder name.
			if (newFragment != null) {
			    if (selectionListener != null) {
			        if(imageInfo.name == null) {
			            titleView.setText(titleText);
			        } else {
			            titleView.setText(AlbumUtils.formatFolderName(imageInfo.name));
			        }
                    selectionListener.onPhotoSelected(imageInfo);
                }
			} else {
                newFragment = new AllPhotosFragment();
                newFragment.setArguments(extras);
            }
			if (hasAnimation) {
				transaction.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_left_out);
			}
		}

		// 显示相册分类
		if (fragmentMode == 1) {
			listShowing = false;
			titleView.setText(getResources().getString(R.string.title_content_album_txt));
			backButton.setVisibility(View.GONE);
			tag = AlbumFragment.class.getSimpleName();
			newFragment = fragmentManager.findFragmentByTag(tag);
			if (newFragment == null) {
				newFragment = new AlbumFragment();
				newFragment.setArguments(extras);
			}
			((AlbumFragment) newFragment).setItemListener(new AlbumSelectionListener(this));

			transaction.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_right_out);
		}

		// Fragments already in the manager are only shown; new ones are added to the container
		// under their tag so later calls find them.
		if (newFragment != null && newFragment.isAdded()) {
			transaction.show(newFragment);
		} else {
			transaction.add(R.id.all_photos_content, newFragment, tag);
		}
		// commitAllowingStateLoss lets the commit go through even after the activity's state has
		// been saved.
		transaction.commitAllowingStateLoss();
		currentTag = tag;
	}

	@Override
	public void onClick(View View) {
		// The title back button clears the selection and shows the folder list; the text button
		// closes the picker without calling setResult.
		switch (View.getId()) {
		case R.id.new_title_back:
			resetSelection();
			switchFragment(1, true);
			break;
		case R.id.new_title_function:
			finish();
			break;
		default:
			break;
		}
	}

	/** 重置所有已选图片的状态 **/
	public void resetSelection() {

		if (imageInfo == null) {
			return;
		}
		// name is cleared before the check below, so the loop walks imageInfo.photos and unmarks
		// every photo there.
		imageInfo.name = null;
		imageInfo.selectedCount = 0;
		// 在所有图片列表中，已选图片置空
		if (imageInfo.name == null) {
			for (Photo photo : imageInfo.photos) {
				photo.selected = false;
			}
		}
		// 在相册列表中，已选图片置空
		else {

			for (Photo photo : imageInfo.photosByFolder.get(imageInfo.name)) {

				photo.selected = false;
			}
		}

	}

	public void setSelectionListener(OnPhotoSelectedListener listener) {
		this.selectionListener = listener;
	}

	/**
	 * 当在BigPictureActivity点击完成时，finish该activity，并将所有已选图片回传给上个activity。
	 */
	// 根据resultcode指定onActivityResult中finishWithResult的跳转条件
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		// Result code 1 brings the updated bucket back from the preview and shows the grid without
		// animation; code 2 passes the preview's intent straight on to the caller.
		if (resultCode == 1) {
			// 当BigPictureActivity内的点击事件为返回，则跳转至图片列表fragment
			Bundle b = intent.getExtras();
			imageInfo = (AlbumBucket) b.getSerializable("imageInfoItem");
			switchFragment(0, false);

		} else if (resultCode == 2) {
			// 当BigPictureActivity 内的点击事件为完成，则回退至上个activity
			finishWithResult(intent);
		}
	}

	public void finishWithResult(Intent intent) {
		// imageInfo.id comes from the "pageIndex" extra, so the caller receives that index as the
		// result code.
		setResult(imageInfo.id, intent);
		finish();
		overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isSuccess = true;
		// Back on the grid clears the selection, shows the folder list and consumes the key; on
		// the folder list it falls through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && listShowing) {
			resetSelection();
			switchFragment(1, true);
		} else {
			isSuccess = super.onKeyDown(keyCode, event);
		}
		return isSuccess;
	}
    
       
    @Override
    protected void onStop() {
        super.onStop();
        // Releases the images registered under this activity's simple class name; onDestroy clears
        // them and the application image cache.
        ImageViewManager.getInstance().releaseImages(AllPhotosActivity.class.getSimpleName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        extras = null;
        imageInfo = null;
        
        ImageViewManager.getInstance().clearImages(AllPhotosActivity.class.getSimpleName());
        MyApplication.getInstance().imageCache.clear();
        transaction = null;
        fragmentManager = null;
        
        // Stops the loader executor from accepting further tasks.
        executor.shutdown();
    }

    public interface OnPhotoSelectedListener {

		void onPhotoSelected(AlbumBucket imageInfo);
	}
	

}
