/*
 * Album button on the text-and-image screen's image-source popup. It opens the all-photos picker
 * with the current selection limit, using 8 as both the page index and the request code, then
 * closes the popup.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.yia.yiayule.R;
import com.lordaria.yiaclient.activity.album.AllPhotosActivity;

class OpenAlbumListener implements View.OnClickListener {
	final SendTextImageActivity.ImageSourcePopup dialog;
	final SendTextImageActivity activity;
	OpenAlbumListener( SendTextImageActivity.ImageSourcePopup dialog, SendTextImageActivity activity ) {
		this.dialog = dialog;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(dialog.activity, AllPhotosActivity.class);
		Bundle bundle = new Bundle();
		// The picker receives the remaining selectable count under "optionalNumber"; this listener
		// does not recompute it.
		bundle.putInt("optionalNumber", dialog.activity.imageInfo.maxSelectable);
		bundle.putInt("pageIndex", 8);
		intent.putExtras(bundle);
		// Request code 8 matches the pageIndex extra, so the result for this picker comes back
		// under 8.
		dialog.activity.startActivityForResult(intent, 8);
		dialog.activity.overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);
		// The popup is dismissed after the picker is launched and the slide transition is set.
		dialog.dismiss();
	}
}
