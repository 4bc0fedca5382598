/*
 * Carries seven String fields of one music entry (ids, name, path, singer and two nums fields)
 * with plain getters and setters.
 */
package com.lordaria.client.bean;

import java.io.Serializable;

public class AllMusic implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * cmnums and playnums are Strings even though their names suggest counts. Arithmetic or
	 * sorting needs a parse, and a missing value stays null rather than 0.
	 */
	private String cmnums;
	private String mcid;
	private String mcname;
	private String mcpath;
	private String playnums;
	private String singer;
	/**
	 * u_id keeps its underscore, and getU_id and setU_id keep it too, so a mapper binding by
	 * property name matches the key u_id exactly.
	 */
	private String u_id;

	public String getCmnums() {
		return cmnums;
	}

	public void setCmnums(String cmnums) {
		this.cmnums = cmnums;
	}

	public String getMcid() {
		return mcid;
	}

	public void setMcid(String mcid) {
		this.mcid = mcid;
	}

	public String getMcname() {
		return mcname;
	}

	public void setMcname(String mcname) {
		this.mcname = mcname;
	}

	public String getMcpath() {
		return mcpath;
	}

	public void setMcpath(String mcpath) {
		this.mcpath = mcpath;
	}

	public String getPlaynums() {
		return playnums;
	}

	public void setPlaynums(String playnums) {
		this.playnums = playnums;
	}

	public String getSinger() {
		return singer;
	}

	public void setSinger(String singer) {
		this.singer = singer;
	}

	public String getU_id() {
		return u_id;
	}

	public void setU_id(String u_id) {
		this.u_id = u_id;
	}
}
