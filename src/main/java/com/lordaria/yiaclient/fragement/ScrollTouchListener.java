/*
 * While the company tab is visible, each touch posts whether its scroll view is at the top as a
 * Boolean on the default EventBus.
 */
package com.lordaria.yiaclient.fragement;

import android.view.MotionEvent;
import android.view.View;

import com.lordaria.client.util.ScrollPositionUtil;

import de.greenrobot.event.EventBus;

class ScrollTouchListener implements View.OnTouchListener {
    final CompanyIntroduceFragment fragment;

    ScrollTouchListener(CompanyIntroduceFragment fragmentArg) {
      fragment = fragmentArg;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
      boolean scrollAtTop = false;
      if (fragment.visible) {
        scrollAtTop = ScrollPositionUtil.isScrollViewAtTop(fragment.scrollView);
        EventBus.getDefault().post(scrollAtTop);
      }
      // Returning false leaves the touch unconsumed, so the scroll view still scrolls.
      return false;
    }
  }
