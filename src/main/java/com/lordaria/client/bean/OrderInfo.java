/*
 * Carries one order's fields as Strings (order_id, prepayId, nonceStr, timeStamp, sign and
 * yue2pkey) through plain accessors. Nothing in this class derives, checks or combines them.
 */
package com.lordaria.client.bean;

import java.io.Serializable;

public class OrderInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String nonceStr;
	private String order_id;
	private String prepayId;
	/**
	 * sign is only stored here and is never computed from the other fields. Whoever sets it must
	 * keep it consistent with the values it covers.
	 */
	private String sign;
	private String timeStamp;
	private String yue2pkey;

	public String getNonceStr() {
		return nonceStr;
	}

	public void setNonceStr(String nonceStr) {
		this.nonceStr = nonceStr;
	}

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getPrepayId() {
		return prepayId;
	}

	public void setPrepayId(String prepayId) {
		this.prepayId = prepayId;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}

	public String getYue2pkey() {
		return yue2pkey;
	}

	public void setYue2pkey(String yue2pkey) {
		this.yue2pkey = yue2pkey;
	}
}
