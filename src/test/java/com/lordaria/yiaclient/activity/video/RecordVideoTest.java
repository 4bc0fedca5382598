/*
 * Records a video end to end in Robolectric. A camera, a 480p camcorder profile, mounted storage
 * and free space are registered, then the recording screen is started from the publish menu and
 * its shot button is pressed twice. Between the two presses the file at the screen's videoPath is
 * filled by hand. The upload prompt's positive button leads to the upload screen, whose intent is
 * handed to UploadedVideoTest to finish the upload and list the user's videos.
 */
package com.lordaria.yiaclient.activity.video;

import static com.lordaria.yiaclient.MediaTests.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Environment;

import android.widget.ListView;

import java.io.File;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import com.lordaria.client.bean.VideoNewsBean;
import com.lordaria.yiaclient.activity.UploadedVideoTest;
import com.yia.yiayule.R;
import stubserver.StubServer;

/** From the home's publish menu, record a video with the camera, stop, agree to upload it: it goes through the upload queue to the user's videos. */
@RunWith(RobolectricTestRunner.class)
public class RecordVideoTest {
    @BeforeClass
    public static void up() throws Exception { StubServer.start(); }

    @AfterClass
    public static void down() { StubServer.stop(); }

    @Test
    public void recordAVideoAndUploadIt() throws Exception {
        String me = newUser();
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());             // a phone with a camera and free space
        // Registers a 480p profile for camera 0 (640 by 480, MPEG-4 with H.264 video and AAC
        // audio) so the recorder can be configured at that quality.
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_480P, ShadowCamcorderProfile.createProfile(60, CamcorderProfile.QUALITY_480P,
                MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.VideoEncoder.H264, 1000000, 30, 640, 480, MediaRecorder.AudioEncoder.AAC, 96000, 44100, 1));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers StatFs figures for the external storage directory so the recording screen
        // finds free space there.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, 1000000, 1000000);
        VideoRecordingActivity rec = Robolectric.buildActivity(VideoRecordingActivity.class, publishMenu(3, VideoRecordingActivity.class)).setup().get();
        // Lets the screen's queued start-up work run before the first press starts recording; the
        // longer run below gives the recording time to go on.
        run(300);
        rec.findViewById(R.id.video_recording_video_shot).performClick();
        run(2500);
        // 40 KB are written at videoPath before the second press stops recording, so the file
        // handed to the upload is not empty.
        Files.write(new File(rec.videoPath).toPath(), new byte[40 * 1024]);   // what the camera wrote
        rec.findViewById(R.id.video_recording_video_shot).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run(500);
        Intent toUpload = shadowOf(rec).getNextStartedActivity();
        assertEquals(VideoUploadActivity.class.getName(), toUpload.getComponent().getClassName());
        UploadedVideoTest.uploadVideo("练习", toUpload);
        ListView list = UploadedVideoTest.openList(me).findViewById(R.id.listview_video_news);
        // getHeaderViewsCount gives the adapter position of the first video after any headers; its
        // vinfo must be the caption typed for the upload.
        assertEquals("练习", ((VideoNewsBean) list.getAdapter().getItem(list.getHeaderViewsCount())).getVinfo());
    }
}
