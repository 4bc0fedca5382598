/*
 * Album button on the send-photo popup. It works out how many more photos may be picked, launches
 * the all-photos picker for result with code 6, and closes the popup.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.yia.yiayule.R;
import com.lordaria.client.util.LogUtil;
import com.lordaria.yiaclient.activity.album.AllPhotosActivity;
import com.lordaria.yiaclient.activity.album.model.AlbumBucket;

class OpenAllPhotosListener implements View.OnClickListener {
	final SendPhotoActivity.PhotoPopupWindow dialog;
	final SendPhotoActivity activity;
	OpenAllPhotosListener( SendPhotoActivity.PhotoPopupWindow dialog, SendPhotoActivity activity ) {
		this.dialog = dialog;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(dialog.activity, AllPhotosActivity.class);
		Bundle bundle = new Bundle();
		// The remaining slots are AlbumBucket.DEFAULT_COLUMNS minus the images already chosen. For
		// example, if the constant were 9 and 4 images were chosen, 5 would remain. The value is
		// not clamped at zero.
		dialog.activity.imageInfo.maxSelectable = AlbumBucket.DEFAULT_COLUMNS - dialog.activity.imageItems.size();
		// The computed count is logged under the activity's simple class name.
		LogUtil.info(SendPhotoActivity.class.getSimpleName(), "\u5df2\u9009\u5f20\u6570\uff1a" + dialog.activity.imageInfo.maxSelectable);
		bundle.putInt("optionalNumber", dialog.activity.imageInfo.maxSelectable);
		bundle.putInt("pageIndex", 6);
		intent.putExtras(bundle);
		// The value 6 is used both as the pageIndex extra and as the request code for this launch.
		dialog.activity.startActivityForResult(intent, 6);
		dialog.activity.overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);
		dialog.dismiss();
	}
}
