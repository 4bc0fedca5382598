/*
 * Long-press handler for a message row that opens the activity's delete popup for this Sixin,
 * anchored on the row's left text view.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

import com.lordaria.client.domain.Sixin;

class SixinLongClickListener implements View.OnLongClickListener {
    final ActorSendSixinActivity.SixinAdapter adapter;
    final ActorSendSixinActivity.SixinViewHolder viewHolder;
    final Sixin sixin;

    SixinLongClickListener(ActorSendSixinActivity.SixinAdapter adapter, ActorSendSixinActivity.SixinViewHolder viewHolder, Sixin sixin) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
        this.sixin = sixin;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.activity.showDeletePopup(viewHolder.leftText, sixin);
        // Returning false leaves the long press unconsumed, so the view's default handling still
        // runs.
        return false;
    }
}
