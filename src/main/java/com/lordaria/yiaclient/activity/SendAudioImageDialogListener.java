/*
 * Handles the photo options dialog of SendAudioImageActivity. Option 0 captures with the camera,
 * option 1 picks from the gallery, option 2 removes the current image, and any other value
 * dismisses the dialog. Both pick paths clear imageFile first and request output into it. The
 * result returns to the activity under request code 100 or 101.
 */
package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

class SendAudioImageDialogListener implements DialogInterface.OnClickListener {
    final SendAudioImageActivity activity;

    SendAudioImageDialogListener(SendAudioImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            activity.app.clearFile(activity.imageFile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.imageFile));
            activity.startActivityForResult(intent, 100);
        } else if (which == 1) {
            activity.app.clearFile(activity.imageFile);
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.imageFile));
            activity.startActivityForResult(intent, 101);
        } else if (which == 2) {
            activity.pictureButton.setVisibility(View.VISIBLE);
            // Restores the empty preview with an opaque light-grey background, and the line above
            // shows the picture button again.
            activity.imagePreview.setBackgroundColor(0xFFF6F6F6);
            activity.imagePreview.setImageBitmap(null);
            activity.app.clearFile(activity.imageFile);
        } else {
            activity.photoOptionDialog.dismiss();
        }
    }
}
