/*
 * Item click listener for the notification list: tapping any row opens the wallet screen from the
 * notification center activity, whatever the row's position or id.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lordaria.yiaclient.activity.personalpage.wallet.WalletActivity;

class NotifyItemClickListener implements AdapterView.OnItemClickListener {

    final NotifyResponseListener listener;

    NotifyItemClickListener(NotifyResponseListener notifyResponseListener) {
        this.listener = notifyResponseListener;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i,
                            long l) {
        // The activity is reached through the response listener that created this listener.
        Intent intent = new Intent(listener.activity, WalletActivity.class);
        listener.activity.startActivity(intent);
    }

}
