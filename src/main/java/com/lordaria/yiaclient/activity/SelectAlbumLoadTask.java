/*
 * Loads the user's albums in the background and shows them in SelectAblumActivity's adapter.
 * loadAlbums creates a fresh AlbumEngine on the activity, so showAlbums can read that engine's
 * error values after a null result. It extends the activity's inner BaseAsyncTask, which is why
 * the constructor binds to the activity with activity.super().
 */
package com.lordaria.yiaclient.activity;

import com.lordaria.client.api.AlbumEngine;
import com.lordaria.client.bean.AlbumBean;

import java.util.List;

class SelectAlbumLoadTask extends BaseActivity.BaseAsyncTask {

    final SelectAblumActivity activity;

    SelectAlbumLoadTask(SelectAblumActivity activity) {
        activity.super();
        this.activity=activity;
    }
    @Override
    protected Object doInBackground(Object... params) {
        return loadAlbums(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    @Override
    protected void onPostExecute(Object result) {
        showAlbums((List<AlbumBean>) result);
    }

    protected List<AlbumBean> loadAlbums(String... params) {
        activity.albumLoader = new AlbumEngine(activity.getApplicationContext());
        return activity.albumLoader.getAlbums();
    }

    protected void showAlbums(List<AlbumBean> albums) {
        // Any non-null list, even an empty one, replaces the stored albums and refreshes the
        // adapter.
        if (albums != null) {
            activity.albums = albums;
            activity.albumAdapter.setAlbums(albums);
            activity.albumAdapter.notifyDataSetChanged();
        } else {
            // When getUploadLimit() is not 4, it is passed with three more engine values to
            // handleApiError. A value of 4 leaves the list as it was and shows nothing.
            if (activity.albumLoader.getUploadLimit() != 4) {
                activity.handleApiError(activity, activity.albumLoader.getUploadLimit(),
                        activity.albumLoader.getMaxPhotos(),
                        activity.albumLoader.getUploadUrl(),
                        activity.albumLoader.getUploadField());
            }
        }
    }
}
