// Stand-in for the WeChat Open SDK app-extend object (com.tencent.mm.sdk.modelmsg.WXAppExtendObject).
package com.tencent.mm.sdk.modelmsg;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
	public String extInfo;
	public String filePath;
}
