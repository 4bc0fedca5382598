/*
 * Fetches the invitation for a given id through invitationHelper on a background thread. On
 * success it opens PayActivity, passing the InvitationBean under "bean" and the invite code under
 * "yqid", and finishes SendInvitationLetterActivity. A null result only clears the activity's
 * submitting flag and shows no message.
 */
package com.lordaria.yiaclient.activity.job;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.lordaria.client.bean.InvitationBean;
import com.lordaria.yiaclient.activity.PayActivity;

class InvitationPayTask extends AsyncTask<String, Void, InvitationBean> {

    final SendInvitationLetterActivity activity;

    final String inviteCode;

    InvitationPayTask(SendInvitationLetterActivity activity, String inviteCode) {
        this.activity = activity;
        this.inviteCode = inviteCode;
    }

    @Override
    protected InvitationBean doInBackground(String... paramses) {
        return fetchInvitation(paramses);
    }

    protected InvitationBean fetchInvitation(String... paramses) {
        // The lookup uses only the first parameter; the constructor's inviteCode goes only into
        // the extras.
        return  activity.invitationHelper.fetchInvitation(paramses[0]);
    }

    @Override
    protected void onPostExecute(InvitationBean bean) {
        openPayPage(bean);
    }

    protected void openPayPage(InvitationBean bean) {
        if (bean != null) {
            // 到支付页面
            Intent intent = new Intent(activity, PayActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("bean", bean);
            bundle.putString("yqid", inviteCode);
            intent.putExtras(bundle);
            activity.startActivity(intent);
            // Finishing takes the invitation form off the back stack, so going back from
            // PayActivity does not return to it.
            activity.finish();
        } else {
            activity.submitting = false;
        }
    }
}
