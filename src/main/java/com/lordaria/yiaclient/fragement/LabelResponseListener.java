/*
 * Adds the company's category labels from a Volley response. The body must be a JSON object whose
 * "datas" object holds a "data" string, which fastjson parses into ActorLableBean items.
 * LabelService converts them to UserFenleiBean, and one lable_item view per label is added to the
 * fragment's categoryLayout. Malformed JSON is caught and printed, and the layout stays unchanged.
 */
package com.lordaria.yiaclient.fragement;

import android.view.View;
import android.widget.TextView;

import com.yia.yiayule.R;
import com.lordaria.client.api.LabelService;
import com.lordaria.client.bean.ActorLableBean;
import com.lordaria.client.bean.UserFenleiBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class LabelResponseListener implements com.android.volley.Response.Listener<String> {
    final CompanyIntroduceFragment fragment;
    final LabelService requester;

    LabelResponseListener(CompanyIntroduceFragment fragmentArg, LabelService requesterArg) {
      fragment = fragmentArg;
      requester = requesterArg;
    }

    @Override
    public void onResponse(String response) {
      try {
        JSONObject json = new JSONObject(response);
        // A missing "datas" or "data" key throws JSONException, which the catch below absorbs.
        String data = json.getJSONObject("datas").getString("data");
        // A null or empty parse result adds no views.
        List<ActorLableBean> labels = com.alibaba.fastjson.JSON.parseArray(data, ActorLableBean.class);
        if (labels != null && labels.size() > 0) {
          List<UserFenleiBean> faLabels = requester.convertLabels(labels);
          for (UserFenleiBean bean : faLabels) {
            View view = View.inflate(fragment.getActivity(), R.layout.lable_item, null);
            TextView labelText = (TextView)view.findViewById(R.id.text_item);
            labelText.setText(bean.getName());
            // Views are appended after any children already in the layout; it is not cleared
            // first.
            fragment.categoryLayout.addView(view);
          }
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }
