/*
 * Keeps each user's upload queue in the upload table, keyed in practice by uid and filepath. Rows
 * move from "wait" to "loading" through updateWait2Loading. Every read goes through query, which
 * orders rows by _id, so "first" always means the oldest inserted row.
 */
package com.lordaria.client.dao;

import java.util.ArrayList;
import java.util.List;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lordaria.client.domain.UploadInfo;

/**
 * The upload queue of each user: files waiting ("wait"), uploading ("loading") or done.
 */
public class UploadDao {
	/**
	 * A single writable handle opened in the constructor and reused by every method. The DAO never
	 * closes it.
	 */
	private final SQLiteDatabase db;

	public UploadDao(Context context) {
		db = new DBHelper(context).getWritableDatabase();
	}

	public long insert(UploadInfo info) {
		ContentValues v = new ContentValues();
		v.put("uid", info.uid);
		v.put("upid", info.upid);
		v.put("type", info.type);
		v.put("des", info.des);
		v.put("state", info.state);
		v.put("filepath", info.filepath);
		v.put("imagepath", info.imagepath);
		v.put("bsum", info.bsum);
		v.put("size", info.size);
		v.put("max", info.max);
		v.put("upok", info.upok);
		// SQLiteDatabase.insert returns the new _id, or -1 when the insert fails.
		return db.insert("upload", null, v);
	}

	public void update(String uid, String filepath, String state) {
		ContentValues v = new ContentValues();
		v.put("state", state);
		// Changes every row of that uid whose filepath matches, whatever its current state.
		db.update("upload", v, "uid=? and filepath=?", new String[] { uid, filepath });
	}

	public void delete(String uid, String filepath) {
		db.delete("upload", "uid=? and filepath=?", new String[] { uid, filepath });
	}

	public UploadInfo find(String uid, String filepath) {
		List<UploadInfo> list = query("uid=? and filepath=?", new String[] { uid, filepath });
		// When several rows share the uid and filepath, the lowest _id wins. Null means no row
		// matches.
		return list.isEmpty() ? null : list.get(0);
	}

	public List<UploadInfo> findTypeList(String uid, String type) {
		return query("uid=? and type=?", new String[] { uid, type });
	}

	public UploadInfo findLoading(String uid) {
		List<UploadInfo> list = query("uid=? and state=?", new String[] { uid, "loading" });
		// Returns only the oldest "loading" row. getLoadingCount tells whether more than one
		// exists.
		return list.isEmpty() ? null : list.get(0);
	}

	public int getLoadingCount(String uid) {
		return query("uid=? and state=?", new String[] { uid, "loading" }).size();
	}

	/** Starts the oldest waiting upload; returns its file path, or null when none waits. */
	public String updateWait2Loading(String uid) {
		// Because query orders by _id, list.get(0) is the earliest inserted waiting row. With rows
		// 3 and 7 both waiting, row 3 is picked.
		List<UploadInfo> list = query("uid=? and state=?", new String[] { uid, "wait" });
		if (list.isEmpty()) {
			return null;
		}
		// Goes through update by filepath, so every row of this uid with the same filepath becomes
		// "loading", not just the picked row.
		update(uid, list.get(0).filepath, "loading");
		return list.get(0).filepath;
	}

	private List<UploadInfo> query(String where, String[] args) {
		List<UploadInfo> list = new ArrayList<UploadInfo>();
		// Null columns select all columns, and "_id" sorts rows by insertion order in ascending
		// order.
		Cursor c = db.query("upload", null, where, args, null, null, "_id");
		while (c.moveToNext()) {
			UploadInfo i = new UploadInfo();
			i.uid = c.getString(c.getColumnIndex("uid"));
			i.upid = c.getString(c.getColumnIndex("upid"));
			i.type = c.getString(c.getColumnIndex("type"));
			i.des = c.getString(c.getColumnIndex("des"));
			i.state = c.getString(c.getColumnIndex("state"));
			i.filepath = c.getString(c.getColumnIndex("filepath"));
			i.imagepath = c.getString(c.getColumnIndex("imagepath"));
			// bsum, size and max are read as ints, so a NULL stored in these columns comes back as
			// 0.
			i.bsum = c.getInt(c.getColumnIndex("bsum"));
			i.size = c.getInt(c.getColumnIndex("size"));
			i.max = c.getInt(c.getColumnIndex("max"));
			i.upok = c.getString(c.getColumnIndex("upok"));
			list.add(i);
		}
		// Closes the cursor after the last row. The list is built fully before returning, so
		// callers never hold the cursor.
		c.close();
		return list;
	}
}
