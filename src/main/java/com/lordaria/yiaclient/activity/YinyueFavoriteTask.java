/*
 * Marks a track as a favorite on the server in the background and reports the result in a toast.
 * It reaches YinyueAllFragment and its playerHelper through the YinyueAllItemClickListener that
 * started it. On failure it also passes the helper's error to the host YinyueActivity, except for
 * error code 4.
 */
package com.lordaria.yiaclient.activity;

import android.widget.Toast;

import com.lordaria.client.task.BaseAsyncTask;

class YinyueFavoriteTask extends BaseAsyncTask<String, Void, Boolean> {

    /**
     * Link back to the fragment; used only as itemListener.fragment.
     */
    final YinyueAllItemClickListener itemListener;

    YinyueFavoriteTask(YinyueAllItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    protected Boolean doInBackground(String... args) {
        return favorite(args);
    }

    @Override
    protected void onPostExecute(Boolean flag) {
        onFavoriteResult(flag);
    }

    protected Boolean favorite(String... args) {
        // Precondition: args[0] holds the track's mcid.
        return itemListener.fragment.playerHelper.collectMusic(args[0]);
    }

    protected void onFavoriteResult(Boolean flag) {
        if (flag) {
            Toast.makeText(itemListener.fragment.getActivity(), "已收藏", Toast.LENGTH_SHORT).show();
        } else {
            // The failure toast always shows; the server error dialog comes in addition to it.
            Toast.makeText(itemListener.fragment.getActivity(), "收藏失败", Toast.LENGTH_SHORT).show();
            // The fragment must be hosted by YinyueActivity for the cast below.
            if (itemListener.fragment.playerHelper.errorCode != 4) {
                ((YinyueActivity)itemListener.fragment.getActivity()).handleServerError(itemListener.fragment.getActivity(),itemListener.fragment.playerHelper.errorCode,itemListener.fragment.playerHelper.errorMsg,itemListener.fragment.playerHelper.errorDetail, itemListener.fragment.playerHelper.errorExtra);
            }
        }
    }

}
