/*
 * Fetches the user's statistics as a JSON string in the background. It copies six count fields
 * onto the activity and asks the activity to display them. A null response goes to the activity's
 * error handling instead.
 */
package com.lordaria.yiaclient.activity.job;

import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

class MyOpportunityTask extends AsyncTask {

    MyOpportunityActivity activity;

    MyOpportunityTask(MyOpportunityActivity a) {
        activity = a;
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected Object doInBackground(Object[] items) {
        Object object = null;
        object = loadOpportunity((String[]) items);
        return object;
    }

    @Override
    protected void onPostExecute(Object result) {
        String json = null;
        json = (String) result;
        onResult(json);
    }

    protected String loadOpportunity(String... params) {
        return activity.dataLoader.fetchMyInfo();
    }

    protected void onResult(String result) {
        super.onPostExecute(result);
        if (result != null) {
            try {
                // All six keys must be present. getString throws on the first missing key, the
                // catch only prints the trace, and showStatistics is then skipped. Fields assigned
                // before the missing key keep their new values.
                JSONObject json = new JSONObject(result);
                activity.yaoCount = json.getString("yao");
                activity.showWaitCount = json.getString("showw");
                activity.showDoneCount = json.getString("showed");
                activity.showCancelCount = json.getString("showc");
                activity.baoCount = json.getString("bao");
                activity.jobStarCount = json.getString("jobstar");

                activity.showStatistics(activity.yaoCount, activity.showWaitCount,
                        activity.showDoneCount, activity.showCancelCount,
                        activity.baoCount, activity.jobStarCount);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Error code 4 is passed over without calling handleError.
            if (activity.dataLoader.errorCode != 4) {
                activity.handleError(activity,
                        activity.dataLoader.errorCode, activity.dataLoader.code,
                        activity.dataLoader.errorMessage, activity.dataLoader.errorExtra);
            }
        }
    }
}
