package com.lordaria.client.dao.impl;

import android.content.Context;

import com.lordaria.client.dao.util.base.DaoSupport;
import com.lordaria.client.domain.Sixin;

/** Table of Sixin rows, through DaoSupport. */
public class SixinDaoImpl extends DaoSupport<Sixin> {
	public SixinDaoImpl(Context context) {
		super(context);
	}
}
