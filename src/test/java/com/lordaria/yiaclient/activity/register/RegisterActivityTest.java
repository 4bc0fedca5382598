package com.lordaria.yiaclient.activity.register;

import static com.lordaria.yiaclient.activity.LoginActivityTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.lordaria.client.api.AccountApiTest;
import com.lordaria.client.common.AppConfig;
import com.lordaria.yiaclient.activity.ClientHomeActivity;
import com.yia.yiayule.R;
import stubserver.StubServer;

/** Register by email, then the guide steps end on the home screen's personal tab. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

	@BeforeClass
	public static void startServer() throws Exception { StubServer.start(); }

	@AfterClass
	public static void stopServer() { StubServer.stop(); }

	/** The register form filled in; the terms box ticked. */
	public static Activity form(String email, String pass, String repass, String nickname) throws Exception {
		AccountApiTest.handshake(RuntimeEnvironment.getApplication());
		Activity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		type(reg, R.id.register_email_edit, email);
		type(reg, R.id.register_pass_edit, pass);
		type(reg, R.id.register_repass_edit, repass);
		type(reg, R.id.register_ncname_edit, nickname);
		((CheckBox) reg.findViewById(R.id.register_check)).setChecked(true);
		return reg;
	}

	static String toastAfterClick(Activity a, int id) throws InterruptedException { return toastAfter(() -> click(a, id)); }

	@Test
	public void registerByEmailThenTheGuideLeadsHome() throws Exception {
		Activity reg = form("fan1@mail.test", "secret1", "secret1", "邮箱用户");
		click(reg, R.id.register_btn_go);
		Activity two = next(RegisterGuideSetupTwoActivity.class);
		assertTrue(AppConfig.isLogin);
		assertEquals(AppConfig.uid, prefs().getString("uid", null));
		assertEquals("邮箱用户", AppConfig.userInfo.getAsname());
		click(two, R.id.btn_ok);
		Activity three = next(RegisterGuideSetupThreeActivity.class);
		click(three, R.id.btn_go_home);
		Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ClientHomeActivity.class.getName(), home.getComponent().getClassName());
		assertEquals("PersonalCenterFragment", home.getStringExtra("show_fragment"));
	}

	@Test
	public void badEmailUnequalPasswordsTakenEmailAndTakenNicknameGetTheirMessages() throws Exception {
		assertEquals("邮箱格式不正确", toastAfterClick(form("fan2", "secret2", "secret2", "粉丝二"), R.id.register_btn_go));
		assertEquals("两次密码输入不一致", toastAfterClick(form("fan2@mail.test", "secret2", "secret3", "粉丝二"), R.id.register_btn_go));
		click(form("fan2@mail.test", "secret2", "secret2", "粉丝二"), R.id.register_btn_go);
		next(RegisterGuideSetupTwoActivity.class);
		assertEquals("该邮箱已注册", toastAfterClick(form("fan2@mail.test", "secret2", "secret2", "粉丝三"), R.id.register_btn_go));
		assertEquals("昵称已存在", toastAfterClick(form("fan3@mail.test", "secret2", "secret2", "粉丝二"), R.id.register_btn_go));
	}
}
