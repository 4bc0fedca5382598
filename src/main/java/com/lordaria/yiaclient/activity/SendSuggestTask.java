/*
 * Sends the feedback text to the server on a worker thread. On the main thread it then closes the
 * feedback screen or reports the failure. The SettingsEngine is stored on the activity so the
 * failure path can read its status, code, message and detail fields.
 */
package com.lordaria.yiaclient.activity;

import com.yia.yiayule.R;
import com.lordaria.client.api.SettingsEngine;
import com.lordaria.client.task.BaseAsyncTask;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.ToastUtil;

class SendSuggestTask extends BaseAsyncTask<String, Void, Boolean> {
    final SettingSuggest suggest;


    SendSuggestTask(SettingSuggest suggest) {
        this.suggest = suggest;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return sendSuggest(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onSuggestSent(result);
    }

    protected Boolean sendSuggest(String... params) {
        suggest.dataRequest = new SettingsEngine(suggest.getApplicationContext());
        // Only the first parameter is sent; calling with no strings throws
        // ArrayIndexOutOfBoundsException.
        return suggest.dataRequest.sendFeedback(params[0]);
    }


    protected void onSuggestSent(Boolean result) {
        if (result) {
            ToastUtil.showToast(suggest.getApplicationContext(), "发送成功");
            ActivityStack.getInstance().finishActivity(suggest);
            // Applies the custom exit animation right after the activity is finished through the
            // shared ActivityStack.
            suggest.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
        } else {
            if (suggest.dataRequest.status != 4) {
                suggest.handleApiError(suggest, suggest.dataRequest.status, suggest.dataRequest.code, suggest.dataRequest.message, suggest.dataRequest.errorDetail);
            }
            ToastUtil.showToast(suggest.getApplicationContext(), "发送失败");
        }

    }

}
