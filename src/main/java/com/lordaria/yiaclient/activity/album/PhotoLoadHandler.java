package com.lordaria.yiaclient.activity.album;

import android.os.Handler;
import android.os.Message;

import com.lordaria.client.util.LogUtil;

class PhotoLoadHandler extends Handler {

    final AllPhotosActivity activity;

    PhotoLoadHandler(AllPhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // A missing optionalNumber falls back to the grid's default of 4 selectable. imageInfo
        // is put into extras before switchFragment because the new grid fragment reads it there.
        activity.imageInfo.maxSelectable = activity.extras.getInt("optionalNumber", 4);
        activity.imageInfo.id = activity.extras.getInt("pageIndex");
        activity.imageInfo.selectedCount = 0;

        LogUtil.log(AllPhotosActivity.class.getSimpleName(), "可选数："
                + activity.imageInfo.maxSelectable);
        activity.extras.putSerializable("imageInfoItem", activity.imageInfo);
        activity.switchFragment(0, false);
    }
}
