package com.lordaria.client.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.lordaria.client.bean.ActorMainBean;
import com.lordaria.client.bean.ModItemBean;

import java.util.List;
import java.util.Map;

/**
 * Artist data of the home and nearby screens: the home modules (九宫格, Member/get9x and
 * Member/getmods), nearby artists in a list (Yiaxy/get) and on the map (Yiaxy/getmap, datas[]
 * LocationinfoBean), reporting the own position (Yiaxy/setxy), the invitation code
 * (Pers/getinvcode) and saving the chosen labels with the fee (Star/setlabels).
 */
public class ActorInfoLoader extends BaseApi {

	static final String API = "http://api.example";
	static final String MEMBER = "http://app-server.example";

	/** "1" when the mall module may be shown (from getModules) */
	public String mallStatus = "0";

	public ActorInfoLoader(Context context) {
		super(context);
	}

	/** The home modules of user uid (datas.itemimg); null on failure. */
	public ActorMainBean getActorMain(String uid) {
		String result = request(MEMBER + "/Member/get9x", form("uid", uid));
		if (!checkResult(result) || resultData == null || !resultData.startsWith("{"))
			return null;
		String itemimg = JSON.parseObject(resultData).getString("itemimg");
		return itemimg == null ? null : JSON.parseObject(itemimg, ActorMainBean.class);
	}

	/** The modules user uid shows (datas {mall, list}); keeps mall in mallStatus. */
	public List<ModItemBean> getModules(String uid) {
		String result = request(MEMBER + "/Member/getmods", form("uid", uid));
		List<ModItemBean> list = listOf(result, ModItemBean.class);
		if (list != null && resultData != null && resultData.startsWith("{")) {
			String mall = JSON.parseObject(resultData).getString("mall");
			mallStatus = mall == null ? "0" : mall;
		}
		return list;
	}

	/** Saves which modules user uid shows: one map per module, module id -> "1" on / "0" off. */
	public boolean saveModules(String uid, List<Map<String, String>> states) {
		return checkResult(request(MEMBER + "/Member/setmods", form("uid", uid, "mods", JSON.toJSONString(states))));
	}

	/** Saves the label states (id -> 1 chosen / 0 not) and the fee ufee. */
	public void submitAuthInfo(String ufee, Map<String, Integer> labels, Response.Listener<String> listener, String tag) {
		enqueue(API + "/Star/setlabels", form("ufee", ufee, "tps", new JSONObject(new java.util.HashMap<String, Object>(labels))),
				listener, null, tag);
	}

	/** The own invitation code: datas {invcode}. */
	public void loadInvitationCode(Response.Listener<String> listener, String tag) {
		enqueue(API + "/Pers/getinvcode", form(), listener, null, tag);
	}

	/** Artists near lat/lng (category yitype/yitype2, gender), one page: datas[] LocationinfoBean. */
	public void getNearbyActors(String lat, String lng, String yitype, String yitype2, String gender, int page,
			int pcount, Response.Listener<String> listener, Response.ErrorListener errorListener) {
		enqueue(API + "/Yiaxy/get", form("lat", lat, "lng", lng, "yitype", yitype, "yit2", yitype2, "gender", gender,
				"page", page, "pcount", pcount), listener, errorListener, "NearbyActorFragment");
	}

	/** Artists inside the map area (sLat/sLng top left, eLat/eLng bottom right): datas[] LocationinfoBean. */
	public void loadActorsOnMap(String tag, String sLat, String sLng, String eLat, String eLng, String yitype,
			String yitype2, String gender, Response.Listener<String> listener) {
		enqueue(API + "/Yiaxy/getmap", form("sLat", sLat, "sLng", sLng, "eLat", eLat, "eLng", eLng, "yitype", yitype,
				"yit2", yitype2, "gender", gender), listener, null, tag);
	}

	/** Reports the own position, so the user shows on the others' maps. */
	public void loadLocationInfo(double lat, double lng, Response.Listener<String> listener) {
		enqueue(API + "/Yiaxy/setxy", form("lat", lat, "lng", lng), listener, null, "NearbyFragment");
	}

	public boolean isResponseOk(String response) {
		return checkResult(response);
	}

	public boolean checkResponse(String response) {
		return checkResult(response);
	}
}
