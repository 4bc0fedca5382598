/*
 * Robolectric tests of an artist's voice posts against StubServer. Setup helpers create a
 * certified artist with one clip, which ShadowMediaPlayer reports as 3 s long. A further helper
 * opens the list, plays the first post and opens its detail screen. The tests switch between the
 * fan and the artist with logIn and drive recordings by sending touch events and writing the audio
 * file by hand. They also publish a voice post from both menus and check that a clip that has
 * ended can be played again. Results are read from the list adapter and the detail screen's fields
 * after timed run calls.
 */
package com.lordaria.yiaclient.activity;

import static com.lordaria.yiaclient.activity.PrivateMessageTest.logIn;
import static com.lordaria.yiaclient.activity.PrivateMessageTest.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import com.lordaria.client.api.AccountApiTest;
import com.lordaria.client.api.BaseApi;
import com.lordaria.client.util.AudioRecorder;
import com.yia.yiayule.R;
import stubserver.StubServer;

/** An artist's voice posts: a fan plays one, opens it, likes it and answers by voice; the artist deletes it. */
@RunWith(RobolectricTestRunner.class)
public class StarAudioTest {

    @BeforeClass
    public static void up() throws Exception { StubServer.start(); }

    @AfterClass
    public static void down() { StubServer.stop(); }

