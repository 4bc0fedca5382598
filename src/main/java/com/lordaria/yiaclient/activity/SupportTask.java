/*
 * Sends a like for one feed trend of DiscoveryFragment in the background and, on success, updates
 * that trend's model and the row views the fragment holds for it. The caller must set
 * fragment.position before running the task, because onPostExecute reads it only after the request
 * returns.
 */
package com.lordaria.yiaclient.activity;

import com.yia.yiayule.R;
import com.lordaria.client.bean.Trends;
import com.lordaria.client.task.BaseAsyncTask;
import com.lordaria.client.util.ToastUtil;

/**
 * Likes the trend at the fragment's pending position (params: mtype, id). Success marks the row
 * supported ("000" as local goodid) and raises its count.
 */
class SupportTask extends BaseAsyncTask<String, Void, Boolean> {
    final DiscoveryFragment fragment;

    SupportTask(DiscoveryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        // params[0] and params[1] are passed to likeTrends in that order, so callers must supply
        // at least two strings.
        return fragment.requestHelper.likeTrends(params[0], params[1]);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // A detached fragment has no activity for toasts or views, so the result is dropped.
        if (fragment.getActivity() == null) {
            return;
        }
        if (result != null && result) {
            Trends trends = fragment.trendsList.get(fragment.position);
            trends.setGoodsid("000");
            // The count is raised locally without reloading the feed; for example, 7 becomes 8.
            trends.setZannums(trends.getZannums() + 1);
            if (fragment.supportIcon != null) {
                fragment.supportIcon.setBackgroundResource(R.drawable.dongtai_click_zan);
            }
            // supportIcon and supportCount may be null, so each is updated only if present;
            // notifyDataSetChanged then redraws the rows from the changed model.
            if (fragment.supportCount != null) {
                fragment.supportCount.setText(trends.getZannums() + "");
            }
            fragment.adapter.notifyDataSetChanged();
        } else {
            ToastUtil.showToast(fragment.getActivity(), "点赞失败");
        }
    }
}
