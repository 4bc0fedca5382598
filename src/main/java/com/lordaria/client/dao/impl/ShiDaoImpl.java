package com.lordaria.client.dao.impl;

import android.content.Context;

import com.lordaria.client.dao.util.base.DaoSupport;
import com.lordaria.client.domain.Shi;

/** Table of Shi rows, through DaoSupport. */
public class ShiDaoImpl extends DaoSupport<Shi> {
	public ShiDaoImpl(Context context) {
		super(context);
	}
}
