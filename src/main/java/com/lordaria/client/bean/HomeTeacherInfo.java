/*
 * Holds ten String fields of one entry, including two picture pairs (img/imgext and bgimg/bgext),
 * addresses, a name and u_id.
 */
package com.lordaria.client.bean;

import java.io.Serializable;

public class HomeTeacherInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String addr;
	/**
	 * addr and addrx are separate fields, and setting one does not touch the other.
	 */
	private String addrx;
	private String asname;
	private String bgext;
	/**
	 * bgimg with bgext and img with imgext form two name-and-extension pairs, and callers join
	 * each pair themselves.
	 */
	private String bgimg;
	/**
	 * datas is held as a plain String here. The list beans built on BaseBena instead add their own
	 * typed datas.
	 */
	private String datas;
	private String img;
	private String imgext;
	private String sheng;
	/**
	 * u_id keeps its underscore in its field, getter and setter, so a key-matching mapper needs
	 * the key u_id exactly.
	 */
	private String u_id;

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getAddrx() {
		return addrx;
	}

	public void setAddrx(String addrx) {
		this.addrx = addrx;
	}

	public String getAsname() {
		return asname;
	}

	public void setAsname(String asname) {
		this.asname = asname;
	}

	public String getBgext() {
		return bgext;
	}

	public void setBgext(String bgext) {
		this.bgext = bgext;
	}

	public String getBgimg() {
		return bgimg;
	}

	public void setBgimg(String bgimg) {
		this.bgimg = bgimg;
	}

	public String getDatas() {
		return datas;
	}

	public void setDatas(String datas) {
		this.datas = datas;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getImgext() {
		return imgext;
	}

	public void setImgext(String imgext) {
		this.imgext = imgext;
	}

	public String getSheng() {
		return sheng;
	}

	public void setSheng(String sheng) {
		this.sheng = sheng;
	}

	public String getU_id() {
		return u_id;
	}

	public void setU_id(String u_id) {
		this.u_id = u_id;
	}
}
