/*
 * Tests paying a tip from the wallet balance with the login password, and resetting that password
 * from the payment screen, against the stub server. Before each test an author and a payer are
 * registered, the author posts a topic, and the payer's wallet is funded with 100 through
 * WalletMoneyTest's helpers. tipFiveFromTheBalance then walks the tip screens for 5 yuan up to the
 * balance payment screen. The tests pay from there, reset the password through the find-password
 * screens, or check the password form's refusals.
 */
package com.lordaria.yiaclient.activity;

import static com.lordaria.client.api.AccountApiTest.smsCode;
import static com.lordaria.yiaclient.activity.LoginActivityTest.*;
import static com.lordaria.yiaclient.activity.PrivateMessageTest.logIn;
import static com.lordaria.yiaclient.activity.WalletMoneyTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.lordaria.client.api.AccountApiTest;
import com.lordaria.client.api.LiaobaEngine;
import com.yia.yiayule.R;
import stubserver.StubServer;

/** Paying from the balance with the (login) password, and setting that password anew from the payment screen. */
@RunWith(RobolectricTestRunner.class)
public class WalletPayTest {
	/**
	 * Shared by author and payer, so both numbers of one test end in the same digits.
	 */
	static int n;
	/**
	 * The id the author's login returns. It is passed as the topic owner and used to list the
	 * topics.
	 */
	static String owner;
	/**
	 * The payer's phone, typed into the find-password screen.
	 */
	String me;

	@BeforeClass
	public static void up() throws Exception { StubServer.start(); }

	@AfterClass
	public static void down() { StubServer.stop(); }

	/** A funded payer (100 yuan through a top-up the provider paid); someone else's post on the bar to tip. */
	@Before
	public void payerAndPost() throws Exception {
		Context ctx = PrivateMessageTest.CTX = RuntimeEnvironment.getApplication();
		// For example n=0 gives author 13777771000 and payer 13777781000. WalletMoneyTest.phone is
		// set to the payer for that class's helpers.
		String author = "1377777" + (1000 + n), payer = WalletMoneyTest.phone = me = "1377778" + (1000 + n++);
		AccountApiTest.registerUser(ctx, author, "secret8");
		AccountApiTest.registerUser(ctx, payer, "secret8");
		owner = logIn(author, "secret8");
		File png = new File(ctx.getCacheDir(), "p.png");
		try (FileOutputStream o = new FileOutputStream(png)) { o.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10}); }
		// The author posts while logged in, and only then does the session switch to the payer.
		assertTrue(new LiaobaEngine(ctx).sendTopic(owner, png, null, 0));
		logIn(payer, "secret8");
		topUp("100");
		providerPays("100");
	}

	/** The tip screens for 5 yuan from the balance, up to the payment screen they open. */
	static Activity tipFiveFromTheBalance() throws Exception {
		Context ctx = PrivateMessageTest.CTX;
		// Takes the first topic listed for the owner, the one posted before this test.
		String pid = new LiaobaEngine(ctx).getLiaobaList("1", "10", owner, ctx).get(0).getBid();
		Activity d = Robolectric.buildActivity(DashangActivity.class, new Intent().putExtra("pid", pid).putExtra("type", 41).putExtra("icon", "")).setup().get();
		type(d, R.id.et_dashang_money, "5");
		click(d, R.id.btn_dashang_pay);
		Activity detail = next(DashangDetailActivity.class);
		// The balance option is chosen before prepay, so the payment screen opened is the balance
		// one.
		click(detail, R.id.relative_yue);
		click(detail, R.id.button_dashang_prepay);
		return next(YuePayActivity.class);
	}

	@Test
	public void tipFromTheBalanceWithThePassword() throws Exception {
		Activity pay = tipFiveFromTheBalance();
		assertEquals("￥ 5.0", ((TextView) pay.findViewById(R.id.tv_pay_total)).getText().toString());
		type(pay, R.id.et_password, "wrong8");
		// A wrong password fails with a toast and shows the retry panel, which must be dismissed
		// before confirming again.
		assertEquals("支付失败", toastAfter(() -> click(pay, R.id.btn_confirm)));
		assertEquals(View.VISIBLE, pay.findViewById(R.id.ll_retry).getVisibility());
		click(pay, R.id.btn_retry);
		type(pay, R.id.et_password, "secret8");
		click(pay, R.id.btn_confirm);
		Activity done = next(RechargeSuccessActivity.class);
		assertEquals("打赏成功", ((TextView) done.findViewById(R.id.textview_recharge_success)).getText().toString());
		assertEquals("余额支付", ((TextView) done.findViewById(R.id.textview_recharge_type)).getText().toString());
		// 100 - 5 = 95.
		assertEquals("95", walletBalance());
	}

	@Test
	public void setThePasswordAnewFromThePaymentScreenThenPay() throws Exception {
		Activity pay = tipFiveFromTheBalance();
		// The log size is taken before the captcha request, so captcha(from) reads only entries
		// added after this point.
		int from = StubServer.log().size();
		click(pay, R.id.btn_froget_pwd);
		Activity find = next(FindPasswordActivity.class);
		until(() -> FindPasswordActivityTest.captcha(from) != null);
		type(find, R.id.et_phone, me);
		type(find, R.id.et_checkcode, FindPasswordActivityTest.captcha(from));
		click(find, R.id.btn_commit);
		Activity check = next(CheckPhoneActivity.class);
		until(() -> smsCode(me) != null);
		type(check, R.id.et_checkcode, smsCode(me));
		click(check, R.id.btn_commit);
		Activity reset = next(ResetPasswordActivity.class);
		type(reset, R.id.et_new_password, "newpay1");
		type(reset, R.id.et_confirm_password, "newpay1");
		assertEquals("密码修改成功", toastAfter(() -> click(reset, R.id.btn_reset_commit)));
		// The payment screen stays open through the reset and accepts the new password.
		type(pay, R.id.et_password, "newpay1");
		click(pay, R.id.btn_confirm);
		next(RechargeSuccessActivity.class);
		// The tip goes through after the reset, so the balance is again 100 - 5 = 95.
		assertEquals("95", walletBalance());
	}

	@Test
	public void emptyAndUnequalPasswordsGetTheirMessages() throws Exception {
		Activity pay = tipFiveFromTheBalance();
		// An empty password is refused before any request.
		assertEquals("请输入登录密码", toastAfter(() -> click(pay, R.id.btn_confirm)));
		Activity set = Robolectric.buildActivity(SetPassword4PayActivity.class).setup().get();
		assertEquals("密码不能为空", toastAfter(() -> click(set, R.id.btn_commit)));
		type(set, R.id.et_password, "12345");
		type(set, R.id.et_repassword, "12345");
		// Five characters are refused for length, while the six-character passwords below pass
		// that check.
		assertEquals("密码长度输入有误", toastAfter(() -> click(set, R.id.btn_commit)));
		type(set, R.id.et_repassword, "123456");
		type(set, R.id.et_password, "654321");
		// Both fields are six characters, so the only fault left is that they differ.
		assertEquals("两次输入密码不一致", toastAfter(() -> click(set, R.id.btn_commit)));
		type(set, R.id.et_password, "123456");
		click(set, R.id.btn_commit);
		// Once accepted, the password travels to the phone check screen as an extra.
		assertEquals("123456", next(CheckPhoneActivity.class).getIntent().getStringExtra("password"));
	}
}
