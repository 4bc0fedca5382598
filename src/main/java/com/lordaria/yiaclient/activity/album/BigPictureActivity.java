/*
 * Pages through photos full screen and lets the user toggle their selection within the bucket's
 * limit. initData reads the AlbumBucket from the intent and builds the page list, either every
 * photo in the current scope or only the selected ones. findViews then creates one page per photo
 * and opens at loadedCount. Back returns result code 1 and complete returns code 2; both first
 * copy selections into the bucket's list and put the bucket into the result intent.
 */
package com.lordaria.yiaclient.activity.album;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yia.yiayule.R;
import com.lordaria.client.util.ToastUtil;
import com.lordaria.yiaclient.activity.BaseActivity;
import com.lordaria.yiaclient.activity.album.adapter.PreviewPagerAdapter;
import com.lordaria.yiaclient.activity.album.model.AlbumBucket;
import com.lordaria.yiaclient.activity.album.model.Photo;

import java.util.ArrayList;
import java.util.List;

public class BigPictureActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

	private Bundle extras;

	private List<Photo> photos;

	private AlbumBucket imageInfo;
	/**
	 * One inflated page per entry of photos, in the same order.
	 */
	private ArrayList<View> pageViews = new ArrayList<View>();
	private PreviewPagerAdapter pagerAdapter;
	private ViewPager viewPager;
	private ImageView backButton;
	private ImageView selectImageView;// 选择按钮
	private TextView completeButton;
	private TextView selectedNumberView;// 已选图片数量

	/**
	 * Index into photos of the page on screen; onPageSelected updates it, and toggling and
	 * finishing act on it.
	 */
	private int currentIndex;

	@Override
    public void initViews() {
		setContentView(R.layout.big_picture);
        // initData must run before findViews, which builds pages from photos and reads imageInfo.
        initData();
        findViews();
	}

    @Override
    public void bindListeners() {
        selectImageView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        completeButton.setOnClickListener(this);
        viewPager.setOnPageChangeListener(this);
    }

    private void initData(){
        extras = getIntent().getExtras();

        if (extras != null) {
            imageInfo = (AlbumBucket) extras.getSerializable("imageInfoItem");
        }
        currentIndex = imageInfo.loadedCount;
        photos = new ArrayList<Photo>();
        // The scope is the named folder's list, or all photos when no folder is set.
        if (imageInfo.name != null) {
            // 仅预览已选图片
            if (imageInfo.photoCount == 1) {
                List<Photo> photosByFolder = imageInfo.photosByFolder.get(imageInfo.name);
                collectChecked(photosByFolder, photos);
            } else {
                photos = imageInfo.photosByFolder.get(imageInfo.name);
            }
        } else {
            // 仅预览已选图片
            if (imageInfo.photoCount == 1) {
                collectChecked(imageInfo.photos, photos);
            } else {
                photos = imageInfo.photos;
            }
        }
    }
        
    
	/** 复制已选图片 **/
	private void collectChecked(List<Photo> from, List<Photo> to) {
		for (Photo photoItem : from) {
			if (photoItem.selected) {
				// 获取已选 图片
				to.add(photoItem);
			}
		}
	}

	private void findViews() {
		backButton = (ImageView) findViewById(R.id.new_title_back);
		selectImageView = (ImageView) findViewById(R.id.new_title_right_image);
		selectImageView.setVisibility(View.VISIBLE);
		viewPager = (ViewPager) findViewById(R.id.big_picture_viewpager);
		completeButton = (TextView) findViewById(R.id.big_picture_complete);
		selectedNumberView = (TextView) findViewById(R.id.big_picture_selected_number);

		if (imageInfo.selectedCount > 0) {
			selectedNumberView.setVisibility(View.VISIBLE);
			selectedNumberView.setText(String.valueOf(imageInfo.selectedCount));
		} else {
			selectedNumberView.setVisibility(View.GONE);
		}
		for (Photo photo : photos) {
			String imageUrl = photo.uri;
            pageViews.add(createPageView(imageUrl));
		}

		pagerAdapter = new PreviewPagerAdapter(BigPictureActivity.this, pageViews, photos);

		viewPager.setAdapter(pagerAdapter);
		// Expects loadedCount to index into photos; in preview mode it is 0, so at least one
		// selected photo is needed.
		updateSelectIcon(photos.get(imageInfo.loadedCount).selected);
		viewPager.setCurrentItem(imageInfo.loadedCount);

	}
	
    private View createPageView(String imageUrl) {
        // Each photo gets its own inflated page; the pager adapter receives pageViews and photos
        // index for index.
        View v = getLayoutInflater().inflate(R.layout.big_picture_item, null);

        return v;
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.new_title_back:
			// 返回AllPhotosActivity
			finishWithCode(1);
			break;

		case R.id.big_picture_complete:
			finishWithCode(2);
			break;

		case R.id.new_title_right_image:
			toggleSelection();
			break;
		}
	}

	/**
	 * mode不同跳转逻辑不同，searchCode为1时是返回AllPhotosActivity，2则是由AllPhotosActivity回退至上个Activity
	 **/
	private void finishWithCode(int searchCode) {
		Intent intent = new Intent();
		syncSelection();
		// Completing with nothing selected selects the current photo unless maxSelectable is 0.
		// With maxSelectable 4, selectedCount 0 and currentIndex 2, finishing with code 2 marks
		// photos[2] and sets selectedCount to 1 before the second sync.
		if (imageInfo.maxSelectable != 0 && imageInfo.selectedCount == 0 && searchCode != 1) {
			photos.get(currentIndex).selected = true;
			imageInfo.selectedCount++;
			syncSelection();
		}
		// The bucket is written into the launch extras and sent back as the result.
		extras.putSerializable("imageInfoItem", imageInfo);
		intent.putExtras(extras);
		setResult(searchCode, intent);
		finish();

		overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
	}

	/** 编辑已选图片 **/
	private void syncSelection() {
		// Picks the list the grid shows: the named folder's photos or all photos.
		if (imageInfo.name != null) {
			// 显示某个相册的内容
			syncSelectionTo(imageInfo.photosByFolder.get(imageInfo.name));
		} else {
			// 获得所有图片的集合
			List<Photo> photos = imageInfo.photos;
			syncSelectionTo(photos);
		}
	}

	/** 图片在Grid上的显示以及全局图片选择数目跟随BigPicture中内容变化而变化 **/
	private void syncSelectionTo(List<Photo> targetPhotos) {
		// Matches photos by id and only sets flags to true; a flag turned off here is not cleared
		// in the target by this method. When photos is the target list itself, each match is the
		// same object.
		for (Photo pho : photos) {
			if (pho.selected) {
				for (Photo mainList : targetPhotos) {
					if (pho.id.equals(mainList.id)) {
						mainList.selected = true;
						break;
					}
				}
			}

		}

	}


	/** 处理选择状态，改变相关UI效果 **/
	private void toggleSelection() {

		Photo photoItem = photos.get(currentIndex);
		// Selecting is refused at the limit, while unselecting is always allowed. With
		// maxSelectable 1 and selectedCount 1, tapping an unselected photo only shows the notice.
		if (!photoItem.selected && imageInfo.selectedCount >= imageInfo.maxSelectable) {
			ToastUtil.showNotice(this, R.string.you_can_only_choose_a_picture, imageInfo.maxSelectable,
					R.string.got_it);
			return;
		} else {
			
			if (photoItem.selected) {
				imageInfo.selectedCount--;
			} else {
				imageInfo.selectedCount++;
			}

			if (imageInfo.selectedCount > 0) {
				selectedNumberView.setVisibility(View.VISIBLE);
				selectedNumberView.setText(String.valueOf(imageInfo.selectedCount));

			} else {
				selectedNumberView.setVisibility(View.GONE);
			}
			// The flag flips after the count changes, so the count follows the photo's previous
			// state.
			photoItem.selected = !photoItem.selected;
			updateSelectIcon(photoItem.selected);
		}
	}
	
	private void updateSelectIcon(boolean selected) {
		if (selected) {
			selectImageView.setImageResource(R.drawable.all_photos_fragment_item_selected);
		} else {
			selectImageView.setImageResource(R.drawable.all_photos_fragment_item_unselected);
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {

		currentIndex = position;
		
		// Keeps the select icon in step with the page now shown.
		if (photos != null && photos.get(position) != null) {
			updateSelectIcon(photos.get(position).selected);
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		boolean isSuccess = true;
		// Back behaves like the title back button and returns result code 1 with the bucket.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishWithCode(1);
		} else {
			isSuccess = super.onKeyDown(keyCode, keyEvent);
		}
		return isSuccess;
	}
    
	@Override
    protected void onDestroy() {
        super.onDestroy();
        imageInfo = null;
        extras = null;
        // When photos is the bucket's own list, this empties that list as well.
        photos.clear();
        viewPager.setAdapter(null);
        pagerAdapter = null;
        viewPager = null;
        pageViews.clear();
    }
}