    /**
     * Creates missing parent folders and writes size zero bytes, replacing any file already there.
     */
    static File file(String path, int size) throws Exception {
        File f = new File(path);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) { out.write(new byte[size]); }
        return f;
    }

    /**
     * Expects exactly one post. Rows are asked from the adapter again after the play tap, because
     * a row view from before the tap does not show the new state.
     */
    static StarAudioDetailActivity openFirst(String artist) throws Exception {
        StarAudioActivity list = Robolectric.buildActivity(StarAudioActivity.class, new Intent().putExtra("yuid", artist)).setup().get();
        run(1000);
        assertEquals(1, list.adapter.getCount());
        View row = list.adapter.getView(0, null, list.listView);
        row.findViewById(R.id.voice_post_item_textview_play).performClick();
        // A label starting with "■" means the clip is playing.
        assertTrue(((TextView) list.adapter.getView(0, null, list.listView).findViewById(R.id.voice_post_item_textview_play)).getText().toString().startsWith("■"));
        row.performClick();
        // Tapping the row starts the detail screen, which is built from the started Intent so it
        // gets the post's extras.
        StarAudioDetailActivity d = Robolectric.buildActivity(StarAudioDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        run(1000);
        return d;
    }

    /** A certified artist with one posted voice clip, played as 3 s; returns the artist's uid. */
    static String artistWithClip(Context ctx, String phone, String name) throws Exception {
        // Every data source reports 3000 ms. That is why a clip ends after 3 s in the test below.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        String artist = AccountApiTest.certifiedArtist(ctx, phone, "secret8");
        Map<String, Object> post = new HashMap<String, Object>();
        post.put("txt", "清唱一段");
        // The post is uploaded with the text, "mctimes" "3" and a 600-byte "mp3" file from the
        // cache folder. The name argument keeps each test's file apart.
        post.put("mctimes", "3");
        assertTrue(new BaseApi(ctx).isSuccess(new BaseApi(ctx).upload("http://api.example/Voice/onew", post,
                Collections.singletonMap("mp3", file(ctx.getCacheDir() + "/" + name, 600)))));
        return artist;
    }

    @Test
    public void playLikeAnswerByVoiceAndDelete() throws Exception {
        Context ctx = PrivateMessageTest.CTX = RuntimeEnvironment.getApplication();
        String artist = artistWithClip(ctx, "13722220001", "a.amr");
        AccountApiTest.registerUser(ctx, "13722220002", "secret8");
        logIn("13722220002", "secret8");

        StarAudioDetailActivity d = openFirst(artist);
        d.findViewById(R.id.include_comment_button_zan).performClick();
        run(800);
        // One like from the fan makes the count "1".
        assertEquals("1", d.zanCountText.getText().toString());
        // Recording needs mounted storage.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        long t = SystemClock.uptimeMillis();
        d.holdToSpeakButton.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // The recording file is written between the press and the release, so the release finds an
        // 800-byte clip to send.
        file(d.getRecordFilePath(), 800);                         // what the microphone recorded
        run(1600);
        // The release is timed 1600 ms after the press, and the comment that is sent must carry a
        // non-empty mcpath.
        d.holdToSpeakButton.dispatchTouchEvent(MotionEvent.obtain(t, t + 1600, MotionEvent.ACTION_UP, 1, 1, 0));
        run(1500);
        assertEquals(1, d.commentList.size());
        assertTrue(d.commentList.get(0).getMcpath().length() > 0);

        // The artist logs in again and reopens the post, because only the owner is offered the
        // delete item.
        logIn("13722220001", "secret8");
        d = openFirst(artist);
        d.findViewById(R.id.textview_popup_deldete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        run(1000);
        // A fresh list is built, so the count comes from the server after the delete and not from
        // the old adapter.
        StarAudioActivity list = Robolectric.buildActivity(StarAudioActivity.class, new Intent().putExtra("yuid", artist)).setup().get();
        run(1000);
        assertEquals(0, list.adapter.getCount());
    }

    @Test
    public void theVoiceItemsOfTheMenusPublishAVoicePost() throws Exception {
        Context ctx = PrivateMessageTest.CTX = RuntimeEnvironment.getApplication();
        String artist = AccountApiTest.certifiedArtist(ctx, "13722220003", "secret8");
        logIn("13722220003", "secret8");
        ActorHomeActivity own = Robolectric.buildActivity(ActorHomeActivity.class, new Intent().putExtra("yuid", artist)).setup().get();
        run(1500);
        ((android.view.ViewGroup) own.findViewById(R.id.arc_menu)).getChildAt(1).performClick();       // voice_navigation
        // The second arc-menu item asks for the voice screen with "activity_type" 2 in its
        // "BUNDLE" extra.
        assertEquals(2, shadowOf(own).getNextStartedActivityForResult().intent.getBundleExtra("BUNDLE").getInt("activity_type"));

        ClientHomeActivity home = Robolectric.buildActivity(ClientHomeActivity.class).setup().get();
        ((android.view.ViewGroup) home.findViewById(R.id.homemenu)).getChildAt(1).performClick();     // 语音
        SendAudioImageActivity send = Robolectric.buildActivity(SendAudioImageActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        View record = send.findViewById(R.id.activity_send_image_audio_button_downsay);
        long t = SystemClock.uptimeMillis();
        record.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        file(send.getAudioPath(), 800);                                 // what the microphone recorded
        Thread.sleep(2000);                                             // the timer thread counts real time
        // The release comes 2100 ms after the press, and real time has passed meanwhile, so the
        // clip counts as long enough to send.
        record.dispatchTouchEvent(MotionEvent.obtain(t, t + 2100, MotionEvent.ACTION_UP, 1, 1, 0));
        send.findViewById(R.id.activity_fans_city_bt_add).performClick();
        // The send screen finishes only after publishing. The list must then show exactly one
        // post, because the fresh artist had none.
        LoginActivityTest.until(send::isFinishing);
        StarAudioActivity list = Robolectric.buildActivity(StarAudioActivity.class, new Intent().putExtra("yuid", artist)).setup().get();
        run(1000);
        assertEquals(1, list.adapter.getCount());
    }

    @Test
    public void aClipThatEndedShowsPlayAndPlaysAgainOnTheNextTap() throws Exception {
        Context ctx = PrivateMessageTest.CTX = RuntimeEnvironment.getApplication();
        String artist = artistWithClip(ctx, "13722220005", "b.amr");
        StarAudioActivity list = Robolectric.buildActivity(StarAudioActivity.class, new Intent().putExtra("yuid", artist)).setup().get();
        run(1000);
        // The label is read through a new row view each time, so every read reflects the adapter's
        // current state.
        java.util.function.Supplier<TextView> play = () -> (TextView) list.adapter.getView(0, null, list.listView).findViewById(R.id.voice_post_item_textview_play);
        play.get().performClick();
        run(500);
        assertTrue(play.get().getText().toString().startsWith("■"));
        // Together with the 500 ms before it, this is 4 s, longer than the 3 s clip, so playback
        // has ended and the label shows "▶".
        run(3500);                                                // the 3 s clip ends
        assertTrue(play.get().getText().toString(), play.get().getText().toString().startsWith("▶"));
        play.get().performClick();
        // No run separates this tap from the check, so the label must switch to "■" straight away.
        assertTrue(play.get().getText().toString().startsWith("■"));
    }
}
