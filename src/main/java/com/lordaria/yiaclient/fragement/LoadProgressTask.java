/*
 * Fetches a JSON reply from requester.confirmInvitePay(yqId) on a background thread and acts on
 * its ret field on the main thread. A ret of "2" opens the host activity's share dialog with url,
 * tit and txt from datas. A ret of "4" toasts the top-level txt if it is non-empty. Any other ret,
 * or an empty or null reply, shows a network-error toast.
 */
package com.lordaria.yiaclient.fragement;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.lordaria.yiaclient.activity.job.InvitationProgressActivity;

import org.json.JSONException;
import org.json.JSONObject;

class LoadProgressTask extends AsyncTask<String, Void, String> {
    final InvitationProgressFragment fragment;

    LoadProgressTask(InvitationProgressFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.os.AsyncTask
    protected String doInBackground(String... strings) {
        return this.fragment.requester.confirmInvitePay(this.fragment.yqId);
    }

    @Override // android.os.AsyncTask
    protected void onPostExecute(String s) {
        showProgress(s);
    }

    protected void showProgress(String result) {
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jResult = new JSONObject(result);
                // A missing ret, datas, url, tit or txt key throws JSONException, which is caught
                // below and only logged, so the user then sees no toast.
                String status = jResult.getString("ret");
                if ("2".equals(status)) {
                    JSONObject jDatas = jResult.getJSONObject("datas");
                    String shareLink = jDatas.getString("url");
                    String shareTitle = jDatas.getString("tit");
                    String shareText = jDatas.getString("txt");
                    ((InvitationProgressActivity) this.fragment.getActivity()).shareDialog.show(shareTitle, shareText, shareLink, null, null, null, null);
                } else if ("4".equals(status)) {
                    String msg = jResult.getString("txt");
                    if (!TextUtils.isEmpty(msg)) {
                        Toast.makeText(this.fragment.getActivity(), msg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this.fragment.getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this.fragment.getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
        }
    }
}
