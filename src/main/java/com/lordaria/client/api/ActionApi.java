/*
 * Wraps the music upload service on top of BaseApi. Category and upload requests go to BaseApi's
 * enqueue with the caller's listeners, while deleteComment calls request and checks its answer in
 * place. isSuccess copies BaseApi's retCode into code after each check, and parseUploadInfo reads
 * the resultData that same check left behind, so it works only on the response it was just given.
 * upload sends one chunk per call on its own thread and returns an HttpHandler wrapping that
 * thread.
 */
package com.lordaria.client.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.lidroid.xutils.http.HttpHandler;
import com.lordaria.client.domain.UploadInfo;
import com.lordaria.client.http.HttpHelper;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Music upload calls: categories (Music/getcategory), the upload request (Upload/newmusic, answers
 * an UploadInfo) and the chunks (Upload/chunk: upid, num, sum, data = Base64 of the chunk, type).
 * Here code holds the answer's ret.
 */
public class ActionApi extends BaseApi {

	static final String API = "http://api.example";

	public ActionApi(Context context) {
		super(context);
	}

	@Override
	public Boolean isSuccess(String result) {
		boolean ok = checkResult(result);
		// Copied after checkResult, which has just set retCode for this response.
		code = retCode;
		return ok;
	}

	public void requestCategories(String type, Response.Listener<String> listener,
			Response.ErrorListener errorListener, String tag) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("type", type);
		enqueue(API + "/Music/getcategory", params, listener, errorListener, tag);
	}

	public void uploadMusic(String fid, String size, String md5, String ext, String category, String language,
			String style, String name, String lyricist, String composer, String singer,
			Response.Listener<String> listener, Response.ErrorListener errorListener, String tag) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("fid", fid);
		params.put("size", size);
		params.put("md5", md5);
		params.put("ext", ext);
		params.put("category", category);
		params.put("language", language);
		params.put("style", style);
		params.put("mcname", name);
		params.put("lyricist", lyricist);
		params.put("composer", composer);
		params.put("singer", singer);
		enqueue(API + "/Upload/newmusic", params, listener, errorListener, tag);
	}

	/** Deletes comment cid (Comment/delo). */
	public boolean deleteComment(String cid) {
		// Uses CommentApi's delete address with the comment id as its only form field.
		return checkResult(request(CommentApi.DELETE_COMMENT, form("cid", cid)));
	}

	public UploadInfo parseUploadInfo(String response) {
		// Null when the check fails or the data is missing, empty or the literal text "null".
		if (!isSuccess(response) || resultData == null || "null".equals(resultData) || resultData.length() == 0)
			return null;
		return JSON.parseObject(resultData, UploadInfo.class);
	}

	/**
	 * Sends chunk num of sum on a worker thread; data is the Base64 chunk, or the path of a file
	 * sent whole. The answer (or "" on failure) reaches the callback on the main thread.
	 */
	public HttpHandler<String> upload(final String upid, final String num, final String sum, final String data,
			final String type, final Response.Listener<String> callback) {
		// Bound to the main looper, so the callback runs on the UI thread whatever thread calls
		// upload.
		final Handler main = new Handler(Looper.getMainLooper());
		Thread worker = new Thread() {
			@Override
			public void run() {
				Map<String, Object> params = new HashMap<String, Object>();
				// The signed user data is parsed so it nests in the body as a JSON object rather
				// than a string.
				params.put("u", JSON.parse(RequestSigner.sign(context)));
				params.put("upid", upid);
				params.put("num", num);
				params.put("sum", sum);
				// data is sent unchanged unless it names a readable file, which readWhole then
				// turns into Base64.
				params.put("data", readWhole(data));
				params.put("type", type);
				// A blocking post, which is why it runs on the worker thread.
				final String response = new HttpHelper().post(API + "/Upload/chunk", JSON.toJSONString(params), 1);
				// A worker interrupted during the post delivers no callback.
				if (isInterrupted())
					return;
				main.post(new Runnable() {
					@Override
					public void run() {
						callback.onResponse(response);
					}
				});
			}
		};
		worker.start();
		return new HttpHandler<String>(worker);
	}

	static String readWhole(String data) {
		File file = new File(data);
		// A path is assumed only when data is at most 4096 characters and names an existing
		// regular file; anything else, such as a Base64 chunk, is returned as given.
		if (data == null || data.length() > 4096 || !file.isFile())
			return data;
		try {
			// The whole file is read into memory, its length cast to int.
			byte[] bytes = new byte[(int) file.length()];
			FileInputStream in = new FileInputStream(file);
			int off = 0, n;
			// Reads until the buffer is full or read returns -1 or 0.
			while (off < bytes.length && (n = in.read(bytes, off, bytes.length - off)) > 0)
				off += n;
			in.close();
			// NO_WRAP keeps the Base64 on one line with no line breaks inside the JSON string.
			return Base64.encodeToString(bytes, Base64.NO_WRAP);
		} catch (Exception e) {
			// Any read error falls back to sending data unchanged, that is the path text.
			return data;
		}
	}
}
