/*
 * Plain data for one wallet menu cell, bound by WalletMenuAdapter.
 */
package com.lordaria.yiaclient.activity.personalpage.wallet.bean;

public class WalletMenuItem {
	public int status;
	public int iconRes;
	public String text;
	public boolean hidden=false;
}
