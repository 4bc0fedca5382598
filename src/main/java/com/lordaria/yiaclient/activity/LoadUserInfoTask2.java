/*
 * Loads the current user's profile on a background thread using the global uid. It stores the
 * profile in AppConfig and, on the UI thread, shows or hides the settings screen's management
 * section.
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ArrayAdapter;

import com.yia.yiayule.R;
import com.lordaria.client.api.ActorApi;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.util.ToastUtil;

class LoadUserInfoTask2 extends AsyncTask<Void, Void, UserInfoBean> {
	
	final SettingActivity activity;
	LoadUserInfoTask2( SettingActivity activity ) {
		this.activity = activity;
	}

	@Override
	protected UserInfoBean doInBackground( Void ...params) {
		return loadUserInfo( params );
	}

	@Override
	protected void onPostExecute(UserInfoBean user) {
		applyUserInfo( user );
	}

	protected UserInfoBean loadUserInfo( Void ...params ) {
		// The uid comes from global AppConfig state, not from the activity, so it must be set
		// before this task runs.
		return new ActorApi(activity.getApplicationContext()).fetchUserInfo(AppConfig.uid);
	}

	protected void applyUserInfo(UserInfoBean user) {
		if (user != null) {
			// A successful load replaces the globally shared user info. A null result leaves it
			// untouched and only shows a failure toast.
			AppConfig.userInfo = user;
			
			// The branch tests the activity's own userType field, not the fetched bean. Because
			// the constant comes first in equals, a null userType safely takes the else branch.
			if ("2".equals(activity.userType)) {
				activity.officialTextView.setVisibility(View.VISIBLE);
				activity.mainLayout.setVisibility(View.VISIBLE);
				// The four titles become the rows of mainList, in this order, through the
				// setting_item layout's text view.
				String[] arrayTitle = { "\u6a21\u5757\u7ba1\u7406", "\u63a8\u8350\u56fe\u7247\u8bbe\u7f6e", "\u6a21\u5757\u80cc\u666f\u8bbe\u7f6e", "\u89c6\u9891\u8bbe\u7f6e" };
				ArrayAdapter<String> mList = new ArrayAdapter<String>(activity,R.layout.setting_item, R.id.tv_setting_listitem,arrayTitle);
				activity.mainList.setAdapter(mList);
				
				// The heights of all three lists are recomputed after setAdapter, so the
				// recomputation sees the new mainList rows.
				SettingActivity.ListViewHeightHelper.adjustHeight(activity.topList);
				SettingActivity.ListViewHeightHelper.adjustHeight(activity.commonList);
				SettingActivity.ListViewHeightHelper.adjustHeight(activity.mainList);
			}else {
				activity.officialTextView.setVisibility(View.GONE);
				activity.mainLayout.setVisibility(View.GONE);
			}
		} else {
			ToastUtil.showToast(activity.getApplicationContext(), "\u83b7\u53d6\u4e2a\u4eba\u4fe1\u606f\u5931\u8d25");
		}
	}
}
