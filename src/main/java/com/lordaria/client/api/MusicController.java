package com.lordaria.client.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lordaria.client.bean.AllMusic;
import com.lordaria.client.bean.Getnums;

import java.util.List;

/**
 * A user's music: the list (Music/getlist), its cover image (Music/getbgimg), deleting a piece (Music/delo),
 * collecting a piece (Music/collectmusic) and the counts of music, albums and MVs (Music/getnums).
 */
public class MusicController extends BaseApi {

	static final String API = "http://api.example";

	public MusicController(Context context) {
		super(context);
	}

	public List<AllMusic> getMusicList(String uid, int page, int pcount) {
		return listOf(request(API + "/Music/getlist", form("uid", uid, "page", page, "pcount", pcount)), AllMusic.class);
	}

	/** img + imgext of user uid's music cover, or null. */
	public String loadImageUrl(String uid) {
		if (!checkResult(request(API + "/Music/getbgimg", form("uid", uid))) || resultData == null
				|| !resultData.startsWith("{"))
			return null;
		JSONObject datas = JSON.parseObject(resultData);
		return datas.getString("img") == null ? null : datas.getString("img") + datas.getString("imgext");
	}

	public Boolean deleteMusic(String mcid) {
		return checkResult(request(API + "/Music/delo", form("mcid", mcid)));
	}

	public Boolean collectMusic(String mcid) {
		return checkResult(request(API + "/Music/collectmusic", form("mcid", mcid)));
	}

	public Getnums getNums(String uid) {
		return objectOf(request(API + "/Music/getnums", form("uid", uid)), Getnums.class);
	}
}
