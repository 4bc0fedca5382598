/*
 * Fetches a user's detailed profile in the background and writes it into GziliaoActivity's text
 * rows. onPreExecute shows the loading panel, and doInBackground calls the activity's dataLoader
 * with the uid. onPostExecute hides the panel, fills each row and then posts message 1 with both
 * place ids, so the handler runs only after the id views are set.
 */
package com.lordaria.yiaclient.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.lordaria.client.bean.DetailUserInfo;
import com.lordaria.client.task.BaseAsyncTask;

/**
 * Fetches the full profile of the given user and fills the rows. The place ids go to the handler,
 * which shows their names.
 */
class UserProfileTask extends BaseAsyncTask<Void, Void, DetailUserInfo> {
	final GziliaoActivity activity;
	final String yuid;

	UserProfileTask(GziliaoActivity activity, String yuid) {
		this.activity = activity;
		this.yuid = yuid;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.loadingLayout.setVisibility(View.VISIBLE);
	}

	@Override
	protected DetailUserInfo doInBackground(Void... params) {
		return activity.dataLoader.getUserDetail(yuid);
	}

	@Override
	protected void onPostExecute(DetailUserInfo info) {
		super.onPostExecute(info);
		activity.loadingLayout.setVisibility(View.GONE);
		// A null detail leaves every row with its previous text; only the loading panel has been
		// hidden.
		if (info == null) {
			return;
		}
		show(activity.asnameText, info.getAsname());
		show(activity.nameText, info.getFullname());
		show(activity.sexText, info.getGender());
		show(activity.geqianText, info.getMycom());
		show(activity.bloodTypeText, info.getBloodtype());
		show(activity.birthdayText, info.getBirthday());
		show(activity.introduceText, info.getIntro());
		show(activity.marryText, info.getMarry());
		show(activity.emailText, info.getUemail());
		show(activity.qqText, info.getQq());
		show(activity.weiboText, info.getWeibo());
		show(activity.telText, info.getUphone());
		show(activity.jobText, info.getJobs());
		show(activity.companyText, info.getCompany());
		show(activity.schoolText, info.getSchool());
		show(activity.majorText, info.getMajor());
		// The id views fall back to "0" when an id is missing, while the Bundle below carries the
		// raw value, which may be null.
		activity.shengIdText.setText(info.getCitya() == null ? "0" : info.getCitya());
		activity.shiIdText.setText(info.getCityb() == null ? "0" : info.getCityb());
		Message msg = Message.obtain();
		msg.what = 1;
		Bundle data = new Bundle();
		data.putString("shengid", info.getCitya());
		data.putString("shiid", info.getCityb());
		msg.setData(data);
		activity.handler.sendMessage(msg);
	}

	/**
	 * Turns a null field into an empty string, so every row gets a real string even when the
	 * server omits that field.
	 */
	private void show(TextView view, String value) {
		view.setText(value == null ? "" : value);
	}
}
