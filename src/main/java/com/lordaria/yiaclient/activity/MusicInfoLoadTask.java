/*
 * Fetches a music info bean off the main thread for YinyueAfflatusActivity. The id in args[0] goes
 * to a new MusicApi built on the application context, and onPostExecute passes the result to
 * onMusicInfoLoaded, which has no body here, so a subclass overriding it is where the result is
 * used.
 */
package com.lordaria.yiaclient.activity;

import com.lordaria.client.api.MusicApi;
import com.lordaria.client.bean.MusicInfoBean;
import com.lordaria.client.task.BaseAsyncTask;

class MusicInfoLoadTask extends BaseAsyncTask<String, Void, MusicInfoBean> {

    final YinyueAfflatusActivity activity;

    MusicInfoLoadTask(YinyueAfflatusActivity activity) {
        this.activity = activity;
    }

    @Override
    protected MusicInfoBean doInBackground(String... args) {
        return loadMusicInfo(args);
    }

    @Override
    protected void onPostExecute(MusicInfoBean musicInfo) {
        onMusicInfoLoaded(musicInfo);
    }

    protected MusicInfoBean loadMusicInfo(String... args) {
        // Uses the application context, so the API object does not hold on to the activity;
        // precondition: args[0] must be present.
        return new MusicApi(activity.getApplicationContext()).getMusicInfo(args[0]);
    }

    protected void onMusicInfoLoaded(MusicInfoBean musicInfo) {
    }

}
