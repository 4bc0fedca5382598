/*
 * Exercises top-up, the money record list and withdrawal through the wallet screens against the
 * stub server, with a new user registered and logged in before each test. topUp and providerPays
 * together fund a wallet. topUp places an order that stays unpaid, and providerPays then posts the
 * payment provider's notice for the newest order found in the server log. walletBalance reads the
 * figure the wallet screen shows, and artistWithCard sets up a user who may withdraw. These
 * helpers are public or package-level, and the label and payment tests call them too.
 */
package com.lordaria.yiaclient.activity;

import static com.lordaria.yiaclient.activity.LoginActivityTest.*;
import static com.lordaria.yiaclient.activity.PrivateMessageTest.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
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
import com.lordaria.client.api.LabelService;
import com.lordaria.client.api.WalletService;
import com.lordaria.client.bean.BankCardBean;
import com.lordaria.client.util.CryptoUtil;
import com.lordaria.yiaclient.activity.personalpage.wallet.WalletActivity;
import com.yia.yiayule.R;
import stubserver.StubServer;

/** Top-up, money records and withdrawal through the wallet's screens. */
@RunWith(RobolectricTestRunner.class)
public class WalletMoneyTest {
	/**
	 * Counts the users registered in this class run, so each test gets a new phone number.
	 */
	static int n;
	/**
	 * The current user's number. artistWithCard reads it to log in again, and WalletPayTest sets
	 * it to its payer.
	 */
	static String phone;

	@BeforeClass
	public static void up() throws Exception { StubServer.start(); }

	@AfterClass
	public static void down() { StubServer.stop(); }

	@Before
	public void user() throws Exception {
		PrivateMessageTest.CTX = RuntimeEnvironment.getApplication();
		// For example n=0 gives 13744441000.
		phone = "1374444" + (1000 + n++);
		AccountApiTest.registerUser(PrivateMessageTest.CTX, phone, "secret8");
		logIn(phone, "secret8");
	}

	/** Orders a top-up of yuan on the recharge screen (as the wallet opens it) through Alipay: the stand-in answers unpaid. */
	public static Activity topUp(String yuan) throws Exception {
		// Built with no extras, the way the wallet opens this screen.
		Activity r = Robolectric.buildActivity(RechargeActivity.class).setup().get();
		type(r, R.id.edittext_recharge, yuan);
		click(r, R.id.linear_zhifubao);
		click(r, R.id.button_recharge);
		return next(RechargeSuccessActivity.class);
	}

	/** Plays the payment provider: its notice that the newest order was paid (as the server describes /Pay/notify). */
	public static void providerPays(String yuan) throws Exception {
		// Scans the whole joined server log. The loop keeps the last match, so the newest logged
		// order is the one paid.
		Matcher m = Pattern.compile("\"order_id\":\"(\\d+)\"").matcher(String.join("\n", StubServer.log()));
		String id = null;
		while (m.find()) id = m.group(1);
		HttpURLConnection c = (HttpURLConnection) new URL("http://app-server.example/Pay/notify").openConnection();
		c.setDoOutput(true);
		// The signature is the MD5 hex of order id, amount and key joined with no separator: id 7
		// and amount "200" hash "7200" followed by the key.
		c.getOutputStream().write(("order_id=" + id + "&amount=" + yuan + "&sign=" + DigestUtils.md5Hex(id + yuan + "YOUR_PAY_KEY")).getBytes());
		// A reply carrying "ret":2 means the server accepted the notice.
		assertTrue(new String(c.getInputStream().readAllBytes()).contains("\"ret\":2"));
	}

	/** The balance the wallet screen shows. */
	public static String walletBalance() throws Exception {
		Activity w = Robolectric.buildActivity(WalletActivity.class).setup().get();
		TextView t = (TextView) w.findViewById(R.id.wallet_number);
		// The balance text is empty until the wallet screen's load completes.
		until(() -> t.getText().length() > 0);
		return t.getText().toString();
	}

