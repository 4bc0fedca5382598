/*
 * Looks up, once per cursor, the column indexes of the media id, file path, display name and size
 * so rows can be read by index; getColumnIndexOrThrow throws IllegalArgumentException when any of
 * these columns is missing from the cursor.
 */
package com.lordaria.yiaclient.activity.album.model;

import android.database.Cursor;
import android.provider.MediaStore;

public class MediaColumnIndexes {

    public int idColumn;

    public int dataColumn;

    public int displayNameColumn;

    public int sizeColumn;

    public MediaColumnIndexes(Cursor cursor) {
        idColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID);
        dataColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
        displayNameColumn = cursor
                .getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME);
        sizeColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE);
    }

}
