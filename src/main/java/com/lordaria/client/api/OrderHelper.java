package com.lordaria.client.api;

import android.content.Context;

import com.lordaria.client.bean.CouponBean;

import java.util.List;

/** Orders and coupons (券) of the logged-in user: the coupons (Juan/getlist, datas[] CouponBean). */
public class OrderHelper extends BaseApi {

	public OrderHelper(Context context) {
		super(context);
	}

	public List<CouponBean> getCoupons() {
		return listOf(request("http://api.jobs.example/Juan/getlist", form()), CouponBean.class);
	}
}
