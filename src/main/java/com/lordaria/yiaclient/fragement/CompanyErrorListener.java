/*
 * Volley error listener for the company info request. Its body is empty, so a failed request
 * leaves the current text unchanged.
 */
package com.lordaria.yiaclient.fragement;

class CompanyErrorListener implements com.android.volley.Response.ErrorListener {
    final CompanyIntroduceFragment fragment;

    CompanyErrorListener(CompanyIntroduceFragment fragmentArg) {
      fragment = fragmentArg;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
    }
  }
