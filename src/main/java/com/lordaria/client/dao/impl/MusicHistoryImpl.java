/*
 * Queries and edits rows of the music table through the database opened by DaoSupport, keyed by
 * the mcid or music_actor_uid columns rather than by _id. Lookups return one value taken from the
 * first matching row, and each method opens and closes its own cursor, so the calls can be made in
 * any order.
 */
package com.lordaria.client.dao.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.lordaria.client.dao.util.base.DaoSupport;
import com.lordaria.client.domain.Music;
import com.lordaria.client.util.LogUtil;

import java.io.File;

public class MusicHistoryImpl extends DaoSupport<Music> {

    public MusicHistoryImpl(Context context) {
        super(context);
    }

    /**
     * Returns the first column of the first row whose mcid matches, or 0 when no row matches; with
     * "*" that column is whichever one the table schema lists first.
     */
    public int getMusic(String mcid) {
        Cursor cursor = database
                .query("music"
                        , new String[]{"*"}, "mcid=?", new String[]{mcid}, null, null, null);
        LogUtil.log("共有几个:", cursor.getCount());
        int index = 0;
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToNext();
            LogUtil.log("第几首歌曲", cursor.getInt(0));
            index = cursor.getInt(0);
        }
        cursor.close();

        return index;
    }


    /**
     * Writes the new icon path to every row of that actor only when the first matching row holds a
     * different path, so calling again with the same path skips the update.
     */
    public void updateIcon(String music_actor_uid, String actorIconPath) {
        Cursor cursor = database
                .query("music"
                        , new String[]{"actor_intent_path"}, "music_actor_uid=?", new String[]{music_actor_uid}, null, null, null);

        LogUtil.log("查询图标结果", cursor.getCount());

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToNext();
            if (!cursor.getString(0).equals(actorIconPath)) {
                ContentValues values = new ContentValues();
                values.put("actor_intent_path", actorIconPath);
                database.update("music", values, "music_actor_uid=?", new String[]{music_actor_uid});
            }
        }
        cursor.close();

    }

    public String getMusicPath(String mcid) {
        Cursor cursor = database
                .query("music"
                        , new String[]{"music_native_path", "music_intent_path"}, "mcid=?", new String[]{mcid}, null, null, null)
                ;

        String path = null;
        // moveToNext is false on an empty result, so path stays null when no row has this mcid.
        if (cursor != null && cursor.moveToNext()) {
            File fileLocal = new File(cursor.getString(0));

            // The local file wins while it is still on disk; once it is deleted, the second
            // column's path is returned instead.
            if (fileLocal.exists()) {
                path = cursor.getString(0);
            } else {
                path = cursor.getString(1);

            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return path;
    }


    public void clearAll() {
        database.execSQL("DELETE FROM music");
        // Resetting the table's sqlite_sequence row makes SQLite's AUTOINCREMENT hand out _id 1
        // again after the table is emptied.
        database.execSQL("update sqlite_sequence SET seq = 0 where name = 'music'");
    }

    public void remove(String mcid) {
        database.execSQL("DELETE FROM music WHERE mcid=?", new Object[]{mcid});
    }

    public int getCount() {
        Cursor cursor = database.rawQuery("select * from music", null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
}
