package com.lordaria.client.api;

import android.content.Context;

import com.android.volley.Response;

import android.content.SharedPreferences;

import com.lordaria.client.bean.CommentBean;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Likes ("Goods") of posts and comments: Goods/setgoods and Goods/unsetgoods with md (content type)
 * and pid, through Volley or synchronously; the answers are read with isSuccess.
 * Comments: Comment/get (list), Comment/newone (text; with a "photo" or "mp3" part for image and
 * voice comments), Comment/delo; the same text is not sent twice to one post within 10 minutes.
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

	/** The own like of post pid: its goodsid, "" when not liked, null when the request failed (Goods/getgoods). */
	public String getSupportStatus(String md, String pid) {
		if (!checkResult(request("http://api.example/Goods/getgoods", params(md, pid))))
			return null;
		if (resultData == null || !resultData.startsWith("{"))
			return "";
		String goodsid = com.alibaba.fastjson.JSON.parseObject(resultData).getString("goodsid");
		return goodsid == null ? "" : goodsid;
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

	static final String COMMENTS = "http://api.example/Comment/get";
	static final String NEW_COMMENT = "http://api.example/Comment/newone";
	static final String DELETE_COMMENT = "http://api.example/Comment/delo";
	static final long SAME_TEXT_INTERVAL = 10 * 60 * 1000;

	/** One page of the comments of post pid (content type md). */
	public List<CommentBean> getComments(String page, String pcount, String pid, String md, Context context) {
		return listOf(request(COMMENTS, form("pid", pid, "md", md, "page", page, "pcount", pcount)), CommentBean.class);
	}

	/** Comments the logged-in user wrote (Comment/getbyme) and received (Comment/gettome). */
	public List<CommentBean> getCommentsByMe(int page, int pcount) {
		return listOf(request("http://api.example/Comment/getbyme", form("page", page, "pcount", pcount)), CommentBean.class);
	}

	public List<CommentBean> getCommentsToMe(int page, int pcount) {
		return listOf(request("http://api.example/Comment/gettome", form("page", page, "pcount", pcount)), CommentBean.class);
	}

	public List<CommentBean> fetchComments(String page, String pcount, String pid, String md, Context context) {
		return getComments(page, pcount, pid, md, context);
	}

	/**
	 * Text comment on post pid of user touid; repcid/repuid name the comment answered when isreply is
	 * "1". mcpath and mctimes go along when given.
	 */
	public boolean postComment(String pid, String touid, String md, String txt, String mcpath, String mctimes,
			Context context, String repcid, String repuid, String isreply) {
		return checkResult(request(NEW_COMMENT, form("pid", pid, "touid", touid, "md", md, "txt", txt, "mcpath",
				mcpath, "mctimes", mctimes, "repcid", repcid, "repuid", repuid, "isreply", isreply)));
	}

	public Boolean addComment(String pid, String touid, String md, String txt, String mcpath, String mctimes,
			Context context, String repcid, String repuid, String isreply) {
		return postComment(pid, touid, md, txt, mcpath, mctimes, context, repcid, repuid, isreply);
	}

	public Boolean sendComment(String pid, String touid, String md, String txt, String mcpath, String mctimes,
			Context context, String repcid, String repuid, String isreply) {
		return postComment(pid, touid, md, txt, mcpath, mctimes, context, repcid, repuid, isreply);
	}

	public Boolean send(String pid, String touid, String md, String txt, String mcpath, String mctimes,
			Context context, String repcid, String repuid, String isreply) {
		return postComment(pid, touid, md, txt, mcpath, mctimes, context, repcid, repuid, isreply);
	}

	/** The recorded voice under another name (VideoDetailActivity, TupianCommentActivity pass it): extra = seconds. */
	public Boolean postImageComment(String pid, String md, String txt, File photo, String extra, Context context,
			String repcid, String repuid, String isreply) {
		return postVoiceComment(pid, md, txt, photo, extra, context, repcid, repuid, isreply);
	}

	public Boolean addFileComment(String pid, String md, String txt, File photo, String extra, Context context,
			String repcid, String repuid, String isreply) {
		return postImageComment(pid, md, txt, photo, extra, context, repcid, repuid, isreply);
	}

	/** Voice comment (file part "mp3", mctimes = seconds). */
	public Boolean postVoiceComment(String pid, String md, String txt, File mp3, String mctimes, Context context,
			String repcid, String repuid, String isreply) {
		Map<String, File> files = new HashMap<String, File>();
		files.put("mp3", mp3);
		return checkResult(upload(NEW_COMMENT, form("pid", pid, "md", md, "txt", txt, "mctimes", mctimes, "repcid",
				repcid, "repuid", repuid, "isreply", isreply), files));
	}

	public Boolean addVoiceComment(String pid, String md, String txt, File mp3, String mctimes, Context context,
			String repcid, String repuid, String isreply) {
		return postVoiceComment(pid, md, txt, mp3, mctimes, context, repcid, repuid, isreply);
	}

	public Boolean sendVoiceComment(String pid, String md, String txt, File mp3, String mctimes, Context context,
			String repcid, String repuid, String isreply) {
		return postVoiceComment(pid, md, txt, mp3, mctimes, context, repcid, repuid, isreply);
	}

	/** Deletes comment cid (pid and md of its post go along). */
	public Boolean deleteComment(String cid, String pid, String md, Context context) {
		return checkResult(request(DELETE_COMMENT, form("cid", cid, "pid", pid, "md", md)));
	}

	public boolean deleteComment(String cid) {
		return checkResult(request(DELETE_COMMENT, form("cid", cid)));
	}

	public Boolean delete(String cid) {
		return deleteComment(cid);
	}

	/** False when the same text went to post pid less than 10 minutes ago; otherwise notes it and answers true. */
	public boolean canSend(Context context, String pid, String uid, String txt) {
		SharedPreferences sp = context.getSharedPreferences("comment_sent", Context.MODE_PRIVATE);
		String key = pid + "|" + uid + "|" + (txt == null ? "" : txt).trim().hashCode();
		long now = System.currentTimeMillis();
		if (now - sp.getLong(key, 0) < SAME_TEXT_INTERVAL)
			return false;
		sp.edit().putLong(key, now).apply();
		return true;
	}

	public boolean canComment(Context context, String pid, String uid, String txt) {
		return canSend(context, pid, uid, txt);
	}

	public boolean canSendComment(Context context, String pid, String uid, String txt) {
		return canSend(context, pid, uid, txt);
	}

	public boolean isSendAllowed(Context context, String pid, String uid, String txt) {
		return canSend(context, pid, uid, txt);
	}

	public boolean isCommentAllowed(Context context, String pid, String uid, String txt) {
		return canSend(context, pid, uid, txt);
	}
}
