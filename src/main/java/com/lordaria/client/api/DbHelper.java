package com.lordaria.client.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lordaria.client.bean.Cover;
import com.lordaria.client.bean.MV;
import com.lordaria.client.bean.AllMusic;

import java.util.List;

/**
 * Music albums (专题) and MVs of an artist: the albums (Music/getalbums, datas[] Cover), the music
 * (Music/getamlist, subtitle filter), an album's cover (Music/getamimg), collecting an album
 * (Music/collect) and a user's MVs (Music/getmv, datas[] MV).
 */
public class DbHelper extends BaseApi {

	static final String API = "http://api.example";

	public DbHelper(Context context) {
		super(context);
	}

	/** The user's albums; null when there are none (CoverLoadTask shows the empty view for null). */
	public List<Cover> getCovers(String uid, int page, int pcount) {
		List<Cover> covers = listOf(request(API + "/Music/getalbums", form("uid", uid, "page", page, "pcount", pcount)),
				Cover.class);
		return covers == null || covers.isEmpty() ? null : covers;
	}

	public List<AllMusic> getMusicList(String uid, String subtitle, int page, int pcount) {
		return listOf(request(API + "/Music/getamlist", form("uid", uid, "subtitle", subtitle, "page", page, "pcount",
				pcount)), AllMusic.class);
	}

	/** amimg + amimgext of album amid, or null. */
	public String getIconUrl(String amid) {
		if (!checkResult(request(API + "/Music/getamimg", form("amid", amid))) || resultData == null
				|| !resultData.startsWith("{"))
			return null;
		JSONObject datas = JSON.parseObject(resultData);
		return datas.getString("amimg") == null ? null : datas.getString("amimg") + datas.getString("amimgext");
	}

	public Boolean collect(String amid) {
		return checkResult(request(API + "/Music/collect", form("amid", amid)));
	}

	public List<MV> getMvs(String uid, int page, int pcount) {
		return listOf(request(API + "/Music/getmv", form("uid", uid, "page", page, "pcount", pcount)), MV.class);
	}
}
