/*
 * Forwards each checked-id change of the NestRadioGroup tab bar to ClientHomeActivity.selectTab,
 * so the page-switching logic stays in the activity.
 */
package com.lordaria.yiaclient.activity;

import com.lordaria.client.views.NestRadioGroup;

/**
 * A tapped bottom tab shows its page.
 */
class TabCheckListener implements NestRadioGroup.OnGroupCheckedListener {
   final ClientHomeActivity activity;

   TabCheckListener(ClientHomeActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onCheckedIdChanged(NestRadioGroup group, int checkedId) {
      activity.selectTab(checkedId);
   }
}
