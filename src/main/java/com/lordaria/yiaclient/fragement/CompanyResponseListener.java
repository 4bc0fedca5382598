/*
 * Handles the company info response. It hides the home header by passing GONE, parses the body
 * into one CompanyBean on the fragment, and redraws the company fields.
 */
package com.lordaria.yiaclient.fragement;

import android.widget.LinearLayout;

import com.lordaria.client.bean.CompanyBean;
import com.lordaria.client.json.JsonListParser;

class CompanyResponseListener implements com.android.volley.Response.Listener<String> {
    final CompanyIntroduceFragment fragment;

    CompanyResponseListener(CompanyIntroduceFragment fragmentArg) {
      fragment = fragmentArg;
    }

    @Override
    public void onResponse(String response) {
      fragment.homeFragment.onHeaderStateChanged(LinearLayout.GONE);

      JsonListParser<CompanyBean> parser = new JsonListParser<CompanyBean>(CompanyBean.class);
      // Whatever parseData returns replaces the current company; a null result makes showCompany
      // draw nothing.
      fragment.company = parser.parseData(response);

      fragment.showCompany();
    }
  }
