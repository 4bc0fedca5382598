/*
 * Serializable holder for one ranking entry: cover parts, a time, a datas string, a name and a
 * user id, each stored and returned unchanged.
 */
package com.lordaria.client.bean;

import java.io.Serializable;

public class HomeAutoInfo implements Serializable {

	private static final long serialVersionUID = 96199262315120246L;
	private String fmimg;//封面
	private String fmext;//封面后缀
	private String cctimes;
	/**
	 * Here datas is a single string, unlike the list-typed datas fields in the wrapper beans, so
	 * it holds no nested entries.
	 */
	private String datas;
	private String asname;//名字
	private String u_id;//用户id
	
	public String getU_id() {
		return u_id;
	}
	public void setU_id(String u_id) {
		this.u_id = u_id;
	}
	public String getAsname() {
		return asname;
	}
	public void setAsname(String asname) {
		this.asname = asname;
	}
	public String getFmimg() {
		return fmimg;
	}
	public void setFmimg(String fmimg) {
		this.fmimg = fmimg;
	}
	public String getFmext() {
		return fmext;
	}
	public void setFmext(String fmext) {
		this.fmext = fmext;
	}
	public String getCctimes() {
		return cctimes;
	}
	public void setCctimes(String cctimes) {
		this.cctimes = cctimes;
	}
	public String getDatas() {
		return datas;
	}
	public void setDatas(String datas) {
		this.datas = datas;
	}
	
}
