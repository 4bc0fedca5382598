/*
 * Background unlike task for the discovery feed. The request runs off the main thread, then
 * onPostExecute updates the entry at fragment.position, so position must still point at the tapped
 * row when the task finishes.
 */
package com.lordaria.yiaclient.activity;

import com.yia.yiayule.R;
import com.lordaria.client.bean.Trends;
import com.lordaria.client.task.BaseAsyncTask;

/**
 * Removes the like from one feed entry (params: mtype, id). On success it clears goodsid,
 * decrements the count and refreshes the row.
 */
class CancelSupportTask extends BaseAsyncTask<String, Void, Boolean> {
    final DiscoveryFragment fragment;

    CancelSupportTask(DiscoveryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return fragment.requestHelper.unlikeTrends(params[0], params[1]);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (result != null && result) {
            Trends trends = fragment.trendsList.get(fragment.position);
            fragment.supportIcon.setBackgroundResource(R.drawable.lordaria_image_unsupport);
            trends.setGoodsid(null);
            trends.setZannums(trends.getZannums() - 1);
            // For example, a count of 1 drops to 0, and the label then shows 赞 instead of a
            // number.
            fragment.supportCount.setText(trends.getZannums() > 0 ? trends.getZannums() + "" : "赞");
            fragment.adapter.notifyDataSetChanged();
        } else if (fragment.requestHelper.errorType != 4) {
            fragment.homeActivity.handleServerError(fragment.getActivity(), fragment.requestHelper.errorType,
                    fragment.requestHelper.statusCode, fragment.requestHelper.errorMessage, fragment.requestHelper.errorDetail);
        }
    }
}
