/*
 * Ties the generic DaoSupport to StarAudio and only passes the Context to its constructor.
 */
package com.lordaria.client.dao.impl;

import android.content.Context;

import com.lordaria.client.dao.util.base.DaoSupport;
import com.lordaria.client.domain.StarAudio;

/** Table of StarAudio rows, through DaoSupport. */
public class StarAudioDaoImpl extends DaoSupport<StarAudio> {
	public StarAudioDaoImpl(Context context) {
		super(context);
	}
}
