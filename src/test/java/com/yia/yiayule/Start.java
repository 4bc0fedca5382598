/*
 * A single Robolectric test that walks the app's startup chain from the launcher intent. It builds
 * each activity and advances the main looper in 100 ms steps, with real sleeps in between, until
 * that activity starts another one. It then draws the decor view into a PNG named n-SimpleName,
 * prints the visible texts, and follows the started intent. The walk stops at ClientHomeActivity,
 * when nothing else is started, or after eight screens. Native graphics mode makes the drawing
 * produce real pixels.
 */
package com.yia.yiayule;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

/**
 * The start command (README): the host's part only. Starts the replacement backend, launches the manifest's
 * launcher activity as Android would, runs the main looper, follows each screen the app starts until the home
 * screen shows, saves a PNG of each screen to target/screens and prints its texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    /**
     * Reaching this activity ends the walk, even if it starts something else.
     */
    static final String HOME = "com.lordaria.yiaclient.activity.ClientHomeActivity";

    @Test
    public void run() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        File dir = new File("target/screens");
        dir.mkdirs();
        // The limit of eight screens stops activities that keep starting each other.
        for (int n = 1; intent != null && n <= 8; n++) {
            // asSubclass throws if the component named in the intent is not an Activity.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            Intent next = null;
            boolean home = cls.getName().equals(HOME);
            // The home screen gets 30 rounds; other screens get 100. Each round is 100 ms of
            // looper time plus 80 ms of real sleep, about 18 s at most per screen.
            for (int i = 0; i < (home ? 30 : 100) && next == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                Thread.sleep(80); // the splash's wait loop counts real seconds
                next = shadowOf(app).getNextStartedActivity();
            }
            // Runs the tasks still queued, so layout is done before drawing.
            shadowOf(Looper.getMainLooper()).idle();
            View root = activity.getWindow().getDecorView();
            // Each side is at least 1, because createBitmap rejects a zero width or height from an
            // unmeasured view.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File(dir, n + "-" + cls.getSimpleName() + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            StringBuilder texts = new StringBuilder();
            collect(root, texts);
            System.out.println("screen " + n + ": " + cls.getName() + " -> " + png + "\n  texts:" + texts);
            // After the home screen the walk ends, even if something was started.
            intent = home ? null : next;
        }
        StubServer.stop();
    }

    /**
     * Depth-first walk: a view that is not VISIBLE is skipped with its whole subtree, and each
     * non-empty TextView (buttons included) is appended in brackets.
     */
    static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.append(" [").append(((TextView) view).getText()).append(']');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
