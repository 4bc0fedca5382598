package com.lordaria.client.dao.impl;

import android.content.Context;

import com.lordaria.client.dao.util.base.DaoSupport;
import com.lordaria.client.domain.Weibo;

/** Table of Weibo rows, through DaoSupport. */
public class WeiboDaoImpl extends DaoSupport<Weibo> {
	public WeiboDaoImpl(Context context) {
		super(context);
	}
}
