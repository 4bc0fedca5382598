/*
 * Handles taps on the work detail image grid. It hides the keyboard first, then either opens the
 * photo picker popup or previews the tapped image in PhotoActivity.
 */
package com.lordaria.yiaclient.activity.job;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.lordaria.client.multiplepicture.PhotoActivity;

class WorkDetailItemClickListener implements AdapterView.OnItemClickListener {
	final SendRecruitingWorkDetailActivity activity;
	
	WorkDetailItemClickListener(SendRecruitingWorkDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index,
			long id) {
		InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(activity.contentEdit.getWindowToken(), 0);
		
		// The cell at index images.size() is the one after the last image. For example, with 3
		// images, index 3 opens the picker and indices 0 to 2 open a preview.
		if(index == activity.images.size()){
			activity.new PhotoPickerPopup(activity, activity.gridView);
		} else {
			Intent i = new Intent(activity, PhotoActivity.class);
			// imageInfo carries the whole image list, the tapped position and request code 13. It
			// is serialized into the extras, and the result returns under the same code 13.
			activity.imageInfo.selectedPhotos = activity.images;
			Bundle extras = new Bundle();
			activity.imageInfo.position = index;
			activity.imageInfo.requestCode = 13;
			extras.putSerializable("imageInfoItem", activity.imageInfo); 
			i.putExtras(extras);
			activity.startActivityForResult(i, 13);
		}
	}
}
