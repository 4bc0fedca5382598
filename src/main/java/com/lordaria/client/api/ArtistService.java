package com.lordaria.client.api;

import android.content.Context;

import com.android.volley.Response;
import com.lordaria.client.bean.Subscribe;

import java.util.List;

/**
 * Subscriptions (订阅) to artists: subscribe (Star/dingyue; uid may list several ids, comma
 * separated), unsubscribe (Star/undingyue), the users who subscribe to user uid (its fans,
 * Star/fslist) and those uid subscribes to (Star/dylist), both datas[] Subscribe. Sub-code 411: not
 * allowed.
 */
public class ArtistService extends BaseApi {

	static final String API = "http://api.example";

	public ArtistService(Context context) {
		super(context);
	}

	public Boolean subscribe(String uid) {
		return checkResult(request(API + "/Star/dingyue", form("uid", uid)));
	}

	public void subscribe(String uids, Response.Listener<String> listener, Response.ErrorListener errorListener,
			String tag) {
		enqueue(API + "/Star/dingyue", form("uid", uids), listener, errorListener, tag);
	}

	public Boolean unsubscribe(String uid) {
		return checkResult(request(API + "/Star/undingyue", form("uid", uid)));
	}

	public List<Subscribe> loadSubscribes(String uid, int page, int pcount) {
		return listOf(request(API + "/Star/fslist", form("uid", uid, "page", page, "pcount", pcount)), Subscribe.class);
	}

	public List<Subscribe> loadFollows(String uid, int page, int pcount) {
		return listOf(request(API + "/Star/dylist", form("uid", uid, "page", page, "pcount", pcount)), Subscribe.class);
	}
}
