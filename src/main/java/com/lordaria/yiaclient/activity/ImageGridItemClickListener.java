/*
 * Handles taps on the image grid of the text-and-image screen. It first hides the soft keyboard,
 * then either opens the image-source popup or opens a photo preview for the tapped image.
 */
package com.lordaria.yiaclient.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.lordaria.client.multiplepicture.PhotoActivity;

class ImageGridItemClickListener implements AdapterView.OnItemClickListener {
	final SendTextImageActivity activity;
	ImageGridItemClickListener( SendTextImageActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
		
		// The keyboard is hidden using the content editor's window token, so it closes before
		// another window or screen appears.
		InputMethodManager imm = (InputMethodManager) activity.getSystemService( Context.INPUT_METHOD_SERVICE );
		imm.hideSoftInputFromWindow( activity.contentEdit.getWindowToken(), 0 );

		// The cell one past the last selected image is the extra add cell. For example, with 3
		// selected images, positions 0 to 2 are photos and position 3 opens the popup.
		if (position == activity.selectedImages.size()) {	// 打开弹出列表
			activity.new ImageSourcePopup( activity, activity.noScrollGridView );
		} else {
			Intent intent = new Intent(activity, PhotoActivity.class);
			// The selection, tapped index and request code are written into the shared imageInfo
			// object, which is serialized into the intent. The same 9 is used as the request code.
			activity.imageInfo.selectedPhotos = activity.selectedImages;
			Bundle bundle = new Bundle();
			activity.imageInfo.position = position;
			activity.imageInfo.requestCode = 9;
			bundle.putSerializable("imageInfoItem", activity.imageInfo);
			intent.putExtras(bundle);
			activity.startActivityForResult(intent, 9);
		}
	}
}
