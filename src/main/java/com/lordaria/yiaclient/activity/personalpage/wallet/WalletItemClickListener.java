/*
 * Maps a grid click to a wallet action through the clicked item's status.
 */
package com.lordaria.yiaclient.activity.personalpage.wallet;

import android.view.View;
import android.widget.AdapterView;

import com.lordaria.yiaclient.activity.personalpage.wallet.bean.WalletMenuItem;

/**
 * 点击事件监听
 */
class WalletItemClickListener implements AdapterView.OnItemClickListener {

    // 我的钱包Activity
    final WalletActivity activity;
    
    WalletItemClickListener (final WalletActivity activity) {
    	this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View v, final int position, final long id) {
    	// The status is used rather than the position because skipped menu items shift positions;
    	// for example, position 2 maps to coupon status 4 for users without withdrawal.
    	WalletMenuItem menuItem = this.activity.menuItems.get(position);
    	activity.handleMenuClick(menuItem.status);
    }

}
