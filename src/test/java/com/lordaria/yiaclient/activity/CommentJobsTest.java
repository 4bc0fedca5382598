/*
 * Tests comments on a fan-bar post. Before each test, a fresh owner and fan are registered, the
 * owner posts a picture, and the fan is logged in. Comments are sent through
 * LiaobaDetailActivity's send button and read back from the server through ActionService. They are
 * also deleted through CommentMenuActivity, and the owner's received-comments list is opened.
 * Likes go straight through CommentApi. Login and waiting use PrivateMessageTest's helpers, which
 * share the application context set up here.
 */
package com.lordaria.yiaclient.activity;

import static com.lordaria.yiaclient.activity.PrivateMessageTest.logIn;
import static com.lordaria.yiaclient.activity.PrivateMessageTest.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.lordaria.client.api.AccountApiTest;
import com.lordaria.client.api.ActionService;
import com.lordaria.client.api.CommentApi;
import com.lordaria.client.api.LiaobaEngine;
import com.lordaria.client.bean.CommentBean;
import com.lordaria.client.bean.LiaobaBean;
import com.yia.yiayule.R;
import stubserver.StubServer;

/** Comments on a fan-bar post (text, reply, the menu's delete), comments I received, likes; a blank comment is refused. */
@RunWith(RobolectricTestRunner.class)
public class CommentJobsTest {
    /**
     * Static so the static helpers can reach it; it is reset before each test.
     */
    static Context ctx;
    /**
     * Counts the tests run so far; each test uses two phone numbers derived from it.
     */
    static int n;
    String owner, fan;
    LiaobaBean post;

    @BeforeClass
    public static void up() throws Exception { StubServer.start(); }

    @AfterClass
    public static void down() { StubServer.stop(); }

