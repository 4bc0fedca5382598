/*
 * Tests the news flow under Robolectric against a StubServer that runs once per class: the home
 * fragment opens the news channel, a row opens the article, and a touch on the article opens the
 * comment screen, where a comment is sent. The second test opens the comment screen directly and
 * checks that choosing "reply" and then "cancel reply" still sends a comment that answers nobody.
 * The helper next takes the last activity an activity started, checks its class, builds it from
 * that same intent and waits for its network load. Each test logs in a different phone number so
 * the two tests keep their comments apart.
 */
package com.lordaria.yiaclient.activity;

import static com.lordaria.yiaclient.fragement.HomeBrowseTest.home;
import static com.lordaria.yiaclient.fragement.HomeBrowseTest.run;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.lordaria.yiaclient.activity.artist.ArtistListActivity;
import com.lordaria.yiaclient.fragement.HomeBrowseTest;
import com.lordaria.yiaclient.fragement.NewHomeFragment;
import com.yia.yiayule.R;
import stubserver.StubServer;

/** The news channel from the home tab, one article, and a comment on it. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @BeforeClass
    public static void up() throws Exception { StubServer.start(); }

    @AfterClass
    public static void down() { StubServer.stop(); }

    /**
     * Consumes the next intent that from started. If from started nothing, i is null and the
     * getComponent call throws. Building the new activity from the same intent passes on every
     * extra the app put in it.
     */
    static <T extends Activity> T next(Activity from, Class<T> cls) throws Exception {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        T a = Robolectric.buildActivity(cls, i).setup().get();
        // Gives the new screen one second of looper time so its server request can answer before
        // the caller checks the views.
        run(1000);
        return a;
    }

    @Test
    public void browseTheChannelReadAnArticleAndCommentOnIt() throws Exception {
        HomeBrowseTest.user("13588881001");
        NewHomeFragment home = home();
        home.getView().findViewById(R.id.newhome_news_layout).performClick();           // 新闻专区(更多)
        ArtistListActivity channel = next(home.getActivity(), ArtistListActivity.class);
        ListView list = channel.findViewById(R.id.xlv_news);
        ListAdapter rows = list.getAdapter();
        // The list has header and footer views, so the adapter counts them too and the data rows
        // start at index header. For example, with 1 header and 1 footer a count of 4 means 2 news
        // rows.
        int header = list.getHeaderViewsCount();
        assertEquals(2, rows.getCount() - header - list.getFooterViewsCount());      // the operator's two news
        // Renders the first data row to check its title and to click it.
        android.view.View row = rows.getView(header, null, list);
        assertEquals("平台新版上线", ((TextView) row.findViewById(R.id.news_title)).getText().toString());
        row.performClick();
        NewsWebViewActivity article = next(channel, NewsWebViewActivity.class);
        assertEquals("1", article.newsIdValue);
        assertEquals("平台新版上线", article.newsBean.getTitle());
        // Both event times use the current uptime because MotionEvent.obtain needs a downTime and
        // an eventTime.
        long t = SystemClock.uptimeMillis();
        // The comment layout is reached with a raw ACTION_DOWN at (1,1), not performClick, and
        // this down event alone is expected to start NewsCommentActivity.
        article.commentLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        NewsCommentActivity comments = next(article, NewsCommentActivity.class);
        ((EditText) comments.findViewById(R.id.et_sentre_sendtext)).setText("期待新功能");
        comments.findViewById(R.id.bt_centre_sendbutton).performClick();
        // Allows 1.5 s for the send request and the list refresh before comments is read.
        run(1500);
        assertEquals(1, comments.comments.size());
        assertEquals("期待新功能", comments.comments.get(0).getTxt());
    }

    @Test
    public void aCancelledReplyLeavesAPlainComment() throws Exception {
        HomeBrowseTest.user("13588881002");
        // Opened directly with the newsId extra, so this test skips the home and channel screens.
        NewsCommentActivity first = Robolectric.buildActivity(NewsCommentActivity.class, new Intent().putExtra("newsId", "2")).setup().get();
        run(1000);
        ((EditText) first.findViewById(R.id.et_sentre_sendtext)).setText("第一条");
        first.findViewById(R.id.bt_centre_sendbutton).performClick();
        run(1500);
        // The reply is tried by a second user on the first user's comment, in a fresh activity
        // that loads the existing comment.
        HomeBrowseTest.user("13588881003");
        NewsCommentActivity comments = Robolectric.buildActivity(NewsCommentActivity.class, new Intent().putExtra("newsId", "2")).setup().get();
        run(1000);
        comments.onCommentSelected(comments.comments.get(0));              // tapping the first comment
        menuRow(comments, "回复").performClick();
        // The comment is selected again so the menu offers "cancel reply" after the reply was
        // chosen.
        comments.onCommentSelected(comments.comments.get(0));
        menuRow(comments, "取消回复").performClick();
        ((EditText) comments.findViewById(R.id.et_sentre_sendtext)).setText("期待下一篇");
        comments.findViewById(R.id.bt_centre_sendbutton).performClick();
        run(1500);
        assertEquals(2, comments.comments.size());
        // Each comment's text is the assertion message, so a failure names the offending comment.
        for (com.lordaria.client.bean.CommentBean c : comments.comments)
            assertEquals(c.getTxt(), "0", c.getRepcid());                   // both answer nobody
    }

    /**
     * findViewsWithText matches a substring and ignores case, so "回复" also finds "取消回复". The
     * equals check keeps only the exact label. Returns null when no row matches, and the caller's
     * performClick then throws.
     */
    static android.view.View menuRow(Activity a, String text) {
        java.util.ArrayList<android.view.View> rows = new java.util.ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(rows, text, android.view.View.FIND_VIEWS_WITH_TEXT);
        for (android.view.View v : rows) if (text.equals(((TextView) v).getText().toString())) return v;
        return null;
    }
}
