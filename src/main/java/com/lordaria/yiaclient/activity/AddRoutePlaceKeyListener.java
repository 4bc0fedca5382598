/*
 * Key listener for the place field. It keeps the delete key from eating the "场地：" prefix inserted
 * on focus.
 */
package com.lordaria.yiaclient.activity;

import android.view.KeyEvent;
import android.view.View;

/**
 * 行程发布KEYLISTENER
 */
class AddRoutePlaceKeyListener implements View.OnKeyListener {

    final AddRouteActivity activity;

    AddRoutePlaceKeyListener(AddRouteActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        String place = activity.placeEdit.getText().toString();
        // 只剩前缀时删除键不再删除，光标停在末尾
        if(keyCode==KeyEvent.KEYCODE_DEL){
            if(("场地："). equals(place)&&place.length()==3){
                activity.placeEdit.setSelection(activity.placeEdit.length());
                return  true;
            }
        }
        // Every other key, and delete once text follows the prefix, is left for the field to
        // handle.
        return false;
    }

}
