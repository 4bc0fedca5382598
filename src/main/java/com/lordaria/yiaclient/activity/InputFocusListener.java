/*
 * When the message input gains focus, logs the event and scrolls the list to its last message;
 * losing focus does nothing.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

import com.lordaria.client.util.LogUtil;

class InputFocusListener implements View.OnFocusChangeListener {
    final ActorSendSixinActivity host;

    InputFocusListener(ActorSendSixinActivity par) {
        host = par;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            LogUtil.log("test_focus", "setOnFocusChangeListener");
            // sixinList must already exist when focus arrives.
            host.listView.setSelection(host.sixinList.size() - 1);
        }
    }
}
