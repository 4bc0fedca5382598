/*
 * Handles the photo-source dialog for the recommended picture, but only while the SD card is
 * available. Item 0 opens the camera and item 1 the gallery picker, and both name the screen's
 * photoFile as output. Results return to the screen under request codes 100 and 101.
 */
package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.lordaria.client.util.ToastUtil;

class TuijianPhotoSourceListener implements DialogInterface.OnClickListener {
    final SettingUserTuijianTupianActivity activity;

    TuijianPhotoSourceListener(SettingUserTuijianTupianActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Without the SD card nothing is launched and only a toast shows.
        if (activity.app.isSdCardAvailable()) {
            if (which == 0) {
                Intent cameraintent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
                cameraintent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(activity.photoFile));
                activity.startActivityForResult(cameraintent, 100);
            } else {
                // Any item other than 0 lands here, not just item 1.
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setDataAndType(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "image/*");
                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(activity.photoFile));
                // The aspect and output extras both use 320 by 548, so the crop frame has the same
                // proportions as the requested output size.
                intent.putExtra("crop", "true");
                intent.putExtra("aspectX", 320);
                intent.putExtra("aspectY", 548);
                intent.putExtra("outputX", 320);
                intent.putExtra("outputY", 548);
                activity.startActivityForResult(intent, 101);
            }
        } else {
            ToastUtil.showToast(activity.context, "SD卡不可用");
        }
    }
}
