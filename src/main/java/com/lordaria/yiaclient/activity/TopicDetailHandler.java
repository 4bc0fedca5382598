/*
 * Main-thread handler for MyTopicDetailActivity. It ends the comment list's refresh or load-more
 * animation when background loads report back, and reloads the comments when asked to. Senders
 * choose the message code; the error codes stop the same animation as the plain ones and add only
 * a network check.
 */
package com.lordaria.yiaclient.activity;

import android.os.Handler;
import android.os.Message;

import com.yia.yiayule.R;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.util.ToastUtil;

/**
 * 100001/100002 end a load-more, 100003/100004 end a refresh (the error variants toast when the
 * network is down); 103 reloads the topic's comments from page 1.
 */
class TopicDetailHandler extends Handler {
	final MyTopicDetailActivity activity;

	TopicDetailHandler(MyTopicDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 100001:
			activity.commentList.stopLoadMore();
			break;
		case 100002:
			activity.commentList.stopLoadMore();
			showNetworkHint();
			break;
		case 100003:
			activity.commentList.stopRefresh();
			break;
		case 100004:
			activity.commentList.stopRefresh();
			showNetworkHint();
			break;
		case 103:
			// Without a loaded topic nothing is refreshed, so a 103 that arrives early is dropped
			// rather than queued.
			if (activity.topicBean != null) {
				activity.onRefresh();
			}
			break;
		default:
			break;
		}
	}

	private void showNetworkHint() {
		// While the network is up, the error codes show no toast; only a missing connection is
		// reported.
		if (!NetworkUtil.isNetworkAvailable(activity)) {
			ToastUtil.show(activity, R.string.net_no_cool);
		}
	}
}
