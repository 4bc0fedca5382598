package com.lordaria.yiaclient.activity;

import com.yia.yiayule.R;
import com.lordaria.client.task.BaseAsyncTask;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.ToastUtil;

/**
 * Saves the module switches of the 九宫格 settings (param: user id) and closes the screen when the
 * server has them; on failure the screen stays so the user can leave again to retry.
 */
class SaveModulesTask extends BaseAsyncTask<String, Void, Boolean> {
	final JiugonggeSettingActivity activity;

	SaveModulesTask(JiugonggeSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		return activity.requestHelper.saveModules(params[0], activity.currentStates);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		if (result != null && result) {
			ToastUtil.show(activity, "保存成功");
			ActivityStack.getInstance().finishActivity(activity);
			activity.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
		} else {
			ToastUtil.show(activity, "保存失败");
		}
	}
}
