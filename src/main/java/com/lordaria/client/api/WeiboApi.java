package com.lordaria.client.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.bean.WeiboBean;

import java.util.List;

/**
 * Weibo posts (文本/图片): a user's list (Weibo/getlist, datas {u, list}), one post (Weibo/getone)
 * and deleting one (Weibo/delo).
 */
public class WeiboApi extends BaseApi {

	static final String API = "http://api.example";

	UserInfoBean userInfo;

	public WeiboApi(Context context) {
		super(context);
	}

	/** One page of the posts of user uid; the user's own info is kept for getUserInfo. */
	public List<WeiboBean> getWeibos(String page, String pcount, String uid) {
		String result = request(API + "/Weibo/getlist", form("uid", uid, "page", page, "pcount", pcount));
		List<WeiboBean> list = listOf(result, WeiboBean.class);
		if (list != null) {
			Object datas = JSON.parseObject(result).get("datas");
			if (datas instanceof JSONObject && ((JSONObject) datas).get("u") instanceof JSONObject)
				userInfo = ((JSONObject) datas).getJSONObject("u").toJavaObject(UserInfoBean.class);
		}
		return list;
	}

	/** The author of the last list loaded by getWeibos. */
	public UserInfoBean getUserInfo() {
		return userInfo;
	}

	public WeiboBean getWeiboDetail(String pid) {
		return objectOf(request(API + "/Weibo/getone", form("pid", pid)), WeiboBean.class);
	}

	public Boolean removeWeibo(String pid) {
		return checkResult(request(API + "/Weibo/delo", form("pid", pid)));
	}
}
