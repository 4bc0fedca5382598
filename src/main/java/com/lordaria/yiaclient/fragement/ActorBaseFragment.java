/*
 * Declares two operations every actor-page tab must provide: jump to top, and reload.
 */
package com.lordaria.yiaclient.fragement;

import com.lordaria.yiaclient.activity.BaseFragment;

public abstract class ActorBaseFragment extends BaseFragment {

    public abstract void scrollToTop();

    public abstract void refresh();
}