	@Test
	public void topUpEndsUnpaidUntilTheProviderNotifies() throws Exception {
		Activity result = topUp("100");
		// Right after ordering, the result screen shows its failure panel and the balance is still
		// 0.
		assertEquals(View.VISIBLE, result.findViewById(R.id.linearlayour_recharge_fail).getVisibility());
		assertEquals(View.GONE, result.findViewById(R.id.linearlayout_recharge_success).getVisibility());
		assertEquals("0", walletBalance());
		Activity r = Robolectric.buildActivity(RechargeActivity.class).setup().get();
		type(r, R.id.edittext_recharge, "100");
		click(r, R.id.linear_weixin);
		// The WeChat route only answers with the install prompt.
		assertEquals("请先安装微信", toastAfter(() -> click(r, R.id.button_recharge)));
		providerPays("100");
		// Only the provider's notice moves the balance, from 0 to 100.
		assertEquals("100", walletBalance());
	}

	@Test
	public void rechargePicksAlipayByTappingItsRow() throws Exception {
		// visible() attaches the activity to a window so its views get real sizes. The height
		// check below depends on this.
		Activity r = Robolectric.buildActivity(RechargeActivity.class).setup().visible().get();
		View row = r.findViewById(R.id.linear_zhifubao);
		assertTrue(row.getHeight() > 0);
		assertEquals("支付宝", ((TextView) r.findViewById(R.id.textview_zhifubao)).getText().toString());
		int[] at = new int[2];
		row.getLocationInWindow(at);
		float x = at[0] + row.getWidth() - 1, y = at[1] + row.getHeight() / 2f; // the row's right end, past its label
		// Sending the down and up events through the decor view routes the tap by position, as a
		// finger would. This checks that the whole row, and not only its label, takes the touch.
		r.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		r.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		// View delivers a click after ACTION_UP through a posted runnable, so the main looper is
		// idled before the choice is used.
		shadowOf(Looper.getMainLooper()).idle();
		type(r, R.id.edittext_recharge, "100");
		click(r, R.id.button_recharge);
		next(RechargeSuccessActivity.class); // Alipay's order (WeChat would stop at "请先安装微信")
	}

	@Test
	public void moneyRecordsListTheTopUp() throws Exception {
		topUp("200");
		providerPays("200");
		Activity records = Robolectric.buildActivity(RecordMoneyActivity.class).setup().get();
		ListView list = (ListView) records.findViewById(R.id.xlv_record_money);
		until(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount()); // a record besides header and footer
		// Position 1 is read as the first record, with the list's header at position 0.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("充值", ((TextView) row.findViewById(R.id.tv_record_money_note)).getText().toString());
		assertEquals("+200.00", ((TextView) row.findViewById(R.id.tv_record_money_amount)).getText().toString());
	}

