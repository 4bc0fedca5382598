/*
 * Background save of one profile field for the field editor. saveUserInfo runs off the main
 * thread, and the result intent carries the text read from editText when the save completes, not
 * when it was submitted.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.os.AsyncTask;

import com.yia.yiayule.R;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.ToastUtil;

import java.util.Map;

/**
 * Saves one edited profile field (the map holds {type: text}); on success the editor closes with
 * "back" = true and the new text as "data".
 */
class CommonLoader extends AsyncTask<Map<String, Object>, Void, Boolean> {
    final GziliaoItemActivity activity;

    CommonLoader(GziliaoItemActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(Map<String, Object>... params) {
        return activity.apiClient.saveUserInfo(params[0]);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (result != null && result) {
            ToastUtil.showInfo(activity, "保存成功");
            Intent it = new Intent();
            it.putExtra("back", true);
            it.putExtra("data", activity.editText.getText().toString());
            // Result code 0 is paired with back=true. The editor is closed through ActivityStack
            // so the stack stays in step, then the slide-back animation plays.
            activity.setResult(0, it);
            ActivityStack.getInstance().finishActivity(activity);
            activity.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
        } else {
            ToastUtil.showError(activity, "保存失败");
        }
    }
}
