/*
 * Fetches one page of the signed-in user's money records. The signature, the page number and the
 * page size go in a JSON body. On a successful reply the datas array is mapped onto
 * RecordMoneyBean objects with fastjson.
 */
package com.lordaria.client.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lordaria.client.bean.RecordMoneyBean;
import com.lordaria.client.http.HttpHelper;
import com.lordaria.client.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MoneyRecordService extends BaseApi {

	HttpHelper http = new HttpHelper();
	
	public MoneyRecordService(Context context) {
		super(context);

	}


	/**
	 * An empty, failed or unparsable reply, or datas equal to "null", returns the empty list made
	 * beforehand. page and pcount are sent as numbers, as given.
	 */
	public List<RecordMoneyBean> getMoneyRecords(int page,int pcount) {

		String signature = signer.sign(context);
		Object u = JSON.parse(signature);
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("u", u);
		parameters.put("page", page);
		parameters.put("pcount", pcount);
		String jsonXml = JSON.toJSONString(parameters);
		String response = http.post("http://app-server.example/Yue/jylistV3", jsonXml, 1);
		LogUtil.d("---",response);
		List<RecordMoneyBean> listRecordMoneyBeans = new ArrayList<RecordMoneyBean>();
		if (!response.equals("") && isSuccess(response)) {

			try {
				JSONObject job = new JSONObject(response);
				String datas = job.getString("datas");
				if (!datas.equals("null")) {
					listRecordMoneyBeans = JSON.parseArray(datas, RecordMoneyBean.class);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return listRecordMoneyBeans;
	}

}
