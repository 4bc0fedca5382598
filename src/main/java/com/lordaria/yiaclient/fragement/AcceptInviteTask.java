/*
 * Sends the accept request off the main thread and reports the outcome on it. doInBackground reads
 * yqId and yqlsid from the fragment and passes them to requester.acceptInvite, and onPostExecute
 * hands the Boolean to showAcceptResult.
 */
package com.lordaria.yiaclient.fragement;

import android.os.AsyncTask;
import android.widget.Toast;

class AcceptInviteTask extends AsyncTask<String, Void, Boolean> {
    final AcceptClickListener clickListener;

    AcceptInviteTask(AcceptClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override // android.os.AsyncTask
    protected Boolean doInBackground(String... byId) {
        return this.clickListener.fragment.requester.acceptInvite(this.clickListener.fragment.yqId, this.clickListener.fragment.invitation.datas.yq.yqlsid);
    }

    @Override // android.os.AsyncTask
    protected void onPostExecute(Boolean aBoolean) {
        showAcceptResult(aBoolean);
    }

    protected void showAcceptResult(Boolean result) {
        // Skips all feedback when the fragment is no longer attached, because each toast needs the
        // activity as its context.
        if (this.clickListener.fragment.getActivity() == null) {
            return;
        }
        if (result) {
            Toast.makeText(this.clickListener.fragment.getActivity(), "已成功接受邀请函", Toast.LENGTH_SHORT).show();
            this.clickListener.fragment.gotoProgress();
        } else if (this.clickListener.fragment.requester.errorSubCode == 402) {
            Toast.makeText(this.clickListener.fragment.getActivity(), "邀请函状态已被更新", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this.clickListener.fragment.getActivity(), "操作异常", Toast.LENGTH_SHORT).show();
        }
    }
}
