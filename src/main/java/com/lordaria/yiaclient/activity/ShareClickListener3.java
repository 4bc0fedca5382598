package com.lordaria.yiaclient.activity;

import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.lordaria.client.views.WBShareItemView;
import com.tencent.tauth.UiError;

class ShareClickListener3 implements WBShareItemView.OnShareSelectedListener {
	final WeiBoShareActivity activity;

	
	
	ShareClickListener3(WeiBoShareActivity paramOpenPartnerClickListener) {
		super();
		this.activity = paramOpenPartnerClickListener;
	}
	
	/**
	 * Ignores both the item view and the flag, so every selection sends the same text-only
	 * message.
	 */
	@Override
	public void onShareSelected(WBShareItemView paramWBShareItemView, boolean paramBoolean) {
		WeiboMultiMessage localWeiboMultiMessage = new WeiboMultiMessage();
		localWeiboMultiMessage.textObject = this.activity.getTextObject();
		SendMultiMessageToWeiboRequest localSendMultiMessageToWeiboRequest = new SendMultiMessageToWeiboRequest();
		// The current time in milliseconds is the transaction id, so two requests in the same
		// millisecond would share one.
		localSendMultiMessageToWeiboRequest.transaction = String.valueOf(System.currentTimeMillis());
		localSendMultiMessageToWeiboRequest.multiMessage = localWeiboMultiMessage;
		// Without the Weibo app nothing is sent: the screen hears it as a failed share (BaseActivity.onError)
		if (!this.activity.weiboShareAPI.sendRequest(this.activity, localSendMultiMessageToWeiboRequest))
			this.activity.onError(new UiError(-6, "Weibo is not installed", null));
	}
}
