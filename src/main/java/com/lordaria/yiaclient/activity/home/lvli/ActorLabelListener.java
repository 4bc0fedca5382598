/*
 * Parses the reply with org.json to reach datas.data, then parses that with fastjson into
 * ActorLableBean objects, and writes the result into fields of the owning LvLiSeeActivity.
 */
package com.lordaria.yiaclient.activity.home.lvli;

import android.text.TextUtils;

import com.lordaria.client.bean.ActorLableBean;
import com.lordaria.client.util.LogUtil;
import com.lordaria.client.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Joins the names of labels with ishow 1 into activity.cachedText and shows them in authText. The
 * loading indicator is dismissed even when parsing fails.
 */
class ActorLabelListener implements com.android.volley.Response.Listener<String> {

	final LvLiSeeActivity activity;

	ActorLabelListener(final LvLiSeeActivity lvLiSeeActivity) {
		super();
		activity = lvLiSeeActivity;
	}

	@Override
	public void onResponse(String response) {
		LogUtil.logInfo(activity.className, response);
		List<ActorLableBean> md_types = null;
		JSONObject json;
		try {
			json = new JSONObject(response);
			md_types = com.alibaba.fastjson.JSON.parseArray(
					json.getJSONObject("datas").getString("data"),
					ActorLableBean.class);
			// A null or empty list leaves cachedText and authText unchanged. A non-empty list
			// resets cachedText first, so if no entry has ishow 1, authText is set to null.
			if (md_types != null && md_types.size() > 0) {
				activity.cachedText = null;
				for (ActorLableBean bean : md_types) {
					if (bean.getIshow() == 1) { // 选中的标签
						// The empty check keeps a space off the front, so names A then B give "A
						// B".
						if (!TextUtils.isEmpty(activity.cachedText)) {
							activity.cachedText += " " + bean.getTname();
						} else {
							activity.cachedText = bean.getTname();
						}
					}
				}

				activity.authText.setText(activity.cachedText);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ToastUtil.dismissLoading();
	}

}
