/*
 * Walks a user through binding and unbinding a bank card on the app's screens against the stub
 * server, which is started once for the whole class. Before each test a fresh phone number is
 * registered, logged in and given a real name through LabelService, since the bind form fills the
 * holder's name from that record. bindForm drives the card list into a filled bind form, and both
 * tests start from it. The first test binds the card, checks the list, and unbinds it with a wrong
 * then a right password. The second checks the form's and the unbind screen's refusals.
 */
package com.lordaria.yiaclient.activity;

import static com.lordaria.yiaclient.activity.LoginActivityTest.*;
import static com.lordaria.yiaclient.activity.PrivateMessageTest.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ListView;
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
import com.lordaria.client.api.LabelService;
import com.yia.yiayule.R;
import stubserver.StubServer;

/** Binding a bank card (real name first) and unbinding it with the login password. */
@RunWith(RobolectricTestRunner.class)
public class WalletBankCardTest {
	/**
	 * The bind form accepts this number, while the ...0001 number in bindFormRules fails its
	 * format check. Its last four digits, 0009, are what the card list shows.
	 */
	static final String CARD = "6222021000000000009";
	/**
	 * Static, so it keeps counting across the tests of one class run. The stub server keeps
	 * running across tests, so each test registers a number not used before: n=0 gives
	 * 13755551000, n=1 gives 13755551001.
	 */
	static int n;

	@BeforeClass
	public static void up() throws Exception { StubServer.start(); }

	@AfterClass
	public static void down() { StubServer.stop(); }

	@Before
	public void realNameUser() throws Exception {
		// The chained assignment puts the application context into the shared PrivateMessageTest
		// field before logIn runs.
		Context ctx = PrivateMessageTest.CTX = RuntimeEnvironment.getApplication();
		String phone = "1375555" + (1000 + n++);
		AccountApiTest.registerUser(ctx, phone, "secret8");
		logIn(phone, "secret8");
		File png = new File(ctx.getCacheDir(), "id.png");
		try (FileOutputStream o = new FileOutputStream(png)) { o.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10}); }
		// The realname submission must answer "2" before any test, since bindForm checks the
		// holder's name it fills in. The same cache file is passed as both images.
		assertEquals("2", new LabelService(ctx).submitRealname("张三", "110101199003070011", png, png));
	}

	/** The bind form as the card list opens it, with its name, ID, bank and city filled from the server. */
	static Activity bindForm() throws Exception {
		Activity home = Robolectric.buildActivity(BindBankHomeActivity.class).setup().get();
		// The add-card row is only clicked once it is visible, since it appears after the card
		// list has loaded.
		until(() -> home.findViewById(R.id.rl_add_bankcard).getVisibility() == View.VISIBLE);
		click(home, R.id.rl_add_bankcard);
		Activity form = next(BindBankActivity.class);
		TextView bank = (TextView) form.findViewById(R.id.tv_choosebank), name = (TextView) form.findViewById(R.id.tv_name_user);
		// Bank and name are filled asynchronously from the server, so reading them at once would
		// see empty text.
		until(() -> bank.getText().length() > 0 && name.getText().length() > 0);
		assertEquals("张三", name.getText().toString());
		// The city is picked by tapping its row, and the form is only returned once that choice
		// shows text.
		click(form, R.id.ll_chooseCity);
		until(() -> ((TextView) form.findViewById(R.id.tv_chooseCity)).getText().length() > 0);
		return form;
	}

	@Test
	public void bindACardThenUnbindItWithTheLoginPassword() throws Exception {
		Activity form = bindForm();
		type(form, R.id.et_bank_number, CARD);
		type(form, R.id.et_rebank_number, CARD);
		// The expected toast begins with a space, and assertEquals compares exactly.
		assertEquals(" 绑定银行卡成功", toastAfter(() -> click(form, R.id.btn_commit)));
		Activity home = next(BindBankHomeActivity.class);
		ListView cards = (ListView) home.findViewById(R.id.lv_container);
		until(() -> cards.getAdapter() != null && cards.getAdapter().getCount() == 1);
		assertEquals("0009", ((TextView) cards.getAdapter().getView(0, null, cards).findViewById(R.id.tv_bank_weihao)).getText().toString());
		// Selects position 0, the only card, before the unbind button is pressed.
		cards.performItemClick(null, 0, 0);
		click(home, R.id.btn_unbind_commit);
		Activity unbind = next(UnBindCardActivity.class);
		type(unbind, R.id.et_password, "wrong8");
		// A wrong password only toasts, leaving the same screen open, so the right password can be
		// typed into it next.
		assertEquals("密码错误", toastAfter(() -> click(unbind, R.id.button_finish)));
		type(unbind, R.id.et_password, "secret8");
		assertEquals("解绑银行卡成功", toastAfter(() -> click(unbind, R.id.button_finish)));
		Activity after = next(BindBankHomeActivity.class);
		// With the only card gone, the add-card row shows again on the new list screen.
		until(() -> after.findViewById(R.id.rl_add_bankcard).getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, after.findViewById(R.id.rl_add_bankcard).getVisibility());
	}

	@Test
	public void bindFormRules() throws Exception {
		Activity form = bindForm();
		assertEquals("信息输入不完整", toastAfter(() -> click(form, R.id.btn_commit)));
		type(form, R.id.et_bank_number, CARD);
		type(form, R.id.et_rebank_number, "6222021000000000017");
		assertEquals("银行卡号输入不一致", toastAfter(() -> click(form, R.id.btn_commit)));
		type(form, R.id.et_bank_number, "6222021000000000001");
		type(form, R.id.et_rebank_number, "6222021000000000001");
		assertEquals("银行卡格式有误", toastAfter(() -> click(form, R.id.btn_commit)));
		// Built straight from the extras the unbind screen reads, skipping the card list, to check
		// that an empty password is refused without closing the screen.
		Activity unbind = Robolectric.buildActivity(UnBindCardActivity.class,
				new android.content.Intent().putExtra("bkid", "1").putExtra("tailnum", "0009")).setup().get();
		assertEquals("请输入登录密码", toastAfter(() -> click(unbind, R.id.button_finish)));
		assertTrue(!unbind.isFinishing());
	}
}
