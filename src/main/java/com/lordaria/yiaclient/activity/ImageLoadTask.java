/*
 * Fetches the image identified by activity.imageId through a new PictureCache, which is also
 * stored on the activity so its status fields can be read later. When an image arrives, the title
 * bar gets a delete button only for the image's owner, a VoiceRecorderAdapter is built over the
 * activity's images, and comment loading starts. A null image goes to the server-error handler
 * unless the cache status is 4.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

import com.lordaria.client.adapter.VoiceRecorderAdapter;
import com.lordaria.client.bean.Image;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.api.PictureCache;
import com.lordaria.client.task.BaseAsyncTask;

class ImageLoadTask extends BaseAsyncTask<Void, Void, Image> {

    final TupianCommentActivity activity;

    ImageLoadTask(TupianCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Image doInBackground(Void... params) {
        return fetchImage(params);
    }

    @Override
    protected void onPostExecute(Image result) {
        showImage(result);
    }

    protected void showImage(Image image) {
        super.onPostExecute(image);
        if (image != null) {
            try {
                activity.currentImage = image;
                // Ownership means the image's U_id equals AppConfig.uid. A null U_id counts as not
                // owned.
                if (activity.currentImage.getU_id() != null && activity.currentImage.getU_id().equals(AppConfig.uid)) {
                    activity.setTitleBar("", new BaseActivity.ActionButton[]{BaseActivity.ActionButton.DELETE.setEnabled(true)});
                } else {
                    activity.showTitle("");
                }
                activity.voiceAdapter = new VoiceRecorderAdapter(activity, activity.imagePosition, activity.images, activity.commentType);
                // The activity serves as all three listeners of the adapter.
                activity.voiceAdapter.setListeners(activity, activity, activity);
                activity.loadComments(activity.pageNum, activity.pageSize, activity.currentImage.getImgid(), "2");
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                activity.progressLayout.setVisibility(View.GONE);
            }
        } else if (activity.pictureCache.status != 4) {
            activity.handleServerError(activity, activity.pictureCache.status, activity.pictureCache.code,
                    activity.pictureCache.errorMessage, activity.pictureCache.errorData);
        }
    }

    protected Image fetchImage(Void... params) {
        // The cache is assigned before the fetch, so showImage's error branch reads the status of
        // this same instance.
        activity.pictureCache = new PictureCache(activity.getApplicationContext());
        return activity.pictureCache.getImage(activity.imageId);
    }

}
