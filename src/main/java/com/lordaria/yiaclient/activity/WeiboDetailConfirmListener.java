/*
 * Dialog button handler that reloads the comment list for the current post of WeiboDetailActivity.
 */
package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;

class WeiboDetailConfirmListener implements DialogInterface.OnClickListener {

    final WeiboDetailActivity activity;

    WeiboDetailConfirmListener(WeiboDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        // Ignores which button was pressed and always reloads using the activity's current
        // weiboId.
        activity.loadWeiboComments(activity.weiboId);

    }

}
