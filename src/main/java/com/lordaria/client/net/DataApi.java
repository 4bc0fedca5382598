/*
 * Sends the app's home-page and list requests as form POSTs on the shared Volley queue, and turns
 * each answer into calls on the caller's callback. Every public method goes through post, which
 * signs the request and tags it with the caller's class name. The answer is then checked with ok
 * and its list is read with datas or through a Gson bean. requestList and requestPage hold the two
 * common callback shapes; the other methods drive their own callbacks by hand, and each uses its
 * own order of start, result and finish calls. handleError turns a refused answer's status and
 * code into the login screen or a toast.
 */
package com.lordaria.client.net;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.lordaria.client.api.RequestSigner;
import com.lordaria.client.bean.AnnouncementListBean;
import com.lordaria.client.bean.ArtistListBean;
import com.lordaria.client.bean.HomeAnnouncementBean;
import com.lordaria.client.bean.HomeAnnouncementInfo;
import com.lordaria.client.bean.HomeAutoBean;
import com.lordaria.client.bean.HomeAutoInfo;
import com.lordaria.client.bean.HomeMusicBean;
import com.lordaria.client.bean.HomeMusicInfo;
import com.lordaria.client.bean.HomeNewsBean;
import com.lordaria.client.bean.HomeTeacherBean;
import com.lordaria.client.bean.HomeTeacherInfo;
import com.lordaria.client.bean.HomeVideoBean;
import com.lordaria.client.bean.NewsBean;
import com.lordaria.client.bean.UserFenleiBean;
import com.lordaria.client.bean.VideoNewsBean;
import com.lordaria.client.callback.DataCallback;
import com.lordaria.client.callback.RequestCallback;
import com.lordaria.client.i.ResultCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Home page and list requests through the Volley queue. Each request posts the form field "xml"
 * = {"u": signed user, ...params} and hands the answer's datas to the caller's callback.
 */
public class DataApi {

	/**
	 * JOBS serves the announcement routes (getAnnouncements, requestJobList); every other route is
	 * built on API.
	 */
	static final String API = "http://api.example";
	static final String JOBS = "http://api.jobs.example";

	/**
	 * Created lazily by getInstance; the class keeps no other state, so callers share nothing
	 * through it but the request queue.
	 */
	private static DataApi instance;

	/**
	 * synchronized so that two threads calling this at the same moment cannot each create an
	 * instance.
	 */
	public static synchronized DataApi getInstance() {
		if (instance == null)
			instance = new DataApi();
		return instance;
	}

	/** Posts xml = {u, params}; the listener gets the body, the error listener network failures. */
	void post(final Context context, final String url, final Map<String, ?> params, boolean shouldCache,
			Response.Listener<String> listener, Response.ErrorListener errorListener) {
		// Method 1 is Volley's POST; the listeners are called with the body on success, and the
		// error listener on a network or HTTP failure.
		StringRequest request = new StringRequest(1, url, listener, errorListener) {
			@Override
			protected Map<String, String> getParams() {
				// Volley calls getParams when it builds the body, so the params map is read and
				// the user is signed when the request is sent, not when post is called.
				Map<String, Object> xml = new HashMap<String, Object>();
				if (params != null)
					xml.putAll(params);
				// "u" is put after the caller's params, so a caller key named "u" is overwritten.
				// JSON.parse nests the signed value as parsed JSON rather than as a quoted string.
				xml.put("u", JSON.parse(RequestSigner.signUrl(context, url)));
				Map<String, String> form = new HashMap<String, String>();
				// The form carries exactly one field. For example, params {page: 1} become
				// xml={"page":1,"u":{...}}; key order follows the HashMap and is not fixed.
				form.put("xml", JSON.toJSONString(xml));
				return form;
			}
		};
		// saveCompanyInfo, the transcoding list and most requestPage lists pass false here; the
		// home lists pass true or their caller's choice.
		request.setShouldCache(shouldCache);
		// Tagging by the screen's simple class name lets its pending requests be dropped together
		// with RequestQueue.cancelAll(tag).
		request.setTag(context.getClass().getSimpleName());
		RequestManager.getInstance(context).getRequestQueue().add(request);
	}

