/*
 * Every public method goes through the same check of ret; the datas text then feeds either
 * fastjson's array parse or its object parse, with the stored class or one named by the method.
 */
package com.lordaria.client.json;

import java.util.List;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lordaria.client.bean.CommentBean;
import com.lordaria.client.bean.VideoNewsBean;

/**
 * Reads the server's answer {"ret":2,"code":..,"datas":..}: ret 2 is success, and datas holds a
 * list or one object of type T. Anything else (refusal, bad JSON) gives null.
 */
public class JsonListParser<T> {
	/**
	 * Null when the no-arg constructor is used; parseCommentList and parseVideoNewsList pass their
	 * own class and never read it.
	 */
	private final Class<T> type;

	public JsonListParser() {
		this(null);
	}

	public JsonListParser(Class<T> type) {
		this.type = type;
	}

	/**
	 * Looks only at ret, so {"ret":2} with no datas counts as success even though parse and
	 * parseList give null for it.
	 */
	public boolean isSuccess(String response) {
		try {
			JSONObject o = JSON.parseObject(response);
			return o != null && o.getIntValue("ret") == 2;
		} catch (Exception e) {
			return false;
		}
	}

	private static String datas(String response) {
		try {
			JSONObject o = JSON.parseObject(response);
			if (o == null || o.getIntValue("ret") != 2) {
				return null;
			}
			String datas = o.getString("datas");
			// A missing datas, an empty string and the text "null" all collapse to null, so
			// callers see one "nothing" value.
			return datas == null || datas.length() == 0 || "null".equals(datas) ? null : datas;
		} catch (Exception e) {
			return null;
		}
	}

	private static <E> List<E> list(String response, Class<E> type) {
		String datas = datas(response);
		try {
			// A parse failure is swallowed into null too, so null here can mean a refusal, empty
			// datas, or datas that is not an array of the type.
			return datas == null ? null : JSON.parseArray(datas, type);
		} catch (Exception e) {
			return null;
		}
	}

	public List<T> parseList(String response) {
		return list(response, type);
	}

	public T parse(String response) {
		String datas = datas(response);
		try {
			return datas == null ? null : JSON.parseObject(datas, type);
		} catch (Exception e) {
			return null;
		}
	}

	public T parseData(String response) {
		return parse(response);
	}

	public List<CommentBean> parseCommentList(String response) {
		return list(response, CommentBean.class);
	}

	public List<VideoNewsBean> parseVideoNewsList(String response) {
		return list(response, VideoNewsBean.class);
	}
}
