package com.lordaria.yiaclient.fragement;

import android.view.animation.Animation;

import com.lordaria.client.util.ToastUtil;

import de.greenrobot.event.EventBus;

/**
 * End of the unsubscribe turn of the left icon: the controls work again, the count goes down and
 * the feeds are told to reload.
 */
class LeftIconAnimationListener implements Animation.AnimationListener {
    final ActorHomeFragment host;

    LeftIconAnimationListener(ActorHomeFragment host) {
        this.host = host;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        host.leftAnimLayout.setClickable(true);
        host.dingyueView.setEnabled(true);
        host.pendingCount--;
        host.setAnimVisibility(host.pendingCount, 0);			// type 0 取消订阅动画
        ToastUtil.showToast(host.getActivity(), "取消订阅成功");
        EventBus.getDefault().post("DYfresh");
        EventBus.getDefault().post("dingyue");
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
