// Stand-in for the WeChat Open SDK "show message" request (com.tencent.mm.sdk.modelmsg.ShowMessageFromWX).
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class ShowMessageFromWX {
	public static class Req extends BaseReq {
		public WXMediaMessage message;

		public int getType() {
			return 4;
		}
	}
}
