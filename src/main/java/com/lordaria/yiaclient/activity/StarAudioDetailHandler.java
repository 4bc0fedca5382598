package com.lordaria.yiaclient.activity;

import android.os.Handler;
import android.os.Message;

import com.yia.yiayule.R;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.util.ToastUtil;

/**
 * 100001/100002 end a load-more, 100003/100004 end a refresh (the error variants toast when the
 * network is down); 103 (comment without login) offers the login dialog.
 */
class StarAudioDetailHandler extends Handler {
	final StarAudioDetailActivity activity;

	StarAudioDetailHandler(StarAudioDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 100001:
			activity.commentListView.stopLoadMore();
			break;
		case 100002:
			activity.commentListView.stopLoadMore();
			showNetworkHint();
			break;
		case 100003:
			activity.commentListView.stopRefresh();
			break;
		case 100004:
			activity.commentListView.stopRefresh();
			showNetworkHint();
			break;
		case 103:
			activity.showLoginDialog();
			break;
		default:
			break;
		}
	}

	private void showNetworkHint() {
		if (!NetworkUtil.isNetworkAvailable(activity)) {
			ToastUtil.show(activity, R.string.net_no_cool);
		}
	}
}
