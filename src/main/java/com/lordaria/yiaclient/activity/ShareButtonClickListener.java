package com.lordaria.yiaclient.activity;

import android.view.View;

import com.lordaria.client.util.TimeFormatter;
import com.lordaria.client.util.ToastUtil;

/**
 * Shares the text once it is not empty and within 140 characters.
 */
class ShareButtonClickListener implements View.OnClickListener {
	final MyShareActivity activity;

	ShareButtonClickListener(MyShareActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		String text = activity.contentEdit.getText().toString().trim();
		if (text.length() == 0) {
			ToastUtil.showToast(activity, "请输入分享内容");
		} else if (TimeFormatter.getRemainCount(text, 140) < 0) {
			ToastUtil.showToast(activity, "分享内容超过140字");
		} else {
			activity.shareContent(null);
		}
	}
}
