package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;

/**
 * "下次再说" only closes the upgrade dialog; the check runs again at the next start.
 */
class UpgradeNegativeListener implements DialogInterface.OnClickListener {
   final ClientHomeActivity activity;

   UpgradeNegativeListener(ClientHomeActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
