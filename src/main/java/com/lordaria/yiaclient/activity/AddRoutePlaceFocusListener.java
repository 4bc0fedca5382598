/*
 * Gives the place field the same prefix-and-hint behaviour with the "场地：" prefix, keyed on the
 * hasFocus argument.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

import com.yia.yiayule.R;

class AddRoutePlaceFocusListener implements View.OnFocusChangeListener {

    final AddRouteActivity activity;

    AddRoutePlaceFocusListener(AddRouteActivity activity){
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(hasFocus){
            // Under four characters means no content beyond the three-character prefix. The prefix
            // is written and the cursor put at its end.
            if(activity.placeEdit.getText().toString().length()<4){
                activity.placeEdit.setTextColor(activity.getResources().getColor(R.color.black));
                activity.placeEdit.setHint("");
                activity.placeEdit.setText("场地：");
                activity.placeEdit.setSelection(activity.placeEdit.length());
            }
        }else{
            if(activity.placeEdit.getText().toString().length()<4){
                // Leaving with only the prefix clears the field so the hint reappears.
                activity.placeEdit.setText("");
                activity.placeEdit.setHint(R.string.add_route_place);
            }
        }
    }
}
