/*
 * Handles the message codes that WaitInviteActivity's list loaders post to end the list view's
 * refresh and load-more indicators.
 */
package com.lordaria.yiaclient.activity.job;

import android.os.Handler;
import android.os.Message;

import com.yia.yiayule.R;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.util.ToastUtil;

class WaitInviteHandler extends Handler {
	final WaitInviteActivity activity;
	
	WaitInviteHandler(WaitInviteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
	    // 100001 and 100002 end a load-more, and 100003 and 100004 end a refresh. The two even
	    // codes also show the no-network toast when NetworkUtil reports no connection. Any other
	    // code is ignored.
	    case 100001:
	        activity.listView.stopLoadMore();
	        break;
	    case 100002:
	    	activity.listView.stopLoadMore();
	    	if (!NetworkUtil.isNetworkAvailable(activity)) {
	    		ToastUtil.showToast(activity, R.string.net_no_cool);
	    	}
	    	break;
	    case 100003:
	    	activity.listView.stopRefresh();
	    	break;
	    case 100004:
	    	activity.listView.stopRefresh();
	    	if (!NetworkUtil.isNetworkAvailable(activity)) {
	    		ToastUtil.showToast(activity, R.string.net_no_cool);
	    	}
	    	break;
	    }
	}
}
