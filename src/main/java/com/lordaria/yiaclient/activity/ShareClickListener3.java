/*
 * Sends the activity's text object to Weibo as a multi-message share request whenever a share item
 * is selected, ignoring which view fired and its selected flag.
 */
package com.lordaria.yiaclient.activity;

import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.lordaria.client.views.WBShareItemView;
import com.tencent.tauth.UiError;

class ShareClickListener3 implements WBShareItemView.OnShareSelectedListener {
	final WeiBoShareActivity activity;

	
	
	ShareClickListener3(WeiBoShareActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onShareSelected(WBShareItemView view, boolean selected) {
		WeiboMultiMessage message = new WeiboMultiMessage();
		message.textObject = this.activity.getTextObject();
		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		// The current time in milliseconds serves as the transaction id, so two sends in the same
		// millisecond would share an id.
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.multiMessage = message;
		// Without the Weibo app nothing is sent: the screen hears it as a failed share (BaseActivity.onError)
		if (!this.activity.weiboShareAPI.sendRequest(this.activity, request))
			this.activity.onError(new UiError(-6, "Weibo is not installed", null));
	}
}
