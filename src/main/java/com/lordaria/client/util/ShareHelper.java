package com.lordaria.client.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;

import com.lordaria.client.api.ShareEngine;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

/**
 * Sends a share to WeChat (friends 0 / moments 1), QQ and Tencent Weibo (where 2), and tells the
 * screen through its ShareCallback. The last constructor argument is the screen's QQ Tencent or
 * WeChat api, whichever it holds.
 */
public class ShareHelper {
	public static final int WHERE_TENCENT_WEIBO = 2;

	/** A share's progress; each screen implements the calls it reacts to. */
	public interface ShareCallback {
		default void onSharePrepared(int where) {
		}

		default void onStepStarted(int where) {
		}

		default void onShareSuccess(int where) {
		}

		default void onShareDone(int where) {
		}

		default void onStepDone(int where) {
		}

		default void onShareResult(int where) {
		}

		default void onShareFailure(int where) {
		}

		default void onShareError(int where) {
		}
	}

	private Context context;
	private ShareCallback callback;
	private IUiListener uiListener;
	private ShareEngine engine;
	private Tencent tencent;
	private IWXAPI wxApi;

	public ShareHelper() {
	}

	public ShareHelper(Context context, ShareCallback callback, Object uiListener, ShareEngine engine, Object api) {
		this.context = context;
		this.callback = callback;
		this.uiListener = uiListener instanceof IUiListener ? (IUiListener) uiListener : null;
		this.engine = engine;
		this.tencent = api instanceof Tencent ? (Tencent) api : null;
		this.wxApi = api instanceof IWXAPI ? (IWXAPI) api : null;
	}

	public void setUiListener(IUiListener listener) {
		this.uiListener = listener;
	}

	public ShareEngine getEngine() {
		return engine;
	}

	/** Share text without line breaks. */
	public static String filterText(String text) {
		return TimeFormatter.filterText(text);
	}

	public static String format(String text) {
		return filterText(text);
	}

	public static String formatShareText(String text) {
		return filterText(text);
	}

	/** A web page card to WeChat: type 0 = a friend, 1 = moments. */
	public void shareToWeixin(IWXAPI api, int type, String title, String content, String url, Bitmap thumb) {
		if (api == null) {
			api = wxApi;
		}
		WXWebpageObject page = new WXWebpageObject();
		page.webpageUrl = url;
		WXMediaMessage message = new WXMediaMessage(page);
		message.title = title;
		message.description = content;
		if (thumb != null) {
			message.thumbData = BitmapUtil2.bmpToByteArray(thumb, false);
		}
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = "webpage" + System.currentTimeMillis();
		req.message = message;
		req.scene = type == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		started(type);
		if (api == null || !api.sendReq(req)) {
			failed(type);
		}
	}

	public void shareWeixin(IWXAPI api, int type, String title, String content, String url, Bitmap thumb) {
		shareToWeixin(api, type, title, content, url, thumb);
	}

	/** To QQ: image is a local path (local true) or an address; QQ answers through the IUiListener. */
	public void shareToQq(Tencent tencent, String title, String content, String url, String image, boolean local) {
		Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", title);
		params.putString("summary", content);
		params.putString("targetUrl", url);
		params.putString(local ? "imageLocalUrl" : "imageUrl", image);
		(tencent != null ? tencent : this.tencent).shareToQQ((Activity) context, params, uiListener);
	}

	/**
	 * To Tencent Weibo (where 2): text with an image path, address or bitmap. The Tencent Weibo
	 * posting SDK is not part of this build (only its token store is), so the share ends as not sent.
	 */
	public void share(String content, String image, String format, String longitude, String latitude,
			String syncflag, Bitmap bitmap) {
		started(WHERE_TENCENT_WEIBO);
		Log.w("ShareHelper", "Tencent Weibo is not available; not shared: " + content);
		failed(WHERE_TENCENT_WEIBO);
	}

	private void started(int where) {
		if (callback != null) {
			callback.onSharePrepared(where);
			callback.onStepStarted(where);
		}
	}

	/** Without a ShareCallback (ShareDialog) the refusal reaches the screen as QQ's does, through its IUiListener. */
	private void failed(int where) {
		if (callback != null) {
			callback.onShareFailure(where);
			callback.onShareError(where);
		} else if (uiListener != null) {
			uiListener.onError(new UiError(-6, "share app is not installed", "where " + where));
		}
	}
}
