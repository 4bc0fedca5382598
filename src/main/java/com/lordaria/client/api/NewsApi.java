/*
 * Fetches news with calls that return only after request yields the answer string, which listOf or
 * objectOf turns into NewsBean objects.
 */
package com.lordaria.client.api;

import android.content.Context;

import com.lordaria.client.bean.NewsBean;

import java.util.List;

/** News (资讯): list pages (News/getlist), the banner news (News/getbanner) and one article (News/getone). */
public class NewsApi extends BaseApi {

	static final String API = "http://api.example";

	public NewsApi(Context context) {
		super(context);
	}

	/**
	 * page and pcount go to the backend as the given strings; getBannerNews takes the same pair.
	 */
	public List<NewsBean> getNewsList(String page, String pcount) {
		return listOf(request(API + "/News/getlist", form("page", page, "pcount", pcount)), NewsBean.class);
	}

	public List<NewsBean> getBannerNews(String page, String pcount) {
		return listOf(request(API + "/News/getbanner", form("page", page, "pcount", pcount)), NewsBean.class);
	}

	public NewsBean getNewsDetail(String nid) {
		return objectOf(request(API + "/News/getone", form("nid", nid)), NewsBean.class);
	}
}
