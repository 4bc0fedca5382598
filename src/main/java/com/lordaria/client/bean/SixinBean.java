/*
 * A serializable bean for one Sixin entry holding asname, cctimes, imgUrl, msg, nread, suid and
 * u_id, all as Strings. Each field has a plain getter and setter with no checks.
 */
package com.lordaria.client.bean;

import java.io.Serializable;

public class SixinBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String asname;
	private String cctimes;
	private String imgUrl;
	private String msg;
	/**
	 * nread is a String, so code that needs a number must parse it and handle null or non-numeric
	 * text itself.
	 */
	private String nread;
	private String suid;
	private String u_id;

	public String getAsname() {
		return asname;
	}

	public void setAsname(String asname) {
		this.asname = asname;
	}

	public String getCctimes() {
		return cctimes;
	}

	public void setCctimes(String cctimes) {
		this.cctimes = cctimes;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getNread() {
		return nread;
	}

	public void setNread(String nread) {
		this.nread = nread;
	}

	public String getSuid() {
		return suid;
	}

	public void setSuid(String suid) {
		this.suid = suid;
	}

	public String getU_id() {
		return u_id;
	}

	public void setU_id(String u_id) {
		this.u_id = u_id;
	}
}
