/*
 * Confirm button of the update dialog: it starts UpdateService with the app name and the download
 * URL from the activity's versionInfo, then cancels the dialog.
 */
package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.yia.yiayule.R;
import com.lordaria.client.service.UpdateService;

 class UpdateConfirmListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    UpdateConfirmListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent=new Intent(activity, UpdateService.class);
        intent.putExtra("app_name", activity.getResources().getString(R.string.app_name));
        // versionInfo must be non-null by the time of this click, or the getUrl call throws.
        intent.putExtra("down_url",activity.versionInfo.getUrl() );
        activity.startService(intent);
        dialog.cancel();
    }
}
