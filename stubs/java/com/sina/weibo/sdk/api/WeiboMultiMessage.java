// Stand-in for the Sina Weibo SDK message (com.sina.weibo.sdk.api.WeiboMultiMessage).
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
	public TextObject textObject;
}
