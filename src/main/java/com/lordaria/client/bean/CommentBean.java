/*
 * Holds one comment record as plain string properties, each set and read through a paired getter
 * and setter with no checks or conversion. Ids, flags and times stay as text exactly as given. The
 * only derived value is getIconUrl, which joins the img and imgext parts into an image address.
 */
package com.lordaria.client.bean;

public class CommentBean{
	private String id;
	private String gender;
	private String mctimes;
	private String mcpath;
	private String	img;
	private String	buid;
	private String	imgext;
	private String	asname;
	private String	cctimes;
	private String	u_id;
	private String	txt;
	
	private String pid;//图片id
	private String md;
	/**
	 * Because isdel is a string, checks on it must compare text such as "1", not numbers.
	 */
	private String isdel;//是否删除(1为删除)
	
	private String	repcid;//回复ID
	private String	repuid;//回复者的id
	private String	repasname;//回复的名字
	public String getBuid() {
		return buid;
	}
	public void setBuid(String buid) {
		this.buid = buid;
	}
	public String getPid() {
		return pid;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
	public String getMd() {
		return md;
	}
	public void setMd(String md) {
		this.md = md;
	}
	public String getIsdel() {
		return isdel;
	}
	public void setIsdel(String isdel) {
		this.isdel = isdel;
	}
	/**
	 * Appends img and then imgext to a fixed host prefix with no separator, so img "a/b" and
	 * imgext ".jpg" give the prefix plus "a/b.jpg". A null part appears in the result as the text
	 * null.
	 */
	public String getIconUrl() {
		return "http://img.example/" + img + imgext;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getId() {
		return id;
	}
	public void setMcpath(String mcpath) {
		this.mcpath = mcpath;
	}
	public String getMcpath() {
		return mcpath;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public String getImg() {
		return img;
	}
	public void setMctimes(String mctimes) {
		this.mctimes = mctimes;
	}
	public String getMctimes() {
		return mctimes;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public String getGender() {
		return gender;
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
	public void setU_id(String u_id) {
		this.u_id = u_id;
	}
	public String getU_id() {
		return u_id;
	}
	public void setTxt(String txt) {
		this.txt = txt;
	}
	public String getTxt() {
		return txt;
	}
	public String getRepcid() {
		return repcid;
	}
	public void setRepcid(String repcid) {
		this.repcid = repcid;
	}
	public String getRepuid() {
		return repuid;
	}
	public void setRepuid(String repuid) {
		this.repuid = repuid;
	}
	public String getRepasname() {
		return repasname;
	}
	public void setRepasname(String repasname) {
		this.repasname = repasname;
	}
	
}
