/*
 * Handles the invitation-code reply. A reply the loader rejects, or a body that cannot be parsed,
 * toasts the same failure text and leaves the earlier values alone. A good body writes code, title
 * and money into the screen's fields, then fills the two text views from those fields.
 */
package com.lordaria.yiaclient.activity;

import com.android.volley.Response;
import com.lordaria.client.api.ActorInfoLoader;
import com.lordaria.client.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's invitation code: datas {code, title, money} fill the code text and the notice, and
 * are kept for the invite screen.
 */
class InvitationCodeCallBack implements Response.Listener<String> {
    final InvitationCodeActivity activity;
    final ActorInfoLoader infoLoader;

    InvitationCodeCallBack(InvitationCodeActivity activity, ActorInfoLoader infoLoader) {
        this.activity = activity;
        this.infoLoader = infoLoader;
    }

    @Override
    public void onResponse(String response) {
        // isSuccess judges the raw string before any JSON parsing, so a rejected reply never
        // reaches the datas lookup.
        if (!infoLoader.isSuccess(response)) {
            ToastUtil.show(activity, "邀请码获取失败");
            return;
        }
        try {
            // The datas lookup runs before any field is written, so a failure here changes
            // nothing. optString gives an empty string for a missing key, so only an unparsable
            // body or a missing or non-object datas ends in the catch.
            JSONObject datas = new JSONObject(response).getJSONObject("datas");
            activity.invitationCode = datas.optString("code");
            activity.invitationTitle = datas.optString("title");
            activity.invitationMoney = datas.optString("money");
            activity.codeText.setText(activity.invitationCode);
            activity.noticeText.setText(activity.invitationTitle);
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.show(activity, "邀请码获取失败");
        }
    }
}
