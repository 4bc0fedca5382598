/*
 * Stops the delete key from erasing the "地址：" prefix that the address focus listener inserts.
 * Returning true consumes the key press; returning false lets the field handle it.
 */
package com.lordaria.yiaclient.activity;

import android.view.KeyEvent;
import android.view.View;

class AddRouteAddressKeyListener implements View.OnKeyListener {

    final AddRouteActivity activity;

    AddRouteAddressKeyListener(AddRouteActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        String addr = activity.addrEdit.getText().toString();
        if(keyCode==KeyEvent.KEYCODE_DEL){
            // Only the bare prefix is protected. Once text follows it, deletes pass through
            // normally.
            if(("地址："). equals(addr)&&addr.length()==3){
                activity.addrEdit.setSelection(activity.addrEdit.length());
                return  true;
            }
        }
        return false;
    }
}
