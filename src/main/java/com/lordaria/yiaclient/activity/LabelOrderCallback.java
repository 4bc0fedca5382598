package com.lordaria.yiaclient.activity;

import com.android.volley.Response;
import com.lordaria.client.api.LabelService;

/**
 * Answer to the label order request: the order (null on failure) goes to the chosen payment.
 */
class LabelOrderCallback implements Response.Listener<String> {
    final RechargeActivity activity;
    final LabelService service;

    LabelOrderCallback(RechargeActivity activity, LabelService service) {
        this.activity = activity;
        this.service = service;
    }

    @Override
    public void onResponse(String response) {
        activity.handleOrderInfo(service.parseOrderInfo(response));
    }
}
