/*
 * Fetches the coupon list in the background and, on success, refills the adapter's backing list in
 * place before notifying it.
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;
import android.view.View;

import com.lordaria.client.bean.CouponBean;
import com.lordaria.client.util.ToastUtil;

import java.util.List;

/**
 * Loads the user's coupons into the list; with none, the empty text shows.
 */
class LoadCouponsTask extends AsyncTask<Void, Void, List<CouponBean>> {
    final CouponActivity activity;

    LoadCouponsTask(CouponActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<CouponBean> doInBackground(Void... params) {
        return activity.couponApi.getCoupons();
    }

    @Override
    protected void onPostExecute(List<CouponBean> result) {
        // On failure the earlier coupons stay in the list.
        if (result == null) {
            ToastUtil.show(activity, "优惠券加载失败");
        } else {
            activity.coupons.clear();
            activity.coupons.addAll(result);
            activity.adapter.notifyDataSetChanged();
        }
        // Decided from the list after the update. A failed first load still shows the empty text,
        // while a failed reload keeps the old items and hides it.
        activity.emptyView.setVisibility(activity.coupons.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
