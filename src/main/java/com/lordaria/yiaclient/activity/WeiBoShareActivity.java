package com.lordaria.yiaclient.activity;

import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.yia.yiayule.R;
import com.lordaria.client.views.WBShareItemView;

/**
 * Shares a text message to Weibo through the Weibo app. The text is the "text" extra, or the app
 * name when none is given; selecting the share item sends it (ShareClickListener3).
 */
public class WeiBoShareActivity extends BaseActivity {

	IWeiboShareAPI weiboShareAPI;
	private WBShareItemView shareItem;

	@Override
	public void initViews() {
		setContentView(R.layout.activity_weibo_share);
		showTitle("分享到微博");
		weiboShareAPI = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
		weiboShareAPI.registerApp();
		shareItem = (WBShareItemView) findViewById(R.id.wb_share_text);
	}

	@Override
	public void bindListeners() {
		shareItem.setOnShareSelectedListener(new ShareClickListener3(this));
	}

	final TextObject getTextObject() {
		TextObject textObject = new TextObject();
		String text = getIntent().getStringExtra("text");
		textObject.text = text != null ? text : getString(R.string.app_name);
		return textObject;
	}
}
