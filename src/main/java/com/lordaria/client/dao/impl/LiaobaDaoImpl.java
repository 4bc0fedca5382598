/*
 * Ties the generic DaoSupport to Liaoba and only passes the Context to its constructor.
 */
package com.lordaria.client.dao.impl;

import android.content.Context;

import com.lordaria.client.dao.util.base.DaoSupport;
import com.lordaria.client.domain.Liaoba;

/** Table of Liaoba rows, through DaoSupport. */
public class LiaobaDaoImpl extends DaoSupport<Liaoba> {
	public LiaobaDaoImpl(Context context) {
		super(context);
	}
}
