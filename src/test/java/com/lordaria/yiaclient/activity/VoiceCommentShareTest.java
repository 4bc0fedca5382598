/*
 * Tests a voice post's detail screen against a StubServer. Before each test, a fresh owner and fan
 * are registered, the owner posts a 3-second voice, and the fan is left logged in. open builds the
 * detail screen the way the feed does and waits until its comments match the post's comment count.
 * Tests then comment, reply by voice from the comment menu, like and unlike, and try each share
 * route. Missing outside apps make sharing fail, and contacts go to the SMS app. touch, menuRow
 * and share are helpers over views, and Contacts serves a one-entry address book.
 */
package com.lordaria.yiaclient.activity;

import static com.lordaria.yiaclient.activity.LoginActivityTest.*;
import static com.lordaria.yiaclient.activity.PrivateMessageTest.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.lordaria.client.api.AccountApiTest;
import com.lordaria.client.api.ActionService;
import com.lordaria.client.api.CommentApi;
import com.lordaria.client.api.StarAudioEngine;
import com.lordaria.client.bean.CommentBean;
import com.lordaria.client.bean.StarAudioBean;
import com.lordaria.client.util.AudioRecorder;
import com.yia.yiayule.R;
import stubserver.StubServer;

/** On a voice post's screen: a text comment, a voice reply chosen from the comment menu, a like and unlike, sharing. */
@RunWith(RobolectricTestRunner.class)
public class VoiceCommentShareTest {
	/**
	 * A static counter that keeps phone numbers unique across tests, since the server keeps
	 * accounts for the whole class. For n=0 the owner is 13755551000 and the fan 13755551001; n=1
	 * gives …1002 and …1003.
	 */
	static int n;
	Context ctx;
	String owner, ownerPhone, fanPhone;

	@BeforeClass
	public static void up() throws Exception { StubServer.start(); }

	@AfterClass
	public static void down() { StubServer.stop(); }

	/** The owner posts a voice of 3 seconds; the fan is logged in. */
	@Before
	public void voicePost() throws Exception {
		// The same application context is also put into the static PrivateMessageTest.CTX, which
		// is shared with that class, before its logIn is used.
		ctx = PrivateMessageTest.CTX = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ownerPhone = "1375555" + (1000 + 2 * n);
		fanPhone = "1375555" + (1001 + 2 * n++);
		AccountApiTest.registerUser(ctx, ownerPhone, "secret8");
		AccountApiTest.registerUser(ctx, fanPhone, "secret8");
		// The owner must be logged in to post. The fan logs in afterwards, so each test starts as
		// the fan.
		owner = logIn(ownerPhone, "secret8");
		File amr = new File(ctx.getCacheDir(), "v.amr");
		// The file holds only an AMR header line, enough for the upload call used here.
		Files.write(amr.toPath(), "#!AMR\n".getBytes());
		// The post's length is 3 seconds, and the first argument to uploadAudio is null.
		assertTrue(new StarAudioEngine(ctx).uploadAudio(null, amr, 3));
		logIn(fanPhone, "secret8");
	}

	/** The post's screen as the feed opens it. */
	StarAudioDetailActivity open() throws Exception {
		// The owner is fresh, so the first entry of their list is the single post made in
		// voicePost.
		StarAudioBean post = new StarAudioEngine(ctx).getStarAudioList("1", "10", owner).get(0);
		Bundle b = new Bundle();
		b.putSerializable("STARAUDIOBEAN", post);
		b.putString("pid", post.getPid());
		b.putString("dongtai_pid", post.getPid());
		b.putString("yuid", owner);
		b.putString("mtype", "21");
		b.putString("zans", "0");
		StarAudioDetailActivity a = Robolectric.buildActivity(StarAudioDetailActivity.class, new Intent().putExtra("BUNDLE", b)).setup().get();
		// Polling waits until the screen has not finished and its loaded comments match the post's
		// comment count. Reading a.commentList earlier could see null or a partial list.
		until(() -> false == a.isFinishing() && a.commentList != null && a.commentList.size() == Integer.parseInt(post.getCmnums()));
		return a;
	}

