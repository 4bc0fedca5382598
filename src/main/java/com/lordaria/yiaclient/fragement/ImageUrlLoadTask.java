/*
 * Background task that fetches an image URL for the id given as its first argument. Back on the
 * main thread, it stores a non-empty result in the fragment's static currentMusicId.
 */
package com.lordaria.yiaclient.fragement;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.lordaria.client.util.LogUtil;

class ImageUrlLoadTask extends AsyncTask<String, Object, String> {
    final NewYinyueFragment fragment;

    ImageUrlLoadTask(NewYinyueFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected String doInBackground(String... params) {
        return loadImageUrl(params);
    }

    @Override
    protected void onPostExecute(String s) {
        applyImageUrl(s);
    }

    protected String loadImageUrl(String... params) {
        // Only params[0] is read, so execute must receive at least one argument.
        return fragment.musicController.loadImageUrl(params[0]);
    }

    protected void applyImageUrl(String url) {
        super.onPostExecute(url);
        if (!TextUtils.isEmpty(url)) {
            LogUtil.print("图片地址", url + ",,,," + fragment.userId);
            NewYinyueFragment.currentMusicId = url;
        }
    }
}
