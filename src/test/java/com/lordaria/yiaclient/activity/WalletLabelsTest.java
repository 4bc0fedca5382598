/*
 * Drives the label screens against the stub server for an artist who has 200 in the wallet.
 * chooseLabels registers and certifies the artist, funds the wallet through WalletMoneyTest's
 * top-up helpers, then opens the label change screen and from it the label choice screen. The
 * label helpers find a label by searching the view tree for its exact text. One test buys a single
 * label from the balance, forwarding the payment screen's result by hand, and then hides the free
 * label. The other shows that two labels cost more than the balance allows.
 */
package com.lordaria.yiaclient.activity;

import static com.lordaria.yiaclient.activity.LoginActivityTest.*;
import static com.lordaria.yiaclient.activity.PrivateMessageTest.logIn;
import static com.lordaria.yiaclient.activity.WalletMoneyTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.lordaria.client.api.AccountApiTest;
import com.lordaria.client.api.LabelService;
import com.yia.yiayule.R;
import stubserver.StubServer;

/** An artist buys a label from the balance, then hides one of their labels. */
@RunWith(RobolectricTestRunner.class)
public class WalletLabelsTest {

	@BeforeClass
	public static void up() throws Exception { StubServer.start(); }

	@AfterClass
	public static void down() { StubServer.stop(); }

	/** The view under root showing text, or null. */
	static View withText(View root, String text) {
		// Depth-first, parent before children, so when two views show the same text the first in
		// child order wins. The whole text must match.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
		if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
			View v = withText(((ViewGroup) root).getChildAt(i), text);
			if (v != null) return v;
		}
		return null;
	}

	/** The label item (lable_item) whose text is name, within root. */
	static View label(View root, String name) {
		View t = withText(root, name);
		// A null from withText passes through, so callers can poll inside until until the label
		// appears.
		return t == null ? null : (View) t.getParent();
	}

	/** An artist (free label 流行) with 200 in the wallet, on the screen choosing more labels. */
	static Activity chooseLabels(String phone) throws Exception {
		PrivateMessageTest.CTX = RuntimeEnvironment.getApplication();
		AccountApiTest.registerUser(PrivateMessageTest.CTX, phone, "secret8");
		logIn(phone, "secret8");
		// A second login follows the accepted auth submission, so the later screens run with a
		// session issued after it.
		assertTrue(new LabelService(PrivateMessageTest.CTX).submitAuthInfo("1", "1", "101", "1", "11", "", null, "1"));
		logIn(phone, "secret8");
		// Leaves 200 in the wallet, the starting balance both tests' figures rest on.
		topUp("200");
		providerPays("200");

		Activity change = Robolectric.buildActivity(ChangeLableActivity.class).setup().get();
		// The change screen loads its labels asynchronously, so the free label is waited for
		// before the choose screen is opened.
		until(() -> label(change.findViewById(R.id.choosed_flow), "流行") != null);
		click(change, R.id.new_title_function);
		Activity choose = next(ChooseLableActivity.class);
		until(() -> label(choose.findViewById(R.id.ll_container), "民族") != null);
		return choose;
	}

	@Test
	public void buyALabelFromTheBalanceThenHideOne() throws Exception {
		Activity choose = chooseLabels("13766661000");
		View others = choose.findViewById(R.id.ll_container);
		label(others, "民族").performClick();
		click(choose, R.id.btn_pay_lable);
		Activity recharge = next(RechargeActivity.class);
		// One label costs 111, so paying from 200 should leave 200 - 111 = 89, as checked below.
		assertEquals("111元", ((TextView) recharge.findViewById(R.id.tv_lable_money)).getText().toString());
		click(recharge, R.id.ll_yue_pay);
		click(recharge, R.id.button_recharge);
		// Robolectric records rather than launches the started payment screen, so the test waits
		// for the intent and builds that activity itself.
		until(() -> shadowOf(recharge).peekNextStartedActivity() != null);
		Intent toPay = shadowOf(recharge).getNextStartedActivity();
		Activity pay = Robolectric.buildActivity(YuePayActivity.class, toPay).setup().get();
		type(pay, R.id.et_password, "secret8");
		click(pay, R.id.btn_confirm);
		until(pay::isFinishing);
		assertEquals(111, shadowOf(pay).getResultCode());
		// The two activities were built separately, so the payment screen's result code 111 is
		// handed back to the recharge screen by hand to reach the result screen.
		shadowOf(recharge).receiveResult(toPay, 111, null);
		Activity result = next(LablePayResultActivity.class);
		assertEquals(View.VISIBLE, result.findViewById(R.id.ll_pay_success).getVisibility());
		assertEquals("添加身份标签成功", ((TextView) result.findViewById(R.id.tv_pay_info)).getText().toString());
		assertEquals("89", walletBalance());

		Activity again = Robolectric.buildActivity(ChangeLableActivity.class).setup().get();
		View shown = again.findViewById(R.id.choosed_flow), hidden = again.findViewById(R.id.unchoosed_flow);
		until(() -> label(shown, "民族") != null);
		// Tapping a shown label moves it to the hidden flow on screen only. The change is saved by
		// the state button, and a freshly built screen confirms that the server kept it.
		label(shown, "流行").performClick();
		until(() -> label(hidden, "流行") != null);
		assertEquals("修改成功", toastAfter(() -> click(again, R.id.btn_changelable_state)));
		Activity last = Robolectric.buildActivity(ChangeLableActivity.class).setup().get();
		until(() -> label(last.findViewById(R.id.unchoosed_flow), "流行") != null);
		assertNotNull(label(last.findViewById(R.id.choosed_flow), "民族"));
	}

	@Test
	public void twoLabelsFromATooSmallBalanceSayTheBalanceIsShort() throws Exception {
		Activity choose = chooseLabels("13766661001");
		View others = choose.findViewById(R.id.ll_container);
		label(others, "民族").performClick();
		label(others, "街舞").performClick();
		click(choose, R.id.btn_pay_lable);
		Activity recharge = next(RechargeActivity.class);
		// Two labels cost 222, more than the 200 held, so the balance payment is refused and the
		// balance stays 200.
		assertEquals("222元", ((TextView) recharge.findViewById(R.id.tv_lable_money)).getText().toString());
		click(recharge, R.id.ll_yue_pay);
		assertEquals("余额不足", toastAfter(() -> click(recharge, R.id.button_recharge)));
		assertEquals("200", walletBalance());
	}
}
