/*
 * Describes one posted work for listing: ids, text, author avatar parts, counts and image parts as
 * strings, plus an optional list of PublicImageBean entries. Three getters build image addresses
 * from imgpath and imgext, each with a different size tag. Every other accessor stores and returns
 * its value unchanged.
 */
package com.lordaria.client.bean;

import java.io.Serializable;
import java.util.List;

public class CompanyItemBean implements Serializable{
	/**
	 * Fixed at 1, so serialized instances stay readable after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	private String pid;//图片ID
	private String tid;
	private String txt;
	private String uimg;//头像
	private String uimgext;//头像后缀
	private String asname;//职业
	/**
	 * Both counts start as the text "0", so a record whose source never sets them shows zero
	 * instead of null until a setter replaces them.
	 */
	private String cmnums = "0";//评论数量
	private String shnums = "0";//赏的记录
	
	private String imgratio;
	private String imgpath;
	private String imgext;
	private String commtxt;
	private String cctimes;
	
	private String u_id;
	
	/**
	 * md defaults to "61" until setMd is called.
	 */
	private String md = "61";//专场作品id
	private String imgs;//专场作品第一张图
	private List<PublicImageBean> imagesList;
	public String getPid() {
		return pid;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
	public void setMd(String md) {
		this.md = md;
	}
	public String getMd() {
		return md;
	}
	/**
	 * Puts the size tag "mid" between imgpath and imgext, so imgpath "p/1" and imgext ".jpg" give
	 * the prefix plus "p/1mid.jpg". getImgBigUrl uses "big" instead, and getImgSmallUrl uses no
	 * tag.
	 */
	public String getImgUrl() {
		return "http://img.example/"+imgpath+"mid"+imgext;
	}
	public String getImgBigUrl() {
		return "http://img.example/"+imgpath+"big"+imgext;
	}

	public String getImgSmallUrl() {
		return "http://img.example/"+imgpath+imgext;
	}

	public void setCommtxt(String commtxt) {
		this.commtxt = commtxt;
	}
	public String getCommtxt() {
		return commtxt;
	}
	public void setImgratio(String imgratio) {
		this.imgratio = imgratio;
	}
	public String getImgratio() {
		return imgratio;
	}
	public void setImgpath(String imgpath) {
		this.imgpath = imgpath;
	}
	public String getImgpath() {
		return imgpath;
	}
	public void setImgext(String imgext) {
		this.imgext = imgext;
	}
	public String getImgext() {
		return imgext;
	}
	public void setAsname(String asname) {
		this.asname = asname;
	}
	public String getAsname() {
		return asname;
	}
	public void setCctimes(String cctimes) {
		this.cctimes = cctimes;
	}
	public String getCctimes() {
		return cctimes;
	}
	public void setCmnums(String cmnums) {
		this.cmnums = cmnums;
	}
	public String getCmnums() {
		return cmnums;
	}
	public void setTid(String tid) {
		this.tid = tid;
	}
	public String getTid() {
		return tid;
	}
	public void setU_id(String u_id) {
		this.u_id = u_id;
	}
	public String getU_id() {
		return u_id;
	}
	public void setShnums(String shnums) {
		this.shnums = shnums;
	}
	public String getShnums() {
		return shnums;
	}
	public void setTxt(String txt) {
		this.txt = txt;
	}
	public String getTxt() {
		return txt;
	}
	public void setUimgext(String uimgext) {
		this.uimgext = uimgext;
	}
	public String getUimgext() {
		return uimgext;
	}
	public void setUimg(String uimg) {
		this.uimg = uimg;
	}
	public String getUimg() {
		return uimg;
	}
	public void setImgs(String imgs) {
		this.imgs = imgs;
	}
	public String getImgs() {
		return imgs;
	}
	/**
	 * The accessor names do not match the field name. Code that maps by bean property sees
	 * publicImageList, while code that maps by field sees imagesList.
	 */
	public void setPublicImageList(List<PublicImageBean> imagesList) {
		this.imagesList = imagesList;
	}
	public List<PublicImageBean> getPublicImageList() {
		return imagesList;
	}
	

}
