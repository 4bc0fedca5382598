/*
 * Toggles the address field between its hint and an editable "地址：" prefix as focus comes and goes.
 * Fewer than four characters counts as empty, because the prefix alone is three.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

import com.yia.yiayule.R;

class AddRouteAddressFocusListener implements View.OnFocusChangeListener {

    final AddRouteActivity activity;

    AddRouteAddressFocusListener(AddRouteActivity activity){
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(hasFocus){
            // With nothing typed after the prefix, the prefix is written back and the cursor is
            // placed after it so typing continues from there.
            if(activity.addrEdit.getText().toString().length()<4){
                activity.addrEdit.setTextColor(activity.getResources().getColor(R.color.black));
                activity.addrEdit.setHint("");
                activity.addrEdit.setText("地址：");
                activity.addrEdit.setSelection(activity.addrEdit.length());
            }
        }else{
            // When focus leaves with only the prefix (or less), the field is cleared so the hint
            // shows again.
            if(activity.addrEdit.getText().toString().length()<4){
                activity.addrEdit.setText("");
                activity.addrEdit.setHint(R.string.add_route_addr);
            }
        }
    }
}
