/*
 * Item click handler of the coupon list. The checks run in order, used first and then expiry, so a
 * used coupon that has also expired shows only the used message.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lordaria.client.bean.CouponBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.util.ToastUtil;

/**
 * Picking a coupon for an invitation: an unused coupon that has not expired goes back to the
 * caller as extra "coupon".
 */
class CouponSelectListener implements AdapterView.OnItemClickListener {
    final CouponActivity activity;

    CouponSelectListener(CouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CouponBean coupon = (CouponBean) parent.getItemAtPosition(position);
        if (!"0".equals(coupon.getUseid())) {
            ToastUtil.show(activity, "该优惠券已使用");
        } else if (AppConfig.currentTime >= Long.parseLong(coupon.getEndtimes())) {
            ToastUtil.show(activity, "该优惠券已过期");
        } else {
            Intent data = new Intent();
            data.putExtra("coupon", coupon);
            activity.setResult(0, data);
            activity.finish();
        }
    }
}
