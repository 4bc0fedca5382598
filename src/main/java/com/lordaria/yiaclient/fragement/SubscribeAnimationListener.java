/*
 * Runs when the subscribe button's rotation ends. It re-enables that button and its badge and
 * counts one animation off. It lets the fragment swap buttons once none are left, then shows a
 * success toast and posts two refresh events.
 */
package com.lordaria.yiaclient.fragement;

import android.view.animation.Animation;

import com.lordaria.client.util.ToastUtil;

import de.greenrobot.event.EventBus;

class SubscribeAnimationListener implements Animation.AnimationListener {
    final ActorHomeFragment host;

    SubscribeAnimationListener(ActorHomeFragment host) {
        this.host = host;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        host.rightAnimLayout.setClickable(true);
        host.quexiaoDingyueView.setEnabled(true);
        host.pendingCount--;
        host.setAnimVisibility(host.pendingCount, 1);			// type 1 订阅动画
        ToastUtil.showToast(host.getActivity(), "订阅成功");
        EventBus.getDefault().post("DYfresh");
        EventBus.getDefault().post("dingyue");
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
