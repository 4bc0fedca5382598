// Stand-in for the WeChat Open SDK sign-in messages (com.tencent.mm.sdk.modelmsg.SendAuth).
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendAuth {
	public static class Resp extends BaseResp {
		public String code;

		public int getType() {
			return 1;
		}
	}
}
