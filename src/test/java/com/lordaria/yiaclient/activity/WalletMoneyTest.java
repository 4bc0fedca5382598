package com.lordaria.yiaclient.activity;

import static com.lordaria.yiaclient.activity.LoginActivityTest.*;
import static com.lordaria.yiaclient.activity.PrivateMessageTest.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.lordaria.client.api.AccountApiTest;
import com.lordaria.client.api.WalletService;
import com.lordaria.yiaclient.activity.personalpage.wallet.WalletActivity;
import com.yia.yiayule.R;
import stubserver.StubServer;

/** Top-up, money records and withdrawal through the wallet's screens. */
@RunWith(RobolectricTestRunner.class)
public class WalletMoneyTest {
	static int n;

	@BeforeClass
	public static void up() throws Exception { StubServer.start(); }

	@AfterClass
	public static void down() { StubServer.stop(); }

	@Before
	public void user() throws Exception {
		PrivateMessageTest.CTX = RuntimeEnvironment.getApplication();
		String phone = "1374444" + (1000 + n++);
		AccountApiTest.registerUser(PrivateMessageTest.CTX, phone, "secret8");
		logIn(phone, "secret8");
	}

	/** Orders a top-up of yuan on the recharge screen (as the wallet opens it) through Alipay: the stand-in answers unpaid. */
	public static Activity topUp(String yuan) throws Exception {
		Activity r = Robolectric.buildActivity(RechargeActivity.class).setup().get();
		type(r, R.id.edittext_recharge, yuan);
		click(r, R.id.linear_zhifubao);
		click(r, R.id.button_recharge);
		return next(RechargeSuccessActivity.class);
	}

	/** Plays the payment provider: its notice that the newest order was paid (as the server describes /Pay/notify). */
	public static void providerPays(String yuan) throws Exception {
		Matcher m = Pattern.compile("\"order_id\":\"(\\d+)\"").matcher(String.join("\n", StubServer.log()));
		String id = null;
		while (m.find()) id = m.group(1);
		HttpURLConnection c = (HttpURLConnection) new URL("http://app-server.example/Pay/notify").openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(("order_id=" + id + "&amount=" + yuan + "&sign=" + DigestUtils.md5Hex(id + yuan + "YOUR_PAY_KEY")).getBytes());
		assertTrue(new String(c.getInputStream().readAllBytes()).contains("\"ret\":2"));
	}

	/** The balance the wallet screen shows. */
	public static String walletBalance() throws Exception {
		Activity w = Robolectric.buildActivity(WalletActivity.class).setup().get();
		TextView t = (TextView) w.findViewById(R.id.wallet_number);
		until(() -> t.getText().length() > 0);
		return t.getText().toString();
	}

	@Test
	public void topUpEndsUnpaidUntilTheProviderNotifies() throws Exception {
		Activity result = topUp("100");
		assertEquals(View.VISIBLE, result.findViewById(R.id.linearlayour_recharge_fail).getVisibility());
		assertEquals(View.GONE, result.findViewById(R.id.linearlayout_recharge_success).getVisibility());
		assertEquals("0", walletBalance());
		Activity r = Robolectric.buildActivity(RechargeActivity.class).setup().get();
		type(r, R.id.edittext_recharge, "100");
		click(r, R.id.linear_weixin);
		assertEquals("请先安装微信", toastAfter(() -> click(r, R.id.button_recharge)));
		providerPays("100");
		assertEquals("100", walletBalance());
	}

	@Test
	public void moneyRecordsListTheTopUp() throws Exception {
		topUp("200");
		providerPays("200");
		Activity records = Robolectric.buildActivity(RecordMoneyActivity.class).setup().get();
		ListView list = (ListView) records.findViewById(R.id.xlv_record_money);
		until(() -> list.getAdapter().getCount() > 1);
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("充值", ((TextView) row.findViewById(R.id.tv_record_money_note)).getText().toString());
		assertEquals("+200.00", ((TextView) row.findViewById(R.id.tv_record_money_amount)).getText().toString());
	}

	@Test
	public void rechargeAmountRules() throws Exception {
		Activity r = Robolectric.buildActivity(RechargeActivity.class).setup().get();
		assertEquals("请输入充值金额", toastAfter(() -> click(r, R.id.button_recharge)));
		type(r, R.id.edittext_recharge, "150");
		assertEquals("充值金额必须为100的整数倍", toastAfter(() -> click(r, R.id.button_recharge)));
	}
}
