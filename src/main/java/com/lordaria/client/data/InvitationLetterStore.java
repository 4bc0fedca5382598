package com.lordaria.client.data;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lordaria.client.bean.InvitationLetterAllBean;
import com.lordaria.client.bean.InvitationLetterAllListBean;

import java.util.List;

/**
 * Reads the invitation letter answers: parseList the letters (datas[] or datas {list}),
 * parseAllList the letter kinds {n, x}. Null when the answer is not a success (ret 2).
 */
public class InvitationLetterStore {

	public List<InvitationLetterAllBean> parseList(String response) {
		JSONArray list = datas(response);
		return list == null ? null : list.toJavaList(InvitationLetterAllBean.class);
	}

	public List<InvitationLetterAllListBean> parseAllList(String response) {
		JSONArray list = datas(response);
		return list == null ? null : list.toJavaList(InvitationLetterAllListBean.class);
	}

	static JSONArray datas(String response) {
		try {
			JSONObject o = JSON.parseObject(response);
			if (o == null || o.getIntValue("ret") != 2)
				return null;
			Object datas = o.get("datas");
			if (datas instanceof JSONObject)
				datas = ((JSONObject) datas).get("list");
			return datas instanceof JSONArray ? (JSONArray) datas : new JSONArray();
		} catch (Exception e) {
			return null;
		}
	}
}
