/*
 * Exercises photo albums against the StubServer through the real screens. The send-photo screen
 * gets a generated camera picture, picks and creates an album through two child screens, and
 * uploads with a description. Results between these separately built activities are handed back by
 * hand with receiveResult, using the intent each start recorded. Other tests upload small files
 * through AlbumEngine and then check comments and likes on a photo, the full-screen pager, and
 * deleting the only picture in the preview. The tests read what was stored through PictureCache,
 * ActionService and CommentApi and fetch the served files by URL.
 */
package com.lordaria.yiaclient.activity;

import static com.lordaria.yiaclient.MediaTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.lordaria.client.api.ActionService;
import com.lordaria.client.api.AlbumEngine;
import com.lordaria.client.api.CommentApi;
import com.lordaria.client.api.PictureCache;
import com.lordaria.client.bean.Tupian;
import com.lordaria.client.multiplepicture.PhotoActivity;
import com.yia.yiayule.R;
import stubserver.StubServer;

/** Photo albums: a photo just taken goes into a new album with a description; the album page shows it. */
@RunWith(RobolectricTestRunner.class)
public class PhotoAlbumTest {
    @BeforeClass
    public static void up() throws Exception { StubServer.start(); }

    @AfterClass
    public static void down() { StubServer.stop(); }

