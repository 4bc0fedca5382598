/*
 * Main-thread handler that ends the picture list's loading indicators by message code. 100001 and
 * 100002 stop load-more, while 100003 and 100004 stop refresh. The 100002 and 100004 cases also
 * show a no-network toast when the network is unavailable. Other codes are ignored.
 */
package com.lordaria.yiaclient.activity;

import android.os.Handler;
import android.os.Message;

import com.yia.yiayule.R;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.util.ToastUtil;

class RecommendPictureHandler extends Handler {
	final ChannelUserRecommendPictureActivity activity;

	RecommendPictureHandler(ChannelUserRecommendPictureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 100001:
				activity.listView.stopLoadMore();
				break;
			case 100002:
				activity.listView.stopLoadMore();
				if (!NetworkUtil.isNetworkAvailable(activity)) {
					ToastUtil.showTextRes(activity,
							R.string.net_no_cool);
				}
				break;
			case 100003:
				activity.listView.stopRefresh();
				break;
			case 100004:
				activity.listView.stopRefresh();
				if (!NetworkUtil.isNetworkAvailable(activity)) {
					ToastUtil.showTextRes(activity,
							R.string.net_no_cool);
				}
				break;
			default:
				break;
		}
	}

}
