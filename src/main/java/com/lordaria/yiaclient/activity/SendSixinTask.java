/*
 * Sends one message text to suid through sixinLoader in the background. On success the prepared
 * Sixin is saved, appended to the list and scrolled to, and the input is cleared. Otherwise the
 * loader error is reported unless errorType is 4, and the returned text is shown in a toast.
 */
package com.lordaria.yiaclient.activity;

import android.widget.Toast;

import com.lordaria.client.domain.Sixin;
import com.lordaria.client.task.BaseAsyncTask;
import com.lordaria.client.util.LogUtil;

class SendSixinTask extends BaseAsyncTask<Void, Void, String> {

    final ActorSendSixinActivity activity;
    final String content;
    final Sixin sixin;

    SendSixinTask(ActorSendSixinActivity activity, String content, Sixin sixin) {
        this.activity = activity;
        this.content = content;
        this.sixin = sixin;
    }

    @Override
    protected String doInBackground(Void... params) {
        // A null return means the send worked; any string is treated as an error text.
        return activity.sixinLoader.sendMessage(activity.suid, content);
    }

    @Override
    protected void onPostExecute(String result) {
        onSendSixinResult(result);
    }

    protected void onSendSixinResult(String result) {
        super.onPostExecute(result);
        if (result == null) {
            // The insert result is only logged.
            long status = activity.sixinDao.insert(sixin);
            LogUtil.log("test_l", status + "");
            activity.sixinList.add(sixin);
            activity.sendEditText.setText("");

            // The first message creates and binds the adapter; later ones only refresh it.
            if (activity.adapter == null) {
                activity.adapter = activity.new SixinAdapter();
                activity.listView.setAdapter(activity.adapter);
                activity.listView.setSelection(activity.sixinList.size() - 1);
            } else {
                activity.adapter.notifyDataSetChanged();
                activity.listView.setSelection(activity.sixinList.size() - 1);
            }
        } else {
            if (activity.sixinLoader.errorType != 4)
                activity.handleApiError(
                        activity,
                        activity.sixinLoader.errorType,
                        activity.sixinLoader.statusCode,
                        activity.sixinLoader.errorMessage,
                        activity.sixinLoader.errorDetail
                );
            // Shown for every failure, so with errorType 4 the user still sees the returned text.
            Toast.makeText(activity, result, Toast.LENGTH_SHORT).show();
        }
    }
}
