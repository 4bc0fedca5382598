/*
 * Creates the SQLite database "yia.db" on first open. It builds one table per class in DOMAINS
 * from that class's annotations, then creates a fixed upload table that UploadDao uses.
 */
package com.lordaria.client.dao;

import java.lang.reflect.Field;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lordaria.client.dao.util.annotation.Column;
import com.lordaria.client.dao.util.annotation.ID;
import com.lordaria.client.dao.util.annotation.TableName;
import com.lordaria.client.domain.Liaoba;
import com.lordaria.client.domain.Music;
import com.lordaria.client.domain.Sheng;
import com.lordaria.client.domain.Shi;
import com.lordaria.client.domain.Sixin;
import com.lordaria.client.domain.StarAudio;
import com.lordaria.client.domain.Weibo;

/**
 * The app's SQLite database: one table per annotated domain class, plus the upload queue.
 */
public class DBHelper extends SQLiteOpenHelper {
	private static final String NAME = "yia.db";
	/**
	 * Raising VERSION makes SQLiteOpenHelper call onUpgrade, which here leaves the existing tables
	 * unchanged.
	 */
	private static final int VERSION = 1;
	private static final Class<?>[] DOMAINS = { Music.class, Weibo.class, Liaoba.class, StarAudio.class,
			Sixin.class, Sheng.class, Shi.class };

	public DBHelper(Context context) {
		super(context, NAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (Class<?> c : DOMAINS) {
			// Runs once, when the database file does not yet exist. Changing a domain class later
			// does not reshape a table that is already there.
			db.execSQL(createSql(c));
		}
		db.execSQL("CREATE TABLE upload (_id INTEGER PRIMARY KEY AUTOINCREMENT, uid TEXT, upid TEXT, type TEXT, "
				+ "des TEXT, state TEXT, filepath TEXT, imagepath TEXT, bsum INTEGER, size INTEGER, max INTEGER, upok TEXT)");
	}

	/** CREATE TABLE from the class's @TableName and its fields' @Column/@ID. */
	static String createSql(Class<?> c) {
		// Only fields with @Column become columns. For example, Liaoba's serialVersionUID has no
		// @Column, so it is skipped.
		StringBuilder sb = new StringBuilder("CREATE TABLE ").append(c.getAnnotation(TableName.class).value()).append(" (");
		boolean first = true;
		for (Field f : c.getDeclaredFields()) {
			Column col = f.getAnnotation(Column.class);
			if (col == null) {
				continue;
			}
			if (!first) {
				sb.append(", ");
			}
			first = false;
			ID id = f.getAnnotation(ID.class);
			// With Liaoba, the @ID(autoincrement = true) field gives "_id INTEGER PRIMARY KEY
			// AUTOINCREMENT" and "yuid" gives "yuid TEXT". An @ID without autoincrement gives
			// "TEXT PRIMARY KEY".
			sb.append(col.value()).append(id == null ? " TEXT"
					: id.autoincrement() ? " INTEGER PRIMARY KEY AUTOINCREMENT" : " TEXT PRIMARY KEY");
		}
		// getDeclaredFields returns fields in no guaranteed order, so column order can differ from
		// the source order. Code should address columns by name.
		return sb.append(")").toString();
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
