/*
 * Holds one coupon's id, use flag, face value, spend threshold, limit text and end time, all as
 * unchecked strings. Any numeric or date comparison must parse them first.
 */
package com.lordaria.client.bean;

import java.io.Serializable;

public class CouponBean implements Serializable{
	private String juanid;//优惠券ID
	/**
	 * useid is text, so callers must test it by string comparison. Its values are not defined
	 * here.
	 */
	private String useid;//是否使用过
	private String jface;//优惠券面额
	private String jlimit;//优惠券使用额度
	private String jzonetxt;//优惠券使用限制
	private String endtimes;//截止时间
	
	public String getJuanid() {
		return juanid;
	}
	public String getUseid() {
		return useid;
	}
	public void setUseid(String useid) {
		this.useid = useid;
	}
	public void setJuanid(String juanid) {
		this.juanid = juanid;
	}
	public String getJface() {
		return jface;
	}
	public void setJface(String jface) {
		this.jface = jface;
	}
	public String getJlimit() {
		return jlimit;
	}
	public void setJlimit(String jlimit) {
		this.jlimit = jlimit;
	}
	public String getJzonetxt() {
		return jzonetxt;
	}
	public void setJzonetxt(String jzonetxt) {
		this.jzonetxt = jzonetxt;
	}
	public String getEndtimes() {
		return endtimes;
	}
	public void setEndtimes(String endtimes) {
		this.endtimes = endtimes;
	}
	
	
}
