/*
 * Keeps the two tab buttons of an InvitationProgressActivity in step with its ViewPager. On each
 * page selection it swaps the buttons' backgrounds and text colours so the active tab shows the
 * chosen style, and it shows the title layout only on the first page.
 */
package com.lordaria.yiaclient.activity.job;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.yia.yiayule.R;

class InvitationPageListener implements ViewPager.OnPageChangeListener {

    InvitationProgressActivity activity;

    InvitationPageListener(InvitationProgressActivity a) {
        activity = a;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        // Page 0 highlights the invitation button and shows titleLayout. Page 1 highlights the
        // opportunity button and hides titleLayout with GONE, so it takes no space. Any other
        // position changes nothing.
        if(position == 0){
            activity.invitationButton.setBackgroundResource(R.drawable.actor_choose_left);
            activity.invitationButton.setTextColor(Color.WHITE);
            activity.opportunityButton.setBackgroundResource(R.drawable.actor_unchoose_right);
            activity.opportunityButton.setTextColor(Color.BLACK);
            activity.titleLayout.setVisibility(View.VISIBLE);
        }else if(position == 1){
            activity.invitationButton.setBackgroundResource(R.drawable.actor_unchoose_left);
            activity.invitationButton.setTextColor(Color.BLACK);
            activity.opportunityButton.setBackgroundResource(R.drawable.actor_choose_right);
            activity.opportunityButton.setTextColor(Color.WHITE);
            activity.titleLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }
}
