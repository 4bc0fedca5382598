/*
 * Runs the save call on a background thread through BaseAsyncTask. Back on the UI thread it
 * reports the outcome and, on success, closes the editor through the activity stack.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;

import com.yia.yiayule.R;
import com.lordaria.client.api.UserProfileEngine;
import com.lordaria.client.task.BaseAsyncTask;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.ToastUtil;

import java.util.Map;

/**
 * Saves the edited "aboutme" text (the map holds {aboutme: text}); on success the editor closes
 * with "back" = true and the new text as "data".
 */
class ProfileSaveLoader extends BaseAsyncTask<Map, Void, Boolean> {
	final GziliaoItemJianjieActivity activity;
	final UserProfileEngine apiClient;

	ProfileSaveLoader(GziliaoItemJianjieActivity activity, UserProfileEngine apiClient) {
		this.activity = activity;
		this.apiClient = apiClient;
	}

	@Override
	@SuppressWarnings("unchecked")
	protected Boolean doInBackground(Map... params) {
		// The raw Map parameter is cast to the typed map the engine expects, so the caller must
		// pass the map as the first argument.
		return apiClient.saveUserInfo((Map<String, Object>) params[0]);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		// A null result counts as a failure, which also avoids unboxing a null Boolean.
		if (result != null && result) {
			ToastUtil.showInfo(activity, "保存成功");
			Intent it = new Intent();
			it.putExtra("back", true);
			// The returned text is read from the edit field at the moment the save finishes.
			it.putExtra("data", activity.editText.getText().toString());
			activity.setResult(0, it);
			// The screen is finished through ActivityStack rather than finish() directly. The
			// transition is set right after, so the closing uses the back animation.
			ActivityStack.getInstance().finishActivity(activity);
			activity.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
		} else {
			ToastUtil.showError(activity, "保存失败");
		}
	}
}
