/*
 * Handles taps on the photo grid after hiding the keyboard opened for the description field. The
 * cell just past the last image creates a PhotoPopupWindow over the grid. Any image cell opens
 * PhotoActivity for result 7, with the shared imageInfo carrying the image list, the tapped
 * position and request code 7.
 */
package com.lordaria.yiaclient.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.lordaria.client.multiplepicture.PhotoActivity;

class SendPhotoItemClickListener implements AdapterView.OnItemClickListener {
    final SendPhotoActivity activity;

    SendPhotoItemClickListener(SendPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        InputMethodManager immhide = (InputMethodManager)
                activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        immhide.hideSoftInputFromWindow(activity.describeText.getWindowToken(), 0);
        // position equals the image count only for the extra trailing cell.
        if (position == activity.imageItems.size()) {
            activity.new PhotoPopupWindow(activity, activity.photoGrid);
        } else {
            Intent intent = new Intent(activity, PhotoActivity.class);
            // imageInfo is the activity's own object, so these fields stay set after the photo
            // screen returns.
            activity.imageInfo.selectedPhotos = activity.imageItems;
            Bundle bundle = new Bundle();
            activity.imageInfo.position = position;
            activity.imageInfo.requestCode = 7;
            bundle.putSerializable("imageInfoItem", activity.imageInfo);
            intent.putExtras(bundle);
            activity.startActivityForResult(intent, 7);
        }
    }
}