    /** The owner puts a picture on his fan bar; then the fan is logged in. */
    @Before
    public void postOnTheBar() throws Exception {
        // The same application is also stored in PrivateMessageTest.CTX, whose logIn and run are
        // used here.
        ctx = PrivateMessageTest.CTX = RuntimeEnvironment.getApplication();
        // Each test gets two new numbers. With n=0, a is 13722221000 and b is 13722221001, and n
        // becomes 1. The next test then uses 1002 and 1003.
        String a = "1372222" + (1000 + 2 * n), b = "1372222" + (1001 + 2 * n++);
        owner = AccountApiTest.registerUser(ctx, a, "secret8");
        fan = AccountApiTest.registerUser(ctx, b, "secret8");
        // The owner must be logged in to post on his own bar.
        logIn(a, "secret8");
        File png = new File(ctx.getCacheDir(), "p.png");
        try (FileOutputStream o = new FileOutputStream(png)) { o.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10}); }
        // sendTopic must report success, or the test stops before any comment is tried.
        assertTrue(new LiaobaEngine(ctx).sendTopic(owner, png, null, 0));
        // The first item of the owner's first page is taken as the post just sent.
        post = new LiaobaEngine(ctx).getLiaobaList("1", "10", owner, ctx).get(0);
        // Switching to the fan means every comment and like below comes from someone other than
        // the owner.
        logIn(b, "secret8");
    }

    LiaobaDetailActivity openPost() throws Exception {
        Bundle b = new Bundle();
        b.putSerializable("LIAOBABEAN", post);
        // The post is passed both as the bean and as the pid/uid/yuid strings in one "BUNDLE"
        // extra.
        b.putInt("SHOW_VIEW_TYPE", 102);
        b.putString("pid", post.getBid());
        b.putString("uid", owner);
        b.putString("yuid", owner);
        LiaobaDetailActivity a = Robolectric.buildActivity(LiaobaDetailActivity.class, new Intent().putExtra("BUNDLE", b)).setup().get();
        run(600);
        return a;
    }

    static void comment(LiaobaDetailActivity a, String text) throws Exception {
        ((EditText) a.findViewById(R.id.include_comment_button_editbox)).setText(text);
        long t = SystemClock.uptimeMillis();
        // The send button is driven by a lone ACTION_UP at (1,1), then given 1000 ms for the
        // request.
        a.findViewById(R.id.include_comment_button_send).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        run(1000);
    }

    List<CommentBean> stored() {
        // Reads the first 20 of the post's comments under kind code "42", the same code the delete
        // menu is given.
        return new ActionService(ctx).getComments("1", "20", post.getBid(), "42", ctx);
    }

    @Test
    public void commentAndReplyOnAPost() throws Exception {
        LiaobaDetailActivity a = openPost();
        comment(a, "好看");
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        CommentBean first = stored().get(0);
        assertEquals("好看", first.getTxt());
        // Sets the reply state on the activity directly, in place of choosing it from the
        // comment's menu.
        a.isReversed = true;            // 回复 chosen in the comment's menu
        a.replyComment = first;
        comment(a, "同意");
        CommentBean reply = stored().get(0);     // newest first
        assertEquals("同意", reply.getTxt());
        // The reply is listed first and must point to the first comment's id.
        assertEquals(first.getId(), reply.getRepcid());
    }

    @Test
    public void theCommentMenuDeletesAComment() throws Exception {
        comment(openPost(), "删掉我");
        CommentBean c = stored().get(0);
        CommentMenuActivity menu = Robolectric.buildActivity(CommentMenuActivity.class,
                new Intent().putExtra("pid", post.getBid()).putExtra("md", "42").putExtra("id", c.getId())).setup().get();
        menu.findViewById(R.id.bt_del).performClick();
        run(800);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // After the delete, the post must have no comments left.
        assertEquals(0, stored().size());
    }

    @Test
    public void commentsIReceivedOpenTheirPost() throws Exception {
        comment(openPost(), "赞一个");
        // Logs the owner back in. Because n was already incremented in @Before, n-1 gives this
        // test's owner; with n=3, that is 13722221004.
        logIn("1372222" + (1000 + 2 * (n - 1)), "secret8");
        ActorCentreCommentActivity mine = Robolectric.buildActivity(ActorCentreCommentActivity.class, new Intent()).setup().get();
        run(800);
        // The owner must see exactly the one comment the fan left.
        assertEquals(1, mine.toMeComments.size());
        android.view.View row = mine.toMeAdapter.getView(0, null, mine.toMeList);
        assertEquals("赞一个", ((android.widget.TextView) row.findViewById(R.id.centre_listitem_text)).getText().toString());
        row.findViewById(R.id.centre_listitem_chakan).performClick();
        Intent next = shadowOf(mine).getNextStartedActivity();
        assertEquals(LiaobaDetailActivity.class.getName(), next.getComponent().getClassName());
        // The view button must open the post's detail, carrying the post's id as pid.
        assertEquals(post.getBid(), next.getBundleExtra("BUNDLE").getString("pid"));
    }

    @Test
    public void likeAndUnlikeAPost() throws Exception {
        CommentApi api = new CommentApi(ctx);
        // An empty status means not liked; any non-empty status means liked.
        assertEquals("", api.getSupportStatus("41", post.getBid()));
        assertTrue(api.praise("41", post.getBid()));
        assertTrue(api.getSupportStatus("41", post.getBid()).length() > 0);
        // A second like on the same post is refused.
        assertTrue(!api.praise("41", post.getBid()));   // once only
        assertTrue(api.unlikeTrends("41", post.getBid()));
        assertEquals("", api.getSupportStatus("41", post.getBid()));
    }

    @Test
    public void aBlankCommentIsRefused() throws Exception {
        // A comment of spaces only is refused with a toast, and nothing is stored.
        comment(openPost(), "   ");
        assertEquals("请输入文字", ShadowToast.getTextOfLatestToast());
        assertEquals(0, stored().size());
    }
}