    /** A photo as the camera hands it to the album page (TupianActivity1, request 100). */
    static Intent takenPhoto() {
        // Draws a 40x30 bitmap in one colour and PNG-encodes it. The bytes go into a Bundle under
        // "photo", and that Bundle goes into the intent under "DATA_PIC".
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xff3366cc);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, png);
        Bundle pic = new Bundle();
        pic.putByteArray("photo", png.toByteArray());
        return new Intent().putExtra("DATA_PIC", pic);
    }

    @Test
    public void createAnAlbumAndUploadAPhotoWithADescription() throws Exception {
        String me = newUser();
        // setClass gives the camera intent its target component, so it can start
        // SendPhotoActivity.
        SendPhotoActivity send = Robolectric.buildActivity(SendPhotoActivity.class, takenPhoto().setClass(app(), SendPhotoActivity.class)).setup().get();
        run(500);
        send.findViewById(R.id.rl_select_photo_album).performClick();
        // The recorded intent is kept so that receiveResult can match the select screen's result
        // to this request.
        Intent toSelect = shadowOf(send).getNextStartedActivityForResult().intent;
        SelectAblumActivity select = Robolectric.buildActivity(SelectAblumActivity.class, parceled(toSelect)).setup().get();
        run(500);
        ListView albums = select.findViewById(R.id.lv_select_album);
        albums.getAdapter().getView(0, null, albums).performClick();          // "+ 新建相册"
        Intent toCreate = shadowOf(select).getNextStartedActivityForResult().intent;
        CreateAlbumActivity create = Robolectric.buildActivity(CreateAlbumActivity.class, parceled(toCreate)).setup().get();
        ((EditText) create.findViewById(R.id.edit_input_album_name)).setText("夏天");
        create.findViewById(R.id.activity_fans_city_bt_add).performClick();
        run(800);
        assertEquals("相册创建成功", ShadowToast.getTextOfLatestToast());
        // Hands the create screen's result code and data to the select screen, as the framework
        // would on return.
        shadowOf(select).receiveResult(toCreate, shadowOf(create).getResultCode(), parceled(shadowOf(create).getResultIntent()));
        run(800);
        // The new album appears at position 1, right after the "new album" row.
        assertEquals("夏天", ((TextView) albums.getAdapter().getView(1, null, albums).findViewById(R.id.ablum_text)).getText().toString());
        // Choosing row 1 sets the select screen's result, and the next line delivers that result
        // to the send screen.
        albums.performItemClick(albums.getAdapter().getView(1, null, albums), 1, 1);
        shadowOf(send).receiveResult(toSelect, shadowOf(select).getResultCode(), parceled(shadowOf(select).getResultIntent()));
        assertEquals("夏天", ((TextView) send.findViewById(R.id.select_ablum_text)).getText().toString());
        ((EditText) send.findViewById(R.id.send_pic_describe)).setText("海边");
        send.findViewById(R.id.activity_fans_city_bt_add).performClick();
        run(1500);
        assertEquals("上传图片成功", ShadowToast.getTextOfLatestToast());

        // Reads back this user's pictures; the first entry must carry the description and album
        // name typed above.
        List<Tupian> mine = new PictureCache(app()).getPictures(me, "1", "12");
        assertEquals("海边", mine.get(0).getTxt());
        assertEquals("夏天", mine.get(0).getXcename());
        // Fetches the stored URL, which proves the server kept the file and serves it back.
        assertTrue(new java.net.URL(mine.get(0).getUrl()).openStream().readAllBytes().length > 0);   // the uploaded picture, served back
        TupianActivity1 page = Robolectric.buildActivity(TupianActivity1.class, new Intent().putExtra("yuid", me)).setup().get();
        run(800);
        assertEquals(1, page.photoGroups.size());
    }

    @Test
    public void aPhotoOnTheAlbumPageTakesCommentsAndLikes() throws Exception {
        String owner = newUser();
        AlbumEngine albums = new AlbumEngine(app());
        File png = new File(app().getCacheDir(), "p.png");
        // Writes an eight-byte file, enough for the upload path.
        try (FileOutputStream o = new FileOutputStream(png)) { o.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10}); }
        // uploadPhotos takes the file list, an album id and a description, and returns true on
        // success.
        assertTrue(albums.uploadPhotos(Arrays.asList(png), albums.getAlbum("舞台").getXceid(), "谢幕"));
        newUser();
        TupianActivity1 page = Robolectric.buildActivity(TupianActivity1.class, new Intent().putExtra("yuid", owner)).setup().get();
        run(800);
        ListView list = page.findViewById(R.id.xlv);
        // Renders the first data row after the headers; its first child is the photo tile that
        // opens the comment screen.
        ViewGroup row = (ViewGroup) list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        row.getChildAt(0).performClick();
        TupianCommentActivity detail = Robolectric.buildActivity(TupianCommentActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        run(800);
        // The image id is kept to query the comment and the like straight from the server
        // afterwards.
        String imgid = detail.currentImage.getImgid();
        detail.editText.setText("漂亮");
        // Sending through the editor action works as the keyboard's send key would, not through a
        // button.
        detail.editText.onEditorAction(EditorInfo.IME_ACTION_SEND);
        run(800);
        assertEquals("漂亮", new ActionService(app()).getComments("1", "20", imgid, "2", app()).get(0).getTxt());
        detail.findViewById(R.id.include_comment_button_zan).performClick();
        run(600);
        assertTrue(new CommentApi(app()).getSupportStatus("2", imgid).length() > 0);
    }

    @Test
    public void viewTheAlbumFullScreen() throws Exception {
        String owner = newUser();
        AlbumEngine albums = new AlbumEngine(app());
        String xceid = albums.getAlbum("后台").getXceid();
        // The two files differ only in their last byte, so both are eight bytes, which the URL
        // check at the end expects.
        for (int i = 0; i < 2; i++) {
            File png = new File(app().getCacheDir(), "f" + i + ".png");
            try (FileOutputStream o = new FileOutputStream(png)) { o.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, (byte) i}); }
            assertTrue(albums.uploadPhotos(Arrays.asList(png), xceid, "第" + i + "张"));
        }
        java.util.ArrayList<String> urls = new java.util.ArrayList<>();
        for (Tupian t : new PictureCache(app()).getPictures(owner, "1", "12")) urls.add(t.getUrl());
        ImageViewPagerActivity full = Robolectric.buildActivity(ImageViewPagerActivity.class, new Intent()   // as the home page's photo tab opens it
                .putExtra("IsDynamic", true).putExtra("position", 1).putExtra("yuid", owner).putExtra("asname", "me").putStringArrayListExtra("ImageList", urls)).setup().get();
        run(300);
        assertEquals("2", ((TextView) full.findViewById(R.id.tv_total)).getText().toString());
        android.support.v4.view.ViewPager pager = full.findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        // After moving to item 0 the counter reads "1", so the displayed number is the index plus
        // one.
        assertEquals("1", ((TextView) full.findViewById(R.id.tv_title_current)).getText().toString());
        for (String u : urls) assertEquals(8, new java.net.URL(u).openStream().readAllBytes().length);   // each picture served back
    }

    @Test
    public void deletingTheOnlyPhotoInThePreviewHandsBackNone() throws Exception {
        newUser();
        SendPhotoActivity send = Robolectric.buildActivity(SendPhotoActivity.class, takenPhoto().setClass(app(), SendPhotoActivity.class)).setup().get();
        run(500);
        android.widget.GridView grid = send.findViewById(R.id.noScrollgridview);
        // Position 0 is the one generated photo, so clicking it opens the preview for that
        // picture.
        assertEquals(2, grid.getAdapter().getCount());                         // the photo and the "add" tile
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent toPreview = shadowOf(send).getNextStartedActivityForResult().intent;
        PhotoActivity preview = Robolectric.buildActivity(PhotoActivity.class, parceled(toPreview)).setup().get();
        java.util.ArrayList<android.view.View> delete = new java.util.ArrayList<>();
        preview.getWindow().getDecorView().findViewsWithText(delete, "删除", android.view.View.FIND_VIEWS_WITH_TEXT);
        delete.get(0).performClick();
        // Confirms the delete in the latest alert dialog.
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        run(100);
        // The back key is what makes the preview set its result here; the result then goes to the
        // send screen, leaving the grid with one tile.
        preview.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        shadowOf(send).receiveResult(toPreview, shadowOf(preview).getResultCode(), parceled(shadowOf(preview).getResultIntent()));
        assertEquals(1, grid.getAdapter().getCount());                         // only the "add" tile
    }
}
