package com.lordaria.client.api;

import android.content.Context;

import com.lordaria.client.bean.FansCityBean;
import com.lordaria.client.bean.FansInfoBean;
import com.lordaria.client.bean.FansMyselfInfoBean;

import java.util.List;

/**
 * City fan clubs (城市粉丝团) of an artist: the own membership info (Fanscity/myinfo), joining a
 * city's club (Fanscity/join), a city's members (Fanscity/getlist) and the artist's fans in a
 * city (Fanscity/getfans). uid = the artist.
 */
public class CacheDao extends BaseApi {

	static final String API = "http://api.example";

	public CacheDao(Context context) {
		super(context);
	}

	public FansMyselfInfoBean getMyselfInfo(String uid) {
		return objectOf(request(API + "/Fanscity/myinfo", form("uid", uid)), FansMyselfInfoBean.class);
	}

	public Boolean joinCityFans(String uid, String cityid) {
		return checkResult(request(API + "/Fanscity/join", form("uid", uid, "cityid", cityid)));
	}

	public List<FansCityBean> getCityFans(int page, int pcount, String uid, String cityid) {
		return listOf(request(API + "/Fanscity/getlist", form("uid", uid, "cityid", cityid, "page", page, "pcount",
				pcount)), FansCityBean.class);
	}

	public List<FansInfoBean> getFans(int page, int pcount, String uid, String cityid) {
		return listOf(request(API + "/Fanscity/getfans", form("uid", uid, "cityid", cityid, "page", page, "pcount",
				pcount)), FansInfoBean.class);
	}
}
