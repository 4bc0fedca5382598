/*
 * Handles the upgrade dialog's confirm button: it starts UpdateService with the app name and
 * latestVersion's download address, then dismisses the dialog.
 */
package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.yia.yiayule.R;
import com.lordaria.client.service.UpdateService;

/**
 * "升级" starts the download of the new version found by the upgrade check.
 */
class UpgradePositiveListener implements DialogInterface.OnClickListener {
   final ClientHomeActivity activity;

   UpgradePositiveListener(ClientHomeActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      Intent intent = new Intent(activity, UpdateService.class);
      intent.putExtra("app_name", activity.getResources().getString(R.string.app_name));
      // latestVersion must be set before this dialog is shown, because its URL is read only here
      // at click time.
      intent.putExtra("down_url", activity.latestVersion.getUrl());
      activity.startService(intent);
      dialog.dismiss();
   }
}
