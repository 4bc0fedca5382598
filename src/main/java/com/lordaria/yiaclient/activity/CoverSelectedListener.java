/*
 * Reacts to gallery selection by clearing the fragment's current music list and posting message 1
 * to its handler with the selected cover's amid. SpecialHandler then uses that amid as the new
 * subtitle and reloads.
 */
package com.lordaria.yiaclient.activity;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.lordaria.client.bean.Cover;

import java.util.List;

class CoverSelectedListener implements AdapterView.OnItemSelectedListener {
	final CoverLoadTask outer;
	final List covers;

	CoverSelectedListener(CoverLoadTask coverLoadTask, List covers) {
		this.outer = coverLoadTask;
		this.covers = covers;
	}

	public void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		Message message;
		if ((this.outer.fragment.musicList != null)
				&& (this.outer.fragment.musicList.size() > 0))
			this.outer.fragment.musicList.clear();
		message = this.outer.fragment.handler.obtainMessage();
		message.what = 1;
		// The position is taken modulo the cover count; for example, position 7 with 5 covers
		// selects cover 2.
		message.obj = ((Cover) this.covers.get(position
				% this.covers.size())).getAmid();
		this.outer.fragment.handler.sendMessage(message);
	}

	public void onNothingSelected(AdapterView<?> parent) {
	}
}
