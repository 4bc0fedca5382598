package com.lordaria.yiaclient.activity;

import com.android.volley.Response;
import com.lordaria.client.api.LabelService;
import com.lordaria.client.bean.OrderInfo;

/**
 * Answer to the label order request: the order (null on failure, with the service's message) goes to the chosen payment.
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
        OrderInfo info = service.parseOrderInfo(response);
        activity.resultHelper.errorMessage = service.errorMessage;
        activity.handleOrderInfo(info);
    }
}
