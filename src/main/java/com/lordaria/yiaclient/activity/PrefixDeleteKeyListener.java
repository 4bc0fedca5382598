/*
 * Key listener on the event field that consumes the delete key when the text is exactly the fixed
 * prefix and moves the cursor to the end.
 */
package com.lordaria.yiaclient.activity;

import android.view.KeyEvent;
import android.view.View;

class PrefixDeleteKeyListener implements View.OnKeyListener {
    final AddRouteActivity host;

    PrefixDeleteKeyListener(AddRouteActivity par) {
        host = par;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean handled = false;
        String eventName = host.eventEdit.getText().toString();
        // Keeps the fixed prefix from being deleted
        if ((keyCode == KeyEvent.KEYCODE_DEL) && ("活动：".equals(eventName)) && (eventName.length() == 3)) {
            host.eventEdit.setSelection(host.eventEdit.length());
            handled = true;
        }
        // Returning true consumes the key; any other key, or longer text, returns false and is
        // handled normally.
        return handled;
    }
}
