/*
 * Holds a topic cover's id, name, image parts, count and time as strings, and builds two image
 * addresses from amimg and amimgext.
 */
package com.lordaria.client.bean;

public class Cover {
	private String amid;
	private String amname;
	private String amimg;
	private String amimgext;
	
	private String mcnums;//专题的关注人数
	private String imgtime;
	
	/**
	 * getUrl joins amimg and amimgext directly, while getMidUrl inserts "mid" between them. For
	 * example, amimg "c" with ".jpg" gives "c.jpg" and "cmid.jpg" after the prefix.
	 */
	public String getUrl() {
		return "http://img.example/"+amimg+amimgext;
	}
	public String getMidUrl() {
		return "http://img.example/"+amimg+"mid"+amimgext;
	}
	
	public String getAmimgext() {
		return amimgext;
	}
	public void setAmimgext(String amimgext) {
		this.amimgext = amimgext;
	}
	public String getAmid() {
		return amid;
	}
	public void setAmid(String amid) {
		this.amid = amid;
	}
	public String getAmname() {
		return amname;
	}
	public void setAmname(String amname) {
		this.amname = amname;
	}
	public String getAmimg() {
		return amimg;
	}
	public void setAmimg(String amimg) {
		this.amimg = amimg;
	}
	public String getMcnums() {
		return mcnums;
	}
	public void setMcnums(String mcnums) {
		this.mcnums = mcnums;
	}
	public String getImgtime() {
		return imgtime;
	}
	public void setImgtime(String imgtime) {
		this.imgtime = imgtime;
	}
	
	
}
