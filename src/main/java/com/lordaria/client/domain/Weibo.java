/*
 * Row bean for the table annotated "weibo": the "_id" key marked autoincrement plus columns asname
 * through yuid, each a String behind a plain getter and setter. Its columns largely match
 * StarAudio's, without mcpath, mctimes, playnums and vid and with tid and txt added, so handling
 * shared by the two beans can rely only on the common names.
 */
package com.lordaria.client.domain;

import java.io.Serializable;

import com.lordaria.client.dao.util.annotation.Column;
import com.lordaria.client.dao.util.annotation.ID;
import com.lordaria.client.dao.util.annotation.TableName;

@TableName("weibo")
public class Weibo implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The id starts as "0" rather than null; every other field is null until its setter runs.
	 */
	@ID(autoincrement = true)
	@Column("_id")
	private String id = "0";
	@Column("asname")
	private String asname;
	@Column("cctimes")
	private String cctimes;
	@Column("cmnums")
	private String cmnums;
	@Column("commtxt")
	private String commtxt;
	@Column("imgext")
	private String imgext;
	@Column("imgpath")
	private String imgpath;
	@Column("imgratio")
	private String imgratio;
	@Column("md")
	private String md;
	@Column("shnums")
	private String shnums;
	/**
	 * tid and txt are the columns found here and not in StarAudio.
	 */
	@Column("tid")
	private String tid;
	@Column("txt")
	private String txt;
	/**
	 * u_id and yuid are distinct columns; the field keeps the underscore, so its accessors are
	 * getU_id and setU_id.
	 */
	@Column("u_id")
	private String u_id;
	@Column("uimg")
	private String uimg;
	@Column("uimgext")
	private String uimgext;
	@Column("yuid")
	private String yuid;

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

	public String getCmnums() {
		return cmnums;
	}

	public void setCmnums(String cmnums) {
		this.cmnums = cmnums;
	}

	public String getCommtxt() {
		return commtxt;
	}

	public void setCommtxt(String commtxt) {
		this.commtxt = commtxt;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImgext() {
		return imgext;
	}

	public void setImgext(String imgext) {
		this.imgext = imgext;
	}

	public String getImgpath() {
		return imgpath;
	}

	public void setImgpath(String imgpath) {
		this.imgpath = imgpath;
	}

	public String getImgratio() {
		return imgratio;
	}

	public void setImgratio(String imgratio) {
		this.imgratio = imgratio;
	}

	public String getMd() {
		return md;
	}

	public void setMd(String md) {
		this.md = md;
	}

	public String getShnums() {
		return shnums;
	}

	public void setShnums(String shnums) {
		this.shnums = shnums;
	}

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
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

	public String getYuid() {
		return yuid;
	}

	public void setYuid(String yuid) {
		this.yuid = yuid;
	}
}
