package com.lordaria.client.api;

import android.content.Context;

import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * Likes ("Goods") of posts and comments: Goods/setgoods and Goods/unsetgoods with md (content type)
 * and pid, through Volley or synchronously; the answers are read with isSuccess.
 */
public class CommentApi extends BaseApi {

	static final String SET = "http://api.example/Goods/setgoods";
	static final String UNSET = "http://api.example/Goods/unsetgoods";

	public CommentApi(Context context) {
		super(context);
	}

	static Map<String, Object> params(String md, String pid) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("md", md);
		params.put("pid", pid);
		return params;
	}

	public void addSupport(String md, String pid, Response.Listener<String> listener,
			Response.ErrorListener errorListener, String tag) {
		enqueue(SET, params(md, pid), listener, errorListener, tag);
	}

	public void praise(String md, String pid, Response.Listener<String> listener,
			Response.ErrorListener errorListener, String tag) {
		enqueue(SET, params(md, pid), listener, errorListener, tag);
	}

	public void likeComment(String md, String pid, Response.Listener<String> listener,
			Response.ErrorListener errorListener, String tag) {
		enqueue(SET, params(md, pid), listener, errorListener, tag);
	}

	public void cancelSupport(String md, String pid, Response.Listener<String> listener,
			Response.ErrorListener errorListener, String tag) {
		enqueue(UNSET, params(md, pid), listener, errorListener, tag);
	}

	public void removeSupport(String md, String pid, Response.Listener<String> listener,
			Response.ErrorListener errorListener, String tag) {
		enqueue(UNSET, params(md, pid), listener, errorListener, tag);
	}

	public void cancelPraise(String md, String pid, Response.Listener<String> listener,
			Response.ErrorListener errorListener, String tag) {
		enqueue(UNSET, params(md, pid), listener, errorListener, tag);
	}

	public void unlikeComment(String md, String pid, Response.Listener<String> listener,
			Response.ErrorListener errorListener, String tag) {
		enqueue(UNSET, params(md, pid), listener, errorListener, tag);
	}

	/** Synchronous like, for worker threads. */
	public Boolean praise(String md, String pid) {
		return post(SET, params(md, pid));
	}

	public boolean likeTrends(String md, String pid) {
		return post(SET, params(md, pid));
	}

	public boolean unlikeTrends(String md, String pid) {
		return post(UNSET, params(md, pid));
	}

	/** Reads the answer of a like. */
	public boolean praise(String response) {
		return isSuccess(response);
	}

	public boolean parsePraise(String response) {
		return isSuccess(response);
	}

	public boolean isPraiseSuccess(String response) {
		return isSuccess(response);
	}

	/** Reads the answer of an unlike. */
	public boolean unpraise(String response) {
		return isSuccess(response);
	}

	public boolean parseCancelPraise(String response) {
		return isSuccess(response);
	}

	public boolean isCancelPraiseSuccess(String response) {
		return isSuccess(response);
	}
}
