/*
 * Handles the server reply after the chosen labels are submitted. The label service's parseResult
 * decides success. On success the current labels get their category names as prefixes and go back
 * in the "lables" extra with result code 0, then the activity finishes. Otherwise status 4 shows
 * the service's own message, and any other failure shows a fixed toast.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.Response;
import com.lordaria.client.bean.UserFenleiBean;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.util.LogUtil;

import java.util.ArrayList;

class ChooseLableResultListener implements Response.Listener<String> {
	final ChooseLableActivity activity;

	ChooseLableResultListener(ChooseLableActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		LogUtil.log("ChooseLableActivity", response);
		// A null or empty response is dropped with no feedback.
		if (!TextUtils.isEmpty(response)) {
			boolean isModified = activity.labelService
					.parseResult(response);
			if (isModified) {
				Intent intent = new Intent();
				// With no current labels, the result intent carries no "lables" extra.
				if (activity.currentLabels != null && activity.currentLabels.size() > 0) {
					ArrayList<UserFenleiBean> lables = new ArrayList<UserFenleiBean>();
					UserFenleiBean label;
					for (UserFenleiBean currentLabel : activity.currentLabels) {
						label = currentLabel;
						// prefix the label with its category name once
						String calname = activity.findLabelName(
								activity.categories, label.getCategory());
						// The "-" check stops a second prefix, so "Music-Rock" stays as it is. A
						// null category name leaves the label unchanged. setName edits the bean
						// held in currentLabels itself.
						if (calname != null && !label.getName().contains("-")) {
							label.setName(calname + "-" + label.getName());
						}
						lables.add(label);
					}
					intent.putExtra("lables", lables);
				}
				activity.setResult(0, intent);
				activity.finish();
			} else if (activity.labelService.status == 4) {
				// Duration 0 is Toast.LENGTH_SHORT.
				Toast.makeText(MyApplication.getAppContext(),
						activity.labelService.statusMessage, 0).show();
			} else {
				Toast.makeText(MyApplication.getAppContext(),
						"\u64cd\u4f5c\u5f02\u5e38\uff0c\u8bf7\u91cd\u8bd5", 0).show();
			}
		}
	}

}
