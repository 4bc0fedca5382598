/*
 * Drives a phone-registered user from the home screen's personal tab, through login, into the
 * wallet screen. It checks that a new account shows a balance of "0" and three menu entries. The
 * login form is typed into the same home activity that shows the personal grid. The wallet is
 * reached by clicking the grid item whose adapter id is the wallet drawable.
 */
package com.lordaria.yiaclient.activity.personalpage.wallet;

import static com.lordaria.yiaclient.activity.LoginActivityTest.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.lordaria.yiaclient.activity.ClientHomeActivity;
import com.yia.yiayule.R;
import stubserver.StubServer;

/** My wallet, from the personal centre's grid (a phone-registered user passes the bound-phone check). */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

	@BeforeClass
	public static void up() throws Exception { StubServer.start(); }

	@AfterClass
	public static void down() { StubServer.stop(); }

	@Test
	public void personalCentreOpensTheWalletWithBalanceAndMenu() throws Exception {
		registered("13788881000", "secret8");
		ClientHomeActivity home = Robolectric.buildActivity(ClientHomeActivity.class,
				new Intent().putExtra("show_fragment", "PersonalCenterFragment")).setup().get();
		// Runs the main looper's queued work so the fragment named in the show_fragment extra has
		// its views before the login fields are typed.
		shadowOf(Looper.getMainLooper()).idle();
		type(home, R.id.login_email_edit, "13788881000");
		type(home, R.id.login_pass_edit, "secret8");
		click(home, R.id.login_btn_go);
		until(() -> home.findViewById(R.id.gridview_person_module) != null && ((GridView) home.findViewById(R.id.gridview_person_module)).getAdapter() != null);
		GridView grid = (GridView) home.findViewById(R.id.gridview_person_module);
		// The grid's item ids are drawable ids, so the wallet entry's position is found by
		// scanning ids from 0 until one matches; the loop only stops on a match.
		int at = 0;
		while (grid.getAdapter().getItemId(at) != R.drawable.wode_qianbao) at++;
		grid.performItemClick(null, at, R.drawable.wode_qianbao);
		WalletActivity wallet = (WalletActivity) next(WalletActivity.class);
		TextView balance = (TextView) wallet.findViewById(R.id.wallet_number);
		// The balance arrives after the screen opens, so the test waits for non-empty text before
		// comparing it.
		until(() -> balance.getText().length() > 0);
		assertEquals("0", balance.getText().toString());
		GridView menu = (GridView) wallet.findViewById(R.id.wallet_gridview);
		assertEquals(3, menu.getAdapter().getCount());   // 充值, 交易记录, 优惠券: withdrawal and cards are an artist's
	}
}
