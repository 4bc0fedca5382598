/*
 * Parses the label list response into selected and unselected labels. Each label goes into a
 * working list and an original list, then label views are built for the two flows, or an empty
 * hint is shown.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.lordaria.client.bean.ActorLableBean;
import com.lordaria.client.bean.UserFenleiBean;
import com.lordaria.client.util.LogUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class LableListResponseListener implements com.android.volley.Response.Listener<String> {
	
	final ChangeLableActivity activity;
	
	LableListResponseListener(ChangeLableActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		LogUtil.log(activity.className, response);
		JSONObject obj = null;
		try {
			obj = new JSONObject(response);
			// The response must hold "datas" with a "data" string that is a JSON array. A missing
			// key throws JSONException, and the response is dropped after the stack trace.
			obj = obj.getJSONObject("datas");
			String data = obj.getString("data");
			List<ActorLableBean> hadSelected = JSON.parseArray(data,ActorLableBean.class);
			// A null or empty array adds nothing and leaves both empty hints untouched.
			if(hadSelected != null && hadSelected.size()>0){
				for(ActorLableBean bean : hadSelected)
				{
					UserFenleiBean uBean = new UserFenleiBean();
					// yitype becomes the category, yitp2 the id as text and tname the name. Every
					// converted label is marked selected, including those put in the unselected
					// lists.
					uBean.setCategory(bean.getYitype());
					uBean.setId(bean.getYitp2()+"");
					uBean.setName(bean.getTname());
					uBean.setSelected(true);
					// ishow equal to 1 puts the label on the selected side; any other value puts
					// it on the unselected side.
					if (bean.getIshow() == 1) {
						// The same bean object goes into both the working and the original list,
						// so a later change to the bean shows in both.
						activity.selectedLabels.add(uBean);
						activity.originalSelectedLabels.add(uBean);
					}  else {
						activity.unselectedLabels.add(uBean);
						activity.originalUnselectedLabels.add(uBean);
					}
				}
				if (activity.selectedLabels.size() > 0) {
					activity.addLabelViews(activity.selectedLabels, activity.selectedFlow, activity.choosedText, false);
				} else {
					activity.choosedText.setVisibility(View.VISIBLE);
				}
				if (activity.unselectedLabels.size() > 0) {
					activity.addLabelViews(activity.unselectedLabels, activity.unselectedFlow, activity.unchoosedText, true);
				} else {
					activity.unchoosedText.setVisibility(View.VISIBLE);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