	static void touch(View v, int action) {
		// Down time and event time are both the current uptime, and the event is at (1, 1).
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 1, 1, 0));
	}

	/** The row of the menu with this text. */
	static View menuRow(StarAudioDetailActivity a, String text) {
		ArrayList<View> rows = new ArrayList<>();
		// findViewsWithText also matches views whose text merely contains the string. The loop
		// keeps only an exact match and returns null if there is none.
		a.findViewById(R.id.include_delete_and_response_relativelayout).findViewsWithText(rows, text, View.FIND_VIEWS_WITH_TEXT);
		for (View r : rows) if (((TextView) r).getText().toString().equals(text)) return r;
		return null;
	}

	@Test
	public void commentThenTheOwnerRepliesByVoiceFromTheMenu() throws Exception {
		StarAudioDetailActivity a = open();
		((EditText) a.findViewById(R.id.include_comment_button_editbox)).setText("好听");
		// The comment is sent through the editor's send action rather than a button, and a toast
		// must confirm it.
		assertEquals("评论成功", toastAfter(() -> ((EditText) a.findViewById(R.id.include_comment_button_editbox)).onEditorAction(EditorInfo.IME_ACTION_SEND)));
		String pid = a.pid;
		CommentBean first = new ActionService(ctx).getComments("1", "20", pid, "21", ctx).get(0);
		assertEquals("好听", first.getTxt());

		// The owner logs in again and a new screen is opened, so it loads with the fan's comment
		// already present.
		logIn(ownerPhone, "secret8");
		StarAudioDetailActivity b = open();
		View row = b.commentAdapter.getView(1, null, b.commentListView);
		row.performClick();                                       // the comment's menu
		menuRow(b, "回复").performClick();
		b.findViewById(R.id.include_comment_button_yuyin).performClick();   // to the hold-to-speak button
		View speak = b.findViewById(R.id.include_comment_button_downsay);
		touch(speak, MotionEvent.ACTION_DOWN);
		// The recording file is written while the button is held, as the microphone would have
		// done, so releasing it has a file to upload.
		Files.write(new File(AudioRecorder.recordDirectory + AudioRecorder.recordFileName).toPath(), "#!AMR\n".getBytes()); // what the microphone wrote
		// Fourteen rounds of 100 ms hold the button for about 1.4 seconds, advancing both the main
		// looper and real time. The reply's length below is at least 1 second because of this.
		for (int i = 0; i < 14; i++) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(100); }
		ShadowToast.reset();
		assertEquals("评论成功", toastAfter(() -> touch(speak, MotionEvent.ACTION_UP)));
		CommentBean reply = new ActionService(ctx).getComments("1", "20", pid, "21", ctx).get(0);
		// The newest comment is the reply, and its repcid must be the id of the fan's comment it
		// answers.
		assertEquals(first.getId(), reply.getRepcid());
		assertTrue(reply.getMcpath().endsWith(".amr"));
		assertTrue(Integer.parseInt(reply.getMctimes()) >= 1);   // the seconds held
	}

	@Test
	public void likeAndUnlikeFromThePostScreen() throws Exception {
		StarAudioDetailActivity a = open();
		TextView count = (TextView) a.findViewById(R.id.weibo_detail_title_zancount);
		click(a, R.id.include_comment_button_zan);
		until(() -> count.getText().toString().equals("1"));
		// After the first click the post's support status is non-empty; after the second it is the
		// empty string.
		assertTrue(new CommentApi(ctx).getSupportStatus("21", a.pid).length() > 0);
		click(a, R.id.include_comment_button_zan);
		until(() -> count.getText().toString().equals("0"));
		assertEquals("", new CommentApi(ctx).getSupportStatus("21", a.pid));
	}

	/** WeChat's answer to a share (not a login answer, so it has no code) is shown as sent. */
	@Test
	public void weChatsAnswerToAShareIsShownAsSent() throws Exception {
		StarAudioDetailActivity a = open();
		// The response overrides only getType, returning 2, and carries no code. The toast
		// therefore ends with "code=null".
		com.tencent.mm.sdk.modelbase.BaseResp sent = new com.tencent.mm.sdk.modelbase.BaseResp() { public int getType() { return 2; } };
		assertEquals("发送成功;code=null", toastAfter(() -> a.onResp(sent)));
	}

	/** The phone's address book with one contact, as the contacts provider answers. */
	public static class Contacts extends android.content.ContentProvider {
		public boolean onCreate() { return true; }
		public android.database.Cursor query(android.net.Uri u, String[] p, String s, String[] a, String o) {
			android.database.MatrixCursor c = new android.database.MatrixCursor(p);
			c.addRow(new Object[]{"Ann", "13900000000", 0, 1});
			return c;
		}
		public String getType(android.net.Uri u) { return null; }
		public android.net.Uri insert(android.net.Uri u, android.content.ContentValues v) { return null; }
		public int delete(android.net.Uri u, String s, String[] a) { return 0; }
		public int update(android.net.Uri u, android.content.ContentValues v, String s, String[] a) { return 0; }
	}

	/** Touching an icon of the share panel, opened anew from the share button; the toast that follows. */
	static String share(StarAudioDetailActivity a, int icon) throws Exception {
		// The panel is reopened before every icon touch, and toasts are cleared so toastAfter sees
		// only the one the touch causes.
		click(a, R.id.include_comment_button_share);
		ShadowToast.reset();
		return toastAfter(() -> touch(a.findViewById(icon), MotionEvent.ACTION_UP));
	}

	@Test
	public void sharingTellsTheOutsideAppIsMissingAndSmsGoesToTheSmsApp() throws Exception {
		StarAudioDetailActivity a = open();
		click(a, R.id.include_comment_button_yuyin);             // the bottom bar with the share button
		// The outside apps are absent in the test environment, so each of these routes reports a
		// failed share.
		assertEquals("分享失败", share(a, R.id.my_share_dialog_imageview_weixin));
		assertEquals("分享失败", share(a, R.id.my_share_dialog_imageview_pengyouquan));
		assertEquals("分享失败", share(a, R.id.my_share_dialog_imageview_qq));
		click(a, R.id.include_comment_button_share);
		touch(a.findViewById(R.id.my_share_dialog_imageview_sina), MotionEvent.ACTION_UP);
		// The next activity the panel started must be the Weibo share screen. Its send button is
		// clicked directly.
		WeiBoShareActivity wb = (WeiBoShareActivity) next(WeiBoShareActivity.class);
		ShadowToast.reset();
		assertEquals("分享失败", toastAfter(() -> click(wb, R.id.wb_share_text)));

		com.tencent.weibo.sdk.android.api.util.Util.saveSharePersistent(ctx, "ACCESS_TOKEN", "t");   // Tencent Weibo signed in before
		// SHARE_TYPE 2 opens the share screen for the signed-in route set up just above.
		MyShareActivity tw = Robolectric.buildActivity(MyShareActivity.class, new Intent().putExtra("SHARE_TYPE", 2)
				.putExtra("text", "好听").putExtra("pid", a.pid).putExtra("md", "21")).setup().get();
		ShadowToast.reset();
		assertEquals("分享失败", toastAfter(() -> click(tw, R.id.ativity_share_button_share)));
		assertEquals("0", new StarAudioEngine(ctx).getStarAudioList("1", "10", owner).get(0).getShnums()); // only a share sent counts (Comment/rdshare)

		// The provider is registered under the contacts authority, so the address book screen
		// reads this one contact.
		Robolectric.buildContentProvider(Contacts.class).create("com.android.contacts");
		com.lordaria.yiaclient.activity.invitation.PhoneNumberActivity book =
				Robolectric.buildActivity(com.lordaria.yiaclient.activity.invitation.PhoneNumberActivity.class).setup().get();
		android.widget.ListView list = book.findViewById(R.id.xlv);
		until(() -> list.getAdapter() != null);
		((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, null, list).findViewById(R.id.phone_number_item_linearlayout).performClick();
		Intent sms = shadowOf(book).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		// The SMS intent is addressed to the contact's number with an "smsto:" Uri, and its body
		// must start with the invitation prefix.
		assertEquals("smsto:13900000000", sms.getDataString());
		assertTrue(sms.getStringExtra("sms_body").startsWith("我在1A"));
	}
}
