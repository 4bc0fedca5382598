/*
 * Each icon gets its own listener built with its index. A click either starts a screen for a
 * result from the fragment or opens the fragment's photo panel; any other index does nothing.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;

import com.yia.yiayule.R;
import com.lordaria.client.common.AppConfig;

/**
 * One icon of the arc menu on one's own page, by index: 0 text post, 1 voice post, 2 photo panel,
 * 3 route (calendar). The request codes are those onActivityResult refreshes the list for.
 */
class ArcMenuItemListener implements View.OnClickListener {
    final ActorHomeFragment host;
    final int index;

    ArcMenuItemListener(ActorHomeFragment host, int index) {
        this.host = host;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // Every started screen gets activity_type 1 and the own user id, and the voice case
        // overwrites the type with 2. The calendar gets only the user id as a plain extra.
        Bundle bundle = new Bundle();
        bundle.putInt("activity_type", 1);
        bundle.putString("yuid", AppConfig.uid);
        switch (index) {
        case 0:
            open(new Intent(host.getActivity(), SendTextImageActivity.class).putExtra("BUNDLE", bundle), 15);
            break;
        case 1:
            bundle.putInt("activity_type", 2);
            open(new Intent(host.getActivity(), SendAudioImageActivity.class).putExtra("BUNDLE", bundle), 21);
            break;
        case 2:
            // Shows the album / camera / cancel panel; hideMenu closes it again.
            host.menuShowing = true;
            host.photoSendLayout.setVisibility(View.VISIBLE);
            host.photoSendPanel.setVisibility(View.VISIBLE);
            host.menuBackImage.setVisibility(View.VISIBLE);
            AlphaAnimation alpha = new AlphaAnimation(0.0F, 1.0F);
            alpha.setDuration(200L);
            host.menuBackImage.startAnimation(alpha);
            // The panel starts one full own height below its place and slides up into it, while
            // the dim background fades in over the same 200 ms.
            TranslateAnimation slide = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 1.0F, 1, 0.0F);
            slide.setDuration(200L);
            host.photoSendPanel.startAnimation(slide);
            break;
        case 3:
            open(new Intent(host.getActivity(), CalendarActivity.class).putExtra("yuid", AppConfig.uid), 51);
            break;
        default:
            break;
        }
    }

    /**
     * Starting through the fragment sends the result back to the fragment's onActivityResult. The
     * transition must follow the start call to apply to that screen change.
     */
    private void open(Intent intent, int requestCode) {
        host.startActivityForResult(intent, requestCode);
        host.getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }
}
