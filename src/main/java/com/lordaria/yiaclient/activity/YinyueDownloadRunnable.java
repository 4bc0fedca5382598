/*
 * Runnable that downloads a music file through YinyueAllFragment's imageHelper, for use on a
 * worker thread.
 */
package com.lordaria.yiaclient.activity;

class YinyueDownloadRunnable implements Runnable  {

    final YinyueAllFragment fragment;
    final String musicId;
    final String fileName;

    YinyueDownloadRunnable(YinyueAllFragment fragment, String musicId, String fileName) {
        this.fragment = fragment;
        this.musicId = musicId;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        // Uses the application context; getActivity must still be non-null when this runs.
        fragment.imageHelper.download(musicId, fileName, fragment.getActivity().getApplicationContext());
    }

}
