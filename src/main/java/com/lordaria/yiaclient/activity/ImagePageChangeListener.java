package com.lordaria.yiaclient.activity;

import android.support.v4.view.ViewPager;

import com.lordaria.yiaclient.fragement.ActorPhotoFragment;

/**
 * Paging through the pictures: the current position, the shown page number and the picture id
 * used for sharing follow the page.
 */
class ImagePageChangeListener implements ViewPager.OnPageChangeListener {
    final ImageViewPagerActivity activity;

    ImagePageChangeListener(ImageViewPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.position = position;
        activity.currentIndexView.setText((position + 1) + "");
        if (ActorPhotoFragment.photos.size() > position) {
            activity.imageId = ActorPhotoFragment.photos.get(position).getImgid();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
