/*
 * Opens AllPhotosActivity from the photo picker popup so the user can add images, limited to the
 * slots still free. The popup is dismissed after the new screen is started.
 */
package com.lordaria.yiaclient.activity.job;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.yia.yiayule.R;
import com.lordaria.client.util.LogUtil;
import com.lordaria.yiaclient.activity.album.AllPhotosActivity;
import com.lordaria.yiaclient.activity.album.model.AlbumBucket;

class PickDialogAlbumListener implements View.OnClickListener {
	final SendRecruitingWorkDetailActivity.PhotoPickerPopup dialog;
	final SendRecruitingWorkDetailActivity activity;

	PickDialogAlbumListener(SendRecruitingWorkDetailActivity.PhotoPickerPopup dialog, SendRecruitingWorkDetailActivity activity) {
		this.dialog = dialog;
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
    	Intent i = new Intent(dialog.activity, AllPhotosActivity.class);
    	Bundle extras = new Bundle();
 	   	// The free slots are AlbumBucket.DEFAULT_COLUMNS minus the images already chosen. For
 	   	// example, with 3 images chosen the limit is DEFAULT_COLUMNS - 3. The same count goes into
 	   	// imageInfo.maxSelectable and into the optionalNumber extra.
 	   	dialog.activity.imageInfo.maxSelectable = AlbumBucket.DEFAULT_COLUMNS - dialog.activity.images.size();
    	LogUtil.debug(SendRecruitingWorkDetailActivity.class.getSimpleName(),  "已选张数：" + dialog.activity.imageInfo.maxSelectable);
    	extras.putInt("optionalNumber", AlbumBucket.DEFAULT_COLUMNS - dialog.activity.images.size());
    	extras.putInt("pageIndex", 12);
    	i.putExtras(extras);
    	// The result comes back to the activity under request code 12, the same number sent as
    	// pageIndex.
    	dialog.activity.startActivityForResult(i, 12);
    	dialog.activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    	dialog.dismiss();
	}

}
