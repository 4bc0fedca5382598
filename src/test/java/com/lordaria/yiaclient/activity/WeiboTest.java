/*
 * Tests microblogs end to end against the stub server: a certified artist posts, and a fan lists
 * the posts, opens one, comments on it and likes it. artistPosts registers the artist, publishes a
 * text post and returns the finished publish screen, whose intent still carries the artist's id.
 * Screens started for a result are not launched by Robolectric, so each test rebuilds the next
 * screen from the recorded intent. After each step that waits on the server, run is called before
 * anything is read. The second test switches the login back to the artist and reopens the detail
 * screen, checking that a commenter's avatar leads to that commenter's home page.
 */
package com.lordaria.yiaclient.activity;

import static com.lordaria.yiaclient.activity.LoginActivityTest.click;
import static com.lordaria.yiaclient.activity.LoginActivityTest.type;
import static com.lordaria.yiaclient.activity.LoginActivityTest.until;
import static com.lordaria.yiaclient.activity.PrivateMessageTest.logIn;
import static com.lordaria.yiaclient.activity.PrivateMessageTest.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.lordaria.client.api.AccountApiTest;
import com.lordaria.client.api.WeiboApi;
import com.yia.yiayule.R;
import stubserver.StubServer;

/** The artist posts a microblog; a fan sees it in the list, opens it, comments and likes it. */
@RunWith(RobolectricTestRunner.class)
public class WeiboTest {

    @BeforeClass
    public static void up() throws Exception { StubServer.start(); }

    @AfterClass
    public static void down() { StubServer.stop(); }

    /** A certified artist, logged in, posts a text microblog; the finished publish screen is returned. */
    static SendTextImageActivity artistPosts(String phone, String text) throws Exception {
        PrivateMessageTest.CTX = RuntimeEnvironment.getApplication();
        // certifiedArtist returns the artist's id, which the publish screen receives as yuid.
        String artist = AccountApiTest.certifiedArtist(PrivateMessageTest.CTX, phone, "secret8");
        logIn(phone, "secret8");
        Bundle b = new Bundle();
        // The publish screen reads its mode and the author's id from a bundle under the "BUNDLE"
        // extra.
        b.putInt("activity_type", 1);
        b.putString("yuid", artist);
        SendTextImageActivity send = Robolectric.buildActivity(SendTextImageActivity.class, new Intent().putExtra("BUNDLE", b)).setup().get();
        type(send, R.id.activity_send_text_image_edittext, text);
        click(send, R.id.activity_fans_city_bt_add);
        // The screen finishes after a successful publish, so the test waits for that.
        until(send::isFinishing);
        return send;
    }

    @Test
    public void postAMicroblogThenCommentAndLikeIt() throws Exception {
        SendTextImageActivity send = artistPosts("13711110001", "新歌上线");
        // The artist's id is read back from the publish screen's own intent.
        String artist = send.getIntent().getBundleExtra("BUNDLE").getString("yuid");
        assertEquals("发布文本成功", ShadowToast.getTextOfLatestToast());
        // The publish screen finishes with result code 15.
        assertEquals(15, shadowOf(send).getResultCode());

        AccountApiTest.registerUser(PrivateMessageTest.CTX, "13711110002", "secret8");
        logIn("13711110002", "secret8");
        WeiboActivity list = Robolectric.buildActivity(WeiboActivity.class, new Intent().putExtra("yuid", artist)).setup().get();
        run(1000);
        // Exactly one post is expected, the one just published.
        assertEquals(1, list.weiboAdapter.getCount());
        View row = list.weiboAdapter.getView(0, null, list.listView);
        assertEquals("新歌上线", ((TextView) row.findViewById(R.id.weibo_item_textview_wenzi)).getText().toString());
        row.performClick();
        // The row click started the detail screen for a result, and the test builds that screen
        // from the recorded intent.
        WeiboDetailActivity detail = Robolectric.buildActivity(WeiboDetailActivity.class, shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
        run(1000);
        String pid = detail.weiboPid;
        detail.commentEditText.setText("好听");
        // Comments are sent through the editor's send action, not a button.
        detail.commentEditText.onEditorAction(EditorInfo.IME_ACTION_SEND);
        run(1000);
        assertEquals(1, detail.commentList.size());
        assertEquals("好听", detail.commentList.get(0).getTxt());
        click(detail, R.id.include_comment_button_zan);
        run(800);
        // The like count is checked both on screen and on the server, together with the comment
        // count.
        assertEquals("1", detail.zanCountText.getText().toString());
        assertEquals("1", new WeiboApi(detail).getWeiboDetail(pid).getZannums());
        assertEquals("1", new WeiboApi(detail).getWeiboDetail(pid).getCmnums());
        detail.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(detail.isFinishing());
        // Back finishes the detail screen with result code 11.
        assertEquals(11, shadowOf(detail).getResultCode());
    }

    @Test
    public void aCommentersAvatarOpensTheirHomePage() throws Exception {
        String artist = artistPosts("13711110003", "巡演开始").getIntent().getBundleExtra("BUNDLE").getString("yuid");
        // registerUser returns the fan's id, which the home page intent must carry.
        String fan = AccountApiTest.registerUser(PrivateMessageTest.CTX, "13711110004", "secret8");
        logIn("13711110004", "secret8");
        WeiboActivity list = Robolectric.buildActivity(WeiboActivity.class, new Intent().putExtra("yuid", artist)).setup().get();
        run(1000);
        list.weiboAdapter.getView(0, null, list.listView).performClick();
        Intent open = shadowOf(list).getNextStartedActivityForResult().intent;
        WeiboDetailActivity detail = Robolectric.buildActivity(WeiboDetailActivity.class, open).setup().get();
        run(1000);
        detail.commentEditText.setText("期待");
        detail.commentEditText.onEditorAction(EditorInfo.IME_ACTION_SEND);
        run(1000);

        logIn("13711110003", "secret8");                            // the artist taps the fan's avatar
        // Rebuilt from the same intent, so the screen loads its comments under the artist's
        // session.
        detail = Robolectric.buildActivity(WeiboDetailActivity.class, open).setup().get();
        run(1000);
        // Position 1 is taken as the fan's comment row.
        View row = detail.commentAdapter.getView(1, null, detail.commentListView);
        row.findViewById(R.id.weibo_detail_item_comment_imageview_touxiang).performClick();
        Intent home = shadowOf(detail).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), home.getComponent().getClassName());
        // The started intent opens HomePageActivity for the fan's id.
        assertEquals(fan, home.getStringExtra("yuid"));
    }
}
