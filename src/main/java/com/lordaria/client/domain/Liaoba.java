/*
 * Defines one row of the liaoba table and the object the app passes around for it. @TableName
 * supplies the table name and each @Column supplies the column that DBHelper.createSql makes for
 * that field. Every column is TEXT except id, which @ID(autoincrement = true) makes an INTEGER
 * PRIMARY KEY AUTOINCREMENT. All fields are Strings with plain accessors.
 */
package com.lordaria.client.domain;

import java.io.Serializable;

import com.lordaria.client.dao.util.annotation.Column;
import com.lordaria.client.dao.util.annotation.ID;
import com.lordaria.client.dao.util.annotation.TableName;

@TableName("liaoba")
public class Liaoba implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The column is INTEGER, but the field is a String that starts as "0". Any conversion between
	 * the two happens outside this class.
	 */
	@ID(autoincrement = true)
	@Column("_id")
	private String id = "0";
	@Column("yuid")
	private String yuid;
	@Column("asname")
	private String asname;
	@Column("bid")
	private String bid;
	@Column("cctimes")
	private String cctimes;
	@Column("cmnums")
	private String cmnums;
	@Column("imgext")
	private String imgext;
	@Column("imgpath")
	private String imgpath;
	@Column("imgratio")
	private String imgratio;
	@Column("mcpath")
	private String mcpath;
	@Column("mctimes")
	private String mctimes;
	@Column("playnums")
	private String playnums;
	@Column("shnums")
	private String shnums;
	@Column("txt")
	private String txt;
	/**
	 * u_id and yuid are separate columns, and this class does not tie one to the other.
	 */
	@Column("u_id")
	private String u_id;
	@Column("uimg")
	private String uimg;
	@Column("uimgext")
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

	public String getPlaynums() {
		return playnums;
	}

	public void setPlaynums(String playnums) {
		this.playnums = playnums;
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
	public String getYuid() {
		return yuid;
	}

	public void setYuid(String yuid) {
		this.yuid = yuid;
	}
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
