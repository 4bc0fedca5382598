package com.lordaria.client.api;

import android.content.Context;

import com.lordaria.client.bean.VideoBean;
import com.lordaria.client.service.DataManager;

import java.util.List;

/**
 * Video lists by route (/Video/gettv, /Video/getfilm, /Video/getshow, /Video/getother: uid, page,
 * pcount, offset; datas[] VideoBean), one video (Video/getone), deleting an uploaded video
 * (Video/delupv) and the video settings switches (Pers/getvideo, Pers/setvideo with opt).
 */
public class VideoConfig extends BaseApi implements DataManager {

	static final String API = "http://api.example";

	String requestUrl, responseBody;

	public VideoConfig(Context context) {
		super(context);
	}

	public List<VideoBean> loadVideos(String route, String uid, String page, String pcount, int offset) {
		requestUrl = API + route;
		responseBody = request(requestUrl, form("uid", uid, "page", page, "pcount", pcount, "offset", offset));
		return listOf(responseBody, VideoBean.class);
	}

	public List<VideoBean> getVideoList(String route, String uid, String page, String pcount, int offset) {
		return loadVideos(route, uid, page, pcount, offset);
	}

	public Boolean delete(String vid, String source) {
		requestUrl = API + "/Video/delupv";
		responseBody = request(requestUrl, form("vid", vid, "source", source));
		return checkResult(responseBody);
	}

	/** Turns video option opt ("11", "12", "13") on or off on the server. */
	public Boolean setVideoOption(String opt) {
		requestUrl = API + "/Pers/setvideo";
		responseBody = request(requestUrl, form("opt", opt));
		return checkResult(responseBody);
	}

	/** The video category codes user uid has videos in ("11" movie, "12" TV, "13" variety, "14" other). */
	public List<String> getCategories(String uid) {
		requestUrl = API + "/Video/getcates";
		responseBody = request(requestUrl, form("uid", uid));
		return listOf(responseBody, String.class);
	}

	/** The switched-on video options ("11", "12", "13"): Pers/getvideo, datas[] of ids; null on failure. */
	public List<String> getVideoOptions() {
		requestUrl = API + "/Pers/getvideo";
		responseBody = request(requestUrl, form());
		return listOf(responseBody, String.class);
	}

	/** One video of type (tv, film, show, other): Video/getone, datas VideoBean. */
	public VideoBean getVideoInfo(String type, String vid, String source) {
		requestUrl = API + "/Video/getone";
		responseBody = request(requestUrl, form("type", type, "vid", vid, "source", source));
		return objectOf(responseBody, VideoBean.class);
	}

	public int getCode() {
		return code;
	}

	/** ret of the last answer (the video screens compare it with 4) */
	@Override
	public int getErrorCode() {
		return retCode;
	}

	public int getErrorMsg() {
		return code;
	}

	public String getErrorDesc() {
		return message;
	}

	public String getErrorExtra() {
		return errorExtra;
	}

	public String getErrorData() {
		return errorExtra;
	}

	public int getResultCode() {
		return retCode;
	}

	public String getResultMessage() {
		return message;
	}

	public String getRequestUrl() {
		return requestUrl;
	}

	public String getResponseBody() {
		return responseBody;
	}
}