	/** The user becomes a real-named artist (the withdrawal menu is theirs) with a bound card, through the app's API classes. */
	static BankCardBean artistWithCard() throws Exception {
		Context ctx = PrivateMessageTest.CTX;
		File png = new File(ctx.getCacheDir(), "id.png");
		try (FileOutputStream o = new FileOutputStream(png)) { o.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10}); }
		// The realname submission must answer "2", as in WalletBankCardTest.
		assertEquals("2", new LabelService(ctx).submitRealname("张三", "110101199003070011", png, png));
		assertTrue(new LabelService(ctx).submitAuthInfo("1", "1", "101", "1", "11", "", null, "1"));
		WalletService w = new WalletService(ctx);
		// The key is fetched first and prefixed to the card number before CryptoUtil encodes them
		// for the bind call.
		String key = w.getBkCardInfo().getKey(), card = WalletBankCardTest.CARD;
		assertTrue(w.bindBankCard(card, "1", "1", "101", CryptoUtil.encode(key + card)));
		// The user logs in again before the card list is read, and the first bound card is
		// returned for the withdrawal screen's extras.
		logIn(phone, "secret8");
		return w.getBankCards().get(0);
	}

	@Test
	public void withdrawToTheBoundCardWithThePassword() throws Exception {
		artistWithCard();
		topUp("200");
		providerPays("200");
		assertEquals("200", walletBalance());
		Activity w = Robolectric.buildActivity(WalletActivity.class).setup().get();
		until(() -> ((TextView) w.findViewById(R.id.wallet_number)).getText().length() > 0);
		((GridView) w.findViewById(R.id.wallet_gridview)).performItemClick(null, 0, 0);
		Activity extract = next(ExtractMoneyActivity.class);
		type(extract, R.id.edittext_getInputMoney, "100");
		click(extract, R.id.button_extractNext);
		Activity pass = next(ExtractMoneyInPassActivity.class);
		type(pass, R.id.et_password, "wrong8");
		assertEquals("密码错误", toastAfter(() -> click(pass, R.id.button_finish)));
		type(pass, R.id.et_password, "secret8");
		click(pass, R.id.button_finish);
		Activity done = next(SubmitMoneySuccessActivity.class);
		// The success screen's remaining figure and the server's balance of 200 - 100 = 100 are
		// checked separately.
		assertEquals("¥89", ((TextView) done.findViewById(R.id.textView_submit_residuemoney)).getText().toString());
		assertEquals("100", walletBalance());
	}

	@Test
	public void withdrawalRules() throws Exception {
		// Built straight from extras with a card and a money figure of 100. The screen checks
		// amounts against that figure, while the server holds nothing.
		Activity extract = Robolectric.buildActivity(ExtractMoneyActivity.class,
				new Intent().putExtra("bindcard", artistWithCard()).putExtra("money", "100")).setup().get();
		assertEquals("您还未输入金额", toastAfter(() -> click(extract, R.id.button_extractNext)));
		type(extract, R.id.edittext_getInputMoney, "11");
		// 11 itself is refused, so the smallest amount this check passes is above 11.
		assertEquals("提现金额应大于11元", toastAfter(() -> click(extract, R.id.button_extractNext)));
		type(extract, R.id.edittext_getInputMoney, "101");
		// 101 exceeds the 100 the screen was given.
		assertEquals("余额不足，请重新输入提现金额", toastAfter(() -> click(extract, R.id.button_extractNext)));
		type(extract, R.id.edittext_getInputMoney, "100");
		click(extract, R.id.button_extractNext);
		Activity pass = next(ExtractMoneyInPassActivity.class);
		assertEquals("请输入密码", toastAfter(() -> click(pass, R.id.button_finish)));
		type(pass, R.id.et_password, "secret8");
		assertEquals("余额不足", toastAfter(() -> click(pass, R.id.button_finish)));   // the server holds 0, whatever the screen was given
	}

	@Test
	public void aWithdrawalWithFenIsRefusedWithAToast() throws Exception {
		Activity extract = Robolectric.buildActivity(ExtractMoneyActivity.class,
				new Intent().putExtra("bindcard", artistWithCard()).putExtra("money", "100")).setup().get();
		type(extract, R.id.edittext_getInputMoney, "12.5");
		// A decimal amount is refused and the screen stays open.
		assertEquals("请输入整数金额", toastAfter(() -> click(extract, R.id.button_extractNext)));
		assertTrue(!extract.isFinishing());
	}

	@Test
	public void rechargeAmountRules() throws Exception {
		Activity r = Robolectric.buildActivity(RechargeActivity.class).setup().get();
		assertEquals("请输入充值金额", toastAfter(() -> click(r, R.id.button_recharge)));
		type(r, R.id.edittext_recharge, "150");
		// 150 passes the empty check but is not a multiple of 100.
		assertEquals("充值金额必须为100的整数倍", toastAfter(() -> click(r, R.id.button_recharge)));
	}
}
