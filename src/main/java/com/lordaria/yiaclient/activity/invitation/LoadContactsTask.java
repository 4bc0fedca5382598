/*
 * Background loader for PhoneNumberActivity. It empties and refills the activity's parallel names
 * and numbers lists off the UI thread. It then posts message 0 to the activity's handler, so the
 * list is set up on the main thread.
 */
package com.lordaria.yiaclient.activity.invitation;

import android.os.AsyncTask;

class LoadContactsTask extends AsyncTask<String, Void, Boolean> {
    
    final PhoneNumberActivity activity;

    LoadContactsTask(PhoneNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(String... args) {
        return queryContacts(args);
    }

    @Override
    protected void onPreExecute() {
        
    }

    @Override
    protected void onPostExecute(Boolean result) {
      onContactsResult(result);
    }
    
    protected void onContactsResult(Boolean result) {
      super.onPostExecute(result);
      activity.handler.sendEmptyMessage(0);
    }
    
    protected Boolean queryContacts(String... args) {
        // Removing index 0 size times empties both lists. readContacts adds to them in pairs, so
        // numbers is never shorter than names here.
        int size=activity.names.size();
        if(size>0){
            for(int i=0;i<size;i++){
                activity.names.remove(0);
                activity.numbers.remove(0);
            }
        }
        activity.readContacts();
        activity.onContactsLoaded();
        // The result only reports whether any contact was read; onPostExecute ignores it and
        // always posts message 0.
        return activity.names.size()>0;
    }
}
