/*
 * Describes one photo: ids, path and extension, text, counts, author avatar parts and league
 * fields as strings, plus a float ratio. Display sizing comes from the ratio: setImgratio replaces
 * 0 with 0.5, getWidth scales the ratio by 80, and getHeight is fixed at 100. Width over height
 * therefore equals the ratio times 0.8. getImgid falls back to pid, and three getters build image
 * addresses from the stored parts.
 */
package com.lordaria.client.bean;

import java.io.Serializable;

public class Image implements Serializable{
	private static final long serialVersionUID = 8004942243422270515L;
	private String imgid;
	private String u_id;
	private String imgpath;
	private String photon;//对焦长度
	private String imgext;
	private String txt;
	private String cmnums;
	private String shnums;
	/**
	 * Defaults to 0 until setImgratio runs. The 0-to-0.5 substitution lives only in the setter, so
	 * an instance never passed through it reports a width of 0.
	 */
	private float imgratio;
	/**
	 * md defaults to "2" until setMd changes it.
	 */
	private String md = "2";
	/**
	 * Uses the author avatar parts uimg and uimgext, not imgpath, so it returns the uploader's
	 * picture rather than this photo. A null part appears as the text null.
	 */
	public String getIconUrl() {
		return "http://img.example/" + uimg + uimgext;
	}

	public String getMd() {
		return md;
	}

	public void setMd(String md) {
		this.md = md;
	}

	/**
	 * imgratio * 80 返回图片宽度
	 */
	public int getWidth(){
		// The cast truncates toward zero: ratio 1.5 gives 120, ratio 0.5 gives 40, and ratio 1.27
		// gives about 101.6, which becomes 101.
		return (int) (imgratio * 80);
	}

	public float getImgratio() {
		return imgratio;
	}

	public void setImgratio(float imgratio) {
		// Exact comparison with 0 catches only a true zero, including -0.0, which compares equal.
		// Any other value, even a tiny or negative one, is kept as is.
		if(imgratio == 0){
            this.imgratio = 0.5f;
        }else{
            this.imgratio = imgratio;
        }
	}

	/**
	 * 返回图片高度
	 */
	public int getHeight(){
		// Constant and independent of imgratio, so only the width varies between images.
		return 100;
	}
	public String getImgid() {
		// Returns imgid when it is set, otherwise pid, so records that fill only pid still yield
		// an id. If both are null, the result is null.
		return imgid == null ? pid : imgid;
	}
	public void setImgid(String imgid) {
		this.imgid = imgid;
	}
	public String getU_id() {
		return u_id;
	}
	public void setU_id(String u_id) {
		this.u_id = u_id;
	}
	public String getImgpath() {
		return imgpath;
	}
	public void setImgpath(String imgpath) {
		this.imgpath = imgpath;
	}
	public String getPhoton() {
		return photon;
	}
	public void setPhoton(String photon) {
		this.photon = photon;
	}
	public String getImgext() {
		return imgext;
	}
	public void setImgext(String imgext) {
		this.imgext = imgext;
	}
	public String getTxt() {
		return txt;
	}
	public void setTxt(String txt) {
		this.txt = txt;
	}
	public String getCmnums() {
		return cmnums;
	}
	public void setCmnums(String cmnums) {
		this.cmnums = cmnums;
	}
	public String getShnums() {
		return shnums;
	}
	public void setShnums(String shnums) {
		this.shnums = shnums;
	}
	/**
	 * Inserts "mid" between imgpath and imgext, while getSmallUrl joins them directly. For
	 * example, imgpath "p" with ".jpg" gives "pmid.jpg" and "p.jpg" after the prefix.
	 */
	public String getUrl() {
		return "http://img.example/"+imgpath+"mid"+imgext;
	}
	
	public String getSmallUrl() {
		return "http://img.example/"+imgpath+imgext;
	}
	private String pid;//相对于摄影爱好者
	private String cctimes;//相对于摄影爱好者

	private String xceid;//图片的联赛id，年份月份
	private String xcename;//图片的联赛种类（如婚纱、人像、静物。。。）
	private String asname;//图片作者，由后台获取
	private String uimg;//图片作者头像
	private String uimgext;//图片作者头像后缀名

	private String xcetype;//图片的联赛种类ID

	private String tjnums;//摄影爱好者推荐数

	public String getPid() {
		return pid;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
	public String getCctimes() {
		return cctimes;
	}
	public void setCctimes(String cctimes) {
		this.cctimes = cctimes;
	}
	public String getXceid() {
		return xceid;
	}
	public void setXceid(String xceid) {
		this.xceid = xceid;
	}
	public String getXcename() {
		return xcename;
	}
	public void setXcename(String xcename) {
		this.xcename = xcename;
	}
	public String getAsname() {
		return asname;
	}
	public void setAsname(String asname) {
		this.asname = asname;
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

	public String getXcetype() {
		return xcetype;
	}

	public void setXcetype(String xcetype) {
		this.xcetype = xcetype;
	}

	public String getTjnums() {
		return tjnums;
	}

	public void setTjnums(String tjnums) {
		this.tjnums = tjnums;
	}

	/**
	 * Prints every field as stored, including md and imgratio, but none of the derived values. A
	 * null imgid therefore prints as null even when getImgid would return pid, and no width or
	 * address appears.
	 */
	@Override
	public String toString() {
		return "Image{" +
				"imgid='" + imgid + '\'' +
				", u_id='" + u_id + '\'' +
				", imgpath='" + imgpath + '\'' +
				", photon='" + photon + '\'' +
				", imgext='" + imgext + '\'' +
				", txt='" + txt + '\'' +
				", cmnums='" + cmnums + '\'' +
				", shnums='" + shnums + '\'' +
				", imgratio=" + imgratio +
				", pid='" + pid + '\'' +
				", cctimes='" + cctimes + '\'' +
				", xceid='" + xceid + '\'' +
				", xcename='" + xcename + '\'' +
				", asname='" + asname + '\'' +
				", uimg='" + uimg + '\'' +
				", uimgext='" + uimgext + '\'' +
				", md='" + md + '\'' +
				", xcetype='" + xcetype + '\'' +
				", tjnums='" + tjnums + '\'' +
				'}';
	}
}
