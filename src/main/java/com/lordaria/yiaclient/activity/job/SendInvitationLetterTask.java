/*
 * Sends the invitation form through invitationHelper.sendInvitation with eleven string parameters
 * and receives the new letter id. When type is "1" the id is passed to activity.startTask;
 * otherwise a toast confirms the send and the activity finishes. On failure the submitting flag,
 * which the confirm listeners set, is cleared. The error then goes to handleServerError or, when
 * errorCode is 4, is shown as a message.
 */
package com.lordaria.yiaclient.activity.job;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.lordaria.client.util.ToastUtil;

class SendInvitationLetterTask extends AsyncTask<String, Void, String> {

    final SendInvitationLetterActivity activity;

    final String type;

    SendInvitationLetterTask(SendInvitationLetterActivity activity, String type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    protected String doInBackground(String... paramses) {
        return sendLetter(paramses);
    }

    protected String sendLetter(String... paramses) {
        // Needs at least eleven parameters in this fixed order; with fewer, the array access
        // throws ArrayIndexOutOfBoundsException.
        return activity.invitationHelper.sendInvitation(paramses[0], paramses[1], paramses[2], paramses[3], paramses[4],
                paramses[5], paramses[6], paramses[7], paramses[8], paramses[9], paramses[10]);
    }

    @Override
    protected void onPostExecute(String letterId) {
        handleResult(letterId);
    }

    protected void handleResult(String letterId) {
        if (letterId != null) {
            // Comparing with "1".equals also handles a null type, which takes the else branch.
            if ("1".equals(type)) {
                activity.startTask(letterId);
            } else {
                Toast.makeText(activity, "发送成功", Toast.LENGTH_LONG).show();
                activity.finish();
            }
        } else {
            activity.submitting = false;
            if (activity.invitationHelper.errorCode != 4) {
                activity.handleServerError(activity, activity.invitationHelper.errorCode, activity.invitationHelper.code, activity.invitationHelper.errorMessage, activity.invitationHelper.errorDetail);
            } else {
                // When errorCode is 4 and errorMessage is null or empty, a generic "try again
                // later" message is shown instead.
                if (TextUtils.isEmpty(activity.invitationHelper.errorMessage)) {
                    ToastUtil.showMessage(activity, "请稍后再试");
                } else {
                    ToastUtil.showMessage(activity, activity.invitationHelper.errorMessage);
                }
            }
        }
    }

}
