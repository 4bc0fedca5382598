package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;

import com.lordaria.client.api.CacheHelper;
import com.lordaria.client.bean.VersionInfor;

/**
 * Refreshes the newest app version known to the home screen (used by the upgrade dialog).
 */
class VersionLoadTask extends AsyncTask<Void, Void, VersionInfor> {
   final ClientHomeActivity activity;

   VersionLoadTask(ClientHomeActivity activity) {
      this.activity = activity;
   }

   @Override
   protected VersionInfor doInBackground(Void... params) {
      return new CacheHelper(activity.getApplicationContext()).getVersionInfo();
   }

   @Override
   protected void onPostExecute(VersionInfor result) {
      if (result != null) {
         activity.latestVersion = result;
      }
   }
}