	/**
	 * Returns true only for a JSON object whose ret is 2. An empty body, a body that fails to
	 * parse (caught) or a missing ret (read as 0) all give false.
	 */
	static boolean ok(String response) {
		if (TextUtils.isEmpty(response))
			return false;
		try {
			return JSON.parseObject(response).getIntValue("ret") == 2;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Call this only after ok has passed, since parseObject here is not guarded. It returns null
	 * when datas is absent, empty or the text "null". For example, {"ret":2,"datas":[{..},{..}]}
	 * gives a list of two beans.
	 */
	static <T> List<T> datas(String response, Class<T> type) {
		String datas = JSON.parseObject(response).getString("datas");
		if (TextUtils.isEmpty(datas) || "null".equals(datas))
			return null;
		return JSON.parseArray(datas, type);
	}

	/** A list request answered through onSuccess (ret 2), onFailure (refused) or onError (network). */
	<T> void requestList(Context context, String url, Map<String, ?> params, boolean shouldCache,
			final Class<?> beanType, final DataCallback<T> callback) {
		// On ret 2 the whole body is read into beanType and its datas field becomes the list. A
		// refused answer calls onFailure. A parse failure and a network failure both call onError,
		// so onError does not tell them apart.
		post(context, url, params, shouldCache, new Response.Listener<String>() {
			@Override
			@SuppressWarnings("unchecked")
			public void onResponse(String response) {
				if (!ok(response)) {
					callback.onFailure();
					return;
				}
				List<T> list;
				try {
					// beanType must declare a public field named datas, because getField finds
					// only public fields; without one, the call lands in the catch and becomes
					// onError. The cast to List<T> is unchecked.
					Object bean = new Gson().fromJson(response, beanType);
					list = (List<T>) bean.getClass().getField("datas").get(bean);
				} catch (Exception e) {
					callback.onError();
					return;
				}
				// onSuccess runs outside the try, so an exception thrown inside the callback is
				// not turned into onError.
				callback.onSuccess(list);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				callback.onError();
			}
		});
	}

	/** 首页轮播 */
	public void getAutoInfo(Context context, DataCallback<HomeAutoInfo> callback) {
		// getAutoInfo and getInstitutions both read their answer as HomeAutoBean.
		requestList(context, API + "/Yia/homeauto", null, true, HomeAutoBean.class, callback);
	}

	/** 首页通告: datas = announcements, t = server time */
	public void getAnnouncements(Context context, final DataCallback<HomeAnnouncementInfo> callback) {
		// Uses a separate callback sequence. On ret 2 the server time t is handed over first, then
		// the list, then onLoadFinished. A refused answer and a network error both end in
		// onLoadFailed, and onLoadFinished is not called for them.
		post(context, JOBS + "/Jobs/gethome", null, true, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				if (ok(response)) {
					HomeAnnouncementBean bean = new Gson().fromJson(response, HomeAnnouncementBean.class);
					callback.setServerTime(bean.t);
					callback.onDataLoaded(bean.datas);
					callback.onLoadFinished();
				} else {
					callback.onLoadFailed();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				callback.onLoadFailed();
			}
		});
	}

	/** 首页视频 */
	public void getTopVideos(Context context, Map<String, ?> params, boolean shouldCache, DataCallback<VideoNewsBean> callback) {
		requestList(context, API + "/Video/gethome", params, shouldCache, HomeVideoBean.class, callback);
	}

	/** 首页达人 */
	public void getVideoNews(Context context, Map<String, ?> params, DataCallback<HomeTeacherInfo> callback) {
		// Sends to the talent route but reads the answer through HomeTeacherBean, the same bean
		// getTeachers uses.
		requestList(context, API + "/Yia/gettalent", params, true, HomeTeacherBean.class, callback);
	}

	/** 首页推荐音乐 */
	public void getNewsList(Context context, Map<String, ?> params, boolean shouldCache, DataCallback<HomeMusicInfo> callback) {
		requestList(context, API + "/Music/gethome", params, shouldCache, HomeMusicBean.class, callback);
	}

	/** 首页资讯 */
	public void getNews(Context context, DataCallback<NewsBean> callback) {
		requestList(context, API + "/News/gethome", null, true, HomeNewsBean.class, callback);
	}

	/** 首页名师 */
	public void getTeachers(Context context, DataCallback<HomeTeacherInfo> callback) {
		requestList(context, API + "/Yia/getteacher", null, true, HomeTeacherBean.class, callback);
	}

	/** 首页机构 */
	public void getInstitutions(Context context, DataCallback<HomeAutoInfo> callback) {
		requestList(context, API + "/Yia/getinstitution", null, true, HomeAutoBean.class, callback);
	}

	/** 推荐音乐列表 (page, pcount) */
	public void requestRecommendMusic(Context context, Map<String, ?> params, boolean shouldCache,
			final DataCallback<HomeMusicInfo> callback) {
		// onLoadStart runs at once on the caller's thread. A refused answer calls
		// onListLoaded(null) and then onLoadFinish; a network error calls only onLoadFinish. A
		// null list therefore means refused, or datas was empty.
		callback.onLoadStart();
		post(context, API + "/Music/getrecommend", params, shouldCache, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				callback.onListLoaded(ok(response) ? datas(response, HomeMusicInfo.class) : null);
				callback.onLoadFinish();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				callback.onLoadFinish();
			}
		});
	}

	/** 转码中的视频 */
	public void requestTranscodingVideos(Context context, Map<String, ?> params, final DataCallback<VideoNewsBean> callback) {
		// Follows the same sequence as requestRecommendMusic, but with onStart/onLoaded/onFinish,
		// and it is never cached.
		callback.onStart();
		post(context, API + "/Video/getzhuanma", params, false, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				callback.onLoaded(ok(response) ? datas(response, VideoNewsBean.class) : null);
				callback.onFinish();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				callback.onFinish();
			}
		});
	}

	/** 艺人分类 (Star/yitypeyi, tp2 = parent id) */
	public void loadUserCategories(Context context, String parentId, final DataCallback<UserFenleiBean> callback) {
		// tp2 is sent only for a non-empty parentId; otherwise the xml field carries only "u".
		// Every path ends in onFinished, and onFailed comes first on a refusal or a network error.
		Map<String, Object> params = new HashMap<String, Object>();
		if (!TextUtils.isEmpty(parentId))
			params.put("tp2", parentId);
		post(context, API + "/Star/yitypeyi", params, true, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				if (ok(response))
					callback.onLoaded(datas(response, UserFenleiBean.class));
				else
					callback.onFailed();
				callback.onFinished();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				callback.onFailed();
				callback.onFinished();
			}
		});
	}

	/** 保存机构介绍 (Comp/saveinfo); onSuccess gets the answer's datas, or null when refused */
	public void saveCompanyInfo(Context context, Map<String, ?> params, final RequestCallback callback) {
		callback.onStart();
		post(context, API + "/Comp/saveinfo", params, false, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				// On ret 2 onSuccess gets the raw datas value, whatever its JSON type; a refusal
				// gives onSuccess(null); a network error skips onSuccess and calls only onFinish.
				callback.onSuccess(ok(response) ? JSON.parseObject(response).get("datas") : null);
				callback.onFinish();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				callback.onFinish();
			}
		});
	}

	<T> void requestPage(Context context, String url, Map<String, ?> params, boolean shouldCache, final Class<T> type,
			final com.lordaria.client.i.DataCallback<T> callback) {
		// Calls onStart, then exactly one of onSuccess or onFailure; there is no finish call.
		// onSuccess may receive null when datas is empty or "null". A refusal and a network error
		// both give onFailure.
		callback.onStart();
		post(context, url, params, shouldCache, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				if (ok(response))
					callback.onSuccess(datas(response, type));
				else
					callback.onFailure();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				callback.onFailure();
			}
		});
	}

	/** 艺人列表 (city_a, city_b, yitype, page, pcount ...) */
	public void requestArtistList(Context context, Map<String, ?> params, com.lordaria.client.i.DataCallback<ArtistListBean> callback) {
		requestPage(context, API + "/Yia/showlist", params, false, ArtistListBean.class, callback);
	}

	/** 机构列表 */
	public void requestInstitutionList(Context context, Map<String, ?> params, com.lordaria.client.i.DataCallback<HomeTeacherInfo> callback) {
		requestPage(context, API + "/Yia/getinstitutionlist", params, false, HomeTeacherInfo.class, callback);
	}

	/** 用户上传的视频 (Video/getupvid: uid, page, pcount) */
	public void loadVideoList(Context context, Map<String, ?> params, boolean shouldCache,
			com.lordaria.client.i.DataCallback<VideoNewsBean> callback) {
		// The only requestPage caller that passes its own shouldCache through; the other two
		// always send uncached.
		requestPage(context, API + "/Video/getupvid", params, shouldCache, VideoNewsBean.class, callback);
	}

	/** 通告列表 (Jobs/getV2): datas = {time, list} */
	public void requestJobList(Context context, Map<String, ?> params, final ResultCallback<AnnouncementListBean> callback) {
		// datas here is a single object holding time and list, not an array, so it is parsed with
		// parseObject into AnnouncementListBean instead of through datas().
		callback.onStart();
		post(context, JOBS + "/Jobs/getV2", params, false, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				if (ok(response)) {
					JSONObject o = JSON.parseObject(response);
					callback.onSuccess(JSON.parseObject(o.getString("datas"), AnnouncementListBean.class));
				} else {
					callback.onFailure();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				callback.onFailure();
			}
		});
	}

	/** Shows a refused answer: ret 1 opens the login screen, ret 5 explains the key error. */
	public void handleError(Activity activity, int status, int code, String message, String detail) {
		// With no activity there is nothing to start or show, so the call does nothing.
		if (activity == null)
			return;
		String text = null;
		// Status 1 opens the login screen by class name and shows no toast.
		if (status == 1) {
			activity.startActivity(new Intent().setClassName(activity, "com.lordaria.yiaclient.activity.LoginActivity"));
		} else if (status == 5 && code == 220) {
			// Code 220 shows the server's own text. For example, message "A" with detail "B" gives
			// "A B"; with an empty detail it gives just "A".
			text = message + (TextUtils.isEmpty(detail) ? "" : " " + detail);
		} else if (status == 5 && code == 221) {
			text = "身份认证失效，请重新登录或退出应用重新进入";
		} else if (status == 5 && code == 223) {
			text = "APP没有权限";
		}
		// Any other status and code pair leaves text null, so nothing is shown. A 220 with an
		// empty message and an empty detail also shows nothing.
		if (!TextUtils.isEmpty(text))
			Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
	}

	public void showRequestError(Activity activity, int status, int code, String message, String detail) {
		// Behaves exactly like handleError.
		handleError(activity, status, code, message, detail);
	}
}
