/*
 * Holds asname, img, imgext, u_id and an int flag as a serializable bean with plain accessors. It
 * has the same four String fields as StarBean, plus flag.
 */
package com.lordaria.client.bean;

import java.io.Serializable;

public class RecomArtistBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String asname;
	/**
	 * flag is the only primitive field, so it reads as 0 until it is set, while the String fields
	 * read as null.
	 */
	private int flag;
	private String img;
	private String imgext;
	private String u_id;

	public String getAsname() {
		return asname;
	}

	public void setAsname(String asname) {
		this.asname = asname;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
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

	public String getU_id() {
		return u_id;
	}

	public void setU_id(String u_id) {
		this.u_id = u_id;
	}
}
