/*
 * Runnable that asks the fragment's loader to cache the file at filePath under fileName. It calls
 * getActivity at run time, so the fragment must still be attached.
 */
package com.lordaria.yiaclient.fragement;

class MusicCacheRunnable implements Runnable {
    final NewYinyueFragment fragment;
    final String filePath;
    final String fileName;

    MusicCacheRunnable(NewYinyueFragment fragment, String filePath, String fileName) {
        this.fragment = fragment;
        this.filePath = filePath;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        fragment.loader.cacheFile(filePath, fileName, fragment.getActivity().getApplicationContext());
    }
}
