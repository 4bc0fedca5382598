/*
 * Runs once, after the profile header is first laid out. It records the header height, then sets
 * the identity text, and when that text wraps it folds it to one line and makes it tappable to
 * expand.
 */
package com.lordaria.yiaclient.fragement;

import android.view.ViewTreeObserver;

import com.lordaria.client.util.LogUtil;

class HeadLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ActorHomeFragment host;

    HeadLayoutListener(ActorHomeFragment host) {
        this.host = host;
    }

    @Override
    public void onGlobalLayout() {
        if (host.firstLayout) {
            host.firstLayout = false;
            // For example, a 300 px header and a 40 px tab bar give 340.
            host.headerHeight = host.headView.getHeight() + host.classifyIndicator.getHeight();
            host.renzhengStateView.setText(host.tagText);
            LogUtil.debug("---", host.headerHeight + "");
            if (host.renzhengStateView.getLineCount() > 1) {            // 认证类型不止一行
                host.singleLine = true;
                host.renzhengStateView.setSingleLine(host.singleLine);
                host.renzhengStateView.setOnClickListener(host);
            }
        }
    }
}
