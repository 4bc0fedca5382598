/*
 * Opens HomePageActivity for the user whose id is stored as the clicked view's tag, starting it
 * from the adapter's activity.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.view.View;

class RecordMoneyItemClickListener implements View.OnClickListener {
    final RecordMoneyActivity.RecordAdapter holder;

    RecordMoneyItemClickListener(RecordMoneyActivity.RecordAdapter holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Intent goActorCenterIntent = new Intent(holder.activity, HomePageActivity.class);
        // The tag must be a String, because any other tag type makes this cast throw.
        goActorCenterIntent.putExtra("yuid", (String) v.getTag());
        holder.activity.startActivity(goActorCenterIntent);
    }
}
