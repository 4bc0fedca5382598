/*
 * Copies the tapped preset refusal reason into the reason edit box, where the user can submit it
 * or change it; position indexes reasons directly.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;
import android.widget.AdapterView;

class RefuseReasonItemClickListener implements AdapterView.OnItemClickListener {
    final RefuseActivity activity;

    RefuseReasonItemClickListener(RefuseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.reasonEdit.setText(activity.reasons.get(position));
    }
}
