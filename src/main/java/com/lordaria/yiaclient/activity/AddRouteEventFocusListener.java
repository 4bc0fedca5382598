/*
 * Gives the event field the same prefix-and-hint behaviour with the "活动：" prefix. Which branch
 * runs depends on eventEdit's own current focus state.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

import com.yia.yiayule.R;

class AddRouteEventFocusListener implements View.OnFocusChangeListener {

    final AddRouteActivity activity;

    AddRouteEventFocusListener(AddRouteActivity activity){
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(activity.eventEdit.hasFocus()){
            // The prefix is three characters, so a length under four means the user has typed no
            // content. In that case the prefix is inserted and the cursor moved after it.
            if(activity.eventEdit.getText().toString().length()<4){
                activity.eventEdit.setTextColor(activity.getResources().getColor(R.color.black));
                activity.eventEdit.setHint("");
                activity.eventEdit.setText("活动：");
                activity.eventEdit.setSelection(activity.eventEdit.length());
            }
        }else{
            if(activity.eventEdit.getText().toString().length()<4){
                // Leaving with no typed content clears the prefix and restores the hint.
                activity.eventEdit.setText("");
                activity.eventEdit.setHint(R.string.add_route_event);
            }
        }
    }
}
