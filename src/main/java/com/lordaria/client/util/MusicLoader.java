/*
 * Builds the song list once, in the constructor reached through create: it queries MediaStore's
 * external audio table for rows flagged as music, sorted by title, keeps those whose path ends in
 * ".mp3", and for each runs a second query for its album art path. getMusicList hands out the list
 * field itself, so changes a caller makes show in later calls.
 */
package com.lordaria.client.util;

import java.util.ArrayList;
import java.util.List;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore;

/** Reads the device's local mp3 music (title, size, path, album art) from MediaStore. */
public class MusicLoader {
	private final List<MusicInfo> musicList = new ArrayList<MusicInfo>();

	private MusicLoader(ContentResolver resolver) {
		Cursor cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.SIZE,
						MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.ALBUM_ID },
				MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE);
		// A null cursor leaves the list empty instead of throwing.
		if (cursor == null) {
			return;
		}
		try {
			while (cursor.moveToNext()) {
				// Column indexes follow the projection order: 0 title, 1 size, 2 file path, 3
				// album id.
				String path = cursor.getString(2);
				// The suffix test is case-sensitive, so a path ending in ".MP3" is skipped.
				if (path == null || !path.endsWith(".mp3")) {
					continue;
				}
				MusicInfo info = new MusicInfo();
				info.setTitle(cursor.getString(0));
				info.setSize(cursor.getLong(1));
				info.setPath(path);
				info.setAlbumArtPath(albumArt(resolver, cursor.getLong(3)));
				musicList.add(info);
			}
		} finally {
			// Closed in finally so the cursor is released even if reading a row throws.
			cursor.close();
		}
	}

	public static MusicLoader create(ContentResolver resolver) {
		return new MusicLoader(resolver);
	}

	public List<MusicInfo> getMusicList() {
		return musicList;
	}

	/**
	 * One query per song; gives null when the query returns no cursor or no album row matches.
	 */
	private static String albumArt(ContentResolver resolver, long albumId) {
		Cursor cursor = resolver.query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Audio.Albums.ALBUM_ART }, MediaStore.Audio.Albums._ID + " = ?",
				new String[] { String.valueOf(albumId) }, null);
		if (cursor == null) {
			return null;
		}
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	/** One local song; posted on the EventBus when picked. */
	public static class MusicInfo {
		private String title;
		private long size;
		private String path;
		private String albumArtPath;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public long getSize() {
			return size;
		}

		public void setSize(long size) {
			this.size = size;
		}

		public String getPath() {
			return path;
		}

		public void setPath(String path) {
			this.path = path;
		}

		public String getFilePath() {
			return path;
		}

		public String getAlbumArtPath() {
			return albumArtPath;
		}

		public void setAlbumArtPath(String albumArtPath) {
			this.albumArtPath = albumArtPath;
		}

		public String getImagePath() {
			return albumArtPath;
		}
	}
}
