/*
 * Loads the user's albums in the background, then on the UI thread picks the first as the default
 * album for the photo being sent and shows its name. The AlbumEngine is created on the activity
 * inside loadAlbums, so showAlbums can read that engine's error values.
 */
package com.lordaria.yiaclient.activity;

import com.lordaria.client.api.AlbumEngine;
import com.lordaria.client.bean.AlbumBean;

import java.util.List;

class SendPhotoLoadTask extends BaseActivity.BaseAsyncTask {
    final SendPhotoActivity activity;

    SendPhotoLoadTask(SendPhotoActivity activity) {
        activity.super();
        this.activity=activity;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The parameter array is cast rather than copied, and loadAlbums never reads it.
        return loadAlbums((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showAlbums((List<AlbumBean>) result);
    }

    protected List<AlbumBean> loadAlbums(
            String... params) {
        activity.dataService = new AlbumEngine(activity.getApplicationContext());
        return activity.dataService.getAlbums();
    }

    protected void showAlbums(List<AlbumBean> albums) {
        if (albums != null && albums.size() > 0) {
            activity.album = albums.get(0);
            activity.albumText.setText(activity.album.getXcename());
        } else {
            // A null or empty list reports through handleServerError unless getUploadLimit() is 4,
            // in which case album stays unchanged and nothing is shown.
            if (activity.dataService.getUploadLimit() != 4) {
                activity.handleServerError(activity, activity.dataService.getUploadLimit(),
                        activity.dataService.getMaxPhotos(),
                        activity.dataService.getUploadUrl(),
                        activity.dataService.getUploadField());
            }
        }
    }
}
