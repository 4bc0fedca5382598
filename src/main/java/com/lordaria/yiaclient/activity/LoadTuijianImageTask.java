/*
 * Loads the name of the stored background image through photoHelper and, if usable, shows it in
 * the preview with Universal Image Loader. The worker thread writes the name into the activity's
 * picturePath, which the display step later uses to build the URL.
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;

 class LoadTuijianImageTask extends AsyncTask<String, Void, String> {
    final SettingUserTuijianTupianActivity activity;

    LoadTuijianImageTask(SettingUserTuijianTupianActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(String... params) {
        return fetchImageName(params);
    }

    @Override
    protected void onPostExecute(String result) {
        onImageNameLoaded(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected String fetchImageName(String... params) {
        activity.picturePath = activity.photoHelper.getBgImage();
        return activity.picturePath;
    }

    protected void onImageNameLoaded(String result) {
        super.onPostExecute(result);
        // Null is tested before equals, so it cannot throw. A name is displayed only when it is
        // non-empty and photoFile is null or empty; otherwise status 4 skips the error callback.
        if (result == null || result.equals("")
                || (activity.photoFile != null && activity.photoFile.length() > 0)) {
            if (activity.photoHelper.status != 4) {
                activity.handleApiError(activity, activity.photoHelper.status, activity.photoHelper.code, activity.photoHelper.message, activity.photoHelper.errorExtra);
            }
        } else {
            ImageLoader.getInstance().displayImage(
                    "http://img.example/" + activity.picturePath, activity.previewImage,
                    activity.imageOptions);
            activity.pictureButton.setVisibility(View.GONE);
        }
    }

}
