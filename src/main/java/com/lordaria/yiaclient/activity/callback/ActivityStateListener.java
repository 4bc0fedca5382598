/*
 * Callback contract for toggling a busy state and resetting state.
 */
package com.lordaria.yiaclient.activity.callback;

public interface ActivityStateListener {

    void setBusy(boolean isBusy);
    
    /**重置  */
    void reset();
    
}
