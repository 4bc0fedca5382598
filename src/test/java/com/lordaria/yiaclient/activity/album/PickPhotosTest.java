/*
 * Drives the photo picker end to end under Robolectric. Three small files are written to the
 * cache, and a stub content provider registered under the "media" authority lists them. The picker
 * activity is built from the extras the album page sends. The test ticks two photos, opens the
 * preview from the middle photo, feeds the preview's result back, confirms the picks and hands the
 * returned extras to the send screen. Finally it steps back to the folder list. The static photos
 * array is the state the provider and the test share, so it must be filled before the provider is
 * queried.
 */
package com.lordaria.yiaclient.activity.album;

import static com.lordaria.yiaclient.MediaTests.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ListView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.lordaria.yiaclient.activity.SendPhotoActivity;
import com.lordaria.yiaclient.activity.album.model.AlbumBucket;
import com.yia.yiayule.R;

/** Pick local photos: the grid of all photos, a big preview, the folders, and the picks handed to the send screen. */
@RunWith(RobolectricTestRunner.class)
public class PickPhotosTest {
    /**
     * Filled by the test before the provider is set up; query reads it on every call, so a query
     * made while an entry is still null would throw.
     */
    static File[] photos = new File[3];

    /** The device's photo store (MediaStore images), holding three pictures in two folders. */
    public static class LocalPhotos extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the projection, selection and sort order and returns one row per entry of
         * photos, with ids counting from 1, so the picker sees the same three images whatever it
         * asks.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME});
            for (int i = 0; i < photos.length; i++) c.addRow(new Object[]{i + 1, photos[i].getPath(), photos[i].getName()});
            return c;
        }
        /**
         * Every uri reports the same type; insert, delete and update change nothing and report
         * nothing done.
         */
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void pickTwoPhotosPreviewOneAndSendThem() throws Exception {
        // Photos 0 and 1 go into a Camera folder and photo 2 into Screenshots, which is why two
        // folders are expected at the end.
        for (int i = 0; i < 3; i++) {
            File dir = new File(app().getCacheDir(), i < 2 ? "Camera" : "Screenshots");
            dir.mkdirs();
            photos[i] = new File(dir, "p" + i + ".png");
            // Each file receives the same eight fixed bytes so that it exists on disk with
            // content.
            java.nio.file.Files.write(photos[i].toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        }
        // Registered before the picker is built, so the store is already in place when the
        // activity is set up.
        Robolectric.setupContentProvider(LocalPhotos.class, "media");
        Bundle extras = new Bundle();                        // as the album page asks (PopupAlbumClickListener)
        extras.putInt("optionalNumber", AlbumBucket.DEFAULT_COLUMNS);
        // This value comes back as the picker's result code once the picks are confirmed, as the
        // later check for 11 expects.
        extras.putInt("pageIndex", 11);
        AllPhotosActivity picker = Robolectric.buildActivity(AllPhotosActivity.class, new Intent().putExtras(extras)).setup().get();
        // run is a MediaTests helper; the grid is read only after it, so the picker's photo load
        // has its chance to finish.
        run(600);
        GridView grid = picker.findViewById(R.id.all_photos_fragment_gridview);
        assertEquals(3, grid.getAdapter().getCount());
        // Clicks the selection marks of rows 0 and 2 on freshly inflated item views; the counter
        // is then expected to read 2.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.all_photos_fragment_item_selected).performClick();
        grid.getAdapter().getView(2, null, grid).findViewById(R.id.all_photos_fragment_item_selected).performClick();
        assertEquals("2", ((android.widget.TextView) picker.findViewById(R.id.all_photos_fragment_selection_number_id)).getText().toString());

        // Tapping the picture itself, not its mark, starts the preview for result; the preview
        // holds all three photos and opens on position 1, the one tapped.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.all_photos_fragment_item_picture).performClick();
        Intent preview = shadowOf(picker).getNextStartedActivityForResult().intent;
        BigPictureActivity big = Robolectric.buildActivity(BigPictureActivity.class, parceled(preview)).setup().get();
        assertEquals(3, ((android.support.v4.view.ViewPager) big.findViewById(R.id.big_picture_viewpager)).getAdapter().getCount());
        assertEquals(1, ((android.support.v4.view.ViewPager) big.findViewById(R.id.big_picture_viewpager)).getCurrentItem());
        big.findViewById(R.id.new_title_back).performClick();
        // The preview's back button sets its result, which is handed to the picker here by hand
        // together with the original request intent.
        shadowOf(picker).receiveResult(preview, shadowOf(big).getResultCode(), parceled(shadowOf(big).getResultIntent()));
        run(200);

        // The confirm button finishes the picker with result code 11 and an intent whose extras
        // carry the picked set.
        picker.findViewById(R.id.all_photos_fragment_all_id).performClick();
        assertEquals(11, shadowOf(picker).getResultCode());
        Intent picked = parceled(shadowOf(picker).getResultIntent());
        // The send screen is built from those extras under PHOTO_SELECTED.
        SendPhotoActivity send = Robolectric.buildActivity(SendPhotoActivity.class,
                new Intent().putExtra("PHOTO_SELECTED", picked.getExtras())).setup().get();   // as the album page forwards it (request 11)
        // The send grid holds the two picks plus an add tile, hence the minus one.
        assertEquals(2, ((GridView) send.findViewById(R.id.noScrollgridview)).getAdapter().getCount() - 1);   // and the "add" tile

        // The title's back button in the picker leads to the folder list, which should show two
        // folders, Camera and Screenshots.
        picker.findViewById(R.id.new_title_back).performClick();      // the folders
        run(300);
        ListView folders = picker.findViewById(R.id.album_fragment_listview);
        assertEquals(2, folders.getAdapter().getCount());
    }
}
