package com.lordaria.client.dao.impl;

import android.content.Context;

import com.lordaria.client.dao.util.base.DaoSupport;
import com.lordaria.client.domain.Sheng;

/** Table of Sheng rows, through DaoSupport. */
public class ShengDaoImpl extends DaoSupport<Sheng> {
	public ShengDaoImpl(Context context) {
		super(context);
	}
}
