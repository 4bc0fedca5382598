/*
 * Looks up an image URL for YinyueAllFragment in the background and, when one comes back, stores
 * it in the static actorIntentPath and passes it to the fragment's iconListener.
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.lordaria.client.util.LogUtil;

class YinyueImageUrlTask extends AsyncTask<String, Void, String> {

    final YinyueAllFragment fragment;

    YinyueImageUrlTask(YinyueAllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected String doInBackground(String... params) {
        return loadImageUrl(params);
    }

    protected void onPostExecute(String imgUrl) {
        onImageUrlLoaded(imgUrl);
    }

    protected String loadImageUrl(String... args){
        return fragment.playerHelper.loadImageUrl(args[0]);
    }

    protected void onImageUrlLoaded(String imgUrl) {
        super.onPostExecute(imgUrl);
        // A null or empty URL leaves actorIntentPath and the icon as they were.
        if(!TextUtils.isEmpty(imgUrl)) {
            LogUtil.log("图片地址", imgUrl + ",,,," + fragment.actorId);
            YinyueAllFragment.actorIntentPath = imgUrl;
            fragment.iconListener.onIconChanged(imgUrl);
        }
    }

}
