/*
 * Popup click that sets one Sixin's state to "0", saves it through sixinDao, removes it from the
 * visible list and refreshes the adapter. It then scrolls to the last remaining item and closes
 * the popup.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

import com.lordaria.client.domain.Sixin;

class DeleteSixinClickListener implements View.OnClickListener {
    final ActorSendSixinActivity activity;
    final Sixin sixin;

    DeleteSixinClickListener(ActorSendSixinActivity activity, Sixin sixin) {
        this.activity = activity;
        this.sixin = sixin;
    }

    @Override
    public void onClick(View v) {
        // A null or empty list changes nothing, but the popup still closes.
        if ((activity.sixinList != null) && (activity.sixinList.size() > 0)) {
            sixin.setState(String.valueOf(0));
            activity.sixinDao.update(sixin);
            activity.sixinList.remove(sixin);
            activity.adapter.notifyDataSetChanged();
        }
        // Checked again because the removal may have emptied the list.
        if ((activity.sixinList != null) && (activity.sixinList.size() > 0))
            activity.listView.setSelection(activity.sixinList.size() - 1);
        activity.popupWindow.dismiss();
    }
}
