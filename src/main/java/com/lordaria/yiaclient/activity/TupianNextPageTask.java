/*
 * Loads a following page of pictures for TupianActivity1 and appends it to photoGroups as another
 * group, on the existing adapter. The PictureCache it uses is stored on the activity so the error
 * branch can read its status afterwards. A page shorter than pageSize or a null result turns
 * load-more off. A null result also reports a missing network and any server status other than 4.
 */
package com.lordaria.yiaclient.activity;

import com.yia.yiayule.R;
import com.lordaria.client.bean.Tupian;
import com.lordaria.client.api.PictureCache;
import com.lordaria.client.task.BaseAsyncTask;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.util.ToastUtil;

import java.util.List;

class TupianNextPageTask extends BaseAsyncTask<String, Void, List<Tupian>> {

    final TupianActivity1 activity;

    TupianNextPageTask(TupianActivity1 activity) {
        this.activity = activity;
    }

    @Override
    protected List<Tupian> doInBackground(String... params) {
        return fetchNextPage(params);
    }

    @Override
    protected void onPostExecute(List<Tupian> result) {
        appendPage(result);
        super.onPostExecute(result);
    }

    protected void appendPage(List<Tupian> result) {
        if (result != null) {
            activity.photoGroups.add(result);
            // activity.adapter must already exist, which the first-page task ensures by creating
            // it.
            activity.adapter.setRows(activity.photoGroups);
            activity.adapter.notifyDataSetChanged();
            activity.finishLoading(false);
            // With pageSize 20, a page of 20 leaves load-more on and a page of 12 turns it off.
            if (result.size() < activity.pageSize) {
                activity.listView.setPullLoadEnable(false);
            }
        } else {
            activity.listView.setPullLoadEnable(false);// 隐藏上拉加载
            if (!NetworkUtil.isNetworkAvailable(activity)) {
                ToastUtil.show(activity, R.string.net_no_cool);
            }
            if (activity.pictureCache.status != 4) {
                activity.handleServerError(activity, activity.pictureCache.status, activity.pictureCache.code,
                        activity.pictureCache.errorMessage, activity.pictureCache.errorData);
            }
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected List<Tupian> fetchNextPage(String... params) {
        // The new cache replaces any earlier one held by the activity.
        activity.pictureCache = new PictureCache(activity.getApplicationContext());
        return activity.pictureCache.getPictures(params[0], params[1], params[2]);
    }

}
