/*
 * Loads the device music list off the UI thread. A progress dialog that ignores outside touches
 * shows first, and the adapter, which runs the music query in its constructor, is built in
 * doInBackground. onPostExecute then dismisses the dialog and binds the adapter and click listener
 * to the owner's list.
 */
package com.lordaria.yiaclient.activity.music;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.lordaria.client.common.MyApplication;

class LocalMusicLoadTask extends AsyncTask<Void, Void, Void> {
	final LocalMusicListActivity owner;

	LocalMusicLoadTask(LocalMusicListActivity owner) {
		this.owner = owner;
	}

	@Override
	protected void onPreExecute() {
		owner.progressDialog = new ProgressDialog(owner);
		owner.progressDialog.setMessage("加载中");
		owner.progressDialog
				.setCanceledOnTouchOutside(false);
		owner.progressDialog.show();
	}

	/**
	 * Runs on the worker thread and writes owner.musicLoader, which showList later reads on the UI
	 * thread.
	 */
	protected Void loadMusicInBackground(Void... params) {
		owner.musicLoader = new MusicInfoAdapter(
				MyApplication.getAppContext());
		return null;
	}

	protected void showList(Void result) {
		owner.progressDialog.dismiss();
		owner.listView
				.setAdapter(owner.musicLoader);
		owner.listView
				.setOnItemClickListener(new MusicItemClickListener(this));
	}

	@Override
	protected Void doInBackground(Void... params) {
		return loadMusicInBackground(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		showList(result);
	}
}
