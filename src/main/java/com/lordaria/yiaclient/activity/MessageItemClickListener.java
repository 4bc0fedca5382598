/*
 * Maps a tapped inbox row to its SixinBean and opens ActorSendSixinActivity through
 * TimeFormatter.startActivity, passing the bean under the key "sixinbean". The new screen slides
 * in from the left.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;
import android.widget.AdapterView;

import com.yia.yiayule.R;
import com.lordaria.client.bean.SixinBean;
import com.lordaria.client.util.TimeFormatter;

/**
 * Opens the conversation with the sender of the tapped inbox row. Row 0 is the list header.
 */
class MessageItemClickListener implements AdapterView.OnItemClickListener {
    final ActorCentreSixinActivity activity;

    MessageItemClickListener(ActorCentreSixinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row 0 is the header, so position 1 maps to messages[0]. The bounds check drops the
        // header itself (index -1) and any row beyond the list, such as a footer.
        int index = position - 1;
        if (index < 0 || index >= activity.messages.size()) {
            return;
        }
        SixinBean sixinBean = activity.messages.get(index);
        TimeFormatter.startActivity(activity, ActorSendSixinActivity.class, sixinBean, "sixinbean");
        activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }
}
