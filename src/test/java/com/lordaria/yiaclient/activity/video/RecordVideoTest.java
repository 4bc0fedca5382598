package com.lordaria.yiaclient.activity.video;

import static com.lordaria.yiaclient.MediaTests.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;

import java.io.File;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import com.lordaria.yiaclient.activity.UploadedVideoTest;
import com.yia.yiayule.R;
import stubserver.StubServer;

/** Record a video with the camera, stop, agree to upload it: it goes through the upload queue to the user's videos. */
@RunWith(RobolectricTestRunner.class)
public class RecordVideoTest {
    @BeforeClass
    public static void up() throws Exception { StubServer.start(); }

    @AfterClass
    public static void down() { StubServer.stop(); }

    @Test
    public void recordAVideoAndUploadIt() throws Exception {
        String me = newUser();
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        VideoRecordingActivity rec = Robolectric.buildActivity(VideoRecordingActivity.class).setup().get();
        run(300);
        rec.findViewById(R.id.video_recording_video_shot).performClick();
        run(2500);
        Files.write(new File(rec.videoPath).toPath(), new byte[40 * 1024]);   // what the camera wrote
        rec.findViewById(R.id.video_recording_video_shot).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run(500);
        Intent toUpload = shadowOf(rec).getNextStartedActivity();
        assertEquals(VideoUploadActivity.class.getName(), toUpload.getComponent().getClassName());
        UploadedVideoTest.uploadVideo("练习", toUpload);
        assertEquals("练习", UploadedVideoTest.openList(me).videos.get(0).getVinfo());
    }
}
