/*
 * Holds one post-like entry: twenty String fields for author, text, media paths, counts and
 * pictures, plus a list of PublicImageBean. The class only stores and returns values and does no
 * parsing, joining or checks.
 */
package com.lordaria.client.bean;

import java.io.Serializable;
import java.util.List;

public class LiaobaBean implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * imgratio is a String, so any width-to-height math needs the caller to parse it first.
	 */
	private String imgratio;
	private String imgext;
	private String asname;
	private String bid;
	private String buid;
	private String cctimes;
	private String cmnums;
	/**
	 * imageUrl, imgpath and imgs are three independent fields, and setting one never fills the
	 * others.
	 */
	private String imageUrl;
	private String imgpath;
	/**
	 * imgs is a single String, not a list. Any splitting into several pictures is left to the
	 * caller.
	 */
	private String imgs;
	private String mcpath;
	private String mctimes;
	private String md;
	/**
	 * cmnums, playnums and shnums are Strings, so a missing key gives null rather than 0.
	 */
	private String playnums;
	/**
	 * getPublicImageList returns the stored list itself, so changes made by a caller show in this
	 * bean. It is null until set.
	 */
	private List<PublicImageBean> publicImageList;
	private String shnums;
	private String txt;
	private String u_id;
	/**
	 * uimg and uimgext form a second name-and-extension pair, separate from imgpath and imgext.
	 */
	private String uimg;
	private String uimgext;

	public String getAsname() {
		return asname;
	}

	public void setAsname(String asname) {
		this.asname = asname;
	}

	public String getBid() {
		return bid;
	}

	public void setBid(String bid) {
		this.bid = bid;
	}

	public String getBuid() {
		return buid;
	}

	public void setBuid(String buid) {
		this.buid = buid;
	}

	public String getCctimes() {
		return cctimes;
	}

	public void setCctimes(String cctimes) {
		this.cctimes = cctimes;
	}

	public String getCmnums() {
		return cmnums;
	}

	public void setCmnums(String cmnums) {
		this.cmnums = cmnums;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getImgpath() {
		return imgpath;
	}

	public void setImgpath(String imgpath) {
		this.imgpath = imgpath;
	}

	public String getImgs() {
		return imgs;
	}

	public void setImgs(String imgs) {
		this.imgs = imgs;
	}

	public String getMcpath() {
		return mcpath;
	}

	public void setMcpath(String mcpath) {
		this.mcpath = mcpath;
	}

	public String getMctimes() {
		return mctimes;
	}

	public void setMctimes(String mctimes) {
		this.mctimes = mctimes;
	}

	public String getMd() {
		return md;
	}

	public void setMd(String md) {
		this.md = md;
	}

	public String getPlaynums() {
		return playnums;
	}

	public void setPlaynums(String playnums) {
		this.playnums = playnums;
	}

	public List<PublicImageBean> getPublicImageList() {
		return publicImageList;
	}

	public void setPublicImageList(List<PublicImageBean> publicImageList) {
		this.publicImageList = publicImageList;
	}

	public String getShnums() {
		return shnums;
	}

	public void setShnums(String shnums) {
		this.shnums = shnums;
	}

	public String getTxt() {
		return txt;
	}

	public void setTxt(String txt) {
		this.txt = txt;
	}

	public String getU_id() {
		return u_id;
	}

	public void setU_id(String u_id) {
		this.u_id = u_id;
	}

	public String getUimg() {
		return uimg;
	}

	public void setUimg(String uimg) {
		this.uimg = uimg;
	}

	public String getUimgext() {
		return uimgext;
	}

	public void setUimgext(String uimgext) {
		this.uimgext = uimgext;
	}
	/**
	 * The accessors for imgext and imgratio sit after the others but work the same way, as plain
	 * reads and writes of their fields.
	 */
	public String getImgext() {
		return imgext;
	}

	public void setImgext(String imgext) {
		this.imgext = imgext;
	}
	public String getImgratio() {
		return imgratio;
	}

	public void setImgratio(String imgratio) {
		this.imgratio = imgratio;
	}
}
